/*
 * Lets the user pick an occupation from a four-column grid loaded from the server, or type one in,
 * and returns the choice to the caller as a CustomerJobBean in the "job" extra. onCreate builds
 * the views and then requests the list. Grid taps and text edits both update the shared
 * isItemSelected flag and customerJob: a grid tap copies the item's id and name and clears the
 * text field, while typing non-blank text clears the grid selection. On confirm, isItemSelected
 * and the trimmed text decide which of the two is returned.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.CustomerJobBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.OccupationAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.SpacesItemDecoration;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OccupationActivity extends BaseActivity {

    @BindView(R.id.right_tv)
    TextView righTtv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.et_other_occupation)
    EditText et_other_occupation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OccupationAdapter occupationAdapter;


    /**
     * Back and confirm share one handler, but only confirm sets a result. Leaving through back_rl
     * therefore returns Android's default RESULT_CANCELED with no data.
     */
    @OnClick({R.id.back_rl, R.id.right_tv})
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // If there is neither a grid item nor non-blank text, a prompt is shown and the
                // screen stays open. Whitespace-only text counts as blank because of trim().
                if (!isItemSelected && TextUtils.isEmpty(et_other_occupation.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请填写或者选择职业");
                    return;
                }
                // Typed text replaces a stale earlier grid pick: the id becomes null and the name
                // becomes the trimmed text, so "  teacher " is returned as "teacher" with no id.
                // When an item is selected, customerJob already holds its id and name from the
                // click listener.
                if (!isItemSelected && !TextUtils.isEmpty(et_other_occupation.getText().toString().trim())) {
                    customerJob.setProfessionId(null);
                    customerJob.setProfessionName(et_other_occupation.getText().toString().trim());
                }
                Utils.hideSoftInput(mActivity);
                Intent intent = new Intent();
                // The result carries the same customerJob instance that the listeners have been
                // changing.
                intent.putExtra("job", customerJob);
                setResult(Activity.RESULT_OK, intent);
                // falls through: confirming also closes the screen
            case R.id.back_rl:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation);
        // initViews must run before loadOccupations, because the network callback writes to
        // occupationAdapter, which is created there.
        initViews();
        loadOccupations();
    }

    private void initViews() {
        mTitleTv.setText("职业");
        righTtv.setVisibility(View.VISIBLE);
        righTtv.setText("确定");
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The item spacing is the value Utils.pixToDip returns for 40; the decoration's first
        // argument is 0.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, Utils.pixToDip(mActivity, 40.0F), true));
        occupationAdapter = new OccupationAdapter(mActivity);
        recyclerView.setAdapter(occupationAdapter);
        occupationAdapter.setOnItemClickListener(new OccupationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomerJobBean customerJobBean) {
                // Clearing the text below fires onTextChanged with an empty string, which the
                // watcher ignores, so isItemSelected stays true after this tap.
                isItemSelected = true;
                et_other_occupation.setText("");
                et_other_occupation.setHint("请填写或者选择职业");
                customerJob.setProfessionId(customerJobBean.getProfessionId());
                customerJob.setProfessionName(customerJobBean.getProfessionName());
            }
        });
        et_other_occupation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text deselects the grid. If the user types and then deletes back
                // to empty, nothing is selected, so confirm shows the prompt even though
                // customerJob still holds the old item.
                if (null != s && !TextUtils.isEmpty(s.toString().trim())) {
                    occupationAdapter.setSelected(-1);
                    isItemSelected = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The result being built. It is created once per activity and overwritten in place by item
     * clicks and by confirm.
     */
    private CustomerJobBean customerJob = new CustomerJobBean();

    /**
     * True while a grid item is the current choice. Item clicks set it; typing non-blank text
     * clears it.
     */
    private boolean isItemSelected = false;

    private void loadOccupations() {
        // The progress dialog shown here is closed only in onFinish.
        showProgressDialog();
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // adapter and Toaster can be touched. The subscription is handed to BaseActivity's
        // addSubscription.
        addSubscription(
                AppClient.getInstance()
                        .getApiStores().getOccupationList(AuthManager.getToken(mActivity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<List<CustomerJobBean>>() {
                            @Override
                            public void onSuccess(List<CustomerJobBean> model) {
                                onOccupationsLoaded(model);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Shows the message the callback supplies; the grid stays empty.
                                Toaster.showShort(mActivity, msg);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                            }

                            public void onOccupationsLoaded(List<CustomerJobBean> beans) {
                                // A null list leaves the adapter unchanged; an empty list is
                                // passed on.
                                if (null != beans)
                                    occupationAdapter.setData(beans);
                            }
                        }));
    }
}
