/*
 * Runs the first step of a company registration: a form for company name, contact name, phone,
 * verification code and password. A code button requests an SMS code, and a next button validates
 * the form and forwards the values to RegistNextActivity. Text watchers on all five fields recolor
 * each field's underline and the next button as the user types. A code request builds a key from
 * the phone number and calls the code API on an IO thread. On success it starts a 60-second
 * countdown, during which isGetCode blocks repeat requests. When the next screen returns RESULT_OK
 * for request code 1, this screen closes too.
 */
package com.dorderia.renovation.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.NetCheckHelper;
import com.dorderia.renovation.utils.RandomGUID;

import java.io.UnsupportedEncodingException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    public static final int RESULT_CODE = 1;
    private RelativeLayout backRl;

    private TextView titleTv, nextTv, checkTv;
    private EditText companyEt, userEt, checkEt, phoneEt, secondCheckEt;
    private View companyLine, userLine, phoneLine, codeLine, passwordLine;
    private ImageView secondEyeIv;
    /**
     * True while the password is hidden, so the next tap on the eye icon reveals it.
     */
    private boolean secondFlag = true;
    /**
     * Set when a code has been sent and cleared when the countdown finishes. While it is true,
     * taps on the code button return early.
     */
    private boolean isGetCode = false;

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Integer division gives whole seconds, so 42500 ms
     * remaining shows 42.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {//计时过程显示
            checkTv.setText(millisUntilFinished / 1000 + "秒后重发");
            checkTv.setBackgroundResource(R.drawable.rect_black_20);

        }

        @Override
        public void onFinish() {
            // Restores the button's label, color and background, and allows a new code request.
            checkTv.setText("获取验证码");
            checkTv.setTextColor(Color.parseColor("#888888"));
            checkTv.setBackgroundResource(R.drawable.rect_yellow_20);
            isGetCode = false;
            timer.cancel();
        }
    };

    /**
     * Underlines view1 to view5 belong, in order, to company, user, phone, code and password.
     * initEditKeyEvent has to run last because it attaches listeners to the EditTexts found here.
     */
    private void bindViews() {
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        nextTv = (TextView) findViewById(R.id.next_tv);

        companyEt = (EditText) findViewById(R.id.company_et);
        userEt = (EditText) findViewById(R.id.user_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        checkEt = (EditText) findViewById(R.id.check_et);
        secondCheckEt = (EditText) findViewById(R.id.second_check_et);
        secondEyeIv = (ImageView) findViewById(R.id.second_eye_iv);
        checkTv = (TextView) findViewById(R.id.check_tv);
        companyLine = findViewById(R.id.view1);
        userLine = findViewById(R.id.view2);
        phoneLine = findViewById(R.id.view3);
        codeLine = findViewById(R.id.view4);
        passwordLine = findViewById(R.id.view5);
        titleTv.setText("公司注册");
        backRl.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        secondEyeIv.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        initEditKeyEvent();
    }

    /**
     * 发送手机验证码
     *
     * @param mobile
     */
    private void sendPhoneCode(String mobile) {
        // The request carries the derived key, not the raw number. It subscribes on the IO
        // scheduler, delivers on the main thread and is registered through addSubscription. A
        // failure only shows the server message; the countdown starts only on success.
        String secretkey = buildSecretKey(mobile);
        addSubscription(AppClient.getInstance().getApiStores().getPhoneCode(secretkey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        showShortText(msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String model) {
                        showCodeSent(model);
                    }

                    public void showCodeSent(String model) {
                        // The flag is set before the timer starts, so a tap arriving during the
                        // countdown is ignored.
                        isGetCode = true;
                        checkTv.setTextColor(Color.parseColor("#bbbbbb"));
                        checkTv.setBackgroundResource(R.drawable.rect_yellow_solid);
                        timer.start();
                        showShortText("验证码已发送！");
                    }
                }));
    }

    /**
     * Places the Base64 of the number's UTF-8 bytes between two freshly generated GUIDs. NO_WRAP
     * keeps it on one line, and each '=' pad becomes '-'. For example, an 11-digit number is 11
     * bytes, which encodes to 16 characters ending in one '=', so it ends in a single '-'. If
     * encoding threw, encode would stay null and the builder would append the text "null".
     */
    @NonNull
    private String buildSecretKey(String mobile) {
        RandomGUID gb = new RandomGUID(true);
        String guId = gb.generatorGUID();
        StringBuilder stringBuilder = new StringBuilder(guId);
        String encode = null;
        try {
            encode = new String(Base64.encode(mobile.getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(encode)) {
            encode = encode.replaceAll("=", "-");
        }
        String nativeCode = stringBuilder.append(encode).append(gb.generatorGUID()).toString();
        return nativeCode;
    }

    /**
     * Passes the raw, untrimmed field texts under the keys that RegistNextActivity reads. Request
     * code 1 is the value onActivityResult checks.
     */
    private void goToRegistNext() {
        Intent intent = new Intent();
        intent.setClass(this, RegistNextActivity.class);
        intent.putExtra("username", phoneEt.getText().toString());
        intent.putExtra("name", userEt.getText().toString());
        intent.putExtra("companyName", companyEt.getText().toString());
        intent.putExtra("password", secondCheckEt.getText().toString());
        intent.putExtra("code", checkEt.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * Colors each underline yellow when its field is non-empty and light gray otherwise. The check
     * does not trim, unlike setNextButtonStatus, so a field holding only spaces gets a yellow
     * underline while the next button stays gray.
     */
    public void changeStatusShow() {
        if (!TextUtils.isEmpty(companyEt.getText().toString())) {
            companyLine.setBackgroundColor(0xfff5d247);
        } else {
            companyLine.setBackgroundColor(0xffd6d6d6);
        }
        if (!TextUtils.isEmpty(userEt.getText().toString())) {
            userLine.setBackgroundColor(0xfff5d247);
        } else {
            userLine.setBackgroundColor(0xffd6d6d6);
        }
        if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
            phoneLine.setBackgroundColor(0xfff5d247);
        } else {
            phoneLine.setBackgroundColor(0xffd6d6d6);
        }
        if (!TextUtils.isEmpty(checkEt.getText().toString())) {
            codeLine.setBackgroundColor(0xfff5d247);
        } else {
            codeLine.setBackgroundColor(0xffd6d6d6);
        }
        if (!TextUtils.isEmpty(secondCheckEt.getText().toString())) {
            passwordLine.setBackgroundColor(0xfff5d247);
        } else {
            passwordLine.setBackgroundColor(0xffd6d6d6);
        }
    }

    /**
     * The focus listeners move the cursor to the end of the field. Each text watcher calls
     * changeStatusShow in both onTextChanged and afterTextChanged, and afterTextChanged also
     * refreshes the next button and the cursor.
     */
    public void initEditKeyEvent() {
        companyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                companyEt.setSelection(companyEt.getText().toString().length());
            }
        });
        userEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                userEt.setSelection(userEt.getText().toString().length());
            }
        });
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        });
        checkEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEt.setSelection(checkEt.getText().toString().length());
            }
        });
        secondCheckEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                secondCheckEt.setSelection(secondCheckEt.getText().toString().length());
            }
        });

        companyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatusShow();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeStatusShow();
                setNextButtonStatus();
                companyEt.setSelection(companyEt.getText().toString().length());
            }
        });
        userEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatusShow();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeStatusShow();
                setNextButtonStatus();
                userEt.setSelection(userEt.getText().toString().length());
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatusShow();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button turns yellow once the trimmed phone is non-empty. This also runs
                // during a countdown, where it replaces the countdown background until the next
                // tick sets it again.
                if (!"".equals(phoneEt.getText().toString().trim())) {
                    checkTv.setBackgroundResource(R.drawable.rect_yellow_20);
                } else {
                    checkTv.setBackgroundResource(R.drawable.rect_black_20);
                }
                changeStatusShow();
                setNextButtonStatus();
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        });
        checkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatusShow();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeStatusShow();
                setNextButtonStatus();
                checkEt.setSelection(checkEt.getText().toString().length());
            }
        });
        secondCheckEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatusShow();
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeStatusShow();
                setNextButtonStatus();
                secondCheckEt.setSelection(secondCheckEt.getText().toString().length());
            }
        });

    }

    /**
     * Closes the form only when RegistNextActivity reported success under request code 1; any
     * other result leaves the input in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Collects at most one message, shown after the switch only when it is non-empty.
        String content = null;

        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            // 显示密码
            case R.id.second_eye_iv:
                // Switches between the plain and masked transformation and swaps the eye icon,
                // then flips the flag.
                if (secondFlag) {
                    secondEyeIv.setImageResource(R.drawable.view);
                    secondCheckEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    secondEyeIv.setImageResource(R.drawable.off);
                    secondCheckEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                secondFlag = !secondFlag;
                break;
            // 获取验证码
            case R.id.check_tv:
                // Checks the network first. The early return during a countdown skips any message,
                // while an empty phone falls through to the toast.
                if (NetCheckHelper.isNetworkAvailable(getApplicationContext())) {
                    if (isGetCode) {
                        return;
                    }
                    if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
                        sendPhoneCode(phoneEt.getText().toString());
                    } else {
                        content = "手机号为空！";
                    }
                } else {
                    content = "网络不可用,请检测网络!";
                }
                if (!TextUtils.isEmpty(content)) {
                    showShortText(content);
                }
                break;
            // 判断输入信息
            case R.id.next_tv:
                // The first failing check wins, in field order. The length check counts untrimmed
                // characters from 6 to 12 inclusive, so "abc12" (5) is rejected, "abc123" (6)
                // passes, and 13 characters are rejected.
                if (TextUtils.isEmpty(companyEt.getText().toString())) {
                    content = "公司名为空！";
                } else if (TextUtils.isEmpty(userEt.getText().toString())) {
                    content = "用户名为空！";
                } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    content = "手机号为空！";
                } else if (TextUtils.isEmpty(checkEt.getText().toString())) {
                    content = "验证码为空！";
                } else if (TextUtils.isEmpty(secondCheckEt.getText().toString())) {
                    content = "密码为空！";
                } else if (!(secondCheckEt.getText().toString().length() >= 6
                        && secondCheckEt.getText().toString().length() <= 12)) {
                    content = "密码为6-12位！";
                } else {
                    goToRegistNext();
                }
                if (!TextUtils.isEmpty(content)) {
                    showShortText(content);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that no tick or finish callback touches checkTv after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Stays gray until all five trimmed fields are non-empty. It is only visual, since the next
     * click runs its own validation.
     */
    public void setNextButtonStatus() {
        if ("".equals(companyEt.getText().toString().trim())
                || "".equals(userEt.getText().toString().trim())
                || "".equals(phoneEt.getText().toString().trim())
                || "".equals(checkEt.getText().toString().trim())
                || "".equals(secondCheckEt.getText().toString().trim())) {
            nextTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_gray_solid_radius999));
            nextTv.setTextColor(0xff999999);
        } else {
            nextTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_yellow_solid_radius999));
            nextTv.setTextColor(0xff424242);
        }

    }
}
