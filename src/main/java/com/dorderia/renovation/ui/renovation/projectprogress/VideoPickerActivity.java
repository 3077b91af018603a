/*
 * Lets the user pick one local video and returns its path to the caller. On creation it shows a
 * progress dialog and asks for storage permission. Once permission is granted, a background thread
 * walks external storage and collects files whose extension is in a fixed list. It keeps those of
 * at most 50 MB and hands them to the grid adapter on the UI thread. The confirm button returns
 * the adapter's selected path under SELECT_VIDEO_KEY, while back finishes without a result.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.projectprogress.VideoInfo;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.VideoPickerAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 选择视频
 */
public class VideoPickerActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    /**
     * Found by id in onCreate rather than bound, and set there before the permission request,
     * because startCamera uses it.
     */
    private RecyclerView recyclerView;
    private VideoPickerAdapter adapter;
    /**
     * 本地所有视频的数据
     */
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * 扫描到的视频数据
     */
    private List<VideoInfo> scannedVideos = new ArrayList<>();

    /**
     * 遍历U盘或储存卡中的视频文件
     */
    private List<VideoInfo> scanVideos(File file) {
        // Matching files are added to the shared scannedVideos list from inside accept, and
        // subdirectories are scanned by recursion from there too. The caller reads the
        // size-filtered result of the outermost call.
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String filename = file.getName();
                // The extension is everything from the last '.' and is compared ignoring case,
                // e.g. "clip.MP4" gives ".MP4", which matches.
                int i = filename.lastIndexOf('.');
                // A name without a dot never matches. A directory, even one whose name contains a
                // dot, is searched instead.
                if (i != -1 && !file.isDirectory()) {
                    filename = filename.substring(i);
                    if (filename.equalsIgnoreCase(".mp4") || filename.equalsIgnoreCase(".3gp")
                            || filename.equalsIgnoreCase(".wmv") || filename.equalsIgnoreCase(".ts")
                            || filename.equalsIgnoreCase(".rmvb") || filename.equalsIgnoreCase(".mov")
                            || filename.equalsIgnoreCase(".m4v") || filename.equalsIgnoreCase(".avi")
                            || filename.equalsIgnoreCase(".m3u8") || filename.equalsIgnoreCase(".3gpp")
                            || filename.equalsIgnoreCase(".3gpp2") || filename.equalsIgnoreCase(".mkv")
                            || filename.equalsIgnoreCase(".flv") || filename.equalsIgnoreCase(".divx")
                            || filename.equalsIgnoreCase(".f4v") || filename.equalsIgnoreCase(".rm")
                            || filename.equalsIgnoreCase(".asf") || filename.equalsIgnoreCase(".ram")
                            || filename.equalsIgnoreCase(".mpg") || filename.equalsIgnoreCase(".v8")
                            || filename.equalsIgnoreCase(".swf") || filename.equalsIgnoreCase(".m2v")
                            || filename.equalsIgnoreCase(".asx") || filename.equalsIgnoreCase(".ra")
                            || filename.equalsIgnoreCase(".ndivx") || filename.equalsIgnoreCase(".xvid")) {
                        // Only the absolute path is set here; the size is checked later in
                        // filterVideos.
                        VideoInfo video = new VideoInfo();
                        String path = file.getAbsolutePath();
                        video.setPath(path);
                        scannedVideos.add(video);
                        return true;
                    }
                } else if (file.isDirectory()) {
                    // Recursion into a subfolder adds to the same scannedVideos list.
                    scanVideos(file);
                }
                return false;
            }
        });
        return filterVideos(scannedVideos);
    }

    /**
     * 过滤出文件大小不超过50MB的视频
     */
    private List<VideoInfo> filterVideos(List<VideoInfo> videos) {
        // Builds a new list and leaves the input list unchanged.
        List<VideoInfo> filterVideos = new ArrayList<>();
        for (VideoInfo video : videos) {

            File file = new File(video.getPath());
            // Paths that no longer exist or are not plain files are dropped before the size test.
            if (!file.exists() || !file.isFile()) {
                continue;
            }
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes and is inclusive, so a file of
            // exactly that length is kept.
            if (file.length() <= 50 * 1024 * 1024) {
                filterVideos.add(video);
            }
        }
        return filterVideos;
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onClick(View v) {
        // Every branch except an empty confirm reaches finish below. Back finishes without setting
        // a result.
        switch (v.getId()) {
            case R.id.back_rl:
                break;
            case R.id.right_tv:
                //返回视频路径
                String selectVideoPath = adapter.getVideoPath();
                // With nothing selected, the early return keeps the activity open and only shows a
                // prompt.
                if (TextUtils.isEmpty(selectVideoPath)) {
                    Toaster.showShort(mActivity, "还未选择");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("SELECT_VIDEO_KEY", selectVideoPath);
                setResult(RESULT_OK, intent);
                break;
        }
        finish();
    }

    /**
     * PermissionGen calls this when request 1002 is denied. It closes the dialog shown in onCreate
     * and opens a dialog about the needed permissions.
     */
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        dismissProgressDialog();
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_videopicker);
        // The dialog is closed after the scan finishes, on the UI thread, or when permission is denied.
        showProgressDialog();
        mTitleTv.setText("选择视频");
        mRightTv.setText("确定");
        mRightTv.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_videos);
        /**
         * 申请权限
         */
        PermissionGen.with(mActivity)
                .addRequestCode(1002)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * PermissionGen calls this when request 1002 is granted, so the scan starts only with storage
     * permission. The adapter is attached to the empty videos list first and refreshed once the
     * scan ends.
     */
    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        //设置为网格布局
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new VideoPickerAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        //扫描视频
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Walks the whole external storage tree off the UI thread, since it visits every
                // folder.
                final List<VideoInfo> tempVideos = scanVideos(Environment.getExternalStorageDirectory());
                // The shown list and the adapter are changed only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tempVideos != null) {
                            videos.addAll(tempVideos);
                        }
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }
                });

            }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's permission result to PermissionGen, which then calls the method
        // annotated for code 1002.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
