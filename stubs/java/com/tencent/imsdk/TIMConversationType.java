// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMConversationType: whether a conversation is with one user or a group.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
