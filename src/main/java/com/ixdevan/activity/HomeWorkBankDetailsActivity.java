/*
 * Shows one homework entry from intent extras (title, time, HTML-rendered info and an image) and
 * lets the user fetch the file that the info text names. Tapping the image takes the last path
 * segment of the info text as a file name in the external storage root. If that file exists, it is
 * opened through an ACTION_VIEW intent; otherwise showDialog builds a progress dialog and download
 * starts a background FileDownloader. The downloader reports sizes to the main-thread handler,
 * which updates the dialog's bar and closes it on completion or failure. progressBar and
 * resultView only exist once showDialog has run, so the download must start after the dialog views
 * are bound.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.download.DownloadProgressListener;
import com.ixdevan.download.FileDownloader;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class HomeWorkBankDetailsActivity extends Activity {

    private TextView title_tv, time_tv, info_tv;
    private ImageView info_img;
    private RelativeLayout back_layout;
    private String title, time, info, img;
    public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public ImageLoader imageLoader = ImageLoader.getInstance();  //初始化图片加载类
    public DisplayImageOptions options;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView resultView;
    /**
     * Runs on the main thread. Message 1 carries the downloaded byte count under "size" and drives
     * the bar and percentage text; message -1 reports a failed download.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(msg.getData().getInt("size"));
                    float num = (float) progressBar.getProgress()
                            / (float) progressBar.getMax();
                    // The cast truncates, so 999 of 1000 bytes shows 99% and 100% appears only at
                    // the exact end; with a max of 2000 and progress 500 the text reads 25%.
                    int result = (int) (num * 100);
                    resultView.setText("下载进度:" + result + "%");
                    // Completion is detected only when the reported size equals the maximum, which
                    // download sets to the file length.
                    if (progressBar.getProgress() == progressBar.getMax()) {
                        Toast.makeText(HomeWorkBankDetailsActivity.this, R.string.success, 1).show();
                        dialog.dismiss();
                    }
                    break;
                case -1:
                    Toast.makeText(HomeWorkBankDetailsActivity.this, R.string.error, 1).show();
                    dialog.dismiss();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_homeworkbank_details);
        // The shared ImageLoader must be configured before displayImage runs further down in this
        // method.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        UIHelper.init(this);
        // Binds the views first, because the extras below are written straight into them.
        init();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        info = intent.getStringExtra("info");
        img = intent.getStringExtra("img");
        title_tv.setText(title);
        time_tv.setText(time);
        // A null or empty extra gives a blank text. Otherwise the HTML is rendered, and the
        // rendered text, with tags stripped, is what the click handler later splits as a download
        // path.
        if (TextUtils.isEmpty(info)) {
            info_tv.setText("");
        } else {
            info_tv.setText(Html.fromHtml(info));
        }
        // With no image URL, the default drawable is set as the background. Otherwise the same
        // default stands in while loading, for an empty URI and on failure, and the loaded bitmap
        // is cached in memory and on disc, with imageLoadUtils as the loading listener.
        if (TextUtils.isEmpty(img)) {
            info_img.setBackgroundResource(R.drawable.default_image);
        } else {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.default_image)
                    .showImageForEmptyUri(R.drawable.default_image)
                    .showImageOnFail(R.drawable.default_image)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
            imageLoader.displayImage(img, info_img, options, imageLoadUtils);
        }
    }

    /**
     * Returns true only when the path exists. Any exception thrown while building or checking the
     * File is reported as false.
     */
    public boolean fileIsExists(String deskName) {
        try {
            File f = new File(deskName);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void init() {
        info_img = (ImageView) findViewById(R.id.homeworkbank_details_info_img);
        back_layout = (RelativeLayout) findViewById(R.id.homeworkbank_details_back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.homeworkbank_details_title_tv);
        time_tv = (TextView) findViewById(R.id.homeworkbank_details_time_tv);
        info_tv = (TextView) findViewById(R.id.homeworkbank_details_info_tv);

       /*
        * 文件下载保存功能.
        */

        info_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty info text means there is nothing to download or open, so the tap ends
                // with a toast.
                if (TextUtils.isEmpty(info_tv.getText().toString().trim())) {
                    UIHelper.showToast("目前没有作业文件");
                    return;
                }
                // For example "/upload/hw/a.doc" yields "a.doc". Text without a slash is used
                // whole as the file name.
                String[] filename = info_tv.getText().toString().trim().split("/");
                String fileb = filename[filename.length - 1];
                boolean is = fileIsExists(Environment.getExternalStorageDirectory() + "/" + fileb);
                if (is == false) {
                    if (TextUtils.isEmpty(info_tv.getText().toString().trim())) {
                        UIHelper.showToast("目前没有作业文件");
                    } else {
                        showDialog();
                    }
                } else {
                    if (TextUtils.isEmpty(info_tv.getText().toString().trim())) {
                        return;
                    }
                    // The local file is handed to another app typed as "application/msword",
                    // whatever its extension. FLAG_ACTIVITY_NEW_TASK starts it in a new task.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + fileb));
                    intent.setDataAndType(uri, "application/msword");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The dialog's progress bar and text view are bound here before download starts, because both
     * the worker thread and the handler write to them. The URL is a fixed host prefix followed by
     * the trimmed info text, so that text is expected to begin with "/".
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.sex_dialog);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_xiazai, null);
        dialog.setContentView(root);
        progressBar = (ProgressBar) dialog.findViewById(R.id.downloadbar);
        resultView = (TextView) dialog.findViewById(R.id.resultView);
        String path = "http://www.school-files.example" + info_tv.getText().toString().trim();
        System.out.println("地址------------------" + Environment.getExternalStorageState() + "------" + Environment.MEDIA_MOUNTED);
        // Downloading starts only when external storage is mounted; otherwise a toast is shown,
        // and the dialog is displayed in either case.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            download(path, Environment.getExternalStorageDirectory());
        } else {
            Toast.makeText(this, R.string.sdcarderror, 1).show();
        }
        dialog.show();
    }

    /**
     * 开启下载
     *
     * @param path
     * @param savedir
     */
    private void download(final String path, final File savedir) {
        // The FileDownloader gets this activity, the URL, the save directory and 3. Each size it
        // reports becomes message 1, and any exception thrown by download becomes message -1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader loader = new FileDownloader(HomeWorkBankDetailsActivity.this, path, savedir, 3);
                // Setting the bar's maximum to the file length lets the handler compare reported
                // sizes against it directly.
                progressBar.setMax(loader.getFileSize());//设置进度条的最大刻度为文件的长度
                try {
                    loader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {// 可以实时得到文件下载的长度
                            Message msg = new Message();
                            msg.what = 1;
                            msg.getData().putInt("size", size);
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    handler.obtainMessage(-1).sendToTarget();
                }
            }
        }).start();
    }
}
