/*
 * Builds the preview page off the main thread. It loads the resume from the database, stores it on
 * the activity, serializes it to JSON in remote write mode and splices it into the HTML template
 * from assets. onPostExecute loads the result into the activity's web view, or shows a toast if it
 * is empty. The loading flag is true from onPreExecute until the result has been handled,
 * whichever branch runs.
 */
package com.lorbevan.resume.web;

import android.os.AsyncTask;

import java.util.regex.Matcher;

import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.WriteMode;
import com.lorbevan.resume.util.AssetReader;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

class ResumePreviewLoadTask extends AsyncTask<Void, Void, String> {

    private boolean loading = false;
    private final ResumePreviewActivity activity;

    ResumePreviewLoadTask(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays null if a ResponseException is thrown, which sends showResumePreview to the
        // failure toast.
        String result = null;
        try {
            // Written on the background thread and read later by
            // ResumePreviewWebViewClient.onPageFinished, so the page must not finish loading
            // before this task has set it.
            activity.resumeModel = DbUtils.getResume(
                    activity.getApplicationContext(),
                    LorbeVanApplication.getInstance().getDaoSession());
            String resumeJson = JsonHelper.resumeToJson(activity.resumeModel,
                                                        WriteMode.WRITE_MODE_REMOTE);
            String resumeHtml = AssetReader.readAssetText(
                    activity.getApplicationContext(),
                    "resume/resume.html");
            // the JSON is inserted literally, so '$' and '\' must not act as replacement syntax
            result = resumeHtml.replaceFirst("/\\*resume json\\*/",
                                             "var resume = " + Matcher.quoteReplacement(resumeJson)
                                             + ";");
        } catch (ResponseException e) {
            ToastUtils.printError(e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(String content) {
        showResumePreview(content);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loading = true;
    }

    protected void showResumePreview(String content) {
        // An empty or null result, for example after a ResponseException, takes the toast branch
        // and loads nothing.
        if(ValidUtils.isValidString(content)) {
            // With this base URL, relative links in the HTML resolve under the assets resume
            // folder.
            activity.webView.loadDataWithBaseURL("file:///android_asset/resume/",
                                        content,
                                        "text/html",
                                        "UTF-8",
                                        null);
        } else {
            ToastUtils.showCenterToast(activity,
                                       R.string.toast_initial_resume_preview_failed);
        }
        // Cleared on both branches, so isLoading turns false even when the preview failed.
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
