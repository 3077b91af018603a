package com.dorderia.renovation.ui.renovation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalDetailImagesBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalDetailsBean;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.renovation.projectprogress.ProductSelectDetailsActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The main-material purchases of one brand, one card each. With operate rights a card can be
 * edited in place (model, amount, and for other brands the brand and supplier names; more
 * photos) and saved, or deleted. One card is edited at a time; isEditing tells the screen so.
 */
public class ProductSelectDetailsEditAdapter extends RecyclerView.Adapter<ProductSelectDetailsEditAdapter.ViewHolder> {

    private static final int MAX_PHOTOS = 9;

    private final Activity activity;
    private final boolean isProjectManager;
    private List<PrincipalDetailsBean> details;
    private boolean isOther;
    private boolean canOperate;
    private int editingPosition = -1;
    public boolean isEditing;
    private final List<String> newPhotoPaths = new ArrayList<>();
    private ViewHolder editingHolder;
    private OnEditButtonClickListener listener;

    public interface OnEditButtonClickListener {
        void onDeleteClick(int position);

        void onPictureEditClick(View anchor, AddPhotoPopupWindow popup, int selectCount);

        void showLodingDialog(boolean show);
    }

    public ProductSelectDetailsEditAdapter(Activity activity, boolean isProjectManager) {
        this.activity = activity;
        this.isProjectManager = isProjectManager;
    }

    public void setOnEditButtonClickListener(OnEditButtonClickListener listener) {
        this.listener = listener;
    }

