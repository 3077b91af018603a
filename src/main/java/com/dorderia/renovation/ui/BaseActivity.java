/*
 * Base for screens that registers each one with AppManager for its whole lifetime, binds views
 * with ButterKnife whenever a layout is set, and collects RxJava subscriptions, the loading dialog
 * and the unbinder so that onDestroy can release them together. Subclasses must call super in
 * onCreate and onDestroy, because registration and cleanup happen there.
 */
package com.dorderia.renovation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.ui.login.LoginActivity;
import com.dorderia.renovation.utils.AppManager;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.widget.LoadingDialog;

import com.jalvotor.im.core.QXIMClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen: binds the views of the layout it sets, keeps its network subscriptions
 * until it is destroyed, shows the loading dialog, and logs the user out.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity mActivity;
    private CompositeSubscription mCompositeSubscription;
    protected LoadingDialog progressDialog;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives inner classes and subclasses a handle on this screen, used as the Context for
        // dialogs, permission requests and toasts.
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding needs the views to exist, so it runs only after super has inflated or attached
        // them.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
    }

    public void addSubscription(Subscription subscription) {
        // Created on first use. Once onDestroy has unsubscribed it, RxJava unsubscribes any
        // subscription added later straight away.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // The dialog is built once and reused. It is not shown while the screen is finishing or
        // when it is already up, so repeated calls give one dialog.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showShortText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the session the way the update service does: IM logout, local login cleared, every
     * screen closed, then the login screen, whose next login opens the main screen again.
     */
    public void loginOut() {
        QXIMClient.unbind(MyApplication.mConfig.getClientName());
        AuthManager.logOut(this);
        SharePreferencesUtils.cleanAllSP(this);
        Intent toLogin = new Intent(this, LoginActivity.class);
        toLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toLogin.putExtra("ReLogin", true);
        // finishAllActivity closes this screen too, and startActivity still runs from it
        // afterwards.
        AppManager.getAppManager().finishAllActivity();
        startActivity(toLogin);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: the dialog is closed, subscriptions are cancelled, and the view bindings
        // are cleared and nulled so a second pass does not unbind twice. Then the screen leaves
        // AppManager's list.
        dismissProgressDialog();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
