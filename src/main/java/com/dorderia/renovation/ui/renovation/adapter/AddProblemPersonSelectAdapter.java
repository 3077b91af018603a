/*
 * Shows a selectable list of people in a RecyclerView and can append an extra "add person" row at
 * the end. The caller supplies the people list through setDataList, which marks the entries whose
 * userId appears in the chosen list and collects them into the caller's selectedBeans list. Row
 * clicks only report the index to an ItemClickListener, so the listener toggles selection. The add
 * row starts ContactActivity with the current selectedUsers. When personType is null or
 * "PRINCIPAL", the add row is left out and the fixed avatar replaces a loaded one.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.problemdeal.PersonSelectBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddProblemPersonSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ImageLoader imageLoader;
    private Context context;
    private List<PersonSelectBean> items;
    private ItemClickListener itemClickListener;
    /**
     * Caller-owned list that setDataList clears and refills, so the caller sees the matched
     * entries through its own reference.
     */
    private List<PersonSelectBean> selectedBeans;
    private String personType;
    /**
     * Sent to ContactActivity from the add row as already chosen users, converted to User objects.
     */
    private ArrayList<PersonSelectBean> selectedUsers;

    public AddProblemPersonSelectAdapter(Context context, List<PersonSelectBean> selectedBeans, String personType, ArrayList<PersonSelectBean> selectedUsers) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        this.selectedBeans = selectedBeans;
        this.personType = personType;
        this.selectedUsers = selectedUsers;
    }


    /**
     * Only a non-null personType other than "PRINCIPAL" adds the trailing add row; for example, 3
     * items with personType "X" give 4 rows.
     */
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            if (personType == null || "PRINCIPAL".equals(personType)) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        }
    }

    /**
     * Only called for positions below getItemCount(), so items is not null here; with 3 items and
     * personType "X", position 3 gets type 1 (the add row) and 0 to 2 get type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == items.size() && personType != null && !"PRINCIPAL".equals(personType)) {
            return 1;
        } else {
            return 2;
        }
    }

    public List<PersonSelectBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, chosen in onCreateViewHolder from the view type, decides which bind
        // runs.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        } else {
            ((AddPersonViewHolder) holder).bind(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new AddPersonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_problem_add_person_layout, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_problem_person_select_layout, parent, false));
        }
    }

    /**
     * @param dataList 所有的人员
     * @param users    选中的人员
     */
    public void setDataList(List<PersonSelectBean> dataList, List<PersonSelectBean> users) {
        this.items = dataList;
        selectedBeans.clear();
        for (PersonSelectBean personSelectBean : dataList) {
            if (users != null && users.size() > 0) {
                for (PersonSelectBean pb : users) {
                    // Matching uses equals on the userId objects, so both lists must hold userId
                    // values of the same type.
                    if (personSelectBean.getUserId().equals(pb.getUserId())) {
                        personSelectBean.setSelect(true);
                        selectedBeans.add(personSelectBean);
                        break;
                    }
                }
            }
        }
        // Redraws every row, including the add row that getItemCount may append.
        notifyDataSetChanged();
    }


    /**
     * Holder for the trailing add row; the position passed to bind is not used.
     */
    class AddPersonViewHolder extends RecyclerView.ViewHolder {

        View addView;

        public AddPersonViewHolder(View itemView) {
            super(itemView);
            addView = itemView;
        }

        public void bind(int position) {
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the contact picker with boolean extras named isSelected, isNoMe and
                    // isDouble set to true, true and false.
                    Intent intent = new Intent(context, ContactActivity.class).
                            putExtra("isSelected", true).
                            putExtra("isNoMe", true).
                            putExtra("isDouble", false);
                    // The userList extra is added only when there is at least one selected user;
                    // otherwise the picker starts without it.
                    if (selectedUsers != null && selectedUsers.size() > 0) {
                        List<User> userList = new ArrayList<>();
                        for (PersonSelectBean item : selectedUsers) {
                            User user = new User();
                            user.setUserId(String.valueOf(item.getUserId()));
                            user.setName(item.getName());
                            userList.add(user);
                        }
                        // The list is an ArrayList, so the cast to Serializable holds and it can
                        // travel as an Intent extra.
                        intent.putExtra("userList", (Serializable) userList);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_app_icon)
        ImageView appIcon;
        @BindView(R.id.tv_app_name)
        TextView appName;
        @BindView(R.id.iv_add_app)
        ImageView selectStatus;
        @BindView(R.id.tv_user_position)
        TextView tv_user_position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one person row from items at index. The row click reports this index to the
         * listener, and the avatar click opens that person's info page.
         */
        public void bind(final int index) {
            final PersonSelectBean personItem = items.get(index);
            // "PRINCIPAL" rows show a fixed drawable, and all other rows load a circular avatar
            // from a remote URL built from the userId.
            if (personType != null && "PRINCIPAL".equals(personType)) {
                appIcon.setImageResource(R.drawable.zhucai_avatar);
            } else {
                imageLoader.displayCircleImage(context, "https://api.avatar-host.example/api/account/avatar?userId=" + personItem.getUserId(), appIcon);
            }
            appName.setText(personItem.getName());
            selectStatus.setSelected(personItem.isSelect());
            String position = personItem.getPosition();
            // An empty or null position hides the label, and setting VISIBLE otherwise resets a
            // recycled row that had hidden it.
            if (TextUtils.isEmpty(position)) {
                tv_user_position.setVisibility(View.GONE);
            } else {
                tv_user_position.setVisibility(View.VISIBLE);
                tv_user_position.setText(position);
            }
            // The index is captured when the row is bound; the adapter itself changes no selection
            // here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info page opens only for a non-null personType other than "PRINCIPAL",
                    // so taps on the fixed avatar do nothing.
                    if (personType != null && !"PRINCIPAL".equals(personType)) {
                        InfoActivity.toActivity(context, String.valueOf(personItem.getUserId()));
                    }
                }
            });

        }
    }

    /**
     * Receives the index in items of the tapped person row; the add row never calls it.
     */
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
