/*
 * Searches the locally stored text messages of one group by keyword and opens the chat on a chosen
 * hit. onCreate reads the group id and name from the intent and, without an id, stops before
 * setupSearchView, which leaves the screen without an adapter or listeners. Each text change
 * queries GroupMessageDaoImpl directly on the UI thread, then passes the results and keyword to
 * the adapter, or shows a highlighted "not found" hint. A click loads the message list for the
 * chosen result's key and posts it on RxBus before starting ChatActivity. The activity stays
 * registered with RxBus from onCreate until onDestroy.
 */
package com.dorderia.renovation.ui.message;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvotor.im.dao.GroupMessageDaoImpl;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.dorderia.renovation.R;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.adapter.SearchMessageAdapter;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageActivity extends BaseActivity {
    public static final String ACTION_NAME = "com.dorderia.renovation.ui.message.SearchMessageActivity";
    public static final String SEARCH_DATA = "search_data";
    @BindView(R.id.edit_search)
    EditText mEditText;

    @BindView(R.id.clear_message_search)
    ImageView mClear;

    @BindView(R.id.message_list)
    ListView mListView;

    @BindView(R.id.hint_text)
    TextView mHintText;

    private SearchMessageAdapter messageAdapter;
    /**
     * Results of the last non-empty query, and the same list the adapter shows, so an item click
     * can index into it by list position.
     */
    private List<QXGroupTextMessage> searchResults;
    private GroupMessageDaoImpl groupMessageDao;
    /**
     * Overwritten on every item click with the messages loaded for that result.
     */
    private ArrayList<QXGroupMessage> selectedMessages;
    /**
     * Set to -1 when the intent has no "group_id", and setup is then skipped.
     */
    private long groupId;
    private String groupName;


    @OnClick({R.id.back_iv, R.id.clear_message_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_message_search:
                // Setting empty text runs afterTextChanged, which hides the clear icon, the list
                // and the hint.
                mEditText.setText("");
                break;
            default:
                break;
        }
    }

    private void setupSearchView() {
        groupMessageDao = new GroupMessageDaoImpl();
        messageAdapter = new SearchMessageAdapter(this);
        mListView.setAdapter(messageAdapter);
        // The adapter receives the group name before any search; later setData calls pass the
        // result list.
        messageAdapter.setData(groupName);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up by the group and the clicked result's primary key; position i matches
                // searchResults because the adapter was filled from that same list.
                selectedMessages = groupMessageDao.findListByPrimaryKey(groupId, searchResults.get(i).getPrimaryKey());

                // A null or empty list means nothing is stored for that key, so a toast is shown
                // and no navigation happens.
                if (selectedMessages != null && selectedMessages.size() > 0) {
                    // The messages go over RxBus; the Intent that follows carries no extras.
                    RxBus.get().post(selectedMessages);

                    Utils.hideSoftInput(mActivity);

                    Intent intent = new Intent(SearchMessageActivity.this, ChatActivity.class);
                    startActivity(intent);
                } else {
                    Toaster.showLong(SearchMessageActivity.this, "该条数据不存在或已被删除");
                }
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
                // The clear icon is visible only while the field has text.
                if (editable.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                }
                // Any non-empty text runs a new query, once per keystroke.
                if (!"".equals(editable.toString())) {
                    mListView.setVisibility(View.VISIBLE);
                    mHintText.setVisibility(View.GONE);

                    searchResults = groupMessageDao.findListByLike(groupId, editable.toString());

                    messageAdapter.setData(searchResults);
                    messageAdapter.setKeyWords(editable.toString());
                    messageAdapter.notifyDataSetChanged();

                    // Example: a search for "abc" with no rows shows "没有找到abc相关的结果"; the prefix is
                    // four characters, so the span covers indexes 4 to 7 and colors only the
                    // keyword.
                    if (searchResults == null || searchResults.size() <= 0) {
                        mListView.setVisibility(View.GONE);
                        mHintText.setVisibility(View.VISIBLE);

                        String str = "没有找到" + editable.toString() + "相关的结果";
                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f5d247")),
                                4, 4 + editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mHintText.setText(builder);
                    }
                } else {
                    // Empty text hides both the list and the hint, so old results are not shown.
                    mListView.setVisibility(View.GONE);
                    mHintText.setVisibility(View.GONE);
                }

            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes every editor action, so the keyboard's action key does
                // nothing beyond the live search.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message);
        // Paired with unregister in onDestroy.
        RxBus.get().register(this);

        groupId = getIntent().getLongExtra("group_id", -1);
        groupName = getIntent().getStringExtra("group_name");

        // Without a group id no listeners are attached, so typing in the field has no effect.
        if (groupId == -1) {
            return;
        }

        setupSearchView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
    }
}
