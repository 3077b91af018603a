/*
 * Shows one salary question passed in the launching intent and lets a permitted user mark it as
 * processed. onCreate sets the layout, reads the parcelable stored under "QUESTIONBEAN" and fills
 * the text fields, avatar and image grid. The done button sends a save request with the processed
 * flag set to true. That request runs on an IO thread and its result is handled on the main
 * thread. On success the activity returns result code 1001 and closes. The question field is the
 * state that display and save share.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.yingyong.SalaryQuestionBean;
import com.dorderia.renovation.pojo.yingyong.SalaryQuestionImages;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.GridViewImagesAdapter;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SalaryFeedBackDetailsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_head_image)
    ImageView iv_head_image;

    @BindView(R.id.complaints_image)
    ItemsGridView complaints_image;

    @BindView(R.id.tv_done)
    TextView tv_done;

    private SalaryQuestionBean question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_feedback_details);
        // This is null when the extra is missing, so bindQuestionData and markAsProcessed both
        // check it before use.
        question = getIntent().getParcelableExtra("QUESTIONBEAN");
        bindQuestionData();
    }

    /**
     * The view fields must already be bound when this runs from onCreate, or the first setText
     * fails with a null view.
     */
    private void bindQuestionData() {
        tvTitle.setText("问题反馈");
        if(question != null){
            // Empty or null values skip setText, so the layout's default text stays in place
            // instead of being blanked.
            if(!TextUtils.isEmpty(question.getName())){
                tv_username.setText(question.getName());
            }
            if(!TextUtils.isEmpty(question.getPosition())){
                tv_pos.setText(question.getPosition());
            }
            if(!TextUtils.isEmpty(question.getDescription())){
                tv_content.setText(question.getDescription());
            }
            if(!TextUtils.isEmpty(question.getDepartmentName())){
                tv_department.setText(question.getDepartmentName());
            }
            // Hide the done button when already processed or the user may not process questions
            if(question.getProcessed() || !AuthManager.getSalaryQuestionProcessing(mActivity)){
                tv_done.setVisibility(View.GONE);
            }
            // The avatar address is built from the fixed avatar endpoint plus the user id, and the
            // image is drawn as a circle.
            ImageLoader.getInstance().displayCircleImage(mActivity,
                    "https://api.app-server.example/api/account/avatar?userId="
                            + question.getUserId(), iv_head_image);
            // The grid gets an adapter only when there is at least one image; otherwise it is left
            // without one.
            if(question.getSalaryQuestionImages() != null && question.getSalaryQuestionImages().size() > 0){
                // This is final so the click listener can capture it. The list order matches the
                // grid order, so tapping position 2 opens the browser at the third URL.
                final ArrayList<String> imageUrls = new ArrayList<>();
                for(SalaryQuestionImages images : question.getSalaryQuestionImages()){
                    // Each stored relative path is appended to the fixed upload base, so no
                    // separator is added here.
                    imageUrls.add("https://uploads.app-server.example/"+images.getOriginalImageUrl());
                }
                GridViewImagesAdapter adapter = new GridViewImagesAdapter(mActivity);
                complaints_image.setAdapter(adapter);
                adapter.setData(imageUrls);
                complaints_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Utils.imageBrowser(mActivity, position, imageUrls);
                    }
                });
            }
        }
    }

    @OnClick(R.id.back_rl) void onfinish(){finish();}

    @OnClick(R.id.tv_done) void save(){
        markAsProcessed();
    }

    private void markAsProcessed() {
        // This guards against a tap when no question arrived, since reading its id below would
        // throw.
        if (question == null) {
            return;
        }
        showProgressDialog();

        // The network call runs on Schedulers.io, and the toast, setResult and finish are
        // delivered on the main thread, where UI calls must run.
        addSubscription(AppClient.getInstance().getApiStores().saveSalaryquestion(
                AuthManager.getToken(mActivity),
                question.getSalaryQuestionId(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override public void onSuccess(Object noData) {
                        Toaster.showShort(mActivity, "处理成功");
                        // Code 1001 is the only result this screen sets; on failure no result is
                        // set and the screen stays open.
                        setResult(1001);
                        finish();
                    }

                    @Override public void onFailure(int code, String msg) {
                        // The server message is shown as given, and the user can tap done again to
                        // retry.
                        Toaster.showShort(mActivity, msg);
                    }
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }
}
