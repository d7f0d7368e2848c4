/*
 * Home screen that shows the resume modules as a grid, along with a rating view. After the data
 * load it registers a local refresh receiver, starts the upload service and loads the resume
 * through ResumeTask. ResumeRefreshCallback then stores the resume and calls refreshModules, which
 * scores it, flags each module, refreshes the grid and progress, and can ask the upload service to
 * upload. Tapping a module that is not flagged starts a guide activity for result, and OK results
 * with codes 111, 119 or 131 reload the resume.
 */
package com.lorbevan.resume.home;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.customviews.AnimModuleView;
import com.lorbevan.resume.customviews.ExpandableHeightGridView;
import com.lorbevan.resume.customviews.HomeRatingView;
import com.lorbevan.resume.customviews.ToggleCallback;
import com.lorbevan.resume.customviews.dialogs.FinishResumeDialog;
import com.lorbevan.resume.customviews.dialogs.LockAlertDialog;
import com.lorbevan.resume.model.ResumeEntry;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model.base.ResumeScore;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.modules.guide.AvatarGuideActivity;
import com.lorbevan.resume.modules.guide.BasicGuideActivity;
import com.lorbevan.resume.modules.guide.EducationGuideActivity;
import com.lorbevan.resume.modules.guide.ExpGuideActivity;
import com.lorbevan.resume.modules.guide.ExpectationGuideActivity;
import com.lorbevan.resume.modules.guide.HonorGuideActivity;
import com.lorbevan.resume.modules.guide.IntroGuideActivity;
import com.lorbevan.resume.modules.guide.SkillGuideActivity;
import com.lorbevan.resume.modules.guide.TagGuideActivity;
import com.lorbevan.resume.task.ResumeTask;
import com.lorbevan.resume.util.ModuleIcons;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.web.ResumePreviewActivity;

import java.util.ArrayList;

