/*
 * Renders a project's negotiation history as a vertical timeline of rows. setData stores a
 * ProjectDetailsBean and its before-tag list, and getView turns each TagList entry into a row. A
 * switch on the entry's tag type picks the row's title, content line, optional reason and buttons.
 * Content is built by appending plain text and a colored name span through the append helpers,
 * which all read the textColor field that getView sets for the row first. Action buttons show only
 * when the user id read in the constructor matches the person a step waits on and the step is
 * incomplete; taps go to the OnItemClickListener with the row position and tag type.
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
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.TagList;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 洽谈流程
 */

public class NegotiationDetailsAdapter extends BaseAdapter {

    /**
     * Timeline entries taken from the project's before-tag list in setData, and null until then.
     * Index 0 is drawn as the current step and every later index as a done step, so the list's
     * order decides which entry gets the current icon.
     */
    private List<TagList> tagList;
    private Context context;
    /**
     * Project the timeline belongs to, set together with tagList in setData. getCount is zero
     * while tagList is null, so getView never runs before this is set. The reads in
     * bindApplyButtons, the APPLY_FLY_DEAL case and checkDepositThenAction rely on that, because
     * they have no null check of their own.
     */
    private ProjectDetailsBean projectDetails;
    /**
     * Logged-in user id used to decide whether action buttons appear. Most cases compare it with
     * the step's to-do user; WAIT_APPLY_DESIGNER compares it with the project's input person and
     * APPLY_FLY_DEAL with the regional vice president.
     */
    private int currentUserId;
    /**
     * Receiver of every button tap. It may be null: each tap handler and each isCanAddJournal
     * report checks it first and does nothing when it is absent.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Color of the name span that every append helper adds. getView resets it to color3b3b3b for
     * each row and switches it to gray99 when isFlyDeal or isClosed is true. The helpers must
     * therefore run after that step in getView; the constructor value only matters before the
     * first row binds.
     */
    private int textColor;
    /**
     * Title color for the rows that carry a details button (DESIGNING, WAIT_SETUP_SCHEDULE,
     * WEBLOG). It is applied after the gray step, so these titles keep this color even in a
     * project where isFlyDeal or isClosed is true, while the rest of the row turns gray.
     */
    private final int highlightColor;

    /**
     * The highlight color and the current user id are read once. A later change of logged-in user
     * is not seen by this adapter.
     */
    public NegotiationDetailsAdapter(Context context) {
        this.context = context;
        textColor = context.getResources().getColor(R.color.color3b3b3b);
        highlightColor = context.getResources().getColor(R.color.app_style_color);
        currentUserId = AuthManager.getUid(this.context);
    }

    /**
     * Zero until setData supplies a list, so the view draws no rows before then. After that the
     * row count equals the list size, and null entries are counted too.
     */
    @Override
    public int getCount() {
        if (tagList == null) {
            return 0;
        }
        return tagList.size();
    }

