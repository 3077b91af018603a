/*
 * Serves the project list from two sources: ProjectEntity rows in local storage, read in pages of
 * pageSize, and the server's project list. pageQueryNextListBy reads one local page on an IO
 * thread and appends it to the view. refreshFirstPageList calls ProjectEntity.deleteAll when
 * online, shows local page 0, then fetches from the server, stores each project and appends only
 * those whose insert succeeded. Both refresh streams go through the static single-thread
 * refreshScheduler, which is shared by every instance of this presenter.
 */
package com.dorderia.renovation.presenter.message;

import com.jalvotor.im.dao.entity.ProjectEntity;
import com.jalvotor.im.utils.Log;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.presenter.BasePresenter;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.view.message.IMessageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reads projects from the local ProjectEntity store and refreshes them from the server. List work
 * runs on background threads and results reach the view on the main thread.
 */
public class MessagePresenter extends BasePresenter<IMessageView>
        implements IMessagePresenter {

    /**
     * Rows per local page; the server request uses its own size of 20, so local and server pages
     * differ in length.
     */
    private final int pageSize = 100;

    /** Serial thread so the refresh's local work finishes before its server request starts. */
    private static final Scheduler refreshScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public MessagePresenter(IMessageView view) {
        attachView(view);
    }

    @Override
    public void pageQueryNextListBy(int page) {
        // The page number goes unchanged to ProjectEntity.findList with pageSize, so its base must
        // match findList's; refreshFirstPageList reads page 0 as the first page.
        Observable.just(page)
                .map(new Func1<Integer, List<ProjectBean>>() {
                    @Override
                    public List<ProjectBean> call(Integer page) {
                        return toProjectBeans(page);
                    }

                    private List<ProjectBean> toProjectBeans(Integer page) {
                        List<ProjectEntity> projectEntityList = ProjectEntity.findList(pageSize, page);
                        Log.v("MessagePresenter", "pageQueryNextListBy list : " + projectEntityList);
                        // An empty or missing page yields null rather than an empty list, and that
                        // null is still handed to addNextGroupListView.
                        if (projectEntityList == null || projectEntityList.size() == 0) return null;
                        List<ProjectBean> projectBeanList = new ArrayList<>();
                        for(ProjectEntity entity : projectEntityList){
                            projectBeanList.add(new ProjectBean(entity));
                        }
                        return projectBeanList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ProjectBean>>() {
                    @Override
                    public void call(List<ProjectBean> list) {
                        showNextPage(list);
                    }

                    private void showNextPage(List<ProjectBean> list) {
                        // Runs on the main thread because of the observeOn above.
                        mvpView.addNextGroupListView(list);
                    }
                });
    }

    /**
     * Runs two streams on one serial thread: one shows the first local page, then the other fetches
     * page 1 of 20 from the server and appends the saved items.
     */
    @Override
    public void refreshFirstPageList(String keyword) {
        // Page 0 is the same first-page index that the local query expects.
        Observable.just(0)
                .map(new Func1<Integer, List<ProjectBean>>() {
                    @Override
                    public List<ProjectBean> call(Integer page) {
                        return reloadProjectBeans(page);
                    }

                    private List<ProjectBean> reloadProjectBeans(Integer page) {
                        // When there is no connection, the store is left alone and the view gets
                        // the cached first page; when online, the read below runs after
                        // ProjectEntity.deleteAll, so it shows the store as that call left it.
                        if(Utils.isConnected(MyApplication.getContext())) {
                            ProjectEntity.deleteAll();
                        }
                        List<ProjectEntity> projectEntityList = ProjectEntity.findList(pageSize, page);
                        Log.v("MessagePresenter", "pageQueryNextListBy list : " + projectEntityList);
                        if (projectEntityList == null || projectEntityList.size() == 0) return null;
                        List<ProjectBean> projectBeanList = new ArrayList<>();
                        for(ProjectEntity entity : projectEntityList){
                            Log.v("MessagePresenter", "entity : " + entity.getProjectName() + ", " + entity.getDeleted());
                            projectBeanList.add(new ProjectBean(entity));
                        }
                        return projectBeanList;
                    }
                })
                .subscribeOn(refreshScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ProjectBean>>() {
                    @Override
                    public void call(List<ProjectBean> list) {
                        displayGroupList(list);
                    }

                    private void displayGroupList(List<ProjectBean> list) {
                        // Delivery is skipped when mvpView is null.
                        if(mvpView!=null){
                            mvpView.displayGroupListView(list);
                        }
                    }
                });
        // Only the server request uses keyword; the local page above is read without any
        // filtering.
        Observable<HttpResponse<ResponseListData<ProjectBean>>> observable = AppClient.getInstance().getApiStores().
                getProjectList(keyword, 1, 20, null);

        // This request is submitted to refreshScheduler after the local stream, so it starts only
        // once that stream's work on the same thread has run.
        observable.subscribeOn(refreshScheduler)
                .map(new Func1<HttpResponse<ResponseListData<ProjectBean>>, List<ProjectBean>>() {
                    @Override
                    public List<ProjectBean> call(HttpResponse<ResponseListData<ProjectBean>> responseListDataHttpResponse) {
                        return extractProjects(responseListDataHttpResponse);
                    }

                    private List<ProjectBean> extractProjects(HttpResponse<ResponseListData<ProjectBean>> responseListDataHttpResponse) {
                        // A response whose status flag is false maps to null, which onNext
                        // ignores.
                        if (!responseListDataHttpResponse.isStatus()) return null;
                        ResponseListData<ProjectBean> responseListData = responseListDataHttpResponse.getData();
                        // Projects are written to local storage here, off the main thread, before
                        // any of them reach the view.
                        return saveProjects(responseListData.getList());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ProjectBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view keeps whatever the local stream
                        // showed.
                        Log.w("MessagePresenter", "---------------onError----------------");
                    }

                    @Override
                    public void onNext(List<ProjectBean> projectBeanList) {
                        Log.v("MessagePresenter", "---------------onNext---------------- projectBeanList = " + projectBeanList);
                        // Null or empty results leave the view unchanged; otherwise the saved
                        // projects are appended through addNewGroupListView.
                        if (projectBeanList != null && projectBeanList.size() > 0) {
                            mvpView.addNewGroupListView(projectBeanList);
                        }
                    }
                });
    }

    /**
     * Inserts each project as a ProjectEntity and returns, in input order, only those whose insert
     * reported success; null or empty input gives null. Example: three projects where the second
     * insert fails return the first and the third.
     */
    private List<ProjectBean> saveProjects(List<ProjectBean> projectBeanList) {
        if(projectBeanList == null || projectBeanList.size() == 0) return null;
        List<ProjectBean> resultList = new ArrayList<>();
        for(ProjectBean projectBean : projectBeanList){
            boolean isSucces = projectBean.toProjectEntity().insert();
            if(isSucces) resultList.add(projectBean);
        }
        return resultList;
    }

}
