package com.lorbevan.resume.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.cropper.CropImageActivity;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.UserResumeInfo;
import com.lorbevan.resume.model2.WriteMode;
import com.lorbevan.resume.modules.guide.AvatarGuideActivity;
import com.lorbevan.resume.modules.guide.BaseGuideActivity;
import com.lorbevan.resume.modules.guide.IntroGuideActivity;
import com.lorbevan.resume.server.ServerTestBase;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** J16-J19, J23-J26: avatar photo, recorded videos, re-upload and previews, against the stand-in server. */
public class MediaTest extends ServerTestBase {
    private LorbeVanApplication app;
    private String oldPhoto;

    @Before
    public void setUp() throws Exception {
        app = LorbeVanApplication.getInstance();
        oldPhoto = base + "media/old.png";
        app.initializeApp();
        // An ARMv7 device, as CpuInfo.checkCpuType records it (the check itself is marked done).
        SharedPrefs.getInstance(app).putBoolean("pref_key_is_armv7_cpu", true);
        app.initVideoCamera();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Resume resume = new Resume();
        resume.setPhotoUrl(oldPhoto);
        resume.setVideoIntroUrl(base + "media/old-intro.mp4");
        UserResumeInfo user = new UserResumeInfo();
        user.setResume(JsonHelper.resumeToJson(resume, WriteMode.WRITE_MODE_LOCAL));
        SharedPrefs.getInstance(app).putLong("pref_key_user_id_db", DbUtils.saveObject(app.getDaoSession(), user));
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndSaved() throws Exception {
        AvatarGuideActivity a = open(AvatarGuideActivity.class);
        File picture = new File(StorageUtil.getCacheDirPath(), "gallery.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        a.findViewById(R.id.avatarView).findViewById(R.id.emptyView).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogList)).performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.cropDone).performClick();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> !resume(a).getPhotoUrl().equals(oldPhoto));
        String url = resume(a).getPhotoUrl();
        assertTrue(url, url.startsWith(base + "media/port/"));
        assertTrue(stored(url).length() > 0);
        assertEquals(url, savedAfterBack(a).getPhotoUrl());
    }

    @Test
    public void heldRecordingIsSavedUploadedWithPoster() throws Exception {
        AvatarGuideActivity a = open(AvatarGuideActivity.class);
        a.findViewById(R.id.avatarVideoView).findViewById(R.id.emptyView).performClick();
        Intent record = shadowOf(a).getNextStartedActivityForResult().intent;
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, record).setup().get();
        recorder.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(recorder.recording);
        // Held past the 3 s avatar length: the recorder stops and encodes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        waitFor(() -> shadowOf(recorder).peekNextStartedActivityForResult() != null);
        Intent finish = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertTrue(new File(finish.getStringExtra("intent_key_video_path")).length() > 0);
        VideoFinishActivity saver = Robolectric.buildActivity(VideoFinishActivity.class, finish).setup().get();
        saver.findViewById(R.id.save).performClick();
        waitFor(() -> saver.uploadLayout.getVisibility() == View.VISIBLE);
        assertTrue(new File(StorageUtil.getAvatarScreenshotPath()).length() > 0);
        saver.findViewById(R.id.uploadView).performClick();
        waitFor(saver::isFinishing);
        Intent result = shadowOf(saver).getResultIntent();
        assertTrue(result.getBooleanExtra("intent_key_result_key", false));
        shadowOf(recorder).receiveResult(finish, Activity.RESULT_OK, result);
        assertTrue(recorder.isFinishing());
        shadowOf(a).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());

        Resume saved = savedAfterBack(a);
        assertTrue(saved.getVideoAvatarUrl().matches(base + "media/ava/.*_ava_\\d+\\.mp4"));
        assertTrue(saved.getVideoAvatarPosterUrl().matches(base + "media/ava/.*_ava_\\d+\\.png"));
        assertTrue(stored(saved.getVideoAvatarUrl()).length() > 0 && stored(saved.getVideoAvatarPosterUrl()).length() > 0);
    }

