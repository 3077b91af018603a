/*
 * Feeds a ListView with one header row and one content row that compare designer order counts,
 * switching between a single-period view and a two-period comparison. setData stores the period
 * type and the header contrast text, and getView reads both on every call, so setData must run
 * before the list first draws its rows. Each row type inflates its own layout once and keeps its
 * ButterKnife-bound holder in the view's tag, then reads the holder back when the view is
 * recycled. Every visibility and drawable is set in both branches, so recycled rows carry nothing
 * over from the other mode.
 */
package com.dorderia.renovation.ui.renovation.mycustomer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;

/**
 * Description：我的客户分类列表的适配器
 */
public class CustomerClassifyAdapter extends BaseAdapter {


    private Context context;
    //日期类型
    private String dateType;
    /**
     * Shown in the header contrast label only when dateType is "NOW"; otherwise a fixed string
     * resource replaces it.
     */
    private String contrastText;

    public CustomerClassifyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A fixed two rows: the header at position 0 and a single content row at position 1.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so the ListView keeps
        // separate recycle pools and the tag casts in getView always see the matching holder type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is a content row (type 1).
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);

        HeaderViewHolder headerViewHolder = null;
        ContentViewHolder contentViewHolder = null;


        switch (type) {


            case 0:

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_header, parent, false);

                    headerViewHolder = new HeaderViewHolder(convertView);
                    convertView.setTag(headerViewHolder);
                } else {
                    headerViewHolder = (HeaderViewHolder) convertView.getTag();
                }

                // A null dateType makes this call throw, which is why setData has to come first.
                // "NOW" hides both time columns and shows the caller's contrast text; any other
                // value shows them with the fixed label.
                if (dateType.equals("NOW")) {

                    headerViewHolder.mRlTimeFirst.setVisibility(View.GONE);
                    headerViewHolder.mRlTimeSecond.setVisibility(View.GONE);
                    //对比
                    headerViewHolder.mTvContrast.setText(contrastText);

                } else {

                    headerViewHolder.mRlTimeFirst.setVisibility(View.VISIBLE);
                    headerViewHolder.mRlTimeSecond.setVisibility(View.VISIBLE);

                    //对比
                    headerViewHolder.mTvContrast.setText(context.getString(R.string.str_contrast));
                }

                break;
            case 1:

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_content, parent, false);

                    contentViewHolder = new ContentViewHolder(convertView);
                    convertView.setTag(contentViewHolder);
                } else {
                    contentViewHolder = (ContentViewHolder) convertView.getTag();
                }

                //对比比率
                StringBuilder mContrastContent = new StringBuilder();


                // In "NOW" mode the builder ends up holding only the order count, which is later
                // written into the contrast label. Otherwise it is reset and refilled three times:
                // for the two period counts and then for the percentage.
                if (dateType.equals("NOW")) {

                    contentViewHolder.mTvOrderTimeFirst.setVisibility(View.GONE);
                    contentViewHolder.mTvOrderTimeSecond.setVisibility(View.GONE);
                    // Drops any trend icon a recycled row picked up in comparison mode.
                    contentViewHolder.mTvOrderContrast.setCompoundDrawables(null, null, null, null);
                    //设计师名称
                    contentViewHolder.mTvDesignerUsername.setText("张三");
                    //设计师部门
                    contentViewHolder.mTvDesignerDepartment.setText("东二门部门");

                    //订单数据
                    mContrastContent.setLength(0);
                    // getColor yields the resolved color as an int, which is concatenated here as
                    // its decimal text into the font tag; the count and the unit are separated by
                    // two non-breaking spaces.
                    mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.color4d4d4d) + "\">" + 100 + "</font>");
                    mContrastContent.append("&nbsp;&nbsp;");
                    mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.gray88) + "\">" + "单" + "</font>");

                } else {

                    contentViewHolder.mTvOrderTimeFirst.setVisibility(View.VISIBLE);
                    contentViewHolder.mTvOrderTimeSecond.setVisibility(View.VISIBLE);
                    //设计师名称
                    contentViewHolder.mTvDesignerUsername.setText("张三");
                    //设计师部门
                    contentViewHolder.mTvDesignerDepartment.setText("东二门部门");

                    //订单数据1
                    mContrastContent.setLength(0);
                    mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.color4d4d4d) + "\">" + 100 + "</font>");
                    mContrastContent.append("&nbsp;&nbsp;");
                    mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.gray88) + "\">" + "单" + "</font>");
                    // fromHtml turns the font markup into styled text.
                    contentViewHolder.mTvOrderTimeFirst.setText(Html.fromHtml(mContrastContent.toString()));


                    //订单数据2
                    mContrastContent.setLength(0);
                    mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.color4d4d4d) + "\">" + 200 + "</font>");
                    mContrastContent.append("&nbsp;&nbsp;");
                    mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.gray88) + "\">" + "单" + "</font>");
                    contentViewHolder.mTvOrderTimeSecond.setText(Html.fromHtml(mContrastContent.toString()));

                    //不同的position显示不同的对比数据
                    mContrastContent.setLength(0);
                    // Position picks the trend: below 8 gives flat with 0.00, 8 through 13 gives
                    // rising with 35.23, and above 13 gives falling with 57.23. The one content
                    // row, at position 1, takes the flat case.
                    if (position < 8) {

                        mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.colorFd9b6b) + "\">" + "0.00" + "</font>");
                        mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.gray88) + "\">" + "%" + "</font>");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.flat);
                        // setCompoundDrawables draws the drawable at its own bounds, so they are
                        // set to its minimum size first; without bounds the icon would not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        contentViewHolder.mTvOrderContrast.setCompoundDrawables(drawable, null, null, null);

                    } else if (position >= 8 && position <= 13) {

                        mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.color6fd1ff) + "\">" + 35.23 + "</font>");
                        mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.gray88) + "\">" + "%" + "</font>");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.increase);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        contentViewHolder.mTvOrderContrast.setCompoundDrawables(drawable, null, null, null);
                    } else if (position > 13) {

                        mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.colorff6f76) + "\">" + 57.23 + "</font>");
                        mContrastContent.append("<font color=\"" + context.getResources().getColor(R.color.gray88) + "\">" + "%" + "</font>");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.decline);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        contentViewHolder.mTvOrderContrast.setCompoundDrawables(drawable, null, null, null);
                    }
                }


                // Both branches finish here by writing whatever the builder holds: the count in
                // "NOW" mode, the percentage otherwise.
                contentViewHolder.mTvOrderContrast.setText(Html.fromHtml(mContrastContent.toString()));
                break;
        }

        return convertView;
    }


    /**
     * 头部布局对应的ViewHolder
     */
    static class HeaderViewHolder {

        //时间（第一个）
        @BindView(R.id.tv_time_first)
        TextView mTvTimeFirst;

        //时间（第二个）
        @BindView(R.id.tv_time_second)
        TextView mTvTimeSecond;

        //对比
        @BindView(R.id.tv_contrast)
        TextView mTvContrast;

        //时间（第一个）
        @BindView(R.id.rl_time_first)
        RelativeLayout mRlTimeFirst;

        //时间（第二个）
        @BindView(R.id.rl_time_second)
        RelativeLayout mRlTimeSecond;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding class; the
         * returned unbinder is not kept.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 内容布局对应的ViewHolder
     */
    static class ContentViewHolder {

        //设计师姓名
        @BindView(R.id.tv_designer_username)
        TextView mTvDesignerUsername;

        //设计师部门
        @BindView(R.id.tv_designer_department)
        TextView mTvDesignerDepartment;

        //订单数量（第一个）
        @BindView(R.id.tv_order_time_first)
        TextView mTvOrderTimeFirst;

        //订单数量（第二个）
        @BindView(R.id.tv_order_time_second)
        TextView mTvOrderTimeSecond;

        //订单对比
        @BindView(R.id.tv_order_contrast)
        TextView mTvOrderContrast;


        /**
         * Binds the five annotated text views from the inflated content layout.
         */
        ContentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only stores the values and refreshes nothing, so a caller that changes them after display
     * must trigger a redraw itself, for example with notifyDataSetChanged.
     */
    public void setData(String dateType, String contrastText) {
        this.dateType = dateType;
        this.contrastText = contrastText;
    }

}
