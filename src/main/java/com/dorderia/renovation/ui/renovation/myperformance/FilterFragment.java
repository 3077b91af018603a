/*
 * Drives a filter bar for a performance screen. It reads its starting selection from the fragment
 * arguments, either plain ids plus a statistics type or a saved FilterState. It then fetches
 * department types with their roles and the top-level departments from the API. Popup pickers
 * choose a department type, an architecture department and an extra option, and each pick updates
 * the labels and is reported through Callback. A department-type change also refills the
 * horizontal role list. The customerManage and customerSource flags change which department types
 * are kept and rebuild the extra options for each type. getState packs the lists, selection and
 * ids into a FilterState, so a new instance can restore them instead of fetching the roles again.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.CUSTOMER_SOURCE;
import com.dorderia.renovation.pojo.myperformance.Department;
import com.dorderia.renovation.pojo.myperformance.DepartmentTypeRoleList;
import com.dorderia.renovation.pojo.myperformance.STATISTICS_TYPE;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.utils.Toaster;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Selections reach the host only through Callback, so most state changes here need setCallback to
 * have been called first.
 */
public class FilterFragment extends BaseFragment {

    @BindView(R.id.tv_filter_department)
    TextView tvFilterDepartment;
    @BindView(R.id.tv_filter_architecture)
    TextView tvFilterArchitecture;
    @BindView(R.id.tv_filter_architecture_select)
    TextView tvFilterArchitectureSelect;
    @BindView(R.id.tv_filter_extra)
    TextView tvFilterExtra;
    @BindView(R.id.rv_filter_role)
    RecyclerView rvFilterRole;

    /**
     * Holds the label whose arrow was last turned up. All three popups reset this label's arrow on
     * dismiss, so it is set before each picker is shown.
     */
    private TextView currentFilterView;
    /**
     * The pickers are created on first open. The department and architecture pickers are reused
     * afterwards, so their item lists are fixed at that first open.
     */
    private RankFilterPopup departmentPicker;
    private RankFilterPopup architecturePicker;
    private RankFilterPopup extraPicker;
    private Callback callback;

    /**
     * Filled from the roles response or a restored state. getState hands this same list object to
     * FilterState.
     */
    private ArrayList<DepartmentTypeRoleList> departmentTypeList = new ArrayList<>();
    private DepartmentTypeRoleList selectedDepartmentType;
    private Department selectedDepartment;
    private String selectedExtra;

    /**
     * Top-level departments from findTopDepartments. While the list is empty, tapping the
     * architecture label opens nothing.
     */
    private List<Department> departments = new ArrayList<>();

    /**
     * extraOptions is the full list from setExtraOptions or a restored state. extraSelection is
     * what the extra picker actually shows, and it is rebuilt for each department type in the
     * customer modes.
     */
    private List<String> extraOptions = new ArrayList<>();
    private List<String> extraSelection = new ArrayList<>();
    /**
     * A value of -1 means the argument was missing, and then every role in the list is shown
     * disabled.
     */
    private int titleWeight = -1;
    private RoleAdapter2 roleAdapter;
    /**
     * Both are -1 when absent from the arguments. A restored FilterState fills them only while
     * they are negative.
     */
    private int userId, departmentId;
    /**
     * Set to true by the first selectDepartmentType call and never reset in this class.
     */
    private boolean departmentChosen = false;
    private boolean customerManage = false;
    private boolean customerSource = false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_my_performance_filter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * The lists are passed as the live fields rather than copies, so the state sees any change
     * made to them before it is parcelled.
     */
    public FilterState getState() {
        return new FilterState(departmentTypeList, selectedDepartmentType, extraOptions, extraSelection, selectedExtra, userId, departmentId);
    }

    /**
     * The department and architecture cases return early without opening a picker while their
     * lists are empty, for example before the fetch completes.
     */
    @OnClick({R.id.tv_filter_department, R.id.tv_filter_architecture, R.id.tv_filter_architecture_select, R.id.tv_filter_extra})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_filter_department:
                if (departmentTypeList.isEmpty()) return;

