/*
 * Lists engineers for assignment in the same row layout as the manager list, with one selection
 * tracked by row position in the adapter rather than in the beans. The constructor fixes whether
 * rows show the on-building count or the current project count. Callers supply data through
 * setDatas or addDatas and move the check mark with setSelection. Tapping an avatar opens that
 * user's info screen.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.login.DepartmentBean;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class StaffAllotAdapter extends BaseAdapter {
    private Context context;
    private List<EngineerManagerBean> engineers;
    /**
     * -1 means nothing is selected; otherwise it is a row index into engineers.
     */
    private int selectedPosition = -1;
    /**
     * Picks the count getView shows: true for the on-building number, false for the current
     * project number.
     */
    private boolean onBuildingMode;

    public StaffAllotAdapter(Context context, boolean onBuildingMode){
        this.context = context;
        this.onBuildingMode = onBuildingMode;
    }

    /**
     * The first call keeps the caller's list object; later calls append into it.
     */
    public void addDatas(List<EngineerManagerBean> engineers){
        if(this.engineers==null) this.engineers = engineers;
        else {this.engineers.addAll(engineers);}
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(engineers==null) return 0;
        return engineers.size();
    }
    @Override
    public EngineerManagerBean getItem(int i) {
        return engineers.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StaffViewHolder viewHolder;
        if(view==null){
            viewHolder = new StaffViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.staff_allot_list_item, viewGroup, false);
            viewHolder.avatarView = (ImageView)view.findViewById(R.id.avatar);
            viewHolder.nameView = (TextView)view.findViewById(R.id.name);
            viewHolder.jobView = (TextView)view.findViewById(R.id.job);
            viewHolder.aboutProjectView = (TextView)view.findViewById(R.id.about_project);
            viewHolder.checkboxView = (ImageView)view.findViewById(R.id.checkbox);
            viewHolder.recommendView = (ImageView)view.findViewById(R.id.recommend);
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (StaffViewHolder) view.getTag();
        }
        EngineerManagerBean emb = engineers.get(i);
        if(emb!=null){
            // Only the row whose index equals selectedPosition shows the check, so the mark stays
            // with that position as rows are reused.
            viewHolder.checkboxView.setSelected(i==selectedPosition);
            StringBuilder sb = new StringBuilder();
            // For example, with onBuildingMode true and 3 on-building projects, the row shows the
            // label, then 3, then the unit.
            int num = onBuildingMode?emb.getOnBuildingNum():emb.getNowProjectNum();
            sb.append("当前项目:  ").append(num).append("个");
            viewHolder.aboutProjectView.setText(sb.toString());
            final UserBean user = emb.getUser();
            if(user!=null) {
                String jobName;
                ImageLoader.getInstance().displayCircleImage(context,
                        "https://api.renovation-app.example/api/account/avatar?userId=" + user.getUserId(), viewHolder.avatarView);
                viewHolder.nameView.setText(user.getName());
                DepartmentBean dt = user.getDepartment();
                if (dt != null) {
                    String startName = dt.getDepartmentName();
                    String position = user.getPosition();
                    // Department and position are joined with a middle dot here, without the
                    // empty-position check the manager list makes.
                    jobName = startName + "·" + position;
                    viewHolder.jobView.setText(jobName);
                } else {
                    // Clears a reused row's job text when the user has no department.
                    viewHolder.jobView.setText("");
                }
                viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InfoActivity.toActivity(context, ""+user.getUserId());
                    }
                });
            } else {
                // With no user, every user field and the avatar listener are reset, so a reused
                // row shows no one.
                viewHolder.avatarView.setImageResource(R.drawable.head_default_circle);
                viewHolder.nameView.setText("");
                viewHolder.jobView.setText("");
                viewHolder.avatarView.setOnClickListener(null);
            }
        }
        return view;
    }
    public void setDatas(List<EngineerManagerBean> engineers){
        this.engineers = engineers;notifyDataSetChanged();
    }
    static class StaffViewHolder{
        ImageView avatarView;
        TextView nameView;
        TextView jobView;
        TextView aboutProjectView;
        ImageView checkboxView;
        ImageView recommendView;
    }
    /**
     * Redraws the whole list so the old row loses its check and the new one gains it; passing -1
     * clears the selection.
     */
    public void setSelection(int position){
       this. selectedPosition = position;notifyDataSetChanged();
    }
}
