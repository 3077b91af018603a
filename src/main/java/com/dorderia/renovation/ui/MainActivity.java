/*
 * Main screen that builds a tab bar of four fragments, each added once into one container, with
 * one shown and the rest hidden. Each tab's title view, key and fragment sit at the same index in
 * three parallel lists. Unread counts and a home red point arrive as RxBus events and become
 * badges on the tabs. The IM client is bound with the stored token on create, on a relogin intent
 * and on a login_success EventBus message. loginOut runs on a session-expired broadcast or a login
 * from another device, and everything registered in onCreate is unregistered in onDestroy.
 */
package com.dorderia.renovation.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.HomeRenovationEvent;
import com.dorderia.renovation.rxbus.event.QXMessageListUnreadMsgEvent;
import com.dorderia.renovation.ui.job.fragment.JobFragment;
import com.dorderia.renovation.ui.message.fragment.MessageFragment;
import com.dorderia.renovation.ui.mine.fragment.MineFragment;
import com.dorderia.renovation.ui.renovation.fragment.NewRenovationFragment;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen opened after login: hosts the top-level tabs, shows their badges, keeps the IM
 * connection bound to the signed-in user and returns to login when the session ends.
 */
public class MainActivity extends BaseActivity {

    /**
     * These keys serve as the fragment tags in the FragmentManager and as the lookup keys for
     * badges.
     */
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_JOB = "job";
    public static final String TAB_HOME = "home";
    public static final String TAB_MINE = "mine";

    private final List<String> tabKeys = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    private LinearLayout tabBar;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped as a repeat.
     */
    private int currentTab = -1;

