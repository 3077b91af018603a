/*
 * Shows complaint-rate statistics for a time range, department and user: two wave gauges, a pie
 * chart of problem counts by type, and a two-column list of the same slices with counts and
 * percentages. Tapping a list item opens ProblemsListActivity for that type with the current
 * filter. Loading depends on two flags. init and each RxBus filter event store the query
 * parameters and set dataPending, and onHiddenChanged tracks visibility. loadIfReady sends the
 * request only when both flags hold. renderRate fills the static sliceColors list before
 * getPieDataOfPieChart copies it, so the chart colors follow the order of the entries.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.ProblemComplaintRateBean;
import com.dorderia.renovation.pojo.problemdeal.ProblemRateBean;
import com.dorderia.renovation.pojo.problemdeal.ProblemTypeRateBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.RateRecyclerAdapter;
import com.dorderia.renovation.ui.yingyong.fragment.MyPercentFormatter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.YYJWaveView;
import com.dorderia.renovation.widget.piechart.PieColorData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplaintRateFragment extends BaseFragment {

    /**
     * Display labels whose positions 0–3 stand for DESIGN, ENGINEERING, PRINCIPAL and OTHER, both
     * in renderRate and in the item-click mapping in init. The adapter hands these labels back on
     * click, so editing one text must keep both mappings in step.
     */
    private static final String[] typeNames = new String[]{"设计类", "工程类", "主材类", "其他类"};

    @BindView(R.id.leftWaveView)
    YYJWaveView mLeftWaveView;
    @BindView(R.id.rightWaveView)
    YYJWaveView mRightWaveView;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.rlv_rate)
    RecyclerView recyclerView;

    /**
     * Filled by renderRate in the same order as the pie entries and copied by
     * getPieDataOfPieChart. Because the list is static, every instance of this fragment shares it,
     * and it must be filled before the copy is made.
     */
    private static List<Integer> sliceColors = new ArrayList<>();

    private RateRecyclerAdapter rateAdapter;

    /**
     * Query parameters for findProblemOccupy. init first reads them from the arguments, and each
     * bus filter event replaces them later.
     */
    private String startTime;
    private String endTime;
    private String departmentId;
    private String userId;
    /**
     * dataPending means the parameters changed since the last request, and visible means the
     * fragment is shown. loadIfReady needs both before it fetches.
     */
    private boolean dataPending;
    private boolean visible;
    /**
     * The gauges update only when complaintOccupy is present; otherwise they keep their previous
     * values.
     */
    private void renderRate(ProblemRateBean problemRateBean) {
        ProblemComplaintRateBean complaintOccupy = problemRateBean.getComplaintOccupy();

        if (complaintOccupy != null) {
            mLeftWaveView.setWaterProgress(complaintOccupy.getSignOccupy());
            mRightWaveView.setWaterProgress(complaintOccupy.getOnbuildingOccupy());
        }

        List<ProblemTypeRateBean> typeOccupys = problemRateBean.getTypeOccupys();
        // A missing or empty type list clears both the chart and the list, so no slices from an
        // earlier response are left behind.
        if (typeOccupys != null && typeOccupys.size() > 0) {
            ArrayList<PieEntry> entries = new ArrayList<>();
            // Cleared on each render so that colors from a previous response cannot shift the
            // index alignment with the new entries.
            sliceColors.clear();
            for (ProblemTypeRateBean typeRateBean : typeOccupys) {
                PieEntry pieEntry = null;
                // A type outside the four known codes adds neither an entry nor a color, which
                // keeps entries and sliceColors the same length and order.
                switch (typeRateBean.getProblemType()) {
                    case "DESIGN":
                        pieEntry = new PieEntry(typeRateBean.getNum().intValue(), typeNames[0]);
                        pieEntry.setData(getColors().get(0));
                        sliceColors.add(getColors().get(0));
                        break;
                    case "ENGINEERING":
                        pieEntry = new PieEntry(typeRateBean.getNum().intValue(), typeNames[1]);
                        pieEntry.setData(getColors().get(1));
                        sliceColors.add(getColors().get(1));
                        break;
                    case "PRINCIPAL":
                        pieEntry = new PieEntry(typeRateBean.getNum().intValue(), typeNames[2]);
                        pieEntry.setData(getColors().get(2));
                        sliceColors.add(getColors().get(2));
                        break;
                    case "OTHER":
                        pieEntry = new PieEntry(typeRateBean.getNum().intValue(), typeNames[3]);
                        pieEntry.setData(getColors().get(3));
                        sliceColors.add(getColors().get(3));
                        break;
                }
                if (pieEntry != null) {
                    entries.add(pieEntry);
                }
            }

            // Passing a null label skips the outside-slice value-line settings.
            PieData pieDataOfPieChart = getPieDataOfPieChart(entries, null);
            pieChart.setData(pieDataOfPieChart);
            pieChart.invalidate();

            // The list rows are built from the same entries the chart holds, so each row's color
            // and percentage match its slice.
            List<PieEntry> values = ((PieDataSet) pieDataOfPieChart.getDataSet()).getValues();
            List<PieColorData> pieColorDataList = getPieColorDataList(values);
            rateAdapter.setData(pieColorDataList);
        } else {
            pieChart.clear();
            rateAdapter.clear();
        }
    }

    /**
     * Clearing dataPending after the request means showing the fragment again without a new filter
     * does not fetch again.
     */
    private void loadIfReady() {
        if (dataPending && visible) {
            requestRate();
            dataPending = false;
        }
    }

    private void requestRate() {
        // The dialog is dismissed in onFinish, whichever way the call ends.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().findProblemOccupy(startTime, endTime, departmentId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProblemRateBean>() {
                    // onSuccess delegates here. A null body shows the generic load-failure toast
                    // instead of rendering.
                    public void onRateLoaded(ProblemRateBean data) {
                        if (data != null) {
                            renderRate(data);
                        } else {
                            Toaster.showShortLoadFail(mActivity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Shows the message supplied with the failure.
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ProblemRateBean data) {
                        onRateLoaded(data);
                    }
                }));
    }



    /**
     * The colors are copied from sliceColors at call time, so callers must fill that list first.
     * label only switches on the outside-slice value lines; the data set name is always empty. A
     * formatter is set, but setDrawValues(false) hides the values on the slices.
     */
    public static PieData getPieDataOfPieChart(ArrayList<PieEntry> entries, String label) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0.5f);

        dataSet.setSelectionShift(5f);
        dataSet.setColors(new ArrayList<Integer>(sliceColors));

        if (null != label) {
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(1.4f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        }
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new MyPercentFormatter());
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.BLACK);
        dataSet.setDrawValues(false);
        return pieData;
    }

    /**
     * Returns a new list on each call. renderRate uses indexes 0–3 for the four types in typeNames
     * order.
     */
    public static List<Integer> getColors() {

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#FDCA45"));
        colors.add(Color.parseColor("#FED9BD"));
        colors.add(Color.parseColor("#E87D67"));
        colors.add(Color.parseColor("#EF5A39"));


        colors.add(Color.parseColor("#ffe0a6"));
        colors.add(Color.parseColor("#a0f6ef"));
        colors.add(Color.parseColor("#bbabf8"));
        colors.add(Color.parseColor("#ffbf75"));
        colors.add(Color.parseColor("#bcc4fe"));
        colors.add(Color.parseColor("#fff275"));
        colors.add(Color.parseColor("#79d5fc"));
        colors.add(Color.parseColor("#73fcd3"));
        colors.add(Color.parseColor("#feb2dd"));

        return colors;
    }

    /**
     * Totals all entry values, then makes one row per entry: a label with a fallback when null or
     * empty, the whole count with a suffix, and the share to two decimals. Example: counts 3 and 1
     * give a total of 4, so the rows read "3单" with "75.00%" and "1单" with "25.00%". The circle
     * color is the Integer that renderRate stored as entry data. Null or empty input returns null.
     */
    public static List<PieColorData> getPieColorDataList(List<PieEntry> entryList) {
        if (entryList == null || entryList.size() == 0) {
            return null;
        }
        List<PieColorData> dataList = new ArrayList<>();
        float totalValue = 0f;
        for (PieEntry entry : entryList) {
            totalValue = totalValue + entry.getValue();
        }
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        for (PieEntry entry : entryList) {
            PieColorData data = new PieColorData();
            data.setLabel(entry.getLabel() == null || "".equals(entry.getLabel()) ? "未知" : entry.getLabel());
            data.setLabelValue((int) entry.getValue() + "单");
            data.setTwoLineValue(decimalFormat.format(entry.getValue() / totalValue * 100) + "%");
            data.setTwoLineLabel("占比");
            data.setCircleColor((Integer) entry.getData());
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * The hole has radius 40 with a transparent ring out to 43. Entry labels and the legend are
     * off because the RecyclerView list shows the slice names and colors.
     */
    public static void setPieChartConfig(PieChart mChart) {

        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        //未加载数据提示语
        mChart.setNoDataText("暂无投诉");

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setExtraOffsets(10.f, 0.f, 10.f, 0.f);

        mChart.setDrawHoleEnabled(true);//图的内环设置白色
        mChart.setHoleColor(Color.WHITE);

        mChart.setDrawEntryLabels(false);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(43f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0.f);

        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // This runs from init, before any data is set.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_complaint_rate_layout;
    }

    @Subscribe
    public void getDataByFilter(ProblemStatisticsEvent problemStatisticsEvent) {
        if (problemStatisticsEvent == null) {
            return;
        }
        startTime = problemStatisticsEvent.getStartTime();
        endTime = problemStatisticsEvent.getEndTime();
        departmentId = problemStatisticsEvent.getLoginUserDepartmentId();
        userId = problemStatisticsEvent.getLoginUserId();
        dataPending = true;
        loadIfReady();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RxBus.get().register(this);
        setPieChartConfig(pieChart);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        rateAdapter = new RateRecyclerAdapter(mActivity);
        recyclerView.setAdapter(rateAdapter);
        rateAdapter.setItemClickListener(new RateRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String name) {
                String problemType = null;
                String typeName = null;
                if (typeNames[0].equals(name)) {
                    problemType = "DESIGN";
                    typeName = typeNames[0];
                } else if (typeNames[1].equals(name)) {
                    problemType = "ENGINEERING";
                    typeName = typeNames[1];
                } else if (typeNames[2].equals(name)) {
                    problemType = "PRINCIPAL";
                    typeName = typeNames[2];
                } else if (typeNames[3].equals(name)) {
                    problemType = "OTHER";
                    typeName = typeNames[3];
                }

                if (problemType != null) {
                    ProblemsListActivity.toActivity(mActivity, startTime, endTime, departmentId, userId, problemType, typeName, null);
                }
            }
        });
        Bundle arguments = getArguments();
        startTime = arguments.getString("startTime");
        endTime = arguments.getString("endTime");
        departmentId = arguments.getString("loginUserDepartmentId");
        userId = arguments.getString("loginUserId");
        dataPending = true;
        visible = true;
        loadIfReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        RxBus.get().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            loadIfReady();
        } else visible = false;
    }
}
