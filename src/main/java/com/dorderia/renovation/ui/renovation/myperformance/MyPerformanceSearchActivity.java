/*
 * Lets the user search people by keyword and return one of them to the calling screen. Each change
 * to the text field, and the keyboard's search action, call searchUser. searchUser cancels any
 * request still in flight and starts a new one on an IO thread, then shows the results in the list
 * or a no-data label on the main thread. Tapping a result puts that PerformanceUserBean in the
 * result Intent under "event" and finishes. The cancel button finishes with no result set.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.PerformanceUserBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.myperformance.adapter.PerformanceSearchAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPerformanceSearchActivity extends BaseActivity {


    @BindView(R.id.et_principal_search)
    EditText etPrincipalSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * The adapter is created in onCreate and refilled by each successful non-empty search.
     */
    private PerformanceSearchAdapter adapter;
    /**
     * The most recent search request, kept so the next keystroke can cancel it. Only the latest
     * keyword's response reaches the list.
     */
    private Subscription mSearchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right after this call, so they must already be set when
        // setContentView returns.
        setContentView(R.layout.activity_principal_statistics_search);
        adapter = new PerformanceSearchAdapter(mActivity, R.layout.item_principal_statistics_search);
        lvSearch.setAdapter(adapter);

        etPrincipalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so typing "abc" starts three searches. The first two
                // are cancelled as each new one begins.
                searchUser(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etPrincipalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled and consumed by returning true. Other actions
                // return false, so the default editor behaviour still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftInput(mActivity);
                    //搜索按键 action
                    searchUser(v.getText().toString().trim());

                    return true;
                }
                return false;
            }
        });

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's bean is taken from the adapter by position, so the adapter
                // must still hold the list that is on screen.
                PerformanceUserBean item = adapter.getItem(position);
                Intent intent = new Intent();
                // This putExtra call only compiles if PerformanceUserBean is Serializable or
                // Parcelable.
                intent.putExtra("event", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Starts a user search for the trimmed keyword and routes the response to the list or to a
     * toast.
     */
    private void searchUser(String keyword) {
        // Empty input returns at once, so whatever list or no-data state is showing stays in
        // place.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Unsubscribing the old request stops its callbacks, so a slower earlier response cannot
        // overwrite newer results.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // which is required because they change view visibility and adapter data.
        mSearchSubscription = AppClient.getInstance().getApiStores().findStatisticsUser(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    public void onSearchResult(List<PerformanceUserBean> performanceResultList) {
                        // Null and empty responses are treated the same way: the list is hidden
                        // and the no-data label shown. The adapter keeps its old data.
                        if (performanceResultList == null || performanceResultList.isEmpty()) {


                            mTvNoData.setVisibility(View.VISIBLE);
                            lvSearch.setVisibility(View.GONE);

                        } else {
                            mTvNoData.setVisibility(View.GONE);
                            lvSearch.setVisibility(View.VISIBLE);

                            adapter.setDatas(performanceResultList);
                        }
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // The response is cast unchecked to a list. If the model is not a List,
                        // this throws ClassCastException.
                        onSearchResult((List<PerformanceUserBean>) model);
                    }


                });
        addSubscription(mSearchSubscription);
    }


    /**
     * Finishing without setResult gives the caller RESULT_CANCELED.
     */
    @OnClick(R.id.tv_cancel)
    void onClick() {
        finish();
    }
}
