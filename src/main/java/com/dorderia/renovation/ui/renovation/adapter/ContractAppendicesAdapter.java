/*
 * Builds a fixed seven-row contract attachment form in a RecyclerView: a header with an editable
 * remark, five picture sections and a footer. The constructor creates one ProductSelectImageBean
 * for each section index 0–4. The photo popup callbacks and the delete callback change its image
 * items, file list and uri paths. The grid adapter for each section is kept in a map so those
 * callbacks can refresh the grid that is showing. The header's watcher stores the typed remark,
 * which getmRemarkText returns; getImageList exposes the section beans.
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
import com.dorderia.renovation.pojo.renovation.projectprogress.ProductSelectImageBean;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;
import com.dorderia.renovation.view.imagepreview.LocalImagesAdapter;
import com.dorderia.renovation.widget.AddPhotoPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同附件
 */

public class ContractAppendicesAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<ProductSelectImageBean> imageList;

    public interface OnPictureEditClickListener {
        void onPictureEditClick(View view, AddPhotoPopupWindow ppWindow, int currPichMax);
    }

    /**
     * Section titles from a string array; entry i titles the section at row i + 1, so the array
     * needs at least five entries.
     */
    private String[] appendixNames;
    //图片最大数量
    private final int maxPicCount = 9;

    private OnPictureEditClickListener pictureEditListener;
    /**
     * Current remark text, kept in step by the header's watcher; it is null until set or typed.
     */
    private String remarkText;

    /**
     * Grid adapter for each section index, replaced each time that section is bound, so popup
     * callbacks refresh the adapter now attached.
     */
    private Map<Integer, LocalImagesAdapter> adapters = new HashMap<>();


    public String getmRemarkText() {
        // A null remark is reported as an empty string.
        if (remarkText == null) {
            return "";
        } else {
            return remarkText;
        }
    }

    public void setmRemarkText(String mRemarkText) {
        this.remarkText = mRemarkText;
        // Rebinds every row so the header EditText shows the new text.
        notifyDataSetChanged();
    }

    public ContractAppendicesAdapter(Activity activity) {
        imageList = new ArrayList<>();
        this.activity = activity;
        appendixNames = activity.getResources().getStringArray(R.array.contract_appendices_name_list);

        // Five beans, one for each picture section at rows 1–5. Each starts with one item that has
        // an empty path and a true flag. New pictures are inserted at index 0, so that item stays
        // last, and a section with n pictures holds n + 1 items but n uri paths.
        for (int i = 0; i < 5; i++) {

            List<String> imgFiles = new ArrayList<>();
            List<GridImgBean> list = new ArrayList<>();
            ArrayList<String> uriPaths = new ArrayList<>();
            list.add(new GridImgBean("", true));

            ProductSelectImageBean bean = new ProductSelectImageBean();
            bean.setImgFiles(imgFiles);
            bean.setImgItems(list);
            bean.setUriPaths(uriPaths);
            bean.setCanEdit(true);


            imageList.add(bean);
        }
    }

    public List<ProductSelectImageBean> getImageList() {
        return imageList;
    }

    @Override
    public int getItemCount() {
        // Header, five sections and footer: always 7 rows.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids serve as view types, so onCreateViewHolder switches on the same ids: row 0 is
        // the header, row 6 the footer, and rows 1–5 the sections.
        if (position == 0) {
            return R.layout.viewpager_contract_appendices_header;
        } else if (position == 6) {
            return R.layout.viewpager_contract_appendices_footer;
        } else {
            return R.layout.viewpager_contract_appendices_items;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // The watcher from an earlier bind is removed so watchers don't pile up on a reused
            // header. The new one is added only after setText, so the text set here doesn't pass
            // through it.
            if (headerHolder.remarkWatcher != null) {
                headerHolder.contract_appendices_remark.removeTextChangedListener(headerHolder.remarkWatcher);
            }
            ((HeaderHolder) holder).contract_appendices_remark.setEnabled(true);
            ((HeaderHolder) holder).contract_appendices_remark.setText(remarkText);

            headerHolder.remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the full text, so getmRemarkText returns what was typed
                    // without a separate save step.
                    remarkText = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            headerHolder.contract_appendices_remark.addTextChangedListener(headerHolder.remarkWatcher);

        } else if (holder instanceof ViewHolder) {
            // Row 1 maps to section 0 and row 5 to section 4.
            final int index = position - 1;
            ((ViewHolder) holder).pic_title.setText(appendixNames[index]);

            // A new popup is made on each bind, and its callbacks capture index, so they write
            // into this section's bean.
            final AddPhotoPopupWindow addPhotoPopupWindow = new AddPhotoPopupWindow(activity, false, false,true);
            addPhotoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
                @Override
                public void onSelectPhotoListener(String imageUrl) {
                    // The file is appended at the end, while the uri path and grid item go to the
                    // front. Items [add] become [a, add]; picking b then gives items [b, a, add],
                    // uriPaths [b, a] and imgFiles [a, b].
                    imageList.get(index).getImgFiles().add(imageUrl);
                    imageList.get(index).getUriPaths().add(0, imageUrl);
                    imageList.get(index).getImgItems().add(0, new GridImgBean(imageUrl, false));
                    if (adapters.get(index) != null) {
                        adapters.get(index).setData(imageList.get(index).getImgItems());
                    }
                }

                @Override
                public void onTakePhotoListener(String imageUrl) {
                    imageList.get(index).getImgFiles().add(imageUrl);
                    imageList.get(index).getUriPaths().add(0, imageUrl);
                    imageList.get(index).getImgItems().add(0, new GridImgBean(imageUrl, false));
                    if (adapters.get(index) != null) {
                        adapters.get(index).setData(imageList.get(index).getImgItems());
                    }
                }

                @Override
                public void onCancelListener() {

                }

                @Override
                public void onSelectPhotosListener(List<String> imageUrlList) {
                    // Each path is inserted at index 0 in turn, so the order reverses: picking [x,
                    // y] into an empty section gives uriPaths [y, x], items [y, x, add] and
                    // imgFiles [x, y].
                    imageList.get(index).getImgFiles().addAll(imageUrlList);
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        imageList.get(index).getUriPaths().add(0, imageUrlList.get(i));
                    }
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        imageList.get(index).getImgItems().add(0, new GridImgBean(imageUrlList.get(i), false));
                    }
                    if (adapters.get(index) != null) {
                        adapters.get(index).setData(imageList.get(index).getImgItems());
                    }
                }

                @Override
                public void onTakeVideoListener(String videoUrl) {
                }
            });

            // The grid adapter wraps the bean's own item list with the cap, and is stored in the
            // map so the callbacks above can refresh it.
            LocalImagesAdapter adapter = new LocalImagesAdapter(activity, imageList.get(index).getImgItems(), maxPicCount);
            adapter.setEditStatus(true);
            adapters.put(index, adapter);
            adapters.get(index).setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
                @Override
                public Boolean onDeletePic(int deletePoistion) {

                    // The delete is refused when only one item remains, so the trailing item is
                    // kept. Returning true tells the grid that the item was removed.
                    if (imageList.get(index).getImgItems().size() > 1 &&
                            imageList.get(index).getImgItems() != null && imageList.get(index).getImgItems().get(deletePoistion) != null) {

                        // imgFiles is in reverse order to the items, so grid position p maps to
                        // file index size - 1 - p. With files [a, b] and items [b, a, add],
                        // deleting position 0 (b) removes file index 1, which is b.
                        if (deletePoistion<imageList.get(index).getImgFiles().size()){
                        imageList.get(index).getImgFiles().remove(imageList.get(index).getImgFiles().size() - 1 - deletePoistion);
                        }


                        imageList.get(index).getImgItems().remove(deletePoistion);
                        imageList.get(index).getUriPaths().remove(deletePoistion);
                        adapters.get(index).notifyDataSetChanged();

                        return true;
                    }
                    return false;
                }
            });

            ((ViewHolder) holder).pic_gv.setAdapter(adapters.get(index));
            ((ViewHolder) holder).pic_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on the last cell, while the section is editable and under the cap,
                    // opens the picker with the remaining slots; 3 pictures leave 9 - 3 = 6. Any
                    // other tap opens the image browser at that position over the uri paths.
                    if (imageList.get(index).isCanEdit() && position == adapters.get(index).getCount() - 1
                            && imageList.get(index).getUriPaths().size() < maxPicCount) {
                        if (pictureEditListener != null) {
                            pictureEditListener.onPictureEditClick(view, addPhotoPopupWindow, maxPicCount - imageList.get(index).getUriPaths().size());
                        }
                    } else {
                        Utils.imageBrowser(activity, position, imageList.get(index).getUriPaths());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cases match the layout ids returned by getItemViewType.
        switch (viewType) {
            case R.layout.viewpager_contract_appendices_header:
                View headerView = View.inflate(activity, R.layout.viewpager_contract_appendices_header, null);
                return new HeaderHolder(headerView);
            case R.layout.viewpager_contract_appendices_items:
                View ItemsView = View.inflate(activity, R.layout.viewpager_contract_appendices_items, null);
                return new ViewHolder(ItemsView);
            case R.layout.viewpager_contract_appendices_footer:
                View footerView = View.inflate(activity, R.layout.viewpager_contract_appendices_footer, null);
                return new FooterHolder(footerView);
        }

        return null;
    }

    public void setonPictureEditClickListener(OnPictureEditClickListener listener) {
        this.pictureEditListener = listener;
    }

    /**
     * remarkWatcher keeps the watcher currently attached so the next bind can remove it.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contract_appendices_remark)
        EditText contract_appendices_remark;

        TextWatcher remarkWatcher;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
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

    /**
     * The footer binds no fields and only shows its layout.
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
