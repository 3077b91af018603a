/*
 * Connects a ChatFragment to its inflated layout: the constructor finds each view by id, stores
 * typed references in the fragment's fields, and attaches listeners that forward touches and
 * clicks to fragment methods, while unbind undoes both. Views that carry listeners are also kept
 * in this object's own fields, because unbind needs them to detach listeners after the fragment's
 * fields are cleared. The constructor has to run on the UI thread against a view tree that
 * contains every id listed, and unbind may run only once per binding.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.chatui.userdef.SimpleUserdefEmoticonsKeyBoard;

/**
 * ChatFragment_ViewBinding
 * ChatFragment的注解辅助类
 */

public class ChatFragment_ViewBinding implements Unbinder {

    /**
     * The bound target; unbind sets it to null and uses that null to detect a second call.
     */
    private ChatFragment fragment;
    /**
     * Raw views kept only so that unbind can remove the listeners attached in the constructor.
     */
    private View chatCustomerHouseView;
    private View rightView;
    private View voiceOrTextButton;
    private View voiceButton;
    private View lvChatListView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ChatFragment_ViewBinding(final ChatFragment fragment, View source) {
        this.fragment = fragment;
        // Required field.
        fragment.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", SimpleUserdefEmoticonsKeyBoard.class);
        // Required field.
        lvChatListView = Utils.findRequiredView(source, R.id.lv_chat_list, "field 'mListView' and method 'onListViewTouch'");
        // The list is looked up once and then cast, so the same view gets both the mListView field
        // and the touch listener; a view of another type fails with the quoted description.
        fragment.mListView = Utils.castView(lvChatListView,
                R.id.lv_chat_list,
                "field 'mListView'",
                ListView.class);
        // Whatever onListViewTouch returns decides whether the list still handles the touch
        // itself: true consumes the event and stops the list's own scrolling for it.
        lvChatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return fragment.onListViewTouch(event);
            }
        });

        // Required field.
        fragment.refreshProgressBar = Utils.findRequiredViewAsType(source,
                R.id.pull_refresh_progress_bar,
                "field 'refreshProgressBar'", ProgressBar.class);
        // Required field.
        chatCustomerHouseView = Utils.findRequiredView(source, R.id.rl_chat_customer_house, "field 'chatCustomerHouse' and method 'onProjectInfoClick'");
        fragment.chatCustomerHouse = Utils.castView(chatCustomerHouseView, R.id.rl_chat_customer_house, "field 'chatCustomerHouse'", RelativeLayout.class);
        // Debounced, so a rapid repeat tap does not open the project info twice; tv_right below
        // leads to the same handler.
        chatCustomerHouseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onProjectInfoClick();
            }
        });
        // Required field.
        fragment.tvChatProjectName = Utils.findRequiredViewAsType(source, R.id.tv_chat_house_address, "field 'tvChatProjectName'", TextView.class);
        // Required field.
        fragment.tvChatCustomerNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_customer_number, "field 'tvChatCustomerNum'", TextView.class);
        // Required field.
        rightView = Utils.findRequiredView(source, R.id.tv_right, "method 'onProjectInfoClick'");
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onProjectInfoClick();
            }
        });
        // Required field.
        voiceOrTextButton = Utils.findRequiredView(source, R.id.btn_voice_or_text, "method 'onVoiceButtonClick'");
        voiceOrTextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onVoiceButtonClick(v);
            }
        });
        // Required field.
        voiceButton = Utils.findRequiredView(source, R.id.btn_voice, "method 'onVoiceBtnTouch'");
        // Raw touch events rather than clicks are forwarded, so onVoiceBtnTouch sees each down,
        // move and up event.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return fragment.onVoiceBtnTouch(event);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatFragment target = this.fragment;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.ekBar = null;

        target.mListView = null;

        target.refreshProgressBar = null;

        target.chatCustomerHouse = null;
        target.tvChatProjectName = null;
        target.tvChatCustomerNum = null;

        // Each stored view has its listener removed before the reference is dropped, so no
        // listener keeps the fragment reachable from the view.
        lvChatListView.setOnTouchListener(null);
        lvChatListView = null;
        chatCustomerHouseView.setOnClickListener(null);
        chatCustomerHouseView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        voiceOrTextButton.setOnClickListener(null);
        voiceOrTextButton = null;
        voiceButton.setOnTouchListener(null);
        voiceButton = null;
    }

}
