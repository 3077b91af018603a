/*
 * Creates a new payment record for a project, or edits or deletes one passed in through the
 * launching intent under "paymentRecord". onCreate fills the form in initData, which also builds
 * the photo grid through initPhotoPicker, and then binds the payment type tags. The chosen type,
 * the date string, the record id and three image lists live in fields shared by the tag listener,
 * the date picker, the photo callbacks and the submit methods. Submitting posts a multipart form
 * to the save or the update endpoint, depending on whether a record id was loaded. A successful
 * save, update or delete returns RESULT_OK and closes the screen.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.common.ImagesBean;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.mycustomer.PaymentRecordBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.dorderia.renovation.widget.FlowLayout.FlowLayout;
import com.dorderia.renovation.widget.FlowLayout.TagAdapter;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;
import com.dorderia.renovation.widget.NormalDialog;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayMoneyActivity extends BaseActivity {
    /**
     * Tag labels in display order. The index of each label is the position used by the edit-mode
     * switch in initData and by the switch in bindTagClickListener to map to and from the server
     * payment type codes, so reordering or inserting here needs both switches changed to match.
     */
    private static final String[] paymentTypeNames = new String[]{"首期收款明细",
            "中期收款明细",
            "尾期收款明细",
            "预付定金",
            "其他代收款"};
    private AddPhotoPopupWindow photoPopupWindow;
    @BindView(R.id.et_change_reason)
    EditText etChangeReason;
    private LocalImagesAdapter imagesAdapter;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.pic_gv)
    ItemsGridView gridView;
    /**
     * Grid cell that was tapped to add pictures, kept until the permission callback so the photo
     * popup can be anchored to it.
     */
    private View selectedGridView;
    private TimePickerView timePickerView;
    /**
     * Date in TimeUtils.FORMAT_YMD form. It is sent as paymentTime and parsed back to seed the
     * date picker, while tvPayTime shows a separately formatted copy.
     */
    private String paymentDate;
    private String projectId;
    /**
     * Server code of the selected type. It stays null until a tag is tapped or an existing record
     * supplies it, and save and update refuse to submit while it is empty.
     */
    private String paymentType;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * Images already stored on the server for the record being edited. Entries are removed as the
     * user deletes them from the grid, and what remains is sent back with an update.
     */
    private List<ImagesBean> paymentRecordImages;
    @BindView(R.id.right_tv)
    TextView righTtv;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_money)
    EditText tvMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    /**
     * Local file paths of pictures added in this session, oldest first. They are uploaded as
     * imageFiles[], and their count limits further picks.
     */
    private List<String> newImagePaths = new ArrayList<>();
    /**
     * The same paths newest first, matching the order in which they appear at the start of the
     * grid.
     */
    private ArrayList<String> reversedImagePaths = new ArrayList<>();
    /**
     * Backing list of the grid: new local pictures newest first, then the server images, then a
     * final placeholder entry for the add button, appended in initPhotoPicker.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();

    private final int maxImageCount = 9;
    /**
     * -1 means a new record. Any other value comes from the passed record and makes the submit
     * button call updatePayment.
     */
    private int paymentRecordId = -1;

    /**
     * Sets up the title bar and tags. When a record was passed, it preselects the record's type
     * tag, shows the delete button and copies amount, note, id and images into the form; otherwise
     * the date defaults to now. initPhotoPicker must run last because it appends the add-button
     * placeholder after the server images placed in gridImages here.
     */
    private void initData() {
        mTitleTv.setText("缴费");
        righTtv.setVisibility(View.VISIBLE);
        righTtv.setText("完成");
        PaymentRecordBean paymentRecord = getIntent().getParcelableExtra("paymentRecord");
        projectId = getIntent().getStringExtra("projectId");

        // Each tag is a TextView inflated from personnel_turnover_tv with flowlayout as layout
        // parent but not attached, so the flow layout's layout params apply while the flow layout
        // adds the view itself.
        TagAdapter<String> adapter = new TagAdapter<String>(paymentTypeNames) {
            public View createTagView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.personnel_turnover_tv, flowlayout, false);
                tv.setText(s);
                return tv;
            }


            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }
        };
        flowlayout.setAdapter(adapter);
        long initPaymentDate;
        if (paymentRecord != null) {
            paymentType = paymentRecord.getPaymentType();
            // Selects the tag whose index matches the stored code, e.g. "END_PAYMENT" selects
            // index 2. A code outside these five leaves no tag selected, while paymentType still
            // keeps the code.
            switch (paymentType) {
                case "FIRST_PAYMENT":
                    adapter.setSelectedList(0);
                    break;
                case "MEDIUM_PAYMENT":
                    adapter.setSelectedList(1);
                    break;
                case "END_PAYMENT":
                    adapter.setSelectedList(2);
                    break;
                case "PREPAID_DEPOSIT":
                    adapter.setSelectedList(3);
                    break;
                case "OTHRER_COLLECTION":
                    adapter.setSelectedList(4);
                    break;
            }
            tvDelete.setVisibility(View.VISIBLE);
            initPaymentDate = paymentRecord.getPaymentTime();
            tvMoney.setText(paymentRecord.getPaymentAmount().toString());
            String paymentNote = paymentRecord.getPaymentNote();
            if (!TextUtils.isEmpty(paymentNote)) {
                etChangeReason.setText(paymentNote);
            }
            paymentRecordId = paymentRecord.getPaymentRecordId();
            paymentRecordImages = paymentRecord.getPaymentRecordImages();
            // 要显示图片列表
            if (paymentRecordImages != null && paymentRecordImages.size() > 0) {
                for (ImagesBean image : paymentRecordImages) {
                    // Server images hold a relative original URL, so the upload host is prefixed.
                    // isFromNet marks them so that deleting one removes it from
                    // paymentRecordImages rather than from the local path lists.
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.renovation.example/" + image.getOriginalUrl(), false);
                    gridImgBean.setIsFromNet(true);
                    gridImages.add(gridImgBean);
                }
            }
        } else {
            tvDelete.setVisibility(View.GONE);
            initPaymentDate = System.currentTimeMillis();
        }
        // The same timestamp is formatted twice: FORMAT_YMD for the request and the picker,
        // FORMAT_yMMDD_ for display.
        paymentDate = TimeUtils.timeFormatData(initPaymentDate, TimeUtils.FORMAT_YMD);
        tvPayTime.setText(TimeUtils.timeFormatData(initPaymentDate, TimeUtils.FORMAT_yMMDD_));

        initPhotoPicker();
    }

    /**
     * Turns a tapped tag position back into the server code, the inverse of the switch in
     * initData. Returning true reports the click as handled.
     */
    private void bindTagClickListener() {
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                switch (position) {
                    case 0:
                        paymentType = "FIRST_PAYMENT";
                        break;
                    case 1:
                        paymentType = "MEDIUM_PAYMENT";
                        break;
                    case 2:
                        paymentType = "END_PAYMENT";
                        break;
                    case 3:
                        paymentType = "PREPAID_DEPOSIT";
                        break;
                    case 4:
                        paymentType = "OTHRER_COLLECTION";
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Single handler for the back and finish buttons in the title bar, the date row and the delete
     * button, dispatched on view id.
     */
    @OnClick({R.id.right_tv, R.id.rl_pay_time, R.id.back_rl, R.id.tv_delete})
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                if (paymentRecordId != -1) {
                    updatePayment();
                } else {
                    savePayment();
                }
                break;
            case R.id.rl_pay_time:
                showTimePicker();
                break;
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
        }
    }

    /**
     * Creates a new record. Only the type and the amount are checked, the amount just as non-empty
     * text, and the note may be empty. The call succeeds only when the parsed response has status
     * true and its message is exactly "success". Any other parsed response shows its message and
     * keeps the screen open. An unparseable body or a network error shows the generic failure
     * toast.
     */
    private void savePayment() {
        if (TextUtils.isEmpty(paymentType)) {
            Toaster.showShort(mActivity, "请选择缴费类型");
            return;
        }
        String paymentAmount = tvMoney.getText().toString();
        if (TextUtils.isEmpty(paymentAmount)) {
            Toaster.showShort(mActivity, "请填写缴费金额");
            return;
        }
        showProgressDialog();
        String paymentNote = etChangeReason.getText().toString();
        PostRequest params = OkGo.post("https://api.renovation.example/api/business/project/paymentrecord/save")
                .tag(this)
                .params("projectId", projectId)
                .params("paymentType", paymentType)
                .params("paymentTime", paymentDate)
                .params("paymentAmount", paymentAmount)
                .params("paymentNote", paymentNote);
        if (newImagePaths.size() > 0) {
            List<File> files = new ArrayList();
            for (String path : newImagePaths) {
                files.add(new File(path));
            }
            // All new pictures go under the one repeated key imageFiles[]; the key is left out
            // entirely when none were picked.
            params.addFileParams("imageFiles[]", files);
        }
        params.execute(new StringCallback() {
            public void handleResponse(String s, Call call, Response response) {
                dismissProgressDialog();
                // The body is parsed as an HttpResponse wrapping a PaymentRecordBean, but only its
                // status and message are used here.
                HttpResponse<PaymentRecordBean> resultInfo = Convert.fromJson(s, new TypeToken<HttpResponse<PaymentRecordBean>>() {
                }.getType());
                if (resultInfo != null) {
                    if (!resultInfo.isStatus() || !"success".equals(resultInfo.getMessage())) {
                        Toaster.showShort(mActivity, resultInfo.getMessage());
                    } else {
                        Toaster.showShortCommitSuccess(mActivity);
                        setResult(RESULT_OK);
                        finish();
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

            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }
        });
    }

    /**
     * Uses the same validation, request and response handling as savePayment, with paymentRecordId
     * added so the server changes the existing record. Server images the user kept are sent back
     * as JSON under paymentRecordImages, while only newly picked pictures are uploaded as files.
     */
    private void updatePayment() {
        if (TextUtils.isEmpty(paymentType)) {
            Toaster.showShort(mActivity, "请选择缴费类型");
            return;
        }
        String paymentAmount = tvMoney.getText().toString();
        if (TextUtils.isEmpty(paymentAmount)) {
            Toaster.showShort(mActivity, "请填写缴费金额");
            return;
        }
        showProgressDialog();
        String paymentNote = etChangeReason.getText().toString();
        PostRequest params = OkGo.post("https://api.renovation.example/api/business/project/paymentrecord/update")
                .tag(this)
                .params("projectId", projectId)
                .params("paymentType", paymentType)
                .params("paymentTime", paymentDate)
                .params("paymentAmount", paymentAmount)
                .params("paymentNote", paymentNote)
                .params("paymentRecordId", paymentRecordId);
        if (newImagePaths.size() > 0) {
            List<File> files = new ArrayList();
            for (String path : newImagePaths) {
                files.add(new File(path));
            }
            params.addFileParams("imageFiles[]", files);
        }
        // Sent only when at least one server image remains. Once every server image has been
        // deleted from the grid, the request carries no paymentRecordImages parameter at all.
        if (paymentRecordImages != null && paymentRecordImages.size() > 0) {
            params.params("paymentRecordImages", Convert.toJson(paymentRecordImages));
        }
        params.execute(new StringCallback() {
            public void handleResponse(String s, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<PaymentRecordBean> resultInfo = Convert.fromJson(s, new TypeToken<HttpResponse<PaymentRecordBean>>() {
                }.getType());
                if (resultInfo != null) {
                    if (!resultInfo.isStatus() || !"success".equals(resultInfo.getMessage())) {
                        Toaster.showShort(mActivity, resultInfo.getMessage());
                    } else {
                        Toaster.showShortCommitSuccess(mActivity);
                        setResult(RESULT_OK);
                        finish();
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

            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }
        });
    }

    /**
     * Asks for confirmation in a dialog made non-cancelable. Only the confirm button leads to
     * deletePayment; cancel does nothing.
     */
    private void showDeleteConfirm() {
        NormalDialog exitDialog = new NormalDialog(mActivity);
        exitDialog.setMessage("确定要删除吗");
        exitDialog.setCancelable(false);
        exitDialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                deletePayment();
            }
        });
        exitDialog.show();
    }

    /**
     * Deletes the loaded record by id through the Retrofit API client. The call runs on the io
     * scheduler and its result is handled on the Android main thread, and the progress dialog is
     * closed in onFinish. Success returns RESULT_OK, while failure only shows the server message
     * and keeps the screen open.
     */
    private void deletePayment() {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().paymentrecordDelete(paymentRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<PaymentRecordBean>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(PaymentRecordBean paymentRecordBean) {
                        Toaster.showShort(mActivity, "删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }
                }));
    }

    /**
     * The picker is built once and reused. Each time it opens it is reset to the date in
     * paymentDate, which changes only in onTimeSelect, so closing without a pick keeps the
     * previous choice.
     */
    private void showTimePicker() {
        if (timePickerView == null) {
            timePickerView = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(false);
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // A pick updates both the request string and the displayed text, keeping the
                    // two in step.
                    paymentDate = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD);
                    tvPayTime.setText(TimeUtils.timeFormatData(date, TimeUtils.FORMAT_yMMDD_));
                }
            });
        }
        timePickerView.setTime(TimeUtils.getDateTime(paymentDate, TimeUtils.FORMAT_YMD));
        timePickerView.show();
    }

    /**
     * 初始化图片选择
     */
    private void initPhotoPicker() {
        // Each picture callback appends to newImagePaths, rebuilds reversedImagePaths from scratch
        // and inserts at the front of gridImages. The first entries of the grid are therefore
        // always the new pictures, newest first.
        photoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        photoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String mCurrentPhotoPath) {
                if (newImagePaths == null) {
                    newImagePaths = new ArrayList<>();
                }
                newImagePaths.add(mCurrentPhotoPath);
                if (reversedImagePaths != null) {
                    reversedImagePaths.clear();
                }
                // Rebuilds the reversed list by walking newImagePaths from the end, e.g. [a, b, c]
                // gives [c, b, a].
                for (int i = newImagePaths.size(); i > 0; i--) {
                    reversedImagePaths.add(newImagePaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(mCurrentPhotoPath, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotoListener(String mCurrentPhotoPath) {
                if (newImagePaths == null) {
                    newImagePaths = new ArrayList<>();
                }
                newImagePaths.add(mCurrentPhotoPath);
                if (reversedImagePaths != null) {
                    reversedImagePaths.clear();
                }
                for (int i = newImagePaths.size(); i > 0; i--) {
                    reversedImagePaths.add(newImagePaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(mCurrentPhotoPath, false));
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> mCurrentPhotoPaths) {
                if (newImagePaths == null) {
                    newImagePaths = new ArrayList<>();
                }
                newImagePaths.addAll(mCurrentPhotoPaths);
                if (reversedImagePaths != null) {
                    reversedImagePaths.clear();
                }
                for (int i = newImagePaths.size(); i > 0; i--) {
                    reversedImagePaths.add(newImagePaths.get(i - 1));
                }
                // Each path of the batch is inserted at index 0, so the last one ends up first.
                // With newImagePaths [a] and a batch [b, c], the grid starts c, b, a, matching
                // reversedImagePaths.
                for (int i = 0; i < mCurrentPhotoPaths.size(); i++) {
                    gridImages.add(0, new GridImgBean(mCurrentPhotoPaths.get(i), false));
                }
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String path) {

            }

            @Override
            public void onCancelListener() {
            }
        });
        // Placeholder shown as the add button. It stays in the last position because new pictures
        // go to the front and server images were added before it.
        gridImages.add(new GridImgBean("", true));
        imagesAdapter = new LocalImagesAdapter(PayMoneyActivity.this, gridImages, 9);
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Positions are grid positions. A server image at position p sits after all new
                // pictures, so its index in paymentRecordImages is p minus their count: with 2 new
                // pictures and 3 server images, position 3 removes server index 1.
                if (gridImages.get(position).getIsFromNet()) {
                    // 删除 服务端的图片
                    gridImages.remove(position);
                    imagesAdapter.setData(gridImages);
                    paymentRecordImages.remove(position - newImagePaths.size());
                } else {
                    gridImages.remove(position);
                    // A new picture at position p is at index p in reversedImagePaths, which
                    // mirrors the start of the grid.
                    reversedImagePaths.remove(position);
                    // 网格中新增图片按倒序排列，换算出在新增图片列表中的下标
                    newImagePaths.remove(newImagePaths.size() - 1 - position);
                    imagesAdapter.notifyDataSetChanged();
                    Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        gridView.setAdapter(imagesAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果点击的是添加图片按钮
                if (position == imagesAdapter.getCount() - 1 && newImagePaths.size() < 9) {
                    // The picker opens only while fewer than 9 new pictures exist; server images
                    // are not counted. Camera and storage permissions are requested with code
                    // 1000, and PermissionGen later calls startLocation or failStartLocation.
                    selectedGridView = view;
                    ScreenUtils.hideSoftInput(mActivity); // 隐藏软键盘
                    PermissionGen.with(mActivity)
                            .addRequestCode(1000)
                            .permissions(
                                    android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    // 点击图片查看大图
                    ArrayList<String> imageList = new ArrayList<>();
                    // Stops before the last entry so the add-button placeholder is left out of the
                    // viewer list. The tapped position indexes straight into this list, since both
                    // keep grid order.
                    for (int i = 0; i < gridImages.size() - 1; i++) {
                        imageList.add(gridImages.get(i).getPath());
                    }
                    Utils.imageBrowser(mActivity, position, imageList);
                }
            }
        });
    }

    @PermissionSuccess(requestCode = 1000)
    public void startLocation() {
        // The popup is anchored to the tapped cell and told how many more pictures fit, e.g. 9
        // minus 4 new pictures leaves 5.
        photoPopupWindow.showPopupWindow(selectedGridView, maxImageCount - newImagePaths.size());
    }

    /**
     * 权限申请失败时弹出权限提示对话框
     */
    @PermissionFail(requestCode = 1000)
    public void failStartLocation() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the permission result to PermissionGen, which dispatches it to the method
        // annotated with the matching request code, 1000 here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request code 0 tells the popup window a camera
        // capture finished, passing no data. Request code 1 forwards the paths picked in the
        // gallery, read from the "select_result" extra.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 0:
                photoPopupWindow.getTakePicture(null);
                break;
            case 1:
                ArrayList<String> mPhotos = data.getStringArrayListExtra("select_result");
                photoPopupWindow.getChoosePictures(mPhotos);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initData, which fills its views and builds the tag and photo
        // adapters. Tag clicks are bound afterwards.
        setContentView(R.layout.activity_pay_money);
        initData();
        bindTagClickListener();
    }
}
