/*
 * A bottom popup offering agree, disagree, hand over and cancel. showPopupWindow dims the whole
 * activity window to half alpha. The dismiss listener restores full alpha however the popup
 * closes. Each action dismisses first and then calls the matching listener method, while cancel
 * calls none.
 */
package com.dorderia.renovation.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorderia.renovation.R;

/**
 * 审批操作的底部弹窗: 同意, 不同意, 转交他人审批
 */
public class ApprovalPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private IApprovalListener approvalListener;

    public ApprovalPopupWindow(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the layout root's own size params are not applied. The
        // size comes from setWidth and setHeight below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_approval, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with a non-null background, focusable and outside-touchable settings let a tap
        // outside or the back key close the popup.
        setOutsideTouchable(true);
        // A fully transparent drawable, so only the layout's own backgrounds show.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.findViewById(R.id.tv_approval_agree).setOnClickListener(this);
        contentView.findViewById(R.id.tv_approval_unagree).setOnClickListener(this);
        contentView.findViewById(R.id.tv_approval_change).setOnClickListener(this);
        contentView.findViewById(R.id.tv_approval_cancel).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, so the dim is undone after an action, an outside tap or
                // the back key.
                setWindowAlpha(1f);
            }
        });
    }

    public void setApprovalListener(IApprovalListener approvalListener) {
        this.approvalListener = approvalListener;
    }

    public void showPopupWindow(View parent) {
        // The dim is applied only here. Calling showAtLocation directly shows the popup undimmed,
        // though dismissing still sets alpha to 1.
        setWindowAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the entire activity window, which dims everything behind the popup.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener check, so cancel and every action close the popup even
        // when no listener is set.
        dismiss();
        if (approvalListener == null) {
            return;
        }
        // The cancel id matches none of the branches, so cancel only dismisses.
        int id = v.getId();
        if (id == R.id.tv_approval_agree) {
            approvalListener.setApprovalAgree();
        } else if (id == R.id.tv_approval_unagree) {
            approvalListener.setApprovalUnAgree();
        } else if (id == R.id.tv_approval_change) {
            approvalListener.setChangeApproval();
        }
    }

    public interface IApprovalListener {
        /** 同意 */
        void setApprovalAgree();

        /** 不同意 */
        void setApprovalUnAgree();

        /** 转交他人审批 */
        void setChangeApproval();
    }
}
