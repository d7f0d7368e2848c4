/*
 * Drives the education, honor, skill and experience editors of the guide screens the way a user
 * does. Each test opens a screen, adds entries through the last child of a timeline container, and
 * edits or deletes entries by child index. It then presses back and reads the saved Resume from
 * the database to check content and order. The @Before step seeds one empty resume row and stores
 * its id where the app looks for the current user, so every screen starts empty. The helpers are
 * used in a fixed order: open waits for the screen's resume, add and edit return the cell now in
 * edit mode, and saveAndLoad comes last for a screen because it finishes the activity.
 */
package com.lorbevan.resume.modules.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RatingBar;

import com.lorbevan.resume.AppTestBase;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.cell.BaseEditCell;
import com.lorbevan.resume.customviews.cell.TimelineCellContainer;
import com.lorbevan.resume.customviews.cell.UICertTimelineView;
import com.lorbevan.resume.customviews.cell.UIDetailCell;
import com.lorbevan.resume.customviews.cell.UIEditCell;
import com.lorbevan.resume.customviews.cell.UIParagraphCell;
import com.lorbevan.resume.customviews.cell.UITimeRangeCell;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.model2.Award;
import com.lorbevan.resume.model2.CertInfo;
import com.lorbevan.resume.model2.Education;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.Skill;
import com.lorbevan.resume.model2.UserResumeInfo;
import com.lorbevan.resume.model2.WorkExperience;
import com.lorbevan.resume.model2.WriteMode;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileWriter;
import java.util.List;

/** Timeline editors (J28-J31): add, edit, delete through their cells, save, read the database. */
public class TimelineEditorsTest extends AppTestBase {

    /**
     * Application singleton, set up again before each test and used both to seed the database and
     * to read it back.
     */
    private LorbeVanApplication app;

    @Before
    public void seedResume() throws Exception {
        app = LorbeVanApplication.getInstance();
        // Set up the application before asking it for the DAO session, which is also the session
        // saveAndLoad reads from.
        app.initializeApp();
        // Inserts a row holding an empty Resume serialised in local write mode; the long returned
        // by insert is the row id stored below.
        long id = app.getDaoSession().insert(new UserResumeInfo(null, "u1",
                JsonHelper.resumeToJson(new Resume(), WriteMode.WRITE_MODE_LOCAL)));
        // The stored id is the key under which the guide screens find this row as the current
        // user's resume.
        SharedPrefs.getInstance(app).commitLong("pref_key_user_id_db", id);
    }

    @Test
    public void educationAddEditDeleteAndRangeCheck() throws Exception {
        EducationGuideActivity a = open(EducationGuideActivity.class);
        BaseEditCell e = add(a.timelineView);
        // DatePicker months count from zero, so month 8 shows as 09 in the start text asserted
        // below and month 6 as 07.
        pickDate(e, R.id.startTime, 2012, 8);
        pickDate(e, R.id.endTime, 2016, 6);
        fill(e, R.id.universityCell, "Fudan");
        fill(e, R.id.majorCell, "Physics");
        detail(e, R.id.degreeCell, "本科");
        // A start after the end is refused with a message, and the start stays as it was.
        pickDate(e, R.id.startTime, 2017, 8);
        // Picking the later start opens a message dialog, which must be the latest dialog at this
        // point.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2012/09", ((UITimeRangeCell) e.findViewById(R.id.timeRangeCell)).getStartTime());
        // Dismissing it keeps the message from being taken as the latest dialog by helpers that
        // read ShadowDialog.getLatestDialog.
        ShadowDialog.getLatestDialog().dismiss();
        // Save taps the screen's save text, committing this entry before the next one is added.
        save(a);
        e = add(a.timelineView);
        ((UITimeRangeCell) e.findViewById(R.id.timeRangeCell)).setTimeRange("2016/09", "2019/07");
        fill(e, R.id.universityCell, "Tsinghua");
        fill(e, R.id.majorCell, "Optics");
        detail(e, R.id.degreeCell, "硕士");
        save(a);
        // saveAndLoad finishes this activity, which is why a new one is opened for the edit step.
        List list = saveAndLoad(a).getEducations();
        // Sorted on save: the latest graduation first.
        assertEquals("Tsinghua", ((Education) list.get(0)).getUniversity());
        // Index 1 is the first entry added; its start still holds the first picked value because
        // the later one was refused.
        assertEquals("2012/09", ((Education) list.get(1)).getDateBegin());

        a = open(EducationGuideActivity.class);
        // Child 1 is the first-added entry after the sort; its major is replaced and saved before
        // anything is deleted.
        fill(edit(a.timelineView, 1), R.id.majorCell, "Maths");
        save(a);
        // Deleting child 0, the later entry, leaves only the edited one, so the read-back list has
        // one item with the new major.
        delete(a.timelineView, 0);
        list = saveAndLoad(a).getEducations();
        assertEquals(1, list.size());
        assertEquals("Maths", ((Education) list.get(0)).getMajor());
    }

