/*
 * Shows a list of users in vp_item rows, each with an avatar, name, a "department - position" line
 * and a letter header on the first row of each group of PY initials. addAll keeps the full list
 * and shows it, filterUser shows a narrowed copy of it, and setData and updateListView swap the
 * shown list. When the adapter is selectable, each row's checkbox mirrors the user's select type
 * and getView keeps selectedUsers in step as rows are bound. Otherwise a phone icon opens a
 * confirm dialog whose outcome goes to the onDlgCallListener.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.phoneNumMatches;
import com.dorderia.renovation.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The list on screen. getCount, getItem and getView all index into it, and setData,
     * updateListView and addAll replace it.
     */
    private List<User> users;

    /**
     * Full list from addAll, null until that call. filterUser always searches this one so the
     * result can grow again as the query shortens.
     */
    private List<User> allUsers;

    private ImageLoader imageLoader;

    private Context context;

    /**
     * Fixed at construction. It picks checkbox mode or phone-icon mode for every row.
     */
    private boolean selectable;

    /**
     * This adapter adds to this list only inside getView, so a checked user appears here once its
     * row has been bound.
     */
    private List<User> selectedUsers;
    /**
     * May be null. Both dialog buttons check it before calling.
     */
    private ContactsListViewAdapter.onDlgCallListener listener;
    /**
     * Read once in the constructor, so a later change to the setting only affects adapters built
     * afterwards.
     */
    private Boolean showPhoneNumber = false;
    public ContactsListViewAdapter(Context contxt, boolean selected) {
        inflater = LayoutInflater.from(contxt);
        users = new ArrayList<>();
        context = contxt;
        selectable = selected;
        selectedUsers = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        showPhoneNumber = AuthManager.getShowPhoneNumber(contxt);
    }

    /**
     * A null or empty number gives a toast and no dialog. Otherwise the dialog shows the number,
     * and the listener hears about a confirm only when the number passes the mobile pattern below.
     */
    public void CallDlg(final String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            final NormalDialog dialog = new NormalDialog(context);
            dialog.setMessage(phoneNum);
            dialog.setEnterText("拨号");
            dialog.setClickListener(new NormalDialog.DialogClickListener() {
                @Override
                public void enterListener() {
                    // Eleven digits, starting with 1 and then a digit from 3 to 9. So "13"
                    // followed by nine digits passes, and a number starting "12" gets the error
                    // toast.
                    if (phoneNumMatches.isMatchered("^1[3-9]\\d{9}$", phoneNum)) {
                        if (listener != null) {
                            listener.onSureCall(phoneNum);
                        }
                    } else {
                        ToastUtils.toastShort(context, "电话号码有误!");
                    }
                }

                @Override
                public void cancelListener() {
                    // Cancel reaches the listener whether or not the number is valid.
                    if (listener != null) {
                        listener.onCancelCall();
                    }
                }
            });
            dialog.show();
        } else {
            Toast.makeText(context, "没有电话号码", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The same list object becomes both the full list and the shown list until a filter replaces
     * the shown one.
     */
    public void addAll(List<User> userlist) {
        allUsers = userlist;
        updateListView(userlist);
    }

    /**
     * Filters allUsers, or the list on screen when addAll was never called, so a shorter query
     * widens the result again. Username, PY and firstSpell match case-insensitively, the name
     * case-sensitively.
     */
    public void filterUser(String str) {
        //过滤
        List<User> source = null != allUsers ? allUsers : users;
        // A fresh list each time, so allUsers itself is never changed. This local name hides the
        // selectedUsers field, which is not touched here.
        List<User> selectedUsers = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            // Both sides are upper-cased for username, PY and firstSpell, so the query "zh"
            // matches a PY containing "ZH".
            if (isStrInString(source.get(i).getUsername(), str) || isStrInString(source.get(i).getPY(), str) || source.get(i).getName().contains(str) || isStrInString(source.get(i).getFirstSpell(), str)) {
                User user = source.get(i);
                Log.e("Contacts", "filterperson:" + user.getName());
                selectedUsers.add(user);
            }
        }
        setData(selectedUsers);
    }

    /**
     * Null until addAll has been called.
     */
    public List<User> getAllList() {
        return allUsers;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever a filter changes the shown list.
        return position;
    }

    public List<User> getSelectedList() {
        return selectedUsers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is inflated. Recycled rows take their holder back
        // from the view tag.
        ViewHolder2 holder2;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vp_item, parent, false);

            holder2 = new ViewHolder2();
            holder2.letterTag = (TextView) convertView.findViewById(R.id.pb_item_LetterTag);
            holder2.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
            holder2.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder2.headImage = (ImageView) convertView.findViewById(R.id.head_iv);
            holder2.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_rl);
            holder2.describeView = (TextView) convertView.findViewById(R.id.describe_tv);
            holder2.divider = convertView.findViewById(R.id.divider);
            holder2.phoneIcon=(ImageView)convertView.findViewById(R.id.phone);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }

        //将数据填充进去
        final User user = users.get(position);
        holder2.nameView.setText(user.getName());


        // A non-empty name on the nested department overwrites the user's own departmentName, so
        // the line below prefers it.
        DepartmentBean departmentBean = user.getDepartment();
        if (departmentBean != null) {
            String departmentName = departmentBean.getDepartmentName();
            if (!TextUtils.isEmpty(departmentName)) {
                user.setDepartmentName(departmentName);
            }
        }

        String departmentName = user.getDepartmentName();

        // Department "Sales" with position "Manager" gives "Sales - Manager". No position gives
        // just "Sales", and no department gives the placeholder text.
        if (!TextUtils.isEmpty(departmentName)) {
            if (!TextUtils.isEmpty(user.getPosition())) {
                holder2.describeView.setText(departmentName + " - " + user.getPosition());
            } else {
                holder2.describeView.setText(departmentName);
            }
        } else {
            holder2.describeView.setText("未分配");
        }

        if (user.getAvatar() != null && !"".equals(user.getAvatar())) {
            // The avatar value is a path appended to a fixed base URL. A null or empty avatar uses
            // the default circle drawable.
            imageLoader.displayCircleImage(context, "https://uploads.sample-host.example/" + user.getAvatar(), holder2.headImage);
        } else {
            holder2.headImage.setImageResource(R.drawable.head_default_circle);
        }
        // The listener is set again on every bind, so a recycled row opens the info page of the
        // user it now shows.
        holder2.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (user.getUserId() != null && !TextUtils.isEmpty(String.valueOf(user.getUserId()))) {
                    InfoActivity.toActivity(context, user.getUserId());
                }
            }
        });

        if (selectable) {
            holder2.checkBox.setVisibility(View.VISIBLE);
            // The box is not clickable, so its state comes only from selectType, which the host
            // changes on row click.
            holder2.checkBox.setClickable(false);
            // selectType 1 means checked. Any other value unchecks the box and removes the first
            // entry with the same userId from selectedUsers.
            if (1 != user.getSelectType())//select_type=1
            {
                holder2.checkBox.setChecked(false);
                for (int j = 0; j < selectedUsers.size(); j++) {
                    // Matching is by userId with equals, so a different User object with the same
                    // id counts as the same person.
                    if (selectedUsers.get(j).getUserId().equals(user.getUserId())) {
                        selectedUsers.remove(j);
                        break;
                    }
                }
            } else {
                holder2.checkBox.setChecked(true);
                // The user is added only if no entry shares its userId, so rebinding the same row
                // never adds a duplicate.
                if (selectedUsers.size() != 0) {
                    boolean isSelected = false;
                    for (User selected : selectedUsers) {
                        if (selected.getUserId().equals(user.getUserId())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected) {
                        selectedUsers.add(user);
                    }
                } else {
                    selectedUsers.add(user);
                }
            }
            // The phone icon is hidden in selection mode.
            holder2.phoneIcon.setVisibility(View.GONE);
        } else {
            holder2.checkBox.setVisibility(View.GONE);
            if (showPhoneNumber) {
                holder2.phoneIcon.setVisibility(View.VISIBLE);
            } else {
                // The click listener is set even when the icon is hidden. A view with GONE
                // visibility gets no clicks.
                holder2.phoneIcon.setVisibility(View.GONE);
            }            holder2.phoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Log.e("Contacts","phone:"+user.getUsername());
                    // The username is used as the phone number to dial.
                    CallDlg(user.getUsername());
                }
            });
        }
        //获得首字母
        String firstLetter = "";
        // An empty PY gives an empty initial, which groups such rows together.
        if (!TextUtils.isEmpty(user.getPY())) {
            firstLetter = user.getPY().substring(0, 1).toUpperCase();
        }
        // A header shows on row 0 and on any row whose initial differs from the row above, and a
        // divider shows inside a group. Initials A, A, B give header A, divider, header B. This
        // gives one header per letter only if the list is sorted by PY.
        if (position == 0) {//判断是否显示字母
            holder2.letterTag.setVisibility(View.VISIBLE);
            holder2.letterTag.setText(firstLetter);
            holder2.divider.setVisibility(View.GONE);
        } else if (position > 0) {
            String lastFirstLetter = !TextUtils.isEmpty(users.get(position - 1).getPY()) ? users.get(position - 1).getPY().substring(0, 1).toUpperCase() : "";
            if (firstLetter.equals(lastFirstLetter)) {
                holder2.letterTag.setVisibility(View.GONE);
                holder2.divider.setVisibility(View.VISIBLE);
            } else {
                holder2.letterTag.setVisibility(View.VISIBLE);
                holder2.letterTag.setText(firstLetter);
                holder2.divider.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Comparison is case-insensitive because both sides are upper-cased. An empty pattern matches
     * every string.
     */
    public boolean isStrInString(String str, String pattern) {
        //string转化为大写
        str = str.toUpperCase();
        pattern = pattern.toUpperCase();
        if (str.contains(pattern))
            return true;
        else
            return false;
    }

    /**
     * Same effect as updateListView. It replaces the shown list and redraws.
     */
    public void setData(List<User> userlist) {
        users = userlist;
        notifyDataSetChanged();
    }
    public void setOnDlgCallListener(onDlgCallListener listener) {
        this.listener = listener;
    }

    public void updateListView(List<User> userlist) {
        users = userlist;
        notifyDataSetChanged();
    }

    /**
     * Gets the result of the call dialog: onSureCall with the validated number, or onCancelCall.
     */
    public interface onDlgCallListener {
        void onSureCall(String phone);

        void onCancelCall();
    }
    /**
     * Holds each row's views so getView skips findViewById on recycled rows.
     */
    class ViewHolder2 {
        TextView letterTag;
        /*选择框*/
        CheckBox checkBox;

        TextView nameView;
        TextView describeView;
        ImageView headImage;
        ImageView phoneIcon;

        RelativeLayout contentLayout;
        View divider;
    }

}
