/*
 * ARouter provider contract for reporting an unread count for each message type.
 */
package com.example.modserviceinterfacelibrary.module_app;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppMainActvityServiceInterface extends IProvider {

    void setUnreadMessageNumber(int number, int messageType);
}
