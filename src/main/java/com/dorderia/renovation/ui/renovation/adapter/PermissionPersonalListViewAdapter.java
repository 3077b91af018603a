/*
 * Feeds a ListView of permission users, each row showing a name, department and position, an
 * avatar, a selection mark and a letter header. setData swaps in the list that every adapter
 * method reads. setSelection records one user id, and getView compares it against each row to set
 * the selected state of that row's phone icon. Each row's initial is compared only with the row
 * above, so the list needs to arrive sorted by PY for the letter headers to group correctly.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.PermissionUserBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PermissionPersonalListViewAdapter extends BaseAdapter {

    /**
     * Empty until setData, which replaces this reference with the caller's list rather than
     * copying it.
     */
    private List<PermissionUserBean> users = new ArrayList<PermissionUserBean>();
    private List<PermissionUserBean> allItems;
    private Context context;
    /**
     * Stays -1 until setSelection is called, so no row is marked unless some user carries that id.
     */
    private int selectedUserId = -1;

    private ImageLoader imageLoader;

    public PermissionPersonalListViewAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    public List<PermissionUserBean> getAllList(){
        return allItems;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public PermissionUserBean getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Child views are looked up only when a row is freshly inflated; reused rows get them back
        // from the holder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.permission_personal_item, parent, false);
            holder = new ViewHolder2();
            holder.letterTag = (TextView) convertView.findViewById(R.id.pb_item_LetterTag);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_rl);
            holder.describeView = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        //点击选中状态修改
        if(users.get(position).getUserId() == selectedUserId){
            // Set in both branches because a recycled row may still carry the previous user's
            // selection state.
            holder.phoneView.setSelected(true);
        }else{
            holder.phoneView.setSelected(false);
        }

        final PermissionUserBean bean = users.get(position);
        holder.nameView.setText(bean.getName());

        // getDepartment() is dereferenced directly, so every bean needs a non-null department.
        // Department Sales with position Lead gives Sales - Lead, and with no position it gives
        // Sales. An empty department name gives a fixed placeholder.
        if(!TextUtils.isEmpty(bean.getDepartment().getDepartmentName())){
            if(!TextUtils.isEmpty(bean.getPosition())){
                holder.describeView.setText(bean.getDepartment().getDepartmentName() + " - " + bean.getPosition());
            }else {
                holder.describeView.setText(bean.getDepartment().getDepartmentName());
            }
        }else{
            holder.describeView.setText("未分配");
        }

        // A non-empty avatar path is appended to the upload host and loaded as a circle. Otherwise
        // the default head image is set, which also replaces any picture left on a recycled row.
        if(bean.getAvatar() != null && !"".equals(bean.getAvatar())) {
            imageLoader.displayCircleImage(context, "https://uploads.renovation.example/" + bean.getAvatar(), holder.avatarView);
        }else {
            holder.avatarView.setImageResource(R.drawable.head_default_circle);
        }
        // A fresh listener is attached on each bind, so a tap opens the profile of the user this
        // row shows now.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(String.valueOf(bean.getUserId()))){
                    InfoActivity.toActivity(context, bean.getUserId()+"");
                }
            }
        });

        String currentStr = "";
        //获取ListView现在的这个item的标签
        if (!TextUtils.isEmpty(bean.getPY())) {
            currentStr = bean.getPY().substring(0, 1).toUpperCase();
        }

        // The first row always shows its tag and hides the divider because it has no row above. An
        // empty PY leaves the tag blank.
        if (position == 0) {
            holder.letterTag.setVisibility(View.VISIBLE);
            holder.letterTag.setText(currentStr);
            holder.divider.setVisibility(View.GONE);
        } else {
            // For example, zhang above zhao both give Z, so the tag is hidden and the divider
            // shown; li after zhao gives L and shows the tag.
            String previousStr = "";
            if (position - 1 >= 0) {
                //获取ListView上一个item的姓名拼音
                if (!TextUtils.isEmpty(users.get(position - 1).getPY())) {
                    previousStr = users.get(position - 1).getPY().substring(0, 1).toUpperCase();
                }

                //根拿当前联系人的第一个字母和上一个比较，如果一样就隐藏，不一样就显示
                if (currentStr.equals(previousStr)) {
                    holder.letterTag.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.letterTag.setVisibility(View.VISIBLE);
                    holder.letterTag.setText(currentStr);
                    holder.divider.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    public void setData(List<PermissionUserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Takes a user id rather than a position, so the mark follows the user if the list is
     * reordered.
     */
    public void setSelection(int userId){
        selectedUserId = userId;
        notifyDataSetChanged();
    }

    class ViewHolder2 {
        TextView letterTag;//名字分类的字母标签
        TextView nameView;//联系人名称
        RelativeLayout contentLayout;//左部区域
        ImageView avatarView;
        TextView describeView;
        ImageView phoneView;
        View divider;//分隔线
    }

}
