/*
 * Lets a user reset a forgotten password in two server calls. onClick handles the three buttons.
 * The code button checks the network and the phone format before sendCode, and commit checks the
 * phone, the code and both password fields before submit. A successful sendCode sets isGetCode and
 * starts a 60-second timer whose ticks rewrite the code button's label; the flag blocks further
 * sends until onFinish clears it. A successful submit closes the screen, and onDestroy cancels the
 * timer.
 */
package com.dorderia.renovation.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.NetCheckHelper;
import com.dorderia.renovation.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Forgotten password, opened from the login screen: a code is sent to the account's phone, then
 * the code and the new password (twice) set the password again.
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl;
    private TextView titleTv, checkTv, commitTv;
    private EditText phoneEt, checkEt, pswEtOne, pswEtTwo;
    /**
     * True from a successful send until the countdown ends; taps on the code button are ignored
     * meanwhile.
     */
    private boolean isGetCode = false;

    /**
     * Counts down 60000 ms in 1000 ms steps; onTick shows whole seconds left, so 42500 ms
     * remaining is shown as 42 after integer division.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            checkTv.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            checkTv.setText("获取验证码");
            // Clearing the flag here is the only way the shown code allows another code request
            // after a successful send.
            isGetCode = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        checkEt = (EditText) findViewById(R.id.check_et);
        checkTv = (TextView) findViewById(R.id.check_tv);
        pswEtOne = (EditText) findViewById(R.id.psw_et_one);
        pswEtTwo = (EditText) findViewById(R.id.psw_et_two);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        titleTv.setText("找回密码");
        backRl.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read on every click, including back, because both the send branch and the
        // commit branch need it.
        String phone = phoneEt.getText().toString().trim();
        // Stays null unless a check fails; only a non-empty message is toasted after the switch,
        // so valid input and back show nothing.
        String content = null;
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.check_tv:
                // Taps are ignored while a sent code is still counting down.
                if (isGetCode) {
                    return;
                }
                // The checks run in order and only the first failure is reported; with no network
                // and an empty phone, the network message wins.
                if (!NetCheckHelper.isNetworkAvailable(getApplicationContext())) {
                    content = "网络不可用,请检测网络!";
                } else if (TextUtils.isEmpty(phone)) {
                    content = "手机号为空！";
                } else if (!Utils.isMobileNO(phone)) {
                    content = "手机号格式不正确";
                } else {
                    sendCode(phone);
                }
                break;
            case R.id.commit_tv:
                String code = checkEt.getText().toString().trim();
                String psw = pswEtOne.getText().toString().trim();
                String confirm = pswEtTwo.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    content = "手机号为空！";
                } else if (TextUtils.isEmpty(code)) {
                    content = "验证码为空！";
                } else if (TextUtils.isEmpty(psw)) {
                    content = "新密码为空";
                } else if (!psw.equals(confirm)) {
                    content = "新密码不一致";
                } else if (psw.length() < 6 || psw.length() > 12) {
                    content = "密码为6~12位";
                } else {
                    // Both password fields are sent, and they are equal at this point.
                    submit(phone, code, psw, confirm);
                }
                break;
        }
        if (!TextUtils.isEmpty(content)) {
            showShortText(content);
        }
    }

    private void sendCode(String phone) {
        addSubscription(AppClient.getInstance().getApiStores().getPswRetrive(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The flag and timer start only after the server accepts, so a failed send
                        // leaves the button usable at once.
                        isGetCode = true;
                        timer.start();
                        showShortText("验证码已发送！");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showShortText(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    private void submit(String phone, String code, String psw, String confirm) {
        // The dialog is dismissed in both onSuccess and onFailure; onFinish does nothing.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findPsw(phone, code, psw, confirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        showShortText("密码已重置，请登录");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        showShortText(msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks stop writing to checkTv once the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
