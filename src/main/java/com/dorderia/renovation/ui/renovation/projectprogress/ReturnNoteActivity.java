/*
 * Collects a return request for one goods log entry: a quantity bounded by a refundable maximum,
 * an optional remark and up to nine photos, then posts them as a multipart form. onCreate reads
 * both limits from the launching intent before initView and initPhotoPicker use them. Photo paths
 * from the popup listeners are appended to selectedPaths and mirrored in newest-first order in
 * displayPaths and gridImages, with an add tile kept last in the grid. Permission results come
 * back through onRequestPermissionsResult to PermissionGen's annotated callbacks. A successful
 * submit sets RESULT_OK, posts an RxBus event and finishes, and onDestroy cancels any request
 * tagged with this activity.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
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

public class ReturnNoteActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.et_remark)
    EditText mRemark;
    @BindView(R.id.pic_gv)
    ItemsGridView pic_gv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.plus_num)
    ImageView mPlusNum;
    @BindView(R.id.minus_num)
    ImageView mMinusNum;
    @BindView(R.id.num_edt)
    EditText mNumEdt;
    /**
     * Upper bound for the return quantity, read from the intent; it is -1 when the extra is
     * absent, and then no quantity passes the range check in submit.
     */
    private int canRefundQuantity;
    /**
     * Goods log entry the return refers to; submit treats -1 as a parameter error and sends
     * nothing.
     */
    private int goodsLogId;

    private AddPhotoPopupWindow photoPopup;
    private LocalImagesAdapter imageAdapter;
    /**
     * Kept in selection order, oldest first; its size drives the nine-photo limit.
     */
    private List<String> selectedPaths = new ArrayList<>(); // 选中照片地址列表
    /**
     * The newest photo sits at index 0 and the add tile is the final element.
     */
    private List<GridImgBean> gridImages = new ArrayList<>(); // GridView图片列表
    /**
     * Grid cell that opened the picker, saved so the popup can anchor to it once permissions are
     * granted.
     */
    private View clickedView;
    /**
     * The reverse of selectedPaths, so index i matches grid cell i; it is passed to the image
     * browser.
     */
    private ArrayList<String> displayPaths = new ArrayList<>();
    private final int maxPhotoCount = 9;
    public static final String GOODSLOGID = "GOODSLOGID";
    public static final String CANREFUNDQUANTITY = "CANREFUNDQUANTITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_note);
        // Both extras default to -1 so that a missing value can be detected later.
        goodsLogId = getIntent().getIntExtra(GOODSLOGID, -1);
        canRefundQuantity = getIntent().getIntExtra(CANREFUNDQUANTITY, -1);
        initView();
        initPhotoPicker();
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
    }

    /**
     * Runs after PermissionGen reports that request 1000 was granted; the popup is told how many
     * more photos fit, e.g. with 3 selected, 9 - 3 = 6.
     */
    @PermissionSuccess(requestCode = 1000)
    public void startLocation() {
        photoPopup.showPopupWindow(clickedView, maxPhotoCount - selectedPaths.size());
    }

    /**
     * Runs when the request 1000 permission check fails, and shows a dialog about the camera and
     * storage access the picker needs.
     */
    @PermissionFail(requestCode = 1000)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    public void initView() {
        mTitleTv.setText("退货备注");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        mNumEdt.setText("" + canRefundQuantity);
        // Minus starts darker (graydf) only when more than one unit can be returned; with a
        // maximum of 1 it starts greyed out.
        mMinusNum.setBackgroundColor(canRefundQuantity > 1 ? mActivity.getResources().getColor(R.color.graydf) : mActivity
                .getResources().getColor(R.color.grayee));
        mNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mMinusNum.setBackgroundColor(Long.parseLong(s.toString()) > 1 ? mActivity.getResources().getColor(R.color
                            .graydf) : mActivity.getResources().getColor(R.color.grayee));
                    mPlusNum.setBackgroundColor(Long.parseLong(s.toString()) >= canRefundQuantity ? mActivity.getResources()
                            .getColor(R.color.grayee) : mActivity.getResources().getColor(R.color.graydf));
                }
            }
        });
    }

    /**
     * Checks the quantity, then builds the file list and hands off to submitRefund. Empty text
     * counts as 0, so it stops here with a toast, as does any value above canRefundQuantity.
     */
    private void submit() {
        String quantity = mNumEdt.getText().toString();
        long refundQuantity = TextUtils.isEmpty(quantity) ? 0 : Long.parseLong(quantity);
        if (refundQuantity < 1 || refundQuantity > canRefundQuantity) {
            Toaster.showShort(mActivity, "退货数量错误");
            return;
        }
        // With no photos a null list is passed, so no file parts are added.
        if (selectedPaths.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String path : selectedPaths) {
                files.add(new File(path));
            }
            if (goodsLogId != -1) {
                submitRefund((ArrayList<File>) files, mRemark.getText().toString().trim());
            } else {
                Toaster.showShort(mActivity, "参数错误");
            }
        } else {
            if (goodsLogId != -1) {
                submitRefund(null, mRemark.getText().toString().trim());
            } else {
                Toaster.showShort(mActivity, "参数错误");
            }
        }
    }

    /**
     * Posts the return as form parameters plus the token. The quantity goes out as the field's raw
     * text, which submit has already range-checked.
     */
    private void submitRefund(ArrayList<File> list, String remark) {
        showProgressDialog();
        // Tagging the request with this lets onDestroy cancel it if the activity closes first.
        PostRequest request = OkGo.post("https://api.renovation-service.example/api/order/assistRefund/save.do").tag(this).params("goodsLogId", goodsLogId).params
                ("refundQuantity", mNumEdt.getText().toString()).params("refundReamrks", remark).params("refundImageList", "");
        request.params("token", AuthManager.getToken(mActivity));
        if (list != null) {
            // Each File becomes a part under the same imageFiles[] key.
            request.addFileParams("imageFiles[]", list);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // Parses into a generic wrapper; only its status flag and message are read.
                HttpResponse<Object> stringHttpResponse = Convert.fromJson(s, new
                        TypeToken<HttpResponse<Object>>() {
                        }.getType());
                if (stringHttpResponse != null) {
                    if (stringHttpResponse.isStatus()) {
                        setResult(RESULT_OK);
                        // The string event lets other RxBus subscribers react to a completed
                        // return.
                        RxBus.get().post("ReturnNoteActivity");
                        finish();
                        Toaster.showShort(mActivity,"退货成功");
                    } else {
                        Toaster.showShort(mActivity, stringHttpResponse
                                .getMessage());
                    }
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionGen so it can call the method annotated for request
        // code 1000.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void initPhotoPicker() {
        photoPopup = new AddPhotoPopupWindow(this, false, false, true);
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakeVideoListener(String videoPath) {

            }

            @Override
            public void onTakePhotoListener(String photoPath) {
                // Each add callback follows the same steps: append to selectedPaths, rebuild
                // displayPaths as its reverse, insert into gridImages at index 0 so the newest
                // comes first and the add tile stays last, then refresh the adapter.
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<String>();
                }
                selectedPaths.add(photoPath);
                if (displayPaths != null) {
                    displayPaths.clear();
                }
                // Walks from the end, so [a, b, c] becomes [c, b, a].
                for (int i = selectedPaths.size(); i > 0; i--) {
                    displayPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> photoPaths) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<String>();
                }
                selectedPaths.addAll(photoPaths);
                if (displayPaths != null) {
                    displayPaths.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    displayPaths.add(selectedPaths.get(i - 1));
                }
                // Inserting each path at index 0 in turn reverses the batch, e.g. [x, y] ends as
                // [y, x, ...], which matches displayPaths.
                for (int i = 0; i < photoPaths.size(); i++) {
                    gridImages.add(0, new GridImgBean(photoPaths.get(i), false));
                }
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotoListener(String photoPath) {
                if (selectedPaths == null) {
                    selectedPaths = new ArrayList<String>();
                }
                selectedPaths.add(photoPath);
                if (displayPaths != null) {
                    displayPaths.clear();
                }
                for (int i = selectedPaths.size(); i > 0; i--) {
                    displayPaths.add(selectedPaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(photoPath, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onCancelListener() {

            }
        });

        // Added before any photo, this add tile stays at the end because photos are inserted at
        // index 0.
        gridImages.add(new GridImgBean("", true));
        imageAdapter = new LocalImagesAdapter(this, gridImages,maxPhotoCount);
        imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int index) {
                // A single element means only the add tile is left, so nothing is removed.
                if (gridImages.size() <= 1 || gridImages == null || gridImages.get(index) == null) {
                    return false;
                }
                gridImages.remove(index);
                displayPaths.remove(index);
                // selectedPaths is oldest-first, so grid index i maps to size - 1 - i; e.g. with
                // [a, b, c], deleting grid cell 0 (c) removes index 2.
                selectedPaths.remove(selectedPaths.size() - 1 - index);
                imageAdapter.notifyDataSetChanged();
                Toast.makeText(ReturnNoteActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        pic_gv.setAdapter(imageAdapter);
        pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile. Tapping it while there is room requests camera
                // and storage permissions, and the outcome reaches startLocation or
                // failStartLocation. Any other tap opens the browser at that position in
                // displayPaths.
                if (position == imageAdapter.getCount() - 1 && selectedPaths.size() < maxPhotoCount) {
                    clickedView = view;
                    // Hides the keyboard left open by the remark or quantity field before the
                    // popup appears.
                    ScreenUtils.hideSoftInput(ReturnNoteActivity.this);
                    PermissionGen.with(mActivity).addRequestCode(1000).permissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                } else {
                    Utils.imageBrowser(ReturnNoteActivity.this, position, displayPaths);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the camera and 1 is the album picker; both results are handed back to
        // the popup, and results that are not RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 获取照相机返回的图片
                    photoPopup.getTakePicture(null);
                    break;
                case 1:
                    //获取相册返回的图片
                    ArrayList<String> selectPhotos = data.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(selectPhotos);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.right_tv, R.id.plus_num, R.id.minus_num, R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                submit();
                break;
            case R.id.plus_num:
                // Empty text becomes 1. At or above the maximum, plus is only greyed; otherwise
                // the value rises by one. Minus is darkened once the value exceeds 1, e.g. 1 to 2
                // with a maximum of 3.
                if (!TextUtils.isEmpty(mNumEdt.getText().toString())) {
                    if (Long.parseLong(mNumEdt.getText().toString()) >= canRefundQuantity) {
                        mPlusNum.setBackgroundColor(mActivity.getResources().getColor(R.color.grayee));
                    } else {
                        mNumEdt.setText("" + (Long.parseLong(mNumEdt.getText().toString()) + 1));
                    }
                } else {
                    mNumEdt.setText("1");
                }
                if (Long.parseLong(mNumEdt.getText().toString()) <= 1) {
                    return;
                }
                mMinusNum.setBackgroundColor(mActivity.getResources().getColor(R.color.graydf));
                break;
            case R.id.minus_num:
                // Values above 1 drop by one, and minus is greyed on reaching 1; any other value
                // is reset to 1. Plus is darkened while the value stays below the maximum, e.g. 3
                // to 2 with a maximum of 3.
                if (!TextUtils.isEmpty(mNumEdt.getText().toString())) {
                    if (Long.parseLong(mNumEdt.getText().toString()) > 1) {
                        mNumEdt.setText("" + (Long.parseLong(mNumEdt.getText().toString()) - 1));
                        if ("1".equals(mNumEdt.getText().toString())) {
                            mMinusNum.setBackgroundColor(mActivity.getResources().getColor(R.color.grayee));
                        }
                    } else {
                        mNumEdt.setText("1");
                    }
                } else {
                    mNumEdt.setText("1");
                }
                if (Long.parseLong(mNumEdt.getText().toString()) >= canRefundQuantity) {
                    return;
                }
                mPlusNum.setBackgroundColor(mActivity.getResources().getColor(R.color.graydf));
                break;
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any submit request still tagged with this activity, then drops the RxBus
        // registration made in onCreate.
        OkGo.getInstance().cancelTag(this);
        RxBus.get().unregister(this);
    }

}
