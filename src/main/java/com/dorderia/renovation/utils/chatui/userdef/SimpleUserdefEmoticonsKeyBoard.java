/*
 * Chat input bar built from one inflated layout. The text box's watcher shows either the send
 * button or the "+" button, depending on whether there is text, and passes each edit to the
 * OnKeyboardInputListener. The emoticon grid and the optional "+" view share one FrameLayout:
 * toggleFuncView shows one of them and calls OnFuncPop on every registered listener, and closeFunc
 * hides the frame and calls OnFuncClose. Voice mode hides the text box and any open panel, and
 * touching the text box closes the panel so the soft keyboard takes over.
 */
package com.dorderia.renovation.utils.chatui.userdef;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * 聊天输入栏：语音/文字切换、输入框或按住说话、表情面板、"+" 功能面板、发送按钮。
 * 面板弹出、收起时通知 FuncLayout.OnFuncKeyBoardListener。
 */
public class SimpleUserdefEmoticonsKeyBoard extends LinearLayout {

    private final EmoticonsEditText etChat;
    private final Button btnVoice;
    private final Button btnSend;
    private final TextView btnVoiceOrText;
    private final TextView btnMultimedia;
    /**
     * Holds both panels; whether it is visible is how the class tells that a panel is open.
     */
    private final FrameLayout funcLayout;
    private final GridView emoticonsView;
    /**
     * Null until addFuncView is called; until then the "+" button does nothing.
     */
    private View appsView;
    /**
     * Called in registration order; there is no way to remove a listener.
     */
    private final List<FuncLayout.OnFuncKeyBoardListener> funcKeyBoardListeners = new ArrayList<>();
    private EmoticonsEditText.OnKeyboardInputListener keyboardInputListener;

    public SimpleUserdefEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's views become children of this LinearLayout;
        // every id looked up below must exist in it.
        LayoutInflater.from(context).inflate(R.layout.msg_emoticons_keyboard, this, true);
        etChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        btnVoice = (Button) findViewById(R.id.btn_voice);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnVoiceOrText = (TextView) findViewById(R.id.btn_voice_or_text);
        btnMultimedia = (TextView) findViewById(R.id.btn_multimedia);
        funcLayout = (FrameLayout) findViewById(R.id.ly_kvml);
        emoticonsView = (GridView) findViewById(R.id.gv_emoticons);

        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFuncView(emoticonsView);
            }
        });
        btnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appsView != null) {
                    toggleFuncView(appsView);
                }
            }
        });
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // 点输入框时收起面板，改用软键盘
                if (funcLayout.getVisibility() == VISIBLE) {
                    closeFunc();
                }
                // Returning false lets the EditText still handle the touch (focus, cursor, soft
                // keyboard).
                return false;
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires for changes made in code, such as setText.
                if (keyboardInputListener != null) {
                    keyboardInputListener.onKeyboardInput(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s);
                // The send button appears only when there is text, and the "+" button takes its
                // place otherwise.
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                btnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public Button getBtnVoice() {
        return btnVoice;
    }

    /**
     * 表情面板的内容
     */
    public void setAdapter(ListAdapter adapter) {
        emoticonsView.setAdapter(adapter);
    }

    /**
     * "+" 面板的内容
     */
    public void addFuncView(View view) {
        // A second call replaces the previous "+" view instead of stacking another one.
        if (appsView != null) {
            funcLayout.removeView(appsView);
        }
        appsView = view;
        view.setVisibility(GONE);
        funcLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcKeyBoardListeners.add(listener);
    }

    public void setOnKeyboardInputListener(EmoticonsEditText.OnKeyboardInputListener listener) {
        keyboardInputListener = listener;
    }

    /**
     * 在文字输入和按住说话之间切换
     */
    public void toggleVoiceText() {
        if (btnVoice.getVisibility() == VISIBLE) {
            btnVoice.setVisibility(GONE);
            etChat.setVisibility(VISIBLE);
            // Switching mode does not change the text, so the watcher does not fire; the send/"+"
            // choice is recomputed here.
            boolean hasText = !TextUtils.isEmpty(etChat.getText());
            btnSend.setVisibility(hasText ? VISIBLE : GONE);
            btnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            btnVoiceOrText.setText("语音");
            etChat.requestFocus();
        } else {
            // Entering voice mode closes any panel and the soft keyboard; typed text stays in the
            // hidden box.
            closeFunc();
            hideSoftKeyboard();
            etChat.setVisibility(GONE);
            btnSend.setVisibility(GONE);
            btnMultimedia.setVisibility(VISIBLE);
            btnVoice.setVisibility(VISIBLE);
            btnVoiceOrText.setText("键盘");
        }
    }

    /**
     * 收起软键盘和面板
     */
    public void reset() {
        // Hides the soft keyboard first, then closes the panel, which notifies listeners only if a
        // panel was open.
        hideSoftKeyboard();
        closeFunc();
    }

    private void toggleFuncView(View view) {
        // Tapping the button of the panel that is already open closes it.
        if (funcLayout.getVisibility() == VISIBLE && view.getVisibility() == VISIBLE) {
            closeFunc();
            return;
        }
        // Leaves voice mode first so the text box is visible above the panel.
        if (btnVoice.getVisibility() == VISIBLE) {
            toggleVoiceText();
        }
        // Hides the soft keyboard so it and the panel are not on screen at once.
        hideSoftKeyboard();
        emoticonsView.setVisibility(view == emoticonsView ? VISIBLE : GONE);
        if (appsView != null) {
            appsView.setVisibility(view == appsView ? VISIBLE : GONE);
        }
        funcLayout.setVisibility(VISIBLE);
        // The height comes from the layout params, so it is a pixel count only if the layout fixes
        // one; MATCH_PARENT or WRAP_CONTENT arrive as -1 or -2.
        int height = funcLayout.getLayoutParams().height;
        // Also fires when switching directly from one panel to the other, with no OnFuncClose in
        // between.
        for (FuncLayout.OnFuncKeyBoardListener listener : funcKeyBoardListeners) {
            listener.OnFuncPop(height);
        }
    }

    private void closeFunc() {
        // Makes OnFuncClose fire only on an actual close, so reset and the touch handler can call
        // this freely.
        if (funcLayout.getVisibility() != VISIBLE) {
            return;
        }
        funcLayout.setVisibility(GONE);
        for (FuncLayout.OnFuncKeyBoardListener listener : funcKeyBoardListeners) {
            listener.OnFuncClose();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the text box's window token, so it works whichever view holds focus.
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }
}
