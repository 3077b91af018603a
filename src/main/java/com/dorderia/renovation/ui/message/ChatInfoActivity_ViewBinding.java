/*
 * Attaches ChatInfoActivity's view fields and click handlers to views in a layout, and detaches
 * them in unbind. The one-argument constructor searches the window's decor view, so it must run
 * after setContentView has inflated the layout. The clear and search views both call onMoreClick,
 * which branches on the view id; the back view calls onClick.
 */
package com.dorderia.renovation.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.SwitchButton;

public class ChatInfoActivity_ViewBinding implements Unbinder {
    private ChatInfoActivity target;

    /**
     * Kept so that unbind can remove the click listeners it installed.
     */
    private View viewClearMessage;
    private View viewSearchMessage;
    private View viewCommonBack;

    @UiThread
    public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.mChatInfoMembers = Utils.findRequiredViewAsType(source,
                R.id.rv_chat_info_members, "field 'mChatInfoMembers'",
                RecyclerView.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source,
                R.id.sb_tint_color_2, "field 'mSwitchButton'",
                SwitchButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_common_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear_message,
                "method 'onMoreClick'");
        viewClearMessage = view;
        // DebouncingOnClickListener drops a further click that arrives before the current one has
        // been handled, so one tap cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_message,
                "method 'onMoreClick'");
        viewSearchMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_common_back,
                "method 'onClick'");
        viewCommonBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatInfoActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws rather than clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mChatInfoMembers = null;
        target.mSwitchButton = null;
        target.tvTitle = null;

        // Removing the listeners stops the views from holding references to the activity after
        // unbinding.
        viewClearMessage.setOnClickListener(null);
        viewClearMessage = null;
        viewSearchMessage.setOnClickListener(null);
        viewSearchMessage = null;
        viewCommonBack.setOnClickListener(null);
        viewCommonBack = null;
    }
}
