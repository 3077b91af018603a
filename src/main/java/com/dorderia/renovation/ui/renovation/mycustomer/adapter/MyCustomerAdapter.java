/*
 * Feeds a ListView with customer project rows. setData fills or extends the item list, and getView
 * turns one ProjectDetailsBean into a row whose visible fields and printed date depend on the
 * filterType fixed at construction. Each row holds a horizontal RecyclerView driven by a fresh
 * DesignerAdapter, an inner class that shares this adapter's context and listener. Taps on the
 * row, the phone number and a designer avatar go to the one AddListeners set through addListeners;
 * with none set, taps do nothing. Row views are recycled, so getView sets each branch's
 * visibility, text and listener anew for the current item.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignerBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.StringUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.CircleImageView;
import com.dorderia.renovation.view.DesignerItemDecoration;
import com.dorderia.renovation.view.LabelRootView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyCustomerAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectDetailsBean> items;
    /**
     * Decides which fields each row shows and which date it prints. The String switch in getView
     * needs it to be non-null.
     */
    private String filterType;
    private DesignerItemDecoration designerDecoration;

    public MyCustomerAdapter(Context context, String filterType) {
        this.context = context;
        this.filterType = filterType;
        // The 5sdp dimension is read once as pixels and truncated to int. This single decoration
        // object is shared by the designer lists of all rows.
        designerDecoration = new DesignerItemDecoration((int) (context.getResources().getDimension(R.dimen._5sdp)));
    }

    /**
     * Callbacks for the three tap targets of a row. onAvatarClick receives the designer's user id,
     * and onPhoneNumberClick receives the number text shown at tap time.
     */
    public interface AddListeners {

        void onAvatarClick(int designerId);

        void onItemClick(ProjectDetailsBean myCustomersBean);

        void onPhoneNumberClick(String number);
    }

    private AddListeners listener;

    public void addListeners(AddListeners listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // An unset list counts as empty, so getCount returns 0 before setData has run.
        return items == null ? 0 : items.size();
    }

    public List<ProjectDetailsBean> getData() {
        return items;
    }

    @Override
    public ProjectDetailsBean getItem(int position) {
        // Unlike getCount, this requires setData to have run; with no list it throws
        // NullPointerException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view. The holder rides in the
        // view's tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_customer, parent, false);
            holder = new ViewHolder(convertView);
            // The decoration is added only here, once per inflated row. RecyclerView keeps every
            // decoration added to it, so adding it on each bind would stack the spacing.
            holder.mRvMyCustomerDesigner.addItemDecoration(designerDecoration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // NO_SIGN rows remove the contract number entirely but only make the divider and house
        // style invisible, so those two still take up their space.
        if ("NO_SIGN".equals(filterType)) {//临时客户页面，合同编号字段不显示
            holder.mTvContractNumber.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.INVISIBLE);
            holder.mTvHouseStyle.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvContractNumber.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.VISIBLE);
            holder.mTvHouseStyle.setVisibility(View.VISIBLE);
        }
        if (items != null && items.size() > 0) {
            ProjectDetailsBean bean = items.get(position);
            //合同编号赋值
            if (!TextUtils.isEmpty(bean.getContractNumber())) {
                String contractNumber = "合同编号：" + bean.getContractNumber();
                holder.mTvContractNumber.setText(contractNumber);
            } else {
                holder.mTvContractNumber.setText("");
            }

            //未付款以及延期字段显示相关
            if ("INSPECTED_UNCOLLECTED".equals(filterType)) {
                // This first pass only shows or hides the views. The if/else chain below sets the
                // texts and decides mTvUnpaidMoney's visibility for INSPECTED_UNCOLLECTED.
                holder.mTvUnpaidDelay.setVisibility(View.VISIBLE);
            } else {
                holder.mTvUnpaidDelay.setVisibility(View.GONE);
                holder.mTvUnpaidMoney.setVisibility(View.GONE);
            }

            //延期天数显示相关
            if ("DELAY".equals(filterType)) {
                holder.mTvUnpaidDelay.setVisibility(View.VISIBLE);
                holder.mTvUnpaidMoney.setVisibility(View.GONE);
                // A plan time of 0 means there is none, so the delay text is cleared. A settled
                // project counts up to its settlement time, an open one up to now.
                if (bean.getPlanSettlementTime() != 0) {
                    long endTime = bean.isSettlementStatus() ? bean.getSettlementTime() : System.currentTimeMillis();
                    long daySeconds = TimeUtils.differentDays(bean.getPlanSettlementTime(), endTime);
                    // Only the day count gets the accent color, and the words around it use the
                    // grey. Html.fromHtml turns the font tags into styled spans.
                    String delay = "<font color=\"" + context.getResources().getColor(R.color.color999999) + "\">延期</font>"
                            + "<font color=\"" + context.getResources().getColor(R.color.colorfb5759) + "\">%d</font>"
                            + "<font color=\"" + context.getResources().getColor(R.color.color999999) + "\">天</font>";
                    holder.mTvUnpaidDelay.setText(Html.fromHtml(String.format(delay, daySeconds)));
                } else {
                    holder.mTvUnpaidDelay.setText("");
                }
                //未付款金额显示相关
            } else if ("INSPECTED_UNCOLLECTED".equals(filterType)) {
                holder.mTvUnpaidDelay.setVisibility(View.VISIBLE);
                holder.mTvUnpaidDelay.setText(context.getResources().getString(R.string.str_unpaid));
                // Both amounts must be non-empty strings. They are parsed as BigDecimal, which
                // throws NumberFormatException on non-numeric text, and the subtraction is exact.
                // For example, a total of 12000.50 and a received amount of 8000 give 4000.50;
                // getTwoDecimals formats that for the red part, followed by a grey 元.
                if (!TextUtils.isEmpty(bean.getTotalCost()) && !TextUtils.isEmpty(bean.getReceivedCost())) {
                    holder.mTvUnpaidMoney.setVisibility(View.VISIBLE);
                    BigDecimal totalCost = new BigDecimal(bean.getTotalCost());
                    BigDecimal receivedCost = new BigDecimal(bean.getReceivedCost());
                    BigDecimal resultBigDecimal = totalCost.subtract(receivedCost);
                    String resultString = Utils.getTwoDecimals(resultBigDecimal);
                    //<font color="#666666">88</font><font color="#999999">HELLO</font>在TextView中同时显示两种不同颜色的字体。
                    String unpaid = "<font color=\"" + context.getResources().getColor(R.color.colorfb5759) + "\">%s</font>"
                            + "<font color=\"" + context.getResources().getColor(R.color.color999999) + "\">元</font>";
                    holder.mTvUnpaidMoney.setText(Html.fromHtml(String.format(unpaid, resultString)));
                } else {
                    holder.mTvUnpaidMoney.setVisibility(View.GONE);
                }
            } else {
                holder.mTvUnpaidDelay.setVisibility(View.GONE);
                holder.mTvUnpaidMoney.setVisibility(View.GONE);
            }

            //设计师列表显示
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // A new layout manager and DesignerAdapter are built on every bind so a recycled row
            // shows this bean's designers. A RecyclerView also rejects a layout manager that is
            // already attached to another view.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            DesignerAdapter designerAdapter = new DesignerAdapter(bean.getShowAvatarUsers());
            holder.mRvMyCustomerDesigner.setLayoutManager(linearLayoutManager);
            holder.mRvMyCustomerDesigner.setAdapter(designerAdapter);

            //客户阶段显示
            String stageString = Utils.getProjectStatus(bean.getProjectStatus());
            holder.mTvStage.setText(stageString);

            //客户来源显示
            String label = Utils.getCustomerOrigin(bean.getCustomerSource());
            holder.mRootView.setLabelText(label);

            //房屋面积
            String houseSize = Utils.isInteger(bean.getArea()) ? bean.getArea().intValue() + "m²" : bean.getArea() + "m²";
            // When Utils.isInteger accepts the area, the fraction is dropped: 120.0 shows as
            // 120m², while 89.5 stays 89.5m².
            holder.mTvHouseSize.setText(houseSize);
            //房型
            String houseType = !TextUtils.isEmpty(bean.getSubLayoutName())
                    ? bean.getLayoutName() + bean.getSubLayoutName()
                    : bean.getLayoutName();
            // The sub-layout name is appended with no separator, and only when it is non-empty.
            holder.mTvHouseType.setText(houseType);

            // Switching on a String throws NullPointerException if filterType is null. Types not
            // listed here leave mTvDate as it is.
            switch (filterType) {

                case "NO_SIGN"://临时客户
                    holder.mTvDate.setText(TimeUtils.timeFormatData(bean.getEntryTime(), TimeUtils.FORMAT_YMD_HM));
                    break;

                case "VIP"://VIP客户
                case "NOT_IN_SERVICE"://施工未开工
                case "ON_BUILDING"://施工已开工
                case "WAIT_FOR_INSPECTION"://待验收
                case "INSPECTED_UNCOLLECTED"://未付款
                case "DELAY"://延期
                    holder.mTvDate.setText(TimeUtils.timeFormatData(bean.getSigningTime(), TimeUtils.FORMAT_YMD_HM));
                    break;

                case "HAVE_ALREADY_SETTLED"://已结算
                    holder.mTvDate.setText(TimeUtils.timeFormatData(bean.getSettlementTime(), TimeUtils.FORMAT_YMD_HM));
                    break;
            }

            //当前页面为临时客户且当前登录用户为非创建客户的用户
            if ("NO_SIGN".equals(filterType)
                    && AuthManager.getUid(context) != bean.getInputPersonnelId()) {
                //小区名
                holder.mTvCustomerHouse.setText(bean.getResidentialQuartersName());
                //电话根据权限进行隐藏
                holder.mTvTel.setText(StringUtils.getTel(bean.getContactPhoneNumber()));
                //客户名处理
                String customerName = bean.getCustomerName().substring(0, 1) + "*";
                // Only the first character is kept, so a two-character name shows as its first
                // character followed by *. The name must be non-empty, or substring throws.
                holder.mTvCustomerName.setText(customerName);
                holder.mIvVip.setVisibility(View.INVISIBLE);
                // A recycled row may still carry the dial listener from an unmasked item, so it is
                // removed here and the number made unclickable. setOnClickListener in the other
                // branch makes the view clickable again.
                holder.mTvTel.setOnClickListener(null);
                holder.mTvTel.setClickable(false);
            } else {
                // The style text is filled only in this branch. In the masked branch it keeps its
                // old text, but it is invisible there.
                if (!TextUtils.isEmpty(bean.getStyleName())) {
                    holder.mTvHouseStyle.setText(bean.getStyleName());
                } else {
                    holder.mTvHouseStyle.setText("");
                }
                //项目名称显示
                holder.mTvCustomerHouse.setText(bean.getProjectName());
                //客户姓名显示
                holder.mTvCustomerName.setText(bean.getCustomerName());
                //vip标签显示
                holder.mIvVip.setVisibility(bean.isVip() ? View.VISIBLE : View.INVISIBLE);
                //电话显示
                holder.mTvTel.setText(bean.getContactPhoneNumber());
                // The listener reads the number from the view at tap time, not from the bean, so
                // it passes whatever text the row shows then.
                holder.mTvTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhoneNumberClick(holder.mTvTel.getText().toString());
                        }
                    }
                });
            }

            // Each bind replaces the row listener, so onItemClick receives the bean currently
            // shown at this position.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's views so getView reaches them through the view tag instead of searching the
     * layout each time.
     */
    static class ViewHolder {
        @BindView(R.id.root_view)
        LabelRootView mRootView;
        @BindView(R.id.tv_contract_number)
        TextView mTvContractNumber;
        @BindView(R.id.rv_my_customer_designer)
        RecyclerView mRvMyCustomerDesigner;
        @BindView(R.id.tv_stage)
        TextView mTvStage;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.view_first_divider)
        View mViewDivider;
        @BindView(R.id.tv_customer_house)
        TextView mTvCustomerHouse;
        @BindView(R.id.tv_house_type)
        TextView mTvHouseType;
        @BindView(R.id.tv_house_size)
        TextView mTvHouseSize;
        @BindView(R.id.tv_house_style)
        TextView mTvHouseStyle;
        @BindView(R.id.tv_customer_name)
        TextView mTvCustomerName;
        @BindView(R.id.iv_vip)
        ImageView mIvVip;
        @BindView(R.id.tv_tel)
        TextView mTvTel;
        @BindView(R.id.tv_unpaid_delay)
        TextView mTvUnpaidDelay;
        @BindView(R.id.tv_unpaid_money)
        TextView mTvUnpaidMoney;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so it can use the outer adapter's context for inflating and image loading, and
     * report avatar taps to the outer listener.
     */
    class DesignerAdapter extends RecyclerView.Adapter<DesignerAdapter.DesignerViewHolder> {
        private List<DesignerBean> designers;

        DesignerAdapter(List<DesignerBean> designers) {
            this.designers = designers;
        }

        @Override
        public DesignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_customer_designer, parent, false);
            return new DesignerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DesignerViewHolder holder, int position) {
            if (designers != null && designers.size() > 0) {
                DesignerBean designer = designers.get(position);
                String job = designer.getPosition();
                // Positions holding several roles are shortened. If a comma sits at index 1 or 2,
                // the first four characters are kept, otherwise the first three, and "..." is
                // added. For "设计师,监理" the comma is at index 3, giving "设计师...". A null position
                // throws here.
                if (job.contains(",")) {
                    if (',' == (job.charAt(1)) || ',' == (job.charAt(2))) {
                        job = job.substring(0, 4) + "...";
                    } else {
                        job = job.substring(0, 3) + "...";
                    }
                }
                holder.mTvDesignerJob.setText(job);
                holder.mTvDesignerName.setText(designer.getName());
                // The avatar is requested from the account avatar service by user id, and
                // ImageLoader draws it as a circle.
                ImageLoader.getInstance().displayCircleImage(context,
                        "https://api.renovation.example/api/account/avatar?userId=" + designer.getUserId(),
                        holder.mIvDesignerPhoto);
                // The listener is set on every bind, so a recycled holder reports the user id of
                // the designer it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAvatarClick(designer.getUserId());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return designers == null ? 0 : designers.size();
        }

        class DesignerViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_designer_photo)
            CircleImageView mIvDesignerPhoto;
            @BindView(R.id.tv_designer_job)
            TextView mTvDesignerJob;
            @BindView(R.id.tv_designer_name)
            TextView mTvDesignerName;

            DesignerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * With refresh, the given list replaces the current one as it is, so it may be null, and later
     * appends add into the caller's own list. Without refresh, the items are appended to a list
     * created on first use, and data must not be null. notifyDataSetChanged is not called here, so
     * the list view updates only after that is called.
     */
    public void setData(List<ProjectDetailsBean> data, boolean refresh) {
        if (refresh) {
            this.items = data;
        } else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            items.addAll(data);
        }
    }
}
