/*
 * Dialog fragment that downloads an APK from the apk URL with OkDownload and then opens the system
 * installer. Progress is shown both in the dialog and in a system notification with id 3.
 * onCreateDialog wires the views, creates the notification builder and calls starts at once.
 * starts creates the task on its first call, then starts, pauses or installs depending on the
 * task's status. The registered DesListener passes progress to refreshUi, which updates the texts,
 * bar, notification and button label. On finish it launches the installer and makes the
 * notification open it. setApk must run before the dialog is created, and the URL is saved so a
 * recreated fragment can rebuild its task.
 */
package hky.special.dermatology.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class DialogFragmentUpData extends AppCompatDialogFragment implements View.OnClickListener {
    TextView downloadSize;

    TextView tvProgress;

    TextView netSpeed;

    ProgressBar pbProgress;

    Button start;

    Button flagBtn;
    /**
     * Created by the first call to starts and reused afterwards, so repeated taps act on one
     * download.
     */
    private DownloadTask task;
    private NotificationManager notificationManager;
    private NumberFormat numberFormat;
    /**
     * Random value from 0 to 99, passed as the OkDownload priority.
     */
    private int priority;
    private String type;

    /**
     * Shared by every stage. onStart sets the icon and title, refreshUi sets the progress and
     * text, and onFinish sets the install intent. Every post uses id 3, so each one replaces the
     * previous notification.
     */
    private NotificationCompat.Builder builder;
    private String apk;
    /**
     * Used by onFinish, which can run after the flag button has dismissed the fragment, when
     * getActivity() no longer returns the host.
     */
    private Context appContext;

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URL is the only state saved, because it is both the download source and the task
        // key.
        outState.putString("apk", apk);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores the URL only when setApk was not called on this instance, such as a fragment
        // the system recreated.
        if (savedInstanceState != null && apk == null) {
            apk = savedInstanceState.getString("apk");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dView = getActivity().getLayoutInflater().inflate(R.layout.activity_updata, null);
        downloadSize = (TextView) dView.findViewById(R.id.downloadSize);
        tvProgress = (TextView) dView.findViewById(R.id.tvProgress);
        netSpeed = (TextView) dView.findViewById(R.id.netSpeed);
        pbProgress = (ProgressBar) dView.findViewById(R.id.pbProgress);
        start = (Button) dView.findViewById(R.id.start);
        flagBtn = (Button) dView.findViewById(R.id.flag);
        start.setOnClickListener(this);
        flagBtn.setOnClickListener(this);
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        appContext = getActivity().getApplicationContext();
        // Written as this.builder because the local AlertDialog.Builder above shadows the
        // notification field.
        this.builder = new NotificationCompat.Builder(getActivity());
        priority = new Random().nextInt(100);
        // Percent format with two decimals, e.g. fraction 0.4567 becomes "45.67%" (the exact form
        // depends on the locale).
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        builder.setView(dView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Combined with the key listener below, which consumes Back, only the flag button can
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The download starts as soon as the dialog is built, before the start button is tapped.
        starts();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for Back consumes the key, so the dialog stays open; other keys
                // are passed on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }


    private void starts() {
        // The task is keyed by the URL, and extra1 stores the URL too; the listener is attached
        // only when the task is created here.
        if (task == null) {
            GetRequest<File> request = OkGo.<File>get(apk)
                    .headers("aaa", "111")
                    .params("bbb", "222");
            task = OkDownload.request(apk, request)
                    .priority(priority)
                    .extra1(apk)
                    .save()
                    .register(new DesListener("DesListener"));
        }
        // One button covers every step. NONE, PAUSE and ERROR start or resume, LOADING pauses,
        // WAITING does nothing, and FINISH opens the installer for the saved file.
        switch (task.progress.status) {
            case Progress.NONE:
                task.start();
                break;
            case Progress.PAUSE:
                task.start();
                break;
            case Progress.LOADING:
                task.pause();
                break;
            case Progress.WAITING:
                break;
            case Progress.ERROR:
                task.start();
                break;
            case Progress.FINISH:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //版本兼容
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(getActivity(), "hky.special.dermatology.fileprovider", new File(task.progress.filePath));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    intent.setDataAndType(Uri.parse("file://" + task.progress.filePath), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }

    }

    //更新进度
    private void refreshUi(Progress progress) {
        // Human-readable sizes such as "1.20 MB/5.00 MB".
        String downloadLength = Formatter.formatFileSize(getActivity(), progress.currentSize);
        String totalLength = Formatter.formatFileSize(getActivity(), progress.totalSize);
        downloadSize.setText(downloadLength + "/" + totalLength);
        String netSpeed1 = Formatter.formatFileSize(getActivity(), progress.speed);
        netSpeed.setText(String.format("%s/s", netSpeed1));
        tvProgress.setText(numberFormat.format(progress.fraction));
        // A max of 10000 gives 0.01% steps: fraction 0.4567 gives 4567 here, while the
        // notification's 0 to 100 scale gives 45.
        pbProgress.setMax(10000);
        pbProgress.setProgress((int) (progress.fraction * 10000));
        builder.setProgress(100, (int) (progress.fraction * 100), false);
        Log.e("TAG", "doInBackground: " + (int) (progress.fraction * 10000));
        builder.setContentText("下载" + numberFormat.format(progress.fraction));
        notificationManager.notify(3, builder.build());
        // The label names the state the next tap on start will act on, e.g. "continue" while
        // paused.
        switch (progress.status) {
            case Progress.NONE:
                start.setText("下载");
                break;
            case Progress.WAITING:
                start.setText("等待");
                break;
            case Progress.LOADING:
                start.setText("下载中");
                break;
            case Progress.PAUSE:
                start.setText("继续");
                break;
            case Progress.ERROR:
                start.setText("下载失败点击重试");
                builder.setContentText("下载失败");
                break;
            case Progress.FINISH:
                start.setText("安装");
                break;
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // 无任务则新建，有则按当前状态开始、暂停或安装
                starts();
                break;

            case R.id.flag:
                // The task is not paused here; the dialog is only dismissed.
                ToastUitl.show("后台下载中",Toast.LENGTH_SHORT);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Attached to the task in starts; it routes OkDownload callbacks to this fragment's views and
     * notification.
     */
    private class DesListener extends DownloadListener {

        DesListener(String tag) {
            super(tag);
        }


        @Override
        public void onStart(Progress progress) {
            // Sets the icon, info and title; refreshUi then adds the progress and text before each
            // post.
            builder.setSmallIcon(R.mipmap.icon)
                    .setContentInfo("示例应用")
                    .setContentTitle("正在下载");

        }

        @Override
        public void onProgress(Progress progress) {
            refreshUi(progress);
        }

        @Override
        public void onError(Progress progress) {
            // The cause is only printed; this callback does not update the dialog.
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The same installer intent as the FINISH case in starts, but built with appContext
            // and the file the callback delivers.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //版本兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(appContext, "hky.special.dermatology.fileprovider", file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                appContext.startActivity(intent);
            } else {
                intent.setDataAndType(Uri.parse("file://" + progress.filePath), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }

            // Reuses the installer intent so that tapping the notification opens the installer
            // again; FLAG_UPDATE_CURRENT updates any matching PendingIntent that already exists.
            PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle("下载完成").setContentText("点击安装").setContentIntent(pIntent);
            notificationManager.notify(3, builder.build());
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

}
