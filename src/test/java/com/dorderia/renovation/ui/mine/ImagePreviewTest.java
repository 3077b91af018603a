/*
 * Checks the photo viewer reached from a draft preview's image grid. It must open at the tapped
 * photo, keep its "n/total" indicator in step with page changes, and turn a long press into a
 * dialog whose save button writes the photo to a folder on external storage. The draft is built in
 * memory and passed to PreviewDraftActivity as a parcelable extra, so this test needs no servers,
 * no saved row and no login; setUp only grants the login permissions.
 */
package com.dorderia.renovation.ui.mine;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.mine.fragment.activity.PreviewDraftActivity;
import com.dorderia.renovation.view.imagepreview.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LoginTest.allowLoginPermissions(app);
    }

    private String photo(String name, int color) throws Exception {
        // Writes a 60x40 photo in one colour and returns its absolute path, the form the draft
        // stores its image paths in.
        return AppRunner.photo(new File(app.getFilesDir(), name), 60, 40, color).getAbsolutePath();
    }

    private static Button button(View root, String text) {
        // Searches the view tree depth-first and returns the first Button, in child order, whose
        // text equals the label exactly, or null if there is none. The test uses it to find the
        // dialog's save button by its label.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void photosOpenSwipeAndSaveOne() throws Exception {
        List<String> paths = new ArrayList<>();
        paths.add(photo("a.png", Color.RED));
        paths.add(photo("b.png", Color.BLUE));
        ProjectDraftEntity draft = new ProjectDraftEntity();
        draft.setCustomerName("刘先生");
        draft.setImagePaths(paths);
        draft.setDraftStatus("site_live");

        // A draft's photo grid opens the viewer at the tapped photo.
        PreviewDraftActivity preview = Robolectric.buildActivity(PreviewDraftActivity.class,
                new Intent(app, PreviewDraftActivity.class).putExtra("PARCELABLE_BEAN_KEY", draft)).setup().get();
        GridView grid = preview.findViewById(R.id.image_content);
        // Clicking position 1, the second of two photos, should open the viewer at item 1, shown
        // one-based as "2/2".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ImagePreviewActivity viewer = follow(app, ImagePreviewActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView indicator = viewer.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());

        pager.setCurrentItem(0);
        // Idling lets the page-change callback run, so the indicator reads "1/2" for item 0.
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", indicator.getText().toString());

        // A long press on the photo offers to save it into the gallery folder.
        PhotoView shown = null;
        // The pager keeps neighbouring pages laid out too. The visible page is the one whose left
        // edge equals the pager's scroll x; for example, page 0 sits at left 0 when scrollX is 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                shown = page.findViewById(R.id.image);
            }
        }
        final PhotoView photo = shown;
        // The image loads asynchronously, so the press waits until the photo view has a drawable.
        Await.until("the photo loaded", () -> photo.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // Advancing the main looper past the long-press timeout plus 200 ms fires the delayed
        // long-press callback while the finger is still down. The UP event then reuses down time
        // t.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, java.util.concurrent.TimeUnit.MILLISECONDS);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog.getWindow().getDecorView(), "保存").performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), "renovation_b");
        Await.until("the photo saved", () -> "文件已保存!".equals(ShadowToast.getTextOfLatestToast()));
        // The saved photo must be the only file in the folder after the save toast appears.
        assertEquals(1, folder.listFiles().length);
    }
}
