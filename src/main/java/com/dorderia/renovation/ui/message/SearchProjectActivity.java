/*
 * Searches projects on the server by keyword as the user types, lists the matches, and opens the
 * chat for a chosen project. Each non-empty text change sends a request with the stored auth token
 * and the fixed arguments 1 and 100. The request runs on an IO thread, its result arrives on the
 * main thread, and the subscription is handed to the base activity through addSubscription.
 * Replies can arrive out of order, so the success and failure handlers both drop any reply whose
 * keyword no longer matches the field. No matches shows a highlighted "not found" hint; a failure
 * empties the list and shows the server's message.
 */
package com.dorderia.renovation.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.adapter.ProjectSearchAdapter;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchProjectActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText mEditText;

    @BindView(R.id.clear_message_search)
    ImageView mClear;

    @BindView(R.id.message_list)
    ListView mListView;

    @BindView(R.id.hint_text)
    TextView mHintText;

    /**
     * Read once in setupSearchView and reused for every request on this screen.
     */
    private String token;

    private ProjectSearchAdapter projectAdapter;

    @OnClick({R.id.back_iv, R.id.clear_message_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The soft keyboard is hidden before the activity finishes.
                Utils.hideSoftInput(mActivity);
                finish();
                break;
            case R.id.clear_message_search:
                // Setting empty text runs afterTextChanged, which hides the list and the hint and
                // sends no request.
                mEditText.setText("");
                break;
            default:
                break;
        }
    }

    private void setupSearchView() {
        token = AuthManager.getToken(this);

        projectAdapter = new ProjectSearchAdapter(this);
        mListView.setAdapter(projectAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Utils.hideSoftInput(mActivity);
                // The adapter's item at the clicked position is handed to ChatActivity.toActivity.
                ChatActivity.toActivity(SearchProjectActivity.this, projectAdapter.getItem(i));
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
                // Every keystroke sends a request; earlier ones are not cancelled here, so stale
                // replies are filtered in the callback.
                if (!"".equals(editable.toString())) {
                    // The list is made visible before the reply arrives, so it keeps showing the
                    // earlier results until the response replaces them.
                    mListView.setVisibility(View.VISIBLE);
                    mHintText.setVisibility(View.GONE);

                    searchProjects(editable);
                } else {
                    mListView.setVisibility(View.GONE);
                    mHintText.setVisibility(View.GONE);
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Consumes every editor action, so the keyboard's action key triggers nothing
                // beyond the live search.
                return true;
            }
        });

    }

    private void searchProjects(final Editable editable) {
        // Captured when the request is sent, and compared with the live text when the reply
        // arrives.
        final String keyword = editable.toString();
        addSubscription(AppClient.getInstance().getApiStores().getMessageList(
                token, 1, 100, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<ProjectBean>>() {

                    // Not a callback override; only onSuccess calls it.
                    public void showProjects(ResponseListData<ProjectBean> result) {
                        // Example: typing "ab" and then "abc" sends two requests. If the "ab"
                        // reply arrives last, "ab" no longer equals "abc", so that reply is
                        // ignored and cannot overwrite the newer results.
                        if (!keyword.equals(mEditText.getText().toString())) {
                            return;
                        }
                        List<ProjectBean> projects = result.getList();
                        projectAdapter.setData(projects);
                        projectAdapter.setKeyWords(keyword);
                        projectAdapter.notifyDataSetChanged();

                        // A null or empty list hides the list and shows the hint.
                        if (projects == null || projects.size() <= 0) {
                            mListView.setVisibility(View.GONE);
                            mHintText.setVisibility(View.VISIBLE);

                            // editable is the field's live text, which the check above guarantees
                            // equals keyword. For example, "tile" gives "没有找到tile相关的结果" with the
                            // span from 4 to 8, coloring only the keyword.
                            String str = "没有找到" + editable.toString() + "相关的结果";
                            SpannableStringBuilder builder = new SpannableStringBuilder(str);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f5d247")),
                                    4, 4 + editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mHintText.setText(builder);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (!keyword.equals(mEditText.getText().toString())) {
                            return;
                        }
                        // After a failure the list stays visible but empty and the hint stays
                        // hidden; only the toast reports the error.
                        projectAdapter.setData(new ArrayList<ProjectBean>());
                        projectAdapter.notifyDataSetChanged();
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ResponseListData<ProjectBean> result) {
                        showProjects(result);
                    }

                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project);

        // No intent extras are needed here, so setup always runs.
        setupSearchView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
    }
}
