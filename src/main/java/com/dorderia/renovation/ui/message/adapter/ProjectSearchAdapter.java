/*
 * List adapter for project search results. setData and setKeyWords set the rows and the search
 * term, and convert fills each row with the project name, its matches coloured by highlight, and
 * the customer name. highlight is package-visible and SearchMessageAdapter uses it too.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程搜索结果：工程名中的关键字高亮
 */
public class ProjectSearchAdapter extends CommonAdapter<ProjectBean> {

    private String keyWords = "";

    public ProjectSearchAdapter(Context context) {
        super(context, R.layout.item_search_project);
    }

    public void setData(List<ProjectBean> projects) {
        // Null becomes an empty list; this only swaps the list and triggers no refresh.
        mDatas = projects == null ? new ArrayList<ProjectBean>() : projects;
    }

    public void setKeyWords(String keyWords) {
        // Null becomes empty, which highlight treats as nothing to colour.
        this.keyWords = keyWords == null ? "" : keyWords;
    }

    @Override
    public void convert(ViewHolder holder, ProjectBean project) {
        holder.setText(R.id.tv_search_project_name, highlight(project.getProjectName(), keyWords));
        holder.setText(R.id.tv_search_customer_name, project.getCustomerName() == null ? "" : project.getCustomerName());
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
        // Matching is case-sensitive, and the search resumes after the end of each match, so
        // matches never overlap: in "aaa" with "aa" only characters 0 to 2 are coloured.
        int index = text.indexOf(keyWords);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f5d247")),
                    index, index + keyWords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyWords, index + keyWords.length());
        }
        return builder;
    }
}
