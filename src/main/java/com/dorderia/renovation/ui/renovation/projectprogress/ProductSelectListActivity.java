/*
 * Shows the brands for one project and principal type in a three-column grid and opens the detail
 * edit screen for a tapped brand. onCreate reads the extras, sets up the grid, loads the brands
 * and registers on RxBus, and onDestroy unregisters. loadPrincipalBrands picks its endpoint by the
 * project-manager flag and gives the adapter the brand list and the existOther flag. A String
 * event equal to ProductSelectDetailsActivity's class name reloads the list without a progress
 * dialog; ProductSelectDetailsEditActivity posts such an event after its last entry is deleted.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalBrandDataBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalBrandListBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ProductSelectListAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.SpaceItemDecoration;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductSelectListActivity extends BaseActivity {
  /**
   * Extra keys; ISOPERATE and ISPROJECTMANAGER are also read by ProductSelectDetailsEditActivity.
   */
  public static final String PID = "PID";
  public static final String PPID = "PPID";
  public static final String ISOPERATE = "isOperate";
  public static final String ISPROJECTMANAGER = "isProjectManager";
  private ProductSelectListAdapter adapter;
  /**
   * Updated from each successful response and passed to the adapter with the brand list.
   */
  private boolean existOther = false;
  private String pid;
  private String ppid;
  private String titleKey;

  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.product_list)
  RecyclerView productList;

  /**
   * 是否能操作
   */
  private boolean isOperate;

  /**
   * 是否是项目管家
   */
  private boolean isProjectManager;
  /**
   * 是否刷新过了
   */
  private boolean refreshed;


  private void initView() {

    mTitleTv.setText("品牌");
    adapter = new ProductSelectListAdapter(mActivity);
    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    productList.setLayoutManager(layoutManager);

    SpaceItemDecoration itemDecoration = new SpaceItemDecoration(mActivity.getResources()
      .getDimensionPixelSize(R.dimen.space));

    productList.addItemDecoration(itemDecoration);
    productList.setAdapter(adapter);
    adapter.setOnItemClickListener(new ProductSelectListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(PrincipalBrandListBean bean) {
        // An "other" bean gets this screen's pid and ppid, because the edit screen's loader for
        // other brands sends only those two ids.
        if (bean.isOther()) {
          bean.setProjectId(pid);
          bean.setPrincipalTypeId(ppid);
        }
        //跳转页面
        ProductSelectDetailsEditActivity.toActivity(ProductSelectListActivity.this, bean,titleKey,isOperate,isProjectManager);
      }
    });
  }

  /**
   * 加载品牌信息
   */
  private void loadPrincipalBrands() {
    // Once a bus refresh has set refreshed, later loads skip showing the dialog, though onFinish
    // still calls dismiss.
    if (!refreshed){
    showProgressDialog();}
    String url = isProjectManager?"https://api.renovation.example/api/principal/findPrincipalBrandListCheck":"https://api.renovation.example/api/principal/findPrincipalBrandList";
    addSubscription(AppClient.getInstance().getApiStores()
      .getPrincipalBrandList(url, AuthManager.getToken(mActivity), pid, ppid)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiCallback<PrincipalBrandDataBean>() {
        @Override
        public void onSuccess(PrincipalBrandDataBean dataBean) {
          if (dataBean != null) {
            existOther = dataBean.isExistOther();
            // A null brand list becomes an empty list so the adapter always receives a list; a
            // null dataBean leaves the adapter unchanged and shows a load-failure toast.
            adapter.setData(dataBean.getPrincipalBrands() != null ? dataBean.getPrincipalBrands() : new ArrayList<PrincipalBrandListBean>(), existOther);
          } else {
            Toaster.showShortLoadFail(mActivity);
          }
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

  /**
   * Writes the extras that onCreate reads back, including the TITLE_KEY string key.
   */
  public static void toActivity(Activity activity, String pid, String ppid,
                                String titleKey, boolean isOperate, boolean isProjectManager) {
    Intent intent = new Intent(activity, ProductSelectListActivity.class);
    intent.putExtra(PID, pid);
    intent.putExtra(PPID, ppid);
    intent.putExtra(ISOPERATE,isOperate);
    intent.putExtra("TITLE_KEY", titleKey);
    intent.putExtra(ISPROJECTMANAGER,isProjectManager);
    activity.startActivity(intent);
  }

  @OnClick(R.id.back_rl)
  void onBackClick() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_select_list);

    pid = getIntent().getStringExtra(PID);
    ppid = getIntent().getStringExtra(PPID);
    titleKey = getIntent().getStringExtra("TITLE_KEY");
    isOperate = getIntent().getBooleanExtra(ISOPERATE,false);
    isProjectManager = getIntent().getBooleanExtra(ISPROJECTMANAGER,false);

    initView();
    loadPrincipalBrands();
    // Events are handled only between this registration and the unregister in onDestroy.
    RxBus.get().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }

  @Subscribe
  public void refreshListViewData(String tag) {
    // Tags other than that class name are ignored.
    if (ProductSelectDetailsActivity.class.getName().equals(tag)){
      refreshed = true;
      loadPrincipalBrands();
    }
  }
}
