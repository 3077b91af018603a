/*
 * Shows a full-screen set of guide pictures the first time the app runs, then hands over to the
 * login screen. onCreate reads the "IsAppFirstIn" flag from the private "config" preferences,
 * where a missing value counts as true. If the flag is false, the activity goes straight to login
 * and finishes without building any views. Otherwise initViews fills the horizontal GuideLayout
 * with one ImageView per drawable. A tap on the last picture writes the flag as false, opens login
 * and finishes, so the guide is not shown again.
 */
package com.dorderia.renovation.ui.guidepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private SharedPreferences preferences;
    private Boolean isFirstIn = false;
    GuideLayout guideLayout;
    List<ImageView> imageViews;

    int pageCount;
    private ImageView startButton;
    /**
     * The array order is the page order, and the last entry becomes the page that leads to login.
     */
    int[] guideImages = {
            R.drawable.guide_one,
            R.drawable.guide_two,
            R.drawable.guide_three,
            R.drawable.guide_four
    };

    private void initViews() {
        guideLayout = (GuideLayout) findViewById(R.id.switchLayoutID);
        //初始化图片集合
        imageViews = new ArrayList<ImageView>();
        // pageCount comes from this array, so adding a drawable adds a page and moves the start
        // button onto it with no other change.
        pageCount = guideImages.length;
        for (int i = 0; i < pageCount; i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(guideImages[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(image);
            guideLayout.addView(image);
        }
        //点击最后一页进入登录页
        startButton = imageViews.get(pageCount - 1);
        // With four images this is the fourth page, index 3. Saving the flag before leaving stops
        // the next launch from showing the guide.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveFirstInFlag();
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                // Called after startActivity and finish, so this slide animation replaces the
                // default transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }


    public Boolean checkAppFirstIn() {
        // A fresh install has no stored value, so it counts as the first run.
        isFirstIn = preferences.getBoolean("IsAppFirstIn", true);
        return isFirstIn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Must be set before checkAppFirstIn, which reads from it.
        preferences = getSharedPreferences("config", MODE_PRIVATE);
        //不是第一次进入
        if (!checkAppFirstIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            // Returning here skips setContentView and initViews, so no views are built on this
            // path.
            return;
        }

        setContentView(R.layout.activity_guide);
        initViews();
    }

    public void saveFirstInFlag() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsAppFirstIn", false);
        // commit() writes synchronously, so the flag is stored before login starts.
        editor.commit();
    }
}
