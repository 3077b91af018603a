/*
 * Drives the site-inspection screens end to end against the seeded backend records. A project
 * manager login or a supervisor login reaches a site's inspection list, either by building the
 * site list directly or through the home grid. From there each test adds an inspection with a
 * camera photo and a remark, shares a record, calls the customer, or checks the site list's
 * layout. An added inspection ends either as a stored record, or as a local draft when no place is
 * set. Screens are opened from the intents the app starts and built with Robolectric. Results are
 * handed back by receiveResult so the opener reloads its list.
 */
package com.dorderia.renovation.ui.renovation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.sitelive.CreateSiteCheck;
import com.dorderia.renovation.ui.renovation.sitelive.SiteDetailActivity;
import com.dorderia.renovation.ui.renovation.sitelive.SiteLiveActivity;
import com.dorderia.renovation.widget.SharePopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteInspectionTest {

    /**
     * Robolectric's application for the running test; the shadows read started intents, popups and
     * permissions from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so a place set by one test is cleared here.
        // Without this the draft test, which sets no place, would run with the previous test's
        // place.
        System.clearProperty("amap.location");
    }

    /** Logs in as 何项目 (a project manager) and opens the project's inspections from the list of sites. */
    private SiteDetailActivity openSite(String customer) throws Exception {
        // Logs in as the project manager account, then builds the site list screen directly
        // instead of going through the home grid.
        RenovationScreens.logIn(app, "13800000013");
        return openSite(Robolectric.buildActivity(SiteLiveActivity.class).setup().get(), customer);
    }

    /** 周监理, company 1's supervisor, from the login form (with the camera and location allowed): 应用 → 工地巡查. */
    private SiteLiveActivity supervisorsSites() throws Exception {
        // This account has its own password rather than the shared default, so the three-argument
        // openHome is used.
        RecyclerView grid = RenovationScreens.openHome(app, "13800000042", "424242").findViewById(R.id.rv_renovation);
        RenovationScreens.tap(grid, RenovationScreens.awaitRow(grid, R.id.tv_action_name, "工地巡查"));
        return RenovationScreens.follow(app, SiteLiveActivity.class);
    }

    /** Opens the project's inspections from this list of sites. */
    private SiteDetailActivity openSite(SiteLiveActivity sites, String customer) throws Exception {
        ListView list = sites.findViewById(R.id.lv_site_live_list);
        // The list's rows prefix the customer's name with "客户：", so the match text carries the
        // same prefix.
        android.view.View row = RenovationScreens.awaitRow(list, R.id.tv_site_live_customer_name, "客户：" + customer);
        // Clicks through the list's item listener at the row's adapter position, as a tap on the
        // row would; follow then builds the detail screen from the intent this starts.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return RenovationScreens.follow(app, SiteDetailActivity.class);
    }

    /** Picks WeChat on the share board now showing; returns what the app handed to ShareSDK. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> shareToWechat(Application app) throws Exception {
        // A package with this name is registered with the package manager so the share board finds
        // the app installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        PopupWindow board = shadowOf(app).getLatestPopupWindow();
        // the board's own listener (the toasts) still runs; this only notes the shared fields on the way
        Field listener = SharePopupWindow.class.getDeclaredField("platformListener");
        listener.setAccessible(true);
        Object toasts = listener.get(board);
        Map<String, Object> shared = new HashMap<>();
        // The proxy stands in the board's listener field, so every callback passes through it
        // before reaching the saved listener.
        listener.set(board, Proxy.newProxyInstance(PlatformActionListener.class.getClassLoader(),
                new Class<?>[]{PlatformActionListener.class}, (proxy, method, args) -> {
                    // The third argument of onComplete is the map of shared fields; it is copied
                    // out before the call is forwarded.
                    if (method.getName().equals("onComplete")) shared.putAll((Map<String, Object>) args[2]);
                    // Forwards every call, with its arguments, to the board's own listener and
                    // returns its result, so the success toast still shows.
                    return method.invoke(toasts, args);
                }));
        board.getContentView().findViewById(R.id.iv_share_wx).performClick();
        // Idles the main looper so the work the share click posted has run before the captured map
        // is returned.
        ShadowLooper.idleMainLooper();
        return shared;
    }

    /** Taps the add cell, takes a photo with the camera and hands it back. */
    private static void takePhoto(Application app, CreateSiteCheck create) throws Exception {
        // FileProvider keeps the folders of the first test run in a static cache; each test has its own.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        GridView photos = create.findViewById(R.id.pic_gv);
        // With three columns the add cell is the last adapter item; the index below depends on the
        // grid using the adapter's full count.
        assertEquals(3, photos.getNumColumns()); // the adapter sizes its cells for three across
        // Lays the grid out tall so the add cell exists as a child view and can be passed to
        // performItemClick.
        RenovationScreens.tall(photos);
        int add = photos.getAdapter().getCount() - 1;
        photos.performItemClick(photos.getChildAt(add), add, 0);
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.take_photo).performClick();
        // The take-photo button starts a capture intent; it is read here so it can later be
        // answered with RESULT_OK.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture into the newest file the app prepared
        File[] prepared = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Keeps the file with the greatest modification time; with >= a later file in the listing
        // wins a tie. The listing must not be empty, or prepared[0] fails.
        File shot = prepared[0];
        for (File f : prepared) if (f.lastModified() >= shot.lastModified()) shot = f;
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent because the picture is already in the prepared file.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void inspectionWithPhotoRemarkAndPlaceIsPostedAndListed() throws Exception {
        SiteDetailActivity site = openSite("张先生");
        ListView lives = site.findViewById(R.id.list_content_view);
        // Waits for the seeded inspections to load, so the list is filled before a new one is
        // added and checked.
        Await.until("earlier inspections", () -> RenovationScreens.rowTexts(lives, R.id.content_tv).contains("水电开槽完成，线管走向规范"));

        System.setProperty("amap.location", "31.188,121.437,上海市徐汇区漕溪北路88号");
        click(site, R.id.add_iv);
        Intent toCreate = shadowOf(app).getNextStartedActivity();
        CreateSiteCheck create = Robolectric.buildActivity(CreateSiteCheck.class, toCreate).setup().get();
        assertEquals("刷新", AppRunner.drawnText(create.findViewById(R.id.iv_refresh))); // the location refresh has no art: its word
        click(create, R.id.right_tv);
        // Saving with no photo leaves the create screen open, so the photo is required.
        assertTrue(!create.isFinishing()); // no photo yet

        takePhoto(app, create);
        ((EditText) create.findViewById(R.id.et_remark)).setText("瓷砖铺贴平整");
        click(create, R.id.right_tv);
        // The screen finishes only after the post succeeds, so records are read after this point.
        Await.until("inspection posted", create::isFinishing);

        List<JsonObject> posted = BackendServer.records().where("lives", "content", "瓷砖铺贴平整");
        assertEquals(1, posted.size());
        // The new record carries the site's project id and the place text set in the property
        // above, with one image for the one photo taken.
        assertEquals("103", posted.get(0).get("projectId").getAsString());
        assertEquals("上海市徐汇区漕溪北路88号", posted.get(0).get("location").getAsString());
        assertEquals(1, posted.get(0).getAsJsonArray("liveImageList").size());

        // Hands the create screen's result back to the site screen, which then lists the new
        // inspection.
        shadowOf(site).receiveResult(toCreate, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertTrue(RenovationScreens.rowTexts(lives, R.id.content_tv).contains("瓷砖铺贴平整"));
    }

    @Test
    public void companyOnesSupervisorAddsAnInspectionOnASiteUnderConstruction() throws Exception {
        SiteDetailActivity site = openSite(supervisorsSites(), "陈先生");
        // Confirms the supervisor reached the right site before adding to it.
        assertEquals("阳光花园7栋1201", RenovationScreens.text(site, R.id.house_address));

        System.setProperty("amap.location", "31.2,121.4,上海市闵行区阳光花园");
        AppRunner.press(site, site.findViewById(R.id.add_rl)); // 添加
        CreateSiteCheck create = RenovationScreens.follow(app, CreateSiteCheck.class);
        takePhoto(app, create);
        ((EditText) create.findViewById(R.id.et_remark)).setText("吊顶龙骨已完成");
        click(create, R.id.right_tv);
        // Waits on the stored record rather than on the screen finishing, so the record's project
        // and user ids can be checked first.
        Await.until("inspection stored", () -> !BackendServer.records().where("lives", "content", "吊顶龙骨已完成").isEmpty());
        JsonObject posted = BackendServer.records().where("lives", "content", "吊顶龙骨已完成").get(0);
        assertEquals("41", posted.get("projectId").getAsString());
        // The stored user id is the supervisor's, not the project manager's.
        assertEquals("42", posted.get("userId").getAsString());

        Await.until("inspection posted", create::isFinishing);
        // The create screen's own starting intent is used as the request, because follow consumed
        // the started intent.
        shadowOf(site).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertTrue(RenovationScreens.rowTexts(site.findViewById(R.id.list_content_view), R.id.content_tv).contains("吊顶龙骨已完成"));
    }

    @Test
    public void inspectionWithoutAPlaceIsKeptAsADraft() throws Exception {
        // No place property is set in this test, so saving asks whether to keep a draft.
        SiteDetailActivity site = openSite("孙先生");
        click(site, R.id.add_iv);
        CreateSiteCheck create = RenovationScreens.follow(app, CreateSiteCheck.class);
        takePhoto(app, create);
        ((EditText) create.findViewById(R.id.et_remark)).setText("竣工保洁未完成");
        click(create, R.id.right_tv);
        // Confirming the dialog keeps the inspection locally; nothing reaches the backend, as the
        // next lines check.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(create.isFinishing());
        assertTrue(BackendServer.records().where("lives", "content", "竣工保洁未完成").isEmpty());
        List<ProjectDraftEntity> drafts = ProjectDraftEntity.getAllProjectDraftEntity(13);
        // Reads the last draft returned, which this test takes to be the one it just saved.
        ProjectDraftEntity draft = drafts.get(drafts.size() - 1);
        assertEquals(105, draft.getProjectId());
        assertEquals("竣工保洁未完成", draft.getComment());
        assertEquals(1, draft.getImagePathList().size());
    }

    @Test
    public void aRecordIsSharedToWechatAndTheCustomerIsCalled() throws Exception {
        SiteDetailActivity site = openSite("张先生");
        ListView lives = site.findViewById(R.id.list_content_view);
        View record = RenovationScreens.awaitRow(lives, R.id.content_tv, "水电开槽完成，线管走向规范");
        GridView photos = record.findViewById(R.id.image_content);
        // the record's photos sit three to a row, spaced and off the screen's edge, as the other photo grids
        assertEquals(3, photos.getNumColumns());
        // The first photo's left edge lies right of the window's edge, and rows are spaced
        // vertically.
        assertTrue(photos.getVerticalSpacing() > 0 && AppRunner.inWindow(photos.getChildAt(0))[0] > 0);
        record.findViewById(R.id.iv_site_detail_share).performClick();
        Map<String, Object> shared = shareToWechat(app);
        String project = ((TextView) site.findViewById(R.id.house_address)).getText().toString();
        // The shared text embeds the address shown on the site screen, read back from that view.
        assertEquals("我在装修，" + project + "的装修进度，快来看看吧", shared.get("text"));
        assertEquals("https://web.example/liveShare.html?liveId=1", shared.get("url"));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());

        // With the call permission granted, tapping the number starts a call intent directly; the
        // test then reads that intent's tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(site, R.id.customer_phone);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("13900000103", ((TextView) site.findViewById(R.id.customer_phone)).getText().toString());
        assertEquals("tel:13900000103", call.getDataString());
    }

    @Test
    public void theSiteListsSearchButtonSaysSoAndItsRowsShowEachSitesState() throws Exception {
        SiteLiveActivity sites = supervisorsSites();
        ListView list = sites.findViewById(R.id.lv_site_live_list);
        // Scrolls the row into the window's own layout so its positions are those the user sees.
        View row = RenovationScreens.scrolledTo(list, R.id.tv_site_live_customer_name, "客户：陈先生");
        float dp = app.getResources().getDisplayMetrics().density;
        // a row's texts stand off the screen's edges
        RenovationScreens.offBothEdges(row, R.id.tv_site_live_house_name, R.id.tv_site_live_customer_name, R.id.tv_site_live_type,
                R.id.tv_site_live_current_process, R.id.tv_site_live_date, R.id.tv_site_live_customer_number);
        // the site's mark is small but shows, in the colour of a site not yet settled
        View mark = row.findViewById(R.id.iv_settlementStatus);
        // The mark must have a size and be at most 24dp high; at a density of 3 that allows up to
        // 72 pixels.
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0 && mark.getHeight() <= 24 * dp);
        assertEquals(app.getColor(R.color.yellowf5d247), ((ColorDrawable) mark.getBackground()).getColor());

        // the title bar's right button opens the search bar, and says so
        RenovationScreens.searchOpensFromTheTitleBar(sites);
    }
}
