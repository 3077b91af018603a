// Stand-in for the AMap search SDK (not served): the place search. There is no place directory on this
// machine, so a search finds no places; the answer (code 1000, for the query asked) reaches the
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Unlike the SDK's online search, every search here answers with no places; query paging and the
 * search bound are stored but ignored.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCategory;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        public Query(String keyword, String category, String city) {
            mKeyword = keyword;
            mCategory = category;
            mCity = city;
        }

        public void setPageSize(int size) {
            mPageSize = size;
        }

        public void setPageNum(int num) {
            mPageNum = num;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        /**
         * The distance-sort flag is dropped.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    private final Query mQuery;
    private OnPoiSearchListener mListener;
    private SearchBound mBound;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(mQuery, new ArrayList<PoiItem>());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
