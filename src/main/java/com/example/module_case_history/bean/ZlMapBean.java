package com.example.module_case_history.bean;

import java.io.Serializable;

/**
 * One diagnosis of a case record: the western (WMdiagnose) and Chinese (TCMdiagnose) diagnosis
 * texts, several joined with commas. createTime is in seconds. A diagnosis added on a screen and
 * not yet saved has no id.
 */
public class ZlMapBean implements Serializable {
    private String id;
    private String WMdiagnose;
    private String TCMdiagnose;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getWMdiagnose() {
        return WMdiagnose;
    }

    public void setWMdiagnose(String WMdiagnose) {
        this.WMdiagnose = WMdiagnose;
    }

    public String getTCMdiagnose() {
        return TCMdiagnose;
    }

    public void setTCMdiagnose(String TCMdiagnose) {
        this.TCMdiagnose = TCMdiagnose;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
