package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.job.fragment.activity.RelevanceListActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.view.ItemsGridView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Problem handling, from the home grid's problem screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProblemHandlingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoginTest.logIn(app, "13800000041", "414141");
    }

    // 1. The four type tabs list their problems; a keyword filter narrows the engineering list.
    @Test
    public void browsesProblemsByTypeAndFiltersByKeyword() throws Exception {
        DealPeoblemsActivity problems = Robolectric.buildActivity(DealPeoblemsActivity.class).setup().get();
        View design = fragment(problems, ProblemsWithDesignFragment.class).getView();
        awaitRow(design.findViewById(R.id.content_view), "阳光花园7栋1201");
        assertEquals("设计类: 1单", text(design, R.id.tv_customer_count));

        ((ViewGroup) problems.findViewById(R.id.indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View engineering = fragment(problems, ProblemsWithEngineeringFragment.class).getView();
        ListView list = engineering.findViewById(R.id.content_view);
        awaitRow(list, "阳光花园7栋1201");

        engineering.findViewById(R.id.tv_filter).performClick();
        ShadowActivity.IntentForResult toFilter = shadowOf(problems).getNextStartedActivityForResult();
        assertEquals(MyCustomerFilterActivity.class.getName(), toFilter.intent.getComponent().getClassName());
        MyCustomerFilterActivity filter = Robolectric.buildActivity(MyCustomerFilterActivity.class, toFilter.intent).setup().get();
        ((EditText) filter.findViewById(R.id.search_edit)).setText("瓷砖");
        filter.findViewById(R.id.tv_my_customer_ok).performClick();
        shadowOf(problems).receiveResult(toFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Await.until("the filtered list emptied", () -> engineering.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertNull(row(list, "阳光花园7栋1201"));
    }

    // 2. A problem reported on a project: type, source, the people involved, text and a photo.
    @Test
    public void reportsAProblemWithPeopleAndAPhoto() throws Exception {
        System.setProperty("picker.dir", gallery().getAbsolutePath());
        DealPeoblemsActivity problems = Robolectric.buildActivity(DealPeoblemsActivity.class).setup().get();
        problems.findViewById(R.id.add_iv).performClick();
        AddProblemActivity add = Robolectric.buildActivity(AddProblemActivity.class, next(app)).setup().get();

        add.findViewById(R.id.right_tv).performClick();
        assertEquals("请填写问题阐述", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.rl_relevance_project).performClick();
        Intent toProjects = shadowOf(add).getNextStartedActivityForResult().intent;
        RelevanceListActivity projects = Robolectric.buildActivity(RelevanceListActivity.class, toProjects).setup().get();
        ListView projectRows = projects.findViewById(R.id.content_view);
        Await.until("the projects", () -> rowWith(projectRows, R.id.project_tv, "锦绣江南3栋602") != null);
        rowWith(projectRows, R.id.project_tv, "锦绣江南3栋602").findViewById(R.id.layout).performClick();
        projects.findViewById(R.id.right_tv).performClick();
        deliver(add, toProjects, projects);
        assertEquals("锦绣江南3栋602", text(add.findViewById(android.R.id.content), R.id.tv_relevance_project_name));

        add.findViewById(R.id.rl_problem_type).performClick();
        pick(1);
        Await.until("the problem sources", () -> {
            add.findViewById(R.id.rl_problem_resource).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(1);
        assertEquals("巡检发现", ((EditText) add.findViewById(R.id.et_problem_source)).getText().toString());

        ItemsGridView people = add.findViewById(R.id.igv_relevance_persons);
        people.performItemClick(null, 0, 0);
        Intent toPeople = shadowOf(add).getNextStartedActivityForResult().intent;
        PersonSelectActivity select = Robolectric.buildActivity(PersonSelectActivity.class, toPeople).setup().get();
        RecyclerView candidates = select.findViewById(R.id.rv_add_app_list);
        Await.until("the project's engineering staff", () -> personRow(candidates, "周监理") != null);
        personRow(candidates, "周监理").performClick();
        select.findViewById(R.id.right_tv).performClick();
        deliver(add, toPeople, select);

        ((ItemsGridView) add.findViewById(R.id.pic_gv)).performItemClick(null, 0, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo).performClick();
        Intent toGallery = shadowOf(add).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity gallery = Robolectric.buildActivity(MultiImageSelectorActivity.class, toGallery).setup().get();
        ViewGroup galleryRoot = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ListView photos = (ListView) galleryRoot.getChildAt(1);
        photos.performItemClick(null, 0, 0);
        galleryRoot.getChildAt(0).performClick();
        deliver(add, toGallery, gallery);

        ((EditText) add.findViewById(R.id.et_content)).setText("阳台推拉门关不严");
        add.findViewById(R.id.right_tv).performClick();
        Await.until("the report sent", add::isFinishing);

        JsonObject problem = BackendServer.records().find("problems", "content", "阳台推拉门关不严");
        assertEquals("ENGINEERING", problem.get("problemType").getAsString());
        assertEquals(42, problem.get("projectId").getAsInt());
        assertEquals("巡检发现", problem.get("problemSource").getAsString());
        assertEquals(42, problem.getAsJsonArray("involvingPeoples").get(0).getAsJsonObject().get("objectId").getAsInt());
        assertEquals(1, problem.getAsJsonArray("problemImages").size());
        assertEquals(41, problem.get("entryUserId").getAsInt());
    }

    /** Hands the result the opened screen finished with back to the screen that opened it. */
    static void deliver(Activity opener, Intent request, Activity opened) {
        shadowOf(opener).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list row whose house name is this text; null when none is. */
    static View row(ListView list, String houseName) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_renovation_house_name);
            if (name instanceof TextView && houseName.contentEquals(((TextView) name).getText())) return list.getChildAt(i);
        }
        return null;
    }

    static View awaitRow(ListView list, String houseName) throws InterruptedException {
        Await.until("a row of " + houseName, () -> row(list, houseName) != null);
        return row(list, houseName);
    }

    static Intent next(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    /** Sets the option wheels of the picker on screen (in order) and confirms it. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        int w = 0;
        for (int value : values) {
            while (wheels.get(w).getVisibility() != View.VISIBLE) w++;
            wheels.get(w++).setValue(value);
        }
        click(dialog.getWindow().getDecorView(), "确定");
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    static void click(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) v.performClick();
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), label);
        }
    }

    static View rowWith(ListView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The picker row showing this name. */
    static View personRow(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(R.id.tv_app_name);
            if (label instanceof TextView && name.contentEquals(((TextView) label).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The device's gallery stand-in: a folder holding one photo of the site. */
    static File gallery() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        folder.mkdirs();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(120, 144, 156));
        try (FileOutputStream out = new FileOutputStream(new File(folder, "site.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return folder;
    }
}
