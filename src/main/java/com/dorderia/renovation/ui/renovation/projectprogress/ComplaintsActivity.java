/*
 * Shows a single complaint for a site project: its text, its time, and a grid of image thumbnails
 * that open a full-screen image browser. onCreate reads the project id from the intent and calls
 * loadComplaints, which requests the complaint with the auth token on an IO thread.
 * handleComplaints then fills the bound views on the main thread. A network failure shows the
 * error message, and a null result shows a load-failure notice.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ComplaintsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.GridViewImagesAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintsActivity extends BaseActivity {

    /**
     * Defaults to 0 when the intent carries no "SITE_PROJECT_ID_KEY" extra, and 0 is then sent to
     * the server as is.
     */
    private int siteProjectId;

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.complaints_text)
    TextView mComplaints;

    @BindView(R.id.tv_complaint_time)
    TextView mTime;

    @BindView(R.id.complaints_image)
    ItemsGridView mRecyclerView;


    @OnClick({R.id.back_rl})
    void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        mTitleTv.setText(R.string.complaints);
        // The key must match the one the caller puts into the intent, or the id silently falls
        // back to 0.
        siteProjectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        loadComplaints();
    }

    private void loadComplaints() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().getComplaints(AuthManager.getToken(mActivity), siteProjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<ComplaintsBean>() {
                    @Override
                    public void onSuccess(ComplaintsBean model) {
                        handleComplaints(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));

    }

    public void handleComplaints(ComplaintsBean complaintsBean){
        if (complaintsBean != null) {
            // The complaint time is formatted with TimeUtils.FORMAT_YMD_HM before it is shown.
            mTime.setText(TimeUtils.timeFormatData(complaintsBean.getComplaintTime(), TimeUtils.FORMAT_YMD_HM));
            mComplaints.setText(complaintsBean.getComplaintContext());
            List<SiteDetailImgBean> imgList = complaintsBean.getComplaintImageList();
            // With no images the method returns after setting the text and time, and the grid gets
            // no adapter or click listener.
            if (imgList == null || imgList.size() <= 0) return;

            // Declared final so the click listener can pass this same list to the image browser.
            final ArrayList<String> imgUrls = new ArrayList<String>();
            for (SiteDetailImgBean bean : imgList) {
                // Each image path from the server is appended to a fixed base URL to form the full
                // address the adapter and browser load.
                imgUrls.add("https://uploads.example/" + bean.getOriginalImageUrl());
            }
            GridViewImagesAdapter gridViewAdapter = new GridViewImagesAdapter(mActivity);
            mRecyclerView.setAdapter(gridViewAdapter);
            gridViewAdapter.setData(imgUrls);
            mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid has no header, so the tapped position is the index of that image in
                    // imgUrls.
                    Utils.imageBrowser(mActivity, position, imgUrls);
                }
            });

        } else {
            Toaster.showShortLoadFail(mActivity);
        }

    }

}
