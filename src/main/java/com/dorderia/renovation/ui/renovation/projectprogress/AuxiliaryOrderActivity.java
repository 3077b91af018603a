/*
 * Lets the user browse goods filtered by area, category and supplier, and add chosen goods to a
 * locally saved order for the project passed in the intent. Loading is a chain: onCreate fetches
 * areas, the first area fetches its categories, and the first category fetches suppliers and page
 * 1 of goods. The shared fields areaId, kindsId, supplierId and pageNo carry the current filter
 * into every goods request. Filter tabs open popup lists, and a click on an item updates those
 * fields and restarts the chain at the matching step.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryCategoryBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.GoodsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.GoodsSaveBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.adapter.AuxiliaryOrderAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.MaxListView;
import com.dorderia.renovation.widget.NXHooldeView;
import com.dorderia.renovation.widget.pullToRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuxiliaryOrderActivity extends BaseActivity {

    /**
     * Intent extra key for the project id. A missing extra leaves projectId at -1, and both the
     * add and the order actions reject that value.
     */
    public static final String PROJECTID = "PROJECTID";

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPtl;

    @BindView(R.id.change_area)
    TextView mChangeArea;
    @BindView(R.id.change_kinds)
    TextView mChangeKinds;
    @BindView(R.id.change_supplier)
    TextView mChangeSupplier;

    @BindView(R.id.goods_list)
    ListView mGoodList;

    @BindView(R.id.goods_num)
    TextView mGoodsNum;

    private int projectId;

    private AuxiliaryOrderAdapter adapter;

    private List<AuxiliaryCategoryBean> areaList;
    private List<AuxiliaryCategoryBean> kindsList;
    private List<AuxiliaryCategoryBean> supplierList;
    private List<GoodsBean> goodsList;
    /**
     * Popup references handed to togglePopup, which dismisses a non-null one instead of building a
     * new popup.
     */
    private PopupWindow areaPopup;
    private PopupWindow kindsPopup;
    private PopupWindow supplierPopup;
    /**
     * Current filter ids sent with every goods request. Null means the request applies no filter
     * for that field. The load chain and popup item clicks set them.
     */
    private Integer areaId;
    private Integer kindsId;
    private Integer supplierId;

    /**
     * Creates the goods adapter and handles its two callbacks: the add animation that bumps the
     * badge count, and the order button that stores the item locally.
     */
    private void initAdapter() {
        adapter = new AuxiliaryOrderAdapter(this);
        mGoodList.setAdapter(adapter);
        adapter.setOnRecycleViewListener(new AuxiliaryOrderAdapter.OnRecycleViewListener() {
            @Override
            public void addAction(View mIvAdd, final String num) {
                // -1 is the default onCreate stores when the intent carried no project id.
                if (projectId == -1){
                    Toaster.showShort(mActivity,"项目id错误");
                    return;
                }
                NXHooldeView nxHooldeView = new NXHooldeView(AuxiliaryOrderActivity.this);
                nxHooldeView.setText(num);
                //获取在窗口内的坐标.(开始掉落的商品的);
                int[] location = new int[2];
                mIvAdd.getLocationInWindow(location);
                // The falling view starts 10dp right of and 10dp below the add icon's position in
                // the window.
                nxHooldeView.setStartPosition(new Point(location[0] + Utils.dipToPixels(mActivity, 10), location[1] + Utils.dipToPixels(mActivity, 10)));
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                // Added to the decor view so the animated view can travel across the whole window,
                // from the list row to the badge.
                decorView.addView(nxHooldeView);
                //获取小圆点的终点的坐标
                int[] endLocation = new int[2];
                mGoodsNum.getLocationInWindow(endLocation);
                nxHooldeView.setEndPosition(new Point(endLocation[0], endLocation[1]));
                nxHooldeView.startBeizerAnimation();//开始执行动画
                // The badge count changes 500 ms after the animation starts.
                new Handler().postDelayed(new Runnable() {
                    //延时后更新数量,超过99显示"99+"
                    @Override
                    public void run() {
                        mGoodsNum.setVisibility(View.VISIBLE);
                        // An empty badge takes num directly: num "5" shows "5" and num "120" shows
                        // "99+". num must parse as a long, or parseLong throws
                        // NumberFormatException.
                        if (TextUtils.isEmpty(mGoodsNum.getText().toString())){
                            if (Long.parseLong(num) <= 99) {
                                mGoodsNum.setText(num);
                            }else {
                                mGoodsNum.setText("99+");
                            }
                        }else {
                            // Otherwise num is added to the badge value. With a badge of "95", num
                            // "3" shows "98", while num "7" gives 102 and shows "99+". Once the
                            // badge reads "99+" it is not parsed again and stays "99+".
                            if (!"99+".equals(mGoodsNum.getText().toString())){
                                long goodsNum = Long.parseLong(num) + Long.parseLong(mGoodsNum.getText().toString());
                                if (goodsNum <= 99) {
                                    mGoodsNum.setText(""+goodsNum);
                                }else {
                                    mGoodsNum.setText("99+");
                                }
                            }else {
                                mGoodsNum.setText("99+");
                            }

                        }

                    }
                }, 500);
            }

            @Override
            public void orderButtonClick(GoodsBean mGoodsItem,String num) {
                if (projectId == -1){
                    Toaster.showShort(mActivity,"项目id错误");
                    return;
                }
                // Copies the item's display fields, supplier name, price, chosen goods id and
                // quantity into a GoodsSaveBean tied to projectId. getSupplier() must return
                // non-null here, or the chained call throws.
                GoodsSaveBean goodsSaveBean = new GoodsSaveBean();
                goodsSaveBean.setProjectId(projectId);
                goodsSaveBean.setType(mGoodsItem.getGoodsSpecType());
                goodsSaveBean.setImageUrl(mGoodsItem.getDefaultImageUrl());
                goodsSaveBean.setGoodsName(mGoodsItem.getGoodsName());
                goodsSaveBean.setGoodsKinds(mGoodsItem.getSubCateName());
                goodsSaveBean.setGoodsSupplier(mGoodsItem.getSupplier().getSupplierName());
                goodsSaveBean.setGoodsPrice(mGoodsItem.getPrice());
                goodsSaveBean.setModelName(mGoodsItem.getModelName());
                goodsSaveBean.setSpecName(mGoodsItem.getSpecName());
                goodsSaveBean.setChosedGoodsId(mGoodsItem.getChosedGoodsId());
                goodsSaveBean.setGoodsNum(num);
                goodsSaveBean.setModelNameTitle(mGoodsItem.getSpecName1());
                goodsSaveBean.setSpecNameTitle(mGoodsItem.getSpecName2());
                // save() reports success as a boolean, and only a failure is shown to the user.
                boolean saveSuccess = goodsSaveBean.save();
                if (!saveSuccess){
                    Toaster.showShort(mActivity,"加入订单失败,请重试");
                }
            }
        });
    }

    @OnClick({R.id.back_iv,R.id.change_area,R.id.change_kinds,R.id.change_supplier,R.id.add_iv})
    void Onclick(View view){
        // Hides the keyboard first for every handled click.
        Utils.hideSoftInput(mActivity);
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.change_area:
                // The selected state marks the tab whose popup is open. A selected tab is cleared
                // after togglePopup, and an unselected tab is marked before its popup is built.
                // The popup's dismiss listener also clears it.
                if (mChangeArea.isSelected()){
                    // Type 1 is the area type in initPopupWindow and in the item listener, 2 is
                    // kinds and 3 is suppliers.
                    togglePopup(areaPopup,mChangeArea,areaList,1);
                    mChangeArea.setSelected(false);
                }else {
                    mChangeArea.setSelected(true);
                    togglePopup(areaPopup,mChangeArea,areaList,1);
                }
                break;
            case R.id.change_kinds:
                if (mChangeKinds.isSelected()){
                    togglePopup(kindsPopup,mChangeKinds,kindsList,2);
                    mChangeKinds.setSelected(false);
                }else {
                    mChangeKinds.setSelected(true);
                    togglePopup(kindsPopup,mChangeKinds,kindsList,2);
                }
                break;
            case R.id.change_supplier:
                if (mChangeSupplier.isSelected()){
                    togglePopup(supplierPopup,mChangeSupplier,supplierList,3);
                    mChangeSupplier.setSelected(false);
                }else {
                    mChangeSupplier.setSelected(true);
                    togglePopup(supplierPopup,mChangeSupplier,supplierList,3);
                }
                break;
            case R.id.add_iv:
                // Resets the badge to "0" and hides it. The next add then sums onto 0 instead of
                // taking the empty-text path.
                mGoodsNum.setText("0");
                mGoodsNum.setVisibility(View.INVISIBLE);
                GoodsOrderListActivity.toActivity(AuxiliaryOrderActivity.this,projectId);
                break;
        }
    }

    /**
     * Dismisses the given popup if it is non-null. Otherwise it builds and shows a new popup for
     * the tab.
     */
    private void togglePopup(PopupWindow popup, TextView textView, List<AuxiliaryCategoryBean> categoryList, int type) {
        if (popup != null) {
            popup.dismiss();
            return;
        }
        initPopupWindow(popup,textView,categoryList,type);
    }

    private void loadSuppliers(Integer cId) {
        // supplierId is cleared first, so goods requests made after a category change are not
        // filtered by a supplier from the previous category.
        supplierId = null;
        addSubscription(AppClient.getInstance().getApiStores().getSupplier(AuthManager.getToken(mActivity), cId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object suppliers) {
                        onSuppliersLoaded((List<AuxiliaryCategoryBean>) suppliers);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }


                    void onSuppliersLoaded(List<AuxiliaryCategoryBean> suppliers) {
                        // Stores the response list itself, so a null or empty result is kept as is
                        // and the label shows 暂无.
                        supplierList = suppliers;
                        if (suppliers!=null&&suppliers.size()>0){
                            AuxiliaryCategoryBean bean = new AuxiliaryCategoryBean();
                            bean.setSupplierName("全部");
                            // The placeholder carries only the name 全部. Prepending it makes popup
                            // position 0 mean all suppliers, and the item listener maps that
                            // position to a null supplierId.
                            supplierList.add(0,bean);
                            mChangeSupplier.setText("供应商:"+"全部");
                        }else {
                            mChangeSupplier.setText("供应商:"+"暂无");
                        }
                    }
                }));
    }

    /**
     * type 1 loads areas and chains into kinds for the first area. type 2 loads kinds, then
     * suppliers and goods page 1. Other types change nothing; a null area result only closes the
     * progress dialog.
     */
    private void loadCategories(Integer parentId,final int type) {
        addSubscription(AppClient.getInstance().getApiStores().getCategory(AuthManager.getToken(mActivity), parentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        onCategoriesLoaded((List<AuxiliaryCategoryBean>) res);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }

                    void onCategoriesLoaded(List<AuxiliaryCategoryBean> res) {
                        if (res != null) {
                            switch (type){
                                case 1://area
                                    areaList = res;
                                    if (areaList.size()>0){
                                        // The area label shows the bare category name, without the
                                        // prefix the other two tabs use.
                                        mChangeArea.setText(areaList.get(0).getCateName());
                                        areaId = areaList.get(0).getCateId();
                                        // Chains into the kinds load for the first area; that
                                        // result then triggers the supplier and goods loads.
                                        loadCategories(areaId,2);
                                    }else {
                                        dismissProgressDialog();
                                    }
                                    break;
                                case 2://kinds
                                    kindsList = res;
                                    if (kindsList.size()>0){
                                        mChangeKinds.setText("类别:"+kindsList.get(0).getCateName());
                                        kindsId = kindsList.get(0).getCateId();
                                        loadSuppliers(kindsId);
                                        // pageNo is reset before loadGoods because a new category
                                        // starts the list over from page 1.
                                        pageNo = 1;
                                        loadGoods();

                                    }else {
                                        mChangeKinds.setText("类别:"+"暂无");
                                        kindsId = null;
                                        // With no categories, the supplier request is sent with -1
                                        // and goods load with kindsId null, so the goods request
                                        // carries no category filter.
                                        loadSuppliers(-1);
                                        pageNo = 1;
                                        loadGoods();
                                    }
                                    break;
                            }
                        } else if (type == 1) {
                            dismissProgressDialog();
                        }
                    }
                }));
    }

    /**
     * Pull-down restarts at page 1. Pull-up advances pageNo before loading, and the failure path
     * in loadGoods undoes that step.
     */
    private void setupRefresh() {
        mPtl.setOnRefreshLoadListener(new PullToRefreshLayout.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadGoods();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadGoods();
            }
        });
    }

    /**
     * Page requested by loadGoods. Refresh, load-more, filter changes and the result handler all
     * share it; the handler reads it to decide between replacing the list and appending to it.
     */
    private int pageNo = 1;

    private void loadGoods() {
        // The filter ids are read when the request is built, so callers must set them before
        // calling loadGoods.
        addSubscription(AppClient.getInstance().getApiStores().getGoodsList(pageNo, AuthManager.getToken(mActivity),"",areaId,kindsId,supplierId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onGoodsLoaded((ResponseListData<GoodsBean>) o);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Rolls back a load-more increment so the next pull-up asks for the same
                        // page again. Page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are finished whichever gesture started the load. The
                        // progress dialog opened by onCreate or a popup click is also closed here.
                        mPtl.refreshFinish(0);
                        mPtl.loadmoreFinish(0);
                        dismissProgressDialog();
                    }

                    void onGoodsLoaded(ResponseListData<GoodsBean> response) {
                        if (response != null) {
                            // Later pages append. Page 1 always replaces the list, so an empty
                            // first page clears the previous goods from the screen.
                            if (pageNo > 1) {
                                // Example: after pages 1 and 2 of 10 items each, a page 3 with 10
                                // items makes goodsList 30 long. An empty page 3 only shows the
                                // load-finished toast and leaves the list unchanged.
                                if (response.getList()!=null&&response.getList().size() > 0) {
                                    if (goodsList == null) {
                                        goodsList = new ArrayList<>();
                                    }
                                    goodsList.addAll(response.getList());
                                } else {
                                    Toaster.showShortLoadFinish(mActivity);
                                }
                            } else {
                                if (response.getList()!=null&&response.getList().size() > 0) {
                                    // Page 1 takes the response list itself as goodsList, so later
                                    // pages are appended to that same list.
                                    goodsList = response.getList();
                                } else {
                                    goodsList = new ArrayList<>();
                                }
                            }
                            // Runs for every non-null response, so after an append the adapter is
                            // handed the same list object again.
                            adapter.setData(goodsList);
                        }
                    }
                }));
    }

    /**
     * Builds the popup for one filter tab from categoryList and shows it under textView. Supplier
     * lists (type 3) show supplier names, while areas and kinds show category names. A null or
     * empty list gives a single 暂无 row, which the item listener handles in its empty-list
     * branches.
     */
    protected void initPopupWindow(PopupWindow popupwindow, final TextView textView, List<AuxiliaryCategoryBean> categoryList, int type) {
        final List<String> stringList = new ArrayList<>();
        if (categoryList != null && categoryList.size()>0){
            if (type != 3){
                for (int i = 0;i<categoryList.size();i++){
                    stringList.add(categoryList.get(i).getCateName());
                }
            }else {
                for (int i = 0;i<categoryList.size();i++){
                    stringList.add(categoryList.get(i).getSupplierName());
                }
            }
        }else {
            stringList.add("暂无");
        }
        View mRoot = getLayoutInflater().inflate(R.layout.popwindow_layout, null, false);
        MaxListView popuWindowList = (MaxListView) mRoot.findViewById(R.id.lv_popwindow);
        // Passes a 300dp height to MaxListView for the popup's list.
        popuWindowList.setListViewHeight(Utils.dipToPixels(mActivity, 300));
        AcceptancePopwindowAdapter category = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        popuWindowList.setAdapter(category);
        category.setDatas(stringList);
        // The popup is 100dp wide and its height wraps the content. The constructor's false is the
        // focusable flag, which is set to true just below.
        popupwindow = new PopupWindow(mRoot, Utils.dipToPixels(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The listener receives the new popup so that a click can dismiss it.
        popuWindowList.setOnItemClickListener(new OnMyItemClickListener(popupwindow,textView,categoryList,type));
        popupwindow.setFocusable(true);
        popupwindow.setTouchable(true);
        popupwindow.update();
        // Clears the tab's selected state whenever the popup closes, whatever caused the close.
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setSelected(false);
            }
        });
        // ColorDrawable(0) is fully transparent.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        popupwindow.setBackgroundDrawable(colorDrawable);
        popupwindow.showAsDropDown(textView, 0, 0);
    }

    /**
     * Applies a chosen popup row to the filter fields, reloads data, then closes the popup. The
     * progress dialog it shows first is closed by the goods load's onFinish or by a load failure.
     */
    public class OnMyItemClickListener implements AdapterView.OnItemClickListener {
        PopupWindow popupwindow;
        TextView textView;
        List<AuxiliaryCategoryBean> categoryList;
        int type;

        public OnMyItemClickListener(PopupWindow popupwindow,TextView textView,List<AuxiliaryCategoryBean> categoryList,int type) {
            this.popupwindow = popupwindow;
            this.textView = textView;
            this.categoryList = categoryList;
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showProgressDialog();
            switch (type){
                case 1:
                    // Picking an area restarts the chain at kinds, which then reloads suppliers
                    // and goods.
                    if (categoryList!=null&&categoryList.size()>0){
                        textView.setText(categoryList.get(position).getCateName());
                        areaId = categoryList.get(position).getCateId();
                        loadCategories(areaId,2);
                    }
                    break;
                case 2:
                    if (categoryList!=null&&categoryList.size()>0){
                        textView.setText("类别:"+categoryList.get(position).getCateName());
                        kindsId = categoryList.get(position).getCateId();
                        loadSuppliers(kindsId);
                        pageNo = 1;
                        loadGoods();
                    }else {
                        textView.setText("类别: 暂无");
                        pageNo = 1;
                        loadGoods();
                    }
                    break;
                case 3:
                    if (categoryList!=null&&categoryList.size()>0) {
                        textView.setText("供应商:"+categoryList.get(position).getSupplierName());
                        // Position 0 is the 全部 entry prepended in onSuppliersLoaded, so choosing
                        // it removes the supplier filter.
                        if (position == 0){
                            supplierId = null;
                            pageNo = 1;
                            loadGoods();
                        }else {
                            supplierId = categoryList.get(position).getSupplierId();
                            pageNo = 1;
                            loadGoods();
                        }
                    }else {
                        textView.setText("供应商: 暂无");
                        pageNo = 1;
                        loadGoods();
                    }
                    break;
            }
            // Dismissing fires the popup's dismiss listener, which clears the tab's selected
            // state.
            popupwindow.dismiss();
            popupwindow = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK for request code 10012 also closes this screen.
            case 10012:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auxiliary_order);
        // -1 marks a missing project id.
        projectId = getIntent().getIntExtra(PROJECTID,-1);
        // The dialog opened here stays up until the chain below ends in the goods load, a failure,
        // or a null or empty area result.
        showProgressDialog();
        // The adapter must exist before loadCategories runs, because the goods result calls
        // adapter.setData.
        initAdapter();
        setupRefresh();
        loadCategories(null,1);
    }

}
