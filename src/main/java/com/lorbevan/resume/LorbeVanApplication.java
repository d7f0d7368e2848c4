/*
 * Application that stores itself in a static field in onCreate and starts push setup and lifecycle
 * tracking there. The heavier setup is left to callers, who must call initializeApp after
 * onCreate: storage directories, image loader and database. The upload service is started and
 * bound by startUploadService. Its binder reaches the uploadService field through
 * UploadServiceConnection, and sendCommand and quitUploadService forward to that binder only once
 * it is set. stopServices stops and unbinds the service and can also close the database. The
 * database manager is shared through getDaoSession.
 */
package com.lorbevan.resume;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorbevan.resume.db.DatabaseManager;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.daos.DaoSession;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.CpuInfo;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.home.ServiceCommand;
import com.lorbevan.resume.home.UploadBinder;
import com.lorbevan.resume.home.UploadParams;
import com.lorbevan.resume.home.UploadService;
import com.yixia.camera.VCamera;

import java.io.File;
import java.io.IOException;

public class LorbeVanApplication extends Application {

    /**
     * Returns null until onCreate has run.
     */
    public static LorbeVanApplication getInstance() {
        return instance;
    }

    private static LorbeVanApplication instance = null;

    // 上传服务
    UploadBinder uploadService;
    /**
     * The same connection object must go to both bindService and unbindService, so it is kept for
     * the life of the application.
     */
    private ServiceConnection serviceConnection = new UploadServiceConnection(this);

    // 客户端数据库管理
    private DatabaseManager databaseManager;


    /**
     * 初始化图片加载器
     */
    private void initImageLoader() {
        // The builder receives the static instance, which is only set in onCreate, so this must
        // not run earlier.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(instance)
                .diskCache(createDiskCache())   // 设置磁盘缓存
                .build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * 创建大小为50M的磁盘缓存，创建失败时使用无大小限制的磁盘缓存
     */
    private DiskCache createDiskCache() {
        DiskCache diskCache = null;
        try {
            // 50 * 1024 * 1024 = 52,428,800 bytes. If this constructor throws IOException, the
            // error is logged and diskCache stays null.
            diskCache = new LruDiscCache(StorageUtil.getCacheDir(), new HashCodeFileNameGenerator(),
                    50 * 1024 * 1024);
        } catch (IOException e) {
            ToastUtils.printError(e);
        }
        // Falls back to a cache with no size limit in the same directory, so the image loader
        // always gets a disk cache.
        if (diskCache == null) diskCache = new UnlimitedDiscCache(StorageUtil.getCacheDir());
        return diskCache;
    }

    /**
     * Created lazily, so getDaoSession works even if initDatabase was never called.
     */
    private DatabaseManager getDatabaseManager() {
        if (databaseManager == null) {
            databaseManager = DatabaseManager.getInstance(this);
        }
        return databaseManager;
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        getDatabaseManager().initDatabase();
    }

    public void sendCommand(ServiceCommand command, UploadParams params) {
        // Commands sent before onServiceConnected has delivered the binder, or after a disconnect,
        // are dropped without notice.
        if (uploadService != null) {
            uploadService.runCommand(command, params);
        }
    }

    /**
     * 停止服务
     */
    public void stopServices(boolean purgeData) {
        // Android destroys a started and bound service only once it is both stopped and unbound,
        // so both calls are made together while UploadService.running is true.
        if (UploadService.running) {
            stopService(new Intent(this, UploadService.class));
            unbindService(serviceConnection);
        }
        // closeDatabase does nothing if the database manager was never created.
        if (purgeData) {
            closeDatabase();
        }
    }

    /**
     * 初始化应用
     */
    public void initializeApp() {
        // Runs in this order: user storage directories first, then the image loader, then the
        // database.
        StorageUtil.initUserDir(this);
        initImageLoader();
        initDatabase();
    }

    public void initVideoCamera() {

        CpuInfo.checkCpuType(this);
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        // The video SDK is initialized only when this stored preference is true. Its default of
        // false leaves the SDK untouched.
        boolean isArmv7Cpu = prefs.getBoolean("pref_key_is_armv7_cpu", false);
        if (isArmv7Cpu) {
            // config path
            String strPath = StorageUtil.getVideoDir() + File.separator;
            VCamera.setVideoCachePath(strPath);
            // 初始化拍摄SDK
            VCamera.initialize(this);
        }
    }

    /**
     * 获取数据库
     */
    public DaoSession getDaoSession() {
        // Creates the manager on first use through getDatabaseManager, so this works before
        // initDatabase.
        return getDatabaseManager().getDaoSession();
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        ToastUtils.logDebug("closeDatabase");
        if (databaseManager != null) {
            databaseManager.closeDatabase();
        }
    }

    /**
     * 重置数据
     */
    public void resetData() {
        // Clears the database tables first, then the shared preferences. If clearDatabase throws
        // ResponseException, the error is logged and the preferences are left as they were.
        try {
            DbUtils.clearDatabase(getDaoSession());
            SharedPrefs.getInstance(this).clearAll(); // 清空缓存数据
        } catch (ResponseException e) {
            ToastUtils.printError(e);
        }
    }

    public void startUploadService() {
        Intent intent = new Intent(this, UploadService.class);
        // The service is started as well as bound, so it keeps running after unbinding until
        // stopService is called.
        startService(intent);
        // Binding completes asynchronously: uploadService stays null until UploadServiceConnection
        // receives the binder.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void quitUploadService() {
        if (uploadService != null) {
            // Sends the quit command with null parameters, and only when the binder is connected.
            uploadService.runCommand(ServiceCommand.SERVICE_COMMAND_QUIT, null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The instance is stored before anything else can reach getInstance.
        instance = this;
        PushManager.initPush(this);
        // Because this is an Application, the Application overload is chosen, which registers the
        // tracker on first call.
        AppLifecycleTracker.getInstance(this);
    }
}
