/*
 * Robolectric tests that drive the problem-handling screens as the user does, from the home grid
 * through listing, reporting, detail, handling and statistics. Each test logs in, taps views and
 * follows the activities the app starts, then checks both the screen and the records the backend
 * holds. Screens opened for a result are captured with started, built with open and answered with
 * deliver. This lets the returned data reach the caller's onActivityResult. Layout-dependent
 * checks first lay the window out at the configured screen size, because Robolectric does not lay
 * out or draw views for positions by itself.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import com.dorderia.renovation.ui.renovation.projectprogress.ProjectProgressTest;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.ui.renovation.RenovationScreens;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.job.WorkScreens;
import com.dorderia.renovation.ui.job.fragment.activity.RelevanceListActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.mine.ProfileTest;
import com.dorderia.renovation.ui.mine.fragment.activity.CInfoActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.utils.UserDBUtils;
import com.dorderia.renovation.view.ItemsGridView;

import sj.keyboard.recorder.VoiceRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.deliver;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.fragment;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.open;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.pick;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.row;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.started;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Problem handling, from the home grid's problem screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for all its tests: the stand-in they read is the one the app reaches
public class ProblemHandlingTest {
    /**
     * The one application of the test's sandbox, used to start screens, read resources and grant
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts with servers up and permissions granted.
     */
    @Before
    public void setUp() throws Exception {
        // Starts the local servers the app's requests go to, so the later record checks read what
        // the app actually sent.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        // Granted up front so the voice-note tests can start the recorder without a permission
        // prompt interrupting the clicks.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** 孙经理 (project manager, may operate) logs in and taps 问题处理 on the home grid. */
    private DealPeoblemsActivity openProblems() throws Exception {
        // Logs in with the project manager's account and taps the grid item, returning the intent
        // the grid started rather than a running screen.
        Intent fromGrid = WorkScreens.openApp(app, "13800000041", "414141", "问题处理");
        // Fails early if the grid item leads elsewhere, instead of failing later on a missing
        // view.
        assertEquals(DealPeoblemsActivity.class.getName(), fromGrid.getComponent().getClassName());
        // setup drives create, start and resume, so the fragments and their first loads have begun
        // when this returns.
        return Robolectric.buildActivity(DealPeoblemsActivity.class, fromGrid).setup().get();
    }

    /** 添加 on 问题处理: a new problem on 锦绣江南3栋602, of the type at this position. */
    private AddProblemActivity newProblem(int type) throws Exception {
        // Each call logs in and opens a fresh problem screen, so tests using this start from the
        // list.
        DealPeoblemsActivity problems = openProblems();
        click(problems.findViewById(R.id.add_iv));
        AddProblemActivity add = follow(app, AddProblemActivity.class);
        chooseProject(add, "锦绣江南3栋602");
        // The type dialog opens on this click; pick then chooses by position, and position 1
        // yields an engineering problem in the report test, position 2 a main-material one.
        click(add.findViewById(R.id.rl_problem_type));
        pick(type);
        return add;
    }

    // 1. The four type tabs list their problems, each row marked waiting or dealt with; a keyword filter narrows the engineering list.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void browsesProblemsByTypeAndFiltersByKeyword() throws Exception {
        // Lands on the first tab, which holds the design problems.
        DealPeoblemsActivity problems = openProblems();
        View design = fragment(problems, ProblemsWithDesignFragment.class).getView();
        // Waits for the named project row because the list fills from the network after the screen
        // opens.
        awaitRow(design.findViewById(R.id.content_view), R.id.tv_renovation_house_name, "阳光花园7栋1201");
        // The count label reads the tab's total, here one design problem.
        assertEquals("设计类: 1单", text(design, R.id.tv_customer_count));

        // The indicator's second child is the engineering tab; idling the main looper lets the tab
        // switch and its fragment start.
        click(((ViewGroup) problems.findViewById(R.id.indicator)).getChildAt(1));
        ShadowLooper.idleMainLooper();
        View engineering = fragment(problems, ProblemsWithEngineeringFragment.class).getView();
        ListView list = engineering.findViewById(R.id.content_view);
        // The same project appears under engineering too, with a different problem.
        awaitRow(list, R.id.tv_renovation_house_name, "阳光花园7栋1201");
        // side by side in 工程: 阳光花园's 卫生间防水层起鼓 waits, 翠湖天地's 厨房吊柜安装不牢 was dealt with;
        // each row shows its own tag with its word, its texts off the screen's edges
        slideEnded(problems);
        // Every text view of a row; each must lie fully inside the screen on both sides.
        int[] texts = {R.id.tv_renovation_house_name, R.id.tv_renovation_type, R.id.tv_renovation_customer_name,
                R.id.tv_renovation_customer_number, R.id.tv_renovation_current_process, R.id.tv_renovation_date,
                R.id.tv_contact, R.id.tv_deal_time};
        // Scrolls the list until the row is laid out on screen, so its window position is
        // meaningful.
        View waiting = RenovationScreens.scrolledTo(list, R.id.tv_renovation_house_name, "阳光花园7栋1201");
        RenovationScreens.offBothEdges(waiting, texts);
        // The waiting tag is an image with no art, so its drawn word is what the user reads, while
        // the dealt-with text tag stays hidden.
        assertEquals("待处理", AppRunner.drawnText(smallTagBesideTheHouseName(waiting, R.id.iv_wait_todo)));
        assertFalse(waiting.findViewById(R.id.tag_tv).isShown());
        // The dealt-with row shows the reverse: its text tag shows and the waiting image is
        // hidden.
        View dealt = RenovationScreens.scrolledTo(list, R.id.tv_renovation_house_name, "翠湖天地2栋801");
        RenovationScreens.offBothEdges(dealt, texts);
        assertEquals("已处理", text(smallTagBesideTheHouseName(dealt, R.id.tag_tv), R.id.tag_tv));
        assertFalse(dealt.findViewById(R.id.iv_wait_todo).isShown());

        click(engineering.findViewById(R.id.tv_filter));
        // The filter screen is started for a result; keeping the request lets deliver hand the
        // result back to the problem screen.
        ShadowActivity.IntentForResult toFilter = started(problems);
        MyCustomerFilterActivity filter = open(MyCustomerFilterActivity.class, toFilter);
        ((EditText) filter.findViewById(R.id.search_edit)).setText("瓷砖");
        // Confirms the keyword; the filter screen sets its result, which deliver passes back.
        click(filter.findViewById(R.id.tv_my_customer_ok));
        deliver(problems, toFilter, filter);
        // No engineering problem matches the keyword, so the list ends empty and shows its no-data
        // view instead of rows.
        Await.until("the filtered list emptied", () -> engineering.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // The earlier row is gone, proving the filter replaced the list rather than adding to it.
        assertNull(row(list, R.id.tv_renovation_house_name, "阳光花园7栋1201"));
    }

    // 2. A problem reported on a project: type, source, the people involved, text, a photo and a voice note.
    @Test
    public void reportsAProblemWithPeopleAPhotoAndAVoiceNote() throws Exception {
        // The device's gallery stand-in: a folder holding one photo of the site.
        File photo = AppRunner.photo(new File(app.getCacheDir(), "gallery/site.png"), 64, 48, Color.rgb(120, 144, 156));
        // Points the picker at the folder holding the one photo, so the gallery pick below finds
        // exactly that file.
        System.setProperty("picker.dir", photo.getParent());
        DealPeoblemsActivity problems = openProblems();
        // The add button shows for this account, which may operate on problems.
        assertEquals(View.VISIBLE, problems.findViewById(R.id.add_iv).getVisibility());
        assertEquals("添加", AppRunner.drawnText(problems.findViewById(R.id.add_iv))); // buttons without art show their word
        // Opens the empty report form.
        click(problems.findViewById(R.id.add_iv));
        AddProblemActivity add = follow(app, AddProblemActivity.class);
        assertEquals("录音", AppRunner.drawnText(add.findViewById(R.id.iv_sound_recording_operation)));

        // Submitting the blank form is refused, and the first check reported is the missing
        // content, before project or type.
        click(add.findViewById(R.id.right_tv));
        assertEquals("请填写问题阐述", ShadowToast.getTextOfLatestToast());

        // Picks the project through the project list; the helper asserts the form shows its name.
        chooseProject(add, "锦绣江南3栋602");

        // First type and first source; the source field then shows the picked source.
        pickTypeAndSource(add);
        assertEquals("巡检发现", text(add, R.id.et_problem_source));

        // The people grid starts with only its add cell, so cell 0 opens the person picker.
        ItemsGridView people = add.findViewById(R.id.igv_relevance_persons);
        ProjectProgressTest.tapCell(people, 0);
        ShadowActivity.IntentForResult toPeople = started(add);
        PersonSelectActivity select = open(PersonSelectActivity.class, toPeople);
        RecyclerView candidates = select.findViewById(R.id.rv_add_app_list);
        // Selects the supervisor's row once the candidates have loaded; right_tv submits the
        // choice.
        awaitRow(candidates, R.id.tv_app_name, "周监理").performClick();
        click(select.findViewById(R.id.right_tv));
        deliver(add, toPeople, select);

        // Cell 0 of the picture grid is its add cell; it opens a popup whose select_photo entry
        // leads to the gallery.
        ProjectProgressTest.tapCell(add.findViewById(R.id.pic_gv), 0);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo));
        // Picks the first file in the gallery folder set above.
        RenovationScreens.pickFromGallery(add, 0);
        // the delete marks of the picked person and photo have no art: their word
        assertEquals("删除删除", AppRunner.drawnText(people.getChildAt(0).findViewById(R.id.delete_pic))
                + AppRunner.drawnText(((ViewGroup) add.findViewById(R.id.pic_gv)).getChildAt(0).findViewById(R.id.delete_pic)));

        // External storage reads as mounted before recording, since the recorder's file path is
        // used below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first press starts recording, the second stops it; the hint then offers a re-record.
        click(add.findViewById(R.id.iv_sound_recording_operation));
        click(add.findViewById(R.id.iv_sound_recording_operation));
        assertEquals("点击重录", text(add, R.id.tv_sound_recording_desc));
        // Robolectric's recorder writes no file: the test writes what the microphone recorded.
        File voice = new File(VoiceRecorder.getInstance().getFilePath());
        voice.getParentFile().mkdirs();
        // A few bytes suffice: the report only needs a non-empty file at that path to upload one
        // voice note.
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});

        ((EditText) add.findViewById(R.id.et_content)).setText("阳台推拉门关不严");
        click(add.findViewById(R.id.right_tv));
        // The form finishes only after the upload succeeds, so waiting on isFinishing waits for
        // the request.
        Await.until("the report sent", add::isFinishing);

        // Looks the new problem up by its unique content, then checks each field the form sent.
        JsonObject problem = BackendServer.records().find("problems", "content", "阳台推拉门关不严");
        assertEquals("ENGINEERING", problem.get("problemType").getAsString());
        assertEquals(42, problem.get("projectId").getAsInt());
        assertEquals("巡检发现", problem.get("problemSource").getAsString());
        // The involved person's id equals the project id only by the values these records hold;
        // the chosen supervisor is checked by id.
        assertEquals(42, problem.getAsJsonArray("involvingPeoples").get(0).getAsJsonObject().get("objectId").getAsInt());
        // One photo and one voice note were attached, so each list holds exactly one entry.
        assertEquals(1, problem.getAsJsonArray("problemImages").size());
        assertEquals(1, problem.getAsJsonArray("problemAudios").size());
        // The entering user is the logged-in manager, not anyone chosen on the form.
        assertEquals(41, problem.get("entryUserId").getAsInt());
    }

    // 2. A report sent without a voice note carries none, though one was recorded on a report left before.
    @Test
    public void aReportWithoutAVoiceNoteCarriesNoneRecordedEarlier() throws Exception {
        // First form: a voice note is recorded and then the form is abandoned.
        DealPeoblemsActivity problems = openProblems();
        click(problems.findViewById(R.id.add_iv));
        AddProblemActivity left = follow(app, AddProblemActivity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(left.findViewById(R.id.iv_sound_recording_operation));
        click(left.findViewById(R.id.iv_sound_recording_operation));
        // Same as in the report test: a file now exists at the recorder's path.
        File voice = new File(VoiceRecorder.getInstance().getFilePath()); // what the microphone recorded
        voice.getParentFile().mkdirs();
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R'});
        // Leaves the first form through its back button without sending.
        click(left.findViewById(R.id.back_rl));

        click(problems.findViewById(R.id.add_iv));
        // A second, fresh form; no recording is made on it.
        AddProblemActivity add = follow(app, AddProblemActivity.class);
        chooseProject(add, "锦绣江南3栋602");
        pickTypeAndSource(add);
        ProjectProgressTest.tapCell(add.findViewById(R.id.igv_relevance_persons), 0);
        ShadowActivity.IntentForResult toPeople = started(add);
        PersonSelectActivity select = open(PersonSelectActivity.class, toPeople);
        awaitRow(select.findViewById(R.id.rv_add_app_list), R.id.tv_app_name, "周监理").performClick();
        click(select.findViewById(R.id.right_tv));
        deliver(add, toPeople, select);
        ((EditText) add.findViewById(R.id.et_content)).setText("客厅踢脚线开裂");
        click(add.findViewById(R.id.right_tv));
        Await.until("the report sent", add::isFinishing);

        JsonObject problem = BackendServer.records().find("problems", "content", "客厅踢脚线开裂");
        // Empty audio list: the file left by the abandoned form must not be attached to this
        // report.
        assertEquals(0, problem.getAsJsonArray("problemAudios").size());
    }

    // The people a problem may involve show their pictures: the avatar 周监理 set under 我的, the placeholder for 孙经理, who set none.
    @Test
    public void involvedPeopleShowTheAvatarSetUnderMineElseThePlaceholder() throws Exception {
        // Logs in as the supervisor in the main screen first, to set his avatar before the
        // manager's session.
        ActivityController<MainActivity> inspector = Robolectric.buildActivity(MainActivity.class,
                LoginTest.logIn(app, "13800000042", "424242")).setup();
        RenovationScreens.openTab(inspector.get(), "我的");
        click(inspector.get().findViewById(R.id.info_rl));
        // Changes the avatar to a 60 by 60 plain green picture, so its colour can be recognised
        // after scaling.
        ProfileTest.changeAvatar(follow(app, InfoActivity.class),
                AppRunner.photo(new File(app.getCacheDir(), "inspector.png"), 60, 60, Color.GREEN));
        // Tears the supervisor's screen down fully before the manager logs in through the grid.
        inspector.pause().stop().destroy(); // he leaves the app; 孙经理 signs in next

        AddProblemActivity add = newProblem(1);
        ProjectProgressTest.tapCell(add.findViewById(R.id.igv_relevance_persons), 0);
        // The person picker is opened directly from the started intent; its result is never
        // delivered here.
        RecyclerView candidates = open(PersonSelectActivity.class, started(add)).findViewById(R.id.rv_add_app_list);

        // The placeholder bitmap from resources, compared pixel for pixel against what each avatar
        // shows.
        Bitmap placeholder = ((BitmapDrawable) app.getDrawable(R.drawable.head_default_circle)).getBitmap();
        // loaded waits for the image request to end, so the drawable read is the final one, not a
        // loading state.
        Bitmap his = ((BitmapDrawable) loaded(awaitRow(candidates, R.id.tv_app_name, "周监理").findViewById(R.id.iv_app_icon))).getBitmap();
        assertFalse("周监理's avatar, not the placeholder", his.sameAs(placeholder));
        // Samples the centre pixel; thresholds allow for resampling, e.g. a centre of 0xFF00FF00
        // passes with green 255, red 0, blue 0.
        int middle = his.getPixel(his.getWidth() / 2, his.getHeight() / 2);
        assertTrue("his green picture: " + Integer.toHexString(middle),
                Color.green(middle) > 200 && Color.red(middle) < 60 && Color.blue(middle) < 60);
        // The manager's request ends, by completing or failing, with the placeholder shown.
        Drawable none = loaded(awaitRow(candidates, R.id.tv_app_name, "孙经理").findViewById(R.id.iv_app_icon));
        assertTrue("孙经理 has no avatar: the placeholder", ((BitmapDrawable) none).getBitmap().sameAs(placeholder));
    }

    // 2. 涉及人员: a press on a person row chooses him, one on his picture opens his profile; the add cell
    // under the rows says 添加 and opens the contact picker, whose 吴客服 joins him on the form.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void aPersonChosenInTheListAndAColleagueAddedFromContactsAreBothInvolved() throws Exception {
        // A new engineering problem, so the picker lists people rather than materials.
        AddProblemActivity add = newProblem(1);
        ItemsGridView involved = add.findViewById(R.id.igv_relevance_persons);
        ProjectProgressTest.tapCell(involved, 0);
        ShadowActivity.IntentForResult toPeople = started(add);
        PersonSelectActivity select = open(PersonSelectActivity.class, toPeople);
        RecyclerView candidates = select.findViewById(R.id.rv_add_app_list);
        View inspector = awaitRow(candidates, R.id.tv_app_name, "周监理");
        // Lays the picker out at phone size so row widths and press coordinates are real.
        laidOut(select, candidates);
        // The row spans the full list width, i.e. it is laid out as a list row, not a grid cell.
        assertEquals(candidates.getWidth(), inspector.getWidth()); // a list row, across the screen
        // Drops earlier starts so the next check sees only what the avatar press launched.
        shadowOf(app).clearNextStartedActivities();
        // A press on the avatar image launches the profile screen.
        AppRunner.press(select, inspector.findViewById(R.id.iv_app_icon));
        assertEquals(InfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A press in the row's middle selects the person and starts nothing, hence a null next
        // activity.
        AppRunner.press(select, inspector); // the row's middle
        assertNull("no profile opened", shadowOf(app).getNextStartedActivity());
        // Submits the single choice; deliver adds the person to the form.
        AppRunner.press(select, select.findViewById(R.id.right_tv)); // 提交
        deliver(add, toPeople, select);

        // With one person chosen, cell 0 is that person and cell 1 is now the add cell.
        ProjectProgressTest.tapCell(involved, 1);
        ShadowActivity.IntentForResult again = started(add);
        PersonSelectActivity more = open(PersonSelectActivity.class, again);
        RecyclerView rows = more.findViewById(R.id.rv_add_app_list);
        // The picker reopens with the supervisor listed; the last adapter item is its own add
        // cell.
        awaitRow(rows, R.id.tv_app_name, "周监理");
        laidOut(more, rows);
        // findViewHolderForAdapterPosition needs the list laid out, which laidOut just did.
        View addCell = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView;
        assertEquals("添加", AppRunner.drawnText(addCell));
        // The contact picker reads colleagues from the local user database, so the test waits
        // until the sync has stored the customer-service colleague.
        Await.until("colleagues synced", () -> UserDBUtils.getUsers().stream()
                .anyMatch(u -> "吴客服".equals(u.getName())));
        AppRunner.press(more, addCell);
        ContactActivity contacts = follow(app, ContactActivity.class);
        // Scrolls the contact list until that colleague's row is on screen before pressing it.
        View wu = RenovationScreens.scrolledTo(contacts.findViewById(R.id.pb_listvew), R.id.name_tv, "吴客服");
        AppRunner.press(contacts, wu);
        // Waits both for the chosen label and for every dialog to close, since the picker loads
        // the user's info behind a dialog.
        Await.until("吴客服 chosen, the picker's user info loaded", () -> "已选择：吴客服".equals(text(contacts, R.id.choosed_tv))
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Confirming in contacts also finishes the person picker, which the next assertion checks.
        AppRunner.press(contacts, contacts.findViewById(R.id.enter_tv)); // 确定
        assertTrue(more.isFinishing());

        // The form's grid gets new children only on layout, so lay out before counting them.
        laidOut(add, involved);
        // Two chosen people plus the trailing add cell give three children.
        assertEquals(3, involved.getChildCount()); // the two, then the add cell
        assertEquals("周监理", text(involved.getChildAt(0), R.id.name_tv));
        assertEquals("吴客服", text(involved.getChildAt(1), R.id.name_tv));
        assertTrue(involved.getChildAt(1).isShown());
        // Same window top for both cells means the two people sit side by side in one grid line.
        assertEquals(AppRunner.inWindow(involved.getChildAt(0))[1], AppRunner.inWindow(involved.getChildAt(1))[1]);
    }

    // 2. A main-material problem involves a material: one the picker lacks is added there and picked.
    @Test
    public void aMaterialMissingFromThePickerIsAddedAndPicked() throws Exception {
        // Type position 2 gives a main-material problem, for which the same picker lists
        // materials.
        AddProblemActivity add = newProblem(2);
        ItemsGridView involved = add.findViewById(R.id.igv_relevance_persons);
        ProjectProgressTest.tapCell(involved, 0);
        ShadowActivity.IntentForResult toMaterials = started(add);
        PersonSelectActivity select = open(PersonSelectActivity.class, toMaterials);
        RecyclerView materials = select.findViewById(R.id.rv_add_app_list);
        // Waits for the company's materials list to load before adding one it lacks.
        Await.until("the company's materials", () -> row(materials, R.id.tv_app_name, "欧雅橱柜") != null);
        // The add-material button opens a name dialog; confirming sends the new material and
        // reloads the list.
        click(select.findViewById(R.id.tv_add_material));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_input)).setText("美标卫浴");
        click(name.findViewById(R.id.enter_tv));
        // The new material's row appears after the reload and is selected by a click.
        awaitRow(materials, R.id.tv_app_name, "美标卫浴").performClick();
        click(select.findViewById(R.id.right_tv));
        deliver(add, toMaterials, select);

        // Lays the grid out at an exact 1080 px width with free height so its adapter creates the
        // child cells read below.
        involved.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        involved.layout(0, 0, 1080, involved.getMeasuredHeight());
        assertEquals("美标卫浴", text(involved.getChildAt(0), R.id.name_tv));
        // The backend stored the new material as a supplier of company 1.
        assertEquals(1, BackendServer.records().find("suppliers", "supplierName", "美标卫浴").get("companyId").getAsInt());
    }

    // 3 and 5. A problem's detail: project, content, voice note, people and follow-ups; two follow-ups added, then deleted.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, with its real text sizes
    public void showsDetailAddsAndDeletesAFollowUp() throws Exception {
        // Tab index 1 is engineering; the detail opened is that tab's row for the named project.
        DealProblemsDetailsActivity detail = openDetail(ProblemsWithEngineeringFragment.class, 1, "阳光花园7栋1201");
        // The content text arrives with the detail request, so its presence means the page is
        // loaded.
        Await.until("the detail", () -> "卫生间防水层起鼓".equals(text(detail, R.id.content_tv)));
        assertEquals("阳光花园7栋1201", text(detail, R.id.name_tv));
        assertEquals("监理: 周监理", text(detail, R.id.admin_name));
        assertEquals("巡检发现", text(detail, R.id.problem_sources_tv));
        // The source person is listed among the people with a mark above his avatar.
        View source = awaitRow(detail.findViewById(R.id.rv_acceptance_personal), R.id.tv_node_acceptance_name, "周监理");
        assertEquals("来源", text(source, R.id.origin)); // the source's avatar shows its mark with its word
        // Registers a 30 second duration with no prepare delay for the note's audio source, so
        // Robolectric's player can prepare and play it instead of failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://uploads.example/upload/problem/2.amr"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The play area shows only once the detail has a voice note.
        Await.until("the voice note", () -> detail.findViewById(R.id.watch_rl).getVisibility() == View.VISIBLE);
        // The first press plays; the status then reads started and the loading spinner hides.
        click(detail.findViewById(R.id.watch_rl));
        Await.until("the voice note playing", () -> "开始播放...".equals(text(detail, R.id.tv_location)));
        assertEquals(View.GONE, detail.findViewById(R.id.pb_loading).getVisibility());
        // A second press pauses; the status switches to its continue wording.
        click(detail.findViewById(R.id.watch_rl));
        assertEquals("继续播放...", text(detail, R.id.tv_location));

        RecyclerView follows = detail.findViewById(R.id.rv_problem_follow);
        // An existing follow-up written by someone else shows no delete button.
        assertEquals(View.GONE, awaitRow(follows, R.id.tv_content, "已通知防水班组明天返工").findViewById(R.id.iv_delete).getVisibility());

        click(detail.findViewById(R.id.tv_follow));
        // An empty follow-up is refused with a toast, and the screen stays open for the next send.
        CreateProblemFollowActivity follow = follow(app, CreateProblemFollowActivity.class);
        click(follow.findViewById(R.id.right_tv));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        send(follow, "防水班组已返工完毕");
        // Own follow-ups show a delete button, drawn as its word because it has no art.
        View own = awaitRow(follows, R.id.tv_content, "防水班组已返工完毕");
        assertEquals("删除", AppRunner.drawnText(own.findViewById(R.id.iv_delete))); // the delete button has no art: its word
        // A second follow-up is sent from a fresh follow-up screen.
        click(detail.findViewById(R.id.tv_follow));
        send(follow(app, CreateProblemFollowActivity.class), "闭水试验约在周五");
        awaitRow(follows, R.id.tv_content, "闭水试验约在周五");

        // On the screen the page lays out all three follow-ups and the involved people's names in one line;
        // a swipe up brings the last follow-up's 删除 into view, and a press there deletes it.
        View window = laidOut(detail, follows);
        // Two new follow-ups plus the existing one make three rows.
        assertEquals(3, follows.getChildCount());
        ViewGroup people = detail.findViewById(R.id.rv_acceptance_personal);
        // Every person's name shares the first name's window top, i.e. all names fit in one line.
        for (int i = 1; i < people.getChildCount(); i++) {
            assertEquals(AppRunner.inWindow(people.getChildAt(0).findViewById(R.id.tv_node_acceptance_name))[1],
                    AppRunner.inWindow(people.getChildAt(i).findViewById(R.id.tv_node_acceptance_name))[1]);
        }
        assertEquals("防水班组已返工完毕", text(follows.getChildAt(2), R.id.tv_content)); // newest first
        View delete = follows.getChildAt(2).findViewById(R.id.iv_delete);
        // The follow-up bar at the bottom; the delete button counts as visible only once it ends
        // above the bar's top.
        int barTop = AppRunner.inWindow(detail.findViewById(R.id.tv_follow))[1];
        // At most five swipes, stopping as soon as the delete button's bottom reaches the bar, so
        // a page that never scrolls far enough fails below rather than looping.
        for (int i = 0; i < 5 && AppRunner.inWindow(delete)[1] + delete.getHeight() > barTop; i++) {
            swipeUp(window);
        }
        assertTrue("the last 删除 scrolled into view", AppRunner.inWindow(delete)[1] + delete.getHeight() <= barTop);
        // Pressing by coordinates only works if the button is really on screen, which the previous
        // check established.
        AppRunner.press(detail, delete);
        Await.until("the follow-up deleted", () -> row(follows, R.id.tv_content, "防水班组已返工完毕") == null);
        // Deleting removed the log record from the backend, not only the row from the list.
        assertNull(BackendServer.records().find("problemLogs", "logContent", "防水班组已返工完毕"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    // 问题详情: a press on the complaining customer among the sources opens his profile.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void aPressOnTheComplainingCustomerOpensHisProfile() throws Exception {
        // Tab index 0 is design; its row for the project has the complaining owner among the
        // sources.
        DealProblemsDetailsActivity detail = openDetail(ProblemsWithDesignFragment.class, 0, "阳光花园7栋1201");
        RecyclerView people = detail.findViewById(R.id.rv_acceptance_personal);
        View customer = awaitRow(people, R.id.tv_node_acceptance_name, "陈业主");
        laidOut(detail, people);
        // Presses the owner's avatar, not the row, to open his profile.
        AppRunner.press(detail, customer.findViewById(R.id.iv_node_acceptance_avatar));
        // Waits up to 5000 ms for a started activity, since the profile may open after a request.
        Intent next = AppRunner.awaitNextStarted(app, 5000);
        assertEquals(CInfoActivity.class.getName(), next.getComponent().getClassName());
        // Builds the profile from that intent and waits for the owner's name to load.
        CInfoActivity profile = Robolectric.buildActivity(CInfoActivity.class, next).setup().get();
        Await.until("his profile", () -> "陈业主".equals(text(profile, R.id.tv_name)));
    }

    // 4. Handling a problem: the instruction and the people it confirms.
    @Test
    public void handlesAProblemWithInstructionAndConfirmedPeople() throws Exception {
        // The design problem on that project, which still awaits handling.
        DealProblemsDetailsActivity detail = openDetail(ProblemsWithDesignFragment.class, 0, "阳光花园7栋1201");
        // The handle button shows only once the detail has loaded for an undealt problem.
        Await.until("the handle button", () -> detail.findViewById(R.id.tv_done).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_done));
        ShadowActivity.IntentForResult toHandle = started(detail);
        HandleEditextActivity handle = open(HandleEditextActivity.class, toHandle);
        ((EditText) handle.findViewById(R.id.edit_text)).setText("按图纸重做吊顶，三天内完成");
        click(handle.findViewById(R.id.right_tv));
        // An instruction without any confirmed person is refused with a toast.
        assertEquals("请确定涉及人员", ShadowToast.getTextOfLatestToast());
        RecyclerView people = handle.findViewById(R.id.rv_acceptance_personal);
        awaitRow(people, R.id.tv_node_acceptance_name, "王设计");
        // Three presses in a row must toggle the first cell checked, unchecked, checked; the last
        // state leaves one person confirmed.
        for (int mark : new int[]{R.drawable.person_checked, R.drawable.person_unchecked, R.drawable.person_checked}) {
            // Laying out before pressing gives the cell real coordinates; after pressing, the
            // rebound view shows the new mark.
            laidOut(handle, people);
            AppRunner.press(handle, people.findViewHolderForAdapterPosition(0).itemView); // a finger on the cell toggles its mark
            laidOut(handle, people);
            ImageView shown = people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_red_point);
            // getCreatedFromResId tells which drawable the mark was made from.
            assertEquals(mark, shadowOf(shown.getDrawable()).getCreatedFromResId());
        }
        click(handle.findViewById(R.id.right_tv));
        // Waits for the send to finish before delivering its result to the detail.
        Await.until("the instruction sent", handle::isFinishing);
        deliver(detail, toHandle, handle);

        // After the result, the detail reloads and shows the handled section with the instruction
        // text.
        Await.until("the problem shown handled", () -> detail.findViewById(R.id.deal_with_layout).getVisibility() == View.VISIBLE);
        assertEquals("按图纸重做吊顶，三天内完成", text(detail, R.id.deal_with_content));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_done).getVisibility());
        JsonObject problem = BackendServer.records().find("problems", "problemId", "1");
        // The backend marks the problem dealt with and stores the one confirmed person with id 1.
        assertTrue(problem.get("dealed").getAsBoolean());
        assertEquals(1, problem.getAsJsonArray("involvingPeoples").get(0).getAsJsonObject().get("objectId").getAsInt());
    }

    // 6. Statistics: the share of each problem type this month, for a department picked, and the problems behind one.
    @Test
    public void statisticsByTypeAndTheProblemsBehindAFigure() throws Exception {
        DealPeoblemsActivity problems = openProblems();
        click(problems.findViewById(R.id.statistics_iv));
        ProblemsStatisticsActivity statistics = follow(app, ProblemsStatisticsActivity.class);
        // The total label loads with a known prefix; later assertions rely on the first load
        // having arrived.
        Await.until("the total", () -> text(statistics, R.id.tvComplaintCount).startsWith("当前投诉总量"));
        // Before any choice the department shown is the whole company.
        assertEquals("示例装饰公司", text(statistics, R.id.tvProblemsStatisticsDepartment));
        RecyclerView shares = statistics.findViewById(R.id.rlv_rate);
        // The main-material share reads one problem for the company.
        assertEquals("1单", text(awaitRow(shares, R.id.tv_rate_name, "主材类"), R.id.tv_rate_num));

        click(statistics.findViewById(R.id.tvProblemsStatisticsDepartment));
        DepartmentPersonSelectActivity units = follow(app, DepartmentPersonSelectActivity.class);
        RecyclerView unitList = units.findViewById(R.id.rv_add_app_list);
        // Selects the engineering department by its add icon, then confirms.
        click(awaitRow(unitList, R.id.tv_app_name, "工程部").findViewById(R.id.iv_add_app));
        click(units.findViewById(R.id.right_tv));
        // Waits for the reload: the main-material share vanishes, engineering stays, design is
        // absent.
        Await.until("the engineering department's shares", () -> row(shares, R.id.tv_rate_name, "主材类") == null);
        assertEquals("工程部", text(statistics, R.id.tvProblemsStatisticsDepartment));
        assertNotNull(row(shares, R.id.tv_rate_name, "工程类"));
        assertNull(row(shares, R.id.tv_rate_name, "设计类"));

        click(statistics.findViewById(R.id.tvProblemsStatisticsDepartment));
        units = follow(app, DepartmentPersonSelectActivity.class);
        RecyclerView allUnits = units.findViewById(R.id.rv_add_app_list);
        // Switches to the design department the same way.
        click(awaitRow(allUnits, R.id.tv_app_name, "设计部").findViewById(R.id.iv_add_app));
        click(units.findViewById(R.id.right_tv));
        // Clicking the design share opens the list of problems behind it.
        click(awaitRow(shares, R.id.tv_rate_name, "设计类"));
        ProblemsListActivity list = follow(app, ProblemsListActivity.class);
        awaitRow(list.findViewById(R.id.content_view), R.id.tv_renovation_house_name, "阳光花园7栋1201");
        // Only design problems for that department appear; the other project's row does not.
        assertNull(row(list.findViewById(R.id.content_view), R.id.tv_renovation_house_name, "锦绣江南3栋602"));
    }

    // 6a. 投诉率 on a phone: under the gauges and the pie the type list shows, and a finger on 工程类 opens its problems.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void aFingerOnATypeShareOpensItsProblems() throws Exception {
        click(openProblems().findViewById(R.id.statistics_iv));
        ProblemsStatisticsActivity statistics = follow(app, ProblemsStatisticsActivity.class);
        RecyclerView shares = statistics.findViewById(R.id.rlv_rate);
        // Waits for the engineering share before laying out, so its row exists.
        awaitRow(shares, R.id.tv_rate_name, "工程类");
        laidOut(statistics, shares);
        View engineering = null;
        // Searches the laid-out children rather than the adapter, because only a child with window
        // coordinates can be pressed.
        for (int i = 0; i < shares.getChildCount(); i++) {
            if ("工程类".equals(text(shares.getChildAt(i), R.id.tv_rate_name))) engineering = shares.getChildAt(i);
        }
        assertNotNull("工程类 shows", engineering);
        // A real press on the row, at its coordinates, opens the engineering problem list.
        AppRunner.press(statistics, engineering);
        ProblemsListActivity list = follow(app, ProblemsListActivity.class);
        awaitRow(list.findViewById(R.id.content_view), R.id.tv_renovation_house_name, "翠湖天地2栋801");
    }

    // 6b. 投诉排行: the table's header names its four columns, and a 部门统计 row shows its four values side by side under them.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void complaintRankHeaderNamesItsColumnsAndARowLinesUpUnderIt() throws Exception {
        click(openProblems().findViewById(R.id.statistics_iv));
        ProblemsStatisticsActivity statistics = follow(app, ProblemsStatisticsActivity.class);
        // Switches the statistics page to its complaint-ranking table.
        AppRunner.press(statistics, statistics.findViewById(R.id.tvComplaintRanking));
        ListView table = statistics.findViewById(R.id.lvStatistics);
        awaitRow(table, R.id.tv_category_content, "工程部");
        laidOut(statistics, table);
        // Child 0 is the header and child 1 the first department row; first is that row's leftmost
        // cell, the reference for its line.
        View header = table.getChildAt(0), row = table.getChildAt(1), first = row.findViewById(R.id.tv_category_content);
        int[] heads = {R.id.tv_category, R.id.tv_number, R.id.tv_proportion, R.id.tv_rank};
        int[] cells = {R.id.tv_category_content, R.id.tv_complaint_number, R.id.tv_proportion_content, R.id.tv_rank_content};
        String[] words = {"类别", "投诉量", "占比", "排名"};
        // For each column the header text must match and both header and cell must show with
        // non-empty text.
        for (int i = 0; i < 4; i++) {
            View head = header.findViewById(heads[i]), cell = row.findViewById(cells[i]);
            assertEquals(words[i], text(header, heads[i]));
            assertTrue(words[i] + " shows", head.isShown() && cell.isShown() && !text(row, cells[i]).isEmpty());
            // The cell's horizontal centre must fall inside its header's span, e.g. header left
            // 100 width 80 accepts a centre of 130.
            int middle = AppRunner.inWindow(cell)[0] + cell.getWidth() / 2, left = AppRunner.inWindow(head)[0];
            assertTrue(words[i] + "'s value stands under it", middle > left && middle < left + head.getWidth());
            // The cell's vertical centre must fall inside the first cell's vertical span, so all
            // four values share one line.
            int line = AppRunner.inWindow(cell)[1] + cell.getHeight() / 2, top = AppRunner.inWindow(first)[1];
            assertTrue(words[i] + "'s value is on the row's line", line > top && line < top + first.getHeight());
        }
    }

    // 6c. 投诉排行 by post: a later post chosen, then a department picked; the posts reload with the first chosen, the only one marked.
    @Test
    public void postRankMarksOnlyTheFirstPostAfterADepartmentIsPicked() throws Exception {
        click(openProblems().findViewById(R.id.statistics_iv));
        ProblemsStatisticsActivity statistics = follow(app, ProblemsStatisticsActivity.class);
        AppRunner.press(statistics, statistics.findViewById(R.id.tvComplaintRanking));
        // Switches the ranking to posts; rows load asynchronously.
        click(statistics.findViewById(R.id.tvPostRank));
        RecyclerView posts = statistics.findViewById(R.id.rvPost);
        // Choosing a later post moves the mark off the first post.
        click(awaitRow(posts, R.id.tvPostName, "项目经理").findViewById(R.id.tvPostName));
        assertFalse(row(posts, R.id.tvPostName, "设计师").findViewById(R.id.tvPostName).isSelected());

        // Picking a department reloads the posts.
        click(statistics.findViewById(R.id.tvProblemsStatisticsDepartment));
        DepartmentPersonSelectActivity units = follow(app, DepartmentPersonSelectActivity.class);
        click(awaitRow(units.findViewById(R.id.rv_add_app_list), R.id.tv_app_name, "工程部").findViewById(R.id.iv_add_app));
        click(units.findViewById(R.id.right_tv));
        // After the reload the first post is marked again.
        Await.until("the posts reloaded", () -> row(posts, R.id.tvPostName, "设计师").findViewById(R.id.tvPostName).isSelected());
        // The previously chosen post and the other post are unmarked, so only one mark remains.
        assertFalse("项目经理 is no longer marked", row(posts, R.id.tvPostName, "项目经理").findViewById(R.id.tvPostName).isSelected());
        assertFalse(row(posts, R.id.tvPostName, "工程部门").findViewById(R.id.tvPostName).isSelected());
    }

    /**
     * Lets the pager's slide to the tapped tab run to its end: its time passes and the screen draws a
     * frame (a pager moves its pages as it draws, which Robolectric's frames do not do).
     */
    private static void slideEnded(Activity screen) {
        // Advances main-looper time by one second so the slide's animation runs its course.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View window = screen.getWindow().getDecorView();
        // Draws the whole window into an offscreen bitmap of its size; the pager moves its pages
        // during that draw.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs any work the draw posted.
        ShadowLooper.idleMainLooper();
    }

    /** The row's tag with this id: shown, small, in its row beside the house name and off the screen's edges. */
    private View smallTagBesideTheHouseName(View row, int id) {
        // The tag and the house name of the same row, so positions are compared within it.
        View tag = row.findViewById(id), name = row.findViewById(R.id.tv_renovation_house_name);
        // Density converts the dp limits to pixels; at density 2, 64 dp by 24 dp is 128 by 48 px.
        float dp = app.getResources().getDisplayMetrics().density;
        assertTrue("the tag shows", tag.isShown() && tag.getWidth() > 0 && tag.getHeight() > 0);
        assertTrue("the tag is small", tag.getWidth() <= 64 * dp && tag.getHeight() <= 24 * dp);
        int rowTop = AppRunner.inWindow(row)[1], tagTop = AppRunner.inWindow(tag)[1], nameTop = AppRunner.inWindow(name)[1];
        // The tag's top and bottom must both lie within the row's vertical span.
        assertTrue("the tag lies in its row", tagTop >= rowTop && tagTop + tag.getHeight() <= rowTop + row.getHeight());
        int middle = tagTop + tag.getHeight() / 2;
        // The tag's vertical centre must fall within the name's span, which puts it on the name's
        // line.
        assertTrue("the tag stands beside the house name", middle >= nameTop && middle <= nameTop + name.getHeight());
        RenovationScreens.offBothEdges(row, id);
        return tag;
    }

    /** Waits until the picture this avatar asked Glide for has come or failed; what the avatar then shows. */
    private static Drawable loaded(ImageView avatar) throws InterruptedException {
        // The request is read back from the view; until Glide sets one, it is null and the wait
        // continues.
        Await.until("the avatar's picture", () -> {
            Request load = new DrawableImageViewTarget(avatar).getRequest();
            // A failed load also ends the wait, so an avatar with none returns its placeholder.
            return load != null && (load.isComplete() || load.isFailed());
        });
        return avatar.getDrawable();
    }

    /** Sends a follow-up with this text from the follow-up screen. */
    private static void send(CreateProblemFollowActivity follow, String content) throws InterruptedException {
        ((EditText) follow.findViewById(R.id.et_content)).setText(content);
        click(follow.findViewById(R.id.right_tv));
        // The follow-up screen finishes only after the send succeeds.
        Await.until("the follow-up sent", follow::isFinishing);
    }

    /** Lays the screen out on its window, as the device does after this view changed; returns the window's view. */
    private static View laidOut(Activity activity, View changed) {
        // Marks the view that changed so the next layout pass reaches it.
        changed.requestLayout();
        View window = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Measures the decor view at the exact screen size, e.g. 720 by 1280 px, so children get
        // real sizes and positions.
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return window;
    }

    /** A finger drags up the middle of the window by a third of its height. */
    private static void swipeUp(View window) {
        // The drag starts two thirds down and moves up a third of the height, e.g. a 1200 px
        // window starts at y 800 and moves 400 px.
        AppRunner.drag(window, window.getWidth() / 2f, window.getHeight() * 2 / 3f, window.getHeight() / 3f);
        // Runs the scroll work the drag posted before positions are read again.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the report's project on the project list the report opens. */
    private void chooseProject(AddProblemActivity add, String project) throws InterruptedException {
        click(add.findViewById(R.id.rl_relevance_project));
        // The project list is started for a result; deliver returns the choice to the form.
        ShadowActivity.IntentForResult toProjects = started(add);
        RelevanceListActivity projects = open(RelevanceListActivity.class, toProjects);
        ListView projectRows = projects.findViewById(R.id.content_view);
        // Clicks the row's inner layout, which selects the project.
        awaitRow(projectRows, R.id.project_tv, project).findViewById(R.id.layout).performClick();
        click(projects.findViewById(R.id.right_tv));
        deliver(add, toProjects, projects);
        // The name is read from inside the form's content view, where the chosen project is shown.
        assertEquals(project, text(add.findViewById(android.R.id.content), R.id.tv_relevance_project_name));
    }

    /** Opens the problem screen on a type tab and the detail of the row of this project. */
    private DealProblemsDetailsActivity openDetail(Class<? extends Fragment> tab, int tabIndex, String project) throws Exception {
        DealPeoblemsActivity problems = openProblems();
        // The indicator's children are the tabs, by the given index.
        click(((ViewGroup) problems.findViewById(R.id.indicator)).getChildAt(tabIndex));
        ListView list = fragment(problems, tab).getView().findViewById(R.id.content_view);
        View row = awaitRow(list, R.id.tv_renovation_house_name, project);
        // Clicks the row through the list so its item click listener opens the detail.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return follow(app, DealProblemsDetailsActivity.class);
    }

    /** Picks the report's first problem type and, once they have loaded, its first source. */
    private static void pickTypeAndSource(AddProblemActivity add) throws Exception {
        click(add.findViewById(R.id.rl_problem_type));
        pick(1);
        // The sources load asynchronously and the source dialog shows only after that, so the
        // click is retried until a dialog is showing.
        Await.until("the problem sources", () -> {
            click(add.findViewById(R.id.rl_problem_resource));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Picks the first source in the dialog just shown.
        pick(1);
    }
}
