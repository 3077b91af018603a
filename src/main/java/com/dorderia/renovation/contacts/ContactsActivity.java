/*
 * Shows a given list of users as a searchable, alphabetically indexed list. Users arrive as a
 * serializable intent extra from toActivity; sortContacts gives them pinyin fields, sorts them and
 * builds the letter index for the side bar, and touching a letter scrolls to the first user with
 * that initial. The search header filters the adapter while the user types. When the search is
 * cleared, the list is reloaded with the department's users from the database or with the passed
 * list. A click on the enter view returns copies of the chosen users as the result.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.PinyinUtils;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.UserDBUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;

    private TextView titleText;

    private AlphabetScrollBar alphabetBar;  //排序
    private TextView letterNoticeText;      //弹出名字首字母

    private ContactsListView listView;//联系人列表
    private TextView emptyNoticeText;

    private ContactsListViewAdapter listAdapter;//联系人列表适配器

    private List<User> contacts = new ArrayList();
    private RelativeLayout loadingLayout;
    private View loadingDialog;
    private RelativeLayout loadingBgLayout;
    private View searchHeaderView;
    List<User> selectedList;
    private String departmentId = "";
    EditText searchEdit;
    ImageView searchCancel;
    /**
     * Distinct uppercase initials in sorted order, as shown on the side bar.
     */
    List<String> firstLetters;
    /**
     * True until hideLoading runs, so onDestroy stops the loading animations only while they are
     * still running.
     */
    boolean loadingShown = true;
    int maxCount; //只能选择几个联系人

    // 插入通讯录排序后的联系人
    private void sortContacts() {

        //1 设置联系人拼音 首字母
        for (int i = 0; i < contacts.size(); i++) {
            // PinyinUtils derives each user's PY and first-spell fields from the name; the sort
            // and the letter index both read PY.
            contacts.get(i).setPY(PinyinUtils.getPingYin(contacts.get(i).getName()));
            contacts.get(i).setFirstSpell(PinyinUtils.getFirstSpell(contacts.get(i).getName()));
        }
        //2 排序
        Collections.sort(contacts, new ComparatorPY());   //按名字首字母进行排序
        firstLetters = new ArrayList<String>();
        for (int i = 0; i < contacts.size(); i++) {
            // Because the list is sorted by PY, equal initials are adjacent, so comparing with the
            // last added letter keeps each letter once: PY values li, liu and wang give L, W.
            // Every PY must be non-empty, since substring(0, 1) throws on an empty string.
            if(firstLetters.size()<=0 ||  (!firstLetters.get(firstLetters.size()-1).equals(contacts.get(i).getPY().substring(0, 1).toUpperCase()) )){
                firstLetters.add(contacts.get(i).getPY().substring(0, 1).toUpperCase());
            }
        }

        alphabetBar.setmAlphabetList(firstLetters);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) alphabetBar.getLayoutParams();
        // The bar gets one text height per letter, so two letters with a text size of 40 give a
        // height of 80.
        params.height =  firstLetters.size() * alphabetBar.getTextSize();

        alphabetBar.setLayoutParams(params);

        alphabetBar.invalidate();
        alphabetBar.setVisibility(View.VISIBLE);
        // The adapter receives the sorted list, and only then is the loading overlay removed.
        listAdapter.addAll(contacts);
        hideLoading();
    }

    /**
     * isShowcb is passed on to the adapter; onCreate passes false.
     */
    private void initViews(Boolean isShowcb) {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);
        loadingDialog = loadingLayout.findViewById(R.id.loading_dialog);
        loadingBgLayout = (RelativeLayout) loadingLayout.findViewById(R.id.bgLayout);
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        titleText = (TextView) findViewById(R.id.title_tv);
        String titleName = getIntent().getStringExtra("titleName");
        // A missing or empty titleName extra falls back to the default title.
        if(TextUtils.isEmpty(titleName)) {
            titleText.setText("通讯录");
        }else {
            titleText.setText(titleName);
        }
        backLayout.setOnClickListener(this);
        alphabetBar = (AlphabetScrollBar) findViewById(R.id.alphabetscrollbar);
        alphabetBar.setOnTouchBarListener(new ScrollTouchListener());
        letterNoticeText = (TextView) findViewById(R.id.pb_letter_notice);
        alphabetBar.setTextView(letterNoticeText);
        listView = (ContactsListView) findViewById(R.id.pb_listvew);
        searchHeaderView = LayoutInflater.from(this).inflate(R.layout.contact_search_item, null, false);
        // The search field is a list header, so list positions are offset by the header count.
        listView.addHeaderView(searchHeaderView);
        listAdapter = new ContactsListViewAdapter(this, isShowcb);
        listView.setAdapter(listAdapter);
        emptyNoticeText = (TextView) findViewById(R.id.pb_nocontacts_notice);
        searchEdit = (EditText) searchHeaderView.findViewById(R.id.search_edit);
        searchCancel = (ImageView) searchHeaderView.findViewById(R.id.search_cancel);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank query filters the adapter. Clearing the query reloads the
                // department's users from the database when departmentId is not "", and
                // otherwise shows the contacts passed in again.
                if (!"".equals(s.toString().trim())) {
                    listAdapter.filterUser(s.toString().trim());
                    searchCancel.setVisibility(View.VISIBLE);
                } else {
                    searchCancel.setVisibility(View.GONE);
                    if(!"".equals(departmentId))
                        listAdapter.updateListView(UserDBUtils.getUsersbyDpId(departmentId));
                    else if (contacts != null)
                        listAdapter.updateListView(contacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText runs only when there is text, and it triggers the watcher, which reloads
                // the list; for a department, the list is then loaded once more here.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                }
                if(!"".equals(departmentId))
                    listAdapter.updateListView(UserDBUtils.getUsersbyDpId(departmentId));
            }
        });

    }

    /**
     * 按字母排序
     */
    public class ComparatorPY implements Comparator<User> {
        @Override
        public int compare(User object1, User object2) {
            // Compares whole pinyin strings ignoring case, so Li sorts before liu.
            return object1.getPY().compareToIgnoreCase((object2.getPY()));
        }
    }

    /**
     * 字母滑动View处理
     */
    private class ScrollTouchListener implements AlphabetScrollBar.OnTouchBarListener {
        @Override
        public void onTouch(String letter) {
            // Scans contacts in sorted order and scrolls to the first user whose pinyin starts
            // with the touched letter, in either case. The index is shifted by the header count to
            // skip the search row, and a letter with no match leaves the list where it is.
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getPY().substring(0, 1)
                        .compareToIgnoreCase(letter) == 0) {
                    listView.setSelection(i + listView.getHeaderViewsCount());
                    return;
                }
            }
        }
    }

    /**
     * 隐藏加载ProgressBar
     */
    private void hideLoading() {
        loadingShown = false;
        loadingLayout.setVisibility(View.GONE);
        loadingBgLayout.clearAnimation();
        loadingDialog.clearAnimation();
    }


    /**
     * Passes the list as a serializable extra; the two overloads differ only in the title extra.
     */
    public static void toActivity(Context context,List<User> contacts,String departmentId){
        Intent intent = new Intent(context,ContactsActivity.class);
        intent.putExtra("contactList", (Serializable) contacts);
        intent.putExtra("departmentId", departmentId);
        context.startActivity(intent);
    }

    public static void toActivity(Context context,List<User> contacts,String departmentId, String titleName){
        Intent intent = new Intent(context,ContactsActivity.class);
        intent.putExtra("contactList", (Serializable) contacts);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back falls through to finish() without setting a result.
            case R.id.back_rl:
                break;
            case R.id.enter_tv:
                // Rejects an empty choice; when maxCount is non-zero, exactly that many users are
                // required, so with maxCount 2 and one user chosen a toast shows and the activity
                // stays open.
                selectedList = listAdapter.getSelectedList();
                if(selectedList.size() < 1){
                    ToastUtils.toastShort(this,"您还没有选择同事！");
                    return;
                }else if(maxCount != 0 && selectedList.size() != maxCount){
                    ToastUtils.toastShort(this,"只能选择" + maxCount + "位同事");
                    return;
                }
                Intent intent = new Intent();
                // Returns new User objects holding only the id, avatar, name, department name,
                // position and username, not the adapter's own objects.
                List<User> userList = new ArrayList<User>();
                for(User u : selectedList){
                    User user = new User();
                    user.setUserId(u.getUserId());
                    user.setAvatar(u.getAvatar());
                    user.setName(u.getName());
                    user.setDepartmentName(u.getDepartmentName());
                    user.setPosition(u.getPosition());
                    user.setUsername(u.getUsername());
                    userList.add(user);
                }
                intent.putExtra("userList", (Serializable)userList);
                setResult(RESULT_OK, intent);

                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing contactList extra leaves contacts null; sorting is then skipped and the
        // overlay is hidden straight away.
        contacts = (List<User>)intent.getSerializableExtra("contactList");
        departmentId = intent.getStringExtra("departmentId");
        setContentView(R.layout.activity_contacts);
        initViews(false);
        if(contacts != null){
            sortContacts();
        } else {
            hideLoading();
        }

        // The list and the bar are shown in both cases, and the empty notice is hidden.
        emptyNoticeText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        alphabetBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loading animations if sorting never finished before the activity closed.
        if(loadingShown){
            hideLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }



}
