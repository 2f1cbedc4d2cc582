// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMMessageStatus: where a message stands: being sent, sent, failed, or recalled.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasRevoked
}
