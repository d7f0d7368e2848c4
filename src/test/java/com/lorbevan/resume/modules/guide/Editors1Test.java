/*
 * Drives the guide editor screens under Robolectric. setUp runs the app's initialisation, writes
 * the city, industry and tag data files into storage, and saves an empty resume whose database id
 * goes into preferences, so each editor loads that row. Each test opens an editor, waits until its
 * resume has loaded, and fills it through clicks, dialogs and typing. It then leaves the screen
 * and checks both the result the activity set and the resume read back from the database.
 */
package com.lorbevan.resume.modules.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbevan.resume.AppTestBase;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.cell.UIErrorEditCell;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.UserResumeInfo;
import com.lorbevan.resume.model2.WriteMode;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Editors J15, J20, J21, J22, J27: each screen edits the stored resume and saves it on back. */
public class Editors1Test extends AppTestBase {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As after a login: storage, image loader and database.
        LorbeVanApplication.getInstance().initializeApp();
        // The city map has one hot-city key and one province with two cities; a city picker
        // confirmed without changes gives that province and its first city, as the saved hometown
        // shows.
        write("cities.txt", "{\"热门城市\":[\"广州\"],\"01-广东\":[\"广州\",\"深圳\"]}");
        write("industries.txt", "[\"IT\",\"Finance\"]");
        String twelve = "\"#0\",\"#1\",\"#2\",\"#3\",\"#4\",\"#5\",\"#6\",\"#7\",\"#8\",\"#9\",\"#10\",\"#11\"";
        // Replacing '#' gives the tags p0 to p11 for personality and h0 to h11 for hobby, twelve
        // of each.
        write("tags_lorbevan.txt", "{\"personality\":[" + twelve.replace('#', 'p') + "],\"hobby\":[" + twelve.replace('#', 'h') + "]}");
        UserResumeInfo user = new UserResumeInfo();
        // The resume is stored as local JSON, and the returned row id is put under
        // pref_key_user_id_db so that the editors load this row.
        user.setResume(JsonHelper.resumeToJson(new Resume(), WriteMode.WRITE_MODE_LOCAL));
        long id = DbUtils.saveObject(LorbeVanApplication.getInstance().getDaoSession(), user);
        SharedPrefs.getInstance(app).putLong("pref_key_user_id_db", id);
    }

    @Test
    public void basicInfoIsFilledCheckedAndSaved() throws Exception {
        BasicGuideActivity a = open(BasicGuideActivity.class);
        ((EditText) a.findViewById(R.id.nameCell)).setText("Li Lei");
        a.findViewById(R.id.sexCell).performClick();
        // Picks the second sex option; the saved sex and pref_key_is_male=false follow from it.
        pickGridItem(1);
        a.findViewById(R.id.birthdayCell).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1995, 4, 6);
        date.findViewById(R.id.positiveButton).performClick();
        a.findViewById(R.id.hometownCell).performClick();
        confirmCityPicker();
        // An invalid mobile or e-mail shows the error icon once the field is left.
        View mobileError = type(a, R.id.mobileCell, "12345");
        View emailError = type(a, R.id.emailCell, "li@example");
        assertEquals(View.VISIBLE, mobileError.getVisibility());
        assertEquals(View.VISIBLE, emailError.getVisibility());
        type(a, R.id.mobileCell, "13812345678");
        type(a, R.id.emailCell, "li@example.com");
        type(a, R.id.qqCell, "123456");
        assertEquals(View.INVISIBLE, mobileError.getVisibility());
        assertEquals(View.INVISIBLE, emailError.getVisibility());
        a.findViewById(R.id.saveIcon).performClick();
        Resume saved = finishedWithChange(a);
        assertEquals("Li Lei", saved.getBasic().getName());
        assertEquals("女", saved.getBasic().getSex());
        assertEquals(false, SharedPrefs.getInstance(a).getBoolean("pref_key_is_male", true));
        assertEquals("1995-05-06", saved.getBasic().getBirthday());
        assertEquals("广东 - 广州", saved.getBasic().getHometown());
        assertEquals("13812345678", saved.getContact().getMobile());
        assertEquals("li@example.com", saved.getContact().getEmail());
        assertEquals("123456", saved.getContact().getQq());
    }

    @Test
    public void tagsAreChosenUpToTwentyAndSaved() throws Exception {
        TagGuideActivity a = open(TagGuideActivity.class);
        ViewGroup options = (ViewGroup) a.findViewById(R.id.optionsView);
        a.findViewById(R.id.personalityTab).performClick();
        // Eleven personality tags, plus the custom tag below, makes 12.
        for (int i = 0; i < 11; i++) options.getChildAt(i).performClick();
        a.findViewById(R.id.customTab).performClick();
        ((EditText) a.findViewById(R.id.tagInputField).findViewById(R.id.editField)).setText("Chess");
        a.findViewById(R.id.addTagView).performClick();
        a.findViewById(R.id.hobbyTab).performClick();
        // Eight hobby tags bring the total to 20; the ninth click is refused, which is why only h0
        // to h7 are saved.
        for (int i = 0; i < 9; i++) options.getChildAt(i).performClick();
        // The 21st tag is refused.
        assertEquals("At most 20 tags", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        Resume saved = finishedWithChange(a);
        assertEquals(11, saved.getTag().getPersonality().size());
        assertEquals(Arrays.asList("h0", "h1", "h2", "h3", "h4", "h5", "h6", "h7"), saved.getTag().getHobby());
        assertEquals(Arrays.asList("Chess"), saved.getTag().getDefaultTags());
        // The custom tag is also written to the custom tags file, not only into the resume.
        assertEquals(Arrays.asList("Chess"), DataFileReader.loadCacheList(StorageUtil.getCustomTagsPath()));
    }

    @Test
    public void deletingTwoCustomTagsRemovesThemFromTheSavedList() throws Exception {
        JsonHelper.saveCustomList(Arrays.asList("a", "b", "c"));
        Intent intent = new Intent(app, TagsEditActivity.class)
                .putStringArrayListExtra("intent_key_initial_value", new ArrayList<String>(Arrays.asList("a", "b", "c")))
                .putStringArrayListExtra("intent_key_initial_value_extra", new ArrayList<String>(Arrays.asList("a", "c")));
        final TagsEditActivity a = Robolectric.buildActivity(TagsEditActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.tagsListView);
        // Selects rows 0 and 1 (a and b) before deleting, so only c remains in the result and in
        // the file.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        a.findViewById(R.id.deleteView).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.tags.size() == 1;
            }
        });
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("c"), shadowOf(a).getResultIntent().getStringArrayListExtra("intent_key_result_value"));
        assertEquals(Arrays.asList("c"), DataFileReader.loadCacheList(StorageUtil.getCustomTagsPath()));
    }

    @Test
    public void introTextIsSavedAndDiscardedEditsAreDropped() throws Exception {
        IntroGuideActivity a = open(IntroGuideActivity.class);
        View intro = a.findViewById(R.id.introEditView);
        // A click on the empty view opens the paragraph for editing.
        intro.findViewById(R.id.emptyView).performClick();
        EditText paragraph = (EditText) intro.findViewById(R.id.paragraphView);
        paragraph.setText("I build apps.");
        a.findViewById(R.id.saveText).performClick();
        // Editing again and cancelling asks first; confirming drops the new text.
        paragraph.requestFocus();
        paragraph.setText("Something else");
        a.findViewById(R.id.cancelText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Confirming the discard puts back the last saved text.
        assertEquals("I build apps.", paragraph.getText().toString());
        a.onBackPressed();
        assertEquals("I build apps.", finishedWithChange(a).getIntroduction());
    }

    @Test
    public void expectationIsChosenDuplicatesRefusedAndSaved() throws Exception {
        ExpectationGuideActivity a = open(ExpectationGuideActivity.class);
        a.findViewById(R.id.expectationTypeCell).findViewById(R.id.addViewId).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // Picks the first and third job types before confirming.
        pickGridItem(0);
        pickGridItem(2);
        types.findViewById(R.id.positiveButton).performClick();
        a.findViewById(R.id.expectationLocationCell).findViewById(R.id.addViewId).performClick();
        confirmCityPicker();
        // A map of one province with one city.
        write("cities.txt", "{\"02-海南\":[\"海口\"]}");
        a.findViewById(R.id.expectationLocationCell).findViewById(R.id.addViewId).performClick();
        confirmCityPicker();
        // The first industry is chosen twice; the second time it is refused with a toast, so only
        // one industry is saved.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.expectationIndustryCell).findViewById(R.id.addViewId).performClick();
            final Dialog list = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ((ListView) list.findViewById(R.id.dialogList)).getAdapter() != null;
                }
            });
            ((ListView) list.findViewById(R.id.dialogList)).performItemClick(null, 0, 0);
        }
        assertEquals("This item is already in the list.", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        Resume saved = finishedWithChange(a);
        assertEquals(Arrays.asList("全职", "实习"), saved.getExpectation().getJobTypes());
        assertEquals(Arrays.asList("广东 - 广州", "海南 - 海口"), saved.getExpectation().getLocations());
        assertEquals(Arrays.asList("IT"), saved.getExpectation().getIndustries());
    }

    private <T extends BaseGuideActivity> T open(Class<T> type) throws Exception {
        // The resume field is filled after setup, so the helper waits until it is non-null.
        final T a = Robolectric.buildActivity(type).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.resume != null;
            }
        });
        return a;
    }

    /** Types into a contact cell and leaves it by the keyboard action; returns its error icon. */
    private View type(Activity a, int cellId, String text) {
        UIErrorEditCell cell = (UIErrorEditCell) a.findViewById(cellId);
        EditText field = (EditText) cell.findViewById(R.id.editField);
        field.requestFocus();
        field.setText(text);
        // The NEXT keyboard action stands for leaving the field, which is when the cell checks the
        // input and shows or hides its error icon.
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        return cell.findViewById(R.id.errorIcon);
    }

    private void pickGridItem(int position) {
        AdapterView grid = (AdapterView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // The position is also passed as the row id.
        grid.performItemClick(null, position, position);
    }

    private void confirmCityPicker() throws Exception {
        final Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The province picker becomes visible only once the city data has loaded;
                // confirming earlier would have no choice to save.
                return picker.findViewById(R.id.provincePicker).getVisibility() == View.VISIBLE;
            }
        });
        picker.findViewById(R.id.positiveButton).performClick();
    }

    private Resume finishedWithChange(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The boolean result extra must be true, meaning the editor reported a change.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("intent_key_result_value", false));
        return DbUtils.getResume(app, LorbeVanApplication.getInstance().getDaoSession());
    }

    private static void write(String name, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(StorageUtil.getFilePath(name));
        // The text is written as UTF-8 so that the non-ASCII names in the data files are read back
        // intact.
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
