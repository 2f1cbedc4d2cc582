// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMFileElem: a message's file, by its path and
// name. The IM server's copy of the file is the file at its path, which getToFile copies.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Downloads the file to the given path; the callback comes on the main thread. */
    public void getToFile(final String target, final TIMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(new File(target))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    error = e.getMessage();
                }
                final String desc = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (desc == null) {
                            callBack.onSuccess();
                        } else {
                            callBack.onError(6004, desc);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
