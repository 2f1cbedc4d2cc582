/*
 * A read-only list entry whose review state doubles as its view type.
 */
package com.example.work_module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 公告列表的一项；列表按审核状态 state 选用条目布局（0、4 待审核，1 已发送，5 已驳回）
 */
public class Announcement_List_Bean implements MultiItemEntity {
    private String id;
    private String content;
    private String sendtime;
    private String failNote;
    private int state;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getFailNote() {
        return failNote;
    }

    @Override
    public int getItemType() {
        // Returns state unchanged, so 0 and 4 are distinct item types, and each value needs its
        // own layout in the adapter.
        return state;
    }
}
