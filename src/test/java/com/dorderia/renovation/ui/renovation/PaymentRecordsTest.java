/*
 * Robolectric tests of the payment records screen. They walk from login to a customer's cost
 * screen, open the records list, and drive the pay form through its validation toasts, the
 * payment-type tags, the amount, the note and two picked photos. After each send the test waits
 * for the form to finish, then reads the saved record from the backend's record store and checks
 * its fields and image count. Edits and deletes go through the same form, reached from the list
 * row. Both tests share one backend, so each deletes the record it added; this keeps the first
 * test's count of the project's records at the seeded two.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.ContributionRecordActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.PayMoneyActivity;
import com.dorderia.renovation.ui.renovation.negotiation.ProjectCostInformationActivity;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest {

    /**
     * The application every helper navigates from and whose started activities the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 陈设计, from the login form: 我的客户 → 在建 → 张先生 → 费用信息 → 缴费记录. */
    private ContributionRecordActivity openRecords() throws Exception {
        // The last argument picks a function by its position in the grid. The follow on the next
        // line expects the cost screen, so a change in grid order breaks navigation here.
        RenovationScreens.openFunction(app, R.id.tv_on_building, "张先生", 1); // 费用信息
        // Each follow takes the activity started by the previous click, so the click and follow
        // calls must keep this order.
        click(RenovationScreens.follow(app, ProjectCostInformationActivity.class), R.id.payment_records);
        return RenovationScreens.follow(app, ContributionRecordActivity.class);
    }

    /** The colours a payment-type tag shows: its text's, and its background's drawn beside the text. */
    private static List<Integer> look(View tag) {
        // The tag must be a ViewGroup whose first child is the TextView; anything else fails the
        // casts.
        TextView word = (TextView) ((ViewGroup) tag).getChildAt(0);
        // The word must already be laid out, because Bitmap.createBitmap throws on a zero width or
        // height.
        Bitmap drawn = Bitmap.createBitmap(word.getWidth(), word.getHeight(), Bitmap.Config.ARGB_8888);
        word.draw(new Canvas(drawn));
        // The sampled x lies inside the left padding, where no glyph is drawn, so it reads the
        // background. For example, padding 20 samples x = 10 at mid-height.
        return Arrays.asList(word.getCurrentTextColor(), drawn.getPixel(word.getPaddingLeft() / 2, word.getHeight() / 2));
    }

    /**
     * Clicks the form's right title action and blocks until the activity finishes; finishing is
     * the only sign here that the save or update went through.
     */
    private static void send(PayMoneyActivity pay) throws InterruptedException {
        click(pay, R.id.right_tv);
        Await.until("payment sent", pay::isFinishing);
    }

    /**
     * Native graphics mode is needed so that look() draws real pixels instead of blank bitmaps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paymentsAreAddedEditedAndDeleted() throws Exception {
        ContributionRecordActivity records = openRecords();
        ListView list = records.findViewById(R.id.listView);

        // The list's right title action opens an empty form for a new payment.
        click(records, R.id.right_tv);
        PayMoneyActivity pay = RenovationScreens.follow(app, PayMoneyActivity.class);
        // The form checks the type before the amount, so the first empty send reports the missing
        // type.
        click(pay, R.id.right_tv);
        assertEquals("请选择缴费类型", ShadowToast.getTextOfLatestToast());
        TagFlowLayout types = pay.findViewById(R.id.flowlayout);
        AppRunner.press(pay, types.getChildAt(0)); // 首期
        // Pressing a second tag deselects the first, so only one type is chosen at a time.
        AppRunner.press(pay, types.getChildAt(1)); // 中期, chosen now: its text and background differ from 首期's
        // Each list holds the text colour at index 0 and the background pixel at index 1, compared
        // pairwise below.
        List<Integer> chosen = look(types.getChildAt(1)), other = look(types.getChildAt(0));
        assertNotEquals(chosen.get(0), other.get(0));
        assertNotEquals(chosen.get(1), other.get(1));
        click(pay, R.id.right_tv);
        assertEquals("请填写缴费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.tv_money)).setText("100800");
        ((EditText) pay.findViewById(R.id.et_change_reason)).setText("中期款转账");
        // The photo files are written under their own cache subdirectory, so each test's picks
        // stay apart.
        RenovationScreens.pickTwoPhotos(pay, new File(app.getCacheDir(), "payment"));
        send(pay);
        // The note is unique to this test, so looking the record up by note finds exactly the one
        // just sent.
        JsonObject saved = RenovationScreens.record("paymentRecords", "paymentNote", "中期款转账");
        // Project 103 is the project the navigation in openRecords reached; the second tag maps to
        // the middle payment type.
        assertEquals("103", saved.get("projectId").getAsString());
        assertEquals("MEDIUM_PAYMENT", saved.get("paymentType").getAsString());
        assertEquals("100800", saved.get("paymentAmount").getAsString());
        assertEquals(2, saved.getAsJsonArray("paymentRecordImages").size());

        // back on the list, the new record shows its photos: a press on one opens it, a press
        // beside them or on its text opens the record for editing
        shadowOf(records).receiveResult(new Intent(app, PayMoneyActivity.class), Activity.RESULT_OK, null);
        // Waits until the reloaded list shows a row with the new note; the forwarded result above
        // is what triggers the reload.
        View row = RenovationScreens.awaitRow(list, R.id.tv_remark, "中期款转账");
        // A fresh layout pass and 100 ms of looper time give the row's photo grid real bounds
        // before the presses by position.
        list.requestLayout(); // laid out on the window again, as the phone shows it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Clearing the queue makes awaitNextStarted return the preview rather than the gallery
        // opened earlier.
        shadowOf(app).clearNextStartedActivities(); // the gallery, opened for the photos
        ViewGroup photos = row.findViewById(R.id.igv_imgs);
        AppRunner.press(records, photos.getChildAt(1));
        Intent preview = AppRunner.awaitNextStarted(app, 2000);
        // The index is zero-based, so pressing the second photo sends 1.
        assertEquals(1, preview.getIntExtra("image_index", -1));
        // the preview gets the second stored photo's address, and the upload host serves a picture there
        String stored = saved.getAsJsonArray("paymentRecordImages").get(1).getAsJsonObject().get("originalUrl").getAsString();
        // The address is the stored relative path prefixed with the upload host, as the next
        // assertion checks.
        String address = preview.getStringArrayListExtra("image_urls").get(1);
        assertEquals("https://uploads.example/" + stored, address);
        // This opens a real connection; decodeStream returns null for bytes that are not an image,
        // so a non-null result proves a picture is served.
        try (InputStream picture = new URL(address).openStream()) {
            assertNotNull(BitmapFactory.decodeStream(picture));
        }
        // The press lands on an empty cell of the photo grid, which falls through to the row and
        // opens the form for editing.
        AppRunner.press(records, photos.getChildAt(1), 1); // where a third photo would be
        assertEquals(PayMoneyActivity.class.getName(), AppRunner.awaitNextStarted(app, 2000).getComponent().getClassName());
        AppRunner.press(records, row.findViewById(R.id.tv_contribution_type));
        // Robolectric does not launch started activities itself, so the edit form is built by hand
        // from the started intent.
        PayMoneyActivity edit = Robolectric.buildActivity(PayMoneyActivity.class, AppRunner.awaitNextStarted(app, 2000)).setup().get();
        EditText amount = edit.findViewById(R.id.tv_money);
        amount.setText("100000");
        send(edit);
        // The record is looked up by its id because the edit keeps the id and changes the amount
        // from 100800 to 100000.
        assertEquals("100000", RenovationScreens.record("paymentRecords", "paymentRecordId",
                saved.get("paymentRecordId").getAsString()).get("paymentAmount").getAsString());

        // A plain item click opens the same form, used here for the delete path.
        list.performItemClick(row, list.getPositionForView(row), 0);
        PayMoneyActivity remove = RenovationScreens.follow(app, PayMoneyActivity.class);
        click(remove, R.id.tv_delete);
        // Deletion asks for confirmation; its enter button is what sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("payment deleted", remove::isFinishing);
        // record returns null once no stored record matches the id.
        assertNull(RenovationScreens.record("paymentRecords", "paymentRecordId", saved.get("paymentRecordId").getAsString()));
        assertEquals(2, BackendServer.records().where("paymentRecords", "projectId", "103").size()); // the seeded two
        ShadowLooper.idleMainLooper();
    }

    /** Two photos picked for a new payment, the first in the grid (the later pick) deleted: only the other one is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the test above: one sandbox, one stand-in server
    public void aPhotoDeletedFromTheFormIsNotSent() throws Exception {
        // Uses the same navigation and cleanup as the test above, so the project's record count is
        // unchanged afterwards.
        ContributionRecordActivity records = openRecords();
        click(records, R.id.right_tv);
        PayMoneyActivity pay = RenovationScreens.follow(app, PayMoneyActivity.class);
        AppRunner.press(pay, ((TagFlowLayout) pay.findViewById(R.id.flowlayout)).getChildAt(0)); // 首期
        ((EditText) pay.findViewById(R.id.tv_money)).setText("2000");
        ((EditText) pay.findViewById(R.id.et_change_reason)).setText("首期款一张凭证");
        RenovationScreens.pickTwoPhotos(pay, new File(app.getCacheDir(), "payment-one"));
        GridView grid = pay.findViewById(R.id.pic_gv);
        // The name is captured before the delete. The adapter's item 1 is the earlier pick, and it
        // is the one that survives.
        String kept = new File(((GridImgBean) grid.getAdapter().getItem(1)).getPath()).getName();
        // Running the looper lets the grid create its child views, so getChildAt(0) is not null.
        ShadowLooper.idleMainLooper();
        // The delete icon inside grid cell 0 removes the later pick.
        AppRunner.press(pay, grid.getChildAt(0).findViewById(R.id.delete_pic));
        assertEquals(2, grid.getAdapter().getCount()); // the photo left and the add tile
        send(pay);
        JsonArray sent = RenovationScreens.record("paymentRecords", "paymentNote", "首期款一张凭证").getAsJsonArray("paymentRecordImages");
        assertEquals(1, sent.size());
        // File names are compared because the stored URL keeps the picked file's name at its end.
        assertEquals(kept, new File(sent.get(0).getAsJsonObject().get("originalUrl").getAsString()).getName());

        // deleted again from the list, so project 103 keeps only its seeded records
        shadowOf(records).receiveResult(new Intent(app, PayMoneyActivity.class), Activity.RESULT_OK, null);
        ListView list = records.findViewById(R.id.listView);
        View row = RenovationScreens.awaitRow(list, R.id.tv_remark, "首期款一张凭证");
        // Clearing the queue lets follow below pick up the form and not the gallery left from
        // picking photos.
        shadowOf(app).clearNextStartedActivities(); // the gallery, opened for the photos
        list.performItemClick(row, list.getPositionForView(row), 0);
        PayMoneyActivity remove = RenovationScreens.follow(app, PayMoneyActivity.class);
        click(remove, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("payment deleted", remove::isFinishing);
    }
}
