/*
 * Shows one achievement row per PersonalAchieveBean in a ListView, and a single adapter-wide
 * metric label decides which value, unit and rank each row shows. The caller sets that label with
 * setType, then supplies or replaces the list with setData, which also sets whether the type and
 * rank layouts appear. getView inflates a row only when no recycled row is offered, and keeps an
 * AchievementViewHolder in the row's tag. bindItem in that holder reads the adapter's list, type
 * and visibility flag directly. showRankImage turns the chosen metric's rank into either a medal
 * image or a text rank.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;

import java.util.List;

public class AchievementAdapter extends BaseAdapter {
    transient Activity activity;
    /**
     * Set only through setData; bindItem shows or hides the type and rank layouts of every row
     * from it, so it applies to the whole list at once, not to single items.
     */
    private boolean layoutsVisible;
    /**
     * Replaced as a whole by setData; a null list is allowed and makes getCount report zero rows.
     */
    List<PersonalAchieveBean> achievements;
    /**
     * Picks the metric every row displays; a row fills its label, value and unit only when this
     * equals one of the case labels in bindItem.
     */
    private String type;

    public AchievementAdapter(Activity act, List<PersonalAchieveBean> achievements) {
        super();
        this.activity = act;
        this.achievements = achievements;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setData has
        // supplied data.
        return achievements == null ? 0 : achievements.size();
    }

    @Override
    public PersonalAchieveBean getItem(int position) {
        return achievements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order and change when setData
        // brings a reordered list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementViewHolder holder;
        View rowView = convertView;

        // A recycled row already carries its holder in its tag, so inflation and the findViewById
        // lookups happen only for rows the ListView has never handed back.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The parent is passed so the row gets layout params from it, while attachToRoot is
            // false because the ListView adds the returned row itself.
            rowView = inflater.inflate(R.layout.achivement_item, parent, false);
            holder = new AchievementViewHolder();
            holder.findViews(rowView);
            rowView.setTag(holder);
        } else {
            holder = (AchievementViewHolder) rowView.getTag();
        }

        // A reused view whose tag holds no holder is returned as it is, without binding.
        if (holder != null) {
            holder.bindItem(position);
        }

        return rowView;
    }

    /**
     * Swaps the list and the layout flag together and then notifies, so shown rows rebind with
     * both new values. The type is not touched here, so call setType first when the metric changes
     * at the same time.
     */
    public void setData(List<PersonalAchieveBean> achievements, boolean layoutVisible) {
        this.layoutsVisible = layoutVisible;
        this.achievements = achievements;
        notifyDataSetChanged();
    }

    /**
     * Only stores the label and nothing is redrawn; rows pick it up on their next bind, such as
     * the one setData triggers.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Caches one row's views so they are looked up once per inflated row; as an inner class it
     * reads the adapter's achievements, type and layoutsVisible while binding.
     */
    class AchievementViewHolder {
        ImageView medalIcon;
        TextView gradeText;
        TextView areaText;
        TextView typeText;
        TextView numText;
        TextView nameText;
        TextView unitText;
        TextView gradeNumText;


        View rankLayout;
        View typeLayout;


        /**
         * Rows are recycled, so the fields are cleared first and then written only when their bean
         * value is non-empty.
         */
        private void bindItem(int position) {
            // With a null or empty list no bean is read, and only the layout visibility at the end
            // is applied.
            if (achievements != null && achievements.size() > 0) {
                nameText.setText("");
                areaText.setText("");
                gradeNumText.setText("");
                // Medal and text rank both start hidden; showRankImage turns one of them back on,
                // so a row with no rank for the chosen metric keeps both hidden.
                medalIcon.setVisibility(View.GONE);
                gradeText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(achievements.get(position).getTitle())) {
                    // The prefix depends on the bean type. Types other than USER and DEPT leave
                    // nameText empty.
                    if ("USER".equals(achievements.get(position).getType())) {
                        nameText.setText("职位: " + achievements.get(position).getTitle());
                    } else if ("DEPT".equals(achievements.get(position).getType())) {
                        nameText.setText("部门经理: " + achievements.get(position).getTitle());
                    }
                }
                if (!TextUtils.isEmpty(achievements.get(position).getName()))
                    areaText.setText(achievements.get(position).getName());
                // Overall rank, kept apart from the per-metric rank: for example "7" shows as NO.7
                // in gradeNumText.
                if (!TextUtils.isEmpty(achievements.get(position).getAll_rank()))
                    gradeNumText.setText("NO." + achievements.get(position).getAll_rank());

                // Each case writes the label, value and unit for one metric and passes that
                // metric's rank to showRankImage; a type matching no case leaves these three views
                // untouched.
                switch (type) {
                    case "接单合计":
                        typeText.setText("接单合计: ");
                        numText.setText("" + achievements.get(position).getReceive_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getReceive_rank())) {
                            showRankImage(achievements.get(position).getReceive_rank());
                        }
                        break;
                    case "签单金额":
                        typeText.setText("签单金额: ");
                        // A null amount is written as 0 instead of the text null.
                        numText.setText(achievements.get(position).getSignAmount_value() == null ? "0" : "" + achievements.get(position).getSignAmount_value());
                        unitText.setText("万");
                        if (!TextUtils.isEmpty(achievements.get(position).getSignAmount_rank())) {
                            String rank = achievements.get(position).getSignAmount_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "签单数量":
                        typeText.setText("签单数量: ");
                        numText.setText("" + achievements.get(position).getSign_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getSign_rank())) {
                            String rank = achievements.get(position).getSign_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "签单产值":
                        typeText.setText("签单产值: ");
                        numText.setText("" + achievements.get(position).getSignValue_value());
                        unitText.setText("万");
                        if (!TextUtils.isEmpty(achievements.get(position).getSignValue_rank())) {
                            String rank = achievements.get(position).getSignValue_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "设计费":
                        typeText.setText("设计费: ");
                        // A null fee is written as 0.00, unlike the plain 0 used for the other
                        // null-checked values.
                        numText.setText(achievements.get(position).getDesignFee_value() == null ? "0.00" : "" + achievements.get(position).getDesignFee_value());
                        unitText.setText("元");
                        if (!TextUtils.isEmpty(achievements.get(position).getDesignFee_rank())) {
                            String rank = achievements.get(position).getDesignFee_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "签单平米":
                        typeText.setText("签单平米: ");
                        // A null area is written as 0.
                        numText.setText(achievements.get(position).getSignSquareMeter_value() == null ? "0" : "" + achievements.get(position).getSignSquareMeter_value());
                        unitText.setText("㎡");
                        if (!TextUtils.isEmpty(achievements.get(position).getSignSquareMeter_rank())) {
                            String rank = achievements.get(position).getSignSquareMeter_rank();
                            showRankImage(rank);
                        }
                        break;
                    // The label written here differs from the case label it matches, as it also
                    // does in the next case.
                    case "客户导入":
                        typeText.setText("客户录入: ");
                        numText.setText("" + achievements.get(position).getInput_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getInput_rank())) {
                            String rank = achievements.get(position).getInput_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "跟进客户":
                        typeText.setText("客户跟进: ");
                        numText.setText("" + achievements.get(position).getFollow_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getFollow_rank())) {
                            String rank = achievements.get(position).getFollow_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "定金数量":
                        typeText.setText("定金数量: ");
                        numText.setText("" + achievements.get(position).getDeposit_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getDeposit_rank())) {
                            String rank = achievements.get(position).getDeposit_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "在建工地":
                        typeText.setText("在建工地: ");
                        numText.setText("" + achievements.get(position).getOnbuilding_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getOnbuilding_rank())) {
                            String rank = achievements.get(position).getOnbuilding_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "设计回单":
                        typeText.setText("设计回单: ");
                        numText.setText("" + achievements.get(position).getDesign_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getDesign_rank())) {
                            String rank = achievements.get(position).getDesign_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "平米造价":
                        typeText.setText("平米造价: ");
                        numText.setText("" + achievements.get(position).getSquareMeterCost_value());
                        unitText.setText("元");
                        if (!TextUtils.isEmpty(achievements.get(position).getSquareMeterCost_rank())) {
                            String rank = achievements.get(position).getSquareMeterCost_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "市场单":
                        typeText.setText("市场单: ");
                        numText.setText("" + achievements.get(position).getMarket_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getMarket_rank())) {
                            String rank = achievements.get(position).getMarket_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "自然单":
                        typeText.setText("自然单: ");
                        numText.setText("" + achievements.get(position).getNature_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getNature_rank())) {
                            String rank = achievements.get(position).getNature_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "工程回单":
                        typeText.setText("工程回单: ");
                        numText.setText("" + achievements.get(position).getEngineering_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getEngineering_rank())) {
                            String rank = achievements.get(position).getEngineering_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "平均单值":
                        typeText.setText("平均单值: ");
                        numText.setText("" + achievements.get(position).getPerCost_value());
                        unitText.setText("万");
                        if (!TextUtils.isEmpty(achievements.get(position).getPerCost_rank())) {
                            String rank = achievements.get(position).getPerCost_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "渠道单":
                        typeText.setText("渠道单: ");
                        numText.setText("" + achievements.get(position).getChannel_value());
                        unitText.setText("单");
                        if (!TextUtils.isEmpty(achievements.get(position).getChannel_rank())) {
                            String rank = achievements.get(position).getChannel_rank();
                            showRankImage(rank);
                        }
                        break;
                    case "工程直接费":
                        typeText.setText("工程直接费: ");
                        numText.setText("" + achievements.get(position).getDirectcost_value());
                        unitText.setText("万");
                        if (!TextUtils.isEmpty(achievements.get(position).getDirectcost_rank())) {
                            String rank = achievements.get(position).getDirectcost_rank();
                            showRankImage(rank);
                        }
                        break;
                }
            }

            // Runs on every bind, even for an empty list, so recycled rows always follow the
            // current flag.
            if (layoutsVisible) {
                typeLayout.setVisibility(View.VISIBLE);
                rankLayout.setVisibility(View.VISIBLE);
            } else {
                typeLayout.setVisibility(View.GONE);
                rankLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Called once per newly inflated row from getView; each id has to exist in the
         * achivement_item layout, since findViewById yields null for a missing id.
         */
        private void findViews(View convertView) {
            medalIcon = (ImageView) convertView.findViewById(R.id.medal_iv);
            gradeText = (TextView) convertView.findViewById(R.id.grade_tv);
            areaText = (TextView) convertView.findViewById(R.id.area_tv);
            typeText = (TextView) convertView.findViewById(R.id.type_tv);
            numText = (TextView) convertView.findViewById(R.id.num_tv);
            nameText = (TextView) convertView.findViewById(R.id.name_tv);
            unitText = (TextView) convertView.findViewById(R.id.unit_tv);
            gradeNumText = (TextView) convertView.findViewById(R.id.grade_num_tv);

            typeLayout = convertView.findViewById(R.id.type_layout);
            rankLayout = convertView.findViewById(R.id.rank_layout);
        }

        /**
         * The match is on the exact string. "1", "2" and "3" show the matching medal image and
         * hide the text, while any other value, for example "12", hides the medal and shows NO.12
         * in gradeText. A value such as "01" therefore gets the text form.
         */
        public void showRankImage(String rank) {
            switch (rank) {
                case "1":
                    medalIcon.setVisibility(View.VISIBLE);
                    gradeText.setVisibility(View.GONE);
                    medalIcon.setImageResource(R.drawable.num_one);
                    break;
                case "2":
                    medalIcon.setVisibility(View.VISIBLE);
                    gradeText.setVisibility(View.GONE);
                    medalIcon.setImageResource(R.drawable.num_two);
                    break;
                case "3":
                    medalIcon.setVisibility(View.VISIBLE);
                    gradeText.setVisibility(View.GONE);
                    medalIcon.setImageResource(R.drawable.num_three);
                    break;
                default:
                    medalIcon.setVisibility(View.GONE);
                    gradeText.setVisibility(View.VISIBLE);
                    gradeText.setText("NO." + rank);
                    break;
            }
        }
    }
}
