/*
 * Downloads an update APK named by the launching intent into a fixed folder, then offers to
 * install it. Once storage permission is granted, an existing file for this version skips the
 * download. Otherwise a worker thread streams the file and reports through the handler. The
 * handler reads totalSize and downloadedSize, which the worker writes. Codes 0 and 1 drive the
 * progress bar, 2 and 3 reveal the install button, and -1 shows an error toast.
 */
package com.evtatix.qslb.ui.activity.profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.evtatix.qslb.R;
import com.evtatix.qslb.ui.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_updata)
public class UpdataActivity extends BaseFragmentActivity {

    @ViewInject(R.id.statusText)
    TextView statusText;
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.percentText)
    TextView percentText;
    @ViewInject(R.id.actionButton)
    Button actionButton;

    String apkUrl;
    String appVersion;
    /**
     * Set to the final, non-temporary path both by the permission callback and by downloadFile.
     * The install buttons read it.
     */
    File apkFile;

    /**
     * Absolute folder prefix. File names are appended directly, so it must end with a slash.
     */
    static String saveDir = "/sdcard/qslb/";

    /**
     * Written on the download thread and read by the handler for each progress message.
     */
    int totalSize;
    int downloadedSize;
    String apkFileName;

    private Handler handler;

    @Override protected void getIntentData() {
        super.getIntentData();
        apkUrl = this.getIntent().getStringExtra("apkurl");
        appVersion = this.getIntent().getStringExtra("appVersion");
        if (TextUtils.isEmpty(apkUrl)) {
            finish();
        }
    }

    @Override public void initUi() {
        initTitle(getResString(R.string.title_softupdata), true);
        // Builds the versioned file name. For example, a URL ending in dl/app.apk with version 2.1
        // gives app2.1.apk. The last segment must contain a dot, or substring throws.
        apkFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        apkFileName = apkFileName.substring(0, apkFileName.lastIndexOf(".")) + appVersion + ".apk";
        // message codes: -1 error, 0 started, 1 progress, 2 finished, 3 already downloaded
        handler = new Handler() {

            @Override public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        // Code 0 sets the maximum and falls through to case 1, so the start
                        // message also shows the current progress.
                        case 0:
                            progressBar.setMax(totalSize);
                        case 1:
                            progressBar.setProgress(downloadedSize);
                            // totalSize is above zero here because downloadFile throws before it
                            // sends 0. The long multiply avoids overflow on large files. For
                            // example, 512 of 2048 bytes gives 51200 / 2048 = 25%.
                            int percent = (int) (downloadedSize * 100L / totalSize);
                            percentText.setText(percent + "%");
                            break;
                        case 2:// 下载完成
                            statusText.setText("下载完成");
                            progressBar.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    installApk(apkFile);
                                }
                            });
                            break;
                        // Reached when the versioned file already exists, so install is offered
                        // without downloading.
                        case 3:
                            statusText.setText("最新版本已下载");
                            progressBar.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View view) {
                                    installApk(apkFile);
                                }
                            });
                            break;
                        case -1:
                            showToast(getResString(R.string.msg_downloaderror));
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).build(), new AcpListener() {
            @Override public void onGranted() {
                // Checks only the final name, so a leftover .tmp file does not count as
                // downloaded.
                apkFile = new File(saveDir + apkFileName);
                if (apkFile.exists()) {
                    notifyHandler(3);
                } else {
                    new Thread() {

                        @Override public void run() {
                            try {
                                downloadFile(apkUrl, saveDir);
                            } catch (Exception e) {
                                // Any failure, including a size mismatch or a failed rename,
                                // reaches the handler as code -1.
                                notifyHandler(-1);
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }

            @Override public void onDenied(List<String> permissions) {
                Toast.makeText(UpdataActivity.this, permissions.toString() + "权限拒绝", 1000).show();
            }
        });

    }

    private void installApk(File file) {
        // Closes this screen, then hands the file to the package installer as a file URI in a new
        // task.
        finish();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void notifyHandler(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    public void downloadFile(String urlStr, String path) throws IOException {
        URL url = new URL(urlStr);
        URLConnection conn = url.openConnection();
        conn.connect();

        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        InputStream is = conn.getInputStream();
        // The server must report a positive Content-Length, because the percentage and the
        // completeness check both depend on it.
        totalSize = conn.getContentLength();
        if (totalSize <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        }
        if (is == null) {
            throw new RuntimeException("stream is null");
        }

        // Data goes to a .tmp file first, so the final name appears only after a complete
        // download.
        FileOutputStream fos = new FileOutputStream(path + apkFileName + ".tmp");
        byte[] buf = new byte[1024];
        downloadedSize = 0;
        notifyHandler(0);
        for (; ; ) {
            int numRead = is.read(buf);
            if (numRead == -1) {
                break;
            }
            fos.write(buf, 0, numRead);
            downloadedSize += numRead;
            // Sends one message per buffer read of up to 1024 bytes, so progress repaints for
            // every chunk.
            notifyHandler(1);
        }
        try {
            fos.close();
        } catch (Exception ex) {
        }
        apkFile = new File(path + apkFileName);
        // The byte count must equal Content-Length and the rename must succeed. Otherwise the
        // IOException ends as code -1 and no final file exists.
        if (downloadedSize != totalSize || !new File(path + apkFileName + ".tmp").renameTo(apkFile)) {
            throw new IOException("下载不完整");
        }
        notifyHandler(2);
        try {
            is.close();
        } catch (Exception ex) {
        }
    }

    @Override public void loadNetData() {

    }

    @Override public void networkConnectChange(boolean isConnected) {
        if (!isConnected) {
            showNetworkStatus();
        } else {
            cancelNetworkStatus();
            loadNetData();
        }
    }

    @Override public void setUi() {

    }

}
