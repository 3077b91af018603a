/*
 * Robolectric test of sharing a site record to WeChat. With no WeChat package installed, the share
 * ends in a not-installed toast. Once a package under WeChat's name is registered with the shadow
 * package manager, the same share ends in a success toast. setUp runs before each test, and the
 * helper drives the row's share icon and then the WeChat icon in the popup.
 */
package com.dorderia.renovation.ui.mine;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.renovation.sitelive.SiteDetailActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts the servers and grants the login permissions before the test logs in, so every
        // test begins from the same setup.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    private void shareFirstRecordToWeChat(ListView list) {
        // Position getHeaderViewsCount() is the first record after any header rows. With a null
        // convertView the adapter builds a fresh row, so this works whether or not the row is laid
        // out on screen.
        View record = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        record.findViewById(R.id.iv_site_detail_share).performClick();
        // The share icon opens a popup window; its WeChat icon is clicked through the latest popup
        // the shadow application recorded.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_share_wx).performClick();
        // Runs the tasks posted to the main looper, so the toast from the click exists before the
        // caller reads it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void siteRecordIsSharedToWeChatOnlyWhenInstalled() throws Exception {
        LoginTest.logIn(app, "13800000013", "123456");
        ProjectBean project = new Gson().fromJson(BackendServer.records().find("projects", "projectId", "103"), ProjectBean.class);
        SiteDetailActivity site = Robolectric.buildActivity(SiteDetailActivity.class,
                new Intent(app, SiteDetailActivity.class).putExtra("SITE_PROJECT_KEY", project)).setup().get();
        ListView list = site.findViewById(R.id.list_content_view);
        // Records load asynchronously; the count must exceed the header rows before there is a
        // record to share.
        Await.until("the site records", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());

        shareFirstRecordToWeChat(list);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only the package name is set, and that is enough for the app's installed check to pass
        // on the second share.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        shareFirstRecordToWeChat(list);
        // Success is awaited rather than asserted, because the share result arrives after more
        // background work.
        Await.until("the share result", () -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
