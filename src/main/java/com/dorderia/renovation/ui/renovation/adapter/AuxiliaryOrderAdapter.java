/*
 * Binds a list of GoodsBean items to list rows that show an image, name, category, supplier,
 * price, up to two tiers of spec tags and a quantity editor with plus, minus and order buttons.
 * setData must run before rows are drawn: it makes one list serve as both the display data and the
 * selection state, and allocates a quantities array indexed by row position. getView fills a row
 * and writes the chosen spec index, name, price and spec id back into the bean at that position.
 * Tag click listeners update the same beans and the row's price text. The order button passes the
 * selected bean and its quantity to the registered OnRecycleViewListener.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.GoodsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.SpecListBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.FlowLayout.FlowLayout;
import com.dorderia.renovation.widget.FlowLayout.TagAdapter;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AuxiliaryOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBean> goods;
    /**
     * Quantity text for each row, the same length as goods after setData. A null or empty entry is
     * shown as "1". Recycled rows read it back so that typed quantities survive scrolling.
     */
    private String[] quantities;
    /**
     * Holds the row whose quantity field was last touched or focused, or -1 for none. getView uses
     * it to restore focus, and the shared watcher uses it as the index it writes to.
     */
    private int focusedPosition = -1;
    /**
     * After setData this is the same list object as goods, so every setter called through
     * selections changes the beans that are being displayed.
     */
    private List<GoodsBean> selections;
    /**
     * A single watcher shared by all rows. It is created lazily on the first focus change of any
     * quantity field.
     */
    private QuantityTextWatcher quantityWatcher;
    private OnRecycleViewListener recycleListener;
    /**
     * Holds the second-tier adapter most recently built, either by a TWO_STAGE row bind or by a
     * first-tier tag click. Each new build overwrites it, so it refers only to the latest one.
     */
    private TagAdapter specAdapter;

    public AuxiliaryOrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Stays 0 until setData supplies a list.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean, so callers must look the bean up themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Uses the view-holder pattern: child views are looked up once at inflation and reused
        // through the view's tag when the row is recycled.
        final ViewHolder2 holder2;
        if (view == null) {
            holder2 = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.activity_auxiliary_order_item, parent, false);
            holder2.image = ((ImageView) view.findViewById(R.id.goods_image));
            holder2.name = (TextView) view.findViewById(R.id.goods_name);
            holder2.kinds = (TextView) view.findViewById(R.id.goods_kinds);
            holder2.supplier = (TextView) view.findViewById(R.id.goods_supplier);
            holder2.price = ((TextView) view.findViewById(R.id.goods_price));
            holder2.modelFlow = ((TagFlowLayout) view.findViewById(R.id.model_flowlayout));
            holder2.specFlow = ((TagFlowLayout) view.findViewById(R.id.spec_flowlayout));
            holder2.plusButton = ((ImageView) view.findViewById(R.id.plus_num));
            holder2.minusButton = ((ImageView) view.findViewById(R.id.minus_num));
            holder2.numEdit = ((EditText) view.findViewById(R.id.num_edt));
            holder2.orderButton = ((TextView) view.findViewById(R.id.order_button));
            holder2.modelLabel = ((TextView) view.findViewById(R.id.goods_model));
            holder2.specLabel = ((TextView) view.findViewById(R.id.goods_spec));
            view.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) view.getTag();
        }
        // Name, category and supplier are cleared when the value is empty. The other text fields
        // are set only when the value is present, so a recycled row can keep their text from a
        // previous item when the new item's value is empty.
        if (goods != null && goods.size() > 0) {
            GoodsBean bean = goods.get(position);
            if (!TextUtils.isEmpty(bean.getDefaultImageUrl())) {
                // The stored image path is appended to a fixed host prefix. An empty path shows
                // the placeholder drawable instead.
                ImageLoader.getInstance().displayImage(context, "https://uploads.example/" + bean.getDefaultImageUrl(), holder2.image);
            } else {
                ImageLoader.getInstance().displayImage(context, R.drawable.chat_placeholder, holder2.image);
            }
            if (!TextUtils.isEmpty(bean.getGoodsName())) {
                holder2.name.setText(bean.getGoodsName());
            } else {
                holder2.name.setText("");
            }
            if (!TextUtils.isEmpty(bean.getSubCateName())) {
                holder2.kinds.setText(bean.getSubCateName());
            } else {
                holder2.kinds.setText("");
            }
            // Requires getSupplier() to return a bean. Only the supplier's name is checked for
            // emptiness.
            if (!TextUtils.isEmpty(bean.getSupplier().getSupplierName())) {
                holder2.supplier.setText(bean.getSupplier().getSupplierName());
            } else {
                holder2.supplier.setText("");
            }
            if (!TextUtils.isEmpty(bean.getSpecName1())) {
                holder2.modelLabel.setText(bean.getSpecName1() + ":");
            }
            if (!TextUtils.isEmpty(bean.getSpecName2())) {
                holder2.specLabel.setText(bean.getSpecName2() + ":");
            }
            // A price of 0 is treated as no price and the text is cleared. For SINGLE_STAGE and
            // TWO_STAGE rows with specs, the price text is overwritten below with the selected
            // spec's price.
            if (bean.getDefaultPrice() != 0) {
                holder2.price.setText("¥:" + bean.getDefaultPrice());
            } else {
                holder2.price.setText("");
            }
            // A single-spec item hides both tag rows and always selects the first specList entry,
            // so specList must hold at least one entry.
            if ("SINGLE_SPEC".equals(bean.getGoodsSpecType())) {
                holder2.modelFlow.setVisibility(View.GONE);
                holder2.specFlow.setVisibility(View.GONE);
                holder2.specLabel.setVisibility(View.GONE);
                holder2.modelLabel.setVisibility(View.GONE);
                selections.get(position).setChosedGoodsId(goods.get(position).getSpecList().get(0).getSpecId());
                selections.get(position).setPrice(goods.get(position).getSpecList().get(0).getPrice());
            } else if ("SINGLE_STAGE".equals(bean.getGoodsSpecType())) {
                holder2.modelFlow.setVisibility(View.VISIBLE);
                holder2.modelLabel.setVisibility(View.VISIBLE);
                holder2.specFlow.setVisibility(View.GONE);
                holder2.specLabel.setVisibility(View.GONE);
                if (bean.getSpecList() != null && bean.getSpecList().size() > 0) {
                    String[] values = new String[bean.getSpecList().size()];
                    for (int i = 0; i < bean.getSpecList().size(); i++) {
                        values[i] = bean.getSpecList().get(i).getSpec1();
                    }
                    TagAdapter<String> modelAdapter = new TagAdapter<String>(values) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            return createView(parent, position, s);
                        }

                        public View createView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) inflater.inflate(R.layout.tv, holder2.modelFlow, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    holder2.modelFlow.setAdapter(modelAdapter);
                    // Reapplies the stored choice. For example, with three specs and modelChosed
                    // 2, the third tag is highlighted and the price and spec id come from specList
                    // index 2. The stored index must be below the list size.
                    modelAdapter.setSelectedList(new int[]{selections.get(position).getModelChosed()});
                    selections.get(position).setModelName(values[selections.get(position).getModelChosed()]);
                    selections.get(position).setPrice(goods.get(position).getSpecList().get(selections.get(position).getModelChosed()).getPrice());
                    selections.get(position).setChosedGoodsId(goods.get(position).getSpecList().get(selections.get(position).getModelChosed()).getSpecId());
                    // The listener is given the SINGLE_STAGE type and a null map, so its click
                    // handler takes the single-stage branch.
                    holder2.modelFlow.setOnTagClickListener(new SpecTagClickListener(context, values, bean.getGoodsSpecType(), holder2.specFlow, position,
                            holder2.price, null));
                    holder2.price.setText("¥:" + selections.get(position).getPrice());
                }
            } else if ("TWO_STAGE".equals(bean.getGoodsSpecType())) {
                holder2.modelFlow.setVisibility(View.VISIBLE);
                holder2.specFlow.setVisibility(View.VISIBLE);
                holder2.specLabel.setVisibility(View.VISIBLE);
                holder2.modelLabel.setVisibility(View.VISIBLE);
                if (bean.getSpecList() != null && bean.getSpecList().size() > 0) {
                    ArrayMap<String, List<SpecListBean>> specMap = new ArrayMap<>();
                    // For example, entries (A,x), (A,y) and (B,z) give A→[x,y] and B→[z]. The
                    // first tier then shows A and B, and choosing A shows x and y.
                    for (SpecListBean spec : bean.getSpecList()) {
                        List<SpecListBean> specs = specMap.get(spec.getSpec1());
                        // The first entry with a given spec1 creates that group's list. Later
                        // entries are appended to the existing list.
                        if (specs == null) {
                            specs = new ArrayList<>();
                        }
                        specs.add(spec);
                        specMap.put(spec.getSpec1(), specs);
                    }
                    // Model tag indices are the key positions of the ArrayMap. The stored
                    // modelChosed and the click positions are interpreted in that same order.
                    String[] modelValues = new String[specMap.size()];
                    for (int i = 0; i < specMap.size(); i++) {
                        modelValues[i] = specMap.keyAt(i);
                    }
                    // Builds the second tier from the currently chosen group. specChosed must be a
                    // valid index within that group.
                    List<SpecListBean> specs = specMap.get(modelValues[selections.get(position).getModelChosed()]);
                    String[] specValues = new String[specs.size()];
                    for (int i = 0; i < specs.size(); i++) {
                        specValues[i] = specs.get(i).getSpec2();
                    }
                    TagAdapter<String> modelAdapter = new TagAdapter<String>(modelValues) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            return createView(parent, position, s);
                        }

                        public View createView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) inflater.inflate(R.layout.tv, holder2.modelFlow, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    holder2.modelFlow.setAdapter(modelAdapter);
                    modelAdapter.setSelectedList(new int[]{selections.get(position).getModelChosed()});

                    // Kept in a field so that a first-tier click can replace it with an adapter
                    // for the new group.
                    specAdapter = new TagAdapter<String>(specValues) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            return createView(parent, position, s);
                        }

                        public View createView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) inflater.inflate(R.layout.tv, holder2.specFlow, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    holder2.specFlow.setAdapter(specAdapter);
                    specAdapter.setSelectedList(new int[]{selections.get(position).getSpecChosed()});

                    // The first-tier listener carries the item's own TWO_STAGE type, which sends
                    // its clicks to the branch that rebuilds the second tier. The second-tier
                    // listener carries "SPECS".
                    holder2.modelFlow.setOnTagClickListener(new SpecTagClickListener(context, modelValues, bean.getGoodsSpecType(), holder2.specFlow,
                            position, holder2.price, specMap));
                    holder2.specFlow.setOnTagClickListener(new SpecTagClickListener(context, specValues, "SPECS", holder2.specFlow, position,
                            holder2.price, specMap));
                    // Name, price and spec id all come from the selected entry within the chosen
                    // group, not from the flat specList.
                    selections.get(position).setModelName(modelValues[selections.get(position).getModelChosed()]);
                    selections.get(position).setSpecName(specValues[selections.get(position).getSpecChosed()]);
                    selections.get(position).setPrice(specs.get(selections.get(position).getSpecChosed()).getPrice());
                    selections.get(position).setChosedGoodsId(specs.get(selections.get(position).getSpecChosed()).getSpecId());
                    holder2.price.setText("¥:" + selections.get(position).getPrice());
                }
            }
        }
        // Returning false lets the EditText still handle the touch normally, including taking
        // focus.
        holder2.numEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusedPosition = position; // remember which row's quantity field was touched
                }
                return false;
            }
        });
        // Attaches the shared watcher only while this field has focus and removes it on blur.
        // Typing therefore records text only for the focused row, and the minus-button shading
        // follows this row.
        holder2.numEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText temp = (EditText) v;
                if (quantityWatcher == null) {
                    quantityWatcher = new QuantityTextWatcher(holder2.minusButton);
                }
                if (hasFocus) {
                    focusedPosition = position;
                    quantityWatcher.targetView = holder2.minusButton;
                    temp.addTextChangedListener(quantityWatcher);
                } else {
                    temp.removeTextChangedListener(quantityWatcher);
                }
            }
        });
        // Drops any focus the recycled view carried over, then gives focus back only to the row
        // that had it. This keeps the cursor on the same item after notifyDataSetChanged.
        holder2.numEdit.clearFocus();
        if (focusedPosition != -1 && focusedPosition == position) {
            holder2.numEdit.requestFocus();
        }
        // Restores this row's stored quantity. A null or empty entry displays "1". If the shared
        // watcher is attached at that moment, it records the new text at focusedPosition.
        holder2.numEdit.setText(quantities[position]);
        if (TextUtils.isEmpty(quantities[position])) {
            holder2.numEdit.setText("1");
        }
        // Places the cursor after the last digit.
        holder2.numEdit.setSelection(holder2.numEdit.getText().length());
        // All three buttons share one listener class that branches on the clicked view's id. The
        // order button passes no minus view because its branch does not use one.
        holder2.orderButton.setOnClickListener(new QuantityClickListener(holder2.numEdit, null, position));
        holder2.plusButton.setOnClickListener(new QuantityClickListener(holder2.numEdit, holder2.minusButton, position));
        holder2.minusButton.setOnClickListener(new QuantityClickListener(holder2.numEdit, holder2.minusButton, position));

        return view;
    }

    /**
     * Replaces the data and resets every stored quantity to null, so earlier quantity input is
     * discarded. The list passed in is also used as the selection state, so binding writes spec
     * choices into those same beans.
     */
    public void setData(List<GoodsBean> goods) {
        this.goods = goods;
        selections = goods;
        quantities = new String[goods.size()];
        this.notifyDataSetChanged();
    }

    public void setOnRecycleViewListener(OnRecycleViewListener listener) {
        recycleListener = listener;
    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder2 {
        ImageView image;
        TextView name;
        TextView kinds;
        TextView supplier;
        TextView price;
        TagFlowLayout modelFlow;
        TagFlowLayout specFlow;
        ImageView plusButton;
        ImageView minusButton;
        EditText numEdit;
        TextView orderButton;
        TextView modelLabel;
        TextView specLabel;
    }

    /**
     * Mirrors typed text into quantities and shades the target minus button. Which row it writes
     * to is decided at the time of each change, not when the watcher is created.
     */
    class QuantityTextWatcher implements TextWatcher {
        ImageView targetView;

        public QuantityTextWatcher(ImageView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // One watcher is shared by all rows and writes to whichever row last gained focus
            // (focusedPosition), not to the row it was created for. It is attached only while a
            // quantity field has focus.
            quantities[focusedPosition] = s.toString();
            // A quantity above 1 shades the minus button graydf, and 1 or less shades it grayee.
            // For empty text the stored entry becomes empty and the colour is left as it was.
            if (!TextUtils.isEmpty(s.toString())) {
                targetView.setBackgroundColor(Long.parseLong(s.toString()) > 1 ? context.getResources().getColor(R.color.graydf) : context.getResources().getColor
                        (R.color.grayee));
            }
        }
    }

    /**
     * Handles the order, plus and minus buttons of one row. The row position is fixed when getView
     * binds the listener.
     */
    class QuantityClickListener implements View.OnClickListener {
        EditText editText;
        ImageView minusView;
        int position;

        public QuantityClickListener(EditText editText, ImageView minusView, int position) {
            this.editText = editText;
            this.minusView = minusView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_button:// 下单
                    // An empty or non-positive quantity only shows a short toast. Otherwise
                    // addAction runs first, then orderButtonClick receives the row's bean, which
                    // already holds the spec choice set during binding or by tag clicks.
                    if (TextUtils.isEmpty(editText.getText().toString()) || Long.parseLong(editText.getText().toString()) <= 0) {
                        Toaster.showShort(context, "请添加订购数量");
                    } else {
                        if (recycleListener != null) {
                            recycleListener.addAction(editText, editText.getText().toString());
                            recycleListener.orderButtonClick(selections.get(position), editText.getText().toString());
                        }
                    }
                    break;
                // Empty text becomes "1"; otherwise the value goes up by one. For example, "3"
                // becomes "4" and the minus button turns graydf. The value is stored directly
                // because the watcher is attached only to a focused field.
                case R.id.plus_num:
                    editText.setText(!TextUtils.isEmpty(editText.getText().toString()) ? (Long.parseLong(editText.getText().toString()) + 1) + "" : "1");
                    if (Long.parseLong(editText.getText().toString()) > 1) {
                        minusView.setBackgroundColor(context.getResources().getColor(R.color.graydf));
                    }
                    quantities[position] = editText.getText().toString();
                    break;
                // Decreases only while the value is above 1, so the button never goes below 1. For
                // example, "2" becomes "1" and the minus button turns grayee. An empty field or
                // "1" is left unchanged.
                case R.id.minus_num:
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        if (Long.parseLong(editText.getText().toString()) > 1) {
                            editText.setText(Long.parseLong(editText.getText().toString()) - 1 + "");
                            if ("1".equals(editText.getText().toString())) {
                                minusView.setBackgroundColor(context.getResources().getColor(R.color.grayee));
                            }
                            quantities[position] = editText.getText().toString();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reacts to spec tag clicks in one row. specType picks the branch: SINGLE_STAGE for one-tier
     * items, "SPECS" for the second tier, and any other value for the first tier of a two-tier
     * item. Inside onTagClick, this.position is the row and the position parameter is the tag
     * index.
     */
    class SpecTagClickListener implements TagFlowLayout.OnTagClickListener {
        Context context;
        String[] specNames;
        String specType;
        TagFlowLayout flowLayout;
        int position;
        TextView priceView;
        ArrayMap<String, List<SpecListBean>> specMap;

        public SpecTagClickListener(Context context, String[] specNames, String specType, TagFlowLayout flowLayout, int position, TextView priceView,
                                    ArrayMap<String, List<SpecListBean>> specMap) {
            this.context = context;
            this.specNames = specNames;
            this.specType = specType;
            this.flowLayout = flowLayout;
            this.position = position;
            this.priceView = priceView;
            this.specMap = specMap;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // The tag index is also the specList index, so price and spec id are read from that
            // entry.
            if ("SINGLE_STAGE".equals(specType)) {
                selections.get(this.position).setModelChosed(position);
                selections.get(this.position).setModelName(specNames[position]);
                selections.get(this.position).setPrice(goods.get(this.position).getSpecList().get(position).getPrice());
                selections.get(this.position).setChosedGoodsId(goods.get(this.position).getSpecList().get(position).getSpecId());
                priceView.setText("¥:" + selections.get(this.position).getPrice());

            } else if ("SPECS".equals(specType)) {
                selections.get(this.position).setSpecChosed(position);
                selections.get(this.position).setSpecName(specNames[position]);
                if (specMap != null) {
                    selections.get(this.position).setPrice(specMap.get(selections.get(this.position).getModelName()).get(position).getPrice());
                    selections.get(this.position).setChosedGoodsId(specMap.get(selections.get(this.position).getModelName()).get(position).getSpecId());
                }
                priceView.setText("¥:" + selections.get(this.position).getPrice());
            } else {
                // Rebuilds the second tier for the clicked model and resets the spec choice to
                // index 0. In the earlier example, clicking B shows z alone, selects it, and shows
                // z's price.
                if (specMap != null) {
                    String[] specs = new String[specMap.get(specNames[position]).size()];
                    for (int i = 0; i < specMap.get(specNames[position]).size(); i++) {
                        specs[i] = specMap.get(specNames[position]).get(i).getSpec2();
                    }
                    selections.get(this.position).setModelChosed(position);
                    selections.get(this.position).setModelName(specNames[position]);

                    final String[] finalSpecs = specs;
                    specAdapter = new TagAdapter<String>(specs) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            return createView(parent, position, s);
                        }

                        public View createView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) inflater.inflate(R.layout.tv, flowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    // flowLayout is the row's second-tier TagFlowLayout, passed in as specFlow.
                    flowLayout.setAdapter(specAdapter);
                    specAdapter.setSelectedList(new int[]{0});
                    selections.get(this.position).setSpecName(specs[0]);
                    selections.get(this.position).setSpecChosed(0);
                    selections.get(this.position).setPrice(specMap.get(selections.get(this.position).getModelName()).get(0).getPrice());
                    selections.get(this.position).setChosedGoodsId(specMap.get(selections.get(this.position).getModelName()).get(0).getSpecId());
                    priceView.setText("¥:" + selections.get(this.position).getPrice());
                    // Replaces the earlier "SPECS" listener with one bound to the new finalSpecs
                    // array, so the stored names match the rebuilt tags.
                    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            selections.get(SpecTagClickListener.this.position).setSpecChosed(position);
                            selections.get(SpecTagClickListener.this.position).setSpecName(finalSpecs[position]);
                            selections.get(SpecTagClickListener.this.position).setPrice(specMap.get(selections.get(SpecTagClickListener.this.position).getModelName()).get(position).getPrice());
                            selections.get(SpecTagClickListener.this.position).setChosedGoodsId(specMap.get(selections.get(SpecTagClickListener.this
                                    .position).getModelName()).get(position).getSpecId());
                            priceView.setText("¥:" + selections.get(SpecTagClickListener.this.position).getPrice());
                            return true;
                        }
                    });
                }
            }
            // Returns true to report the click as handled.
            return true;
        }
    }

    /**
     * Callback for placing an order. addAction receives the quantity EditText and its text, and is
     * called just before orderButtonClick.
     */
    public interface OnRecycleViewListener {
        void orderButtonClick(GoodsBean goodsBean, String num);

        void addAction(View targetView, String result);
    }
}
