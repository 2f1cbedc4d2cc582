/*
 * Checks whether a downloaded apk can be parsed and opens the system installer for it. On Android
 * N and later the file is passed through the app's FileProvider; on older versions it is passed as
 * a file URI.
 */
package com.cydavio.mylibrary.commonutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装包：检查下载的 apk 是否完整可用，打开系统安装界面
 */
public class ApkokUtils {

    /** True when the file is an apk the package manager can read. */
    public static boolean isAvailable(Context context, File file) {
        // getPackageArchiveInfo returns null for a file it cannot parse, such as one that is
        // partly downloaded, so this returns false in that case as well as when the file is null
        // or missing.
        return file != null && file.exists()
                && context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0) != null;
    }

    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so that the intent can be started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, passing a file URI in an Intent throws FileUriExposedException.
            // The authority must match a provider declared in the manifest, and its paths must
            // cover this file.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Without this grant, the installer cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
