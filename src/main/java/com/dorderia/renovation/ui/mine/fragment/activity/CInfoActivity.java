/*
 * Shows another user's profile read-only. toActivity puts the user id in the launch intent, and
 * onCreate reads it back and requests the user record. The request runs on an IO thread and its
 * result is observed on the main thread. A progress dialog spans the request and is closed in
 * onFinish on both success and failure. bindData fills the text fields, the avatar and its
 * tap-to-enlarge handler, and the hobby labels. The view fields are filled by the matching
 * generated binding class.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.login.cinfo.CUser;
import com.dorderia.renovation.pojo.login.cinfo.HobbyDetailBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.LabelView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CInfoActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.rl_age)
    RelativeLayout mRlAge;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.lv_hobby)
    LabelView mLvHobby;

    /**
     * These two lists are refilled on each bindData call and merged into hobbyLabels, system
     * hobbies first.
     */
    private List<String> systemHobbyNames = new ArrayList<>();
    private List<String> definedHobbyNames = new ArrayList<>();
    private List<String> hobbyLabels;

    private void initTitle() {
        mTitleTv.setText(getResources().getString(R.string.person_info));
    }

    /**
     * Only the three exact upper-case values are mapped; any other gender string leaves the
     * previous text in place.
     */
    private void bindSex(CUser cUser) {
        switch (cUser.getGender()) {
            case "FEMALE":
                mTvSex.setText("女");
                break;
            case "MALE":
                mTvSex.setText("男");
                break;
            case "UNKNOWN":
                mTvSex.setText("未知");
                break;
        }
    }

    private void requestUserInfo(String userId) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().getCInfoByUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<CUser>() {

                    @Override
                    public void onSuccess(CUser cUser) {
                        // A null body is ignored silently, and the screen keeps its layout
                        // defaults.
                        if (cUser != null) {
                            bindData(cUser);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(CInfoActivity.this, "获取个人信息失败");
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    private void loadUserFromIntent() {
        Intent intent = getIntent();
        // A missing extra gives a null id, which is passed to the request unchanged.
        String userId = intent.getStringExtra("userId");
        requestUserInfo(userId);
    }

    private void updateHobbyLabels() {
        // A fresh list each time, so the label view never sees a list that is later mutated by
        // another bind.
        hobbyLabels = new ArrayList<>();
        hobbyLabels.addAll(systemHobbyNames);
        hobbyLabels.addAll(definedHobbyNames);
        mLvHobby.setLabelsWithAllSelected(hobbyLabels);
    }


    /**
     * Launching through this method guarantees the "userId" extra that loadUserFromIntent reads.
     */
    public static void toActivity(Context from, String userId) {
        Intent intent = new Intent(from, CInfoActivity.class);
        intent.putExtra("userId", userId);
        from.startActivity(intent);
    }

    public void bindData(final CUser user) {
        if (user == null) return;
        mTvName.setText(user.getName());
        mTvPhone.setText(user.getUsername());
        bindSex(user);
        // The birthday is month and day joined by a dash with no padding, so month 5 and day 3
        // show as "5-3".
        String birthday = user.getBirthMonth() + "-" + user.getBirthDay();
        mTvBirthday.setText(birthday);
        String ageRange = "0岁";
        // Empty age gives "0岁". A value such as "25" gains the suffix and shows as "25岁", while
        // "20-30岁" already ends with it and is kept as is.
        if (TextUtils.isEmpty(user.getAgeRange())) {
            ageRange = "0岁";
        } else {
            ageRange = user.getAgeRange();
        }
        if (!ageRange.endsWith("岁")) {
            ageRange += "岁";
        }
        mTvAge.setText(ageRange);
        ImageLoader.getInstance().displayCircleImage(this, "https://uploads.app.example/" + user.getAvatar(), mIvAvatar);
        // A one-element list, so the image browser opens at index 0 on the avatar.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("https://uploads.app.example/" + user.getAvatar());
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is always built, but enlarging is offered only when the raw avatar path
                // is non-empty; otherwise a toast is shown.
                if (!TextUtils.isEmpty(user.getAvatar()))
                    Utils.imageBrowser(CInfoActivity.this, 0, imageUrls, R.drawable.head_default_circle);
                else {
                    Toaster.showShort(CInfoActivity.this, "未获取到头像");
                }
            }
        });
        // Cleared before refilling so a second bind does not duplicate earlier hobbies.
        systemHobbyNames.clear();
        definedHobbyNames.clear();
        if (!user.getSystemHobby().isEmpty()) {
            for (HobbyDetailBean bean : user.getSystemHobby()) {
                systemHobbyNames.add(bean.getHobbyName());
            }
        }
        if (!user.getDefinedHobby().isEmpty()) {
            for (HobbyDetailBean bean : user.getDefinedHobby()) {
                definedHobbyNames.add(bean.getHobbyName());
            }
        }
        updateHobbyLabels();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_info);
        initTitle();
        loadUserFromIntent();
    }

    @OnClick(R.id.back_rl)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }
}
