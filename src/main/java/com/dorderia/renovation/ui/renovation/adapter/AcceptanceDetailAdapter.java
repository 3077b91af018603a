/*
 * Renders a ListView timeline of acceptance participants, one row per AcceptanceUserBean in the
 * list given to the constructor. getView inflates a row only when no recycled view is passed and
 * keeps its child views in an ItemViewHolder stored as the view tag. It then sets the connector
 * lines by position and builds the row sentence by appending pieces to one TextView: an optional
 * pending marker, a bracketed role, the colored name and a status phrase. The accept status also
 * picks the tag drawable and whether the refusal reason is shown.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.AcceptanceUserBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class AcceptanceDetailAdapter extends BaseAdapter {
    private Context context;
    private List<AcceptanceUserBean> users;
    /**
     * Resolved once in the constructor from R.color.black42 and applied to every name span, so
     * binding a row never looks up the resource.
     */
    private final int textColor;

    public AcceptanceDetailAdapter(Context context, List<AcceptanceUserBean> users) {
        this.context = context;
        this.users = users;
        textColor = this.context.getResources().getColor(R.color.black42);
    }

    @Override
    public int getCount() {
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    /**
     * Returns the position itself, not the bean, so callers that need the data must index the list
     * they passed in.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemViewHolder viewHolder;
        // A null view means nothing can be recycled, so the row is inflated and its child lookups
        // are cached in the tag for later reuse.
        if (view == null) {
            viewHolder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.acceptance_detail_list_item_layout, viewGroup, false);

            viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
            viewHolder.topLine = view.findViewById(R.id.top_line);
            viewHolder.tagView = (ImageView) view.findViewById(R.id.tag);
            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            viewHolder.contentView = (TextView) view.findViewById(R.id.item_content);
            viewHolder.timeView = (TextView) view.findViewById(R.id.item_time);
            viewHolder.reasonView = (TextView) view.findViewById(R.id.tv_reason);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }

        // INVISIBLE keeps the top line's space in the layout while hiding it, whereas the bottom
        // line below uses GONE, which also removes its space.
        if (i == 0) {
            viewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }

        // With three users, position 2 is the last row and loses its bottom line, while positions
        // 0 and 1 keep theirs.
        if (i == users.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        AcceptanceUserBean acceptanceUserBean = users.get(i);

        if (acceptanceUserBean != null) {
            long operationTime = acceptanceUserBean.getOperationTime();
            // An operation time of 0 is treated as "no time yet", so the time view is hidden
            // rather than showing a formatted zero.
            if (operationTime == 0) {
                viewHolder.timeView.setVisibility(View.GONE);
            } else {
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.timeView.setText(TimeUtils.timeFormatData(operationTime, TimeUtils.FORMAT_YMD_HM));
            }
            // Clearing is needed because every later step appends, and a recycled row would
            // otherwise still hold the previous row's sentence.
            viewHolder.contentView.setText("");

            String acceptStatus = acceptanceUserBean.getAcceptStatus();

            if ("NOT_OPERATING".equals(acceptStatus)){
                viewHolder.contentView.append("待");
            }

            // Customers get a fixed label, while other users get department and position joined by
            // "·". For example, department "Design" and position "Lead" produce "[ Design·Lead "
            // before the name.
            if ("CUSTOMER".equals(acceptanceUserBean.getProjectUserType())){
                viewHolder.contentView.append("[ 客户 ");
            }else {
                String departmentName = acceptanceUserBean.getDepartmentName();
                viewHolder.contentView.append("[ " + departmentName);

                viewHolder.contentView.append("·" + acceptanceUserBean.getPosition() + " ");
            }

            // The span covers the whole name and nothing else, so only the name takes the color
            // from the constructor.
            SpannableString spannableString = new SpannableString(acceptanceUserBean.getName());
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.contentView.append(spannableString);

            viewHolder.contentView.append(" ] ");

            // ACCEPT gives a green tag and REFUSED a red tag with the reason shown. Any other
            // status, including NOT_OPERATING or null, falls to the green branch. Each branch sets
            // the reason view's visibility explicitly so that a recycled row never keeps another
            // row's reason.
            if ("ACCEPT".equals(acceptStatus)){
                viewHolder.tagView.setBackgroundResource(R.drawable.node_acceptance_circle_green);
                viewHolder.reasonView.setVisibility(View.GONE);

                viewHolder.contentView.append("确认邀请");
            } else if ("REFUSED".equals(acceptStatus)){
                viewHolder.tagView.setBackgroundResource(R.drawable.node_acceptance_circle_red);
                viewHolder.reasonView.setVisibility(View.VISIBLE);

                viewHolder.contentView.append("拒绝邀请");

                viewHolder.reasonView.setText("拒绝理由:"+acceptanceUserBean.getAcceptanceRefusalReasons());

            }else {
                viewHolder.tagView.setBackgroundResource(R.drawable.node_acceptance_circle_green);
                viewHolder.reasonView.setVisibility(View.GONE);

                viewHolder.contentView.append("确认");
            }
        }
        return view;
    }

    /**
     * Holds the child views found once per inflated row so that rebinding skips findViewById.
     */
    static class ItemViewHolder{
        RelativeLayout itemLayout;
        TextView contentView;
        TextView timeView;
        ImageView tagView;
        View topLine;
        View bottomLine;
        TextView reasonView;
    }
}
