/*
 * Lets the user search principal users by keyword and return one as the result of this screen.
 * Each text change in the search box starts a new API query; the previous query's subscription is
 * dropped first, so only the newest keyword's response reaches the list. Results arrive on the
 * main thread and replace the adapter's rows. Tapping a row packs that user's id, name and
 * department id into a PrincipalStatisticsSearchEvent under the "event" extra, sets RESULT_OK and
 * finishes; the cancel button finishes with no result set.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.principal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.material.PrincipalUserBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.event.PrincipalStatisticsSearchEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.adapter.PrincipalStatisticsSearchAdapter;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrincipalStatisticsSearchActivity extends BaseActivity {
    @BindView(R.id.et_principal_search)
    EditText etPrincipalSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    private PrincipalStatisticsSearchAdapter adapter;
    /**
     * Holds the query in flight so the next keystroke can cancel it before starting another.
     */
    private Subscription searchSubscription;

    /**
     * Requests matching users for the keyword and shows them when the call succeeds.
     */
    private void searchPrincipals(String key) {
        // Without this, a slow response for an older, shorter keyword could arrive after a newer
        // one and overwrite the list with stale matches.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        // The network call runs on the io scheduler and results are observed on the main thread,
        // because the callback updates the list adapter.
        addSubscription(searchSubscription = AppClient.getInstance().getApiStores().findPrincipalUserList(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PrincipalUserBean>>() {
                    // A null list is ignored, so the previously shown results stay on screen.
                    public void onUsersLoaded(List<PrincipalUserBean> datas) {
                        if (datas != null) {
                            showUsers(datas);
                        }
                    }

                    @Override
                    public void onFailure(int code, String ex) {
                        // On failure the server's message is shown as a short toast and the list
                        // keeps its current rows.
                        Toaster.showShort(mActivity, ex);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(List<PrincipalUserBean> bean) {
                        onUsersLoaded(bean);
                    }
                }));
    }

    private void showUsers(List<PrincipalUserBean> datas) {
        adapter.setDatas(datas);
    }

    @OnClick(R.id.tv_cancel)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * The views are used right after setContentView, so they must already be bound by the time it
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_statistics_search);

        adapter = new PrincipalStatisticsSearchAdapter(mActivity, R.layout.item_principal_statistics_search);
        lvSearch.setAdapter(adapter);
        etPrincipalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every change, including deleting the last character, so an
                // empty-string search is sent as well.
                if (s != null) {
                    String keyword = s.toString();
                    searchPrincipals(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's user is read from the adapter by its list position, and its id, name
                // and department id are copied into the returned event.
                PrincipalUserBean data = adapter.getItem(position);
                Long userId = data.getUserId();
                Intent i = new Intent();
                i.putExtra("event", new PrincipalStatisticsSearchEvent(userId, data.getName(), data.getDepartmentId()));
                // The caller receives the event only through the "event" extra of this RESULT_OK
                // intent.
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }
}
