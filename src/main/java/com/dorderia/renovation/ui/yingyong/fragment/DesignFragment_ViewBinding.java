/*
 * Connects a DesignFragment to the views of its inflated layout and routes their clicks to the
 * fragment's handler methods, using Butter Knife's runtime helpers. The constructor looks up each
 * view by id under the source view, casts it, and either stores it in a field of the fragment or
 * gives it a DebouncingOnClickListener that forwards to a fragment method, or both. Each view that
 * gets a listener is also kept in a private field here, so unbind can detach exactly those
 * listeners later. unbind clears the fragment's 27 view fields and the 20 listeners, and it works
 * only once per binding: a second call throws.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.piechart.PieColorView;

/**
 * Implements Unbinder so the fragment can hold this object as a handle and release all bindings
 * through a single unbind call.
 */
public class DesignFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind uses
     * null here to tell that the bindings were already cleared.
     */
    private DesignFragment target;

    /**
     * Listener holders like this one exist only so unbind can remove the click listener. The
     * fragment's own tvPersonFilter points at the same view but is nulled separately in unbind.
     */
    private View viewPersonFilter;

    private View viewSignOrderMoney;

    private View viewSignOrderNum;

    private View viewSignOrderRate;

    private View viewCustomerNum;

    private View viewOrderMoneyNum;

    private View viewOrderPercent;

    private View viewM2Price;

    private View viewSignOrderM2;

    private View viewSelectTime;

    /**
     * From here down, the held views have no matching field in the fragment, so this binding is
     * their only holder. They are looked up purely to attach click handlers.
     */
    private View viewTableFormLayout;

    private View viewCustomerNumText;

    private View viewOrderMoneyNumText;

    private View viewOrderPercentText;

    private View viewSignOrderNumText;

    private View viewSignOrderMoneyText;

    private View viewSignOrderRateText;

    private View viewSignOrderM2Text;

    private View viewM2PriceText;

    private View viewAllFilterLayout;

    /**
     * Must run on the main thread because it reads the view tree and sets listeners. It assumes
     * source already contains every id below. A missing id or a view of the wrong class makes the
     * Utils lookup throw, and the description string it was given appears in the error message.
     */
    @UiThread
    public DesignFragment_ViewBinding(final DesignFragment target, View source) {
        this.target = target;

        // Reused for each view that needs a listener. The view is first found untyped, then cast
        // for the fragment field, then wired and remembered.
        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'emptyView'",
                TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
                ProgressBar.class);
        // Stored as a plain View with no cast, so any view class under data_layout is accepted.
        target.dataLayout = Utils.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
        // The description names both the field and the method, so a lookup failure reports every
        // binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.tv_person_filter, "field 'tvPersonFilter' and method 'onClick'");
        target.tvPersonFilter = Utils.castView(view, R.id.tv_person_filter, "field 'tvPersonFilter'",
                TextView.class);
        viewPersonFilter = view;
        // Butter Knife's debouncing listener drops a click that arrives before the main thread has
        // handled its re-enable post. A rapid double tap on this view, or on any other debounced
        // view, therefore reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick takes no arguments, so the fragment is not told which view was tapped;
                // only this one view is routed to it.
                target.onClick();
            }
        });
        target.areaTableLayout = Utils.findRequiredViewAsType(source, R.id.area_table_layout, "field 'areaTableLayout'",
                ViewGroup.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_table_form, "field 'tvBusinessType'",
                TextView.class);
        // The eight value views and the eight caption views further down all forward the clicked
        // view v to the same handler, onApplicationStatsDetailClick. That handler gets 16 possible
        // sources and can branch on v to decide which statistic was tapped.
        view = Utils.findRequiredView(source, R.id.tv_sign_order_money, "field 'tvSignOrderMoney' and method 'onApplicationStatsDetailClick'");
        target.tvSignOrderMoney = Utils.castView(view, R.id.tv_sign_order_money, "field 'tvSignOrderMoney'",
                TextView.class);
        viewSignOrderMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_num, "field 'tvSignOrderNum' and method 'onApplicationStatsDetailClick'");
        target.tvSignOrderNum = Utils.castView(view, R.id.tv_sign_order_num, "field 'tvSignOrderNum'",
                TextView.class);
        viewSignOrderNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_rate, "field 'tvSignOrderRate' and method 'onApplicationStatsDetailClick'");
        target.tvSignOrderRate = Utils.castView(view, R.id.tv_sign_order_rate, "field 'tvSignOrderRate'",
                TextView.class);
        viewSignOrderRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        // The fragment field keeps its underscore name tv_customer_num. The field and the
        // description string must both match it.
        view = Utils.findRequiredView(source, R.id.tv_customer_num, "field 'tv_customer_num' and method 'onApplicationStatsDetailClick'");
        target.tv_customer_num = Utils.castView(view, R.id.tv_customer_num, "field 'tv_customer_num'",
                TextView.class);
        viewCustomerNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_money_num, "field 'tvOrderMoneyNum' and method 'onApplicationStatsDetailClick'");
        target.tvOrderMoneyNum = Utils.castView(view, R.id.tv_order_money_num, "field 'tvOrderMoneyNum'",
                TextView.class);
        viewOrderMoneyNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_percent, "field 'tvOrderPercent' and method 'onApplicationStatsDetailClick'");
        target.tvOrderPercent = Utils.castView(view, R.id.tv_order_percent, "field 'tvOrderPercent'",
                TextView.class);
        viewOrderPercent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_m2_price, "field 'tvM2Price' and method 'onApplicationStatsDetailClick'");
        target.tvM2Price = Utils.castView(view, R.id.tv_m2_price, "field 'tvM2Price'",
                TextView.class);
        viewM2Price = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_m2, "field 'tvSignOrderM2' and method 'onApplicationStatsDetailClick'");
        target.tvSignOrderM2 = Utils.castView(view, R.id.tv_sign_order_m2, "field 'tvSignOrderM2'",
                TextView.class);
        viewSignOrderM2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        // The four sheet labels, the table layout and the three chart views get no listener, so
        // nothing is kept for them here. unbind only nulls the fragment's fields for them.
        target.tvMarketSheet = Utils.findRequiredViewAsType(source, R.id.tv_market_sheet, "field 'tvMarketSheet'",
                TextView.class);
        target.tvWaySheet = Utils.findRequiredViewAsType(source, R.id.tv_way_sheet, "field 'tvWaySheet'",
                TextView.class);
        target.tvEngineerSheet = Utils.findRequiredViewAsType(source, R.id.tv_engineer_sheet, "field 'tvEngineerSheet'",
                TextView.class);
        target.tvDesignSheet = Utils.findRequiredViewAsType(source, R.id.tv_design_sheet, "field 'tvDesignSheet'",
                TextView.class);
        target.tableFormLayout = Utils.findRequiredViewAsType(source, R.id.table_form_layout, "field 'tableFormLayout'",
                ViewGroup.class);
        // The chart classes come from the charting library imported above, and the id lookup must
        // find exactly those classes, or the cast in findRequiredViewAsType fails.
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'",
                PieChart.class);
        target.pieColorView = Utils.findRequiredViewAsType(source, R.id.pieColorView, "field 'pieColorView'",
                PieColorView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'",
                LineChart.class);
        // onSelectTimeViewClick takes no view argument, so the clicked view is not passed on,
        // unlike in the stats handlers.
        view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onSelectTimeViewClick'");
        target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'",
                TextView.class);
        viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectTimeViewClick();
            }
        });
        // The view under iv_all_filter is cast to ImageView even though the field is named
        // tvAllFilterDropdown. Changing the layout's element type would break this cast.
        target.tvAllFilterDropdown = Utils.findRequiredViewAsType(source, R.id.iv_all_filter, "field 'tvAllFilterDropdown'",
                ImageView.class);
        target.tvAllFilterView = Utils.findRequiredViewAsType(source, R.id.tv_all_filter, "field 'tvAllFilterView'",
                TextView.class);
        // The description names only a method because the fragment has no field for this view.
        // Only viewTableFormLayout keeps it, for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_table_form_layout, "method 'onTableFormDropdownClick'");
        viewTableFormLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTableFormDropdownClick();
            }
        });
        // Caption views route to the same stats handler as their value views, so tapping either
        // the label or the number of a statistic reaches onApplicationStatsDetailClick.
        view = Utils.findRequiredView(source, R.id.tv_customer_num_text, "method 'onApplicationStatsDetailClick'");
        viewCustomerNumText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_money_num_text, "method 'onApplicationStatsDetailClick'");
        viewOrderMoneyNumText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_percent_text, "method 'onApplicationStatsDetailClick'");
        viewOrderPercentText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_num_text, "method 'onApplicationStatsDetailClick'");
        viewSignOrderNumText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_money_text, "method 'onApplicationStatsDetailClick'");
        viewSignOrderMoneyText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_rate_text, "method 'onApplicationStatsDetailClick'");
        viewSignOrderRateText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_order_m2_text, "method 'onApplicationStatsDetailClick'");
        viewSignOrderM2Text = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_m2_price_text, "method 'onApplicationStatsDetailClick'");
        viewM2PriceText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplicationStatsDetailClick(v);
            }
        });
        // The all-filter layout forwards to onAllFilterClick with no argument. The image and text
        // views inside the filter area were bound above without listeners.
        view = Utils.findRequiredView(source, R.id.tv_all_filter_layout, "method 'onAllFilterClick'");
        viewAllFilterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllFilterClick();
            }
        });

    }

    /**
     * CallSuper requires any subclass override to call this method so that the fragment fields and
     * listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local first, because the field is cleared before the fragment's
        // fields are reset.
        DesignFragment target = this.target;
        // A second unbind, or any unbind after target was cleared, fails here instead of
        // dereferencing null fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest of the work means even a partly failed unbind cannot be
        // retried and mistaken for a live binding.
        this.target = null;

        // Nulling the fragment's view fields drops its references to the view tree. After unbind,
        // the fragment must not touch these fields until a new binding fills them.
        target.swipeRefreshLayout = null;
        target.emptyView = null;
        target.progressBar = null;
        target.dataLayout = null;
        target.tvPersonFilter = null;
        target.areaTableLayout = null;
        target.viewLine = null;
        target.tvBusinessType = null;
        target.tvSignOrderMoney = null;
        target.tvSignOrderNum = null;
        target.tvSignOrderRate = null;
        target.tv_customer_num = null;
        target.tvOrderMoneyNum = null;
        target.tvOrderPercent = null;
        target.tvM2Price = null;
        target.tvSignOrderM2 = null;
        target.tvMarketSheet = null;
        target.tvWaySheet = null;
        target.tvEngineerSheet = null;
        target.tvDesignSheet = null;
        target.tableFormLayout = null;
        target.pieChart = null;
        target.pieColorView = null;
        target.lineChart = null;
        target.tvSelectTime = null;
        target.tvAllFilterDropdown = null;
        target.tvAllFilterView = null;

        // Each listener is an anonymous class that captured the constructor's final target
        // parameter. Detaching it removes the view's path back to the fragment, and then nulling
        // the holder field drops this binding's path to the view.
        viewPersonFilter.setOnClickListener(null);
        viewPersonFilter = null;
        viewSignOrderMoney.setOnClickListener(null);
        viewSignOrderMoney = null;
        viewSignOrderNum.setOnClickListener(null);
        viewSignOrderNum = null;
        viewSignOrderRate.setOnClickListener(null);
        viewSignOrderRate = null;
        viewCustomerNum.setOnClickListener(null);
        viewCustomerNum = null;
        viewOrderMoneyNum.setOnClickListener(null);
        viewOrderMoneyNum = null;
        viewOrderPercent.setOnClickListener(null);
        viewOrderPercent = null;
        viewM2Price.setOnClickListener(null);
        viewM2Price = null;
        viewSignOrderM2.setOnClickListener(null);
        viewSignOrderM2 = null;
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        // The listener holders without fragment fields are cleared the same way. Skipping any of
        // them would leave that view still forwarding clicks to the fragment after unbind.
        viewTableFormLayout.setOnClickListener(null);
        viewTableFormLayout = null;
        viewCustomerNumText.setOnClickListener(null);
        viewCustomerNumText = null;
        viewOrderMoneyNumText.setOnClickListener(null);
        viewOrderMoneyNumText = null;
        viewOrderPercentText.setOnClickListener(null);
        viewOrderPercentText = null;
        viewSignOrderNumText.setOnClickListener(null);
        viewSignOrderNumText = null;
        viewSignOrderMoneyText.setOnClickListener(null);
        viewSignOrderMoneyText = null;
        viewSignOrderRateText.setOnClickListener(null);
        viewSignOrderRateText = null;
        viewSignOrderM2Text.setOnClickListener(null);
        viewSignOrderM2Text = null;
        viewM2PriceText.setOnClickListener(null);
        viewM2PriceText = null;
        // Last of the 20 listener holders set in the constructor. Adding a clickable view there
        // means adding its holder field and a matching pair of clearing lines here.
        viewAllFilterLayout.setOnClickListener(null);
        viewAllFilterLayout = null;
    }
}
