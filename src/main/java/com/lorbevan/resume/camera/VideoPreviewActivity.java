/*
 * Plays a video in one of three preview fragments, chosen by a mode ordinal in the launching
 * intent. initViews reads the path and the mode, and initData builds an argument bundle with the
 * path, adds a long extra for sample mode, and puts the chosen fragment in the container. While
 * the screen is open, volume key events are also passed to the sample or local fragment.
 */
package com.lorbevan.resume.camera;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseAuthActivity;
import com.lorbevan.resume.base.BaseFragment;
import com.lorbevan.resume.util.ValidUtils;

/**
 * local and remote video preview
 */
public class VideoPreviewActivity extends BaseAuthActivity {

    private String videoPath;
    private PreviewMode previewMode;

    /**
     * Stays null when no fragment was chosen, so dispatchKeyEvent and the commit step both check
     * for null.
     */
    BaseFragment currentFragment = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_video_path", videoPath);

        // previewMode must already be set by initViews. A null mode makes this switch throw
        // NullPointerException.
        switch (previewMode) {
            case PREVIEW_MODE_LOCAL:
                currentFragment = new LocalPreviewFragment();
                break;
            case PREVIEW_MODE_REMOTE:
                currentFragment = new RemotePreviewFragment();
                break;
            case PREVIEW_MODE_SAMPLE:
                // Sample mode alone passes on the intent's long fromWhere extra, defaulting to
                // 3000 when it is absent.
                bundle.putLong("bundle_key_need_initial",
                        getIntent().getLongExtra("intent_key_from_where", 3000L));
                currentFragment = new SamplePreviewFragment();
                break;
            default:
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            currentFragment.setArguments(bundle);
            transaction.replace(R.id.container, currentFragment);
            transaction.commit();
        }
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(R.color.black);

        videoPath = getIntent().getStringExtra("intent_key_video_path");
        // finish only schedules the close, so the mode below is still read when the path is
        // missing or invalid.
        if (!ValidUtils.isValidString(videoPath)) {
            finish();
        }
        // The mode is an ordinal into PreviewMode with a default of 0, so the first constant is
        // used when the extra is absent. An out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        previewMode = PreviewMode.values()[getIntent().getIntExtra("intent_key_mode", 0)];
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Only the sample and local fragments get volume keys. The remote fragment gets
                // none.
                if (currentFragment != null && currentFragment instanceof SamplePreviewFragment) {
                    ((SamplePreviewFragment) currentFragment).dispatchKeyEvent(this, event);
                } else if (currentFragment != null && currentFragment instanceof LocalPreviewFragment) {
                    ((LocalPreviewFragment) currentFragment).dispatchKeyEvent(this, event);
                }
                break;
            default:
                break;
        }
        // Every key event still goes to the default handling, so volume keys keep changing the
        // volume after a fragment has seen them.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
