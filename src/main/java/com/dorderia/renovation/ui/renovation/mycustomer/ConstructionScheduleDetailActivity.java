/*
 * Shows a construction schedule statistics image and its date range for one schedule version.
 * onCreate makes the PhotoView zoomable and calls loadStatistics. loadStatistics reads the
 * project, manager version and schedule version ids from the Intent and requests the statistics on
 * an IO thread. On the main thread, handleStatistics formats the start and end times into the date
 * label. It builds the image address by putting a fixed upload host in front of the returned path,
 * and loads it through ImageLoader with a Glide request listener. The progress dialog opened at
 * request start is dismissed when the request finishes and again when the image load succeeds or
 * fails.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.ConstructionScheduleStatisticsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 施工状况
 */
public class ConstructionScheduleDetailActivity extends BaseActivity {
    @BindView(R.id.image)
    PhotoView mImageView;
    @BindView(R.id.no_data_layout)
    View no_data_layout;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private void loadStatistics() {
        showProgressDialog();
        // Missing extras default to -1. ConstructionScheduleActivity sends scheduleVersionId as 0
        // if its schedule had not loaded when the histogram was tapped.
        int siteProjectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", -1);
        int projectManagerVersion = getIntent().getIntExtra("projectManagerVersion", -1);
        int scheduleVersionId = getIntent().getIntExtra("scheduleVersionId", -1);
        addSubscription(AppClient.getInstance().getApiStores().getProjectScheduleListStatistics(siteProjectId, projectManagerVersion, scheduleVersionId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ConstructionScheduleStatisticsBean>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onSuccess(ConstructionScheduleStatisticsBean statisticsBean) {
                        handleStatistics(statisticsBean);
                    }
                }));
    }

    private void handleStatistics(ConstructionScheduleStatisticsBean statisticsBean) {
        if (statisticsBean != null) {
            String startTime = TimeUtils.timeFormatData(statisticsBean.getStartTime(), TimeUtils.FORMAT_yMMDD_);
            String endTime = TimeUtils.timeFormatData(statisticsBean.getEndTime(), TimeUtils.FORMAT_yMMDD_);
            // Both times use the same format and are joined with a hyphen into one range label.
            tvTime.setText(startTime + "-" + endTime);
            // getOriginalUrl is treated as a path relative to the upload host and appended
            // directly.
            String imgUrl = "https://uploads.renovation.example/" + statisticsBean.getOriginalUrl();
            loadImage(imgUrl);
            // The no-data view is hidden before the image arrives; a failed image load shows a
            // toast instead of bringing the view back.
            no_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.VISIBLE);
        }
    }

    private void loadImage(String imgUrl) {
        ImageLoader.getInstance().displayImage(mActivity, imgUrl, mImageView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide carry on with its default
                // handling of the target.
                Toast.makeText(mActivity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dismissProgressDialog();
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_schedule_detail);
        // The attacher adds pinch-zoom and panning to the PhotoView and is set up before any image
        // loads; no reference to it is kept.
        new PhotoViewAttacher(mImageView);
        loadStatistics();
    }

    @OnClick(R.id.back_rl)
    public void onClick(View view) {
        // back_rl is the only view bound to this handler, so every click here closes the screen.
        finish();
    }
}