    @Test
    public void reuploadSendsTheStoredVideoAgain() throws Exception {
        byte[] video = storeVideo(StorageUtil.getIntroVideoPath(), StorageUtil.getIntroScreenshotPath());
        String url = reupload(open(IntroGuideActivity.class), R.id.introThumbView).getVideoIntroUrl();
        assertTrue(url, url.matches(base + "media/intro/.*_intro_\\d+\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(stored(url).toPath()));

        // The avatar video's re-upload (from_where 95).
        video = storeVideo(StorageUtil.getAvatarVideoPath(), StorageUtil.getAvatarScreenshotPath());
        url = reupload(open(AvatarGuideActivity.class), R.id.avatarVideoView).getVideoAvatarUrl();
        assertTrue(url, url.matches(base + "media/ava/.*_ava_\\d+\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(stored(url).toPath()));
    }

    @Test
    public void eachPreviewModePlaysItsSource() throws Exception {
        // Sample: the bundled avatar and intro samples.
        AvatarGuideActivity avatar = open(AvatarGuideActivity.class);
        avatar.findViewById(R.id.sampleView).performClick();
        Activity screen = preview(shadowOf(avatar).getNextStartedActivity());
        SurfaceVideoView sample = (SurfaceVideoView) screen.findViewById(R.id.videoPreview);
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.lorbevan.resume/raw/samplevideo_avatar")), playing(sample));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        // The head sample has no play control: once buffering ends it plays on by itself.
        shadowOf(sample.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(sample.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(sample.isPlaying());
        IntroGuideActivity intro = open(IntroGuideActivity.class);
        intro.findViewById(R.id.sampleViewTip).performClick();
        screen = preview(shadowOf(intro).getNextStartedActivity());
        sample = (SurfaceVideoView) screen.findViewById(R.id.videoPreview);
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.lorbevan.resume/raw/samplevideo_intro")), playing(sample));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());

        // Remote: the resume's intro video URL streams.
        intro.findViewById(R.id.introThumbView).findViewById(R.id.thumbLayout).performClick();
        VideoView remote = (VideoView) preview(shadowOf(intro).getNextStartedActivity()).findViewById(R.id.videoView);
        shadowOf(remote).getOnPreparedListener().onPrepared(null);
        assertEquals(base + "media/old-intro.mp4", shadowOf(remote).getVideoURIString());
        assertTrue(remote.isPlaying());

        // Local: a recorded intro video not yet uploaded plays from its file.
        storeVideo(StorageUtil.getIntroVideoPath(), StorageUtil.getIntroScreenshotPath());
        intro = open(IntroGuideActivity.class);
        intro.findViewById(R.id.introThumbView).findViewById(R.id.thumbLayout).performClick();
        SurfaceVideoView local = (SurfaceVideoView) preview(shadowOf(intro).getNextStartedActivity()).findViewById(R.id.videoPreview);
        assertEquals(DataSource.toDataSource(app, Uri.parse(StorageUtil.getIntroVideoPath())), playing(local));
    }

    @Test
    public void refusedUploadShowsFailureAndKeepsOldUrl() throws Exception {
        // The server can't store anything: its media folder is taken by a file.
        assertTrue(new File(folder.getRoot(), "media").createNewFile());
        storeVideo(StorageUtil.getIntroVideoPath(), StorageUtil.getIntroScreenshotPath());
        IntroGuideActivity intro = open(IntroGuideActivity.class);
        intro.findViewById(R.id.introThumbView).findViewById(R.id.reuploadView).performClick();
        VideoFinishActivity saver = Robolectric.buildActivity(VideoFinishActivity.class,
                shadowOf(intro).getNextStartedActivityForResult().intent).setup().get();
        saver.findViewById(R.id.uploadView).performClick();
        waitFor(() -> saver.operationTipView.getVisibility() == View.VISIBLE);
        assertEquals("The upload failed. Please try again.", ((TextView) saver.operationTipView).getText().toString());
        assertEquals(View.VISIBLE, saver.uploadLayout.getVisibility());
        assertTrue(!saver.isFinishing() && StorageUtil.hasIntroVideo());

        AvatarGuideActivity a = open(AvatarGuideActivity.class);
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", new File(StorageUtil.getAvatarCropPath()));
        a.onActivityResult(6709, Activity.RESULT_OK, new Intent());
        View retry = a.findViewById(R.id.avatarView).findViewById(R.id.reuploadView);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(oldPhoto, savedAfterBack(a).getPhotoUrl());
    }

    /** A recorded video and its poster, kept locally as after a skipped upload. */
    private byte[] storeVideo(String video, String poster) throws Exception {
        assertEquals(0, UtilityAdapter.FFmpegRun("", "ffmpeg -f lavfi -i color=c=red:s=64x64:d=1 \""
                + video + "\" -frames:v 1 \"" + poster + "\""));
        return Files.readAllBytes(new File(video).toPath());
    }

    /** Taps the view's re-upload, uploads on the finish screen and returns the resume saved on back. */
    private Resume reupload(Activity a, int viewId) throws Exception {
        View reupload = a.findViewById(viewId).findViewById(R.id.reuploadView);
        assertEquals(View.VISIBLE, reupload.getVisibility());
        reupload.performClick();
        Intent upload = shadowOf(a).getNextStartedActivityForResult().intent;
        VideoFinishActivity saver = Robolectric.buildActivity(VideoFinishActivity.class, upload).setup().get();
        assertEquals(View.VISIBLE, saver.uploadLayout.getVisibility());
        saver.findViewById(R.id.uploadView).performClick();
        waitFor(saver::isFinishing);
        shadowOf(a).receiveResult(upload, shadowOf(saver).getResultCode(), shadowOf(saver).getResultIntent());
        return savedAfterBack(a);
    }

    private Activity preview(Intent intent) {
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    /** Waits until the view plays and returns its player's source. */
    private DataSource playing(SurfaceVideoView view) throws Exception {
        waitFor(view::isPlaying);
        return shadowOf(view.mediaPlayer).getDataSource();
    }

    private <T extends BaseGuideActivity> T open(Class<T> type) throws Exception {
        T a = Robolectric.buildActivity(type).setup().get();
        waitFor(() -> resume(a) != null);
        return a;
    }

    /** The screen's resume (a protected field of BaseGuideActivity). */
    private static Resume resume(BaseGuideActivity a) throws Exception {
        Field field = BaseGuideActivity.class.getDeclaredField("resume");
        field.setAccessible(true);
        return (Resume) field.get(a);
    }

    private Resume savedAfterBack(Activity a) throws Exception {
        a.onBackPressed();
        waitFor(a::isFinishing);
        return DbUtils.getResume(app, app.getDaoSession());
    }

    /** The server's copy of an uploaded file. */
    private File stored(String url) {
        return new File(folder.getRoot(), url.substring(base.length()));
    }
}
