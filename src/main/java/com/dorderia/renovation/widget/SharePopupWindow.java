/*
 * Bottom sheet of share buttons that dims the host activity while it is shown. showPopupWindow
 * sets the activity window's alpha to 0.5 and anchors the popup to the bottom. The dismiss
 * listener restores full opacity on every close, whether from a button, the back key or a direct
 * dismiss. Each share button checks that the matching client package is installed. It then hands
 * one shared PlatformActionListener to the IShareListener set through setShareListener. The
 * platform callbacks show a toast for success, failure or cancel.
 */
package com.dorderia.renovation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.Toaster;

import java.util.HashMap;
import java.util.List;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 调用控件的上下文
     */
    private Activity activity;
    private View contentView;
    private IShareListener shareListener;
    private PlatformActionListener platformListener;

    public SharePopupWindow(Activity activity) {

        this.activity = activity;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.share_popup_window, null);
        setContentView(contentView);
        initWindow();
        initShareActions();
    }

    private void initWindow() {
        // 设置内容大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置焦点
        setFocusable(true);
        // Outside taps do not close the window; it closes only through its buttons, the back key
        // or a direct dismiss.
        setOutsideTouchable(false);
        // Making the content focusable in touch mode lets it receive the back key in the
        // OnKeyListener below.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        setBackgroundDrawable(dw);
        getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning false lets the key event continue. The dismiss listener also
                    // restores alpha, so it is set to 1 twice, which changes nothing further.
                    dismiss();
                    showWindowAlpha();
                }
                return false;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                showWindowAlpha();
            }
        });
        update();
    }

    private void initShareActions() {
        contentView.findViewById(R.id.iv_share_wx).setOnClickListener(this);
        contentView.findViewById(R.id.iv_share_wx_circle).setOnClickListener(this);
        contentView.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.iv_share_qq_zone).setOnClickListener(this);
        contentView.findViewById(R.id.camera_cancel).setOnClickListener(this);
        // A single listener instance is created here and reused for every platform.
        platformListener = new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The stack trace is printed before the failure toast.
                throwable.printStackTrace();
                Toaster.showShort(activity, "分享失败!");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                Toaster.showShort(activity, "分享成功!");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toaster.showShort(activity, "取消分享!");
            }
        };
    }

    /**
     * Scans every installed package for an exact package-name match; a null list counts as not
     * installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> mPInfo = mPackageManager.getInstalledPackages(0);
        if (mPInfo != null) {
            for (int i = 0; i < mPInfo.size(); i++) {
                if (mPInfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as isQQClientAvailable, with a different package name.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel just falls through to the shared dismiss below.
            case R.id.camera_cancel:
                break;
            case R.id.iv_share_wx:
                if (isWeixinAvilible(activity)) {
                    // With no shareListener set, the tap only closes the popup.
                    if (shareListener != null) {
                        shareListener.setShareWx(platformListener);
                    }
                } else {
                    // The popup still closes after this toast, since every handled id reaches
                    // dismiss.
                    Toaster.showShort(activity, "未安装微信客户端");
                }
                break;
            case R.id.iv_share_wx_circle:
                if (isWeixinAvilible(activity)) {
                    if (shareListener != null) {
                        shareListener.setShareWxCircle(platformListener);
                    }
                } else {
                    Toaster.showShort(activity, "未安装微信客户端");
                }
                break;
            case R.id.iv_share_qq:
                if (isQQClientAvailable(activity)) {
                    if (shareListener != null) {
                        shareListener.setShareQQ(platformListener);
                    }
                } else {
                    Toaster.showShort(activity, "未安装QQ客户端");
                }
                break;
            case R.id.iv_share_qq_zone:
                if (isQQClientAvailable(activity)) {
                    if (shareListener != null) {
                        shareListener.setShareQQZone(platformListener);
                    }
                } else {
                    Toaster.showShort(activity, "未安装QQ客户端");
                }
                break;
            // Ids without a case return without closing the popup.
            default:
                return;
        }
        dismiss();
        showWindowAlpha();
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 显示从下面谈出的popupwindow设置半透明
     *
     * @param parent 弹出PopupWindow的View
     */
    public void showPopupWindow(View parent) {
        // The window alpha stays at 0.5 until showWindowAlpha runs, which the dismiss listener
        // triggers on every dismissal.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Public so that callers can restore full opacity themselves.
     */
    public void showWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Each method receives platformListener, so share results reach the toasts above.
     */
    public interface IShareListener {
        void setShareWxCircle(PlatformActionListener platformActionListener);

        void setShareWx(PlatformActionListener platformActionListener);

        void setShareQQ(PlatformActionListener platformActionListener);

        void setShareQQZone(PlatformActionListener platformActionListener);
    }
}
