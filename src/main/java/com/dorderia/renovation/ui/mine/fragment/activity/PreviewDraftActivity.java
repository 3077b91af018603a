/*
 * Read-only preview of one project draft passed in through the starting Intent. onCreate reads a
 * title and a ProjectDraftEntity extra and fills the bound views. It wires taps on the avatar to
 * the author's info screen and taps on the address to a map screen. Only image paths that exist as
 * local files appear in the grid, and tapping one opens a browser over that filtered list.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.ChatMapActivity;
import com.dorderia.renovation.ui.renovation.adapter.GridViewImagesAdapter;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewDraftActivity extends BaseActivity {

    /**
     * These fields are filled through PreviewDraftActivity_ViewBinding; onCreate reads them right
     * after setContentView.
     */
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.image_content)
    ItemsGridView image_content;

    @OnClick(R.id.back_rl)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_draft);
        // Callers must supply the "TITLE_KEY" string and the "PARCELABLE_BEAN_KEY" parcelable
        // extras.
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE_KEY");
        textViewTitle.setText(title);
        final ProjectDraftEntity projectDraftEntity = intent.getParcelableExtra("PARCELABLE_BEAN_KEY");

        name_tv.setText(projectDraftEntity.getCustomerName());
        date_tv.setText(TimeUtils.timeFormatData(projectDraftEntity.getCreateTime(), TimeUtils.FORMAT_YMD_HM));
        String content = projectDraftEntity.getComment();

        // A null or empty comment hides the text view entirely rather than leaving a blank line.
        if(TextUtils.isEmpty(content)){
            content_tv.setVisibility(View.GONE);
        }else{
            content_tv.setText(content);
        }
        tv_location.setText(projectDraftEntity.getAddress());

        ImageLoader.getInstance().displayCircleImage(mActivity, "https://api.example/api/account/avatar?userId="
                + projectDraftEntity.getUserId(), head_iv);

        final List<String> itemsImages = projectDraftEntity.getImagePathList();
        // A null or empty list hides the grid.
        if (itemsImages != null && itemsImages.size() > 0) {

            final List<String> validImagePaths = new ArrayList<>();
            // Keeps only paths whose file exists locally. The adapter and the image browser share
            // this one list, so grid positions match browser indexes.
            for (String path : itemsImages) {
                File file = new File(path);
                if (file.exists()) {
                    validImagePaths.add(path);
                }
            }
            GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(mActivity);
            image_content.setAdapter(gridViewImagesAdapter);
            gridViewImagesAdapter.setData(validImagePaths);
            image_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes validImagePaths, the same list the adapter shows.
                    Utils.imageBrowser(mActivity, position, validImagePaths);
                }
            });

        } else {
            image_content.setVisibility(View.GONE);
        }

        head_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The author's user id is passed on as a string.
                InfoActivity.toActivity(mActivity, String.valueOf(projectDraftEntity.getUserId()));

            }
        });


        tv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChatMapActivity.toChatMapActivity(mActivity, projectDraftEntity.getLongitude(), projectDraftEntity.getLatitude(), projectDraftEntity.getAddress());

            }
        });
    }
}