    /**
     * Returns the boxed position rather than the TagList entry, the same value getItemId gives.
     * Code that needs the entry has to index the project's list itself.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the view-holder pattern: views are looked up once per inflated row, then every field is
     * rebound on each call. Click listeners are created again on each bind and capture this call's
     * position and tag type. A tap on a reused row therefore reports the step the row shows now,
     * not the one it showed before recycling.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder2 = null;
        // A null convertView means there is no row to recycle. A new layout is inflated with
        // attachToRoot false, since the list attaches it, and its child views are cached in a
        // holder stored as the view's tag.
        if (null == convertView) {
            holder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.negotiation_details_normal_item, parent, false);
            holder2.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder2.topLine = convertView.findViewById(R.id.top_line);
            holder2.tagIcon = (ImageView) convertView.findViewById(R.id.tag);
            holder2.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder2.itemContent = (TextView) convertView.findViewById(R.id.item_content);
            holder2.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder2.itemTime = (TextView) convertView.findViewById(R.id.item_time);
            holder2.middleLine = convertView.findViewById(R.id.middle_line);
            holder2.leftButton = (TextView) convertView.findViewById(R.id.left_button);
            holder2.rightButton = (TextView) convertView.findViewById(R.id.right_button);
            holder2.detailsButton = (TextView) convertView.findViewById(R.id.details_button);
            holder2.rightButtonLong = (TextView) convertView.findViewById(R.id.right_button_long);
            holder2.itemReason = (TextView) convertView.findViewById(R.id.item_reason);
            holder2.buttonLayout = convertView.findViewById(R.id.button_layout);
            holder2.refuseButton = (TextView) convertView.findViewById(R.id.refuse_button);
            // The layout's own text colors are captured here, before any bind changes them. The
            // reset further down uses them to undo gray left on this view by an earlier bind of a
            // gray project.
            holder2.contentColor = holder2.itemContent.getCurrentTextColor();
            holder2.reasonColor = holder2.itemReason.getCurrentTextColor();
            holder2.timeColor = holder2.itemTime.getCurrentTextColor();
            convertView.setTag(holder2);
        } else {
            // A recycled row already carries its holder from the inflation branch. Until the reset
            // below runs, it still shows the previous step's texts, colors and buttons.
            holder2 = (ViewHolder2) convertView.getTag();

        }
        // This local shadows the tagList field, so the first-row and last-row checks go through
        // this.tagList to reach the whole list.
        final TagList tagList = this.tagList.get(position);

        if (tagList != null) {

            // For a list of three, row 0 gets the current icon and an invisible top line, and row
            // 1 gets the done icon with both lines. Row 2 gets the done icon with its bottom line
            // gone. INVISIBLE keeps the line's space in the layout, while GONE removes it.
            if (position == 0) {
                holder2.tagIcon.setImageResource(R.drawable.current);
                holder2.topLine.setVisibility(View.INVISIBLE);
            } else {
                holder2.tagIcon.setImageResource(R.drawable.done);
                holder2.topLine.setVisibility(View.VISIBLE);
            }
            // With a single entry, row 0 is both first and last, so it shows neither a top line
            // nor a bottom line.
            if (position == this.tagList.size() - 1) {
                holder2.bottomLine.setVisibility(View.GONE);
            } else {
                holder2.bottomLine.setVisibility(View.VISIBLE);
            }
            final String tagType = tagList.getTagType();
            // The time is bound before the data check, so a row whose data is null still shows
            // this entry's own time.
            holder2.itemTime.setText(TimeUtils.timeFormatData(tagList.getCreateTime(), TimeUtils.FORMAT_YMD_HM));
            final CompleteProjectDataBean data = tagList.getData();

            // Everything below, including the reset, runs only when the entry has data. Otherwise
            // the title, content, reason and buttons keep whatever the reused view last showed.
            if (data != null) {
                // Rows are reused, so every optional view is hidden before the switch, and each
                // case turns on only what it needs. A new case that shows a view must rely on this
                // reset rather than hiding views itself. itemTitle is cleared too, so empty cases
                // and unknown tag types show an empty title with empty content.
                holder2.itemReason.setVisibility(View.GONE);
                holder2.detailsButton.setVisibility(View.GONE);

                holder2.middleLine.setVisibility(View.GONE);
                holder2.rightButtonLong.setVisibility(View.GONE);
                holder2.rightButton.setVisibility(View.GONE);
                holder2.leftButton.setVisibility(View.GONE);
                holder2.refuseButton.setVisibility(View.GONE);

                // itemContent is filled only by append calls below, so it must be emptied first.
                // Without this, a reused row would keep the previous step's text in front of the
                // new text.
                holder2.itemContent.setText("");
                holder2.itemTitle.setText("");
                // Reset on each row so the append helpers start from the normal name color. The
                // block below may switch it to gray for the whole row.
                textColor = context.getResources().getColor(R.color.color3b3b3b);
                holder2.itemTitle.setTextColor(textColor);
                // Restoring the colors captured at inflation undoes gray left from an earlier bind
                // of this view, including one for a different project after setData.
                holder2.itemContent.setTextColor(holder2.contentColor);
                holder2.itemReason.setTextColor(holder2.reasonColor);
                holder2.itemTime.setTextColor(holder2.timeColor);
                holder2.buttonLayout.setVisibility(View.GONE);
                // When the project's isFlyDeal or isClosed is true, all four texts in the row turn
                // gray99, and so do the name spans, through textColor. Because projectDetails is
                // shared, every row of such a project is gray; only the highlighted titles of the
                // detail rows differ.
                if(projectDetails != null && (projectDetails.isFlyDeal() || projectDetails.isClosed())){
                    int gray = context.getResources().getColor(R.color.gray99);
                    textColor = context.getResources().getColor(R.color.gray99);
                    holder2.itemTitle.setTextColor(gray);
                    holder2.itemContent.setTextColor(gray);
                    holder2.itemReason.setTextColor(gray);
                    holder2.itemTime.setTextColor(gray);
                }
                switch (tagType) {

                    // Content is built as literal brackets around a person. With department "D",
                    // position "P" and name "N" the text is " [ D·P N ] 录入", and only N carries
                    // the span color.
                    case "NEW_PROJECT":
                        holder2.itemTitle.setText("客户录入");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 录入");
                        break;

                    case "SIGN_OTHER_CLOSED":
                        holder2.itemTitle.setText("项目关闭");
                        holder2.itemContent.append("该项目因有人签单而关闭");
                        break;

                    // Besides the text, this case lets the project's input person request a
                    // designer through bindApplyButtons. Unlike the assignment cases below, the
                    // step's to-do user is not consulted here.
                    case "WAIT_APPLY_DESIGNER":
                        holder2.itemTitle.setText("等待申请设计师");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请设计师");
                        bindApplyButtons(position, holder2, tagType, tagList);
                        break;

                    case "APPLY_DESIGNER":
                        holder2.itemTitle.setText("申请设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请设计师");
                        break;

                    // Four assignment variants share this text and differ only in their buttons.
                    // Here the left "跨区域分配" button goes to onCancelClick and the right "本区域分配"
                    // button to onSureClick. The refuse button "拒绝分配" goes to onRefuseClick.
                    case "WAIT_DISTRIBUTION_DESIGNER":
                        holder2.itemTitle.setText("设计师分配");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配设计师");
                        // Buttons show only when the logged-in user is the one this step waits on
                        // and the step is not complete. Anyone else, or a completed step, gets the
                        // whole button area hidden.
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.VISIBLE);
                            holder2.leftButton.setText("跨区域分配");
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("本区域分配");
                            if (tagType.equals("WAIT_DISTRIBUTION_DESIGNER")) {
                                holder2.refuseButton.setVisibility(View.VISIBLE);
                                holder2.refuseButton.setText("拒绝分配");
                            } else {
                                holder2.refuseButton.setVisibility(View.INVISIBLE);
                            }
                            // position and tagType are captured by the anonymous listeners, which
                            // Java allows because both are final. The same holds in every case
                            // below.
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onSureClick(position, tagType);
                                    }
                                }
                            });
                            holder2.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onCancelClick(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onRefuseClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            // hideActionButtons hides the button area and the three small buttons.
                            // rightButtonLong and detailsButton were already hidden by the reset.
                            hideActionButtons(holder2);
                        }
                        break;

                    // Same text and the same three buttons as WAIT_DISTRIBUTION_DESIGNER, with the
                    // same callbacks. The refuse button is shown here without any extra test.
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        holder2.itemTitle.setText("设计师分配");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.VISIBLE);
                            holder2.leftButton.setText("跨区域分配");
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("本区域分配");
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            holder2.refuseButton.setText("拒绝分配");
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onSureClick(position, tagType);
                                    }
                                }
                            });
                            holder2.leftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onCancelClick(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onRefuseClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;

                    // In both CANNOT_REFUSE variants the left button is INVISIBLE, which keeps its
                    // space, and the refuse slot carries the "跨区域分配" label instead. A cross-region
                    // tap still arrives as onCancelClick, and these rows never fire onRefuseClick.
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        holder2.itemTitle.setText("设计师分配");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("本区域分配");
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            // Only the label changes; the listener set below sends onCancelClick,
                            // not onRefuseClick.
                            holder2.refuseButton.setText("跨区域分配");
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onSureClick(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onCancelClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;
                    // Identical in text, buttons and callbacks to
                    // WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE.
                    case "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        holder2.itemTitle.setText("设计师分配");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("本区域分配");
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            holder2.refuseButton.setText("跨区域分配");
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onSureClick(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onCancelClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;

                    // The cross-region variants put a single "分配设计师" button on the right, reported
                    // as onActionClick. The two REFUSED variants phrase the text as "待 [
                    // distribution person ] …" through appendDistributionPerson. The other two
                    // name the primary person first, then the distribution person.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE":
                        holder2.itemTitle.setText("待跨区域分配设计师");
                        holder2.itemContent.append("待");
                        holder2.itemContent.append(" [ ");
                        appendDistributionPerson(holder2, data);
                        holder2.itemContent.append(" ] 跨区域分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("分配设计师");
                            // The CANNOT_REFUSE variants hide the refuse button with INVISIBLE,
                            // which keeps its slot's width in the button bar. The variants without
                            // CANNOT_REFUSE show it as "拒绝分配".
                            holder2.refuseButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onActionClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;

                    // Example: primary department "A" with no position and name "X", and
                    // distribution department "B", position "P", name "Y". The text is " [ A X ]
                    // 申请 [ B·P Y ] 跨区域分配设计师".
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE":
                        holder2.itemTitle.setText("待跨区域分配设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请");
                        holder2.itemContent.append(" [ ");
                        appendDistributionPerson(holder2, data);
                        holder2.itemContent.append(" ] 跨区域分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("分配设计师");
                            holder2.refuseButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onActionClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;
                    // Same text as the REFUSED_AND_CANNOT_REFUSE case. The refuse button is shown
                    // here and reported as onRefuseClick.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED":
                        holder2.itemTitle.setText("待跨区域分配设计师");
                        holder2.itemContent.append("待");
                        holder2.itemContent.append(" [ ");
                        appendDistributionPerson(holder2, data);
                        holder2.itemContent.append(" ] 跨区域分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {

                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("分配设计师");
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            holder2.refuseButton.setText("拒绝分配");
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onActionClick(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onRefuseClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;

                    // Same text as WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE. It
                    // adds the refuse button, reported as onRefuseClick.
                    case "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        holder2.itemTitle.setText("待跨区域分配设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请");
                        holder2.itemContent.append(" [ ");
                        appendDistributionPerson(holder2, data);
                        holder2.itemContent.append(" ] 跨区域分配设计师");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("分配设计师");
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            holder2.refuseButton.setText("拒绝分配");
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onActionClick(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onRefuseClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;


                    // Status rows like this one show a title and text only. The reset has already
                    // hidden every button, so nothing more is needed.
                    case "SELECTING_DESIGNER":
                        holder2.itemTitle.setText("分配设计师中");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 正在分配设计师");
                        break;

                    // Names two people: the primary person who assigned, and the designer read
                    // from the designer fields. Example: " [ D·P N ] 分配 [ E M ]" when the designer
                    // has no position.
                    case "SELECTED_DESIGNER":
                        holder2.itemTitle.setText("选择设计师完成");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配 [ ");
                        appendDesignerPerson(holder2, data);
                        holder2.itemContent.append(" ]");
                        break;

                    // Cases with a reason make itemReason visible and put a label in front of the
                    // bean's reason text. The reset hides itemReason again for the next bind, so
                    // only these cases show it.
                    case "CHANGE_DESIGNER":
                        holder2.itemTitle.setText("更换设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请更换设计师");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("更换理由:" + data.getReason());
                        break;

                    case "REFUSE_DISTRIBUTION_DESIGNER":
                        holder2.itemTitle.setText("拒绝分配设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 拒绝分配设计师");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("拒绝理由:" + data.getReason());
                        break;

                    case "REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER":
                        holder2.itemTitle.setText("拒绝跨区域分配设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 拒绝跨区域分配设计师");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("拒绝理由:" + data.getReason());
                        break;

                    // Shows "确认", reported as onSureClick, and "拒绝", reported as onCancelClick. It
                    // also tells the listener whether a journal may be added: false when the
                    // current user must still confirm this step, true otherwise. The report fires
                    // during binding, so the listener may get it again each time the row is
                    // redrawn. Only rows of this type send it.
                    case "WAIT_DESIGNER_CONFIRM":
                        holder2.itemTitle.setText("待设计师确认");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 确认");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            holder2.refuseButton.setText("拒绝");
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("确认");
                            if (itemClickListener != null) {
                                itemClickListener.isCanAddJournal(false);
                            }
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onSureClick(position, tagType);
                                    }
                                }
                            });
                            // The button labeled "拒绝" reports onCancelClick, not onRefuseClick;
                            // the receiver tells it apart by the tag type.
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onCancelClick(position, tagType);
                                    }
                                }
                            });
                        }else {
                            if (itemClickListener != null) {
                                itemClickListener.isCanAddJournal(true);
                            }
                            hideActionButtons(holder2);
                        }
                        break;

                    case "DESIGNER_REFUSED":
                        holder2.itemTitle.setText("设计师拒绝");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 拒绝接单");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("拒绝理由:" + data.getReason());
                        break;

                    case "DESIGNER_CONFIRM":
                        holder2.itemTitle.setText("设计师确认接单");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 确认接单");
                        break;

                    // The target person comes from the manager fields. "签订合同" goes through
                    // checkDepositThenAction before any onActionClick, while "拒绝签订" goes straight
                    // to onRefuseClick.
                    case "APPLY_SIGN_CONTRACT":
                        holder2.itemTitle.setText("合同申请");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请 [ ");
                        // appendManagerPerson catches any exception. If it fails partway, the text
                        // keeps whatever it appended, and the closing " ] 签订合同" still follows.
                        appendManagerPerson(holder2, data);
                        holder2.itemContent.append(" ] 签订合同");
                        if (currentUserId == tagList.getTagNeedTodoUserId() && !tagList.isComplete()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.leftButton.setVisibility(View.INVISIBLE);
                            holder2.rightButton.setVisibility(View.VISIBLE);
                            holder2.rightButton.setText("签订合同");
                            holder2.refuseButton.setVisibility(View.VISIBLE);
                            holder2.refuseButton.setText("拒绝签订");
                            holder2.rightButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        // The tap only starts a server request. onActionClick
                                        // arrives later from the request's callback, and only when
                                        // the server returns a non-null body.
                                        checkDepositThenAction(position, tagType);
                                    }
                                }
                            });
                            holder2.refuseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onRefuseClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            hideActionButtons(holder2);
                        }
                        break;

                    case "SIGN_CONTRACT":
                        holder2.itemTitle.setText("合同签订");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 签订合同");
                        break;

                    case "REFUSE_SIGN_CONTRACT_APPLY":
                        holder2.itemTitle.setText("拒绝签订合同申请");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 拒绝签订合同");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("拒绝理由:" + data.getReason());
                        break;

                    // Detail rows (this one, WAIT_SETUP_SCHEDULE and WEBLOG) show one details
                    // button to every viewer, with no user or completion test, and report taps as
                    // onDetailsClick. The highlighted title is set after the gray block, so it
                    // stays highlighted in a closed project.
                    case "DESIGNING":
                        holder2.itemTitle.setText("设计进度");
                        holder2.itemTitle.setTextColor(highlightColor);
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 设计");
                        holder2.detailsButton.setVisibility(View.VISIBLE);
                        holder2.middleLine.setVisibility(View.VISIBLE);
                        holder2.buttonLayout.setVisibility(View.VISIBLE);
                        holder2.detailsButton.setText("设计详情");

                        holder2.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onDetailsClick(position, tagType);
                                }
                            }
                        });
                        break;

                    case "ADD_DESIGN_SCHEME_PHASE":
                        break;

                    case "WAIT_RECOMMEND_PROJECT_MANAGER":
                        holder2.itemTitle.setText("项目经理推荐");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 推荐");
                        break;

                    case "RECOMMEND_PROJECT_MANAGER":
                        holder2.itemTitle.setText("项目经理推荐");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        // getNum is concatenated as a string: with 3, the text ends " ] 推荐3位项目经理".
                        holder2.itemContent.append(" ] 推荐" + data.getNum() + "位项目经理");
                        break;

                    case "WAIT_SELECT_PROJECT_MANAGER":
                        holder2.itemTitle.setText("项目经理推荐");
                        holder2.itemContent.append("待 [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 选择");
                        break;

                    case "SELECT_PROJECT_MANAGER":
                        holder2.itemTitle.setText("项目经理分配");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配 [ ");
                        appendProjectManagerPerson(holder2, data);
                        holder2.itemContent.append(" ]");
                        break;

                    case "PROJECT_MANAGER_CONFIRM":
                        holder2.itemTitle.setText("项目经理确认");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 确认接单");
                        break;

                    case "PROJECT_MANAGER_CONFIRM_REFUSED":
                        holder2.itemTitle.setText("项目经理确认");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 拒绝接单");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("拒绝理由:" + data.getReason());
                        break;

                    case "WAIT_SETUP_SCHEDULE":
                        holder2.itemTitle.setText("施工计划表");
                        holder2.itemTitle.setTextColor(highlightColor);
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 填写");
                        holder2.detailsButton.setVisibility(View.VISIBLE);
                        holder2.middleLine.setVisibility(View.VISIBLE);
                        holder2.buttonLayout.setVisibility(View.VISIBLE);
                        holder2.detailsButton.setText("计划详情");
                        holder2.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onDetailsClick(position, tagType);
                                }
                            }
                        });
                        break;

                    case "UPDATE_SCHEDULE":
                        break;

                    case "IN_CONSTRUCTION":
                        break;

                    case "BE_COMPLETED":
                        holder2.itemTitle.setText("项目竣工");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 确认");
                        break;

                    // Lists the engineering manager, the supervision person and the
                    // customer-service commissioner, each from their own bean fields and joined by
                    // "、". No primary person is shown in this case.
                    case "SELECTED_STAFF":
                        holder2.itemTitle.setText("工程派单确认");
                        holder2.itemContent.append(" [ ");
                        appendEngineeringPerson(holder2, data);
                        holder2.itemContent.append(" ] 、[");
                        appendSupervisorPerson(holder2, data);
                        holder2.itemContent.append(" ] 、[");
                        appendCommissionerPerson(holder2, data);
                        holder2.itemContent.append(" ] 确认接单");
                        break;

                    // Names the same three staff as SELECTED_STAFF, with the primary person who
                    // assigned them in front.
                    case "SELECT_STAFF":
                        holder2.itemTitle.setText("工程派单");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 分配项目人员:[ ");
                        appendEngineeringPerson(holder2, data);
                        holder2.itemContent.append(" ] 、[");
                        appendSupervisorPerson(holder2, data);
                        holder2.itemContent.append(" ] 、[");
                        appendCommissionerPerson(holder2, data);
                        holder2.itemContent.append(" ]");
                        break;

                    case "APPLY_CHANGE_DESIGNER":
                        break;

                    case "APPLY_CHANGE_PROJECTMANAGER":
                        break;

                    // The new designer comes from appendRecipient, which skips empty parts. With
                    // only a department "D" and a name "N" set, the second bracket reads "[ D N
                    // ]".
                    case "CHANGE_DESIGNER_NEW":
                        holder2.itemTitle.setText("更换设计师");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 更换设计师为 [ ");
                        appendRecipient(holder2, data);
                        holder2.itemContent.append(" ]");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("理由:" + data.getReason());
                        break;

                    // The reason line is set before the content text. The order does not matter,
                    // because they are separate views.
                    case "APPLY_FLY_DEAL":
                        holder2.itemTitle.setText("申请飞单");
                        holder2.itemContent.append(" [ ");
                        holder2.itemReason.setVisibility(View.VISIBLE);
                        holder2.itemReason.setText("飞单理由:" + data.getReason());
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 申请飞单");

                        // Only the project's regional vice president sees "同意飞单", and only while
                        // all of these hold: this step is incomplete, isHasApplyFlyDeal is true,
                        // and isFlyDeal and isClosed are both false. The tap is reported as
                        // onActionClick.
                        if (currentUserId == projectDetails.getRegionalVicePresidentUserId() && !tagList.isComplete()
                                && projectDetails.isHasApplyFlyDeal() && !projectDetails.isFlyDeal() && !projectDetails.isClosed()) {
                            holder2.buttonLayout.setVisibility(View.VISIBLE);
                            holder2.middleLine.setVisibility(View.VISIBLE);
                            holder2.rightButtonLong.setVisibility(View.VISIBLE);
                            holder2.rightButtonLong.setText("同意飞单");
                            holder2.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onActionClick(position, tagType);
                                    }
                                }
                            });
                        } else {
                            // Hides again what the reset already hid. leftButton, rightButton and
                            // refuseButton also stay hidden from the reset.
                            holder2.buttonLayout.setVisibility(View.GONE);
                            holder2.middleLine.setVisibility(View.GONE);
                            holder2.rightButtonLong.setVisibility(View.GONE);

                        }
                        break;

                    case "FLY_DEAL":

                        holder2.itemTitle.setText("飞单");
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 同意飞单");
                        break;

                    case "ACCEPTANCE":
                        break;

                    // Follows the DESIGNING detail-row pattern with its own labels. The title is
                    // highlighted and the details button is shown to every viewer.
                    case "WEBLOG":
                        holder2.itemTitle.setText("客户跟进");
                        holder2.itemTitle.setTextColor(highlightColor);
                        holder2.itemContent.append(" [ ");
                        appendPrimaryPerson(holder2, data);
                        holder2.itemContent.append(" ] 跟进");
                        holder2.detailsButton.setVisibility(View.VISIBLE);
                        holder2.middleLine.setVisibility(View.VISIBLE);
                        holder2.buttonLayout.setVisibility(View.VISIBLE);
                        holder2.detailsButton.setText("跟进详情");
                        holder2.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onDetailsClick(position, tagType);
                                }
                            }
                        });
                        break;

                }
            }
        }


        // Returns the recycled or newly inflated view, carrying whatever state the binding above
        // left on it.
        return convertView;
    }

    /**
     * 隐藏操作按钮区域
     */
    private void hideActionButtons(ViewHolder2 holder2) {
        // Hides only the views the to-do cases can show. rightButtonLong and detailsButton are
        // left to the reset, since none of this method's callers shows them.
        holder2.buttonLayout.setVisibility(View.GONE);
        holder2.middleLine.setVisibility(View.GONE);
        holder2.leftButton.setVisibility(View.GONE);
        holder2.rightButton.setVisibility(View.GONE);
        holder2.refuseButton.setVisibility(View.GONE);
    }

