/*
 * Lists UnReadUsers entries in readed_item rows, each showing an avatar, a name and a line joining
 * department and position. setDatas replaces the list and addDatas appends to it, and both redraw
 * the view. Rows are bound through a view holder kept in each row's tag.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.UnReadUsers;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.ImageLoader;

import java.util.List;

public class NoteceReadedAdapter extends BaseAdapter {
    ImageLoader imageLoader=null;
    /**
     * Null until setDatas is called; until then getCount reports zero and getItem returns null.
     */
    List<UnReadUsers> unReadUsers;
    transient Activity activity;
    public NoteceReadedAdapter(Activity activity){
       this.activity=activity;
        imageLoader=ImageLoader.getInstance();

    }
    /**
     * Appends only to a list already set by setDatas; before that the call has no effect. Items go
     * into the held list, so the list passed to setDatas grows as well.
     */
    public void addDatas(List<UnReadUsers> unReadUsers){
        if (this.unReadUsers!=null){
            this.unReadUsers.addAll(unReadUsers);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        if (unReadUsers==null){
            return 0;
        }
        return unReadUsers.size();
    }

    @Override
    public UnReadUsers getItem(int position) {

        if (unReadUsers==null)return null;
        return unReadUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadedViewHolder holder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.readed_item,parent,false);
          holder=new ReadedViewHolder();
          holder.initViews(convertView);
          convertView.setTag(holder);
        }else {
        holder=(ReadedViewHolder) convertView.getTag();}
        if (holder!=null){
            holder.bind(position);
        }


        return convertView;
    }

    /**
     * Keeps the given list itself, so later addDatas calls grow this same object.
     */
    public void setDatas(List<UnReadUsers> unReadUsers) {
        this.unReadUsers = unReadUsers;
        notifyDataSetChanged();
    }

    class ReadedViewHolder{
        ImageView headImage;
        TextView nameText;
        TextView departmentText;



        private void initViews(View v){
            headImage = (ImageView)v.findViewById(R.id.head_iv);
            nameText=(TextView) v.findViewById(R.id.name_tv);
            departmentText=(TextView) v.findViewById(R.id.tv_department);

        }

        private void bind(int position) {
            final UnReadUsers user = unReadUsers.get(position);
            if (user==null)return;
            if (user!=null){
                // A user id of 0 is treated as absent: the default avatar is loaded and the click
                // listener is cleared, so a recycled row does not keep the previous user's click
                // handler.
                if (user.getUserId()!=0) {
                    imageLoader.displayCircleImage(activity, "https://api.company.example/api/account/avatar?userId=" + user.getUserId(), headImage);
                    headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InfoActivity.toActivity(activity, String.valueOf(user.getUserId()));

                        }
                    });
                }else {
                    imageLoader.displayCircleImage(activity,  R.drawable.head_default_circle, headImage);
                    headImage.setOnClickListener(null);
                }
                // A missing name is written as an empty string, so the recycled row's old name is
                // replaced.
                String name=user.getName();
                if (!TextUtils.isEmpty(name)){
                    nameText.setText(name);
                }else {
                    nameText.setText("");
                }


            // Joins department name and position with a dash only when both are present. Sales and
            // Manager give Sales-Manager, only Manager gives Manager, and neither gives an empty
            // line.
            DepartmentBean department=user.getDepartment();
            StringBuilder sb=new StringBuilder();
            if (department!=null&&!TextUtils.isEmpty(department.getDepartmentName())){
                sb.append(department.getDepartmentName());
            }


                String position1=user.getPosition();
                if (!TextUtils.isEmpty(position1)){
                    if (sb.length()>0){
                        sb.append("-");
                    }
                    sb.append(position1);

                }
                departmentText.setText(sb.toString());
            }
        }
    }
}
