/*
 * Shows a settings screen whose rows open the password, about and feedback screens, clear the
 * cache or log out, and whose label shows the current cache size. Clicks from every bound row
 * arrive at onClick, which switches on the view id. Clearing the cache and logging out each ask
 * for confirmation in a NormalDialog first. The shared loadingDialog is created in initView, shown
 * by the cache clean and dismissed after it or in onPause, so initView must run before either of
 * those.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.DataCleanManager;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.LoadingDialog;
import com.dorderia.renovation.widget.NormalDialog;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.cachesize_tv)
    TextView cachesize_tv;

    private LoadingDialog loadingDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initView writes to title_tv and cachesize_tv, so it relies on them being bound once the
        // layout has been set.
        initView();
    }

    public void initView() {
        loadingDialog = new LoadingDialog(this);
        title_tv.setText("设置");
        //缓存大小
        cachesize_tv.setText(getCacheSize());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The ids listed here must match the cases below; an id bound here but with no case is clicked
     * without any effect.
     */
    @OnClick({R.id.back_rl, R.id.psw_rl, R.id.cache_rl, R.id.about_rl, R.id.sujest_rl, R.id.exit_rl})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.psw_rl:
                //修改密码
                intent = new Intent(SettingActivity.this, ModifyPswActivity.class);
                startActivity(intent);
                break;
            case R.id.cache_rl:
                //清理缓存
                cleanCache();
                break;
            case R.id.about_rl:
                //关于我们
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.sujest_rl:
                //意见反馈
                intent = new Intent(this, SuggestActivity.class);
                startActivity(intent);
                break;
            case R.id.exit_rl:
                quiet();
                break;
        }
    }

    /*
     * 清理缓存
     * */
    public void cleanCache() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("确定清除缓存？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
                loadingDialog.show();
                // The handler is created inside the confirm callback and uses that thread's
                // looper. The message only triggers the work, and its what value of 0 is never
                // read.
                Handler handler = new Handler() {
                    //重写消息处理方法
                    @Override
                    public void handleMessage(Message msg) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        DataCleanManager.cleanCacheData(SettingActivity.this);
                        SharePreferencesUtils.cleanSPByKey(mActivity, "provinces_key");
                        // Re-reads the size after clearing so the label shows what is left, or
                        // empty text if reading fails.
                        cachesize_tv.setText(getCacheSize());
                        Toaster.showShort(SettingActivity.this, "成功清除缓存！");
                    }
                };
                // Delays the clean by 1500 ms, so the loading dialog stays up at least that long
                // even when clearing is quick. Nothing removes this message, so it still fires if
                // the screen is paused in the meantime.
                handler.sendEmptyMessageDelayed(0, 1500);
            }

            @Override
            public void cancelListener() {

            }
        });
        normalDialog.show();

    }

    /*
     * 缓存大小
     * */
    public String getCacheSize() {
        // Any exception from reading the size is printed and turned into an empty string, so
        // callers get a non-null label text.
        try {
            return DataCleanManager.getTotalCacheSize(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static String emptyText = "";

    /*
     * 退出登录
     * */
    public void quiet() {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setMessage("确定退出？");
        normalDialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void enterListener() {
               // Only the confirm button leads to loginOut; cancel does nothing and the screen
               // stays open.
               loginOut();
            }

            @Override
            public void cancelListener() {

            }
        });
        normalDialog.show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog when the screen leaves the foreground. A pending clean message
        // still runs later, and its isShowing check keeps it from dismissing twice.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