    /**
     * 录入人可申请设计师
     */
    private void bindApplyButtons(final int position, final ViewHolder2 holder2, final String tagType, TagList tagList) {
        // Tests the project's input person, not the step's to-do user. Only the user whose id
        // equals getInputPersonnelId gets the long "申请设计师" button, and only while this step is
        // incomplete; the tap is reported as onActionClick.
        if (currentUserId == this.projectDetails.getInputPersonnelId() && !tagList.isComplete()) {//申请设计师
            holder2.buttonLayout.setVisibility(View.VISIBLE);
            holder2.middleLine.setVisibility(View.VISIBLE);
            holder2.rightButtonLong.setVisibility(View.VISIBLE);
            holder2.rightButtonLong.setText("申请设计师");
            holder2.rightButtonLong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onActionClick(position, tagType);
                    }
                }
            });
        } else {
            holder2.buttonLayout.setVisibility(View.GONE);
            holder2.middleLine.setVisibility(View.GONE);
            holder2.rightButtonLong.setVisibility(View.GONE);
        }
    }

    /**
     * 合同签订申请  先检查是否交定金
     */
    private void checkDepositThenAction(final int position, final String tagType){
        // Asks the server whether the project's deposit is in place. The request runs on the io
        // scheduler and its callbacks on the main thread, so the toast and the listener call
        // happen on the UI thread. The subscription is handed to the activity's addSubscription,
        // which needs the adapter's context to be a BaseActivity. Each tap sends a new request, so
        // repeated taps can lead to repeated onActionClick calls.
        Subscription subscription = AppClient.getInstance().getApiStores().validataTheDeposit(this.projectDetails.getProjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Every failure shows the same no-deposit toast; the failure's code and
                        // message are not shown.
                        Toaster.showShort(context, "未交定金，暂不能签单");
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object model) {
                       // A non-null body counts as a paid deposit and forwards onActionClick with
                       // the position and tag type captured at tap time. A null body shows the
                       // same toast as a failure.
                       if(model != null){
                           itemClickListener.onActionClick(position, tagType);
                       }else {
                           Toaster.showShort(context, "未交定金，暂不能签单");
                       }
                    }
                });
        ((BaseActivity)context).addSubscription(subscription);


    }

    /**
     * 更换后的人员
     */
    private void appendRecipient(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        // Builds "department·position name" from the to-fields, appending each part only when it
        // is not empty. The separating space is always appended, so with no fields set the result
        // is a single space.
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        String departmentName = bean.getToDepartmentName();
        if(!TextUtils.isEmpty(departmentName)){
            holder2.itemContent.append(departmentName);
        }

        if(!TextUtils.isEmpty(bean.getToPosition())){
            holder2.itemContent.append("·" + bean.getToPosition());
        }
        holder2.itemContent.append(" ");

        if (!TextUtils.isEmpty(bean.getToName())) {
            SpannableString span = new SpannableString(bean.getToName());
            span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder2.itemContent.append(span);
        }
    }

    /**
     * Primary-person text used by most cases: the department, then "·" and the position when the
     * position is not empty, then a space and the name in a span colored with textColor.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing, so text appended after the name keeps
     * the view's own color.
     */
    private void appendPrimaryPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getPosition())){
            holder2.itemContent.append(bean.getDepartmentName() + "·" + bean.getPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }

    /**
     * Same layout as appendPrimaryPerson, read from the distribution fields. It is used by the
     * cross-region cases.
     */
    private void appendDistributionPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getDistributionPosition())){
            holder2.itemContent.append(bean.getDistributionDepartmentName() + "·" + bean.getDistributionPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getDistributionDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getDistributionName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }

    /**
     * Same layout as appendPrimaryPerson, read from the designer fields. It is used by
     * SELECTED_DESIGNER.
     */
    private void appendDesignerPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getDesignerPosition())){
            holder2.itemContent.append(bean.getDesignerDepartmentName() + "·" + bean.getDesignerPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getDesignerDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getDesignerName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }

    private void appendManagerPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        // The only helper that runs its work inside try: any exception is printed and swallowed,
        // so getView goes on binding the row.
        try {
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

            if (!TextUtils.isEmpty(bean.getManagerPosition())) {
                holder2.itemContent.append(bean.getManagerDepartmentName() + "·" + bean.getManagerPosition() + " ");
            } else {
                holder2.itemContent.append(bean.getManagerDepartmentName() + " ");
            }

            SpannableString span = new SpannableString(bean.getManagerName());
            span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder2.itemContent.append(span);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same layout as appendPrimaryPerson, read from the customer-service commissioner fields. It
     * is used by both staff cases.
     */
    private void appendCommissionerPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getCustomerServiceCommissionerPosition())){
            holder2.itemContent.append(bean.getCustomerServiceCommissionerDepartmentName() + "·" + bean.getCustomerServiceCommissionerPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getCustomerServiceCommissionerDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getCustomerServiceCommissionerName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }

    /**
     * Same layout as appendPrimaryPerson, read from the engineering manager fields. It is used by
     * both staff cases.
     */
    private void appendEngineeringPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getEngineeringManagerPosition())){
            holder2.itemContent.append(bean.getEngineeringManagerDepartmentName() + "·" + bean.getEngineeringManagerPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getEngineeringManagerDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getEngineeringManagerName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }

    /**
     * Same layout as appendPrimaryPerson, read from the supervision fields. It is used by both
     * staff cases.
     */
    private void appendSupervisorPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getSupervisionPosition())){
            holder2.itemContent.append(bean.getSupervisionDepartmentName() + "·" + bean.getSupervisionPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getSupervisionDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getSupervisionName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }


    /**
     * Same layout as appendPrimaryPerson, read from the project manager fields. It is used by
     * SELECT_PROJECT_MANAGER.
     */
    private void appendProjectManagerPerson(ViewHolder2 holder2, CompleteProjectDataBean bean) {
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(textColor);

        if(!TextUtils.isEmpty(bean.getProjectManagerPosition())){
            holder2.itemContent.append(bean.getProjectManagerDepartmentName() + "·" + bean.getProjectManagerPosition() + " ");
        }else{
            holder2.itemContent.append(bean.getProjectManagerDepartmentName() + " ");
        }

        SpannableString span = new SpannableString(bean.getProjectManagerName());
        span.setSpan(yellowSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.itemContent.append(span);
    }


    /**
     * Per-row cache of view lookups, kept in the row's tag so that findViewById runs only when a
     * row is inflated.
     */
    static class ViewHolder2 {
        View topLine;
        View bottomLine;
        ImageView tagIcon;
        RelativeLayout itemLayout;
        TextView itemContent;
        TextView itemTitle;
        TextView itemTime;
        View middleLine;
        TextView leftButton;
        TextView rightButton;
        TextView rightButtonLong;
        TextView detailsButton;
        TextView itemReason;
        View buttonLayout;
        TextView refuseButton;
        /**
         * The layout's default colors for content, reason and time, read at inflation and restored
         * on each bind. The title has no such field and is reset to color3b3b3b instead.
         */
        int contentColor;
        int reasonColor;
        int timeColor;
    }

    /**
     * Taps read the field at the moment they happen, so a listener set later also receives taps on
     * rows bound earlier. isCanAddJournal reports reach only the listener present while the row
     * binds.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Stores the project and keeps the list returned by getTagObject().getBeforeTagList(). It does
     * not call notifyDataSetChanged, so the caller has to trigger the redraw after it.
     */
    public void setData(ProjectDetailsBean projectDetails) {
        this.projectDetails = projectDetails;
        this.tagList = projectDetails.getTagObject().getBeforeTagList();
    }

    /**
     * Positions passed are adapter row positions, and the tag type tells the receiver which step
     * the row showed. Callback names follow the button slot, not its label, so one callback can
     * come from buttons with different labels.
     */
    public interface OnItemClickListener {

        /**
         * Sent by the cross-region "分配设计师" button, the "申请设计师" button and "同意飞单". It is also sent
         * by "签订合同", but only after a successful deposit check.
         */
        void onActionClick(int position, String tagType);

        /**
         * Sent by the "跨区域分配" buttons of the designer-assignment cases and by the "拒绝" button of
         * WAIT_DESIGNER_CONFIRM.
         */
        void onCancelClick(int position, String tagType);

        /**
         * Sent by "本区域分配" in the designer-assignment cases and by "确认" in WAIT_DESIGNER_CONFIRM.
         */
        void onSureClick(int position, String tagType);

        /**
         * Sent by the details buttons of DESIGNING, WAIT_SETUP_SCHEDULE and WEBLOG, which every
         * viewer sees.
         */
        void onDetailsClick(int position, String tagType);

        /**
         * Sent by "拒绝分配" in the assignment and cross-region cases that show it, and by "拒绝签订" in
         * APPLY_SIGN_CONTRACT.
         */
        void onRefuseClick(int position, String tagType);

        /**
         * Called from getView while a WAIT_DESIGNER_CONFIRM row binds, not on a tap. It passes
         * false when the current user still has to confirm that step and true otherwise.
         */
        void isCanAddJournal(boolean isCan);
    }
}
