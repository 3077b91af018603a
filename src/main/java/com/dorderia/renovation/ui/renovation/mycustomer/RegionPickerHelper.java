/*
 * Shows a three-column province, city and district picker and reports the chosen trio to a
 * callback. Region data comes from a JSON copy in SharedPreferences, read once at construction.
 * When no copy exists, the first showPicker fetches the list from the server, stores it and then
 * shows the picker. buildPickerData flattens the tree into three parallel lists indexed by
 * province, then city, then district. Both the picker and the selection callback rely on those
 * shared indexes.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.Citys;
import com.dorderia.renovation.pojo.renovation.negotiation.District;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegionPickerHelper {
  public static final String DISK_CACHE_REGIONS_KEY = "provinces_key";
  /**
   * These three lists stay parallel: cities.get(i) and districts.get(i) belong to
   * provinces.get(i).
   */
  private ArrayList<Provinces> provinces = new ArrayList<>();
  private ArrayList<ArrayList<Citys>> cities = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<District>>> districts = new ArrayList<>();
  private OptionsPickerView picker;
  private BaseActivity activity;
  /**
   * Null when nothing is stored; once set, this class never asks the server again.
   */
  private List<Provinces> cachedProvinces;
  public interface Callback {
    void onRegionSelect(Provinces province, Citys city, District district);
  }
  @SuppressWarnings("unchecked")
  public RegionPickerHelper(@NonNull BaseActivity activity, @Nullable Callback callback) {
    this.activity = activity;
    picker = new OptionsPickerView(activity);
    if (callback != null) {
      // Maps picker indexes back through the parallel lists, e.g. options (2,0,1) give
      // provinces[2], cities[2][0] and districts[2][0][1].
      picker.setOnoptionsSelectListener((options1, option2, options3) ->
           callback.onRegionSelect(provinces.get(options1), cities.get(options1).get(option2), districts.get(options1).get(option2).get(options3)));
    }
    // Read at construction, so a cache written after this point is only seen by a new helper.
    cachedProvinces = readCachedProvinces();
  }

  private void fetchRegions() {
    activity.showProgressDialog();
    Subscription subscription = AppClient.getInstance()
        .getApiStores()
        .getProvinces(AuthManager.getToken(activity))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<List<Provinces>>() {
          @Override
          public void onSuccess(List<Provinces> data) {
            handleProvinces(data);
          }

          @Override
          public void onFailure(int code, String msg) {
            Toaster.showLong(activity, msg);
          }

          @Override
          public void onFinish() {
            activity.dismissProgressDialog();
          }

          // An empty or null answer is neither cached nor shown, so the next showPicker fetches
          // again.
          void handleProvinces(List<Provinces> provinces) {
            if (provinces == null || provinces.isEmpty()) {
              Toaster.showShort(activity, "省市区加载失败,请重试");
              return;
            }
            // Cached before building, so later helpers skip the network even if building fails.
            cacheProvinces(provinces);
            buildPickerData(provinces);
            picker.show();
          }
        });
    activity.addSubscription(subscription);
  }

  /**
   * Appends to the lists without clearing them, so it runs only while provinces is empty.
   */
  private void buildPickerData(List<Provinces> provincesList) {
    for (Provinces provincese : provincesList) {
      provinces.add(provincese);
      // Regions without children get a "--" placeholder so every picker column has an entry
      if (provincese.getSubRegionList() == null || provincese.getSubRegionList().isEmpty()) {
        ArrayList<Citys> cityList = new ArrayList<>();
        ArrayList<District> districtList = new ArrayList<>();
        Citys city = new Citys();
        District district = new District();
        district.setRegionName("--");
        districtList.add(district);
        city.setRegionName("--");
        city.setSubRegionList(districtList);
        cityList.add(city);
        provincese.setSubRegionList(cityList);
      }
      // Adds the province's own sub-list, so cities and the province share one list.
      cities.add(provincese.getSubRegionList());

      ArrayList<ArrayList<District>> districts1 = new ArrayList<>();
      for (Citys city : provincese.getSubRegionList()) {
        ArrayList<District> districtList;
        if (city.getSubRegionList() != null && city.getSubRegionList().size() > 0) {
          districtList = city.getSubRegionList();
        } else {
          districtList = new ArrayList<>();
          District district = new District();
          district.setRegionName("--");
          districtList.add(district);
        }
        districts1.add(districtList);
      }
      districts.add(districts1);
    }
    picker.setPicker(provinces, cities, districts, true);
    picker.setCyclic(false);
    picker.setCancelable(true);
  }

  private List<Provinces> readCachedProvinces() {
    String cityInSharedPreferences = SharePreferencesUtils.getCityInSharedPreferences(activity, DISK_CACHE_REGIONS_KEY);
    List<Provinces> provinceList = null;
    if (cityInSharedPreferences != null) {
      provinceList = new Gson().fromJson(cityInSharedPreferences, new TypeToken<List<Provinces>>() {
      }.getType());
    }
    return provinceList;
  }

  private void cacheProvinces(List<Provinces> provinces) {
    String citys = new Gson().toJson(provinces);
    SharePreferencesUtils.saveCityInSharedPreferences(activity, DISK_CACHE_REGIONS_KEY, citys);
  }

  @MainThread
  public void dismissPicker() {
    picker.dismiss();
  }

  @MainThread
  public boolean isPickerShowing() {
    return picker.isShowing();
  }

  @MainThread
  public void showPicker() {
    // Data is built at most once per helper; later calls only show the picker.
    if (provinces.isEmpty()) {
      if (cachedProvinces == null) {
        fetchRegions();
        return;
      } else {
        buildPickerData(cachedProvinces);
      }
    }
    picker.show();
  }
}
