/*
 * Shows the detail entries for one brand record passed in by intent, and lets the user add, delete
 * and edit photos for them. onCreate calls initView, which reads the extras, picks the list
 * endpoint and wires the adapter. It then runs one of two loaders, each of which fills the shared
 * details list that the adapter renders. Adapter callbacks drive deletion and photo editing. Photo
 * editing saves the anchor, popup and position before asking for camera and storage permissions
 * under request code 1001, and the PermissionGen success handler later shows the popup from those
 * saved fields.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalBrandListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ProductSelectDetailsEditAdapter;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductSelectDetailsEditActivity extends BaseActivity implements ProductSelectDetailsEditAdapter
  .OnEditButtonClickListener {
  /**
   * Intent extra key under which toActivity stores the brand bean and initView reads it back.
   */
  public static final String BEAN = "BEAN";
  public static final String EXISTOTHER = "EXISTOTHER";

  private ProductSelectDetailsEditAdapter adapter;
  /**
   * Single list shared by both loaders, deletions and added results; every setData call passes
   * this same list, so positions reported by the adapter index into it.
   */
  private List<PrincipalDetailsBean> details = new ArrayList<>();

  private PrincipalBrandListBean brandBean;
  private boolean isOperate;
  private String titleKey;
  private boolean isProjectManager;

  /**
   * Set together in onPictureEditClick and read after the permission grant in startLocation;
   * onActivityResult also reads photoPopup, so those results expect a prior onPictureEditClick.
   */
  private AddPhotoPopupWindow photoPopup;
  private View popupAnchor;
  private int photoPosition;

  /**
   * 详情加载链接
   */
  private String detailsUrl;

  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.right_tv)
  TextView mRightTv;
  @BindView(R.id.data_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.no_data)
  View mNoData;

  /**
   * Must run before either loader, because both read brandBean and detailsUrl set here; the extra
   * keys match those written by toActivity.
   */
  private void initView() {
    brandBean = getIntent().getParcelableExtra(BEAN);
    titleKey = getIntent().getStringExtra("TITLE_KEY");
    isOperate = getIntent().getBooleanExtra(ProductSelectListActivity.ISOPERATE,false);
    isProjectManager = getIntent().getBooleanExtra(ProductSelectListActivity.ISPROJECTMANAGER,false);

    // isOther chooses between the no-cooperation list and the plain list, and isProjectManager
    // chooses the check variant; for example, other=true with manager=false selects
    // principaldetail/findNoCooperationList.
    if (brandBean.isOther()){
      detailsUrl = isProjectManager ? "https://api.renovation.example/api/principal/principaldetailcheck/findNoCooperationList" :
              "https://api.renovation.example/api/principal/principaldetail/findNoCooperationList";
    }else {
      detailsUrl = isProjectManager ? "https://api.renovation.example/api/principal/principaldetailcheck/findList" :
              "https://api.renovation.example/api/principal/principaldetail/findList";
    }

    mTitleTv.setText(brandBean == null ? "详情" : brandBean.getBrandName());

    // The add button is made visible only when isOperate is true and titleKey is neither ARCHIVE
    // nor BE_COMPLETED; with titleKey ARCHIVE the button keeps its layout visibility.
    if (isOperate&&!"ARCHIVE".equals(titleKey)&&!"BE_COMPLETED".equals(titleKey)){
      mRightTv.setVisibility(View.VISIBLE);
      mRightTv.setText("添加");
    }

    // The project-manager flag is fixed at construction; the other display flags are passed on
    // each setData call.
    adapter = new ProductSelectDetailsEditAdapter(mActivity, isProjectManager);
    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.setAdapter(adapter);

    adapter.setOnEditButtonClickListener(this);
  }

  /**
   * Loads entries for a cooperating brand, sending the project, principal type, brand and supplier
   * ids.
   */
  private void loadPrincipalDetails() {
    if (brandBean == null) {
      Toaster.showShort(mActivity, "未知错误");
      return;
    }

    showProgressDialog();
    addSubscription(AppClient.getInstance().getApiStores()
      .getPrincipalDetailList(detailsUrl, AuthManager.getToken(mActivity), brandBean.getProjectId(),
              brandBean.getPrincipalTypeId(), brandBean.getBrandId(), brandBean.getSupplierId())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiCallback<List<PrincipalDetailsBean>>() {
        @Override
        public void onSuccess(List<PrincipalDetailsBean> beanList) {
          // Appends rather than replaces; onCreate calls this once, so details starts empty. A
          // null or empty response only shows the no-data view.
          if (beanList != null && beanList.size() > 0) {
            details.addAll(beanList);
            adapter.setData(details, brandBean.isOther(), titleKey, isOperate);
            mNoData.setVisibility(View.GONE);
          } else {
            mNoData.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onFailure(int code, String msg) {
          // Failure only shows the server message; onFinish dismisses the progress dialog after
          // success or failure.
          Toaster.showShort(mActivity, msg);
        }

        @Override
        public void onFinish() {
          dismissProgressDialog();
        }
      }));
  }

  /**
   * Loads entries for an "other" brand, sending only the project and principal-type ids;
   * ProductSelectListActivity copies those two ids onto other beans before launching this screen.
   */
  private void loadOtherPrincipalDetails() {
    if (brandBean == null) {
      Toaster.showShort(mActivity, "未知错误");
      return;
    }

    showProgressDialog();
    addSubscription(AppClient.getInstance().getApiStores()
      .getOtherPrincipalDetailList(detailsUrl, AuthManager.getToken(mActivity),
              brandBean.getProjectId(), brandBean.getPrincipalTypeId())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiCallback<List<PrincipalDetailsBean>>() {
        @Override
        public void onSuccess(List<PrincipalDetailsBean> beanList) {
          if (beanList != null && beanList.size() > 0) {
            details.addAll(beanList);
            adapter.setData(details, brandBean.isOther(), titleKey, isOperate);
            mNoData.setVisibility(View.GONE);
          } else {
            mNoData.setVisibility(View.VISIBLE);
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
   * Packs the bean, title key and both flags under the keys initView reads.
   */
  public static void toActivity(Activity activity, PrincipalBrandListBean brandBean,
                                String titleKey, boolean isOperate, boolean isProjectManager) {
    Intent intent = new Intent(activity, ProductSelectDetailsEditActivity.class);
    intent.putExtra(BEAN, brandBean);
    intent.putExtra("TITLE_KEY", titleKey);
    intent.putExtra(ProductSelectListActivity.ISOPERATE,isOperate);
    intent.putExtra(ProductSelectListActivity.ISPROJECTMANAGER,isProjectManager);
    activity.startActivity(intent);
  }

  /**
   * If the camera or storage permission is refused, a dialog explaining the need is shown, and the
   * photo popup is not opened.
   */
  @PermissionFail(requestCode = 1001)
  public void failStartLocation() {
    Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for every request code.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      // Codes 0 and 1 hand the result to the popup saved in onPictureEditClick: code 0 passes
      // null, and code 1 passes the "select_result" path list.
      case 0:
        photoPopup.getTakePicture(null);
        break;
      case 1:
        ArrayList<String> resultPathList = data.getStringArrayListExtra("select_result");
        photoPopup.getChoosePictures(resultPathList);
        break;
      case 17777:// 添加或修改完成
        // The returned entry is inserted at index 0, so it appears first, and the no-data view is
        // hidden because the list is now non-empty.
        PrincipalDetailsBean detailsBean = data.getParcelableExtra("ProductSelectDetailsActivity");
        details.add(0, detailsBean);
        adapter.setData(details, brandBean.isOther(), titleKey, isOperate);
        mNoData.setVisibility(View.GONE);
        break;
    }
  }

  @OnClick(R.id.right_tv)
  void onAddClick() {
    //添加前，保存已编辑的内容
    if (adapter.isEditing){
      Toaster.showShort(mActivity, "请先保存已编辑的内容");
      return;
    }

    ProductSelectDetailsActivity.toActivity(ProductSelectDetailsEditActivity.this, brandBean, isProjectManager);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_select_details_edit);

    initView();
    // Uses the same isOther flag that chose detailsUrl, so the endpoint and its parameter set
    // match.
    if (brandBean.isOther()) {
      loadOtherPrincipalDetails();
    } else {
      loadPrincipalDetails();
    }
  }

  @Override
  public void onDeleteClick(final int position) {
    //删除
    showProgressDialog();
    String deleteUrl = isProjectManager?"https://api.renovation.example/api/principal/principaldetailcheck/delete":"https://api.renovation.example/api/principal/principaldetail/delete";
    addSubscription(AppClient.getInstance().getApiStores()
      .deletePrincipalFromDetailList(deleteUrl, AuthManager.getToken(mActivity),
              details.get(position).getPrincipalDetailId())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiCallback<Object>() {
        @Override
        public void onSuccess(Object data) {
          details.remove(position);
          if (details.size() > 0){
            adapter.setData(details, brandBean.isOther(), titleKey, isOperate);
          }else{
            adapter.isEditing = false;
            RxBus.get().post(ProductSelectDetailsActivity.class.getName());
            adapter.setData(details, brandBean.isOther(), titleKey, isOperate);
            mNoData.setVisibility(View.VISIBLE);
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

  @Override
  public void onPictureEditClick(View anchor, AddPhotoPopupWindow popup, int position) {
    ScreenUtils.hideSoftInput(mActivity);
    popupAnchor = anchor;
    photoPopup = popup;
    photoPosition = position;

    PermissionGen.with(mActivity)
      .addRequestCode(1001)
      .permissions(Manifest.permission.CAMERA,
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE)
      .request();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Forwards the result so PermissionGen can call the method annotated for request code 1001.
    PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @OnClick(R.id.back_rl)
  void onBackClick() {
    finish();
  }


  @Override
  public void showLodingDialog(boolean b) {
    if(b){
    showProgressDialog();}
    else {
      dismissProgressDialog();
    }
  }

  @PermissionSuccess(requestCode = 1001)
  public void startLocation() {
    photoPopup.showPopupWindow(popupAnchor, photoPosition);
  }
}
