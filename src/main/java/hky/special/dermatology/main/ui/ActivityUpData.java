/*
 * Downloads an APK from the URL passed in the intent extra "apk" and reports progress both on
 * screen and in a notification. When the download finishes it installs the file. The start button
 * drives a single DownloadTask through start, pause or install, depending on the task's status.
 * The flag button closes the screen and leaves the download running. DesListener receives the
 * download callbacks and shares one notification builder and notification id with refreshUi. Back
 * presses and outside touches do not close the screen.
 */
package hky.special.dermatology.main.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ApkokUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import hky.special.dermatology.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.Random;

public class ActivityUpData extends BaseActivity implements View.OnClickListener {
    ProgressBar pbProgress;

    TextView downloadSize;

    TextView netSpeed;

    TextView tvProgress;

    Button start;

    Button flagBtn;


    /**
     * The download URL, which also serves as the task tag and its extra1 value.
     */
    private String apk;
    /**
     * Created on the first start click and reused by later clicks, so repeated taps act on the
     * same download.
     */
    private DownloadTask task;
    /**
     * Chosen once per activity instance as a random value from 0 to 99.
     */
    private int priority;
    private NotificationManager notificationManager;
    /**
     * One builder is reused by onStart, refreshUi and onFinish, so the icon and texts set earlier
     * carry over into later notifications.
     */
    private NotificationCompat.Builder builder;
    /**
     * A percent format with at least two decimals; for example, a fraction of 0.4567 shows as
     * "45.67%".
     */
    private NumberFormat numberFormat;
    @Override
    public void initView() {
        setFinishOnTouchOutside(false);
        downloadSize = findViewById(R.id.downloadSize);
        tvProgress = findViewById(R.id.tvProgress);
        netSpeed = (TextView) findViewById(R.id.netSpeed);
        pbProgress =  findViewById(R.id.pbProgress);
        start = (Button) findViewById(R.id.start);
        flagBtn = (Button) findViewById(R.id.flag);
        start.setOnClickListener(this);
        flagBtn.setOnClickListener(this);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(mContext);
        priority = new Random().nextInt(100);
        apk = getIntent().getStringExtra("apk");
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);

        // Only the type "1" hides the background-download button; any other value, including a
        // missing extra, shows it.
        if ("1".equals(getIntent().getStringExtra("type"))){
            flagBtn.setVisibility(View.GONE);
        }else {
            flagBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {

    }
    private void starts() {
        if (task == null) {
            String url = apk;
            GetRequest<File> request = OkGo.<File>get(url)//
                    .headers("aaa", "111")//
                    .params("bbb", "222");
            // The task is keyed by the URL and registered with DesListener, which drives every UI
            // and notification update.
            task = OkDownload.request(url, request)//
                    .priority(priority)
                    .extra1(apk)
                    .save()//
                    .register(new DesListener("DesListener"));
        }
        // NONE, PAUSE and ERROR start or resume the task, LOADING pauses it, and FINISH installs
        // the saved file; WAITING matches no case, so a click does nothing.
        switch (task.progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                task.start();
                break;
            case Progress.LOADING:
                task.pause();
                break;
            case Progress.FINISH:
                ApkokUtils.install(ActivityUpData.this,new File(task.progress.filePath));
                break;
        }
    }


    private class DesListener extends DownloadListener {
        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            // This only prepares the builder; nothing is posted until the first onProgress calls
            // refreshUi.
            builder.setSmallIcon(R.mipmap.icon)
                    .setContentInfo("下载中...")
                    .setContentTitle("正在下载");
        }

        @Override
        public void onProgress(Progress progress) {
            refreshUi(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
// 由于没有在Activity环境下启动Activity,设置下面的标签
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                Uri apkUri = FileProvider.getUriForFile(ActivityUpData.this.mContext, "hky.special.dermatology.fileprovider", file);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + progress.filePath), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The install starts immediately, and the notification below offers it again on tap.
            ApkokUtils.install(mContext,file);
            // FLAG_UPDATE_CURRENT with request code 0 means a repeated finish replaces the earlier
            // pending intent's contents rather than creating a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle("下载完成").setContentText("点击安装").setContentInfo("下载完成").setContentIntent(contentIntent);
            // Reusing id 3 replaces the progress notification with the completion one.
            notificationManager.notify(3, builder.build());
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed here; the button label changes only when a later progress
            // update reaches refreshUi.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }


    /**
     * 刷新界面
     */
    private void refreshUi(Progress progress) {
        String downloadLength = Formatter.formatFileSize(this, progress.currentSize);
        String totalLength = Formatter.formatFileSize(this, progress.totalSize);
        downloadSize.setText(downloadLength + "/" + totalLength);
        String netSpeed = Formatter.formatFileSize(this, progress.speed);
        this.netSpeed.setText(String.format("%s/s", netSpeed));
        tvProgress.setText(numberFormat.format(progress.fraction));
        // The bar is scaled to 10000 so it moves in 0.01% steps; a fraction of 0.4567 gives 4567.
        // The notification uses a 0 to 100 scale, so the same value shows as 45.
        pbProgress.setMax(10000);
        pbProgress.setProgress((int) (progress.fraction * 10000));
        builder.setProgress(100, ((int) (progress.fraction * 100)), false);
        Log.e("TAG", "doInBackground: " + ((int) (progress.fraction * 10000)));
        // the percent format already appends the percent sign
        builder.setContentText( "下载"+numberFormat.format(progress.fraction));
        notificationManager.notify(3, builder.build());

        // The label matches what starts() will do on the next click: PAUSE shows resume, FINISH
        // shows install, and LOADING shows pause.
        switch (progress.status) {
            case Progress.PAUSE:
                start.setText("继续");
                break;
            case Progress.NONE:
                start.setText("下载");
                break;
            case Progress.FINISH:
                start.setText("安装");
                break;
            case Progress.ERROR:
                start.setText("出错点击继续下载");
                break;
            case Progress.LOADING:
                start.setText("暂停");
                break;
            case Progress.WAITING:
                start.setText("等待");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing the screen does not pause the task, so the download keeps running and
            // updating the notification.
            case R.id.flag:
                //后台下载
                ToastUitl.show("后台下载中",Toast.LENGTH_SHORT);
                finish();
                break;
            case R.id.start:
                starts();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata;
    }

    /**
     * The empty override swallows the back key, so the user can leave only through the flag
     * button.
     */
    @Override
    public void onBackPressed() {

    }
}
