/*
 * Shows one announcement passed in through the launching intent: its title, body, publish time and
 * an optional grid of image thumbnails. toActivity packs the detail object as a Serializable
 * inside a Bundle extra, and showDetail unpacks it with the same two keys, so the keys in both
 * places must match. Tapping a thumbnail opens an image browser over the full-size images. The
 * back area finishes the activity.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.AnnocementDetail;
import com.dorderia.renovation.pojo.job.AnnouncementImage;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ImagesAdapter;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

public class AnnocementDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.annocement_title_tv)
    TextView annocement_title_tv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.image_content)
    ItemsGridView image_content;

    private AnnocementDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annocement_detail);

        showDetail();
    }

    private void showDetail(){
        title_tv.setText("公告详情");
        // Requires the intent to carry the "AnnocementBundle" extra that toActivity builds.
        detail = (AnnocementDetail) getIntent().getBundleExtra("AnnocementBundle").getSerializable("AnnocementDetail");
        if (detail != null){
            annocement_title_tv.setText(detail.getTitle());
            content_tv.setText(detail.getContent());
            // The publish time is formatted with TimeUtils' year-month-day hour-minute pattern.
            time_tv.setText(TimeUtils.timeFormatData(detail.getPublishTime(),TimeUtils.FORMAT_YMD_HM));

            //显示公告图片
            List<AnnouncementImage> announcementImages = detail.getAnnouncementImages();
            if (announcementImages != null && announcementImages.size() > 0) {
                image_content.setVisibility(View.VISIBLE);
                // Both lists are filled in the same loop, so index i of the thumbnail grid matches
                // index i of the full-size list the browser receives.
                final List<String> thumbnailUrls = new ArrayList<String>();
                final ArrayList<String> originalUrls = new ArrayList<String>();
                for (AnnouncementImage image : announcementImages) {
                    // Each relative image path is prefixed with a fixed base URL, for both the
                    // thumbnail and the full-size image.
                    thumbnailUrls.add("https://uploads.example/" + image.getThumbnailUrl());
                    originalUrls.add("https://uploads.example/" + image.getOriginalImageUrl());
                }
                if (thumbnailUrls != null && originalUrls != null) {
                    image_content.setAdapter(new ImagesAdapter(this, thumbnailUrls.toArray(new String[thumbnailUrls.size()])));
                    image_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        // The tapped grid position is passed straight to the browser as the
                        // starting image, which relies on the two lists staying aligned.
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //显示图片列表
                            Utils.imageBrowser(AnnocementDetailActivity.this, position, originalUrls);
                        }
                    });
                }
            } else {
                // When there are no images, the grid is hidden entirely.
                image_content.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }

    /**
     * Launch helper; the keys written here are the ones showDetail reads back, and the detail
     * object must be Serializable.
     */
    public static void toActivity(Context context, AnnocementDetail detail){
        Intent intent = new Intent(context,AnnocementDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("AnnocementDetail", detail);
        intent.putExtra("AnnocementBundle",bundle);
        context.startActivity(intent);
    }
}
