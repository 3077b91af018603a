/*
 * Lists salary feedback questions, one row per question. Each row shows the asker's avatar, name,
 * position, description and publish date, plus a status icon chosen by whether the question is
 * processed. getView inflates one shared layout whose FeedbackItemHolder stores itself as the view
 * tag, then fills the text, starts the avatar load and sets the icon from getItemViewType. setData
 * swaps the list and notifies observers.
 */
package com.dorderia.renovation.ui.yingyong.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.yingyong.SalaryQuestionBean;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.TimeUtils;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until setData; getCount then returns 0, so getItemViewType and getView are never
     * reached with a null list.
     */
    private List<SalaryQuestionBean> questions;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if(null == questions){
            return 0;
        }
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; rows are bound from the questions list inside getView, not through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Both types use the same layout; the type only decides which status icon is drawn.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Processed questions get type 0, shown with the done icon; unprocessed ones get type 1,
        // shown with the dot icon.
        if (questions.get(position).getProcessed()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if(null == convertView){
            convertView = View.inflate(context, R.layout.item_salary_feedback, null);
            // the holder registers itself as the view's tag
            new FeedbackItemHolder(convertView);
        }
        FeedbackItemHolder holder = (FeedbackItemHolder) convertView.getTag();
        if(null != questions && questions.size()>0){
            SalaryQuestionBean bean = questions.get(position);
            // Name, position and description are written only when non-empty, while the avatar and
            // date are set for every row.
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.nameText.setText(bean.getName());
            }
            if (!TextUtils.isEmpty(bean.getPosition())) {
                holder.positionText.setText(bean.getPosition());
            }
            if (!TextUtils.isEmpty(bean.getDescription())) {
                holder.contentText.setText(bean.getDescription());
            }
            // The question's userId goes into the avatar address as a query parameter, and the
            // image loads into the row as a circle.
            String url = "https://api.app.example/api/account/avatar?userId="+bean.getUserId();
            ImageLoader.getInstance().displayCircleImage(context,url,holder.avatar);
            // The publish time is formatted with the TimeUtils FORMAT_MD_ pattern.
            holder.dateText.setText(TimeUtils.timeFormatData(bean.getPublishTime(),TimeUtils.FORMAT_MD_));
        }
        // The icon is chosen on every call, so a recycled row always gets the icon for its current
        // question.
        int type = getItemViewType(position);
        if(type == 0){
            holder.redPoint.setImageResource(R.drawable.feedback_done);
        }else if(type == 1){
            holder.redPoint.setImageResource(R.drawable.hongdian);
        }


        return convertView;
    }

    class FeedbackItemHolder{
        ImageView avatar;
        ImageView redPoint;
        TextView nameText;
        TextView positionText;
        TextView contentText;
        TextView dateText;

        /**
         * Looks up the six views and registers itself as the view's tag, which is why getView can
         * read the holder right after constructing it.
         */
        public FeedbackItemHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.iv_head_image);
            redPoint = (ImageView) convertView.findViewById(R.id.iv_red_point);
            nameText = (TextView) convertView.findViewById(R.id.tv_username);
            positionText = (TextView) convertView.findViewById(R.id.tv_pos);
            contentText = (TextView) convertView.findViewById(R.id.tv_content);
            dateText = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(this);
        }
    }

    /**
     * Replaces the list by reference and redraws the rows.
     */
    public void setData(List<SalaryQuestionBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }
}