    /**
     * ApiCallback sends an intent with this class's name when a call is answered with errorCode
     * 1001 (session expired).
     */
    private final BroadcastReceiver sessionExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginOut();
        }
    };

    private final OnConnectStateListener connectStateListener = new OnConnectStateListener() {
        @Override
        public void onConnectOpened() {
            Log.i("MainActivity", "im connected");
        }

        @Override
        public void onConnectClosed(int code, String reason) {
            Log.i("MainActivity", "im closed: " + code + " " + reason);
        }

        @Override
        public void onConnectError(String error) {
            Log.i("MainActivity", "im error: " + error);
        }
    };

    private final OnOtherPlaceLoginListener otherPlaceLoginListener = new OnOtherPlaceLoginListener() {
        @Override
        public void onOtherPlaceLogin() {
            // The toast is shown before loginOut, which finishes every screen and opens the login
            // screen.
            showShortText("帐号在其他设备上登录");
            loginOut();
        }

        @Override
        public void onLoginError(String reason) {
            Log.i("MainActivity", "im login error: " + reason);
        }
    };

    /**
     * One line a tab, in the order they show.
     */
    private void addTabs() {
        // Each tab's index comes from this order: message 0, job 1, home 2, mine 3.
        addTab(TAB_MESSAGE, "消息", new MessageFragment());
        addTab(TAB_JOB, "工作", new JobFragment());
        addTab(TAB_HOME, "应用", new NewRenovationFragment());
        addTab(TAB_MINE, "我的", new MineFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = (LinearLayout) findViewById(R.id.main_tab_ll);
        addTabs();
        // Tabs are added first because showTab ignores an index past the end of the fragment list.
        showTab(0);

        // The filter action is this class's full name, so only intents sent with that exact action
        // reach the receiver.
        registerReceiver(sessionExpiredReceiver, new IntentFilter(MainActivity.class.getName()));
        RxBus.get().register(this);
        EventBus.getDefault().register(this);
        QXIMClient.registerConnectStateChangeListener(connectStateListener);
        QXIMClient.registerOnOtherPlaceLoginListener(otherPlaceLoginListener);
        bindIm();
    }

    /**
     * LoginActivity starts this screen with the "ReLogin" extra after the user signed in again:
     * the token changed, so the IM connection is bound again and the first tab shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the ones the screen
        // was first started with.
        setIntent(intent);
        if (intent.getBooleanExtra("ReLogin", false)) {
            bindIm();
            // showTab returns early if tab 0 is already the current tab.
            showTab(0);
        }
    }

    @Subscriber(tag = "login_success")
    private void onLoginSuccess(String empty) {
        bindIm();
    }

    private void bindIm() {
        String token = AuthManager.getToken(this);
        // A null or empty token skips binding and leaves the IM client as it was.
        if (token != null && !"".equals(token)) {
            QXIMClient.bind(token);
        }
    }

    private void addTab(String key, String title, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // After the screen is recreated, the FragmentManager already holds the tagged fragment.
        // That fragment is reused and the new instance dropped, so no duplicate page is stacked in
        // the container.
        Fragment existing = fm.findFragmentByTag(key);
        if (existing != null) {
            fragment = existing;
        } else {
            // commitNow makes the add take effect at once, so the next addTab lookup and showTab's
            // transaction see the fragment. It starts hidden until showTab picks it.
            fm.beginTransaction().add(R.id.main_content_fl, fragment, key).hide(fragment).commitNow();
        }
        View tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabBar, false);
        ((TextView) tab.findViewById(R.id.tab_title_tv)).setText(title);
        // Read before the lists grow, so the first tab added gets 0 and the second gets 1,
        // matching its slot in all three lists.
        final int index = tabKeys.size();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        tabBar.addView(tab);
        tabKeys.add(key);
        tabViews.add(tab);
        tabFragments.add(fragment);
    }

    private void showTab(int index) {
        if (index == currentTab || index >= tabFragments.size()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // One transaction shows the chosen fragment, hides all others and marks only the chosen
        // tab view selected. For index 2, fragments 0, 1 and 3 are hidden and 2 is shown.
        for (int i = 0; i < tabFragments.size(); i++) {
            if (i == index) {
                ft.show(tabFragments.get(i));
            } else {
                ft.hide(tabFragments.get(i));
            }
            tabViews.get(i).setSelected(i == index);
        }
        // Allowing state loss lets a switch made after the state was saved, such as from
        // onNewIntent, go through instead of throwing.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Called by the home tab: hides the tab bar while the keyboard is up.
     */
    public void setTabsHideShow(int visibility) {
        tabBar.setVisibility(visibility);
    }

    /**
     * null hides the badge, "" shows a plain red point, any other text is shown in it.
     */
    private void setBadge(String key, String text) {
        // An unknown key leaves every badge as it is.
        int i = tabKeys.indexOf(key);
        if (i < 0) {
            return;
        }
        TextView badge = (TextView) tabViews.get(i).findViewById(R.id.tab_badge_tv);
        badge.setVisibility(text == null ? View.GONE : View.VISIBLE);
        badge.setText(text == null ? "" : text);
    }

    private static String countText(int count) {
        // A count of zero or below gives null, which hides the badge; 12 gives "12".
        return count > 0 ? String.valueOf(count) : null;
    }

    @Subscribe
    public void onHomeRedPoint(HomeRenovationEvent event) {
        setBadge(TAB_HOME, event.isShowRedPoint() ? "" : null);
    }

    @Subscribe
    public void onUnreadCount(QXMessageListUnreadMsgEvent event) {
        setBadge(TAB_MESSAGE, countText(event.getMessageCount()));
        setBadge(TAB_JOB, countText(event.getMessageWorkCount()));
    }

    @Override
    protected void onDestroy() {
        // Everything registered in onCreate is released before super, which also removes the
        // screen from AppManager.
        unregisterReceiver(sessionExpiredReceiver);
        RxBus.get().unregister(this);
        EventBus.getDefault().unregister(this);
        QXIMClient.unregisterConnectStateChangeListener(connectStateListener);
        QXIMClient.unregisterOnOtherPlaceLoginListener(otherPlaceLoginListener);
        super.onDestroy();
    }
}
