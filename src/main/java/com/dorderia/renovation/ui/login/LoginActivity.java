/*
 * Drives the login screen: it restores the last saved phone number from the local LitePal table
 * and keeps the field icons, clear button and login button styling in step with the two text
 * fields. A login click checks the input and the network, then calls the login API with the
 * phone's device ID. A successful response records or clears the remembered user, posts a
 * LoginEvent, opens MainActivity and stores the auth info through AuthManager. onCreate also
 * registers a download broadcast receiver and starts an app version check whose download progress
 * is shown in a dialog. It also requests storage, camera, phone state and location permissions
 * under request code 100.
 */
package com.dorderia.renovation.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.appupdate.DownLoadBroadcastReceiver;
import com.dorderia.renovation.appupdate.UpdateAppUtil;
import com.dorderia.renovation.appupdate.UpdateConstants;
import com.dorderia.renovation.pojo.LoginUserBean;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.LoginEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.utils.MyGlideModule;
import com.dorderia.renovation.utils.NetCheckHelper;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.DownLoadProgressDialog;
import com.dorderia.renovation.widget.PasswordTextWatcher;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements DownLoadBroadcastReceiver.OnDownLoadListener {

    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.psw_et)
    EditText psw_et;
    @BindView(R.id.eye_iv)
    ImageView eye_iv;
    @BindView(R.id.yes_iv)
    ImageView yes_iv;
    @BindView(R.id.phone_iv)
    ImageView phone_iv;
    @BindView(R.id.psw_iv)
    ImageView psw_iv;
    @BindView(R.id.phone_rl)
    RelativeLayout phone_rl;
    @BindView(R.id.psw_rl)
    RelativeLayout psw_rl;
    @BindView(R.id.x_iv)
    ImageView x_iv;
    @BindView(R.id.login_tv)
    TextView login_tv;
    /**
     * Trimmed copies of the field text, taken when the login button is clicked; login2 receives
     * them as arguments.
     */
    private String phoneNumber;
    private String password;

    /**
     * True means the next eye-icon click shows the password as plain text; each click flips it.
     */
    private boolean passwordVisible = true;
    /**
     * Mirrors the remember toggle. After a successful login, showResult reads it to decide whether
     * to save the stored user row or delete it.
     */
    private boolean rememberPassword = true;

    /**
     * Taken from the "ReLogin" intent extra in onCreate; showResult uses it to choose how
     * MainActivity is started.
     */
    private boolean reLogin = false;

    /**
     * Created only when the user accepts an update in the UpdateAppUtil dialog, so the download
     * callbacks and onDestroy all null-check it.
     */
    private DownLoadProgressDialog downLoadProgressDialog = null;
    private DownLoadBroadcastReceiver downLoadReceiver = null;
    /**
     * Created lazily in onCreate or after a failed login, and in both places only while no version
     * download is running.
     */
    private UpdateAppUtil updateAppUtil = null;

    /**
     * Non-cancelable dialog whose single button only dismisses it, so the user must acknowledge
     * the server message before going on.
     */
    private void showAlertDialog(String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns with a toast and no network call if an app version download is in progress or the
     * phone number fails Utils.isMobileNO. Otherwise the request runs on the IO scheduler with its
     * callbacks on the main thread, and the subscription is handed to addSubscription.
     */
    private void login2(String phone, String password) {
        if (MyApplication.versionDownloadingFlag) {
            showShortText("正在更新版本,请稍后");
            return;
        }

        if (!Utils.isMobileNO(phone)) {
            showShortText("手机号格式不正确");
            return;
        }

        showProgressDialog();

        // Sent as the third login parameter.
        String device_id = getDeviceId_2();
        addSubscription(AppClient.getInstance().getApiStores()
                .login(phone, password, device_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        onLoginSuccess((UserBean) object);
                    }

                    // Closes the progress dialog first, so it is dismissed even when the body is
                    // null; a null bean leaves the screen open with no message.
                    private void onLoginSuccess(UserBean bean) {
                        dismissProgressDialog();

                        if (bean != null) {
                            // finish inside showResult only schedules the teardown, so
                            // saveLoginInfo still runs in this same call, before MainActivity is
                            // created.
                            showResult();

                            saveLoginInfo(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        dismissProgressDialog();

                        // Code 10000 shows the server message in a blocking dialog. Any other
                        // failure shows it as a toast and, unless a download is already running,
                        // re-runs the version check with a reused or new updateAppUtil.
                        if (code == 10000) {
                            showAlertDialog(message);
                        } else {
                            if(!MyApplication.versionDownloadingFlag) {
                                if (updateAppUtil == null) {
                                    updateAppUtil = new UpdateAppUtil();
                                }
                                updateAppUtil.checkVersion(LoginActivity.this, getPackageName(), UpdateConstants.IS_TEST_VERSION);
                            }
                            showShortText(message);
                        }
                    }

                }));
    }

    /**
     * Highlights the field that just gained focus (1 = phone, 2 = password). The other field is
     * reset to gray only if it is empty, so a filled field keeps its highlight. Any other value
     * changes nothing.
     */
    public void changeStatusShow(int i) {
        switch (i) {
            //phone页面状态变化
            case 1:
                phone_iv.setImageResource(R.drawable.phone_focus);
                phone_rl.setBackgroundResource(R.drawable.rect_yellow_radius999);
                if (TextUtils.isEmpty(psw_et.getText().toString())) {
                    psw_iv.setImageResource(R.drawable.password_normal);
                    psw_rl.setBackgroundResource(R.drawable.rect_gray_radius999);
                }
                break;
            //password页面状态变化
            case 2:
                if (TextUtils.isEmpty(phone_et.getText().toString())) {
                    phone_iv.setImageResource(R.drawable.phone_normal);
                    phone_rl.setBackgroundResource(R.drawable.rect_gray_radius999);
                }
                psw_iv.setImageResource(R.drawable.password_focus);
                psw_rl.setBackgroundResource(R.drawable.rect_yellow_radius999);
                break;
        }
    }

    @Override
    public void downLoadError() {
        // Both download-end callbacks only close the progress dialog, if one was opened.
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void downLoadOK() {
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void downLoading(long percent, String fileSize, String speed) {
        // Pushes the progress value and the formatted size and speed into the dialog; does nothing
        // when no dialog was opened.
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.setCurrentValue(percent);
            downLoadProgressDialog.setSizeAndSpeed(fileSize, speed);
        }
    }

    // 获取相机,读取等权限失败
    @PermissionFail(requestCode = 100)
    public void failStartMapActivity() {

        // PermissionGen calls this when a request-code-100 permission is denied. Both buttons
        // finish the activity; the positive one first opens the settings screen built by
        // Utils.appSettingsIntent.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mActivity);
        builder.setTitle(getResources().getString(R.string.permission_request_title));
        builder.setMessage(R.string.permission_sdcard_camera_location);
        builder.setCancelable(false);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = Utils.appSettingsIntent(LoginActivity.this);
                startActivityForResult(localIntent, 0);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The device ID is read through TelephonyManager, which depends on READ_PHONE_STATE, one of
     * the permissions requested in onCreate.
     */
    public String getDeviceId_2() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        return deviceId;
    }

    /**
     * Wires focus and text listeners so that the field styling, the clear button and the login
     * button colour follow every edit. onCreate calls this after setUiStatus, so the prefilled
     * text set there does not fire these listeners.
     */
    public void initEditKeyEvent() {
        phone_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    changeStatusShow(1);
                }
                // The cursor moves to the end on both focus gain and focus loss.
                phone_et.setSelection(phone_et.getText().toString().length());
                setButtonStatus();
            }
        });

        psw_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    changeStatusShow(2);
                }
                psw_et.setSelection(psw_et.getText().toString().length());
                setButtonStatus();
            }
        });

        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear (x) button is visible only while the phone field has text.
                if (s.length() > 0) {
                    x_iv.setVisibility(View.VISIBLE);
                } else {
                    x_iv.setVisibility(View.GONE);
                }
                setButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonStatus();
            }
        });

        // PasswordTextWatcher's own handling runs first through super; then the cursor is pinned
        // to the end and the button state is refreshed.
        psw_et.addTextChangedListener(new PasswordTextWatcher(psw_et) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start,count,after);
                psw_et.setSelection(psw_et.getText().toString().length());
                setButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                psw_et.setSelection(psw_et.getText().toString().length());
                setButtonStatus();
            }
        });

    }

    /**
     * Single handler for the six views wired in LoginActivity_ViewBinding, dispatched by view id.
     */
    @OnClick({R.id.x_iv, R.id.eye_iv, R.id.remmber_ll, R.id.login_tv, R.id.forget_tv, R.id.register_rl})
    void onClick(View v) {
        Intent intent = new Intent();
        Class targetClass;
        switch (v.getId()) {
            case R.id.eye_iv:
                // When passwordVisible is true, HideReturnsTransformationMethod reveals the text;
                // otherwise the text is masked again. The flag then flips, so clicks alternate.
                if (passwordVisible) {
                    eye_iv.setImageResource(R.drawable.view);
                    psw_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye_iv.setImageResource(R.drawable.off);
                    psw_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                break;
            // Only the flag and the icon change here; the choice takes effect in showResult after
            // a successful login.
            case R.id.remmber_ll:
                if (rememberPassword) {
                    yes_iv.setImageResource(R.drawable.remmber_normal);
                } else {
                    yes_iv.setImageResource(R.drawable.remmber_focus);
                }
                rememberPassword = !rememberPassword;
                break;
            case R.id.x_iv:
                if (!phone_et.getText().toString().equals("")) {
                    phone_et.setText("");
                }
                x_iv.setVisibility(View.GONE);
                break;
            case R.id.login_tv:
                // Both values are trimmed, so whitespace-only input counts as empty. Phone is
                // checked before password, so with both fields empty only the phone message shows.
                // The valid path returns right after login2, and only the two empty cases reach
                // the toast below.
                phoneNumber = phone_et.getText().toString().trim();
                password = psw_et.getText().toString().trim();
                String errorMessage = null;

                if (TextUtils.isEmpty(phoneNumber)) {
                    errorMessage = "请入手机号码";
                } else if (TextUtils.isEmpty(password)) {
                    errorMessage = "请输入登录密码";
                } else {
                    if (!NetCheckHelper.isNetworkAvailable(getApplicationContext())) {
                        showShortText("网络不可用,请检测网络!");
                        return;
                    }
                    login2(phoneNumber, password);
                    return;
                }
                showShortText(errorMessage);
                break;
            case R.id.forget_tv:
                // Forget and register open their screens without finishing this one.
                targetClass = ForgetActivity.class;
                intent.setClass(this,targetClass);
                startActivity(intent);
                break;
            case R.id.register_rl:
                targetClass = RegisterActivity.class;
                intent.setClass(this,targetClass);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Registered here and unregistered in onDestroy.
        RxBus.get().register(this);

        Intent intent = getIntent();
        reLogin = intent.getBooleanExtra("ReLogin", false);

        // Lifts every StrictMode thread check for the main thread, so disk or network work there
        // is not flagged by the policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // setUiStatus runs before setButtonStatus so that the button colour reflects the restored
        // text.
        setUiStatus();
        setButtonStatus();
        initEditKeyEvent();
        if ((AuthManager.getToken(MyApplication.getContext()) != null) && MyApplication.hasNewVersion) {

        }

        //注册下载广播
        downLoadReceiver = new DownLoadBroadcastReceiver();
        // The receiver reports back through this activity's three OnDownLoadListener methods and
        // is unregistered in onDestroy.
        if(downLoadReceiver != null) {
            downLoadReceiver.setOnDownLoadListener(this);
            this.registerReceiver(downLoadReceiver, downLoadReceiver.getIntentFilter());
        }

        //版本更新相关处理
        if(!MyApplication.versionDownloadingFlag) {
            // Skipped while a download is already running; in that case updateAppUtil stays null
            // and no update listener is attached.
            if (updateAppUtil == null) {
                updateAppUtil = new UpdateAppUtil();
            }
            updateAppUtil.setOnUpdateUtilListener(new UpdateAppUtil.OnUpdateUtilListener() {
                @Override
                public void onClickDlgYes(Long packageSize) {
                    downLoadProgressDialog = new DownLoadProgressDialog(LoginActivity.this);
                    if (downLoadProgressDialog != null) {
                        downLoadProgressDialog.setMaxValue(packageSize);
                        downLoadProgressDialog.show();
                    }
                    if (downLoadReceiver != null) {
                        downLoadReceiver.setNewVersionSize(packageSize);
                    }
                }

                @Override
                public void hasNewVersion(Boolean hasIt) {
                }
            });
            updateAppUtil.checkVersion(this, getPackageName(), UpdateConstants.IS_TEST_VERSION);
        }

        //权限申请
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

        // Undoes the registration made in onCreate; the progress dialog is dismissed so it does
        // not outlive the window.
        unregisterReceiver(downLoadReceiver);
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to PermissionGen, which then calls the @PermissionSuccess or
        // @PermissionFail method for code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void saveLoginInfo(UserBean bean) {

        AuthManager.saveLoginInfo(MyApplication.getContext(), bean);
    }

    /**
     * Yellow with dark text when both trimmed fields are non-empty, gray otherwise. This only
     * changes appearance: the login_tv branch of onClick does its own emptiness checks.
     */
    public void setButtonStatus() {
        if ((!"".equals(phone_et.getText().toString().trim())) && (!"".equals(psw_et.getText().toString().trim()))) {
            login_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_yellow_solid_radius999));
            login_tv.setTextColor(0xff424242);
        } else {
            login_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_gray_solid_radius999));
            login_tv.setTextColor(0xff999999);
        }
    }

    /**
     * Fills the fields from the last LoginUserBean row, treating a null name or password as empty.
     * It then styles each field and the clear button by whether the field ended up with text. The
     * eye icon is always hidden here.
     */
    public void setUiStatus() {
        eye_iv.setVisibility(View.GONE);

        LoginUserBean saveUser = DataSupport.findLast(LoginUserBean.class);
        if (saveUser != null) {
            phone_et.setText(saveUser.getUserName() == null ? "" : saveUser.getUserName());
            psw_et.setText(saveUser.getPassword() == null ? "" : saveUser.getPassword());
        } else {
            phone_et.setText("");
            psw_et.setText("");
        }

        if (!TextUtils.isEmpty(psw_et.getText().toString())) {
            psw_iv.setImageResource(R.drawable.password_focus);
            psw_rl.setBackgroundResource(R.drawable.rect_yellow_radius999);
        } else {
            psw_iv.setImageResource(R.drawable.password_normal);
            psw_rl.setBackgroundResource(R.drawable.rect_gray_radius999);
        }

        if (!TextUtils.isEmpty(phone_et.getText().toString())) {
            x_iv.setVisibility(View.VISIBLE);
            phone_iv.setImageResource(R.drawable.phone_focus);
            phone_rl.setBackgroundResource(R.drawable.rect_yellow_radius999);
        } else {
            x_iv.setVisibility(View.GONE);
            phone_iv.setImageResource(R.drawable.phone_normal);
            phone_rl.setBackgroundResource(R.drawable.rect_gray_radius999);
        }
    }

    public void showResult() {
        // With remember on, a new row holding the trimmed phone and an empty password is appended;
        // setUiStatus reads the last row, so the newest one wins. With remember off, every saved
        // row is deleted.
        if (rememberPassword) {
            LoginUserBean saveUser = new LoginUserBean();
            saveUser.setUserName(phone_et.getText().toString().trim());
            saveUser.setPassword("");
            saveUser.save();
        } else {
            DataSupport.deleteAll(LoginUserBean.class);
        }

        showShortText("登录成功");

        RxBus.get().post(new LoginEvent());

        // For a re-login, MainActivity starts with FLAG_ACTIVITY_NEW_TASK and a true "ReLogin"
        // extra, and an EventBus event tagged "login_success" is posted. Otherwise it starts
        // plainly. In both cases this screen finishes.
        if (reLogin == true) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ReLogin", true);
            startActivity(intent);
            EventBus.getDefault().post("", "login_success");
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        finish();
    }

    // 获取相机,读取等权限成功
    @PermissionSuccess(requestCode = 100)
    public void startMapActivity() {
        // Runs when all code-100 permissions are granted and ensures the Glide cache directory
        // exists; mkdirs also creates missing parents.
        File f = new File(MyGlideModule.GLIDE_CACHE_DIRS);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
    }
}
