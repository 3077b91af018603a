/*
 * Lets the user choose a reporting period (month, quarter, half year or year) and reports it
 * through Callback as "yyyy-MM-dd" first and last days. Tab positions match the four range
 * constants. The chosen period of each range is kept as indexes into static option tables built
 * once at class load, and -1 means the current period. An OptionsPickerView edits those indexes,
 * and updateRange turns them into the displayed labels and the callback dates. The state can be
 * saved with getState and restored from the "overview_state" argument. A host-supplied extra view
 * is placed into extraContainer whenever both exist.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorderia.renovation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class OverviewFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Created in onViewCreated, before initTabs, because updateRange formats with them as soon as
     * a callback is set.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Mutable calendar used only to compute range bounds; the static calendar supplies the current
     * period.
     */
    private Calendar workCalendar;
    @BindView(R.id.tl_overview_range)
    TabLayout rlOverviewRange;

    @BindView(R.id.tv_date_above)
    TextView tvDateAbove;
    @BindView(R.id.tv_date_below)
    TextView tvDateBelow;
    @BindView(R.id.tv_date_unit)
    TextView tvDateUnit;
    private View extraView;

    @BindView(R.id.fl_overview_extra_container)
    FrameLayout extraContainer;
    private Callback callback;
    /**
     * One of the four range constants and equal to the selected tab position; it also decides
     * which index pair the picker listener writes.
     */
    private int selectedRange;

    private final int monthRange = 0, quarterRange = 1, halfYearRange = 2, yearRange = 3, unselectedValue = -1;
    /**
     * Picker indexes per range: the first is a position in yearOptions, the second a position in
     * that year's sub-option list. unselectedValue makes updateRange and showPicker fall back to
     * the current period.
     */
    private int monthYearIndex = unselectedValue,
            monthIndex = unselectedValue,
            quarterYearIndex = unselectedValue,
            quarterIndex = unselectedValue,
            halfYearYearIndex = unselectedValue,
            halfYearIndex = unselectedValue,
            yearIndex = unselectedValue;
    private OptionsPickerView<String> picker;

    public OverviewFragment() {
    }

    public interface Callback {
        void onDateSelect(String from, String to);
    }

    /**
     * The picker is reconfigured for the current range on every click, so it always shows that
     * range's columns and saved selection.
     */
    @OnClick(R.id.ll_date_container)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_container:
                showPicker(selectedRange);
                picker.show();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_performance_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; extraContainer becomes null, which attachExtraView checks for.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        workCalendar = Calendar.getInstance(Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        initTabs();
        attachExtraView();
    }

    /**
     * Restores the range and indexes from the "overview_state" argument, or starts on the month
     * range. showPicker runs on restore so the picker already holds the restored selection.
     */
    private void initTabs() {
        OverviewState state = null;
        if (getArguments() != null) {
            state = getArguments().getParcelable("overview_state");
        }

        if (state != null) {
            selectedRange = state.rangeType;
            monthYearIndex = state.monthYearIndex;
            monthIndex = state.monthIndex;
            quarterYearIndex = state.quarterYearIndex;
            quarterIndex = state.quarterIndex;
            halfYearYearIndex = state.halfYearYearIndex;
            halfYearIndex = state.halfYearIndex;
            yearIndex = state.yearIndex;
            showPicker(selectedRange);
        } else {
            selectedRange = monthRange;
        }
        // Called explicitly because the tab listener is added only after the tabs, so selecting a
        // tab while adding it does not reach onTabSelected.
        updateRange(selectedRange);
        rlOverviewRange.addTab(rlOverviewRange.newTab().setText("月度"), selectedRange == monthRange);
        rlOverviewRange.addTab(rlOverviewRange.newTab().setText("季度"), selectedRange == quarterRange);
        rlOverviewRange.addTab(rlOverviewRange.newTab().setText("半年度"), selectedRange == halfYearRange);
        rlOverviewRange.addTab(rlOverviewRange.newTab().setText("年度"), selectedRange == yearRange);
        rlOverviewRange.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is used directly as the range constant, so tab order must stay
                // month, quarter, half year, year.
                int position = tab.getPosition();
                selectedRange = position;
                updateRange(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the label texts and, when a callback is set, the period bounds. Unselected indexes
     * fall back to the current period from the static calendar. Each branch sets DATE (or
     * DAY_OF_YEAR) to 1 before formatting the start. When the month is then moved, the day is
     * still 1, so getActualMaximum reads the length of the target month without rolling over.
     */
    private void updateRange(int rangeType) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int uMonth = month + 1;
        String un = "", yn = "", mn = "";
        switch (rangeType) {
            case monthRange:
                // yearOptions entries are numeric strings, so the parseInt below succeeds for both
                // saved and default values.
                yn = isUnselected(monthYearIndex) ? String.valueOf(year) : yearOptions.get(monthYearIndex);
                mn = isUnselected(monthIndex) ? String.valueOf(uMonth) : monthOptions.get(0).get(monthIndex);
                un = "月";
                if (callback != null) {
                    year = Integer.parseInt(yn);
                    month = Integer.parseInt(mn);
                    workCalendar.set(Calendar.YEAR, year);
                    // Calendar months are zero-based, so month "2" sets MONTH 1; the end is that
                    // month's last day, 28 or 29.
                    workCalendar.set(Calendar.MONTH, month - 1);
                    workCalendar.set(Calendar.DATE, 1);
                    String from = dateFormat.format(workCalendar.getTime());
                    workCalendar.set(Calendar.DATE, workCalendar.getActualMaximum(Calendar.DATE));
                    String to = dateFormat.format(workCalendar.getTime());
                    callback.onDateSelect(from, to);
                }

                break;
            case quarterRange:
                yn = isUnselected(quarterYearIndex) ? String.valueOf(year) : yearOptions.get(quarterYearIndex);
                mn = isUnselected(quarterIndex) ? String.valueOf(month / 3 + 1) : quarterOptions.get(0).get(quarterIndex);
                un = "季度";
                if (callback != null) {
                    year = Integer.parseInt(yn);
                    month = Integer.parseInt(mn);
                    workCalendar.set(Calendar.YEAR, year);
                    // Quarter 2 gives start MONTH (2-1)*3 = 3 (April) and end MONTH 2*3-1 = 5
                    // (June), whose maximum day is 30.
                    workCalendar.set(Calendar.MONTH, (month - 1) * 3);
                    workCalendar.set(Calendar.DATE, 1);
                    String from = dateFormat.format(workCalendar.getTime());
                    workCalendar.set(Calendar.MONTH, month * 3 - 1);
                    workCalendar.set(Calendar.DATE, workCalendar.getActualMaximum(Calendar.DATE));
                    String to = dateFormat.format(workCalendar.getTime());
                    callback.onDateSelect(from, to);
                }
                break;
            case halfYearRange:
                yn = isUnselected(halfYearYearIndex) ? String.valueOf(year) : yearOptions.get(halfYearYearIndex);
                // With no saved choice, zero-based months 0 to 5 give "上" and months 6 to 11 give
                // "下".
                mn = isUnselected(halfYearIndex) ? month / 6 == 0 ? "上" : "下"
                        : halfYearOptions.get(0).get(halfYearIndex);
                un = "半年";
                if (callback != null) {
                    year = Integer.parseInt(yn);
                    int index = "上".equals(mn) ? 0 : 1;
                    workCalendar.set(Calendar.YEAR, year);
                    // "上" maps to index 0, months 0 to 5; "下" maps to index 1, months 6 to 11,
                    // ending on the last day of December.
                    workCalendar.set(Calendar.MONTH, 6 * index);
                    workCalendar.set(Calendar.DATE, 1);
                    String from = dateFormat.format(workCalendar.getTime());
                    workCalendar.set(Calendar.MONTH, 6 * (index + 1) - 1);
                    workCalendar.set(Calendar.DATE, workCalendar.getActualMaximum(Calendar.DATE));
                    String to = dateFormat.format(workCalendar.getTime());
                    callback.onDateSelect(from, to);
                }
                break;
            case yearRange:
                // The year range has no upper label; the year goes in the lower text, and the
                // empty upper text hides that view below.
                yn = "";
                mn = isUnselected(yearIndex) ? String.valueOf(year) : yearOptions.get(yearIndex);
                un = "年";
                if (callback != null) {
                    year = Integer.parseInt(mn);
                    workCalendar.set(Calendar.YEAR, year);
                    // DAY_OF_YEAR from 1 to its actual maximum spans the whole year, 365 or 366
                    // days.
                    workCalendar.set(Calendar.DAY_OF_YEAR, 1);
                    String from = dateFormat.format(workCalendar.getTime());
                    workCalendar.set(Calendar.DAY_OF_YEAR, workCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                    String to = dateFormat.format(workCalendar.getTime());
                    callback.onDateSelect(from, to);
                }
                break;
        }
        tvDateAbove.setText(yn);
        tvDateAbove.setVisibility(TextUtils.isEmpty(yn) ? View.GONE : View.VISIBLE);
        tvDateBelow.setText(mn);
        tvDateUnit.setText(un);
    }

    /**
     * A null view is ignored. The view is stored so it can still be attached once the container
     * exists, whether this is called before or after the view is created.
     */
    public void addExtraView(View w) {
        if (w == null) return;
        extraView = w;
        attachExtraView();
    }

    private void attachExtraView() {
        if (extraView != null && extraContainer != null) {
            extraContainer.removeAllViews();
            // Android refuses to add a child that already has a parent, so the view is first
            // detached from any earlier container.
            if (extraView.getParent() instanceof ViewGroup) {
                ((ViewGroup) extraView.getParent()).removeView(extraView);
            }
            extraContainer.addView(extraView);
        }
    }

    /**
     * Captured once at class load and shared by all instances. Both the default period and the
     * upper limits of the option tables come from this moment.
     */
    private static Calendar calendar = Calendar.getInstance();
    private static ArrayList<String> yearOptions;
    private static ArrayList<ArrayList<String>> monthOptions,
            quarterOptions, halfYearOptions;

    static {
        int month = calendar.get(Calendar.MONTH);
        int quarter = month / 3 + 1;
        int halfYear = month / 6;
        int year = calendar.get(Calendar.YEAR);
        ArrayList<String> monthsInc = new ArrayList<>();
        ArrayList<String> monthsInf = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            String val = String.valueOf(i);
            monthsInc.add(val);
            if (i <= month + 1) {
                monthsInf.add(val);
            }
        }
        ArrayList<String> quartersInc = new ArrayList<>();
        ArrayList<String> quartersInf = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String val = String.valueOf(i);
            quartersInc.add(val);
            if (i <= quarter) {
                quartersInf.add(val);
            }
        }
        ArrayList<String> halfYearsInc = new ArrayList<>();
        ArrayList<String> halfYearsInf = new ArrayList<>();
        halfYearsInc.add("上");
        halfYearsInc.add("下");
        halfYearsInf.add("上");
        if (halfYear == 1) {
            halfYearsInf.add("下");
        }
        yearOptions = new ArrayList<>();
        monthOptions = new ArrayList<>();
        quarterOptions = new ArrayList<>();
        halfYearOptions = new ArrayList<>();
        int tmp = year;
        for (int i = 1990; i < tmp; i++) {
            yearOptions.add(String.valueOf(i));
            monthOptions.add(monthsInc);
            quarterOptions.add(quartersInc);
            halfYearOptions.add(halfYearsInc);
        }
        yearOptions.add(String.valueOf(tmp));
        monthOptions.add(monthsInf);
        halfYearOptions.add(halfYearsInf);
        quarterOptions.add(quartersInf);
    }

    /**
     * Creates the picker once. Its listener stores the chosen positions under the range selected
     * at the moment of choosing, then refreshes through updateRange. Each call resets the option
     * tables and preselects the saved indexes or the defaults. Any open picker is dismissed first
     * so it is not left showing old options.
     */
    private void showPicker(int rangeType) {
        if (picker == null) {
            picker = new OptionsPickerView<>(getContext());
            picker.setCancelable(true);
            picker.setOnoptionsSelectListener((options1, options2, options3) -> {
                picker.dismiss();

                switch (selectedRange) {
                    case monthRange:
                        monthYearIndex = options1;
                        monthIndex = options2;
                        break;
                    case quarterRange:
                        quarterYearIndex = options1;
                        quarterIndex = options2;
                        break;
                    case halfYearRange:
                        halfYearYearIndex = options1;
                        halfYearIndex = options2;
                        break;
                    case yearRange:
                        yearIndex = options1;
                        break;
                }
                updateRange(selectedRange);
            });
        }

        if (picker.isShowing()) {
            picker.dismiss();
        }
        int[] ids;
        switch (rangeType) {
            case monthRange:
                ids = getDefaultIndexes(rangeType);
                if (!isUnselected(monthYearIndex)) {
                    ids[0] = monthYearIndex;
                }
                if (!isUnselected(monthIndex)) {
                    ids[1] = monthIndex;
                }
                picker.setPicker(yearOptions, monthOptions, true);
                picker.setLabels("年", "月");
                picker.setSelectOptions(ids[0], ids[1]);
                break;
            case quarterRange:
                ids = getDefaultIndexes(rangeType);
                if (!isUnselected(quarterYearIndex)) {
                    ids[0] = quarterYearIndex;
                }
                if (!isUnselected(quarterIndex)) {
                    ids[1] = quarterIndex;
                }
                picker.setPicker(yearOptions, quarterOptions, true);
                picker.setLabels("年", "季度");
                picker.setSelectOptions(ids[0], ids[1]);
                break;
            case halfYearRange:
                ids = getDefaultIndexes(rangeType);
                if (!isUnselected(halfYearYearIndex)) {
                    ids[0] = halfYearYearIndex;
                }
                if (!isUnselected(halfYearIndex)) {
                    ids[1] = halfYearIndex;
                }
                picker.setPicker(yearOptions, halfYearOptions, true);
                picker.setLabels("年", "半年");
                picker.setSelectOptions(ids[0], ids[1]);
                break;
            case yearRange:
                ids = getDefaultIndexes(rangeType);
                if (!isUnselected(yearIndex)) {
                    ids[0] = yearIndex;
                }
                // The year range has a single column, so only the first index is used.
                picker.setPicker(yearOptions);
                picker.setLabels("年");
                picker.setSelectOptions(ids[0]);
                break;
        }
        picker.setCyclic(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The first index points at the current year, the last yearOptions entry. The second is the
     * current period's position in that year's list. For example, zero-based month 7 gives quarter
     * position 7 / 3 = 2 and half-year position 1. For the year range it is always 0 and is not
     * used.
     */
    private int[] getDefaultIndexes(int rangeType) {
        int[] ids = new int[2];
        ids[0] = calendar.get(Calendar.YEAR) - 1990;
        switch (rangeType) {
            case monthRange:
                ids[1] = calendar.get(Calendar.MONTH);
                break;
            case quarterRange:
                ids[1] = calendar.get(Calendar.MONTH) / 3;
                break;
            case halfYearRange:
                ids[1] = calendar.get(Calendar.MONTH) / 6;
                break;
            case yearRange:
                ids[1] = calendar.get(Calendar.MONTH) / 12;
                break;
        }
        return ids;
    }

    private boolean isUnselected(int val) {
        return val == unselectedValue;
    }

    /**
     * The snapshot holds positions, not dates; restoring it through the "overview_state" argument
     * brings back the same tab and picker choices.
     */
    public OverviewState getState() {
        return new OverviewState(selectedRange,
                monthYearIndex,
                monthIndex,
                quarterYearIndex,
                quarterIndex,
                halfYearYearIndex,
                halfYearIndex,
                yearIndex);
    }

    /**
     * Parcelable snapshot of the selected range and the seven picker indexes, read back in
     * initTabs.
     */
    public static class OverviewState implements Parcelable {
        private final int rangeType;
        private final int monthYearIndex;
        private final int monthIndex;
        private final int quarterYearIndex;
        private final int quarterIndex;
        private final int halfYearYearIndex;
        private final int halfYearIndex;
        private final int yearIndex;

        public OverviewState(int rangeType, int monthYearIndex, int monthIndex, int quarterYearIndex,
                             int quarterIndex, int halfYearYearIndex, int halfYearIndex, int yearIndex) {
            this.rangeType = rangeType;
            this.monthYearIndex = monthYearIndex;
            this.monthIndex = monthIndex;
            this.quarterYearIndex = quarterYearIndex;
            this.quarterIndex = quarterIndex;
            this.halfYearYearIndex = halfYearYearIndex;
            this.halfYearIndex = halfYearIndex;
            this.yearIndex = yearIndex;
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them.
         */
        protected OverviewState(Parcel in) {
            this.rangeType = in.readInt();
            this.monthYearIndex = in.readInt();
            this.monthIndex = in.readInt();
            this.quarterYearIndex = in.readInt();
            this.quarterIndex = in.readInt();
            this.halfYearYearIndex = in.readInt();
            this.halfYearIndex = in.readInt();
            this.yearIndex = in.readInt();
        }

        public static final Creator<OverviewState> CREATOR = new Creator<OverviewState>() {
            @Override
            public OverviewState createFromParcel(Parcel source) {
                return new OverviewState(source);
            }

            @Override
            public OverviewState[] newArray(int size) {
                return new OverviewState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(rangeType);
            dest.writeInt(monthYearIndex);
            dest.writeInt(monthIndex);
            dest.writeInt(quarterYearIndex);
            dest.writeInt(quarterIndex);
            dest.writeInt(halfYearYearIndex);
            dest.writeInt(halfYearIndex);
            dest.writeInt(yearIndex);
        }
    }
}
