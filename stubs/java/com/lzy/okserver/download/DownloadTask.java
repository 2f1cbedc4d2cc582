// Stand-in for OkServer's com.lzy.okserver.download.DownloadTask (not served by the registry).
// Downloads the request's url (redirected to the backend by the okgo stand-in) into the
// download folder, on okhttp's dispatcher; a paused task goes on from the bytes it has
// (Range request) when started again. Listeners hear about it on the main thread.
package com.lzy.okserver.download;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * Runs each download as a single okhttp call on okhttp's own dispatcher and keeps its progress
 * only in memory, unlike OkServer, whose tasks run in its own priority thread pool and whose
 * progress is stored in a database.
 */
public class DownloadTask {
    public final Progress progress = new Progress();
    private final Request<File> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private Call call;

    public DownloadTask(String tag, Request<File> request, String folder) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = folder;
        HttpUrl url = HttpUrl.parse(request.getUrl());
        List<String> segments = url == null ? null : url.pathSegments();
        String name = segments == null || segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        progress.fileName = name.isEmpty() ? "download_" + tag.hashCode() : name;
        progress.filePath = new File(folder, progress.fileName).getAbsolutePath();
    }

    /**
     * The priority is only recorded here and nothing in this stub orders tasks by it, while
     * OkServer uses it to order waiting tasks in its thread pool.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Keeps the task in OkDownload, so asking again for its tag gives this task back. */
    public DownloadTask save() {
        // Only OkDownload's in-memory map keeps the task, so it is gone when the process ends,
        // whereas OkServer's save writes the progress to its database.
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        if (progress.status == Progress.FINISH) {
            final File done = new File(progress.filePath);
            post(new Notice() { public void to(DownloadListener l) { l.onFinish(done, progress); } });
            return;
        }
        final File file = new File(progress.filePath);
        if (!file.exists()) progress.currentSize = 0;
        progress.status = Progress.WAITING;
        progress.exception = null;
        post(new Notice() { public void to(DownloadListener l) { l.onStart(progress); } });
        okhttp3.Request raw = request.buildRequest().newBuilder()
                .header("Range", "bytes=" + progress.currentSize + "-").build();
        call = OkGo.getInstance().getOkHttpClient().newCall(raw);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("http " + response.code());
                    boolean append = response.code() == 206;
                    if (!append) progress.currentSize = 0;
                    long length = response.body().contentLength();
                    progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
                    progress.status = Progress.LOADING;
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        long lastTime = SystemClock.elapsedRealtime(), lastSize = progress.currentSize;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (c.isCanceled()) throw new IOException("Canceled");
                            out.write(buf, 0, n);
                            progress.currentSize += n;
                            long now = SystemClock.elapsedRealtime();
                            if (now - lastTime >= 300) {
                                progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                                lastTime = now;
                                lastSize = progress.currentSize;
                                update();
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
                    progress.status = Progress.FINISH;
                    progress.speed = 0;
                    update();
                    post(new Notice() { public void to(DownloadListener l) { l.onFinish(file, progress); } });
                } catch (IOException e) {
                    fail(c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public synchronized void pause() {
        if (call != null) call.cancel();
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            update();
        }
    }

    /** Stops the task, deletes its file and drops it from OkDownload. */
    public void remove() {
        pause();
        new File(progress.filePath).delete();
        OkDownload.getInstance().removeTask(progress.tag);
        post(new Notice() { public void to(DownloadListener l) { l.onRemove(progress); } });
    }

    private void fail(Call c, IOException e) {
        if (c.isCanceled()) return; // paused
        progress.status = Progress.ERROR;
        progress.speed = 0;
        progress.exception = e;
        update();
        post(new Notice() { public void to(DownloadListener l) { l.onError(progress); } });
    }

    private void update() {
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        post(new Notice() { public void to(DownloadListener l) { l.onProgress(progress); } });
    }

    private interface Notice {
        void to(DownloadListener l);
    }

    private void post(final Notice notice) {
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : new ArrayList<>(listeners)) notice.to(l);
            }
        });
    }
}
