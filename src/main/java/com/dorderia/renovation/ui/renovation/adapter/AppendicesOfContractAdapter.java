/*
 * Shows a contract's attachments as a fixed seven-row list: an editable remark header, five image
 * grids (one per attachment type) and a footer. The constructor sorts the incoming attachments
 * into five ProductSelectImageBean buckets. Each grid row ties a LocalImagesAdapter and a photo
 * popup to its bucket, so picking, taking or deleting photos edits the bucket lists that
 * getImageList, getDeleteImageIds and getmRemarkText expose. setEditStatus toggles editing for all
 * rows at once and adds or removes the trailing add cell in each bucket. The caller supplies
 * OnPictureEditClickListener to present the popup when that cell is tapped.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.GridImgBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailImgBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProductSelectImageBean;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppendicesOfContractAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private OnPictureEditClickListener pictureEditListener;
    /**
     * One grid adapter per bucket, keyed 0..4. Binding a row replaces its entry, so the photo
     * callbacks refresh whichever grid is current.
     */
    private Map<Integer, LocalImagesAdapter> imageAdapters = new HashMap<Integer, LocalImagesAdapter>();
    /**
     * Cap on images per bucket; the add cell responds only while uriPaths holds fewer than this
     * many.
     */
    private final int maxImageCount = 9;
    /**
     * Five buckets in the order of the type checks in the constructor; bucket i backs adapter
     * position i + 1.
     */
    private List<ProductSelectImageBean> imageList = new ArrayList<ProductSelectImageBean>();
    /**
     * Titles for rows 1..5, read by bucket index, so the array resource needs at least five
     * entries.
     */
    private String[] contractAppendicesNames;
    /**
     * Attachment ids of network images deleted while editing; cleared each time edit mode is
     * switched on.
     */
    private List<String> deleteImageIds = new ArrayList<String>();
    private boolean editStatus = false;
    /**
     * Kept in step with the header EditText through its TextWatcher.
     */
    private String remark;

    public AppendicesOfContractAdapter(Activity activity, List<SiteDetailImgBean> imagesAll, String remark) {
        this.activity = activity;
        contractAppendicesNames = activity.getResources().getStringArray(R.array.contract_appendices_name_list);
        this.remark = remark;

        // Builds one bucket per type 0..4, and each pass scans every attachment for that type.
        // add(0, ...) reverses input order: attachments A, B, C, all CUSTOMER_INFO, give items C,
        // B, A.
        for (int imageType = 0; imageType < 5; imageType++) {
            List<String> imgFiles = new ArrayList<>();
            List<GridImgBean> imgItems = new ArrayList<>();
            // uriPaths mirrors imgItems one to one with full URLs, so the image browser gets a
            // list that lines up with grid positions.
            ArrayList<String> uriPaths = new ArrayList<>();
            for (int j = 0; j < imagesAll.size(); j++) {
                // 客户信息
                if (imageType == 0 && "CUSTOMER_INFO".equals(imagesAll.get(j).getAttachmentType())) {
                    uriPaths.add(0, "https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl());
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl(), false);
                    // Flagged as a network image and tagged with its attachment id, so a later
                    // delete can report the id.
                    gridImgBean.setIsFromNet(true);
                    gridImgBean.setImageId(imagesAll.get(j).getAttachmentId());
                    imgItems.add(0, gridImgBean);
                }
                // 项目成本单
                else if (imageType == 1 && "PROJECT_COST".equals(imagesAll.get(j).getAttachmentType())) {
                    uriPaths.add(0, "https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl());
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl(), false);
                    gridImgBean.setIsFromNet(true);
                    gridImgBean.setImageId(imagesAll.get(j).getAttachmentId());
                    imgItems.add(0, gridImgBean);
                }
                // 补充协议
                else if (imageType == 2 && "SUPPLEMENTAL_AGREEMENT".equals(imagesAll.get(j).getAttachmentType())) {
                    uriPaths.add(0, "https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl());
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl(), false);
                    gridImgBean.setIsFromNet(true);
                    gridImgBean.setImageId(imagesAll.get(j).getAttachmentId());
                    imgItems.add(0, gridImgBean);
                }
                // 促销补充协议
                else if (imageType == 3 && "PROMOTION_SUPPLEMENTAL_AGREEMENT".equals(imagesAll.get(j).getAttachmentType())) {
                    uriPaths.add(0, "https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl());
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl(), false);
                    gridImgBean.setIsFromNet(true);
                    gridImgBean.setImageId(imagesAll.get(j).getAttachmentId());
                    imgItems.add(0, gridImgBean);
                }
                else if (imageType == 4 && "NORMAL".equals(imagesAll.get(j).getAttachmentType())) {
                    uriPaths.add(0, "https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl());
                    GridImgBean gridImgBean = new GridImgBean("https://uploads.decoration.example/" + imagesAll.get(j).getOriginalUrl(), false);
                    gridImgBean.setIsFromNet(true);
                    gridImgBean.setImageId(imagesAll.get(j).getAttachmentId());
                    imgItems.add(0, gridImgBean);
                }
            }
            // imgFiles starts empty and only collects local paths added later. This is why delete
            // treats positions at or past its size as network images.
            ProductSelectImageBean imageBean = new ProductSelectImageBean();
            imageBean.setImgFiles(imgFiles);
            imageBean.setImgItems(imgItems);
            imageBean.setUriPaths(uriPaths);
            imageBean.setCanEdit(true);
            imageList.add(imageBean);
        }
    }

    public List<String> getDeleteImageIds() {
        return deleteImageIds;
    }

    public List<ProductSelectImageBean> getImageList() {
        return imageList;
    }

    @Override
    public int getItemCount() {
        // Fixed layout: position 0 is the header, 1 through 5 are one per bucket, and 6 is the
        // footer.
        return 7;
    }

    @Override
    public int getItemViewType(int viewposition) {
        // Layout resource ids double as view types, so onCreateViewHolder can switch on the same
        // constants.
        if (viewposition == 0) {
            return R.layout.viewpager_contract_appendices_header;
        } else if (viewposition == 6) {
            return R.layout.viewpager_contract_appendices_footer;
        } else {
            return R.layout.viewpager_contract_appendices_items;
        }
    }

    /**
     * Returns an empty string rather than null when no remark was given and nothing has been
     * typed.
     */
    public String getmRemarkText() {
        if (remark == null) {
            return "";
        }
        return remark;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.contract_appendices_remark.setText(remark == null ? "" : remark);
            if (editStatus) {
                headerHolder.contract_appendices_remark.setEnabled(true);
                headerHolder.contract_appendices_remark.setFocusable(true);
                headerHolder.contract_appendices_remark.setFocusableInTouchMode(true);
                // In edit mode the field takes focus with the cursor after the existing text.
                headerHolder.contract_appendices_remark.requestFocus();
                headerHolder.contract_appendices_remark.setSelection(headerHolder.contract_appendices_remark.getText().length());
            } else {
                headerHolder.contract_appendices_remark.setEnabled(false);
            }
            // The holder keeps its watcher so a rebind can detach the old one; otherwise every
            // rebind would add another listener to the same EditText.
            headerHolder.contract_appendices_remark.removeTextChangedListener(headerHolder.remarkWatcher);
            headerHolder.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Copies every change into remark, which getmRemarkText and later binds read.
                    remark = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            headerHolder.contract_appendices_remark.addTextChangedListener(headerHolder.remarkWatcher);
        } else if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Adapter positions 1..5 map to bucket indexes 0..4.
            final int index = position - 1;
            viewHolder.pic_title.setText(contractAppendicesNames[index]);
            // A new popup per bind, whose callbacks write into this row's bucket. It is handed to
            // OnPictureEditClickListener rather than shown here.
            final AddPhotoPopupWindow dialog = new AddPhotoPopupWindow(activity, false, false, true);
            dialog.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
                @Override
                public void onCancelListener() {
                }

                @Override
                public void onSelectPhotoListener(String path) {
                    // Local paths are appended to imgFiles but prepended to uriPaths and imgItems,
                    // so the newest local image shows first; delete relies on this mirrored order.
                    imageList.get(index).getImgFiles().add(path);
                    imageList.get(index).getUriPaths().add(0, path);
                    imageList.get(index).getImgItems().add(0, new GridImgBean(path, false));
                    if (imageAdapters.get(index) != null) {
                        imageAdapters.get(index).setData(imageList.get(index).getImgItems());
                    }
                }

                @Override
                public void onSelectPhotosListener(List<String> paths) {
                    imageList.get(index).getImgFiles().addAll(paths);
                    // Each path is prepended in turn, so the last one selected shows first. Paths
                    // p, q give uriPaths q, p followed by earlier entries, while imgFiles ends
                    // with p, q.
                    for (int m = 0; m < paths.size(); m++) {
                        imageList.get(index).getUriPaths().add(0, paths.get(m));
                    }
                    for (int m = 0; m < paths.size(); m++) {
                        imageList.get(index).getImgItems().add(0, new GridImgBean(paths.get(m), false));
                    }
                    if (imageAdapters.get(index) != null) {
                        imageAdapters.get(index).setData(imageList.get(index).getImgItems());
                    }
                }

                @Override
                public void onTakePhotoListener(String path) {
                    imageList.get(index).getImgFiles().add(path);
                    imageList.get(index).getUriPaths().add(0, path);
                    imageList.get(index).getImgItems().add(0, new GridImgBean(path, false));
                    if (imageAdapters.get(index) != null) {
                        imageAdapters.get(index).setData(imageList.get(index).getImgItems());
                    }
                }

                @Override
                public void onTakeVideoListener(String path) {
                }
            });
            // The grid adapter gets this bucket's imgItems list and the same cap.
            LocalImagesAdapter imageAdapter = new LocalImagesAdapter(activity, imageList.get(index).getImgItems(), maxImageCount);
            imageAdapter.setEditStatus(editStatus);//设置是否可编辑
            imageAdapters.put(index, imageAdapter);
            imageAdapters.get(index).setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
                @Override
                public Boolean onDeletePic(int position) {
                    // Refuses when one or fewer items remain; in edit mode the last entry is the
                    // add cell from setEditStatus, so no picture is left to delete.
                    if (imageList.get(index).getImgItems().size() <= 1) {
                        return false;
                    }
                    if (imageList.get(index).getImgItems() == null || imageList.get(index).getImgItems().get(position) == null) {
                        return false;
                    }
                    // Local images fill positions 0 to imgFiles.size() - 1 and network images
                    // follow them, so a position at or past that size is a network image whose id
                    // is queued.
                    if (position >= imageList.get(index).getImgFiles().size()) {
                        // 走这里说明删除的是网络图片
                        deleteImageIds.add(imageList.get(index).getImgItems().get(position).getImageId());
                    } else {
                        // Display order is the reverse of imgFiles order. With imgFiles a, b, c
                        // the grid shows c, b, a, so position 0 removes index 3 - 1 - 0 = 2, which
                        // is c.
                        imageList.get(index).getImgFiles().remove(imageList.get(index).getImgFiles().size() - 1 - position);
                    }
                    // imgItems and uriPaths are removed at the same position to keep them aligned
                    // for the browser.
                    imageList.get(index).getImgItems().remove(position);
                    imageList.get(index).getUriPaths().remove(position);
                    imageAdapters.get(index).notifyDataSetChanged();
                    return true;
                }
            });
            viewHolder.pic_gv.setAdapter(imageAdapters.get(index));
            viewHolder.pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //可编辑为true且未达到最大图片数时，点击最后一项添加图片
                    if (editStatus && position == imageAdapters.get(index).getCount() - 1
                            && imageList.get(index).getUriPaths().size() < maxImageCount) {
                        if (pictureEditListener != null) {
                            pictureEditListener.onPictureEditClick(view, dialog, maxImageCount - imageList.get(index).getUriPaths().size());
                        }
                    } else {
                        // Any other cell opens the browser at that position in uriPaths, which
                        // lines up with imgItems.
                        Utils.imageBrowser(activity, position, imageList.get(index).getUriPaths());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 判断加载那个layout文件
        RecyclerView.ViewHolder holder;
        View view;
        // Switches on the layout ids from getItemViewType; an unknown type yields null.
        switch (viewType) {
            case R.layout.viewpager_contract_appendices_header:
                view = View.inflate(activity, R.layout.viewpager_contract_appendices_header, null);
                holder = new HeaderHolder(view);
                return holder;
            case R.layout.viewpager_contract_appendices_items:
                view = View.inflate(activity, R.layout.viewpager_contract_appendices_items, null);
                holder = new ViewHolder(view);
                return holder;
            case R.layout.viewpager_contract_appendices_footer:
                view = View.inflate(activity, R.layout.viewpager_contract_appendices_footer, null);
                holder = new FooterHolder(view);
                return holder;
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_title)
        TextView pic_title;
        @BindView(R.id.pic_gv)
        ItemsGridView pic_gv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contract_appendices_remark)
        EditText contract_appendices_remark;
        /**
         * The current remark watcher, kept so onBindViewHolder can remove it before attaching a
         * new one.
         */
        TextWatcher remarkWatcher;


        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Calls must alternate, starting with true. Switching on clears deleteImageIds and appends one
     * add cell to every bucket. Switching off removes each bucket's last item, which is that add
     * cell only if editing was on. notifyDataSetChanged rebinds every row, rebuilding grid
     * adapters with the new status.
     */
    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        for (ProductSelectImageBean imageBean : imageList) {
            if (imageBean == null) {
                continue;
            }
            if (!editStatus) {
                imageBean.getImgItems().remove(imageBean.getImgItems().size() - 1);
            } else {
                deleteImageIds.clear();
                imageBean.getImgItems().add(new GridImgBean("", true));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Without a listener, tapping the add cell does nothing.
     */
    public void setonPictureEditClickListener(OnPictureEditClickListener pictureEditListener) {
        this.pictureEditListener = pictureEditListener;
    }

    public interface OnPictureEditClickListener {
        /**
         * maxImageCount here is how many more images the bucket may take, not the overall cap.
         */
        void onPictureEditClick(View view, AddPhotoPopupWindow dialog, int maxImageCount);
    }
}
