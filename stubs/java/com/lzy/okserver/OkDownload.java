// Stand-in for OkServer's com.lzy.okserver.OkDownload (not served by the registry):
// makes and keeps download tasks by tag. Files go to the app's external download folder
// (or its files folder when there is no external storage).
package com.lzy.okserver;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task kept for this tag, or a new one for the request. */
    public static DownloadTask request(String tag, Request<File> request) {
        synchronized (INSTANCE) {
            DownloadTask task = INSTANCE.tasks.get(tag);
            return task != null ? task : new DownloadTask(tag, request, INSTANCE.getFolder());
        }
    }

    public synchronized DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public synchronized void addTask(String tag, DownloadTask task) {
        tasks.put(tag, task);
    }

    public synchronized void removeTask(String tag) {
        tasks.remove(tag);
    }

    public synchronized void setFolder(String folder) {
        this.folder = folder;
    }

    public synchronized String getFolder() {
        if (folder == null) {
            Context context = currentApplication();
            File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null && context != null) dir = new File(context.getFilesDir(), "download");
            if (dir == null) dir = new File(System.getProperty("java.io.tmpdir"), "download");
            folder = dir.getAbsolutePath();
        }
        return folder;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
