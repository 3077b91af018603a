/*
 * Binds a list of GoodsSaveBean entries to order rows in a ListView: image, name, kind, supplier,
 * price, a count with plus and minus buttons, and model/spec tag rows chosen by the entry's type.
 * setData swaps the list and redraws; getView reuses row views through GoodsViewHolder and gives
 * each control a fresh GoodsItemClickListener tied to that row's position. Plus and minus clicks
 * change the shown count, call save() on a new GoodsSaveBean copied from the entry with goodsNum
 * "1" or "-1", then write the shown count back into the entry. Taps on the count text and on the
 * order button go out through OnRecycleViewListener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.GoodsSaveBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.FlowLayout.FlowLayout;
import com.dorderia.renovation.widget.FlowLayout.TagAdapter;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsOrderListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colors, load images and show toasts.
     */
    private Context context;

    /**
     * Shared with GoodsItemClickListener, which reads entries by position and writes goodsNum back
     * into them; null is treated as an empty list by getCount.
     */
    private List<GoodsSaveBean> goodsList;

    private LayoutInflater inflater;

    /**
     * May be null, in which case taps on the count text and the order button do nothing.
     */
    private OnRecycleViewListener listener;

    public GoodsOrderListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates and caches the row's views only when no recycled view is given, then on every call
     * refills the row from the entry at position and rebinds all four click listeners so they
     * capture this position and these views.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final GoodsViewHolder holder;
        if (view == null) {
            holder = new GoodsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_goods_order_list_item, viewGroup, false);
            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsKinds = (TextView) view.findViewById(R.id.goods_kinds);
            holder.goodsSupplier = (TextView) view.findViewById(R.id.goods_supplier);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.modelFlowLayout = (TagFlowLayout) view.findViewById(R.id.model_flowlayout);
            holder.specFlowLayout = (TagFlowLayout) view.findViewById(R.id.spec_flowlayout);
            holder.plusNum = (ImageView) view.findViewById(R.id.plus_num);
            holder.minusNum = (ImageView) view.findViewById(R.id.minus_num);
            holder.numEdit = (TextView) view.findViewById(R.id.num_edt);
            holder.orderButton = (TextView) view.findViewById(R.id.order_button);
            holder.goodsModel = (TextView) view.findViewById(R.id.goods_model);
            holder.goodsSpec = (TextView) view.findViewById(R.id.goods_spec);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        if (goodsList != null && goodsList.size() > 0) {
            // Tag rows and their titles are hidden first on each bind because the row may be
            // recycled from an entry of another type; only the SINGLE_STAGE and TWO_STAGE branches
            // show them again, so any other type shows neither.
            holder.modelFlowLayout.setVisibility(View.GONE);
            holder.specFlowLayout.setVisibility(View.GONE);
            holder.goodsSpec.setVisibility(View.GONE);
            holder.goodsModel.setVisibility(View.GONE);
            GoodsSaveBean saveBean = goodsList.get(position);
            if (!TextUtils.isEmpty(saveBean.getImageUrl())) {
                // The stored image URL is relative and gets the upload host prefixed; an empty
                // value shows the placeholder drawable instead.
                ImageLoader.getInstance().displayImage(context, "https://uploads.renovation.example/" + saveBean.getImageUrl(), holder.goodsImage);
            } else {
                ImageLoader.getInstance().displayImage(context, R.drawable.chat_placeholder, holder.goodsImage);
            }
            if (!TextUtils.isEmpty(saveBean.getGoodsName())) {
                holder.goodsName.setText(saveBean.getGoodsName());
            } else {
                holder.goodsName.setText("");
            }
            if (!TextUtils.isEmpty(saveBean.getGoodsKinds())) {
                holder.goodsKinds.setText(saveBean.getGoodsKinds());
            }
            if (!TextUtils.isEmpty(saveBean.getGoodsSupplier())) {
                holder.goodsSupplier.setText(saveBean.getGoodsSupplier());
            } else {
                holder.goodsSupplier.setText("");
            }
            if (!TextUtils.isEmpty(saveBean.getModelNameTitle())) {
                // The title gets a trailing colon, e.g. "Color" becomes "Color:"; it is only
                // visible when a type branch below shows it.
                holder.goodsModel.setText(saveBean.getModelNameTitle() + ":");

            }
            if (!TextUtils.isEmpty(saveBean.getSpecNameTitle())) {

                holder.goodsSpec.setText(saveBean.getSpecNameTitle() + ":");
            }
            if (!TextUtils.isEmpty(saveBean.getGoodsNum())) {
                holder.numEdit.setText(saveBean.getGoodsNum());
                // goodsNum must parse as a long or this throws; a count above 1 gives the minus
                // button the graydf color, otherwise grayee, e.g. "2" gives graydf and "1" gives
                // grayee, matching what the click listener sets.
                if (Long.parseLong(saveBean.getGoodsNum()) > 1) {
                    holder.minusNum.setBackgroundColor(context.getResources().getColor(R.color.graydf));
                } else {
                    holder.minusNum.setBackgroundColor(context.getResources().getColor(R.color.grayee));
                }
            } else {
                holder.numEdit.setText("");
            }

            // A price of 0 is treated as unset, and the price text is cleared.
            if (saveBean.getGoodsPrice() != 0) {
                holder.goodsPrice.setText("¥:" + saveBean.getGoodsPrice());
            } else {
                holder.goodsPrice.setText("");
            }
            // SINGLE_STAGE shows only the model row and its title.
            if ("SINGLE_STAGE".equals(saveBean.getType())) {
                holder.modelFlowLayout.setVisibility(View.VISIBLE);
                holder.goodsModel.setVisibility(View.VISIBLE);
                holder.specFlowLayout.setVisibility(View.GONE);
                holder.goodsSpec.setVisibility(View.GONE);

                // A one-element array, so the tag row always holds exactly one tag with the model
                // name.
                String[] modelStrings = {goodsList.get(position).getModelName()};
                TagAdapter<String> modelAdapter = new TagAdapter<String>(modelStrings) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        return createTagView(parent, position, o);
                    }

                    public View createTagView(FlowLayout parent, int position, String o) {
                        TextView goodsTv = (TextView) inflater.inflate(R.layout.tv, holder.modelFlowLayout, false);
                        goodsTv.setText(o);
                        return goodsTv;
                    }
                };
                holder.modelFlowLayout.setAdapter(modelAdapter);
                // Marks that single tag, index 0, as selected.
                modelAdapter.setSelectedList(0);
            } else if ("TWO_STAGE".equals(saveBean.getType())) {
                holder.modelFlowLayout.setVisibility(View.VISIBLE);
                holder.specFlowLayout.setVisibility(View.VISIBLE);
                holder.goodsSpec.setVisibility(View.VISIBLE);
                holder.goodsModel.setVisibility(View.VISIBLE);

                String[] modelStrings = {goodsList.get(position).getModelName()};
                TagAdapter<String> modelAdapter = new TagAdapter<String>(modelStrings) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        return createTagView(parent, position, o);
                    }

                    public View createTagView(FlowLayout parent, int position, String o) {
                        TextView goodsTv = (TextView) inflater.inflate(R.layout.tv, holder.modelFlowLayout, false);
                        goodsTv.setText(o);
                        return goodsTv;
                    }
                };
                String[] specStrings = {goodsList.get(position).getSpecName()};
                TagAdapter<String> specAdapter = new TagAdapter<String>(specStrings) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        return createTagView(parent, position, o);
                    }

                    public View createTagView(FlowLayout parent, int position, String o) {
                        TextView goodsTv = (TextView) inflater.inflate(R.layout.tv, holder.modelFlowLayout, false);
                        goodsTv.setText(o);
                        return goodsTv;
                    }
                };
                holder.modelFlowLayout.setAdapter(modelAdapter);
                modelAdapter.setSelectedList(0);
                holder.specFlowLayout.setAdapter(specAdapter);
                specAdapter.setSelectedList(0);
            }
        }


        // The order button carries the entry's chosedGoodsId, which onClick hands to
        // listener.delete; its numText is not used on that path.
        holder.orderButton.setOnClickListener(new GoodsItemClickListener(holder.numEdit, null, goodsList.get(position).getChosedGoodsId(), position));
        // Plus and minus share the same arguments because onClick tells them apart by view id; the
        // -1 goodsId is not read for these ids.
        holder.plusNum.setOnClickListener(new GoodsItemClickListener(holder.numEdit, holder.minusNum, -1, position));
        holder.minusNum.setOnClickListener(new GoodsItemClickListener(holder.numEdit, holder.minusNum, -1, position));
        // The count text needs no views here because its click only passes the entry to
        // listener.edit.
        holder.numEdit.setOnClickListener(new GoodsItemClickListener(null, null, -1, position));
        return view;
    }

    /**
     * Stores the given list itself, so the goodsNum writes made by clicks land on the caller's
     * entries.
     */
    public void setData(List<GoodsSaveBean> list) {
        this.goodsList = list;
        notifyDataSetChanged();
    }

    /**
     * One instance per control per bind; the captured numText and minusButtonView belong to the
     * row that was bound at that position.
     */
    class GoodsItemClickListener implements View.OnClickListener {
        TextView numText;
        ImageView minusButtonView;
        int position;
        int goodsId;

        public GoodsItemClickListener(TextView numText, ImageView minusButtonView, int goodsId, int position) {
            this.numText = numText;
            this.minusButtonView = minusButtonView;
            this.position = position;
            this.goodsId = goodsId;
        }

        @Override
        public void onClick(View view) {
            // Plus and minus end with break so the new count is written back below; the other
            // cases return and skip that write.
            switch (view.getId()) {
                // An empty count becomes "1", otherwise it grows by one, e.g. "3" becomes "4" and
                // the minus button turns graydf.
                case R.id.plus_num:
                    if (!TextUtils.isEmpty(numText.getText().toString())) {
                        numText.setText("" + (Long.parseLong(numText.getText().toString()) + 1));
                    } else {
                        numText.setText("1");
                    }
                    if (Long.parseLong(numText.getText().toString()) > 1) {
                        minusButtonView.setBackgroundColor(context.getResources().getColor(R.color.graydf));
                    }
                    // The record is saved only while the new count is below 999; at 999 or more
                    // the shown count still changes but save() is not called.
                    if (Long.parseLong(numText.getText().toString()) < 999) {
                        // Copies each displayed field of the entry into a fresh bean whose
                        // goodsNum is "1"; a false result from save() shows a short toast.
                        GoodsSaveBean saveBean = new GoodsSaveBean();
                        saveBean.setProjectId(goodsList.get(position).getProjectId());
                        saveBean.setType(goodsList.get(position).getType());
                        saveBean.setImageUrl(goodsList.get(position).getImageUrl());
                        saveBean.setGoodsName(goodsList.get(position).getGoodsName());
                        saveBean.setGoodsKinds(goodsList.get(position).getGoodsKinds());
                        saveBean.setGoodsSupplier(goodsList.get(position).getGoodsSupplier());
                        saveBean.setGoodsPrice(goodsList.get(position).getGoodsPrice());
                        saveBean.setModelName(goodsList.get(position).getModelName());
                        saveBean.setSpecName(goodsList.get(position).getSpecName());
                        saveBean.setChosedGoodsId(goodsList.get(position).getChosedGoodsId());
                        saveBean.setModelNameTitle(goodsList.get(position).getModelNameTitle());
                        saveBean.setSpecNameTitle(goodsList.get(position).getSpecNameTitle());
                        saveBean.setGoodsNum("1");
                        if (!saveBean.save()) {
                            Toaster.showShort(context, "修改失败,请重试");
                        }
                    }
                    break;
                // An empty count returns without any write; a count of 1 falls through to break
                // unchanged; above 1 it drops by one, e.g. "2" becomes "1", the minus button turns
                // grayee and a copy with goodsNum "-1" is saved.
                case R.id.minus_num:
                    if (!TextUtils.isEmpty(numText.getText().toString())) {
                        if (Long.parseLong(numText.getText().toString()) > 1) {
                            numText.setText((Long.parseLong(numText.getText().toString()) - 1) + "");
                            if ("1".equals(numText.getText().toString())) {
                                minusButtonView.setBackgroundColor(context.getResources().getColor(R.color.grayee));
                            }
                            GoodsSaveBean saveBean = new GoodsSaveBean();
                            saveBean.setProjectId(goodsList.get(position).getProjectId());
                            saveBean.setType(goodsList.get(position).getType());
                            saveBean.setImageUrl(goodsList.get(position).getImageUrl());
                            saveBean.setGoodsName(goodsList.get(position).getGoodsName());
                            saveBean.setGoodsKinds(goodsList.get(position).getGoodsKinds());
                            saveBean.setGoodsSupplier(goodsList.get(position).getGoodsSupplier());
                            saveBean.setGoodsPrice(goodsList.get(position).getGoodsPrice());
                            saveBean.setModelName(goodsList.get(position).getModelName());
                            saveBean.setSpecName(goodsList.get(position).getSpecName());
                            saveBean.setChosedGoodsId(goodsList.get(position).getChosedGoodsId());
                            saveBean.setModelNameTitle(goodsList.get(position).getModelNameTitle());
                            saveBean.setSpecNameTitle(goodsList.get(position).getSpecNameTitle());
                            saveBean.setGoodsNum("-1");
                            if (!saveBean.save()) {
                                Toaster.showShort(context, "修改失败,请重试");
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                // Hands the whole entry at this position to listener.edit.
                case R.id.num_edt:
                    if (listener != null) {
                        listener.edit(goodsList.get(position));
                    }
                    return;

                // Passes the chosedGoodsId captured at bind time to listener.delete.
                case R.id.order_button:
                    if (listener != null) {
                        listener.delete(goodsId);
                    }
                    return;
                default:
                    return;
            }
            // Keeps the entry in step with the shown count so a later getView for this position
            // shows the same number.
            goodsList.get(position).setGoodsNum(numText.getText().toString());
        }
    }

    /**
     * Cached in the row view's tag so recycled rows skip the findViewById lookups.
     */
    static class GoodsViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsKinds;
        TextView goodsSupplier;
        TextView goodsPrice;
        TagFlowLayout modelFlowLayout;
        TagFlowLayout specFlowLayout;
        ImageView plusNum;
        ImageView minusNum;
        TextView numEdit;
        TextView orderButton;
        TextView goodsModel;
        TextView goodsSpec;
    }

    public void setOnRecycleViewListener(OnRecycleViewListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entry whose count text was tapped and the chosen goods id from the order
     * button.
     */
    public interface OnRecycleViewListener {
        public void edit(GoodsSaveBean bean);

        public void delete(int goodsId);
    }
}
