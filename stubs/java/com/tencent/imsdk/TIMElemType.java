// Stand-in for Tencent IM's (old API) com.tencent.imsdk.TIMElemType: the kind of a message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, File, Custom
}
