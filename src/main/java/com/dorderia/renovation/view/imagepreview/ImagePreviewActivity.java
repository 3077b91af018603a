/*
 * Shows a swipeable list of images taken from the intent extras, with one ImageDetailFragment per
 * page. An indicator shows the current page number and the total. A saved position takes
 * precedence over the start index from the intent.
 */
package com.dorderia.renovation.view.imagepreview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class ImagePreviewActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Read with getIntExtra, so it carries an int drawable id. The default is 0, which
     * ImageDetailFragment replaces with its placeholder.
     */
    public static final String EXTRA_DEFAULT_IMAGE_URLS = "EXTRA_DEFAULT_IMAGE_URLS";
    private static final String STATE_POSITION = "STATE_POSITION";
    private int position;
    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.indicator)
    TextView indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        // If this extra is missing, the list is null and the adapter reports zero pages.
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        int defaultImgUrls = getIntent().getIntExtra(EXTRA_DEFAULT_IMAGE_URLS, 0);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
                (ArrayList<String>) urls,
                defaultImgUrls);
        mPager.setAdapter(mAdapter);

        // The first label always shows page 1. For example, with 5 URLs it shows 1 and 5.
        final String text = getString(R.string.viewpager_indicator, 1,
                mPager.getAdapter().getCount());
        // With exactly one image the indicator is made invisible but still keeps its layout space.
        if (mPager.getAdapter().getCount() == 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
        indicator.setText(text);

        // The listener is registered before setCurrentItem, so starting at an index other than 0
        // also relabels the indicator. For example, index 2 of 5 shows 3.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                String text = getString(R.string.viewpager_indicator, position + 1, mPager
                        .getAdapter().getCount());
                indicator.setText(text);
            }
        });
        // The restored position overrides the index from the intent.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter creates pages on demand through getItem. Every page shares the
     * same defaultImageRes.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;
        public int defaultImageRes;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls, int defaultImg) {
            super(fm);
            this.imageUrls = imageUrls;
            this.defaultImageRes = defaultImg;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            return ImageDetailFragment.newInstance(url, defaultImageRes);
        }

    }
}
