/*
 * Turns a list of project progress tags into timeline rows: each CompleteProjectTagBean becomes
 * one row whose title, body text, time, icon and buttons depend on its tag type string. getView
 * reuses rows through ViewHolder2 and resets the optional parts. A large switch on the tag type
 * then writes the row, using the append*Info helpers to add "department·position name" fragments
 * with the name in black, and the bind* helpers for types that share a layout. Action buttons
 * appear only when the signed-in user id, read once in the constructor, equals the tag's to-do
 * user id and the tag is not complete. Clicks are only forwarded, as a type string plus optional
 * arguments, to the OnItemClickListener given to setClickListener. Rows exist only after setDatas
 * supplies a list, and clearDatas drops it again.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
 * Adapter for an AdapterView. It holds a reference to the caller's tag list plus three values
 * fixed at construction: the black span color, the accent color for actionable titles and the
 * current user id used for permission checks.
 */
public class ProjectProgressAdapter extends BaseAdapter {

    /**
     * Color used for the default title color and for the ForegroundColorSpan put on every person
     * name. It is resolved from R.color.black42 once, so each bind only reads an int.
     */
    private final int blackColor;
    /**
     * Accent color (R.color.app_style_color). getView applies it to the title when the row needs
     * the current user's action, and unconditionally for some informational types such as
     * DESIGNING, SETUPED_SCHEDULE and WEBLOG.
     */
    private final int accentColor;
    /**
     * Signed-in user id taken from AuthManager once in the constructor. Every permission check
     * compares it with tag.getTagNeedTodoUserId(), so a login change after construction is not
     * seen by this adapter instance.
     */
    private final int currentUserId;
    /**
     * The caller's list, stored by reference and not copied. It is null before setDatas and after
     * clearDatas, and getCount turns that null into zero rows.
     */
    private List<CompleteProjectTagBean> tagList;
    private Context context;
    /**
     * Receiver for all button clicks. It may be null; every click handler checks it before
     * calling, so clicks made before setClickListener are dropped.
     */
    private OnItemClickListener clickListener;

    /**
     * Resolves both colors and the user id eagerly. The context must therefore be usable for
     * resources and AuthManager at construction time, and it is kept for inflating rows later.
     */
    public ProjectProgressAdapter(Context context) {
        this.context = context;
        blackColor = context.getResources().getColor(R.color.black42);
        accentColor = context.getResources().getColor(R.color.app_style_color);
        currentUserId = AuthManager.getUid(context);
    }

    /**
     * Appends the tag's actor as "department·position name" to the end of contentView, without
     * clearing it first. The caller writes the surrounding brackets and verbs. For example,
     * department "Sales", position "Head" and name "X" give "Sales·Head X", with only "X" colored
     * black.
     */
    private void appendPersonInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getDepartmentName();
        // An empty or null department is skipped. Because the position still gets its "·" prefix,
        // a missing department yields text such as "·Head X".
        if (!TextUtils.isEmpty(departmentName)) {
            holder.contentView.append(departmentName);
        }
        // 职位
        String position = bean.getPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        // A single space always separates the department/position part from the name. When the
        // name is empty, this leaves a trailing space before the caller's closing " ]".
        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getName();
        if (!TextUtils.isEmpty(name)) {
            // The name is wrapped in a SpannableString so that only these characters take
            // blackColor. EXCLUSIVE_EXCLUSIVE bounds keep the text the caller appends afterwards,
            // such as " ] 分配", out of the span.
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }


