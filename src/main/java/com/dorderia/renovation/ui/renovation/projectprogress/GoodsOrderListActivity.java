/*
 * Lists the auxiliary-material items saved in the local LitePal database for one project. Rows
 * sharing a chosedGoodsId are merged into one entry with a summed quantity. A quantity edit is
 * saved as a new row holding only the difference, and the merge in loadGoodsList folds it back
 * into the total. A delete removes every row for that id. Submit builds a spec-id and quantity
 * list from the merged entries and opens AuxiliaryOrderUploadActivity. When that screen returns
 * RESULT_OK, all of the project's rows are deleted and this screen finishes with RESULT_OK.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.AssistOrderInfoListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.GoodsSaveBean;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.GoodsOrderListAdapter;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.EditextDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GoodsOrderListActivity extends BaseActivity {
    /**
     * Set from the "PROJECTID" extra, or -1 when absent, and used as the filter in every database
     * query and delete here.
     */
    private int projectId;
    private List<GoodsSaveBean> goodsList;
    private GoodsOrderListAdapter goodsAdapter;
    /**
     * The distinct chosedGoodsId values from the latest load, kept in the order each first
     * appeared.
     */
    private List<Integer> chosenGoodsIds;

    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.no_data)
    View mNoData;
    @BindView(R.id.order_list)
    ListView mGoodsOrderList;

    private void initView() {
        mTitleTV.setText("辅材订单");
        mRightTv.setText("提交");
        goodsAdapter = new GoodsOrderListAdapter(this);
        mGoodsOrderList.setAdapter(goodsAdapter);
        mGoodsOrderList.setEmptyView(mNoData);
        goodsAdapter.setOnRecycleViewListener(new GoodsOrderListAdapter.OnRecycleViewListener() {
            @Override
            public void delete(int chosedGoodsId) {
                // Deletes every row with this id in the project, including any difference rows
                // from earlier edits, so the whole merged entry disappears.
                DataSupport.deleteAll(GoodsSaveBean.class, "projectId = ? and chosedGoodsId = ?", "" + projectId, "" + chosedGoodsId);
                loadGoodsList(false);
            }

            @Override
            public void edit(GoodsSaveBean goodsBean) {
                EditextDialog editextDialog = new EditextDialog(mActivity);
                editextDialog.setEditextText(goodsBean.getGoodsNum());
                editextDialog.setClickListener(new EditextDialog.DialogClickListener() {
                    @Override
                    public void enterListener(String data) {
                        GoodsSaveBean changeGoods = new GoodsSaveBean();
                        changeGoods.setProjectId(projectId);
                        changeGoods.setType(goodsBean.getType());
                        changeGoods.setImageUrl(goodsBean.getImageUrl());
                        changeGoods.setGoodsName(goodsBean.getGoodsName());

                        changeGoods.setGoodsKinds(goodsBean.getGoodsKinds());
                        changeGoods.setGoodsSupplier(goodsBean.getGoodsSupplier());
                        changeGoods.setGoodsPrice(goodsBean.getGoodsPrice());
                        changeGoods.setModelName(goodsBean.getModelName());
                        changeGoods.setSpecName(goodsBean.getSpecName());
                        changeGoods.setChosedGoodsId(goodsBean.getChosedGoodsId());
                        // Stores only the difference from the shown total; for example, a shown 5
                        // and a new entry of 8 save a row with "3", and the next load sums 5 + 3 =
                        // 8. An entry of 2 saves "-3". Integer.parseInt throws
                        // NumberFormatException on text that is not an integer.
                        changeGoods.setGoodsNum("" + (Integer.parseInt(data) - Integer.parseInt(goodsBean.getGoodsNum())));
                        changeGoods.setModelNameTitle(goodsBean.getModelNameTitle());
                        changeGoods.setSpecNameTitle(goodsBean.getSpecNameTitle());
                        // When save reports failure, the list is not reloaded and a toast asks the
                        // user to try again.
                        if (changeGoods.save()) {
                            loadGoodsList(false);
                        } else {
                            Toaster.showShort(mActivity, "修改失败,请重试");
                        }
                    }

                    @Override
                    public void cancelListener() {

                    }
                });
                editextDialog.show();
            }
        });
    }

    private void loadGoodsList(boolean isUpload) {
        showProgressDialog();
        // Loads every stored row for the project, including the difference rows written by edits.
        goodsList = DataSupport.where("projectId = ?", "" + projectId).find(GoodsSaveBean.class);
        if (goodsList != null && goodsList.size() > 0) {
            chosenGoodsIds = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                chosenGoodsIds.add(goodsList.get(i).getChosedGoodsId());
            }
            // For each position i, the inner loop walks from the end down to i + 1 and removes
            // later duplicates of element i. Walking backwards keeps the remaining indices valid
            // after each removal; for example [7, 9, 7, 9] becomes [7, 9].
            for (int i = 0; i < chosenGoodsIds.size(); i++) {
                for (int j = chosenGoodsIds.size() - 1; j > i; j--) {
                    if (chosenGoodsIds.get(i).equals(chosenGoodsIds.get(j))) {
                        chosenGoodsIds.remove(j);
                    }
                }
            }
            List<GoodsSaveBean> changeGoodsList = new ArrayList<>();
            for (int i = 0; i < chosenGoodsIds.size(); i++) {
                GoodsSaveBean goodsSaveBean = null;
                int goodsNum = 0;
                for (int j = 0; j < goodsList.size(); j++) {
                    // The last matching row becomes the entry shown, and its goodsNum is replaced
                    // by the running sum; rows of 5 and 3 for id 7 give one entry reading "8".
                    // This change is made only on the loaded objects and is never saved.
                    if (goodsList.get(j).getChosedGoodsId() == chosenGoodsIds.get(i)) {
                        goodsSaveBean = goodsList.get(j);
                        goodsNum += Integer.parseInt(goodsList.get(j).getGoodsNum());
                        goodsSaveBean.setGoodsNum("" + goodsNum);
                    }
                }
                changeGoodsList.add(goodsSaveBean);
            }
            goodsList = changeGoodsList;
            // Reverses the merged list, so the id that first appeared last is shown at the top.
            Collections.reverse(goodsList);
            mRightTv.setVisibility(View.VISIBLE);
        } else {
            // Hides submit when the project has no stored rows; the ListView then shows mNoData as
            // its empty view.
            mRightTv.setVisibility(View.GONE);
        }
        goodsAdapter.setData(goodsList);
        if (isUpload) {
            // Upload runs only when the merged list has entries; otherwise a toast is shown and
            // nothing is started.
            if (goodsList != null && goodsList.size() > 0) {
                List<AssistOrderInfoListBean> assistOrderInfoList = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    AssistOrderInfoListBean assistOrderInfoListBean = new AssistOrderInfoListBean();
                    assistOrderInfoListBean.setSpecId(goodsList.get(i).getChosedGoodsId());
                    assistOrderInfoListBean.setQuantity(goodsList.get(i).getGoodsNum());
                    assistOrderInfoList.add(assistOrderInfoListBean);
                }
                Intent intent = new Intent(this, AuxiliaryOrderUploadActivity.class);
                intent.putExtra("PROJECTID", projectId);
                // The list is passed as JSON, and request code 0 is what onActivityResult checks
                // for.
                intent.putExtra("ASSISTORDERINFOLIST", Convert.toJson(assistOrderInfoList));
                startActivityForResult(intent, 0);
            } else {
                Toaster.showShort(mActivity, "请选择商品");
            }
        }
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_list);
        projectId = getIntent().getIntExtra("PROJECTID", -1);
        initView();
        // The first load only fills the list; passing true is reserved for the submit button.
        loadGoodsList(false);


    }

    public static void toActivity(Activity activity, int projectId) {
        Intent intent = new Intent(activity, GoodsOrderListActivity.class);
        intent.putExtra("PROJECTID", projectId);
        // Starts this screen with request code 10012, which the caller can match in its own
        // onActivityResult.
        activity.startActivityForResult(intent, 10012);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // Reloads and merges the rows again before building the upload list, so the
                // submitted totals match what is stored.
                loadGoodsList(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showProgressDialog();
            // Local rows are cleared only after the upload screen confirms with RESULT_OK; a
            // cancelled upload keeps the selection.
            DataSupport.deleteAll(GoodsSaveBean.class, "projectId = ? ", "" + projectId);
            setResult(RESULT_OK);
            dismissProgressDialog();
            finish();
        }
    }
}
