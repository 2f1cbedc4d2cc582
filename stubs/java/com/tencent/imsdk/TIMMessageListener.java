// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMMessageListener: hears the messages that arrive for the signed-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns whether the messages were consumed, so later listeners need not see them. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
