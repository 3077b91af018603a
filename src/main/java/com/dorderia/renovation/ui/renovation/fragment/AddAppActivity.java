/*
 * Shows a checklist of apps the user can add, built for the company type stored by AuthManager,
 * with the apps whose numbers arrive in the SELECT_ITEMS intent extra shown pre-selected. onCreate
 * builds the list once, and taps on rows flip an item's select flag while keeping selectedItems in
 * step. Tapping the add button posts a RefreshAppEvent on the RxBus with the selected items,
 * earlier selections first in their passed-in order, and then closes the screen. The items field
 * is shared by the loaders, the adapter and the click listener, so it must be filled before the
 * adapter is given its data.
 */
package com.dorderia.renovation.ui.renovation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.RenovationItem;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshAppEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AddAppAdapter;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class AddAppActivity extends BaseActivity {
    @BindView(R.id.rv_add_app_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.right_tv)
    TextView tv_add;
    @BindView(R.id.tv_title_hint)
    TextView tv_title_hint;
    /**
     * Intent extra key whose value is read as a serialized List of Integer app numbers.
     */
    public static final String SELECT_ITEMS = "SELECT_ITEMS";
    /**
     * Starts with the items the loaders pre-select and then follows taps, so its order is load
     * order followed by tap order.
     */
    private List<RenovationItem> selectedItems = new ArrayList<>();
    private List<RenovationItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);
        initAppList();
    }

    private void initAppList() {
        // Hides the hint line three seconds after the screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_title_hint.setVisibility(View.GONE);
            }
        }, 3000);
        textViewTitle.setText("添加应用");
        tv_add.setText("添加");
        tv_add.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        final AddAppAdapter adapter = new AddAppAdapter(mActivity);
        // Company type 1 gets the principal-business apps and any other value gets the decoration
        // apps. Both loaders assign the items field, and the adapter and listener use that field
        // rather than the return value.
        if (AuthManager.getCompanyType(mActivity) == 1) {
            loadPrincipalBusinessItems();
        } else {
            loadDecorationItems();
        }
        adapter.setDataList(items);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new AddAppAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Indexes the same list that was handed to the adapter, so adapter position i is
                // item i here.
                RenovationItem item = items.get(i);
                if (item.isSelect()) {
                    item.setSelect(false);
                    // Deselecting removes the item and reselecting appends it, so a re-tapped item
                    // moves to the end of selectedItems.
                    selectedItems.remove(item);
                } else {
                    item.setSelect(true);
                    selectedItems.add(item);
                }
                // Only the tapped row is redrawn.
                adapter.notifyItemChanged(i);
            }
        });
    }

    /**
     * Builds one item per entry of the decoration title array, pairing row i with title i, the
     * icon from getAppResId and app number i. An item is marked selected and added to
     * selectedItems when its number appears in the extra. For example, with the extra [3, 0], rows
     * 0 and 3 start selected and selectedItems holds item 0 then item 3.
     */
    private List<RenovationItem> loadDecorationItems() {
        items = new ArrayList<>();
        // A missing extra yields null, and then nothing starts selected.
        List<Integer> appNumbers = (List<Integer>) getIntent().getSerializableExtra(SELECT_ITEMS);
        for (int i = 0; i < RenovationAppUtils.getDcCount(mActivity); i++) {
            RenovationItem item;
            if (appNumbers != null && appNumbers.contains(RenovationAppUtils.getDcAppNumber(i))) {
                item = new RenovationItem(RenovationAppUtils.getDcTitle(mActivity, i),
                        RenovationAppUtils.getAppResId(mActivity, i),
                        false, RenovationAppUtils.getDcAppNumber(i), true);
                selectedItems.add(item);
            } else {
                item = new RenovationItem(RenovationAppUtils.getDcTitle(mActivity, i),
                        RenovationAppUtils.getAppResId(mActivity, i),
                        false, RenovationAppUtils.getDcAppNumber(i), false);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Works like the decoration loader but over the principal-business title array, taking icons
     * directly from PRINCIPAL_BUSINESS_IDS and numbers from the PB table. Row i therefore pairs
     * the i-th title with the i-th entry of both tables.
     */
    private List<RenovationItem> loadPrincipalBusinessItems() {
        items = new ArrayList<>();
        List<Integer> appNumbers = (List<Integer>) getIntent().getSerializableExtra(SELECT_ITEMS);
        for (int i = 0; i < RenovationAppUtils.getPbCount(mActivity); i++) {
            RenovationItem item;
            if (appNumbers != null && appNumbers.contains(RenovationAppUtils.getPbAppNumber(i))) {
                item = new RenovationItem(RenovationAppUtils.getPbTitle(mActivity, i),
                        RenovationAppUtils.PRINCIPAL_BUSINESS_IDS[i],
                        false, RenovationAppUtils.getPbAppNumber(i), true);
                selectedItems.add(item);
            } else {
                item = new RenovationItem(RenovationAppUtils.getPbTitle(mActivity, i),
                        RenovationAppUtils.PRINCIPAL_BUSINESS_IDS[i],
                        false, RenovationAppUtils.getPbAppNumber(i), false);
            }
            items.add(item);
        }
        return items;
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv: {
                // While no app is selected, nothing is posted and the screen stays open; the user
                // only gets a toast.
                if (selectedItems.size() <= 0) {
                    Toaster.showShort(mActivity, "请选择应用");
                    return;
                }
                List<RenovationItem> items = new ArrayList<>();
                List<RenovationItem> tempItems = new ArrayList<>();
                tempItems.addAll(selectedItems);
                // Re-reads the original numbers to restore their order. A missing extra is treated
                // as empty, so every selection counts as new.
                List<Integer> appNumberArray = (List<Integer>) getIntent().getSerializableExtra(SELECT_ITEMS);
                if (appNumberArray == null) appNumberArray = new ArrayList<>();
                // keep previously selected apps in their original order, newly selected ones follow
                for (Integer appNumber : appNumberArray) {
                    // For each original number, the matching selected item is moved from tempItems
                    // into the result. For example, with the extra [5, 2] and selectedItems
                    // holding apps 2, 5 and 7, the result is [5, 2, 7]: 5 and 2 follow the extra's
                    // order, then 7 comes from tempItems.
                    for (RenovationItem item : selectedItems) {
                        if (appNumber == item.getNumber()) {
                            items.add(item);
                            tempItems.remove(item);
                        }
                    }
                }
                // What remains in tempItems is the newly picked apps, appended in selection order.
                for (RenovationItem item : tempItems) {
                    items.add(item);
                }
                // No break follows, so after posting, control falls into the back case and the
                // activity closes.
                RxBus.get().post(new RefreshAppEvent(items));
            }
            case R.id.back_rl: {
                finish();
                break;
            }

            default: {
                break;
            }
        }
    }
}
