/*
 * Turns a list of project timeline entries (CompleteProjectTagBean) into list rows, one row per
 * entry. Each row shows a status icon, connecting lines, a formatted time, and a title and content
 * sentence chosen by the entry's tag type string. Callers supply entries through setDatas or
 * addDatas, both of which trigger a redraw. getView then recycles row views through a ViewHolder
 * kept in the view's tag, resets every widget that varies by type, and runs a large switch that
 * fills the title, the content, an optional reason and an optional details button. The content
 * text is built by a set of append helpers that each write department, optional position and a
 * gray name into the same content view, and details taps go to an OnItemClickListener with the tag
 * type and zero or one integer id.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.CompleteProjectDataBean;
import com.dorderia.renovation.pojo.renovation.CompleteProjectTagBean;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

/**
 * Holds the entry list, the click listener and two resolved colors. getView and every append
 * helper share these fields, so the colors are looked up once, not once per row.
 */
public class CompleteProjectDetailAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to resolve the two colors, and to read the current user's department
     * type in the complaint case.
     */
    private Context context;
    /**
     * Null until the first setDatas or addDatas, and getCount reports zero rows while it is null.
     * The adapter view only asks getView for positions below that count, so items.get never runs
     * on a null list. The field holds the caller's own list object, not a copy.
     */
    private List<CompleteProjectTagBean> items;
    /**
     * Each details click handler reads this field when tapped, not when the row is bound. A
     * listener set after rows are on screen therefore still gets taps, and while it is null, taps
     * on details do nothing.
     */
    private OnItemClickListener clickListener;
    /**
     * Default title color for every row, and the span color for every staff or customer name
     * appended to the content.
     */
    private final int grayColor;
    /**
     * Title color for the types that offer a details button (DESIGNING, SETUPED_SCHEDULE,
     * UPDATE_SCHEDULE, IN_CONSTRUCTION, BE_COMPLETED, WEBLOG, ACCEPTANCE) and for COMLAINT,
     * whether or not the complaint's button ends up visible.
     */
    private final int styleColor;

    /**
     * Resolves both colors at once, so the context must already give access to resources. The list
     * starts null, and the view shows no rows until data is set.
     */
    public CompleteProjectDetailAdapter(Context context) {
        this.context = context;
        grayColor = this.context.getResources().getColor(R.color.black42);
        styleColor = this.context.getResources().getColor(R.color.app_style_color);
    }

    /**
     * Replaces the backing list by reference, so later edits the caller makes to that same list
     * appear on the next redraw. Passing null empties the view through getCount.
     */
    public void setDatas(List<CompleteProjectTagBean> datas) {
        this.items = datas;
        notifyDataSetChanged();
    }

    /**
     * Grows the current list in place. On the first call, or after setDatas(null), the passed list
     * itself becomes the backing list, so the next call runs addAll on that caller-owned list. The
     * backing list must therefore accept addAll; a fixed-size list such as one from Arrays.asList
     * throws UnsupportedOperationException. Once a list exists, passing null makes addAll throw
     * NullPointerException.
     */
    public void addDatas(List<CompleteProjectTagBean> datas) {
        if (items == null) {
            items = datas;
        } else {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Can be called at any time, including after rows are bound, because click handlers read the
     * field only at tap time.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps the adapter view empty before the first
        // data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the CompleteProjectTagBean at that
        // position. Code that needs the entry must read it from the list it supplied.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions. After setDatas or addDatas, the same id can therefore refer to a
        // different entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fills one row for the entry at position. The adapter view recycles row views, so every
        // widget whose state depends on the entry type is reset before the switch, and each case
        // then turns on only what it needs. Position decides the icon and the lines; the tag type
        // decides the title, the content, and whether a reason or a details button appears.
        ViewHolder holder;
        // Inflates a new row only when the adapter view offers no recycled one. The holder caches
        // each child lookup so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the layout params from the row
            // XML while leaving the adapter view to add the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.complete_project_detail_list_item_layout, parent, false);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.tag);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            holder.middleLine = convertView.findViewById(R.id.middle_line);
            holder.detailsButton = (TextView) convertView.findViewById(R.id.details_button);
            holder.reasonView = (TextView) convertView.findViewById(R.id.item_reason);
            // Storing the holder in the view's tag is what lets the else branch recover it when
            // this view comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding below, including the resets, so the row keeps whatever
        // its recycled view last showed.
        CompleteProjectTagBean tagBean = items.get(position);
        /*左侧标识图*/
        if (tagBean != null) {
            // The first row gets the current icon and no line above it; every later row gets the
            // done icon and a top line. With three entries, row 0 is current with no top line, and
            // rows 1 and 2 are done with top lines.
            if (position == 0) {
                holder.tagIcon.setImageResource(R.drawable.current);
                holder.topLine.setVisibility(View.INVISIBLE);
            } else {
                holder.tagIcon.setImageResource(R.drawable.done);
                holder.topLine.setVisibility(View.VISIBLE);
            }
            /*处理线*/
            if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            /*时间*/
            long createTime = tagBean.getCreateTime();
            // The time is written for every non-null entry, even when data is null or the tag type
            // matches no case.
            holder.timeView.setText(TimeUtils.timeFormatData(createTime, TimeUtils.FORMAT_YMD_HM));
            // Read before the data check but only used inside it, as the switch key.
            String tagType = tagBean.getTagType();
            /*获取data*/
            final CompleteProjectDataBean data = tagBean.getData();
            // These resets undo what an earlier entry type may have left on a recycled row: a
            // visible reason, a details button, the middle divider, a styleColor title. Clearing
            // the title and content is required because every case builds content with append,
            // which would otherwise add to the old row's text.
            holder.reasonView.setVisibility(View.GONE);
            holder.detailsButton.setVisibility(View.GONE);
            holder.middleLine.setVisibility(View.GONE);
            holder.titleView.setText("");
            holder.contentView.setText("");
            holder.titleView.setTextColor(grayColor);
            // Everything from here runs only when the entry carries data. The icon, lines, time
            // and resets above apply to any non-null entry.
            if (data != null) {
                // A switch on a String calls tagType.hashCode, so tagType must be non-null
                // whenever data is non-null, or this throws NullPointerException. A type with no
                // matching case leaves the title and content blank from the resets, while the
                // icon, lines and time still show.
                switch (tagType) {
                    // Most cases follow one pattern: set a fixed title, then wrap one staff
                    // description in brackets with fixed text before and after. For department D,
                    // position P and name N, this case builds " [ D·P N ] 录入", with only N in
                    // gray.
                    case "NEW_PROJECT":{
                        /*客户录入*/
                        holder.titleView.setText("客户录入");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 录入");
                    }break;
                    case "WAIT_APPLY_DESIGNER":{
                        /*等待申请设计师*/
                        holder.titleView.setText("等待申请设计师");
                        // Waiting cases open with "待 [ " instead of " [ ", so the sentence names
                        // who is still expected to act.
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请设计师");
                    }break;
                    case "APPLY_DESIGNER":{
                        /*设计师分配*/
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请");
                    }break;
                    // These three waiting-for-assignment variants share one rendering; their
                    // suffixes do not change the title or content.
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE": {
                        /*设计师分配*/
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配");
                    }break;
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED": {
                        /*等待分配设计师*/
                        holder.titleView.setText("等待分配设计师");
                        holder.contentView.append("等待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配设计师");
                    }break;
                    // Builds a sentence about two people: the main staff who applies, then the
                    // distribution staff who is asked to assign across regions. Both helpers
                    // append to the same content view in order, so the bracket text between them
                    // must stay between the two calls.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":{
                        /*申请跨区域分配设计师*/
                        holder.titleView.setText("申请跨区域分配设计师");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请");
                        holder.contentView.append(" [ ");
                        appendDistributionStaff(holder, data);
                        holder.contentView.append(" ] 跨区域分配设计师");
                    }break;
                    // Unlike the case above, only the distribution staff is named here; the main
                    // staff fields are not read.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":{
                        /*分配设计师*/
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append("待 [ ");
                        appendDistributionStaff(holder, data);
                        holder.contentView.append(" ] 跨区域分配设计师");
                    }break;
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":{
                        /*待跨区域分配设计师*/
                        holder.titleView.setText("待跨区域分配设计师");
                        // Appending "待" and then " [ " gives the same text as one "待 [ " append.
                        holder.contentView.append("待");
                        holder.contentView.append(" [ ");
                        appendDistributionStaff(holder, data);
                        holder.contentView.append(" ] 跨区域分配设计师");
                    }break;
                    // The main staff comes first, then the distribution staff, who is still
                    // pending for the cross-region assignment.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":{
                        /*分配设计师*/
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 待 [ ");
                        appendDistributionStaff(holder, data);
                        holder.contentView.append(" ] 跨区域分配设计师");
                    }break;
                    // The resets hid the reason view, so each refusal case must show it
                    // explicitly. The text is a fixed label followed by data.getReason(): a reason
                    // of R gives "拒绝理由:R", and a null reason is printed as "null" by
                    // StringBuilder.append.
                    case "REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER":{
                        /*分配设计师*/
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 拒绝分配");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("拒绝理由:").append(data.getReason()).toString());
                    }break;
                    case "REFUSE_DISTRIBUTION_DESIGNER":{
                        /*拒绝分配设计师*/
                        holder.titleView.setText("拒绝分配设计师");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 拒绝分配设计师");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("拒绝理由:").append(data.getReason()).toString());
                    }break;
                    case "REFUSE_SIGN_CONTRACT_APPLY":{
                        /*拒绝签订合同*/
                        holder.titleView.setText("拒绝签订合同");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 拒绝签订合同");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("拒绝理由:").append(data.getReason()).toString());
                    }break;
                    case "SELECTING_DESIGNER":{
                        /*设计师分配*/
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 选择设计师中");
                    }break;
                    // The only case that uses appendDesignerStaff: the main staff, then the
                    // designer assigned, each in its own brackets.
                    case "SELECTED_DESIGNER":{
                        /*设计师分配*/
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配 [ ");
                        appendDesignerStaff(holder, data);
                        holder.contentView.append(" ]");
                    }break;
                    case "WAIT_DESIGNER_CONFIRM":{
                        /*设计师确认*/
                        holder.titleView.setText("设计师确认");
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 确认");
                    }break;
                    case "DESIGNER_CONFIRM":{
                        /*设计师确认*/
                        holder.titleView.setText("设计师确认");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 确认接单");
                    }break;
                    // The title is the same as for DESIGNER_CONFIRM; only the content suffix and
                    // the shown reason mark the refusal.
                    case "DESIGNER_REFUSED":{
                        /*设计师拒绝*/
                        holder.titleView.setText("设计师确认");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 拒绝接单");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("拒绝理由:").append(data.getReason()).toString());
                    }break;
                    // First of the cases with a details button. The title takes styleColor, the
                    // middle line and the button become visible, and a new listener is installed
                    // on every bind. That new listener replaces whatever the recycled button
                    // carried from an earlier row.
                    case "DESIGNING":{
                        /*设计进度*/
                        holder.titleView.setText("设计进度");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 设计中");
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The scheme id comes as a string, and an empty one suppresses the
                                // callback. A non-empty id must be a decimal int, or
                                // Integer.parseInt throws NumberFormatException inside the click.
                                // For id "42" the listener gets ("DESIGNING", 42).
                                if (clickListener != null && !TextUtils.isEmpty(data.getDesignSchemeId())) {
                                    clickListener.onDetailsClick("DESIGNING",
                                            Integer.parseInt(data.getDesignSchemeId()));
                                }
                            }
                        });
                    }break;
                    // The only case that uses appendManagerStaff: the main staff applies to the
                    // manager named in the second bracket.
                    case "APPLY_SIGN_CONTRACT":{
                        /*合同申请*/
                        holder.titleView.setText("合同申请");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请 [ ");
                        appendManagerStaff(holder, data);
                        holder.contentView.append(" ] 签订合同");
                    }break;
                    case "SIGN_CONTRACT":{
                        /*合同签订*/
                        holder.titleView.setText("合同签订");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 签订合同");
                    }break;

                    // Starts with a space before "待", unlike the other waiting cases, which start
                    // directly with "待 [ ".
                    case "SELECT_STAFF":{
                        /*工程派单*/
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" 待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配");
                    }break;
                    // Names three people after the main staff: the engineering manager, the
                    // supervision staff and the customer service commissioner, in that order. Each
                    // appears in its own bracket, and the separators are "、".
                    case "SELECTED_STAFF":{
                        /*工程派单*/
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配项目人员:[ ");
                        appendEngineeringStaff(holder, data);
                        holder.contentView.append(" ] 、[");
                        appendSupervisionStaff(holder, data);
                        holder.contentView.append(" ] 、[");
                        appendCustomerServiceStaff(holder, data);
                        holder.contentView.append(" ]");
                    }break;
                    // The engineering manager is the only person named after the main staff; the
                    // text ends in " ] " with a trailing space.
                    case "SELECTED_ENGINNERING_MANAGER": {
                        /*工程派单*/
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配 [ ");
                        appendEngineeringStaff(holder, data);
                        holder.contentView.append(" ] ");
                    }break;
                    case "WAIT_RECOMMEND_PROJECT_MANAGER": {
                        /*项目经理推荐*/
                        holder.titleView.setText("项目经理推荐");
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 推荐");
                    }break;
                    case "RECOMMEND_PROJECT_MANAGER": {
                        /*项目经理推荐*/
                        holder.titleView.setText("项目经理推荐");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        // getNum is concatenated into the suffix, so a num of 3 gives " ]
                        // 推荐3位项目经理".
                        holder.contentView.append(" ] 推荐" + data.getNum() + "位项目经理");
                    }break;
                    case "WAIT_SELECT_PROJECT_MANAGER": {
                        /*项目经理分配*/
                        holder.titleView.setText("项目经理分配");
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 选择");
                    }break;
                    case "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED": {
                        /*项目经理分配*/
                        holder.titleView.setText("项目经理分配");
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配");
                    }break;
                    // The only case that uses appendProjectManagerStaff, for the project manager
                    // chosen by the main staff.
                    case "SELECT_PROJECT_MANAGER": {
                        /*项目经理分配*/
                        holder.titleView.setText("项目经理分配");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配 [ ");
                        appendProjectManagerStaff(holder, data);
                        holder.contentView.append(" ]");
                    }break;
                    case "WAIT_PROJECT_MANAGER_CONFIRM": {
                        /*项目经理确认*/
                        holder.titleView.setText("项目经理确认");
                        holder.contentView.append("待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 确认接单");
                    }break;
                    case "PROJECT_MANAGER_CONFIRM": {
                        /*项目经理确认*/
                        holder.titleView.setText("项目经理确认");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 确认接单");
                    }break;
                    case "WAIT_WORKSHEET_PROCESSING": {
                        /*工程派单*/
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" 待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配项目人员");
                    }break;
                    // Customer service is always listed. The supervision bracket is added only
                    // when the supervision department name is non-empty; appendSupervisionStaff
                    // itself checks only the position. With supervision the content ends "分配 [ CS
                    // ] 、[SUP ]", without it "分配 [ CS ]".
                    case "WORKSHEET_PROCESSED": {
                        /*工程派单*/
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 分配 [ ");
                        appendCustomerServiceStaff(holder, data);
                        if (!TextUtils.isEmpty(data.getSupervisionDepartmentName())) {
                            holder.contentView.append(" ] 、[");
                            appendSupervisionStaff(holder, data);
                        }
                        holder.contentView.append(" ]");
                    }break;
                    case "PROJECT_MANAGER_CONFIRM_REFUSED": {
                        /*项目经理确认==拒绝*/
                        holder.titleView.setText("项目经理确认");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 拒绝接单");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("拒绝理由:").append(data.getReason()).toString());
                    }break;
                    // Shows the middle line without a details button, so the divider appears with
                    // nothing beside it.
                    case "WAIT_SETUP_SCHEDULE": {
                        /*施工计划表*/
                        holder.titleView.setText("施工计划表");
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.contentView.append(" 待 [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 添加");
                    }break;
                    // Passes getProjectManagerVersion as the single id with no emptiness check,
                    // unlike the string-id cases DESIGNING and WEBLOG.
                    case "SETUPED_SCHEDULE": {
                        /*施工计划表*/
                        holder.titleView.setText("施工计划表");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 填写");
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onDetailsClick("SETUPED_SCHEDULE", data.getProjectManagerVersion());
                                }
                            }
                        });
                    }break;
                    // Combines a reason and a details button. The reason label here is "修改原因:",
                    // joined by string concatenation, so a null reason also prints as "null".
                    case "UPDATE_SCHEDULE": {
                        /*施工计划表*/
                        holder.titleView.setText("施工计划表");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 修改");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("修改原因:"+data.getReason());
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onDetailsClick("UPDATE_SCHEDULE", data.getProjectManagerVersion());
                                }
                            }
                        });
                    }break;
                    // Same button wiring as the schedule cases, but the listener receives
                    // "IN_CONSTRUCTION" as the type, so it can tell them apart while getting the
                    // same version id.
                    case "IN_CONSTRUCTION": {
                        /*施工进度*/
                        holder.titleView.setText("施工进度");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 负责");
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onDetailsClick("IN_CONSTRUCTION", data.getProjectManagerVersion());
                                }
                            }
                        });
                    }break;
                    // Calls onDetailsClick with no ids, so the listener gets an empty datas array,
                    // not null. A handler must check datas.length before reading datas[0].
                    case "BE_COMPLETED": {
                        /*项目竣工*/
                        holder.titleView.setText("项目竣工");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 发起");
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onDetailsClick("BE_COMPLETED");
                                }
                            }
                        });
                    }break;
                    // The reason label here reads "更换理由:", which sets it apart from the refusal
                    // cases' "拒绝理由:".
                    case "CHANGE_DESIGNER": {
                        /*更换设计师*/
                        holder.titleView.setText("更换设计师");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请更换设计师");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("更换理由:").append(data.getReason()).toString());
                    }break;
                    case "APPLY_CHANGE_DESIGNER": {
                        /*设计师变更*/
                        holder.titleView.setText("设计师变更");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请更换");
                    }break;
                    case "CHANGE_PROJECT_MANAGER": {
                        /*项目经理更换*/
                        holder.titleView.setText("项目经理更换");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请更换");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("更换理由:").append(data.getReason()).toString());
                    }break;
                    case "ADD_DESIGN_SCHEME_PHASE":
                    case "APPLY_CHANGE_PROJECTMANAGER": {
                        /*不显示内容*/
                    }break;
                    // The reason is set between the content appends; the order does not matter
                    // because the reason is a separate view from the content.
                    case "APPLY_FLY_DEAL": {
                        /*申请飞单*/
                        holder.titleView.setText("申请飞单");
                        holder.contentView.append(" [ ");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("飞单理由:" + data.getReason());
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 申请飞单");
                    }break;
                    case "FLY_DEAL": {
                        /*飞单*/
                        holder.titleView.setText("飞单");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 同意飞单");
                    }break;
                    case "WEBLOG": {
                        /*客户跟进*/
                        holder.titleView.setText("客户跟进");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 跟进");
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same rule as DESIGNING: an empty web log id sends no callback,
                                // and a non-empty one must parse as an int or the click throws
                                // NumberFormatException.
                                if (clickListener != null && !TextUtils.isEmpty(data.getWebLogId())) {
                                    clickListener.onDetailsClick("WEBLOG", Integer.parseInt(data.getWebLogId()));
                                }
                            }
                        });
                    }break;
                    // Like BE_COMPLETED, the listener receives only the type and an empty id
                    // array.
                    case "ACCEPTANCE": {
                        /*节点验收*/
                        holder.titleView.setText("节点验收");
                        holder.titleView.setTextColor(styleColor);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 发起");
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onDetailsClick("ACCEPTANCE");
                                }
                            }
                        });
                    }break;
                    case "COMLAINT": {
                        /*客户投诉*/
                        holder.tagIcon.setImageResource(R.drawable.hongdian);
                        holder.titleView.setText("客户投诉");
                        holder.titleView.setTextColor(styleColor);
                        // Names the customer from data.getName instead of calling a staff helper,
                        // so no department or position appears. The gray span is built inline the
                        // same way the helpers build it.
                        holder.contentView.append(" [ 客户 ");
                        /*显示客户姓名*/
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
                        SpannableString spannableString = new SpannableString(data.getName());
                        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.contentView.append(spannableString);
                        holder.contentView.append(" ] 发起投诉意见");
                        // The details button appears only when the stored department type equals
                        // "CUSTOMER_SERVICE". For any other value the resets keep the button
                        // hidden and no listener is installed for this bind.
                        String departmenttype = AuthManager.getDepartmenttype(context);
                        if ("CUSTOMER_SERVICE".equals(departmenttype)) {
                            holder.detailsButton.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);
                            holder.detailsButton.setText("详情");
                            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        // The complaint id is passed as the single id with no
                                        // emptiness check.
                                        clickListener.onDetailsClick("COMLAINT", data.getComplaintId());
                                    }
                                }
                            });
                        }
                    }break;
                    case "CUSTOMER_UPDATE": {
                        /*客户资料修改*/
                        holder.titleView.setText("客户资料修改");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 修改");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText(new StringBuilder().append("修改原因:").append(data.getReason()).toString());
                    }break;
                    case "CREATE_ASSIST_METERIAL_ORDER": {
                        /*辅材管理*/
                        holder.titleView.setText("辅材管理");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 订购辅材");
                    }break;
                    // Shows the middle line without a details button, like WAIT_SETUP_SCHEDULE.
                    case "ORDER_PRINCIPAL_APPLY": {
                        /*主材管理*/
                        holder.titleView.setText("主材管理");
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 订购主材");
                    }break;
                    // Only the distribution staff is named, as the party still expected to review;
                    // the main staff fields are not read.
                    case "WAIT_PRINCIPAL_AUDIT": {
                        /*主材管理*/
                        holder.titleView.setText("主材管理");
                        holder.contentView.append("待 [ ");
                        appendDistributionStaff(holder, data);
                        holder.contentView.append(" ] 审核");
                    }break;
                    case "DEFEATED_PRINCIPAL_AUDIT": {
                        /*主材管理*/
                        holder.titleView.setText("主材管理");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 审核失败");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        // Failure reason label, joined by concatenation like UPDATE_SCHEDULE.
                        holder.reasonView.setText( "失败原因:"+data.getReason());
                    }break;
                    case "PRINCIPAL_AUDIT": {
                        /*主材管理*/
                        holder.titleView.setText("主材管理");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 审核通过");
                    }break;
                    // Refusal reason label "拒绝原因:", distinct from the "拒绝理由:" used by the
                    // assignment and confirmation refusals.
                    case "REFUSE_PRINCIPAL_AUDIT": {
                        /*主材管理*/
                        holder.titleView.setText("主材管理");
                        holder.contentView.append(" [ ");
                        appendMainStaff(holder, data);
                        holder.contentView.append(" ] 拒绝审核");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("拒绝原因:"+data.getReason());
                    }break;
                }
            }
        }
        // Returns the reused or newly inflated view. The adapter view may later hand it back as
        // convertView for a different position, which is why the resets above exist.
        return convertView;
    }

    /*添加主要人员*/
    private void appendMainStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getDepartmentName());
        // TextUtils.isEmpty treats both null and "" as empty, so either one drops the dot and
        // position.
        if (!TextUtils.isEmpty(data.getPosition())) {
            holder.contentView.append("·" + data.getPosition());
        }
        // The space separates the department or position text from the gray name.
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getName());
        // SPAN_EXCLUSIVE_EXCLUSIVE limits the color to the name itself, so text appended after it,
        // such as the closing bracket, keeps the view's default color.
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }
    /*添加分配人员*/
    private void appendDistributionStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getDistributionDepartmentName());
        if (!TextUtils.isEmpty(data.getDistributionPosition())) {
            holder.contentView.append("·" + data.getDistributionPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getDistributionName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }
    /*添加设计师*/
    private void appendDesignerStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getDesignerDepartmentName());
        if (!TextUtils.isEmpty(data.getDesignerPosition())) {
            holder.contentView.append("·" + data.getDesignerPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getDesignerName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }

    /*添加经理*/
    private void appendManagerStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getManagerDepartmentName());
        if (!TextUtils.isEmpty(data.getManagerPosition())) {
            holder.contentView.append("·" + data.getManagerPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getManagerName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }

    /*添加客服*/
    private void appendCustomerServiceStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getCustomerServiceCommissionerDepartmentName());
        if (!TextUtils.isEmpty(data.getCustomerServiceCommissionerPosition())) {
            holder.contentView.append("·" + data.getCustomerServiceCommissionerPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getCustomerServiceCommissionerName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }

    /*添加工程经理*/
    private void appendEngineeringStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getEngineeringManagerDepartmentName());
        if (!TextUtils.isEmpty(data.getEngineeringManagerPosition())) {
            holder.contentView.append("·" + data.getEngineeringManagerPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getEngineeringManagerName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }

    /*添加巡检*/
    private void appendSupervisionStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getSupervisionDepartmentName());
        if (!TextUtils.isEmpty(data.getSupervisionPosition())) {
            holder.contentView.append("·" + data.getSupervisionPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getSupervisionName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }

    /*添加项目经理*/
    private void appendProjectManagerStaff(ViewHolder holder, CompleteProjectDataBean data) {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(grayColor);
        holder.contentView.append(data.getProjectManagerDepartmentName());
        if (!TextUtils.isEmpty(data.getProjectManagerPosition())) {
            holder.contentView.append("·" + data.getProjectManagerPosition());
        }
        holder.contentView.append(" ");
        SpannableString spannableString = new SpannableString(data.getProjectManagerName());
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.append(spannableString);
    }

    /**
     * Caches a row's child views once per inflation. As a static nested class it holds no
     * reference to the adapter instance.
     */
    private static class ViewHolder {
        View bottomLine;
        View topLine;
        ImageView tagIcon;
        RelativeLayout itemLayout;
        TextView contentView;
        TextView titleView;
        TextView timeView;
        View middleLine;
        TextView detailsButton;
        TextView reasonView;
    }

    /**
     * type is the tapped row's tag type string. datas carries one id for DESIGNING, WEBLOG,
     * COMLAINT, SETUPED_SCHEDULE, UPDATE_SCHEDULE and IN_CONSTRUCTION, and is empty for
     * BE_COMPLETED and ACCEPTANCE.
     */
    public interface OnItemClickListener {
        void onDetailsClick(String type, int... datas);
    }

}
