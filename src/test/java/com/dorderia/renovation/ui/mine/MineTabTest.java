/*
 * Tests the Mine tab and the screens reached from it: the profile header and colleague sync,
 * password change, cache clearing, feedback, the about screen and logout. Most tests log in
 * through LoginTest.openMain against the BackendServer, click a row and follow the started
 * activity. Results are read from toasts, the server's records and the local LitePal tables. Some
 * tests edit the server's user records directly: the password test restores its account's password
 * at the end, and the feedback test removes a session token.
 */
package com.dorderia.renovation.ui.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginActivity;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.mine.fragment.activity.AboutActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.ModifyPswActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.SettingActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.SuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.job.WorkScreens.confirm;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        // CALL_PHONE is granted for the about screen's hotline tap, which is expected to start an
        // ACTION_CALL intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Logs in and opens the settings from the Mine tab. */
    private SettingActivity openSettings(String phone, String password) throws Exception {
        LoginTest.openMain(app, phone, password).findViewById(R.id.setting_rl).performClick();
        return follow(app, SettingActivity.class);
    }

    @Test
    public void tabShowsProfileAndSyncsColleagues() throws Exception {
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");

        assertEquals("王设计", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        String position = ((TextView) main.findViewById(R.id.position_tv)).getText().toString();
        // Passing the position text as the message shows the actual text if any of the three parts
        // is missing.
        assertTrue(position, position.contains("示例装饰公司") && position.contains("设计部") && position.contains("设计总监"));
        // The expected number of colleagues is read from the server's users with companyId 1, not
        // written into the test.
        int colleagues = BackendServer.records().where("users", "companyId", "1").size();
        Await.until("colleagues in the local tables", () -> DataSupport.findAll(User.class).size() == colleagues);

        // The departments follow on a contacts refresh.
        org.simple.eventbus.EventBus.getDefault().post("", "refresh_contacts");
        int departments = BackendServer.records().where("departments", "companyId", "1").size();
        Await.until("departments in the local tables", () -> DataSupport.findAll(DepartmentBean.class).size() == departments);
    }

    @Test
    public void changePasswordChecksFormThenOnlyNewOneLogsIn() throws Exception {
        SettingActivity setting = openSettings("13800000002", "654321");
        setting.findViewById(R.id.psw_rl).performClick();
        ModifyPswActivity modify = follow(app, ModifyPswActivity.class);

        EditText old = modify.findViewById(R.id.psw_et_one);
        EditText fresh = modify.findViewById(R.id.psw_et_two);
        EditText repeat = modify.findViewById(R.id.psw_et_three);
        // The form checks run in order. A three-character new password gets the length toast. A
        // seven-character one that differs from the repeat gets the mismatch toast. A wrong old
        // password with a matching new pair reaches the server, so that refusal arrives
        // asynchronously.
        old.setText("654321");
        fresh.setText("abc");
        repeat.setText("abc");
        modify.findViewById(R.id.commit_tv).performClick();
        assertEquals("密码为6~12位", ShadowToast.getTextOfLatestToast());
        fresh.setText("abcdef1");
        modify.findViewById(R.id.commit_tv).performClick();
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        old.setText("000000");
        repeat.setText("abcdef1");
        modify.findViewById(R.id.commit_tv).performClick();
        Await.until("the wrong old password refused", () -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));

        old.setText("654321");
        modify.findViewById(R.id.commit_tv).performClick();
        Await.until("the change", modify::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // After the change, the old password must be refused at login and the new one accepted.
        LoginTest.typeLogin("13800000002", "654321");
        Await.until("the old password refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginTest.logIn(app, "13800000002", "abcdef1");
        // The server record is set back to the original password so later logins with this account
        // still work.
        BackendServer.records().find("users", "username", "13800000002").addProperty("password", "654321");
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 300 KB is written so the shown cache size must differ once the cache is cleared.
            out.write(new byte[300 * 1024]);
        }
        // The settings screen is built directly, without logging in, since clearing the cache
        // needs no session.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.cachesize_tv);
        String before = size.getText().toString();

        setting.findViewById(R.id.cache_rl).performClick();
        confirm();
        Await.until("the cache cleared", () -> "成功清除缓存！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(junk.exists());
        // Only a change in the size text is checked, not any particular value.
        assertFalse(before.equals(size.getText().toString()));
    }

    @Test
    public void feedbackIsStoredAndAFailedSendSaysSo() throws Exception {
        SettingActivity setting = openSettings("13800000001", "123456");
        setting.findViewById(R.id.sujest_rl).performClick();
        SuggestActivity suggest = follow(app, SuggestActivity.class);

        ((EditText) suggest.findViewById(R.id.suggest_et)).setText("希望增加夜间模式");
        suggest.findViewById(R.id.right_tv).performClick();
        Await.until("the feedback sent", suggest::isFinishing);
        assertEquals("上传意见成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.records().where("opinions", "opinionContent", "希望增加夜间模式").size());

        // A send the server refuses (here: the session has ended) is not reported as a success.
        BackendServer.records().find("users", "username", "13800000001").remove("token");
        SuggestActivity again = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.suggest_et)).setText("第二条");
        again.findViewById(R.id.right_tv).performClick();
        // The earlier toast was the success text, so this waits until a newer, different toast
        // replaces it.
        Await.until("the refusal", () -> !"上传意见成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The refused send must leave no opinion on the server.
        assertTrue(BackendServer.records().where("opinions", "opinionContent", "第二条").isEmpty());
    }

    @Test
    public void aboutShowsVersionsAndCallsHotline() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V2.1.3", ((TextView) about.findViewById(R.id.v_tv)).getText().toString());
        // The version row answers once the version service has told the latest version.
        Await.until("the latest version answer", () -> {
            about.findViewById(R.id.version_rl).performClick();
            return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
        });

        about.findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getData().toString());
    }

    @Test
    public void logoutClearsLoginAndReturnsToLogin() throws Exception {
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");
        main.findViewById(R.id.setting_rl).performClick();
        SettingActivity setting = follow(app, SettingActivity.class);
        setting.findViewById(R.id.exit_rl).performClick();
        // The confirm dialog must be accepted before logout happens.
        confirm();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout clears the stored token and finishes both the main and settings screens, and the
        // next started activity is the login screen.
        assertNull(AuthManager.getToken(app));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
