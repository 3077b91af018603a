/*
 * Shows a download progress bar with size and speed text in a centered dialog sized to 85% of the
 * display width and 35% of its height. The layout and window size are set up in the constructor,
 * so the setters can be called before the dialog is shown.
 */
package com.dorderia.renovation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.view.DownLoadProgressbar;

/**
 * Description:下载进度条弹窗
 */
public class DownLoadProgressDialog extends Dialog {
    private DownLoadProgressbar progressBar;
    private TextView sizeText;
    private TextView speedText;
    /**
     * Cast to Activity in initViews to read the display size, so it must be an Activity.
     */
    private Context context;

    public DownLoadProgressDialog(Context context) {
        super(context, R.style.download_dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Has to come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 除去Title栏
        setContentView(R.layout.dialog_progressbar);
        sizeText = (TextView) findViewById(R.id.tv_size);
        speedText = (TextView) findViewById(R.id.tv_speed);
        progressBar = (DownLoadProgressbar) findViewById(R.id.download_progress);
        Window window = getWindow(); // 得到对话框的窗口．

        WindowManager m = ((Activity) context).getWindowManager();

        WindowManager.LayoutParams wl = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

        // For example, a 1080 × 1920 display gives a window of 918 × 672 pixels.
        wl.width = (int) (d.getWidth() * 0.85);
        wl.height = (int) (d.getHeight() * 0.35);

        window.setAttributes(wl);

    }

    public void setCurrentValue(long currentValue) {
        if (progressBar != null) {
            progressBar.setCurrentValue(currentValue);
        }
    }

    public void setMaxValue(long maxValue) {
        if (progressBar != null) {
            progressBar.setMaxValue(maxValue);
        }
    }

    /**
     * Unlike the progress setters, there is no null check here; both text views come from the
     * layout inflated in the constructor.
     */
    public void setSizeAndSpeed(String size, String speed) {
        sizeText.setText(size);
        speedText.setText(speed);
    }
}
