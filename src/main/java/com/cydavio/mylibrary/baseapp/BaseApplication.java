/*
 * Provides the application-wide context and resources, and two ways to schedule work. Tasks go
 * either to the main thread or to one shared background thread.
 */
package com.cydavio.mylibrary.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基础 Application：全局 Context、主线程与工作线程的任务调度
 */
public class BaseApplication extends Application {

    /**
     * Stays null until onCreate runs. Until then getAppContext returns null and getAppResources
     * throws NullPointerException.
     */
    private static BaseApplication baseApplication;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs one task at a time, in the order the tasks were submitted.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    public static Resources getAppResources() {
        return baseApplication.getResources();
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs immediately and synchronously. From any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public static void runOnWorkerThread(Runnable runnable) {
        worker.execute(runnable);
    }
}
