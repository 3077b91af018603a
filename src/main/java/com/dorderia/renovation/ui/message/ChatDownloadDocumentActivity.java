/*
 * Downloads a document shared in chat and opens it with another app. onCreate checks the message
 * passed in the intent. It derives a local path from the save directory, a hex hash of the url and
 * the file name. It then either shows the document as downloaded, when a non-empty copy already
 * exists, or starts download. download drives the progress bar and, on success, stores the file in
 * localFile and opens it at once. buildOpenIntent turns a file into a content-uri view intent and
 * is shared with the static openFiles; onDestroy cancels the request by its tag.
 */
package com.dorderia.renovation.ui.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.fragment.ChatFragment;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 聊天中收到的文档：从文件服务器下载到本地后用系统应用打开。
 */
public class ChatDownloadDocumentActivity extends BaseActivity {

    /**
     * Intent extra key holding a Parcelable QXGroupDocumentMessage.
     */
    public static final String KEY_DOCUMENT = "key_document";

    private QXGroupDocumentMessage document;
    private ProgressBar progressBar;
    private TextView statusView;
    private TextView openView;
    /**
     * Set in onCreate to the expected path and replaced with the file OkGo reports on success;
     * openDownloaded and the error cleanup read it.
     */
    private File localFile;

    public static void toActivity(Context context, QXGroupDocumentMessage message) {
        Intent intent = new Intent(context, ChatDownloadDocumentActivity.class);
        intent.putExtra(KEY_DOCUMENT, message);
        context.startActivity(intent);
    }

    /**
     * 用能打开该类型文件的应用打开本地文件
     */
    public static void openFiles(Fragment fragment, String path) {
        // Static so a fragment can open a local file without starting this activity.
        Intent intent = buildOpenIntent(fragment.getContext(), new File(path));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.showShort(fragment.getContext(), "没有可以打开该文件的应用");
        }
    }

    private static Intent buildOpenIntent(Context context, File file) {
        // The extension is taken from the file uri; a name without one yields no type and the
        // wildcard is used, while "report.PDF" is lowercased to "pdf" before lookup.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // The authority is the package name plus ".fileprovider" and must match a provider the app
        // declares; a file outside that provider's configured paths makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // The read grant lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_download_document);
        ((TextView) findViewById(R.id.title_tv)).setText("文件");
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb_document_download);
        statusView = (TextView) findViewById(R.id.tv_document_status);
        openView = (TextView) findViewById(R.id.tv_document_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloaded();
            }
        });

        // A missing message or an empty url closes the screen, since the url is needed both for
        // the download and for the folder name.
        document = getIntent().getParcelableExtra(KEY_DOCUMENT);
        if (document == null || TextUtils.isEmpty(document.getUrl())) {
            Toaster.showShort(this, "文件不存在");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_document_name)).setText(document.getFileName());
        ((TextView) findViewById(R.id.tv_document_size)).setText(Utils.FormetFileSize(document.getSize()));

        String dir = Environment.getExternalStorageDirectory().getPath() + ChatFragment.SAVE_PATH_IN_SDCARD;
        // Falls back to the url when the message has no file name; getName keeps only the last
        // path segment in either case.
        String name = new File(TextUtils.isEmpty(document.getFileName()) ? document.getUrl() : document.getFileName()).getName();
        // A per-url subfolder keeps two documents with the same name apart, and the same url
        // always maps to the same folder, so opening it again reuses the file.
        dir = new File(dir, Integer.toHexString(document.getUrl().hashCode())).getPath();
        localFile = new File(dir, name);
        // An empty file counts as not downloaded and is fetched again.
        if (localFile.exists() && localFile.length() > 0) {
            showDownloaded();
        } else {
            download(dir, name);
        }
    }

    private void download(String dir, String name) {
        statusView.setText("正在下载…");
        progressBar.setVisibility(View.VISIBLE);
        openView.setVisibility(View.GONE);
        // Tagged with this activity so onDestroy can cancel it.
        OkGo.get("https://uploads.renovation.example/" + document.getUrl()).tag(this).execute(new FileCallback(dir, name) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                localFile = file;
                showDownloaded();
                openDownloaded();
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction that is scaled by 100 and rounded, so 0.375 becomes 38.
                progressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                progressBar.setVisibility(View.GONE);
                statusView.setText("下载失败");
                // Removes whatever sits at the expected path so that the exists-and-non-empty
                // check in onCreate does not take a partial file as complete next time.
                if (localFile != null && localFile.exists()) {
                    localFile.delete();
                }
            }
        });
    }

    private void showDownloaded() {
        progressBar.setVisibility(View.GONE);
        statusView.setText("已下载");
        openView.setVisibility(View.VISIBLE);
    }

    private void openDownloaded() {
        try {
            // Used both by the open button and right after a download finishes.
            startActivity(buildOpenIntent(this, localFile));
        } catch (ActivityNotFoundException e) {
            Toaster.showShort(this, "没有可以打开该文件的应用");
        }
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
