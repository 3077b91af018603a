/*
 * Tests the profile screens. On the signed-in user's own profile it adds and deletes qualification
 * photos and replaces the avatar. It also covers another user's read-only profile, with the phone
 * shown or hidden by a company setting, a customer's profile, and an unknown user id that closes
 * the screen. Photo pickers are never run: the test takes the intent the screen started for a
 * result and answers it with receiveResult. The crop screen is the exception; it is built and
 * submitted so its real result can be passed back. me() reads the signed-in account's live server
 * record, so each wait sees the server's latest state.
 */
package com.dorderia.renovation.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.mine.fragment.activity.CInfoActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.view.imagepreview.cropImage.ClipPictureActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    private File galleryPhoto(String name) throws Exception {
        return AppRunner.photo(new File(app.getFilesDir(), name), 40, 30, Color.GREEN);
    }

    /** Clicks a grid cell the way a finger would: through the adapter's view for it. */
    private static void clickCell(GridView grid, int position) {
        // The cell view comes from the adapter rather than the grid, so the click works even when
        // the grid has no laid-out child at that position. The adapter's own item id is passed
        // along.
        ListAdapter adapter = grid.getAdapter();
        View cell = adapter.getView(position, null, grid);
        grid.performItemClick(cell, position, adapter.getItemId(position));
    }

    private JsonObject me() {
        return BackendServer.records().find("users", "username", "13800000003");
    }

    @Test
    public void ownProfileChangesAvatarAndAddsAndDeletesQualificationPhotos() throws Exception {
        // The password is read from the server's record, so the test follows whatever that account
        // was seeded with.
        MainActivity main = LoginTest.openMain(app, "13800000003", me().get("password").getAsString());
        main.findViewById(R.id.info_rl).performClick();
        InfoActivity info = follow(app, InfoActivity.class);
        Await.until("the profile", () -> "李工程".equals(text(info, R.id.name_tv)));
        assertEquals("工程部", text(info, R.id.zone_tv));

        // Qualification photos: edit, the "add" cell, two photos from the gallery stand-in, save.
        info.findViewById(R.id.right_tv).performClick();
        GridView grid = info.findViewById(R.id.image_content);
        // The last cell of the grid is the add cell, so the count minus one picks it.
        clickCell(grid, grid.getAdapter().getCount() - 1);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(galleryPhoto("q1.png").getAbsolutePath());
        picked.add(galleryPhoto("q2.png").getAbsolutePath());
        // The picker's answer is a list of paths under "select_result". Two photos plus the add
        // cell gives the count of 3.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(3, grid.getAdapter().getCount());
        Await.clicksEnabled();
        info.findViewById(R.id.right_tv).performClick();
        Await.until("the photos kept by the server", () -> me().getAsJsonArray("qualificationList").size() == 2);
        // After the save, the grid reloads, and its first item must be marked as coming from the
        // network.
        Await.until("the grid reloaded from the server",
                () -> grid.getAdapter().getCount() == 3 && ((GridImgBean) grid.getAdapter().getItem(0)).getIsFromNet());

        // Delete the first one through its delete mark while editing.
        Await.clicksEnabled();
        info.findViewById(R.id.right_tv).performClick();
        // A second press on right_tv enters editing again; idling lays out the cells so the first
        // cell's delete mark can be read.
        ShadowLooper.idleMainLooper();
        View mark = grid.getChildAt(0).findViewById(R.id.delete_pic);
        assertTrue("the delete mark shows while editing", mark.isShown());
        mark.performClick();
        Await.until("the photo deleted on the server", () -> me().getAsJsonArray("qualificationList").size() == 1);

        // Avatar: camera/gallery popup, the crop screen, then the upload.
        changeAvatar(info, galleryPhoto("face.png"));
        // The avatar kept on the device must equal the one the server stored.
        assertEquals(me().get("avatar").getAsString(), AuthManager.getAvatar(app));
    }

    /** On the signed-in user's own profile: his picture, 从相册选择, this photo, the crop screen's 确定, the upload. */
    public static void changeAvatar(InfoActivity info, File photo) throws InterruptedException {
        // The pick result carries a file URI, and the screen answers it by starting the crop
        // screen for a result. The crop screen is built with that intent, and its result code and
        // intent are handed back to the profile. The wait ends once AuthManager holds a non-empty
        // avatar.
        Application app = info.getApplication();
        Await.clicksEnabled();
        info.findViewById(R.id.picture_rl).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ClipPictureActivity.class.getName(), crop.getComponent().getClassName());
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, crop).setup().get();
        clip.findViewById(R.id.tv_submit).performClick();
        shadowOf(info).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        Await.until("the avatar uploaded and kept", () -> !TextUtils.isEmpty(AuthManager.getAvatar(app)));
    }

    @Test
    public void otherUsersProfileIsReadOnlyWithPhoneOnlyWhereCompanyAllows() throws Exception {
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");
        InfoActivity.toActivity(main, "2");
        InfoActivity other = follow(app, InfoActivity.class);
        Await.until("the profile", () -> "赵设计".equals(text(other, R.id.name_tv)));
        assertEquals("13800000002", text(other, R.id.phone_tv));
        assertEquals("女", text(other, R.id.sex_tv));
        // For another user's profile, the edit button is hidden and the picture row does not take
        // clicks.
        assertEquals(View.GONE, other.findViewById(R.id.right_tv).getVisibility());
        assertFalse(other.findViewById(R.id.picture_rl).isClickable());

        JsonObject company = BackendServer.records().find("companies", "companyId", "1");
        company.addProperty("showPhoneNumber", false);
        // The company flag is restored in finally, so an assertion failure cannot leave phone
        // numbers hidden for the tests that follow.
        try {
            InfoActivity.toActivity(main, "2");
            InfoActivity hidden = follow(app, InfoActivity.class);
            Await.until("the profile", () -> "赵设计".equals(text(hidden, R.id.name_tv)));
            assertEquals(View.GONE, hidden.findViewById(R.id.phone_rl).getVisibility());
            // With the flag off, the phone row is gone and its text is not the number.
            assertNotEquals("13800000002", text(hidden, R.id.phone_tv));
        } finally {
            company.addProperty("showPhoneNumber", true);
        }

        // A customer's profile (opened from problem handling) with birthday, age and hobbies.
        CInfoActivity.toActivity(main, "101");
        CInfoActivity customer = follow(app, CInfoActivity.class);
        Await.until("the customer profile", () -> "陈业主".equals(text(customer, R.id.tv_name)));
        assertEquals("3-15", text(customer, R.id.tv_birthday));
        assertEquals("30-40岁", text(customer, R.id.tv_age));
        ViewGroup hobbies = customer.findViewById(R.id.lv_hobby);
        // The customer with id 101 has two hobbies, each shown as one child of the hobby layout.
        assertEquals(2, hobbies.getChildCount());
    }

    @Test
    public void profileOfAnUnknownUserClosesWithAMessage() throws Exception {
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");
        // Id 99 has no user on the server, so the screen shows the failure toast and finishes
        // itself.
        InfoActivity.toActivity(main, "99");
        InfoActivity gone = follow(app, InfoActivity.class);
        Await.until("the screen closed", gone::isFinishing);
        assertEquals("获取个人信息失败", ShadowToast.getTextOfLatestToast());
    }
}