public class MyResumeFragment extends LoadingPagerFragment implements AdapterView
        .OnItemClickListener, ToggleCallback {

    LayoutInflater inflater;
    private ModuleGridAdapter moduleAdapter;
    /**
     * Non-null only while the receiver is registered; unregisterRefreshReceiver sets it back to
     * null.
     */
    private RatingReceiver refreshReceiver;
	private ExpandableHeightGridView moduleGrid;
    private RefreshHandler refreshHandler;
    /**
     * Set by ResumeRefreshCallback just before each refreshModules call, and null until the first
     * load finishes.
     */
    Resume resume;
    HomeRatingView ratingView;
    /**
     * Holds one ResumeEntry per module text, in ResumeSection order. initData builds it once, and
     * refreshes only change each entry's visible flag and avatar icon.
     */
    ArrayList moduleList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_myresume;
    }

    @Override
    protected void onDataLoaded() {
        registerRefreshReceiver();
        LorbeVanApplication.getInstance().startUploadService();
        loadResume(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. 111 comes back from the guide screens, 119 from the share
        // preview and 131 from the deliver preview. The boolean extra decides whether
        // refreshModules also uploads.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                case 119:
                case 131:
                    boolean shouldUpload = data.getBooleanExtra("intent_key_result_value", false);
                    loadResume(shouldUpload);
                    break;
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every launch from this fragment passes through here. Code 111, the guide screens, slides
        // up from the bottom, and every other code slides in from the right.
        if(requestCode == 111) {
            getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.keep_original_page);
        } else {
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
        }
    }

    @Override
    protected void initView(View rootView) {
        // refreshHandler is created here, and its pending messages are cleared in onDestroy.
        refreshHandler = new RefreshHandler(this);
        inflater = LayoutInflater.from(getActivity());
        moduleGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView);
        moduleGrid.setExpanded(true);
        ratingView = (HomeRatingView) rootView.findViewById(R.id.evaluateView);
        ratingView.setShareDeliverListener(this);
    }

    @Override
    public void onShareClick(boolean pressed) {
        // Pressing opens the preview with code 119, and releasing shows the rating dialog.
        // onDeliverClick mirrors this with code 131.
        if(pressed) {
            Intent intent = new Intent(getActivity(), ResumePreviewActivity.class);
            startActivityForResult(intent, 119);
        } else {
            showRatingDialog();
        }
    }

    @Override
    public void onDeliverClick(boolean enabled) {
        if(enabled) {
            Intent intent = new Intent(getActivity(), ResumePreviewActivity.class);
            startActivityForResult(intent, 131);
        } else {
            showRatingDialog();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        moduleList = new ArrayList();
        // Module i takes ResumeSection i, icon i and text i. So the enum and the chosen icon array
        // must each have at least as many entries as the text array, or indexing throws.
        String[] moduleText = getResources().getStringArray(R.array.resume_module_texts);
        int[] moduleIcons = SharedPrefs.getInstance(getActivity()).getBoolean("pref_key_is_male",
                true) ? ModuleIcons.maleModuleIcons : ModuleIcons
                .femaleModuleIcons;
        for(int i = 0; i < moduleText.length; i++) {
            ResumeEntry module = new ResumeEntry();
            module.setSection(ResumeSection.values()[i]);
            // setOrder here holds a drawable resource id rather than a position; refreshModules
            // later replaces the avatar module's icon the same way.
            module.setOrder(moduleIcons[i]);
            module.setTitle(moduleText[i]);
            moduleList.add(module);
        }
        moduleAdapter = new ModuleGridAdapter(this);
        moduleGrid.setAdapter(moduleAdapter);
        moduleGrid.setOnItemClickListener(this);
    }

    @Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AnimModuleView moduleView = (AnimModuleView) view.findViewById(R.id.moduleView);
        // Taps are ignored while the tapped module view is playing its unlock animation. A row
        // that has no such view is still handled.
        if(moduleView == null || !moduleView.isUnlocking()) {
            ResumeEntry module = (ResumeEntry) moduleList.get(position);
            // A visible module is treated as locked and opens the lock dialog. Any other module
            // starts the guide activity for its section with code 111.
            if (module.isVisible()) {
                showIncompleteDialog();
            } else {
                Intent intent = null;
                switch (module.getSection()) {
                    case RESUME_BASIC_INFO:
                        intent = new Intent(getActivity(), BasicGuideActivity.class);
                        break;
                    case RESUME_AVATAR:
                        intent = new Intent(getActivity(), AvatarGuideActivity.class);
                        break;
                    case RESUME_TAG:
                        intent = new Intent(getActivity(), TagGuideActivity.class);
                        break;
                    case RESUME_INTRO:
                        intent = new Intent(getActivity(), IntroGuideActivity.class);
                        break;
                    case RESUME_EXPECTATION:
                        intent = new Intent(getActivity(), ExpectationGuideActivity.class);
                        break;
                    case RESUME_EDUCATION:
                        intent = new Intent(getActivity(), EducationGuideActivity.class);
                        break;
                    case RESUME_HONOR:
                        intent = new Intent(getActivity(), HonorGuideActivity.class);
                        break;
                    case RESUME_SKILL:
                        intent = new Intent(getActivity(), SkillGuideActivity.class);
                        break;
                    case RESUME_EXPERIENCE:
                        intent = new Intent(getActivity(), ExpGuideActivity.class);
                        break;
                }

                // A section that is not listed in the switch leaves intent null, so nothing
                // starts.
                if(intent != null) {
                    startActivityForResult(intent, 111);
                }
            }
        }
	}

    private void registerRefreshReceiver() {
        refreshReceiver = new RatingReceiver(this);
        IntentFilter filter = new IntentFilter("broadcast_action_refresh_percent");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    void loadResume(boolean isShouldUpload) {
        // The upload flag travels through ResumeRefreshCallback into refreshModules once the
        // resume has loaded.
        new ResumeTask(getActivity()).setLoadCallback(new ResumeRefreshCallback(this,
                isShouldUpload));
    }

    private void showIncompleteDialog() {
        int index = findFirstIncompleteIndex();
        // Both sentinel results from findFirstIncompleteIndex end here without a dialog. Otherwise
        // the lock dialog describes the module just before the first visible one.
        if(index == -2 || index == -1) {
            return;
        }

        ResumeEntry module = (ResumeEntry) moduleList.get(index);
        LockAlertDialog lockDialog = new LockAlertDialog(getActivity(), module);
        lockDialog.setContinueListener(new EmptyClickListener(this));
        lockDialog.show();
    }

    private void showRatingDialog() {
        // The index is worked out before the dialog shows and handed to the dismiss listener, so
        // it can be -2 or -1 as well.
        final int index = findFirstIncompleteIndex();
        FinishResumeDialog finishResumeDialog = new FinishResumeDialog(getActivity());
        finishResumeDialog.show();
        finishResumeDialog.setOnDismissListener(new DialogDismissListener(this, index));
    }

    private int findFirstIncompleteIndex() {
        // Returns the index just before the first visible module, or -2 when no module is visible.
        // Example: if modules 0 to 2 are not visible and module 3 is, the result is 2. If module 0
        // is visible, the result is -1.
        int position = -2;
        for(int i = 0; i < moduleList.size(); i++) {
            ResumeEntry module = (ResumeEntry) moduleList.get(i);
            if(module.isVisible()) {
                position = i - 1;
                break;
            }
        }
        return position;
    }

    void refreshModules(boolean isShouldUpload) {
        // Each call scores the current resume from scratch with a new ResumeScore, so resume must
        // be set before this runs.
        ResumeScore resumeScore = new ResumeScore();
        resumeScore.evaluate(resume);
        for(int i = 0; i < moduleList.size(); i++) {
            ResumeEntry module = (ResumeEntry) moduleList.get(i);
            // A module the scoring chain has not reached yet is locked. The avatar module then
            // gets the gender icon.
            module.setVisible(resumeScore.isStageBefore(module.getSection()));

            if(module.getSection() == ResumeSection.RESUME_AVATAR) {
                boolean isMale = SharedPrefs.getInstance(getActivity()).getBoolean(
                        "pref_key_is_male", true);
                module.setOrder(isMale ? R.drawable.module_icon_avatar_male : R.drawable.module_icon_avatar_female);
            }
        }
        resumeScore.reset();

        showGuideIfNeeded(resumeScore.getPoints());

        moduleAdapter.notifyDataSetChanged();
        ratingView.setProgress(resumeScore.getPoints());

        // Only when the caller asked for an upload are the total score and the points sent as an
        // upload command to the service.
        if(isShouldUpload) {
            UploadParams params = new UploadParams(resumeScore.getTotalScore(), resumeScore
                    .getPoints());
            LorbeVanApplication.getInstance().sendCommand(ServiceCommand
                    .SERVICE_COMMAND_UPLOAD_RESUME, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears refreshHandler, unregisters the receiver and stops the upload service started in
        // onDataLoaded.
        refreshHandler.removeCallbacksAndMessages(null);
        unregisterRefreshReceiver();
        LorbeVanApplication.getInstance().quitUploadService();
    }

    private void unregisterRefreshReceiver() {
        // The null check means a repeat call, or a call before onDataLoaded registered the
        // receiver, does nothing.
        if(refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    private void showGuideIfNeeded(int points) {
        final boolean isShown = SharedPrefs.getInstance(getActivity()).getBoolean(
                "pref_key_flag_show_home_dialog", false);
        // The guide shows only while the home-dialog preference is still false and the score is 0.
        // It reads the grid's first child directly, so that child must already exist.
        if(!isShown && points == 0)  {
            final View v = moduleGrid.getChildAt(0).findViewById(R.id.moduleView);
            ViewTreeObserver vto = v.getViewTreeObserver();
            // Positioning waits for the next pre-draw so the module view has its final on-screen
            // location.
            vto.addOnPreDrawListener(new GuidePositionListener(this, v));
        }
    }

}
