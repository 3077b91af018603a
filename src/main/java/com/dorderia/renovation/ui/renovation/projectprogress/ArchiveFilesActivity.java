/*
 * Shows the completion attachments of one project in a list and lets the project's manager add
 * more while the project is still open. onCreate reads the project id, the manager id and the
 * completion flag from the intent. It shows the add button only for that manager on an open
 * project, then calls loadArchiveFiles. loadArchiveFiles fetches the list in the background and
 * swaps it into the adapter, showing the no-data view when nothing came back. A successful return
 * from the upload screen runs the load again.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.renovation.CompletionDataAttachmentListBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.ApiStores;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ArchiveFilesAdapter;
import com.dorderia.renovation.utils.Toaster;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The archive (completion) files of a finished project: each entry's text, time and media. The
 * project manager of a project not yet closed ("ISCOMPLETE" false) may add more through the
 * completion upload screen.
 */
public class ArchiveFilesActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mRightTv;
    private ListView mListView;
    private View mNoData;

    /**
     * Read from the "project_id" extra (-1 when absent), but passed on to the upload screen under
     * "SITE_PROJECT_ID_KEY".
     */
    private int projectId;
    private ArchiveFilesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_files);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mListView = (ListView) findViewById(R.id.content_view);
        mNoData = findViewById(R.id.no_data);
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Request code 1001 has to match the check in onActivityResult, or a finished upload would
        // not reload this list.
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ProjectMaterialsActivity.class);
                intent.putExtra("SITE_PROJECT_ID_KEY", projectId);
                intent.putExtra("TITLE_KEY", ApiStores.API_CREATE_APPLY_SETTLEMENT_UPLOAD_ADD);
                startActivityForResult(intent, 1001);
            }
        });
        mTitleTv.setText("竣工资料");
        // Must be set before loadArchiveFiles runs at the end of onCreate, since the request reads
        // it.
        projectId = getIntent().getIntExtra("project_id", -1);
        int projectManagerId = getIntent().getIntExtra("PROJECT_MANAGER_ID", -1);
        boolean isComplete = getIntent().getBooleanExtra("ISCOMPLETE", false);
        // This is the only place that makes the button visible, so a completed project, or any
        // user other than the project's manager, gets no way to add files.
        if (!isComplete && projectManagerId == AuthManager.getUid(mActivity)) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("追加");
        }
        adapter = new ArchiveFilesAdapter(mActivity);
        mListView.setAdapter(adapter);
        loadArchiveFiles();
    }

    private void loadArchiveFiles() {
        showProgressDialog();
        // The request sends the token, a fixed 1, the project id and true. It runs on the io
        // scheduler and its callbacks run on the main thread, where the views may be touched.
        addSubscription(AppClient.getInstance().getApiStores()
                .getcompletionData(AuthManager.getToken(mActivity), 1, projectId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ResponseListData<CompletionDataAttachmentListBean>>() {
                    @Override
                    public void onSuccess(ResponseListData<CompletionDataAttachmentListBean> data) {
                        // A null response, a null list and an empty list all count as empty. In
                        // each case the no-data view shows and the adapter is given null rather
                        // than an empty list.
                        boolean empty = data == null || data.getList() == null || data.getList().isEmpty();
                        mNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                        adapter.setData(empty ? null : data.getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure only shows the message, so the adapter keeps the list it
                        // showed before.
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog opened at the start of loadArchiveFiles.
                        dismissProgressDialog();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 1001 reloads; backing out of the upload screen leaves the
        // list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadArchiveFiles();
        }
    }
}
