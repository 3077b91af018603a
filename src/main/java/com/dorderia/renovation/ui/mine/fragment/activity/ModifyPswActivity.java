/*
 * Screen for changing the signed-in user's password with three inputs: the current password, a new
 * one and its repeat. initView finds the views and routes clicks to onClick. initEditKeyEvent then
 * attaches watchers that recolor each field's divider and restyle the commit button as text
 * changes; this order matters because the watchers use the fields that initView fills. On commit,
 * onClick validates the trimmed input and, if it passes, shows a progress dialog and sends the
 * request through submitModifyPsw. Its callback hides the dialog and either closes the screen or
 * shows the server's message.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.widget.PasswordTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPswActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl;
    private TextView titleTv;
    private TextView commitTv;
    private EditText pswEtOne;
    private EditText pswEtTwo;
    private EditText pswEtThree;


    private ImageView eyeIvOne;
    private ImageView eyeIvTwo;
    private ImageView eyeIvThree;

    SharedPreferences sharedPreferences;

    /**
     * When true, the next tap on the matching eye icon reveals the text; each tap then inverts the
     * flag. pswTwoShown serves both the new and the repeat field, so those two always flip
     * together.
     */
    private boolean pswOneShown = true;
    private boolean pswTwoShown = true;

    //分割线
    private View lineOne;
    private View lineTwo;
    private View lineThree;


    /**
     * Sends all three values together with the stored auth token. The request runs on the io
     * scheduler and its callback on the main thread, so the callback may touch views. Callers show
     * the progress dialog first, and both outcome paths dismiss it.
     */
    private void submitModifyPsw(String originPsw, String newPsw, String repeatPsw) {
        addSubscription(AppClient.getInstance().getApiStores().modifyPsw(originPsw,newPsw,repeatPsw, AuthManager
                .getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        onPswChanged(msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the dialog is dismissed and the server's message is shown;
                        // the screen stays open so the user can retry.
                        ModifyPswActivity.this.dismissProgressDialog();
                        ToastUtils.toastShort(ModifyPswActivity.this, msg);
                    }

                    // Nothing to do here, because both outcome callbacks already dismiss the
                    // dialog.
                    @Override
                    public void onFinish() {
                    }

                    // Success shows a fixed confirmation toast and closes the screen; the msg
                    // argument is not displayed.
                    public void onPswChanged(String msg) {
                        ModifyPswActivity.this.dismissProgressDialog();
                        ToastUtils.toastShort(ModifyPswActivity.this, "修改密码成功");
                        ModifyPswActivity.this.finish();
                    }
                }));
    }


    /**
     * 改变输入框状态
     */
    public void changeStatusShow() {
        // Recomputes all three dividers from the current text, not just the edited field, so any
        // field's watcher can call it. Unlike setButtonStatus, the text is not trimmed here, so a
        // field holding only spaces gets the first color while the button keeps its disabled
        // style.
        if (!TextUtils.isEmpty(pswEtOne.getText().toString())) {
            lineOne.setBackgroundColor(0xFFF5D247);
        } else {
            lineOne.setBackgroundColor(0xFFD6D6D6);
        }

        if (!TextUtils.isEmpty(pswEtTwo.getText().toString())) {
            lineTwo.setBackgroundColor(0xFFF5D247);
        } else {
            lineTwo.setBackgroundColor(0xFFD6D6D6);
        }

        if (!TextUtils.isEmpty(pswEtThree.getText().toString())) {
            lineThree.setBackgroundColor(0xFFF5D247);
        } else {
            lineThree.setBackgroundColor(0xFFD6D6D6);
        }

    }

    /**
     * Attaches one watcher per field. Each keeps the cursor at the end, then refreshes the
     * dividers and the button style. Both beforeTextChanged and afterTextChanged run the refresh,
     * so the UI is updated once with the old text and once with the new; the after pass leaves it
     * matching the final content.
     */
    public void initEditKeyEvent() {
        pswEtOne.addTextChangedListener(new PasswordTextWatcher(pswEtOne) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                pswEtOne.setSelection(pswEtOne.getText().toString().length());
                changeStatusShow();
                setButtonStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                super.beforeTextChanged(s, start, count, after);
                pswEtOne.setSelection(pswEtOne.getText().toString().length());
                changeStatusShow();
                setButtonStatus();

            }
        });

        pswEtTwo.addTextChangedListener(new PasswordTextWatcher(pswEtTwo) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                pswEtTwo.setSelection(pswEtTwo.getText().toString().length());
                changeStatusShow();
                setButtonStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                super.beforeTextChanged(s, start, count, after);
                pswEtTwo.setSelection(pswEtTwo.getText().toString().length());
                changeStatusShow();
                setButtonStatus();

            }
        });
        pswEtThree.addTextChangedListener(new PasswordTextWatcher(pswEtThree) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                pswEtThree.setSelection(pswEtThree.getText().toString().length());
                changeStatusShow();
                setButtonStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                super.beforeTextChanged(s, start, count, after);
                pswEtThree.setSelection(pswEtThree.getText().toString().length());
                changeStatusShow();
                setButtonStatus();

            }
        });
    }

    /**
     * Must run after setContentView, or every lookup here returns null. lineOne to lineThree are
     * the divider views under the three inputs, in the same order.
     */
    public void initView() {
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        titleTv = (TextView) findViewById(R.id.title_tv);


        commitTv = (TextView) findViewById(R.id.commit_tv);
        pswEtOne = (EditText) findViewById(R.id.psw_et_one);
        pswEtTwo = (EditText) findViewById(R.id.psw_et_two);
        pswEtThree = (EditText) findViewById(R.id.psw_et_three);

        eyeIvOne = (ImageView) findViewById(R.id.eye_iv_one);
        eyeIvTwo = (ImageView) findViewById(R.id.eye_iv_two);
        eyeIvThree = (ImageView) findViewById(R.id.eye_iv_three);

        lineOne = findViewById(R.id.view2);
        lineTwo = findViewById(R.id.view3);
        lineThree = findViewById(R.id.view4);


        // The activity handles every click itself, dispatched by view id in onClick.
        backRl.setOnClickListener(this);
        titleTv.setText("修改密码");

        eyeIvOne.setOnClickListener(this);
        eyeIvTwo.setOnClickListener(this);
        eyeIvThree.setOnClickListener(this);

        commitTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.commit_tv:
                // The checks run in a fixed order and only the first failure is shown: empty
                // current password, empty new password, repeat mismatch, then length. For example,
                // new "abc" with repeat "abd" reports the mismatch, not the length, while new and
                // repeat both "abc" pass the match check and fail the 6 to 12 rule.
                String errorHint = "";
                if (TextUtils.isEmpty(pswEtOne.getText().toString().trim())) {
                    errorHint = "原始密码为空";
                } else if (TextUtils.isEmpty(pswEtTwo.getText().toString().trim())) {
                    errorHint = "新密码为空";
                } else if (!pswEtTwo.getText().toString().trim().equals(pswEtThree.getText().toString().trim())) {
                    errorHint = "新密码不一致";
                } else if (pswEtTwo.getText().toString().trim().length() < 6 || pswEtTwo.getText().toString().trim().length() > 12) {
                    errorHint = "密码为6~12位";
                } else {
                    // The dialog is shown before the request starts and is dismissed only by the
                    // request callback; the return skips the error toast below.
                    showProgressDialog();
                    submitModifyPsw(pswEtOne.getText().toString().trim(), pswEtTwo.getText().toString().trim(), pswEtThree.getText().toString().trim());
                    return;
                }
                ToastUtils.toastShort(ModifyPswActivity.this, errorHint);
                break;
            case R.id.eye_iv_one:
                // True switches to plain text with the "view" icon; false masks the text with the
                // "off" icon.
                if (pswOneShown) {
                    eyeIvOne.setImageResource(R.drawable.view);
                    pswEtOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    eyeIvOne.setImageResource(R.drawable.off);
                    pswEtOne.setTransformationMethod(PasswordTransformationMethod.getInstance());


                }

                pswOneShown = !pswOneShown;
                break;
            // Either icon toggles both new-password fields, so they are always shown or masked
            // together.
            case R.id.eye_iv_two:
            case R.id.eye_iv_three:
                if (pswTwoShown) {
                    eyeIvTwo.setImageResource(R.drawable.view);
                    pswEtTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIvThree.setImageResource(R.drawable.view);
                    pswEtThree.setTransformationMethod(HideReturnsTransformationMethod.getInstance());


                } else {
                    eyeIvTwo.setImageResource(R.drawable.off);
                    pswEtTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIvThree.setImageResource(R.drawable.off);
                    pswEtThree.setTransformationMethod(PasswordTransformationMethod.getInstance());


                }

                pswTwoShown = !pswTwoShown;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);

        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // initView must come before initEditKeyEvent, which uses the fields that initView assigns.
        initView();
        initEditKeyEvent();

    }



    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 按钮是否可用的状态
     */
    public void setButtonStatus() {

        // This changes only the style: the button stays clickable, and onClick's validation is
        // what blocks bad input. If any field is empty after trimming, the button gets
        // rect_gray_solid; when all three are filled it gets rect_yellow_solid.
        if ("".equals(pswEtOne.getText().toString().trim()) || "".equals(pswEtTwo.getText().toString().trim()) || "".equals(pswEtThree.getText().toString().trim())) {
            commitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_gray_solid));
            commitTv.setTextColor(0xFF999999);
        } else {
            commitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_yellow_solid));
            commitTv.setTextColor(0xFF424242);
        }

    }

}
