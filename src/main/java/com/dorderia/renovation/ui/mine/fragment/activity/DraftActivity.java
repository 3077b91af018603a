/*
 * Lists the signed-in user's locally saved drafts of site-live posts and acceptance records, lets
 * the user swipe a row to delete it or tap it to preview it, and sends the selected draft to the
 * server. Drafts are read from storage on an IO thread each time the screen starts, then handed to
 * DraftListAdapter on the main thread. The send button takes the adapter's current draft, checks
 * that it has a location, and posts it as a multipart request with its images, choosing the
 * request by the draft's status. After a successful response the local draft is deleted and
 * removed from the list, through the same background-then-main-thread path a swipe delete uses.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailBean;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.adapter.DraftListAdapter;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.Toaster;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 草稿箱
public class DraftActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.listview)
    SwipeMenuListView listView;

    @BindView(R.id.il_list_no_data_layout)
    View noDataLayout;

    /**
     * Created in initViews before any data arrives, so the swipe, tap and send handlers and
     * loadDrafts can all use it; onSaveClick still checks it for null.
     */
    private DraftListAdapter adapter;

    @OnClick(R.id.back_rl)
    void onBackViewClick() {
        finish();
    }

    /**
     * Sets up the title bar with a visible send button, gives every row's swipe menu one red
     * delete action, and opens a preview on tap; it reads the bound title and list views, so it
     * must run after the layout is set.
     */
    private void initViews() {
        right_tv.setText("发送");
        right_tv.setVisibility(View.VISIBLE);

        tvTitle.setText("草稿箱");

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            private void buildDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.red)));
                // Eighty dip is converted to pixels so the delete button keeps the same physical
                // width on screens of any density.
                deleteItem.setWidth(ScreenUtils.dip2px(mActivity, 80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
            @Override
            public void create(SwipeMenu menu) {
                buildDeleteItem(menu);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped row's position is stored in the adapter before the entity is fetched
                // and deleted; deleteProjectDraft resets it to -1 once the row is removed.
                adapter.mSelectPosition = position;

                ProjectDraftEntity entity = adapter.getProjectDraftEntity();
                if (entity != null) {
                    // Passing true shows a success or failure toast for this delete, which the
                    // user asked for directly.
                    deleteProjectDraft(entity.getId(), true);
                }

                return false;
            }
        });

        adapter = new DraftListAdapter(mActivity);

        // The no-data layout replaces the list whenever the adapter holds no drafts.
        listView.setEmptyView(noDataLayout);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectDraftEntity entity = adapter.getItem(position);

                Intent intent;
                String title;
                // A status of "site_live" gives the site-detail title, and any other status is
                // treated as an acceptance; both branches open PreviewDraftActivity with the
                // entity as a parcelable extra, so only the title differs.
                if ("site_live".equals(entity.getDraftStatus())) {
                    intent = new Intent(mActivity, PreviewDraftActivity.class);
                    intent.putExtra("PARCELABLE_BEAN_KEY", entity);
                    title = "工地详情";
                } else {
                    intent = new Intent(mActivity, PreviewDraftActivity.class);
                    intent.putExtra("PARCELABLE_BEAN_KEY", entity);
                    title = "验收详情";
                }
                intent.putExtra("TITLE_KEY", title);
                startActivity(intent);
            }
        });
    }

    /**
     * Used after a successful upload, where the commit-success toast already tells the user, so no
     * delete toast is shown.
     */
    private void deleteProjectDraft(int id) {
        deleteProjectDraft(id, false);
    }

    private void deleteProjectDraft(int id, final boolean showResult) {
        final int draftId = id;

        // The storage delete runs on an IO thread and the result is observed on the main thread,
        // because the adapter changes views; the emitted empty string only signals that the delete
        // finished.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ProjectDraftEntity.deleteDraft(draftId);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        if (showResult) {
                            Toaster.showShort(mActivity, "删除失败");
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Reached only when the storage delete did not throw; if it throws,
                        // onError runs instead and the list is left as it was.
                        adapter.removeProjectDraftEntity();
                        adapter.mSelectPosition = -1;
                        if (showResult) {
                            Toaster.showShort(mActivity, "删除成功");
                        }
                    }
                });
    }

    // 工地直播
    private void submitSiteLive(final ProjectDraftEntity draft) {
        // The progress dialog is dismissed in both the success and the error callback.
        showProgressDialog();

        List<String> imagePathList = draft.getImagePathList();

        // liveImageList is sent empty; the images travel as file parts added below.
        PostRequest request = OkGo.post("https://api.app.example/api/business/project/live/save.do")
                .tag(this)
                .params("projectId", draft.getProjectId())
                .params("content", draft.getComment())
                .params("longitude", draft.getLongitude())
                .params("latitude", draft.getLatitude())
                .params("liveImageList", "")
                .params("location", draft.getAddress())
                .params("token", AuthManager.getToken(mActivity));

        // Paths whose files no longer exist are skipped: three saved paths with one file deleted
        // yield two parts under "imageFiles[]".
        if (imagePathList != null && imagePathList.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String path : imagePathList) {
                File file = new File(path);
                if (file.exists()) {
                    files.add(file);
                }
            }

            request.addFileParams("imageFiles[]", files);
        }

        request.execute(new StringCallback() {
            private void handleResponse(String response) {
                dismissProgressDialog();

                // A null parse result gives the commit-fail toast, a false status shows the
                // server's message, and a true status deletes the local draft without its own
                // toast.
                HttpResponse<SiteDetailBean> httpResponse = (HttpResponse<SiteDetailBean>) Convert.fromJson(response, new TypeToken<HttpResponse<SiteDetailBean>>() {}.getType());

                if (httpResponse != null) {
                    if (httpResponse.isStatus()) {
                        deleteProjectDraft(draft.getId());

                        Toaster.showShortCommitSuccess(getApplicationContext());
                    } else {
                        Toaster.showShort(mActivity, httpResponse.getMessage());
                    }
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            @Override
            public void onSuccess(String response, Call call, Response response2) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(getApplicationContext());
            }
        });
    }

    /**
     * Loads every draft for the current user id on an IO thread and gives the list to the adapter
     * on the main thread; errors are ignored, so the list keeps its previous contents.
     */
    private void loadDrafts() {
        addSubscription(Observable.create(new Observable.OnSubscribe<List<ProjectDraftEntity>>() {
            @Override
            public void call(Subscriber<? super List<ProjectDraftEntity>> subscriber) {
                List<ProjectDraftEntity> entityList = ProjectDraftEntity.getAllProjectDraftEntity(AuthManager.getUid(mActivity));
                subscriber.onNext(entityList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ProjectDraftEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ProjectDraftEntity> projectDraftEntities) {
                        adapter.setDatas(projectDraftEntities);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which uses the title, list and empty views.
        setContentView(R.layout.activity_draft);

        initViews();
    }

    @OnClick(R.id.right_tv)
    void onSaveClick() {
        if (adapter == null) {
            return;
        }

        ProjectDraftEntity entity = adapter.getProjectDraftEntity();

        if (entity == null) {
            Toaster.showShort(mActivity, "还未选择");
            return;
        }

        double longitude = entity.getLongitude();
        double latitude = entity.getLatitude();

        // A zero coordinate counts as no location fix: latitude 31.2 with longitude 0.0 is
        // rejected, as is any draft with an empty address.
        if (longitude == 0 || latitude == 0 || TextUtils.isEmpty(entity.getAddress())) {
            Toaster.showShort(mActivity, "定位失败!");
            return;
        }

        if ("site_live".equals(entity.getDraftStatus())) {
            submitSiteLive(entity);
        } else {
            submitAcceptance(entity);
        }
    }
    // 验收
    private void submitAcceptance(final ProjectDraftEntity entity) {
        showProgressDialog();

        List<String> imagePathList = entity.getImagePathList();

        // Unlike site-live posts, which go to a fixed endpoint, acceptance records post to the URL
        // stored on the draft itself.
        PostRequest request = OkGo.post(entity.getUrl())
                .tag(this)
                .params("acceptanceId", entity.getAcceptanceId())
                .params("acceptanceLogRemark", entity.getComment())
                .params("longitude", entity.getLongitude())
                .params("latitude", entity.getLatitude())
                .params("acceptanceLogImageList", "")
                .params("location", entity.getAddress())
                .params("token", AuthManager.getToken(mActivity));

        if (imagePathList != null && imagePathList.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String path : imagePathList) {
                File file = new File(path);
                if (file.exists()) {
                    files.add(file);
                }
            }

            request.addFileParams("imageFiles[]", files);
        }

        request.execute(new StringCallback() {
            private void handleResponse(String response) {
                dismissProgressDialog();

                // The response is handled like a site-live response: no parse result means a
                // failure toast, a false status shows the server message, and success deletes the
                // draft.
                HttpResponse<AcceptInvitationBean> httpResponse = (HttpResponse<AcceptInvitationBean>) Convert.fromJson(response, new TypeToken<HttpResponse<AcceptInvitationBean>>() {}.getType());

                if (httpResponse != null) {
                    if (httpResponse.isStatus()) {
                        deleteProjectDraft(entity.getId());

                        Toaster.showShortCommitSuccess(getApplicationContext());
                    } else {
                        Toaster.showShort(mActivity, httpResponse.getMessage());
                    }
                } else {
                    Toaster.showShortCommitFail(mActivity);
                }
            }

            @Override
            public void onSuccess(String response, Call call, Response response2) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                Toaster.showShortCommitFail(mActivity);
            }
        });
    }

    @Override
    protected void onStart() {
        // Drafts are reloaded every time the screen becomes visible, so changes made while away,
        // such as on the preview screen, appear on return; initViews has already created the
        // adapter by then.
        super.onStart();

        loadDrafts();
    }
}