    /**
     * Renders the pending designer-assignment row shared by WAIT_DISTRIBUTION_DESIGNER and
     * WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED: "待 [ actor ] 分配". When actionable, it offers a
     * cross-region button on the left and a same-region button on the right. Both report the plain
     * "WAIT_DISTRIBUTION_DESIGNER" type, so the listener cannot tell the two tag types apart.
     */
    private void bindDesignerDistribution(final ViewHolder2 holder, final CompleteProjectTagBean tag, CompleteProjectDataBean bean) {
        // 设计师分配
        holder.titleView.setText("设计师分配");
        holder.contentView.append("待 [ ");
        appendPersonInfo(holder, bean);
        holder.contentView.append(" ] 分配");

        // 跨界面分配权限控制
        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
            // This block runs only when the tag is assigned to the current user and not yet
            // complete; otherwise the row keeps the hidden buttons and black title set by
            // getView's reset. buttonLayout and middleLine must both be shown because getView hid
            // them.
            holder.titleView.setTextColor(accentColor);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.middleLine.setVisibility(View.VISIBLE);

            holder.leftButton.setVisibility(View.VISIBLE);
            holder.leftButton.setText("跨区域分配");
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightButton.setText("本区域分配");

            // Listeners are set on every actionable bind rather than once per view. The view is
            // recycled across tag types, so an older listener would otherwise fire with a stale
            // type string.
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The right (same-region) button maps to onSureClick and the left
                        // (cross-region) button to onCancelClick. The listener tells the two apart
                        // by callback, not by the type string.
                        clickListener.onSureClick("WAIT_DISTRIBUTION_DESIGNER");
                    }
                }
            });

            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCancelClick("WAIT_DISTRIBUTION_DESIGNER");
                    }

                }
            });
        }


    }

    /**
     * Appends the "to" person of a change event ("department·position name" from the getTo*
     * getters), using the same empty checks and black name span as appendPersonInfo. getView uses
     * it after "更换…为 [" in the CHANGE_* cases.
     */
    private void appendToPersonInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getToDepartmentName();
        if (!TextUtils.isEmpty(departmentName)) {
            holder.contentView.append(departmentName);
        }
        // 职位
        String position = bean.getToPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getToName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Renders a cross-region assignment request as " [ requester ] 申请 [ distribution person ]
     * 跨区域分配设计师". Used for WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE. Unlike the
     * plain cross-region case, it offers a single long button and no refuse button.
     */
    private void bindAcrossRegionDistribution(final ViewHolder2 holder, final CompleteProjectTagBean tag, CompleteProjectDataBean dataBean) {
        holder.titleView.setText("分配设计师");
        holder.contentView.append(" [ ");

        appendPersonInfo(holder, dataBean);

        holder.contentView.append(" ] 申请");
        holder.contentView.append(" [ ");
        // The second bracket names the person from the getDistribution* getters, not the actor.
        // The row therefore shows two people drawn from different fields of the same data bean.
        appendDistributionPersonInfo(holder, dataBean);
        holder.contentView.append(" ] 跨区域分配设计师");

        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
            holder.titleView.setTextColor(accentColor);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.middleLine.setVisibility(View.VISIBLE);

            // rightButtonLong replaces the left/right pair here. With only one action available,
            // onActionClick is used instead of onSureClick/onCancelClick.
            holder.rightButtonLong.setVisibility(View.VISIBLE);
            holder.rightButtonLong.setText("分配设计师");

            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onActionClick("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE");
                    }
                }
            });
        }
    }

    /**
     * Appends the distribution person taken from the getDistribution* getters. Unlike
     * appendPersonInfo, the department name is appended without an emptiness check, so this relies
     * on the bean supplying a department string.
     */
    private void appendDistributionPersonInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getDistributionDepartmentName();
        // Appended unconditionally. This helper, and the designer, customer-service,
        // engineering-manager and supervision helpers below, differ from appendPersonInfo,
        // appendToPersonInfo and appendProjectManagerInfo in this one step.
        holder.contentView.append(departmentName);
        // 职位
        String position = bean.getDistributionPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getDistributionName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Same layout and button labels as bindDesignerDistribution, but used for the two
     * *_CANNOT_REFUSE designer-assignment tags. Both buttons report
     * "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE" so the listener can follow the no-refusal
     * flow.
     */
    private void bindDistributionPending(final ViewHolder2 holder, final CompleteProjectTagBean tag, CompleteProjectDataBean bean) {
        // 设计师分配
        holder.titleView.setText("设计师分配");
        holder.contentView.append("待 [ ");
        appendPersonInfo(holder, bean);
        holder.contentView.append(" ] 分配");

        // 跨界面分配权限控制
        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
            // Same permission rule as the other actionable rows: the current user must be the
            // tag's to-do user and the tag must not be complete.
            holder.titleView.setTextColor(accentColor);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.middleLine.setVisibility(View.VISIBLE);

            holder.leftButton.setVisibility(View.VISIBLE);
            holder.leftButton.setText("跨区域分配");
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightButton.setText("本区域分配");

            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Right button means same-region assignment and left button means
                        // cross-region assignment, as in bindDesignerDistribution. Only the
                        // reported type string differs.
                        clickListener.onSureClick("WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE");
                    }

                }
            });

            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCancelClick("WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE");
                    }
                }
            });
        }
    }

    /**
     * Appends the assigned designer ("department·position name" from the getDesigner* getters).
     * Only the SELECTED_DESIGNER row uses it, after the actor who made the assignment.
     */
    private void appendDesignerInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getDesignerDepartmentName();
        holder.contentView.append(departmentName);
        // 职位
        String position = bean.getDesignerPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getDesignerName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Renders "待 [ actor ] 分配" for WAIT_SELECT_PROJECT_MANAGER and its _WITH_REFUSED variant. When
     * actionable, it shows one long button that reports "WAIT_SELECT_PROJECT_MANAGER" for both
     * types.
     */
    private void bindProjectManagerAssign(final ViewHolder2 holder, final CompleteProjectTagBean tag, CompleteProjectDataBean dataBean) {
        holder.titleView.setText("项目经理分配");
        holder.contentView.append("待 [ ");
        appendPersonInfo(holder, dataBean);
        holder.contentView.append(" ] 分配");

        // The two conditions appear in the opposite order from other branches, but the && means
        // the result is the same. isComplete() is evaluated first here.
        if (!tag.isComplete() && currentUserId == tag.getTagNeedTodoUserId()) {
            holder.titleView.setTextColor(accentColor);
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.middleLine.setVisibility(View.VISIBLE);

            holder.rightButtonLong.setVisibility(View.VISIBLE);
            holder.rightButtonLong.setText("分配项目经理");

            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onActionClick("WAIT_SELECT_PROJECT_MANAGER");
                    }
                }
            });
        }
    }

    /**
     * Appends the customer-service commissioner. Only WORKSHEET_PROCESSED uses it, as the second
     * person in the list of assigned staff.
     */
    private void appendCustomerServiceInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getCustomerServiceCommissionerDepartmentName();
        holder.contentView.append(departmentName);
        // 职位
        String position = bean.getCustomerServiceCommissionerPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }


        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getCustomerServiceCommissionerName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Appends the engineering manager. SELECTED_ENGINNERING_MANAGER uses it after the actor who
     * assigned them.
     */
    private void appendEngineeringManagerInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getEngineeringManagerDepartmentName();
        holder.contentView.append(departmentName);
        // 职位
        String position = bean.getEngineeringManagerPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getEngineeringManagerName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Appends the supervision person. WORKSHEET_PROCESSED calls it only when
     * getSupervisionDepartmentName() is non-empty, so this helper always receives a department
     * there.
     */
    private void appendSupervisionInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getSupervisionDepartmentName();
        holder.contentView.append(departmentName);
        // 职位
        String position = bean.getSupervisionPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getSupervisionName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Appends the project manager, skipping an empty department like appendPersonInfo does. Used
     * by SELECT_PROJECT_MANAGER and WORKSHEET_PROCESSED.
     */
    private void appendProjectManagerInfo(final ViewHolder2 holder, CompleteProjectDataBean bean) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
        // 部门信息
        String departmentName = bean.getProjectManagerDepartmentName();
        if (!TextUtils.isEmpty(departmentName)) {
            holder.contentView.append(departmentName);
        }
        // 职位
        String position = bean.getProjectManagerPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.contentView.append("·" + position);
        }

        holder.contentView.append(" ");

        // 人员信息
        String name = bean.getProjectManagerName();
        if (!TextUtils.isEmpty(name)) {
            SpannableString ss = new SpannableString(name);
            ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.append(ss);
        }
    }

    /**
     * Drops the list reference and refreshes. getCount then reports 0, so the AdapterView draws no
     * rows and getView is not asked for positions into the old list.
     */
    public void clearDatas() {
        tagList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty. This is what keeps getView from calling tagList.get on null
        // before setDatas or after clearDatas.
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the tag bean. Callers that need the bean
        // must index their own copy of the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id is stable only while the list order stays
        // the same.
        return position;
    }

    /**
     * Builds or recycles one timeline row. On a fresh view it inflates the layout and caches its
     * children in a ViewHolder2 stored as the view's tag. It then sets the icon, connector lines
     * and time, resets every optional child, and lets the switch on tagType fill the title,
     * content and buttons.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder;
        // A null convertView means there is nothing to recycle. Recycled views carry their
        // ViewHolder2 in the tag set below, which avoids repeating the findViewById calls on every
        // bind.
        if (convertView == null) {
            holder = new ViewHolder2();
            // Inflates with attachToRoot false so the parent's layout params apply, and returns
            // the view for the AdapterView to attach.
            convertView = LayoutInflater.from(context).inflate(R.layout.project_progress_normal_item, parent, false);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.tag);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
            holder.middleLine = convertView.findViewById(R.id.middle_line);
            holder.leftButton = (TextView) convertView.findViewById(R.id.left_button);
            holder.rightButton = (TextView) convertView.findViewById(R.id.right_button);
            holder.detailsButton = (TextView) convertView.findViewById(R.id.details_button);
            holder.rightButtonLong = (TextView) convertView.findViewById(R.id.right_button_long);
            holder.reasonView = (TextView) convertView.findViewById(R.id.item_reason);
            holder.buttonLayout = convertView.findViewById(R.id.button_layout);
            // Storing the holder in the view tag is what lets the else branch recover it. The cast
            // there assumes every convertView came from this method.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // 获取数据
        final CompleteProjectTagBean tag = tagList.get(position);
        // A null entry leaves the recycled view exactly as it was and returns it unchanged.
        if (tag != null) {
            // Position 0 is drawn as the current step, with the "current" icon and no line above
            // it. All later rows use the "done" icon with the upper connector shown, so the list
            // is expected to have its newest step first.
            if (position == 0) {
                holder.tagIcon.setImageResource(R.drawable.current);
                holder.topLine.setVisibility(View.INVISIBLE);
            } else {
                holder.tagIcon.setImageResource(R.drawable.done);
                holder.topLine.setVisibility(View.VISIBLE);
            }

            // 如果是最后一项， 则底部线条不可见
            if (position == tagList.size() - 1) {
                // The last row hides its lower connector so the timeline ends at its dot. GONE is
                // used here, while the first row's top line uses INVISIBLE and keeps its space.
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Precondition: tagType must be non-null, because a switch on a null String throws
            // NullPointerException. It is final so the WAIT_DESIGNER_CONFIRM click handlers can
            // capture it.
            final String tagType = tag.getTagType();
            // 时间
            holder.timeView.setText(TimeUtils.timeFormatData(tag.getCreateTime(), TimeUtils.FORMAT_YMD_HM));
            // The data bean supplies all person and reason text. When it is null, neither the
            // reset nor the switch runs, and only the icon, lines and time are updated.
            final CompleteProjectDataBean dataBean = tag.getData();
            if (dataBean != null) {
                // 初始化 状态
                holder.reasonView.setVisibility(View.GONE);
                // This reset is required because rows are recycled across tag types. Every case
                // below only turns things on, so without it a button, reason or accent title from
                // a previous tag would remain visible.
                holder.detailsButton.setVisibility(View.GONE);
                holder.middleLine.setVisibility(View.GONE);
                holder.rightButton.setVisibility(View.GONE);
                holder.leftButton.setVisibility(View.GONE);
                holder.rightButtonLong.setVisibility(View.GONE);
                // Clearing the content is needed because the cases build text with append, which
                // adds to whatever the TextView already holds.
                holder.contentView.setText("");
                // Titles default to black; only cases that need attention switch them to
                // accentColor afterwards.
                holder.titleView.setTextColor(blackColor);
                holder.buttonLayout.setVisibility(View.GONE);

                // Each case writes the title and then appends content in order, opening bracket,
                // person fragment, closing text. Any tag type not listed matches no case and
                // leaves the row in its reset state.
                switch (tagType) {
                    // A plain informational row: " [ actor ] 录入". No buttons or reason.
                    case "NEW_PROJECT":
                        holder.titleView.setText("客户录入");
                        holder.contentView.append(" [ ");

                        appendPersonInfo(holder, dataBean);

                        holder.contentView.append(" ] 录入");
                        break;
                    case "APPLY_DESIGNER":
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 申请");
                        break;
                    // Both designer-assignment tags without the cannot-refuse flag share one
                    // binder and one reported type.
                    case "WAIT_DISTRIBUTION_DESIGNER":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        bindDesignerDistribution(holder, tag, dataBean);
                        break;
                    // The cannot-refuse variants share bindDistributionPending, which reports the
                    // _WITH_CANNOT_REFUSE type on both buttons.
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        bindDistributionPending(holder, tag, dataBean);
                        break;
                    // A cross-region assignment request shown to the target: " [ requester ] 申请 [
                    // distribution person ] 跨区域分配设计师". When actionable, left means refuse (拒绝分配)
                    // and right means assign.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 申请");
                        holder.contentView.append(" [ ");
                        appendDistributionPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 跨区域分配设计师");

                        // 跨界面分配权限控制
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            // Reached only when the current user is the tag's to-do user and the
                            // tag is incomplete; other users see the text without buttons.
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.leftButton.setVisibility(View.VISIBLE);
                            holder.leftButton.setText("拒绝分配");
                            holder.rightButton.setVisibility(View.VISIBLE);
                            holder.rightButton.setText("分配设计师");

                            // Right reports onSureClick and left reports onCancelClick, both with
                            // "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER". The refused variant
                            // below reports the same type string.
                            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onSureClick("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
                                    }
                                }
                            });

                            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onCancelClick("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
                                    }
                                }
                            });
                        }
                        break;
                    // Records the refusal and shows the reason line. getReason() is concatenated
                    // directly after the label, so a null reason would appear as the text "null".
                    case "REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 拒绝分配");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("拒绝理由:" + dataBean.getReason());
                        break;
                    // Delegates to bindAcrossRegionDistribution, which shows only the long assign
                    // button because this variant cannot be refused.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        bindAcrossRegionDistribution(holder, tag, dataBean);
                        break;
                    // After an earlier refusal, only the distribution person is named ("待 [ … ]
                    // 跨区域分配设计师"). The buttons, labels and reported type match the plain
                    // cross-region case.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append("待 [ ");
                        appendDistributionPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 跨区域分配设计师");

                        // 跨界面分配权限控制
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            // Permission check identical to the other pending rows.
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.leftButton.setVisibility(View.VISIBLE);
                            holder.leftButton.setText("拒绝分配");
                            holder.rightButton.setVisibility(View.VISIBLE);
                            holder.rightButton.setText("分配设计师");

                            // The type string reported here is the plain
                            // WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER, not this case's
                            // _WITH_REFUSED label.
                            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onSureClick("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
                                    }
                                }
                            });

                            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onCancelClick("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
                                    }
                                }
                            });
                        }
                        break;
                    // Refused and also not refusable: the same text as the _WITH_REFUSED case, but
                    // with a single long button that reports the _WITH_CANNOT_REFUSE type, as
                    // bindAcrossRegionDistribution does.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        holder.titleView.setText("分配设计师");
                        holder.contentView.append("待 [ ");
                        appendDistributionPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 跨区域分配设计师");

                        // Same permission rule; when it fails, the row stays text-only.
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.rightButtonLong.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setText("分配设计师");

                            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onActionClick("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE");
                                    }
                                }
                            });
                        }
                        break;
                    // Both project-manager selection tags share bindProjectManagerAssign and
                    // report WAIT_SELECT_PROJECT_MANAGER.
                    case "WAIT_SELECT_PROJECT_MANAGER":
                    case "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED":
                        bindProjectManagerAssign(holder, tag, dataBean);
                        break;
                    // Informational: the actor is currently choosing a designer. No buttons.
                    case "SELECTING_DESIGNER":
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 选择设计师中");
                        break;
                    // Names two people: the actor, then the chosen designer from the getDesigner*
                    // getters, giving " [ actor ] 分配 [ designer ]".
                    case "SELECTED_DESIGNER":
                        holder.titleView.setText("设计师分配");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 分配 [ ");
                        appendDesignerInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        break;
                    // Pending confirmation by the designer. When actionable, left is 拒绝 (refuse)
                    // and right is 确认 (confirm).
                    case "WAIT_DESIGNER_CONFIRM":
                        holder.titleView.setText("设计师确认");
                        holder.contentView.append("待 [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 确认");

                        // 设计师确认页面权限控制
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            // Only the to-do user sees the buttons, and only while the tag is
                            // incomplete.
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.leftButton.setVisibility(View.VISIBLE);
                            holder.rightButton.setVisibility(View.VISIBLE);

                            holder.leftButton.setText("拒绝");
                            holder.rightButton.setText("确认");

                            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        // Reports the captured tagType, which is always
                                        // "WAIT_DESIGNER_CONFIRM" in this case, rather than a
                                        // literal string.
                                        clickListener.onSureClick(tagType);
                                    }
                                }
                            });

                            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onCancelClick(tagType);
                                    }
                                }
                            });
                        }
                        break;
                    // Informational outcome of the designer confirmation.
                    case "DESIGNER_CONFIRM":
                        holder.titleView.setText("设计师确认");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 确认接单");
                        break;
                    // Refusal outcome: the reason line is made visible with the refusal reason.
                    case "DESIGNER_REFUSED":
                        holder.titleView.setText("设计师确认");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 拒绝接单");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("拒绝理由:" + dataBean.getReason());
                        break;
                    // Always highlighted and always has a details button, with no permission
                    // check. Any user viewing the row can open the design details.
                    case "DESIGNING":
                        holder.titleView.setText("设计进度");
                        holder.titleView.setTextColor(accentColor);
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 设计中");

                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);

                        holder.detailsButton.setText("设计详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    // Passes the row position as the only extra argument. The
                                    // DESIGNING row itself does not pass a bean id, so the
                                    // listener has to resolve the row from its position.
                                    clickListener.onDetailsClick("DESIGNING", position);
                                }
                            }
                        });
                        break;
                    // Informational contract-signing row.
                    case "SIGN_CONTRACT":
                        holder.titleView.setText("合同签订");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 签订合同");
                        break;
                    // Pending staff dispatch. The long button labelled 分配项目人员 reports
                    // "SELECT_STAFF" when actionable.
                    case "SELECT_STAFF":
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" 待 [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 分配");
                        // Same permission rule with the operands swapped, as in
                        // bindProjectManagerAssign.
                        if (!tag.isComplete() && currentUserId == tag.getTagNeedTodoUserId()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.rightButtonLong.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setText("分配项目人员");

                            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onActionClick("SELECT_STAFF");
                                    }
                                }
                            });
                        }
                        break;
                    // Informational: actor assigned the engineering manager, shown in the second
                    // bracket. The closing " ] " keeps a trailing space, unlike most rows.
                    case "SELECTED_ENGINNERING_MANAGER":
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 分配 [ ");
                        appendEngineeringManagerInfo(holder, dataBean);
                        holder.contentView.append(" ] ");
                        break;
                    // Pending project-manager recommendation; when actionable, a single long
                    // button reports WAIT_RECOMMEND_PROJECT_MANAGER.
                    case "WAIT_RECOMMEND_PROJECT_MANAGER":
                        holder.titleView.setText("项目经理推荐");
                        holder.contentView.append("待 [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 推荐项目经理");

                        // Buttons only for the to-do user while incomplete.
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.rightButtonLong.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setText("推荐项目经理");

                            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onActionClick("WAIT_RECOMMEND_PROJECT_MANAGER");
                                    }
                                }
                            });
                        }

                        break;
                    // The braces give this case its own scope; they do not change the control
                    // flow.
                    case "RECOMMEND_PROJECT_MANAGER": {
                        holder.titleView.setText("项目经理推荐");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        // Embeds the count from getNum() between the words. For example, a num of
                        // 3 produces " ] 推荐3位项目经理".
                        holder.contentView.append(" ] 推荐" + dataBean.getNum() + "位项目经理");
                        break;
                    }
                    // Informational: actor assigned the project manager, shown in the second
                    // bracket via appendProjectManagerInfo.
                    case "SELECT_PROJECT_MANAGER":
                        holder.titleView.setText("项目经理分配");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 分配 [ ");
                        appendProjectManagerInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        break;
                    // Pending project-manager confirmation. When actionable, left is 拒绝 (refuse)
                    // and right is 接单 (accept), both reporting "WAIT_PROJECT_MANAGER_CONFIRM".
                    case "WAIT_PROJECT_MANAGER_CONFIRM":
                        holder.titleView.setText("项目经理确认");
                        holder.contentView.append("待 [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 确认接单");
                        // Checks completion first, then user id; the result is the same as the
                        // other order.
                        if (!tag.isComplete() && currentUserId == tag.getTagNeedTodoUserId()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.leftButton.setVisibility(View.VISIBLE);
                            holder.leftButton.setText("拒绝");

                            holder.rightButton.setVisibility(View.VISIBLE);
                            holder.rightButton.setText("接单");


                            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        // Accepting maps to onSureClick; the left handler below
                                        // maps refusing to onCancelClick.
                                        clickListener.onSureClick("WAIT_PROJECT_MANAGER_CONFIRM");
                                    }

                                }
                            });

                            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onCancelClick("WAIT_PROJECT_MANAGER_CONFIRM");
                                    }
                                }
                            });
                        }

                        break;
                    // Informational outcome of the project-manager confirmation.
                    case "PROJECT_MANAGER_CONFIRM":
                        holder.titleView.setText("项目经理确认");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 确认接单");
                        break;
                    // Pending work-sheet processing, with the same long button label as
                    // SELECT_STAFF but reporting "WAIT_WORKSHEET_PROCESSING".
                    case "WAIT_WORKSHEET_PROCESSING":
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" 待 [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 分配项目人员");
                        // Shown only to the to-do user while the tag is incomplete.
                        if (!tag.isComplete() && currentUserId == tag.getTagNeedTodoUserId()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.rightButtonLong.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setText("分配项目人员");

                            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onActionClick("WAIT_WORKSHEET_PROCESSING");
                                    }
                                }
                            });
                        }
                        break;
                    // Lists the staff assigned by the actor: project manager, customer-service
                    // commissioner and, optionally, supervision. An example without supervision: "
                    // [ A ] 分配 [ PM ] 、[ CS ]". With a supervision department it continues " 、[ SV
                    // ]".
                    case "WORKSHEET_PROCESSED":
                        holder.titleView.setText("工程派单");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 分配 [ ");
                        appendProjectManagerInfo(holder, dataBean);
                        holder.contentView.append(" ] 、[ ");
                        appendCustomerServiceInfo(holder, dataBean);

                        // Supervision is optional here. An empty or null supervision department
                        // closes the list after the customer-service entry, so
                        // appendSupervisionInfo never receives an empty department.
                        if (TextUtils.isEmpty(dataBean.getSupervisionDepartmentName())) {
                            holder.contentView.append(" ]");
                        } else {
                            holder.contentView.append(" ] 、[ ");
                            appendSupervisionInfo(holder, dataBean);
                            holder.contentView.append(" ]");
                        }

                        break;
                    // Refusal by the project manager, with the refusal reason shown below.
                    case "PROJECT_MANAGER_CONFIRM_REFUSED":
                        holder.titleView.setText("项目经理确认");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 拒绝接单");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("拒绝理由:" + dataBean.getReason());
                        break;
                    // Change request; the reason line shows the 更换理由 (change reason).
                    case "CHANGE_PROJECT_MANAGER":
                        holder.titleView.setText("项目经理更换");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 申请更换");

                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("更换理由:" + dataBean.getReason());

                        break;
                    // Pending schedule entry. middleLine is shown for every user, but buttonLayout
                    // and the long button only for the actionable user.
                    case "WAIT_SETUP_SCHEDULE":
                        holder.titleView.setText("施工计划表");

                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.contentView.append(" 待 [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 添加");

                        // Permission gate for the 填写施工计划表 (fill in schedule) button.
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setText("填写施工计划表");
                            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onActionClick("WAIT_SETUP_SCHEDULE");
                                    }
                                }
                            });
                        }
                        break;
                    // A filled-in schedule: always highlighted with a details button, with no
                    // permission check.
                    case "SETUPED_SCHEDULE":
                        holder.titleView.setText("施工计划表");
                        holder.titleView.setTextColor(accentColor);
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 填写");

                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    // Passes the project manager version and the actor name as two
                                    // extra arguments; the listener receives them in that order
                                    // through the varargs.
                                    clickListener.onDetailsClick("SETUPED_SCHEDULE",
                                            dataBean.getProjectManagerVersion(), dataBean.getName());
                                }
                            }
                        });

                        break;
                    // A modified schedule: like SETUPED_SCHEDULE, but also shows the modification
                    // reason, and it reports "UPDATE_SCHEDULE" with the same two extra arguments.
                    case "UPDATE_SCHEDULE":
                        holder.titleView.setText("施工计划表");
                        holder.titleView.setTextColor(accentColor);

                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 修改");

                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("修改原因:" + dataBean.getReason());

                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onDetailsClick("UPDATE_SCHEDULE",
                                            dataBean.getProjectManagerVersion(), dataBean.getName());
                                }
                            }
                        });

                        break;
                    // Construction progress row, always highlighted with a details button.
                    case "IN_CONSTRUCTION":
                        holder.titleView.setText("施工进度");
                        holder.titleView.setTextColor(accentColor);

                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 负责");

                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    // The extra arguments are the project manager version and the
                                    // tag's completion flag. This is the only case that passes
                                    // completion state, which lets the details screen know whether
                                    // construction has finished.
                                    clickListener.onDetailsClick("IN_CONSTRUCTION",
                                            dataBean.getProjectManagerVersion(), tag.isComplete());
                                }
                            }
                        });
                        break;
                    // Completion row with a details button that reports "BE_COMPLETED" and no
                    // extra arguments.
                    case "BE_COMPLETED":
                        holder.titleView.setText("项目竣工");
                        holder.titleView.setTextColor(accentColor);

                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 发起");

                        holder.buttonLayout.setVisibility(View.VISIBLE);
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
                        break;
                    // Informational change request with no reason line, unlike CHANGE_DESIGNER
                    // below.
                    case "APPLY_CHANGE_DESIGNER":
                        holder.titleView.setText("设计师变更");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 申请更换");
                        break;
                    // These three types set nothing after the reset, so their rows show only the
                    // previous title text, the time, the icon and empty content.
                    case "APPLY_FLY_DEAL":
                        break;
                    case "APPLY_CHANGE_PROJECTMANAGER":
                        break;
                    case "FLY_DEAL":
                        break;
                    // Customer follow-up: always highlighted, and its details button reports the
                    // follow-up id.
                    case "WEBLOG":
                        holder.titleView.setText("客户跟进");
                        holder.titleView.setTextColor(accentColor);

                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 跟进");

                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.detailsButton.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.detailsButton.setText("详情");
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    // getWebLogId() is a String parsed to int when the button is
                                    // clicked, not when the row is bound. A value such as "42" is
                                    // delivered as the Integer 42, and a non-numeric value throws
                                    // NumberFormatException inside the click.
                                    clickListener.onDetailsClick("WEBLOG",
                                            Integer.parseInt(dataBean.getWebLogId()));
                                }
                            }
                        });
                        break;
                    // Node acceptance row with a details button that reports "ACCEPTANCE" and no
                    // extra arguments.
                    case "ACCEPTANCE":
                        holder.titleView.setText("节点验收");
                        holder.titleView.setTextColor(accentColor);

                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 发起");

                        holder.buttonLayout.setVisibility(View.VISIBLE);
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
                        break;
                    // Customer complaint. The case label is spelled COMLAINT and must match the
                    // server's tag string exactly as written.
                    case "COMLAINT":
                        // Overrides the icon chosen for this position. This does not leak into
                        // recycled rows, because getView sets tagIcon again at the start of every
                        // bind.
                        holder.tagIcon.setImageResource(R.drawable.hongdian);
                        holder.titleView.setText("客户投诉");
                        holder.contentView.append(" [ 客户 ");

                        // Builds the name span inline instead of calling appendPersonInfo, because
                        // the complainant is shown only as "客户 name", with no department or
                        // position.
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(blackColor);
                        // The name is not checked for emptiness here, unlike the helpers, so it
                        // relies on getName() returning a string.
                        SpannableString ss = new SpannableString(dataBean.getName());
                        ss.setSpan(blackSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.contentView.append(ss);

                        holder.contentView.append(" ] 发起投诉意见");

                        // Access here depends on the user's department type from AuthManager, not
                        // on the tag's to-do user. Every customer-service user sees the
                        // highlighted title and details button, whatever the tag's completion
                        // state.
                        if ("CUSTOMER_SERVICE".equals(AuthManager.getDepartmenttype(context))) {
                            holder.titleView.setTextColor(accentColor);

                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.detailsButton.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);
                            holder.detailsButton.setText("详情");
                            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        // Reports the complaint id as the single extra argument.
                                        clickListener.onDetailsClick("COMLAINT", dataBean.getComplaintId());
                                    }
                                }
                            });
                        }

                        break;
                    // Informational record of a customer data update.
                    case "CUSTOMER_UPDATE":
                        holder.titleView.setText("客户资料更新");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更新了客户资料");
                        break;
                    // Main-material order. As in WAIT_SETUP_SCHEDULE, middleLine is shown to
                    // everyone while the 申请审核 (request review) button is gated.
                    case "ORDER_PRINCIPAL_APPLY":
                        holder.titleView.setText("主材管理");
                        holder.middleLine.setVisibility(View.VISIBLE);
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 订购主材");

                        // The long button appears only for the to-do user on an incomplete tag and
                        // reports "ORDER_PRINCIPAL_APPLY".
                        if (currentUserId == tag.getTagNeedTodoUserId() && !tag.isComplete()) {
                            holder.titleView.setTextColor(accentColor);
                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setVisibility(View.VISIBLE);
                            holder.rightButtonLong.setText("申请审核");
                            holder.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onActionClick("ORDER_PRINCIPAL_APPLY");
                                    }
                                }
                            });
                        }
                        break;
                    // Informational: the main-material review passed.
                    case "PRINCIPAL_AUDIT": {
                        holder.titleView.setText("主材管理");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 审核通过");

                        break;
                    }
                    // Failed review, with the failure reason shown.
                    case "DEFEATED_PRINCIPAL_AUDIT":
                        holder.titleView.setText("主材管理");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 审核失败");

                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("失败原因:" + dataBean.getReason());
                        break;
                    // Refused review, with the refusal reason shown.
                    case "REFUSE_PRINCIPAL_AUDIT":
                        holder.titleView.setText("主材管理");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 拒绝审核");

                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("拒绝原因:" + dataBean.getReason());
                        break;
                    // Pending main-material review. The bracket names the distribution person, not
                    // the actor. When actionable, left (拒绝审核) and right (主材审核) both report
                    // "WAIT_PRINCIPAL_AUDIT".
                    case "WAIT_PRINCIPAL_AUDIT": {
                        holder.titleView.setText("主材管理");
                        holder.contentView.append("待 [ ");
                        appendDistributionPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 审核");

                        // The reviewer must be the to-do user and the tag must be incomplete for
                        // the buttons to show.
                        if (!tag.isComplete() && currentUserId == tag.getTagNeedTodoUserId()) {
                            holder.titleView.setTextColor(accentColor);

                            holder.buttonLayout.setVisibility(View.VISIBLE);
                            holder.middleLine.setVisibility(View.VISIBLE);

                            holder.leftButton.setVisibility(View.VISIBLE);
                            holder.leftButton.setText("拒绝审核");

                            holder.rightButton.setVisibility(View.VISIBLE);
                            holder.rightButton.setText("主材审核");

                            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        // Approving maps to onSureClick and refusing to
                                        // onCancelClick, matching the other two-button rows.
                                        clickListener.onSureClick("WAIT_PRINCIPAL_AUDIT");
                                    }
                                }
                            });

                            holder.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onCancelClick("WAIT_PRINCIPAL_AUDIT");
                                    }
                                }
                            });
                        }
                        break;
                    }


                    // Informational auxiliary-material order row.
                    case "CREATE_ASSIST_METERIAL_ORDER": {
                        holder.titleView.setText("辅材管理");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 订购辅材");
                        break;
                    }
                    // Designer change request, with the change reason shown below.
                    case "CHANGE_DESIGNER":
                        holder.titleView.setText("设计师更换");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 申请更换");

                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("更换理由:" + dataBean.getReason());
                        break;
                    // A completed designer change: actor, then the new designer from the getTo*
                    // getters, then the reason.
                    case "CHANGE_DESIGNER_NEW":
                        holder.titleView.setText("更换设计师");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更换设计师为 [ ");
                        // The second person comes from the getTo* fields. The same helper serves
                        // all of the "更换…为" cases below.
                        appendToPersonInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("理由:" + dataBean.getReason());
                        break;
                    // Same pattern as CHANGE_DESIGNER_NEW for a new project manager.
                    case "CHANGE_PROJECT_MANAGER_NEW":
                        holder.titleView.setText("更换项目经理");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更换项目经理为 [ ");
                        appendToPersonInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("理由:" + dataBean.getReason());
                        break;

                    // Same pattern for a new assistant designer.
                    case "CHANGE_ASSISTANT_DESIGNER":
                        holder.titleView.setText("更换辅助设计师");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更换辅助设计师为 [ ");
                        appendToPersonInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("理由:" + dataBean.getReason());
                        break;
                    // Same pattern for a new clerk.
                    case "CHANGE_CLERK":
                        holder.titleView.setText("更换业务员");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更换业务员为 [ ");
                        appendToPersonInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("理由:" + dataBean.getReason());
                        break;
                    // Same pattern for a new customer-service commissioner.
                    case "CHANGE_CUSTOMER_SERVICE_COMMISSIONER":
                        holder.titleView.setText("更换客服专员");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更换客服专员为 [ ");
                        appendToPersonInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("理由:" + dataBean.getReason());
                        break;
                    // Same pattern for a new squad leader.
                    case "CHANGE_SQUADLEADER":
                        holder.titleView.setText("更换班长");
                        holder.contentView.append(" [ ");
                        appendPersonInfo(holder, dataBean);
                        holder.contentView.append(" ] 更换班长为 [ ");
                        appendToPersonInfo(holder, dataBean);
                        holder.contentView.append(" ]");
                        holder.reasonView.setVisibility(View.VISIBLE);
                        holder.reasonView.setText("理由:" + dataBean.getReason());
                        break;

                }
            }
        }

        // The recycled or inflated view is returned in every path, including a null tag or null
        // data, where it keeps whatever the earlier steps left on it.
        return convertView;
    }

    /**
     * Replaces any earlier listener. Handlers read the field when clicked, so rows bound earlier
     * also use the new listener.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list itself and redraws. Later changes to that list appear only after
     * another notifyDataSetChanged, for example by calling this again.
     */
    public void setDatas(List<CompleteProjectTagBean> tagList) {
        this.tagList = tagList;
        notifyDataSetChanged();
    }

    /**
     * Click callbacks keyed by tag-type strings. Two-button rows use onSureClick for the right
     * button and onCancelClick for the left, single long buttons use onActionClick, and details
     * buttons use onDetailsClick.
     */
    public interface OnItemClickListener {
        void onSureClick(String type);

        /**
         * The varargs differ by type: DESIGNING passes the position; SETUPED_SCHEDULE and
         * UPDATE_SCHEDULE pass version and name; IN_CONSTRUCTION passes version and completion;
         * WEBLOG passes the parsed id; COMLAINT passes the complaint id; BE_COMPLETED and
         * ACCEPTANCE pass nothing.
         */
        void onDetailsClick(String type, Object... args);

        void onCancelClick(String type);

        void onActionClick(String taskTagType);
    }

    /**
     * Cache of one row's child views, created once per inflated view and kept in its tag. The
     * fields are package-private so getView and the bind helpers can write them directly.
     */
    static class ViewHolder2 {
        ImageView tagIcon;
        View topLine;
        View bottomLine;
        RelativeLayout itemLayout;
        TextView contentView;
        TextView titleView;
        TextView timeView;
        TextView leftButton;
        TextView rightButton;
        View middleLine;
        TextView detailsButton;
        TextView rightButtonLong;
        TextView reasonView;
        /**
         * Container for leftButton, rightButton, rightButtonLong and detailsButton. Branches that
         * show any of them must make this visible too, since the reset hides it.
         */
        View buttonLayout;
    }
}