    @Test
    public void honorsAddEditDelete() throws Exception {
        HonorGuideActivity a = open(HonorGuideActivity.class);
        // Awards are added in rising year order, and the read-back below expects the later year
        // first.
        addHonor(a, "2014", "Scholarship");
        addHonor(a, "2016", "Debate winner");
        List list = saveAndLoad(a).getHonors();
        assertEquals("Debate winner", ((Award) list.get(0)).getTitle());
        assertEquals("2014", ((Award) list.get(1)).getDate());

        a = open(HonorGuideActivity.class);
        ((UIParagraphCell) edit(a.timelineView, 1).findViewById(R.id.honorTitleCell)).setContent("Top scholarship");
        save(a);
        delete(a.timelineView, 0);
        list = saveAndLoad(a).getHonors();
        assertEquals(1, list.size());
        assertEquals("Top scholarship", ((Award) list.get(0)).getTitle());
    }

    @Test
    public void skillsAndCertificateFromCertsFile() throws Exception {
        // certs.txt is written where StorageUtil resolves it before the screen opens: one category
        // holding two certificate entries.
        FileWriter w = new FileWriter(StorageUtil.getFilePath("certs.txt"));
        w.write("{\"English\":[{\"title\":\"CET-4\",\"content\":\"[0-710]\"},{\"title\":\"CET-6\",\"content\":\"\"}]}");
        w.close();
        SkillGuideActivity a = open(SkillGuideActivity.class);
        addSkill(a, "Java", 4);
        addSkill(a, "Photoshop", 2);
        // The certificate list of certs.txt is loaded in the background by the timeline.
        BaseEditCell c = add(a.certTimelineView);
        // certCache is static and filled in the background; waiting for it means the title picker
        // opened next has the list from the file.
        waitFor(() -> UICertTimelineView.certCache != null);
        c.findViewById(R.id.certTitleCell).performClick();
        // Confirming the picker without moving it keeps its first entry, which is why the saved
        // certificate is the first title in the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(a.certTimelineView.isEditing());
        Resume r = saveAndLoad(a);
        // Skills keep the order they were added in: the first skill added is still at index 0.
        assertEquals("Java", ((Skill) r.getSkills().get(0)).getTitle());
        assertEquals(4, ((Skill) r.getSkills().get(0)).getRank());
        assertEquals("Photoshop", ((Skill) r.getSkills().get(1)).getTitle());
        assertEquals("CET-4", ((CertInfo) r.getCertifications().get(0)).getTitle());

        a = open(SkillGuideActivity.class);
        // The second skill's title is changed and saved, then the first is deleted, so the one
        // left has the new title.
        fill(edit(a.skillTimelineView, 1), R.id.skillTitleCell, "GIMP");
        save(a);
        delete(a.skillTimelineView, 0);
        List list = saveAndLoad(a).getSkills();
        assertEquals(1, list.size());
        assertEquals("GIMP", ((Skill) list.get(0)).getTitle());
    }

    @Test
    public void experienceAddEditDelete() throws Exception {
        ExpGuideActivity a = open(ExpGuideActivity.class);
        addExp(a, "Club lead", "2013/09", "2015/06");
        // This entry ends with a text value instead of a year/month pair, yet it is added second.
        addExp(a, "Intern", "2016/07", "至今");
        List list = saveAndLoad(a).getExperiences();
        // An ongoing entry sorts first.
        assertEquals("Intern", ((WorkExperience) list.get(0)).getTitle());
        assertEquals("Club lead", ((WorkExperience) list.get(1)).getTitle());

        a = open(ExpGuideActivity.class);
        ((UIParagraphCell) edit(a.timelineView, 0).findViewById(R.id.expDescriptionCell)).setContent("Built tools");
        save(a);
        delete(a.timelineView, 1);
        list = saveAndLoad(a).getExperiences();
        assertEquals(1, list.size());
        assertEquals("Built tools", ((WorkExperience) list.get(0)).getDescription());
    }

