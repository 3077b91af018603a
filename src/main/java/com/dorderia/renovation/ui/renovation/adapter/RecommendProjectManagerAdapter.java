/*
 * Feeds a ListView with recommended project managers, each row showing a check mark, avatar, name,
 * department and position, and a count of current projects. Callers supply rows through setDatas
 * or addDatas. getView reuses rows through a ManagerViewHolder kept in each view's tag. It clears
 * every field before filling it from the bean's nested ProjectAllotBean and UserBean. Tapping the
 * avatar opens that user's info screen.
 */
package com.dorderia.renovation.ui.renovation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.login.DepartmentBean;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectAllotBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectManagerBean;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class RecommendProjectManagerAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectManagerBean> projectManagers;
    private ImageLoader imageLoader;

    public RecommendProjectManagerAdapter(Context context){
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * The first call keeps the caller's list object itself, so later calls addAll into that same
     * list, which must therefore accept additions.
     */
    public void addDatas(List<ProjectManagerBean> pms){
        if(projectManagers==null) projectManagers = pms;
        else {projectManagers.addAll(pms);}
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Returns 0 until a list has been supplied, so the ListView can be attached before any
        // data arrives.
        if(projectManagers==null) return 0;
        return projectManagers.size();
    }
    @Override
    public ProjectManagerBean getItem(int i) {
        return projectManagers.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ManagerViewHolder viewHolder;
        // A new row is inflated only when the ListView has none to reuse; the holder caches the
        // child views so later binds skip findViewById.
        if(view==null){
            viewHolder = new ManagerViewHolder();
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
            viewHolder = (ManagerViewHolder) view.getTag();
        }
        ProjectManagerBean pmb = projectManagers.get(i);
        if(pmb!=null){
            // The check mark follows the bean's own check flag, so selection lives in the data and
            // stays correct when rows are reused.
            if(pmb.isCheck()) viewHolder.checkboxView.setSelected(true);
            else viewHolder.checkboxView.setSelected(false);
            // A reused row still carries the previous item's text, avatar and click listener;
            // these resets stop old values from showing when the manager or user below is null.
            viewHolder.aboutProjectView.setText("");
            viewHolder.nameView.setText("");
            viewHolder.jobView.setText("");
            viewHolder.avatarView.setImageResource(R.drawable.head_default_circle);
            viewHolder.avatarView.setOnClickListener(null);
            ProjectAllotBean pab = pmb.getProjectManager();
            if(pab!=null) {
                int num = pab.getOnBuildingNum();
                viewHolder.aboutProjectView.setText("当前项目:  "+num+"个");
                final UserBean user = pab.getUser();
                if (user != null) {
                    String jobName = "";
                    // The avatar is requested from the account service by user id and drawn as a
                    // circle over the default placeholder set above.
                    imageLoader.displayCircleImage(context,"https://api.renovation-app.example/api/account/avatar?userId="+user.getUserId(),viewHolder.avatarView);
                    viewHolder.nameView.setText(user.getName());
                    DepartmentBean dt = user.getDepartment();
                    if (dt != null) {
                        String startName = dt.getDepartmentName();
                        String position = user.getPosition();
                        // Department and position are joined with a middle dot, e.g. department
                        // "Design" and position "Lead" give "Design·Lead"; an empty position
                        // leaves just the department name.
                        if (!TextUtils.isEmpty(position)) jobName = startName + "·" + position;
                        else jobName = startName;
                        viewHolder.jobView.setText(jobName);
                    }
                    viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The user id is turned into a string by appending it to an empty
                            // string.
                            InfoActivity.toActivity(context, ""+user.getUserId());
                        }
                    });
                }
            }
        }
        return view;
    }
    /**
     * Replaces the list outright; a later addDatas then appends into this new list.
     */
    public void setDatas(List<ProjectManagerBean> pms){
        this.projectManagers = pms;notifyDataSetChanged();
    }
    static class ManagerViewHolder{
        ImageView avatarView;
        TextView nameView;
        TextView jobView;
        TextView aboutProjectView;
        ImageView checkboxView;
        ImageView recommendView;
    }
}