    /** Cards can be edited or deleted only while operating and before the project is archived. */
    public void setData(List<PrincipalDetailsBean> details, boolean isOther, String titleKey, boolean isOperate) {
        this.details = details;
        this.isOther = isOther;
        this.canOperate = isOperate && !"ARCHIVE".equals(titleKey) && !"BE_COMPLETED".equals(titleKey);
        if (!isEditing) {
            editingPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.product_select_details_edit_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PrincipalDetailsBean bean = details.get(position);
        boolean editing = isEditing && position == editingPosition;
        holder.brandEdit.setText(bean.getBrandName());
        holder.supplierEdit.setText(bean.getSupplierName());
        holder.modelEdit.setText(bean.getPrincipalModel());
        holder.orderMoneyEdit.setText(bean.getOrderMoney() == null ? "" : bean.getOrderMoney().toPlainString());
        holder.entryTime.setText(TimeUtils.timeFormatData(bean.getEntryTime(), TimeUtils.FORMAT_YMD_HM));
        holder.brandEdit.setEnabled(editing && isOther);
        holder.supplierEdit.setEnabled(editing && isOther);
        holder.modelEdit.setEnabled(editing);
        holder.orderMoneyEdit.setEnabled(editing);
        holder.editTv.setText(editing ? "保存" : "编辑");
        holder.editTv.setVisibility(canOperate ? View.VISIBLE : View.GONE);
        holder.deleteTv.setVisibility(canOperate ? View.VISIBLE : View.GONE);
        if (editing) {
            editingHolder = holder;
        } else if (editingHolder == holder) {
            editingHolder = null;
        }
        showImages(holder, bean, editing);
    }

    private void showImages(ViewHolder holder, PrincipalDetailsBean bean, boolean editing) {
        List<GridImgBean> images = new ArrayList<>();
        if (editing) {
            for (int i = newPhotoPaths.size() - 1; i >= 0; i--) {
                images.add(new GridImgBean(newPhotoPaths.get(i), false));
            }
        }
        if (bean.getPrincipalDetailImages() != null) {
            for (PrincipalDetailImagesBean image : bean.getPrincipalDetailImages()) {
                GridImgBean gridImage = new GridImgBean("https://uploads.example/" + image.getThumbnailUrl(), false);
                gridImage.setIsFromNet(true);
                gridImage.setShowDelePic(false);
                images.add(gridImage);
            }
        }
        if (editing && images.size() < MAX_PHOTOS) {
            images.add(new GridImgBean("", true));
        }
        LocalImagesAdapter imagesAdapter = new LocalImagesAdapter(activity, images, MAX_PHOTOS);
        imagesAdapter.setEditStatus(editing);
        if (editing) {
            imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
                @Override
                public Boolean onDeletePic(int position) {
                    // New photos are listed newest first.
                    newPhotoPaths.remove(newPhotoPaths.size() - 1 - position);
                    refreshEditingImages();
                    return true;
                }
            });
        }
        holder.picGv.setAdapter(imagesAdapter);
        holder.images = images;
    }

    private void refreshEditingImages() {
        if (editingHolder != null && editingPosition >= 0 && editingPosition < getItemCount()) {
            showImages(editingHolder, details.get(editingPosition), true);
        }
    }

    private void onEditClick(ViewHolder holder, int position) {
        if (!isEditing) {
            isEditing = true;
            editingPosition = position;
            newPhotoPaths.clear();
            notifyDataSetChanged();
        } else if (position == editingPosition) {
            save(holder, position);
        } else {
            Toaster.showShort(activity, "请先保存已编辑的内容");
        }
    }

    private void onAddPictureClick(View anchor, int position) {
        AddPhotoPopupWindow popup = new AddPhotoPopupWindow(activity, false, false, true);
        popup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String destPath) {
                newPhotoPaths.add(destPath);
                refreshEditingImages();
            }

            @Override
            public void onSelectPhotoListener(String destPath) {
                newPhotoPaths.add(destPath);
                refreshEditingImages();
            }

            @Override
            public void onCancelListener() {
            }

            @Override
            public void onTakeVideoListener(String destPath) {
            }

            @Override
            public void onSelectPhotosListener(List<String> destPath) {
                newPhotoPaths.addAll(destPath);
                refreshEditingImages();
            }
        });
        int shown = details.get(position).getPrincipalDetailImages() == null ? 0 : details.get(position).getPrincipalDetailImages().size();
        if (listener != null) {
            listener.onPictureEditClick(anchor, popup, MAX_PHOTOS - shown - newPhotoPaths.size());
        }
    }

    /** Posts the edited card to the update endpoint that matches the brand and the user's role. */
    private void save(ViewHolder holder, final int position) {
        final PrincipalDetailsBean bean = details.get(position);
        String brandName = holder.brandEdit.getText().toString();
        String supplierName = holder.supplierEdit.getText().toString();
        String model = holder.modelEdit.getText().toString();
        String orderMoney = holder.orderMoneyEdit.getText().toString();
        if (isOther && TextUtils.isEmpty(brandName.trim())) {
            Toaster.showShort(activity, "请填写品牌名");
            return;
        }
        if (isOther && TextUtils.isEmpty(supplierName.trim())) {
            Toaster.showShort(activity, "请填写供应商");
            return;
        }
        if (TextUtils.isEmpty(model.trim())) {
            Toaster.showShort(activity, "请填写型号");
            return;
        }
        if (TextUtils.isEmpty(orderMoney.trim())) {
            Toaster.showShort(activity, "请填写订单金额");
            return;
        }
        String url;
        if (isOther) {
            url = isProjectManager ? ApiStores.API_UPDATE_NO_COOPERATION_PRINCIPAL_CHECK : ApiStores.API_UPDATE_NO_COOPERATION_PRINCIPAL;
        } else {
            url = isProjectManager ? ApiStores.API_UPDATE_COOPERATION_PRINCIPAL_CHECK : ApiStores.API_UPDATE_COOPERATION_PRINCIPAL;
        }
        if (listener != null) {
            listener.showLodingDialog(true);
        }
        PostRequest request = OkGo.post(url).tag(activity);
        request.params("principalDetailId", bean.getPrincipalDetailId())
                .params("principalModel", model)
                .params("orderMoney", orderMoney)
                .params("token", AuthManager.getToken(activity));
        if (isOther) {
            request.params("brandName", brandName).params("supplierName", supplierName);
        }
        if (newPhotoPaths.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String path : newPhotoPaths) {
                files.add(new File(path));
            }
            request.addFileParams("imageFiles[]", files);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                if (listener != null) {
                    listener.showLodingDialog(false);
                }
                HttpResponse<PrincipalDetailsBean> httpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<PrincipalDetailsBean>>() {
                }.getType());
                if (httpResponse == null || (httpResponse.isStatus() && httpResponse.getData() == null)) {
                    Toaster.showShortCommitFail(activity);
                } else if (!httpResponse.isStatus()) {
                    Toaster.showShort(activity, httpResponse.getMessage());
                } else {
                    Toaster.showShortCommitSuccess(activity);
                    details.set(position, httpResponse.getData());
                    isEditing = false;
                    editingPosition = -1;
                    newPhotoPaths.clear();
                    notifyDataSetChanged();
                    RxBus.get().post(ProductSelectDetailsActivity.class.getName());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (listener != null) {
                    listener.showLodingDialog(false);
                }
                Toaster.showShortCommitFail(activity);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText brandEdit;
        EditText supplierEdit;
        EditText modelEdit;
        EditText orderMoneyEdit;
        TextView entryTime;
        ItemsGridView picGv;
        TextView editTv;
        TextView deleteTv;
        List<GridImgBean> images;

        public ViewHolder(View view) {
            super(view);
            brandEdit = (EditText) view.findViewById(R.id.brand_edit);
            supplierEdit = (EditText) view.findViewById(R.id.supplier_edit);
            modelEdit = (EditText) view.findViewById(R.id.model_edit);
            orderMoneyEdit = (EditText) view.findViewById(R.id.order_money_edit);
            entryTime = (TextView) view.findViewById(R.id.entry_time);
            picGv = (ItemsGridView) view.findViewById(R.id.pic_gv);
            editTv = (TextView) view.findViewById(R.id.tv_edit);
            deleteTv = (TextView) view.findViewById(R.id.tv_delete);
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditClick(ViewHolder.this, getAdapterPosition());
                }
            });
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditing && getAdapterPosition() != editingPosition) {
                        Toaster.showShort(activity, "请先保存已编辑的内容");
                    } else if (listener != null) {
                        listener.onDeleteClick(getAdapterPosition());
                    }
                }
            });
            picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (images != null && images.get(position).isCache()) {
                        onAddPictureClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }
}
