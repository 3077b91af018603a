/*
 * Shows a customer's payment records in a list. Each row has a date, a label for the payment type,
 * the amount, an optional note and an optional grid of photos. setListData copies records into the
 * adapter's own list, clear empties it, and both call notifyDataSetChanged. getView reuses rows
 * through a holder kept as the view's tag and leaves the filling to the holder's bind. Tapping a
 * photo opens an image browser over the watermarked copies of that record's photos.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.common.ImagesBean;
import com.dorderia.renovation.pojo.renovation.mycustomer.PaymentRecordBean;
import com.dorderia.renovation.ui.renovation.adapter.GridViewImagesAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.ItemsGridView;

import java.util.ArrayList;
import java.util.List;

public class ContributionRecordAdapter extends BaseAdapter {
    /**
     * Created once and only cleared or refilled, so the lists callers pass in are copied, not
     * kept.
     */
    private List<PaymentRecordBean> records= new ArrayList<>();
    private Context context;

    public ContributionRecordAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public PaymentRecordBean getItem(int position) {
        // Reads the adapter's own copy, and an out-of-range position throws from the list.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContributionRecordViewHolder contributionRecordViewHolder;
        if (convertView == null) {
            contributionRecordViewHolder = new ContributionRecordViewHolder();
            convertView = View.inflate(context, R.layout.contribution_record_list_item, null);
            contributionRecordViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_datetime);
            contributionRecordViewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_contribution_type);
            contributionRecordViewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_contribution_amount);
            contributionRecordViewHolder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
            contributionRecordViewHolder.imagesView = (ItemsGridView) convertView.findViewById(R.id.igv_imgs);
            convertView.setTag(contributionRecordViewHolder);
        } else {
            contributionRecordViewHolder = (ContributionRecordViewHolder) convertView.getTag();
        }

        // bind reads the record for this position from records, so rows show the adapter's current
        // copy.
        contributionRecordViewHolder.bind(position);

        return convertView;
    }

    /**
     * The list passed in must not be null, because ArrayList.addAll throws on null.
     */
    public void setListData(List<PaymentRecordBean> list) {
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    class ContributionRecordViewHolder {
        TextView dateView;
        TextView typeView;
        TextView amountView;
        TextView remarkView;
        ItemsGridView imagesView;

        public void bind(int position) {
            // A null entry is skipped, and none of the row's views are set.
            PaymentRecordBean singleBean = records.get(position);
            if (singleBean != null) {
                dateView.setText(TimeUtils.timeFormatData(singleBean.getPaymentTime(), TimeUtils.FORMAT_yMMDD_));
                // getPaymentType must not be null, because a switch on a null String throws
                // NullPointerException. Each of the five known codes maps to a fixed label.
                switch (singleBean.getPaymentType()) {
                    case "FIRST_PAYMENT":
                        typeView.setText("首期收款明细");
                        break;
                    case "MEDIUM_PAYMENT":
                        typeView.setText("中期收款明细");
                        break;
                    case "END_PAYMENT":
                        typeView.setText("尾期收款明细");
                        break;
                    case "PREPAID_DEPOSIT":
                        typeView.setText("预付定金");
                        break;
                    case "OTHRER_COLLECTION":
                        typeView.setText("其他代收款");
                        break;
                }
                amountView.setText(singleBean.getPaymentAmount().toString());
                String remark = singleBean.getPaymentNote();
                // The note line is hidden when the note is null or empty and shown with its text
                // otherwise.
                if (TextUtils.isEmpty(remark)) {
                    remarkView.setVisibility(View.GONE);
                } else {
                    remarkView.setVisibility(View.VISIBLE);
                    remarkView.setText(remark);
                }
                List<ImagesBean> paymentRecordImages = singleBean.getPaymentRecordImages();
                // The photo grid appears only when the record has at least one image.
                if (paymentRecordImages != null && paymentRecordImages.size() > 0) {
                    imagesView.setVisibility(View.VISIBLE);
                    // A press beside the photos is left to the list, so it opens the record as
                    // a press on the row's text does.
                    imagesView.setOnTouchInvalidPositionListener(new ItemsGridView.OnTouchInvalidPositionListener() {
                        // Returning false leaves a press beside the photos for the list to handle,
                        // as the existing comment above explains.
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });
                    // The grid shows the original images and the browser gets the watermarked
                    // ones. Both lists add the same host prefix to each path in the same loop, so
                    // index i refers to the same photo in both.
                    ArrayList<String> urls = new ArrayList<>();
                    final ArrayList<String> watermarkUrls = new ArrayList<>();
                    for (ImagesBean imagesBean : paymentRecordImages) {
                        urls.add("https://uploads.example/" + imagesBean.getOriginalUrl());
                        watermarkUrls.add("https://uploads.example/" + imagesBean.getWatermarkUrl());
                    }
                    // A fresh grid adapter is made on every bind, so a reused row shows only this
                    // record's photos.
                    GridViewImagesAdapter gridViewImagesAdapter = new GridViewImagesAdapter(context);
                    imagesView.setAdapter(gridViewImagesAdapter);
                    gridViewImagesAdapter.setData(urls);
                    imagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Here position is the tapped cell in the grid, not the list row.
                            // Tapping the third photo passes 2 and opens the browser on
                            // watermarkUrls.get(2).
                            Utils.imageBrowser(context, position, watermarkUrls);
                        }
                    });
                } else {
                    imagesView.setVisibility(View.GONE);
                }
            }
        }
    }
}
