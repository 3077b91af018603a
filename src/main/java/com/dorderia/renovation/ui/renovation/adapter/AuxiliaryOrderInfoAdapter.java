package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryOrderInfoBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.OrderRemarkImageList;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

// 辅材订单备注适配器
public class AuxiliaryOrderInfoAdapter extends BaseAdapter {
    private Context context;
    private List<AuxiliaryOrderInfoBean> data;

    public AuxiliaryOrderInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (this.data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHolder infoViewHolder = null;

        if (convertView == null) {
            infoViewHolder = new InfoViewHolder();
            // Inflating with the parent but attachToRoot false lets the root's layout params from
            // XML take effect without adding the view twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_info_list_item, parent, false);
            infoViewHolder.initViews(convertView);
            convertView.setTag(infoViewHolder);
        } else {
            infoViewHolder = (InfoViewHolder) convertView.getTag();
        }
        if (infoViewHolder != null) {
            infoViewHolder.bindData(position);
        }
        return convertView;
    }

    public void setData(List<AuxiliaryOrderInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class InfoViewHolder {
        TextView remarkText;
        TextView createTime;
        ItemsGridView filesGrid;

        /**
         * Fills one row from data[position]. initViews must already have run on this holder, or
         * the view fields are null.
         */
        private void bindData(int position) {
            if (data != null) {
                final AuxiliaryOrderInfoBean bean = data.get(position);
                String orderRemark = bean.getOrderRemark();
                // A null or empty remark hides the text view entirely instead of leaving a blank
                // line.
                if (TextUtils.isEmpty(orderRemark)) {
                    remarkText.setVisibility(View.GONE);
                } else {
                    remarkText.setVisibility(View.VISIBLE);
                    remarkText.setText(orderRemark);
                }

                createTime.setText(TimeUtils.timeFormatData(bean.getOrderCreateTime(),TimeUtils.FORMAT_YMD_HM));

                List<OrderRemarkImageList> orderRemarkImageList = bean.getOrderRemarkImageList();
                // With at least one image, the grid is shown and the method returns early.
                // Otherwise control falls through to hide the grid.
                if (orderRemarkImageList != null && orderRemarkImageList.size() > 0) {
                    filesGrid.setVisibility(View.VISIBLE);

                    // The two lists are kept index-aligned: entry i in each comes from the same
                    // image. So tapping thumbnail 1 opens watermark image 1. watermarkUrls is
                    // final because the click listener captures it.
                    final ArrayList<String> watermarkUrls = new ArrayList<>();
                    ArrayList<String> originalUrls = new ArrayList<>();

                    for (OrderRemarkImageList orderRemarkImageList2 : orderRemarkImageList) {
                        originalUrls.add("https://uploads.renovation.example/" + orderRemarkImageList2.getOriginalImageUrl());
                        watermarkUrls.add("https://uploads.renovation.example/" + orderRemarkImageList2.getWatermarkImageUrl());
                    }

                    // A new grid adapter is created on every bind, so a reused row never shows the
                    // images of the row it held before.
                    GridViewImagesAdapter adapter = new GridViewImagesAdapter(context);

                    filesGrid.setAdapter(adapter);
                    adapter.setData(originalUrls);
                    // The listener's position parameter shadows the row position. Here it is the
                    // index of the tapped cell within the grid.
                    filesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Utils.imageBrowser(context, position, watermarkUrls);
                        }
                    });

                    return;
                }
                filesGrid.setVisibility(View.GONE);
            }
        }

        private void initViews(View convertView) {
            remarkText = (TextView) convertView.findViewById(R.id.archive_files_text);
            createTime = (TextView) convertView.findViewById(R.id.create_time);
            filesGrid = (ItemsGridView) convertView.findViewById(R.id.archive_files_image);
        }
    }


    /**
     * Holds a single url string with a getter and setter. As a non-static inner class, it can only
     * be created through an adapter instance.
     */
    public class bean {
        String url;
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
