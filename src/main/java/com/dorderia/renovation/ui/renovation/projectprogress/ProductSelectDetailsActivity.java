/*
 * Lets the user record the product chosen for a brand entry (model, order amount, optional photos
 * and, for non-partner brands, a typed brand and supplier) and posts it to one of four endpoints.
 * onCreate reads the brand bean, picks the endpoint and builds the photo grid. Adding photos goes
 * grid tap, then permission request 1001, then the picker popup, then onActivityResult, then the
 * popup listener, which updates three parallel photo lists. Saving validates the fields into the
 * string fields, posts them with the image files, and on a good reply returns the saved bean to
 * the caller.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalBrandListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalDetailsBean;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：品牌商家 填写页面
 */
public class ProductSelectDetailsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.brand_layout)
    View brand_layout;
    @BindView(R.id.brand_edit)
    EditText brand_edit;
    @BindView(R.id.supplier_layout)
    View supplier_layout;
    @BindView(R.id.supplier_edit)
    EditText supplier_edit;
    @BindView(R.id.model_edit)
    EditText model_edit;
    @BindView(R.id.order_money_edit)
    EditText order_money_edit;

    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;

    /**
     * Read from the launching intent in onCreate; every later method dereferences it, so the
     * activity needs the "BEAN" extra.
     */
    private PrincipalBrandListBean brandBean;
    /**
     * The grid cell tapped to add photos, kept so that startLocation can anchor the popup to it
     * once permissions are granted.
     */
    private View pendingClickView;
    private AddPhotoPopupWindow photoPicker;

    /**
     * Photo paths in the order they were added, oldest first; these become the uploaded files.
     */
    private List<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * Grid items, newest first, followed by one placeholder item (empty path, flag true) that is
     * added in setupPhotoPicker and stays last.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * Same paths as selectedPhotoPaths but reversed, so index i here matches grid position i for
     * the image browser and for deletion.
     */
    private ArrayList<String> browsePaths = new ArrayList<>();
    private final int maxPhotoCount = 9;
    private LocalImagesAdapter imageAdapter;

    /**
     * The four text values below are set only by validateAndSubmit and read by submitDetails.
     */
    private String brandName;
    private String supplierName;
    private String model;
    private String orderMoney;
    private String submitUrl;


    /**
     * Starts the screen with request code 17777, so the caller's onActivityResult receives the
     * saved bean under the "ProductSelectDetailsActivity" extra.
     */
    public static void toActivity(Activity activity, PrincipalBrandListBean bean,boolean isProjectManager) {
        Intent intent = new Intent(activity, ProductSelectDetailsActivity.class);
        intent.putExtra("BEAN", bean);
        intent.putExtra("isProjectManager",isProjectManager);
        activity.startActivityForResult(intent, 17777);
    }

    @PermissionFail(requestCode = 1001)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @PermissionSuccess(requestCode = 1001)
    public void startLocation() {
        // Passes the remaining capacity to the picker, e.g. 3 photos already chosen gives 9 - 3 =
        // 6.
        photoPicker.showPopupWindow(pendingClickView, maxPhotoCount - selectedPhotoPaths.size());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is a camera shot and code 1 a multi-image pick; both are handed back to the
        // popup, which reports paths through the listener set in setupPhotoPicker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    //拍照
                    photoPicker.getTakePicture(null);
                    break;
                case 1:
                    //多图片
                    ArrayList<String> pics = data.getStringArrayListExtra("select_result");
                    photoPicker.getChoosePictures(pics);
                    break;
            }
        }
    }


    @OnClick(R.id.back_rl)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_select_details);
        // Must run before initSubmitUrl and setupPhotoPicker, since both use the bean or the
        // views.
        brandBean = (PrincipalBrandListBean) getIntent().getParcelableExtra("BEAN");
        initSubmitUrl();
        setupPhotoPicker();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Routes the system result to PermissionGen, which calls the @PermissionSuccess or
        // @PermissionFail method for request 1001.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick(R.id.save_button)
    void onSaveButton() {
        validateAndSubmit();
    }

    /**
     * Chooses the endpoint from two flags: whether the brand is "other" and whether the caller
     * passed isProjectManager (default false), giving four combinations.
     */
    private void initSubmitUrl(){
        mTitleTv.setText(brandBean.getBrandName());
        boolean isProjectManager=getIntent().getBooleanExtra("isProjectManager",false);
        if (brandBean.isOther()) {
            //其他品牌
            submitUrl=isProjectManager?"https://api.decor.example/api/principal/principaldetailcheck/saveNoCooperation"
                    :"https://api.decor.example/api/principal/principaldetail/saveNoCooperation";
        } else {
            //合作品牌
            submitUrl=isProjectManager?"https://api.decor.example/api/principal/principaldetailcheck/saveCooperation"
                    :"https://api.decor.example/api/principal/principaldetail/saveCooperation";
            // For partner brands, brand and supplier come from the bean's ids, so their input rows
            // are hidden and validateAndSubmit skips them.
            brand_layout.setVisibility(View.GONE);
            supplier_layout.setVisibility(View.GONE);
        }
    }

    private void submitDetails(ArrayList<File> imgs) {
        showProgressDialog();
        PostRequest postRequest = OkGo.post(submitUrl).tag(this);
        // principalDetailImages is always sent empty; the pictures travel as file parts instead.
        postRequest.params("projectId", brandBean.getProjectId())
                .params("principalTypeId", brandBean.getPrincipalTypeId())
                .params("principalModel", model)
                .params("orderMoney", orderMoney)
                .params("principalDetailImages", "")
                .params("token", AuthManager.getToken(mActivity));
        // Mirrors the split in initSubmitUrl: typed names for "other" brands, bean ids otherwise.
        if (brandBean.isOther()) {
            postRequest.params("brandName", brandName)
                    .params("supplierName", supplierName);
        } else {
            postRequest.params("brandId", brandBean.getBrandId())
                    .params("supplierId", brandBean.getSupplierId());
        }
        // Null when no photos were chosen, in which case the request carries no file parts.
        if (imgs != null) {
            postRequest.addFileParams("imageFiles[]", imgs);
        }
        // Both callbacks close the progress dialog opened at the start of this method.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSubmitResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }

    private void handleSubmitResponse(String responseDatas, Call call, Response response) {
        dismissProgressDialog();
        HttpResponse<PrincipalDetailsBean> httpResponse = Convert.fromJson(responseDatas, new TypeToken<HttpResponse<PrincipalDetailsBean>>() {
        }.getType());
        // Three failure paths: unparsable body and empty data show the generic failure toast,
        // while a false status shows the server's own message.
        if (httpResponse != null) {
            if (httpResponse.isStatus()) {
                PrincipalDetailsBean bean = httpResponse.getData();
                if (bean != null) {
                    Toaster.showShortCommitSuccess(mActivity);
                    Intent intent = new Intent();
                    intent.putExtra("ProductSelectDetailsActivity", bean);
                    setResult(RESULT_OK, intent);
                    // Besides the activity result, broadcasts this class's name on RxBus so other
                    // subscribers can refresh.
                    RxBus.get().post(ProductSelectDetailsActivity.class.getName());
                    finish();
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            } else {
                Toaster.showShort(mActivity, httpResponse.getMessage());
            }
        } else {
            Toaster.showShortCommitFail(mActivity);
        }
    }

    /**
     * Fields are checked in screen order and the first blank one stops the save with a toast;
     * blankness is tested on trimmed text but the stored value keeps the untrimmed text.
     */
    private void validateAndSubmit() {
        if (brandBean.isOther()) {
            if (TextUtils.isEmpty(brand_edit.getText().toString().trim())) {
                Toaster.showShort(mActivity,"请填写品牌名");
                return;
            } else {
                brandName = brand_edit.getText().toString();
            }
            if (TextUtils.isEmpty(supplier_edit.getText().toString().trim())) {
                Toaster.showShort(mActivity,"请填写供应商");
                return;
            } else {
                supplierName = supplier_edit.getText().toString();
            }
        }

        if (TextUtils.isEmpty(model_edit.getText().toString().trim())) {
            Toaster.showShort(mActivity,"请填写型号");
            return;
        } else {
            model = model_edit.getText().toString();
        }

        if (TextUtils.isEmpty(order_money_edit.getText().toString().trim())) {
            Toaster.showShort(mActivity,"请填写订单金额");
            return;
        } else {
            orderMoney = order_money_edit.getText().toString();
        }

        ArrayList<File> imgs = null;
        // An empty selection leaves imgs null rather than an empty list.
        if (selectedPhotoPaths.size() > 0) {
            imgs = new ArrayList<>();
            for (String s : selectedPhotoPaths) {
                imgs.add(new File(s));
            }
        }
        submitDetails(imgs);
    }

    /**
     * 配置编辑照片的控件
     */
    private void setupPhotoPicker() {
        // Listener order matters: every add path updates selectedPhotoPaths, rebuilds browsePaths
        // reversed and inserts into gridImages at index 0, keeping the three lists aligned.
        photoPicker = new AddPhotoPopupWindow(ProductSelectDetailsActivity.this, false, false, true);
        photoPicker.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String imgUrl) {
                if (selectedPhotoPaths == null) {
                    selectedPhotoPaths = new ArrayList<>();
                }
                selectedPhotoPaths.add(imgUrl);
                if (browsePaths != null) {
                    browsePaths.clear();
                }
                // Rebuilds browsePaths newest first, e.g. selected [a, b, c] gives [c, b, a],
                // matching the grid order.
                for (int i = selectedPhotoPaths.size(); i > 0 ; i--) {
                    browsePaths.add(selectedPhotoPaths.get(i-1));
                }
                gridImages.add(0, new GridImgBean(imgUrl, false));

                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotoListener(String imgUrl) {
                if (selectedPhotoPaths == null) {
                    selectedPhotoPaths = new ArrayList<>();
                }
                selectedPhotoPaths.add(imgUrl);
                if (browsePaths != null) {
                    browsePaths.clear();
                }
                for (int i = selectedPhotoPaths.size(); i > 0 ; i--) {
                    browsePaths.add(selectedPhotoPaths.get(i-1));
                }
                gridImages.add(0, new GridImgBean(imgUrl, false));

                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String videoUrl) {

            }

            @Override
            public void onCancelListener() {

            }

            @Override
            public void onSelectPhotosListener(List<String> imgUrls) {
                if (selectedPhotoPaths == null) {
                    selectedPhotoPaths = new ArrayList<>();
                }
                selectedPhotoPaths.addAll(imgUrls);
                if (browsePaths != null) {
                    browsePaths.clear();
                }
                for (int i = selectedPhotoPaths.size(); i > 0 ; i--) {
                    browsePaths.add(selectedPhotoPaths.get(i-1));
                }
                // Inserting each new path at index 0 reverses the batch, e.g. picks [x, y] give
                // grid [y, x, ...], which agrees with the reversed browsePaths.
                for (int i = 0; i < imgUrls.size(); i++) {  //新图片插入到最前面
                    gridImages.add(0, new GridImgBean(imgUrls.get(i), false));
                }
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }
        });
        // The trailing placeholder is the "add photo" cell recognised in onItemClick as the last
        // position.
        gridImages.add(new GridImgBean("", true));
        imageAdapter = new LocalImagesAdapter(this, gridImages, maxPhotoCount);
        imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {

            @Override
            public Boolean onDeletePic(int position) {
                // Requires more than just the placeholder to remain; grid and browse lists share
                // the index, while the oldest-first list uses the mirrored one, e.g. 3 photos and
                // position 0 removes selectedPhotoPaths index 2.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    browsePaths.remove(position);
                    selectedPhotoPaths.remove(selectedPhotoPaths.size() - 1 - position);
                    imageAdapter.notifyDataSetChanged();
                    Toast.makeText(ProductSelectDetailsActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        pic_gv.setAdapter(imageAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell with fewer than 9 photos opens the picker; any other tap, or
                // a tap on the last cell when full, opens the browser at that position.
                if (position == (imageAdapter.getCount() - 1) && (selectedPhotoPaths.size() < maxPhotoCount)) {
                    ScreenUtils.hideSoftInput(mActivity);
                    //点击增加照片
                    pendingClickView = view;
                    PermissionGen.with(mActivity)
                            .addRequestCode(1001)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).request();
                } else {
                    Utils.imageBrowser(ProductSelectDetailsActivity.this, position, browsePaths);
                }
            }
        });
    }
}
