package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程搜索结果：工程名中的关键字高亮
 */
public class ProjectSearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ProjectBean> projects = new ArrayList<>();
    private String keyWords = "";

    public ProjectSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ProjectBean> projects) {
        this.projects = projects == null ? new ArrayList<ProjectBean>() : projects;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords == null ? "" : keyWords;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public ProjectBean getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_project, parent, false);
        }
        ProjectBean project = projects.get(position);
        ((TextView) convertView.findViewById(R.id.tv_search_project_name))
                .setText(highlight(project.getProjectName(), keyWords));
        ((TextView) convertView.findViewById(R.id.tv_search_customer_name))
                .setText(project.getCustomerName() == null ? "" : project.getCustomerName());
        return convertView;
    }

    /**
     * 把 text 中每处 keyWords 标成黄色
     */
    static CharSequence highlight(String text, String keyWords) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(keyWords)) {
            return builder;
        }
        int index = text.indexOf(keyWords);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f5d247")),
                    index, index + keyWords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyWords, index + keyWords.length());
        }
        return builder;
    }
}
