/*
 * Lets the user pick a residential community by typing its name. Each edit of the search box
 * cancels any pending lookup and requests a fresh list of matches, which the adapter then shows.
 * Tapping a result, or pressing the title-bar confirm button, returns a VillageDetailsBean under
 * the "event" extra with RESULT_OK and closes the screen. The confirm path searches villageList,
 * so it can only match an existing entry after a lookup has succeeded; otherwise it returns a new
 * bean holding just the typed name. The name passed in under VILLAGENAME prefills the box.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.VillageSearchAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VillageSearchActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.et_principal_search)
    EditText etPrincipalSearch;
    @BindView(R.id.tv_cancel)
    ImageView tv_cancel;
    @BindView(R.id.lv_search)
    ListView lvSearch;

    /**
     * Holds the last non-null list from a successful lookup and is read by both the item click and
     * the confirm button; it stays null until the first success and is not cleared on failure.
     */
    private List<VillageDetailsBean> villageList;
    private VillageSearchAdapter villageAdapter;
    /**
     * May be null when the caller sends no VILLAGENAME extra.
     */
    private String initialVillageName;
    /**
     * Handle of the latest lookup, kept so the next keystroke can cancel it before an older reply
     * replaces newer results.
     */
    private Subscription villageSubscription;

    /**
     * Intent extra key under which callers pass the name used to prefill the search box.
     */
    public static final String VILLAGENAME = "villageName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_search);
        initialVillageName = getIntent().getStringExtra(VILLAGENAME);
        title_tv.setText("小区名称");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确定");
        villageAdapter = new VillageSearchAdapter(mActivity);
        lvSearch.setAdapter(villageAdapter);
        etPrincipalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence keyword, int start, int before, int count) {
                // 如果有输入值的话就展现删除叉号
                tv_cancel.setVisibility(!TextUtils.isEmpty(keyword.toString().trim()) ? View.VISIBLE : View.GONE);
                // The untrimmed text is sent, so empty or whitespace-only input still triggers a
                // server lookup.
                if (keyword != null) {
                    loadVillageList(keyword.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes villageList, the list last handed to the adapter on
                // success; nothing happens before any lookup has succeeded.
                if (villageList != null && villageList.size() > 0) {
                    Utils.hideSoftInput(mActivity);
                    Intent intent = new Intent();
                    intent.putExtra("event", villageList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The watcher is attached before this call, so when the prefill sets text it passes
        // through onTextChanged like typed input.
        etPrincipalSearch.setText(initialVillageName);
    }

    /**
     * 加载小区信息
     *
     * @param keyword 输入关键字
     */
    private void loadVillageList(final String keyword) {
        // Cancelling the unfinished request keeps a slow reply for an older keyword from reaching
        // the list after a newer one.
        if (villageSubscription != null && !villageSubscription.isUnsubscribed()) {
            villageSubscription.unsubscribe();
        }
        Subscription subscription = AppClient.getInstance().getApiStores()
                .getVillageList(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<VillageDetailsBean>>() {
                    @Override
                    public void onSuccess(List<VillageDetailsBean> villageBeen) {
                        handleVillageList(villageBeen);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the adapter gets a null list, while villageList keeps its
                        // previous value.
                        villageAdapter.setData(null, "å");
                        // No toast appears when the failure message matches the prompt text that
                        // the confirm button shows for an empty name.
                        if (!"请输入小区名称".equals(msg)) {
                            Toaster.showShort(mActivity, msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleVillageList(List<VillageDetailsBean> villageBeen) {
                        // A null reply leaves both villageList and the adapter as they were, so
                        // the previous results stay on screen.
                        if (villageBeen != null) {
                            villageList = villageBeen;
                            villageAdapter.setData(villageBeen, keyword);
                        }
                    }
                });
        // Kept so the next call can cancel it, and also registered through the base activity's
        // addSubscription.
        villageSubscription = subscription;
        addSubscription(subscription);
    }

    @OnClick({R.id.back_rl, R.id.right_tv, R.id.tv_cancel})
    void onClick(View view) {
        // The back and confirm cases break out to the finish() at the end, while the clear and
        // default cases return early so the screen stays open.
        switch (view.getId()) {
            case R.id.back_rl:
                // Back closes the screen without calling setResult.
                Utils.hideSoftInput(mActivity);
                break;
            case R.id.right_tv:
                // A name that is empty after trimming shows a prompt and keeps the screen open.
                if ("".equals(etPrincipalSearch.getText().toString().trim())) {
                    Toaster.showShort(mActivity, "请输入小区名称");
                    return;
                } else {
                    Utils.hideSoftInput(mActivity);
                    VillageDetailsBean villageBean = null;
                    Intent intent = new Intent();
                    // 遍历所有数据,判断是否有
                    if (villageList != null) {
                        // The match is an exact, case-sensitive comparison against the trimmed
                        // input, and the first equal name wins. For example, " Garden " becomes
                        // "Garden" and returns the loaded bean named "Garden" if one exists.
                        for (VillageDetailsBean b : villageList) {
                            if (b.getResidentialQuartersName().equals(etPrincipalSearch.getText().toString().trim())) {
                                villageBean = b;
                                break;
                            }
                        }
                    }
                    // When nothing matches, a new bean carries only the typed name, so the caller
                    // still gets a result for a community the server did not list.
                    if (villageBean == null) {
                        villageBean = new VillageDetailsBean();
                        villageBean.setResidentialQuartersName(etPrincipalSearch.getText().toString().trim());
                    }
                    intent.putExtra("event", villageBean);
                    setResult(RESULT_OK, intent);
                }
                break;
            case R.id.tv_cancel:
                // Clearing the text fires the watcher, which hides the clear icon and starts a
                // lookup with an empty keyword.
                etPrincipalSearch.setText("");
                return;
            default:
                return;
        }
        finish();
    }
}
