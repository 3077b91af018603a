// Stand-in for the AMap search SDK (not served): the places a search found for its query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query mQuery;
    private final ArrayList<PoiItem> mPois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        mQuery = query;
        mPois = pois;
    }

    public PoiSearch.Query getQuery() {
        return mQuery;
    }

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }

    public List<String> getSearchSuggestionCitys() {
        return new ArrayList<>();
    }
}