                currentFilterView = tvFilterDepartment;
                setArrowState(currentFilterView, true);
                showDepartmentPicker(view, departmentTypeList);
                break;

            case R.id.tv_filter_architecture:
                if (departments.isEmpty()) return;

                currentFilterView = tvFilterArchitecture;
                setArrowState(currentFilterView, true);
                showArchitecturePicker(view, departments);
                break;

            // Tapping the label that shows a chosen architecture clears the choice on screen: the
            // placeholder label returns and the callback receives null.
            case R.id.tv_filter_architecture_select:
                tvFilterArchitecture.setVisibility(View.VISIBLE);
                tvFilterArchitectureSelect.setVisibility(View.GONE);

                if (callback != null)
                    callback.onArchSelected(null);
                break;

            // Unlike the other pickers there is no empty check here; the picker is handed
            // extraSelection.
            case R.id.tv_filter_extra:
                currentFilterView = tvFilterExtra;
                setArrowState(currentFilterView, true);
                showExtraPicker(view, extraSelection);
                break;
        }
    }

    /**
     * Order matters here. readArguments must fill the ids and restored lists before the loads use
     * them. refreshExtraView needs extraOptions and selectedExtra. initRoleList runs last, so when
     * loadRoles applies a restored type synchronously the adapter is still null, and initRoleList
     * then sets the roles itself.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();
        loadRoles();
        loadArchitectures();
        refreshExtraView();
        initRoleList();
    }

    /**
     * selectedIndex is the position whose department type equals the current one, or 0 if none
     * does. For example, types [ALLTYPE, DESIGN, MARKET] with MARKET current give index 2.
     */
    private void showDepartmentPicker(View view, List<DepartmentTypeRoleList> departmentList) {
        if (departmentPicker == null) {
            List<String> departmentNames = new ArrayList<>();
            int selectedIndex = 0;
            for (int i = 0; i < departmentList.size(); i++) {
                departmentNames.add(departmentList.get(i).getDepartmentTypeName());
                if (departmentList.get(i).getDepartmentType().equals(selectedDepartmentType.getDepartmentType())) {
                    selectedIndex = i;
                }
            }
            // The picker returns the display name, so the chosen type is found again by name,
            // taking the first match. The label changes even without a callback, but the selection
            // and the role list change only when a callback is set.
            departmentPicker = new RankFilterPopup(getContext(), departmentNames, selectedIndex, name -> {
                tvFilterDepartment.setText(name);

                if (callback != null) {
                    DepartmentTypeRoleList selected = null;
                    for (DepartmentTypeRoleList m : departmentTypeList) {
                        if (name.equals(m.getDepartmentTypeName())) {
                            selected = m;
                            break;
                        }
                    }

                    if (selected == null) return;

                    // Compared by department type: picking the current type again sends no callbacks.
                    if (selected.getDepartmentType().equals(selectedDepartmentType.getDepartmentType())) return;

                    selectedDepartmentType = selected;
                    roleAdapter.setRoles(selectedDepartmentType.getUserRoleDeptype());

                    // In the customer modes the host is told needCurrentMonth is false. The extra
                    // list is then rebuilt for the new type and its first entry applied, which
                    // sends onExtraSelected as well.
                    if (customerManage || customerSource) {
                        //部门变更：重建额外选项并选中第一项
                        callback.onDepartmentSelected(selectedDepartmentType, false);

                        buildExtraOptions();
                        selectExtra(extraSelection.get(0));
                    } else {
                        callback.onDepartmentSelected(selectedDepartmentType, true);
                    }
                }
            });
            // On dismiss the arrow of the current label is turned back down.
            departmentPicker.setOnDismissListener(() -> setArrowState(currentFilterView, false));
        }

        departmentPicker.show(view);
    }

    /**
     * Sets only the end drawable and clears the start, top and bottom ones: the up arrow when
     * open, the down arrow when closed.
     */
    private void setArrowState(TextView filterView, boolean open) {
        filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.drawable.up : R.drawable.down, 0);
    }

    /**
     * Unlike the picker listener, this applies the type without comparing it to the current one,
     * so the callback fires even for the same type. roleAdapter is checked because the restore
     * path reaches here before initRoleList.
     */
    private void selectDepartmentType(DepartmentTypeRoleList departmentType) {
        departmentChosen = true;
        selectedDepartmentType = departmentType;
        tvFilterDepartment.setText(selectedDepartmentType.getDepartmentTypeName());
        if (roleAdapter != null) roleAdapter.setRoles(selectedDepartmentType.getUserRoleDeptype());
        if (callback != null) {
            if (customerManage || customerSource) {
                callback.onDepartmentSelected(selectedDepartmentType, false);
            } else {
                callback.onDepartmentSelected(selectedDepartmentType, true);
            }

        }
    }

    /**
     * The names are captured at first open. An index of -1 means no item is preselected.
     */
    private void showArchitecturePicker(View view, List<Department> departmentList) {
        if (architecturePicker == null) {
            List<String> departmentNames = new ArrayList<>();
            for (Department d : departmentList) {
                departmentNames.add(d.getDepartmentName());
            }
            architecturePicker = new RankFilterPopup(getContext(), departmentNames, -1, name -> {
                // The placeholder label is swapped for the selected one before the callback check,
                // so the screen shows the pick even when no callback is set.
                tvFilterArchitecture.setVisibility(View.GONE);
                tvFilterArchitectureSelect.setVisibility(View.VISIBLE);
                tvFilterArchitectureSelect.setText(name);

                if (callback != null) {
                    Department selected = null;
                    for (Department d : departments) {
                        if (name.equals(d.getDepartmentName())) {
                            selected = d;
                            break;
                        }
                    }

                    if (selected == null) return;

                    selectedDepartment = selected;
                    callback.onArchSelected(selectedDepartment);
                }
            });
            architecturePicker.setOnDismissListener(() -> setArrowState(currentFilterView, false));
        }

        architecturePicker.show(view);
    }

    /**
     * In either customer mode a new popup is built on every open, because extraSelection changes
     * with the department type. Otherwise it is built once. The preselected index matches
     * selectedExtra; for example, [A, B, C] with B current gives 1, and an unmatched value gives
     * 0.
     */
    private void showExtraPicker(View view, List<String> extraSelection) {
        if (extraPicker == null || customerManage || customerSource) {
            int selectedIndex = 0;
            for (int i = 0; i < extraSelection.size(); i++) {
                if (extraSelection.get(i).equals(selectedExtra)) {
                    selectedIndex = i;
                    break;
                }
            }
            extraPicker = new RankFilterPopup(getContext(), extraSelection, selectedIndex, name -> {
                // Picking the option that is already selected does nothing.
                if (name.equals(selectedExtra)) return;
                selectExtra(name);
            });
            extraPicker.setOnDismissListener(() -> setArrowState(currentFilterView, false));
        }
        extraPicker.show(view);
    }

    /**
     * The label is always updated. selectedExtra is stored and reported only when a callback is
     * set, so without one it keeps its previous value.
     */
    private void selectExtra(String extra) {
        tvFilterExtra.setText(extra);
        if (callback != null) {
            selectedExtra = extra;

            callback.onExtraSelected(extra);
        }
    }

    /**
     * Plain arguments are read first, and then a restored FilterState overrides them.
     * selectedExtra and selectedDepartmentType are replaced outright, while the ids are filled
     * only where they are still -1.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) return;

        userId = args.getInt("user_id", -1);
        departmentId = args.getInt("query_department_id", -1);
        titleWeight = args.getInt("query_department_title_weight", -1);

        // For any statistics type other than CUSTOMERSOURCE, selectedExtra becomes that type's
        // value. For CUSTOMERSOURCE it takes the customer source value when one was passed. The
        // casts assume the arguments hold these enum types.
        Serializable ms = args.getSerializable("selectStatistics");
        Serializable css = args.getSerializable("select_customer_source");
        STATISTICS_TYPE type = null;
        CUSTOMER_SOURCE source = null;
        if (ms != null) type = (STATISTICS_TYPE) ms;
        if (css != null) source = (CUSTOMER_SOURCE) css;

        if (type != null) {
            if (type != STATISTICS_TYPE.CUSTOMERSOURCE)
                selectedExtra = type.getValue();
            else if (source != null) selectedExtra = source.getValue();
        }

        FilterState restoredState = args.getParcelable("filter_state");
        if (restoredState == null) return;

        // For example, a missing user_id reads as -1, so the restored userId is used instead.
        if (userId < 0) userId = restoredState.userId;
        if (departmentId < 0) departmentId = restoredState.departmentId;

        List<DepartmentTypeRoleList> data = restoredState.departmentTypes;
        // The identity check avoids clearing a list and then copying it into itself.
        if (data != null && !data.isEmpty() && data != departmentTypeList) {
            departmentTypeList.clear();
            departmentTypeList.addAll(data);
        }

        // This may be null; loadRoles then fetches the roles from the API instead of reusing the
        // list.
        selectedDepartmentType = restoredState.selectedDepartmentType;

        List<String> extras = restoredState.extraOptions;
        List<String> extraSelection = restoredState.extraSelection;
        if (extras != null && !extras.isEmpty()) {
            extraOptions.clear();
            extraOptions.addAll(extras);
        }
        if (extraSelection != null && !extraSelection.isEmpty()) {
            this.extraSelection.clear();
            this.extraSelection.addAll(extraSelection);
        }
        // This replaces the value derived from the statistics type, even when the restored value
        // is null.
        selectedExtra = restoredState.selectedExtra;
    }

    /**
     * Restored data is reused only when both the list and a selected type are present. Otherwise
     * the roles for userId are fetched on the io scheduler and handled on the main thread.
     */
    private void loadRoles() {
        if (!departmentTypeList.isEmpty() && selectedDepartmentType != null) {
            //数据已经从外部拿到
            selectDepartmentType(selectedDepartmentType);
            return;
        }

        addSubscription(AppClient.getInstance()
                .getApiStores()
                .findRolsByDepartmentId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DepartmentTypeRoleList>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<DepartmentTypeRoleList> model) {
                        handleRoles(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the message from the API is shown as a short toast, and the
                        // department list stays as it was.
                        Toaster.showShort(mActivity, msg);
                    }
                }));
    }

    /**
     * A null or empty response changes nothing.
     */
    private void handleRoles(List<DepartmentTypeRoleList> model) {
        if (model == null || model.isEmpty()) return;
        departmentTypeList.addAll(model);
        // Only the first ENGINEERING entry is removed.
        if (customerManage) {//去掉 ENGINEERING 部门
            int index = -1;
            for (int i = 0; i < departmentTypeList.size(); i++) {
                if (departmentTypeList.get(i).getDepartmentType().equals("ENGINEERING")) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                departmentTypeList.remove(index);
            }
        }
        // In the customer modes the starting type follows selectedExtra. MEET or the market source
        // select MARKET, the design source selects DESIGN, and the engineering source selects
        // ENGINEERING. Anything else, or a type that is missing, falls back to the first entry.
        // For example, the design-source value with [ALLTYPE, DESIGN] selects DESIGN.
        if (customerManage||customerSource) {
            DepartmentTypeRoleList selected = null;
            if (!TextUtils.isEmpty(selectedExtra)) {
                if (STATISTICS_TYPE.MEET.getValue().equals(selectedExtra)) {
                    for (DepartmentTypeRoleList m : departmentTypeList) {
                        if (m.getDepartmentType().equals("MARKET")) {
                            selected = m;
                            break;
                        }
                    }
                } else if (CUSTOMER_SOURCE.DESIGN.getValue().equals(selectedExtra)) {
                    for (DepartmentTypeRoleList m : departmentTypeList) {
                        if (m.getDepartmentType().equals("DESIGN")) {
                            selected = m;
                            break;
                        }
                    }
                } else if (CUSTOMER_SOURCE.MARKET.getValue().equals(selectedExtra)) {
                    for (DepartmentTypeRoleList m : departmentTypeList) {
                        if (m.getDepartmentType().equals("MARKET")) {
                            selected = m;
                            break;
                        }
                    }
                } else if (CUSTOMER_SOURCE.ENGINEERING.getValue().equals(selectedExtra)) {
                    for (DepartmentTypeRoleList m : departmentTypeList) {
                        if (m.getDepartmentType().equals("ENGINEERING")) {
                            selected = m;
                            break;
                        }
                    }
                }
                if (selected == null)
                    selected = departmentTypeList.get(0);
            } else {
                selected = departmentTypeList.get(0);
            }
            // This must run before buildExtraOptions, which reads selectedDepartmentType.
            selectDepartmentType(selected);

            //构建额外筛选项
            buildExtraOptions();
            // An empty selectedExtra falls back to the first option built for the chosen type.
            if (TextUtils.isEmpty(selectedExtra))
                selectedExtra = extraSelection.get(0);
            selectExtra(selectedExtra);
        } else {
            selectDepartmentType(departmentTypeList.get(0));
        }

    }

    /**
     * Reset to the placeholder label first, so a reload also clears a previously shown
     * architecture choice.
     */
    private void loadArchitectures() {
        tvFilterArchitecture.setVisibility(View.VISIBLE);
        tvFilterArchitectureSelect.setVisibility(View.GONE);

        addSubscription(AppClient.getInstance()
                .getApiStores()
                .findTopDepartments(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<Department>>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<Department> model) {
                        handleArchitectures(model);
                    }

                    // Failures are ignored and departments keeps its previous contents.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));

    }

    /**
     * The down arrow is shown only when there are departments to pick. The list is replaced
     * outright, not appended to.
     */
    private void handleArchitectures(List<Department> model) {
        if (model == null) return;

        int drawableEnd = model.isEmpty() ? 0 : R.drawable.down;
        tvFilterArchitecture.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableEnd, 0);
        int drawablePadding = getResources().getDimensionPixelSize(R.dimen._8sdp);
        tvFilterArchitecture.setCompoundDrawablePadding(drawablePadding);

        departments.clear();
        departments.addAll(model);
    }

    /**
     * With no extra options the label is hidden. Otherwise it shows selectedExtra and reports it
     * to the host, which happens only if setCallback was called before the view was created.
     */
    private void refreshExtraView() {
        if (extraOptions.isEmpty()) {
            tvFilterExtra.setVisibility(View.GONE);

        } else {
            tvFilterExtra.setVisibility(View.VISIBLE);
            tvFilterExtra.setText(selectedExtra);

            if (callback != null)
                callback.onExtraSelected(selectedExtra);
        }
    }

    /**
     * The role list scrolls horizontally. A type applied before this point is pushed into the new
     * adapter here.
     */
    private void initRoleList() {
        rvFilterRole.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        roleAdapter = new RoleAdapter2();
        rvFilterRole.setAdapter(roleAdapter);
        if (selectedDepartmentType != null) {
            roleAdapter.setRoles(selectedDepartmentType.getUserRoleDeptype());
        }
    }

    /**
     * 按当前部门类型构建额外筛选项
     */
    private void buildExtraOptions() {
        // Under customerManage, the options are copied and MEET is dropped for DESIGN or ALLTYPE.
        // Under customerSource, the list becomes the source matching the type (none for other
        // types), followed by CHANNEL and NATURE. For example, MARKET gives [MARKET, CHANNEL,
        // NATURE] values and ALLTYPE gives [CHANNEL, NATURE]. If both flags are set, the
        // customerSource result wins because it clears the list afterwards.
        if(customerManage) {
            extraSelection.clear();
            extraSelection.addAll(extraOptions);
            if (selectedDepartmentType.getDepartmentType().equals("DESIGN") || selectedDepartmentType.getDepartmentType().equals("ALLTYPE")) {
                extraSelection.remove(STATISTICS_TYPE.MEET.getValue());
            }
        }

        if (customerSource) {
            extraSelection.clear();
            switch (selectedDepartmentType.getDepartmentType()) {
                case "DESIGN":
                    extraSelection.add(CUSTOMER_SOURCE.DESIGN.getValue());
                    break;

                case "MARKET":
                    extraSelection.add(CUSTOMER_SOURCE.MARKET.getValue());
                    break;

                case "ENGINEERING":
                    extraSelection.add(CUSTOMER_SOURCE.ENGINEERING.getValue());
                    break;
            }

            extraSelection.add(CUSTOMER_SOURCE.CHANNEL.getValue());
            extraSelection.add(CUSTOMER_SOURCE.NATURE.getValue());
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    ArrayList<DepartmentTypeRoleList> getDepartmentTypeList() {
        return departmentTypeList;
    }

    public void setCustomerManage(boolean customerManage) {
        this.customerManage = customerManage;
    }

    public void setCustomerSource(boolean customerSource) {
        this.customerSource = customerSource;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Null or empty input is ignored and leaves the earlier options in place. Otherwise both lists
     * get the same items and the first becomes selected. A statistics argument or restored state
     * read in onViewCreated can still replace selectedExtra.
     */
    void setExtraOptions(List<String> extraOptions) {
        if (extraOptions == null || extraOptions.isEmpty()) return;
        this.extraOptions.clear();
        this.extraOptions.addAll(extraOptions);
        this.extraSelection.clear();
        this.extraSelection.addAll(extraOptions);
        selectedExtra = extraOptions.get(0);
    }

    DepartmentTypeRoleList getSelectedDepartmentType() {
        return selectedDepartmentType;
    }

    boolean isDepartmentChosen() {
        return departmentChosen;
    }

    /**
     * Does nothing unless the fragment is resumed.
     */
    void reload() {
        if (isResumed()) {
            loadRoles();
            loadArchitectures();
        }
    }

    /**
     * A snapshot of the filter used to carry state between instances through arguments. The field
     * order written in writeToParcel must match the order read back in the Parcel constructor.
     */
    public static class FilterState implements Parcelable {
        private final ArrayList<DepartmentTypeRoleList> departmentTypes;
        private final DepartmentTypeRoleList selectedDepartmentType;
        private final List<String> extraOptions;
        private final List<String> extraSelection;
        private final String selectedExtra;
        private final int userId;
        private final int departmentId;

        public FilterState(ArrayList<DepartmentTypeRoleList> departmentTypes, DepartmentTypeRoleList selectedDepartmentType, List<String> extraOptions, List<String> extraSelection, String selectedExtra, int userId, int departmentId) {
            this.departmentTypes = departmentTypes;
            this.selectedDepartmentType = selectedDepartmentType;
            this.extraOptions = extraOptions;
            this.extraSelection = extraSelection;
            this.selectedExtra = selectedExtra;
            this.userId = userId;
            this.departmentId = departmentId;
        }


        /**
         * Reads the fields in exactly the order writeToParcel wrote them.
         */
        protected FilterState(Parcel in) {
            this.departmentTypes = in.createTypedArrayList(DepartmentTypeRoleList.CREATOR);
            this.selectedDepartmentType = in.readParcelable(DepartmentTypeRoleList.class.getClassLoader());
            this.extraOptions = in.createStringArrayList();
            this.extraSelection = in.createStringArrayList();
            this.selectedExtra = in.readString();
            this.userId = in.readInt();
            this.departmentId = in.readInt();
        }

        /**
         * No file descriptors are written, so this returns 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.departmentTypes);
            dest.writeParcelable(this.selectedDepartmentType, flags);
            dest.writeStringList(this.extraOptions);
            dest.writeStringList(this.extraSelection);
            dest.writeString(this.selectedExtra);
            dest.writeInt(this.userId);
            dest.writeInt(this.departmentId);
        }

        /**
         * Parcelable requires this creator so that getParcelable can rebuild the state.
         */
        public static final Creator<FilterState> CREATOR = new Creator<FilterState>() {
            @Override
            public FilterState createFromParcel(Parcel source) {
                return new FilterState(source);
            }

            @Override
            public FilterState[] newArray(int size) {
                return new FilterState[size];
            }
        };
    }

    /**
     * Shows the roles of the selected department type and allows at most one role to be
     * highlighted. setRoles clears that highlight.
     */
    private class RoleAdapter2 extends RecyclerView.Adapter {
        private List<DepartmentTypeRoleList.UserRoleDeptypeBean> roles = new ArrayList<>();
        private DepartmentTypeRoleList.UserRoleDeptypeBean selectedRole;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRoleHolder((RoleViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRoleHolder(parent, viewType);
        }

        private void bindRoleHolder(RoleViewHolder holder, int position) {
            final DepartmentTypeRoleList.UserRoleDeptypeBean role = roles.get(position);
            holder.roleNameView.setText(role.getRoleName());

            //权重不高于当前职级权重的角色才高亮并可点击
            boolean enable = titleWeight != -1 && role.getWeight() <= titleWeight;
            // A role is enabled only when titleWeight was given and the role's weight is at most
            // titleWeight. For example, with titleWeight 3 a weight-2 role is black and clickable,
            // a weight-5 role is gray, and with titleWeight -1 every role is gray.
            holder.roleNameView.setTextColor(enable ? getResources().getColor(R.color.black32) : getResources().getColor(R.color.gray88));
            holder.roleNameView.setSelected(role == selectedRole);
            // Disabled rows clear their listener, because a recycled holder may still carry one
            // from an enabled row.
            if (enable)
                holder.roleNameView.setOnClickListener(v -> {
                    if (callback != null) {
                        // The host receives null when the tapped role was already selected,
                        // meaning it was deselected.
                        callback.onRoleSelected(selectedRole == role ? null : role);
                    }
                    // Keeps a single highlighted role by tracking the selected role itself.
                    selectedRole = selectedRole == role ? null : role;
                    // A full refresh is needed so the previously highlighted row is redrawn
                    // unselected.
                    notifyDataSetChanged();
                });
            else
                holder.roleNameView.setOnClickListener(null);
        }

        private RoleViewHolder createRoleHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.principal_statistics_post_item, parent, false);
            return new RoleViewHolder(itemView);
        }

        /**
         * The items are copied into the adapter's own list; null leaves it empty. The highlight is
         * cleared because the roles have changed.
         */
        void setRoles(List<DepartmentTypeRoleList.UserRoleDeptypeBean> roles) {
            this.roles.clear();
            if (roles != null)
                this.roles.addAll(roles);
            selectedRole = null;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return roles.size();
        }

        class RoleViewHolder extends RecyclerView.ViewHolder {
            TextView roleNameView;

            RoleViewHolder(View itemView) {
                super(itemView);

                roleNameView = itemView.findViewById(R.id.tvPostName);
            }
        }
    }

    /**
     * needCurrentMonth is false in the customer modes and true otherwise. A null department or
     * role means the choice was cleared.
     */
    public interface Callback {
        void onDepartmentSelected(DepartmentTypeRoleList departmentType, boolean needCurrentMonth);

        void onArchSelected(Department department);

        void onExtraSelected(String selectedName);

        void onRoleSelected(DepartmentTypeRoleList.UserRoleDeptypeBean userRoleDeptypeBean);
    }
}