    /**
     * Adds one award with the year as detail-cell text and the title as paragraph text, then saves
     * so each award is committed before the next add.
     */
    private void addHonor(HonorGuideActivity a, String year, String title) {
        BaseEditCell e = add(a.timelineView);
        detail(e, R.id.honorTimeCell, year);
        ((UIParagraphCell) e.findViewById(R.id.honorTitleCell)).setContent(title);
        save(a);
    }

    private void addSkill(SkillGuideActivity a, String title, int rank) {
        // Unlike the other editors, a skill is not saved here; closing the rating dialog is what
        // ends the edit.
        BaseEditCell e = add(a.skillTimelineView);
        fill(e, R.id.skillTitleCell, title);
        // Picking a level in the 5-star rating dialog ends the edit.
        e.findViewById(R.id.skillRatingCell).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(rank);
        d.findViewById(R.id.positiveButton).performClick();
        assertFalse(a.skillTimelineView.isEditing());
    }

    private void addExp(ExpGuideActivity a, String title, String begin, String end) {
        // The type is the same for every entry and is set as detail-cell text without its chooser.
        BaseEditCell e = add(a.timelineView);
        fill(e, R.id.expTitleCell, title);
        detail(e, R.id.expTypeCell, "Internship");
        ((UITimeRangeCell) e.findViewById(R.id.timeRangeCell)).setTimeRange(begin, end);
        save(a);
    }

    private void save(Activity a) {
        // Every screen passed here must have a view with id saveText.
        a.findViewById(R.id.saveText).performClick();
    }

    private <T extends Activity> T open(Class<T> c) throws Exception {
        // setup runs the activity through create, start and resume.
        T a = Robolectric.buildActivity(c).setup().get();
        // The cast assumes the class is a BaseGuideActivity; the wait ensures its resume field is
        // set before any timeline is touched.
        waitFor(() -> ((BaseGuideActivity) a).resume != null);
        return a;
    }

    /** Taps the empty view or the add button, which opens an editor for a new last item. */
    private BaseEditCell add(TimelineCellContainer t) {
        // The last child is the empty view or the add button, so it is read before the click
        // changes the children.
        View v = t.getChildAt(t.getChildCount() - 1);
        v.performClick();
        // The new editor sits at data-list size minus one: with one saved entry, the click grows
        // the list to two and child 1 is returned.
        return (BaseEditCell) t.getChildAt(t.getDataList().size() - 1);
    }

    private BaseEditCell edit(TimelineCellContainer t, int index) {
        // Clicking an existing child turns it into an editor in place, so the same index then
        // returns the editor cell.
        t.getChildAt(index).performClick();
        return (BaseEditCell) t.getChildAt(index);
    }

    private void delete(TimelineCellContainer t, int index) {
        // A delete asks for confirmation, and only the positive button of that dialog removes the
        // entry.
        t.getChildAt(index).findViewById(R.id.deleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    private void fill(BaseEditCell e, int id, String text) {
        ((UIEditCell) e.findViewById(id)).setContent(text);
    }

    private void detail(BaseEditCell e, int id, String text) {
        ((UIDetailCell) e.findViewById(id)).setContent(text);
    }

    private void pickDate(BaseEditCell e, int id, int year, int month) {
        e.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // School dates are picked by year and month: the day column is hidden.
        assertEquals(View.GONE, d.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).getVisibility());
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(year, month, 1);
        // Confirming runs the range check, which may open the refusal dialog instead of changing
        // the time.
        d.findViewById(R.id.positiveButton).performClick();
    }

    /** Back saves through ResumeTask; the resume is then read from the database. */
    private Resume saveAndLoad(BaseGuideActivity a) throws Exception {
        // Back starts the save; polling isFinishing waits for it to complete.
        a.onBackPressed();
        waitFor(a::isFinishing);
        // RESULT_OK is required before the database is read, so a failed save stops the test here.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Reads the resume through the same DAO session that was seeded in setUp.
        return DbUtils.getResume(app, app.getDaoSession());
    }
}
