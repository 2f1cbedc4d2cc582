// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: how a platform reports the
// outcome of an action (here only sharing) back to the app.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
