// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMMessageOfflinePushSettings: how the message is pushed to a recipient who is offline: whether it is, and the push's extra data.
// The stand-in makes no offline pushes; the settings are kept with the message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private boolean enabled = true;
    private byte[] ext;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
