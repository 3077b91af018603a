/*
 * Shows a list of statistics rows, each with a title, a percentage text with a progress bar, and a
 * count, and sizes the three text columns so they line up across rows. addAll copies the input
 * into parallel lists, one entry per item at the same index. It then measures the widest expected
 * text for each column and refreshes the list. ViewHolder.bind reads those lists and widths by
 * position, and the widths are shared by all rows until the next addAll.
 */
package com.dorderia.renovation.ui.renovation.myperformance.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomerAnalysisAdapter extends RecyclerView.Adapter<CustomerAnalysisAdapter.ViewHolder> {

    private List<String> typeNames = new ArrayList<>();
    private List<String> rateTexts = new ArrayList<>();
    private List<String> numTexts = new ArrayList<>();
    private List<Integer> rateProgresses = new ArrayList<>();
    private List<StatisticsInfo> statistics = new ArrayList<>();

    private Context context;

    /** 标题最宽宽度 */
    private int titleWidth;
    private int rateWidth;
    private int numWidth;

    public CustomerAnalysisAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the pixel width of str at the paint's current text size by rounding each character's
     * width up and summing. Widths 7.2, 7.2 and 3.5 give 8 + 8 + 4 = 20. Null or empty text gives
     * 0.
     */
    private int measureTextWidth(Paint p, String str) {
        int i = 0;
        int width;
        if (str != null && (width = str.length()) > 0) {
            float[] widths = new float[width];
            p.getTextWidths(str, widths);
            for (int j = 0; j < width; j++) {
                i += (int) Math.ceil(widths[j]);
            }

        }
        return i;
    }

    /**
     * Replaces all content, and the argument must not be null. All five lists are cleared first so
     * that index i in each one still refers to the same input item.
     */
    public void addAll(List<StatisticsInfo> statistics) {
        this.statistics.clear();
        typeNames.clear();
        rateTexts.clear();
        numTexts.clear();
        rateProgresses.clear();

        this.statistics.addAll(statistics);
        for (StatisticsInfo statisticsInfo : this.statistics) {
            typeNames.add(statisticsInfo.getTypeName());
            rateTexts.add(Utils.getTwo(statisticsInfo.getOccupy()) + "%");
            // The cast drops the fraction, so a share of 37.86 sets progress 37, while the text
            // beside it comes from Utils.getTwo.
            rateProgresses.add((int) statisticsInfo.getOccupy());
            numTexts.add(String.valueOf(statisticsInfo.getNum()));
        }

        // This TextView is never shown. It serves only as a source of a Paint at the row's font
        // sizes: 14 for count and rate, 10 for the title.
        TextView tvAuxiliary = new TextView(context);
        tvAuxiliary.setTextSize(14);
        String numText = "";
        // The string with the most characters is taken as the widest, the first one on a tie. An
        // empty list leaves "" and a width of 0.
        for (String str : numTexts) {
            if (str.length() > numText.length()) {
                numText = str;
            }
        }
        numWidth = measureTextWidth(tvAuxiliary.getPaint(), numText);
        String rateText = "";
        for (String str : rateTexts) {
            if (str.length() > rateText.length()) {
                rateText = str;
            }
        }
        rateWidth = measureTextWidth(tvAuxiliary.getPaint(), rateText);

        tvAuxiliary.setTextSize(10);
        String titleText = "";
        for (String str : typeNames) {
            if (str.length() > titleText.length()) {
                titleText = str;
            }
        }
        titleWidth = measureTextWidth(tvAuxiliary.getPaint(), titleText) + 5;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return statistics == null ? 0 : statistics.size();
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_analysis, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) TextView mTvTitle;
        @BindView(R.id.pb_rate) ProgressBar mPbRate;
        @BindView(R.id.tv_rate) TextView mTvRate;
        @BindView(R.id.tv_num) TextView mTvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every row gets the same fixed width per column, so titles, rates and counts align
         * vertically whatever their own lengths.
         */
        public void bind(int position) {
            mTvTitle.setWidth(titleWidth);
            mTvTitle.setText(typeNames.get(position));
            mTvRate.setWidth(rateWidth);
            mTvRate.setText(rateTexts.get(position));
            mTvNum.setWidth(numWidth);
            mTvNum.setText(numTexts.get(position));
            mPbRate.setProgress(rateProgresses.get(position));
        }
    }
}
