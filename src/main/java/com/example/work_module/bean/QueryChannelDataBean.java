/*
 * Three independent option lists of strings with no setters; nothing here links an entry in one
 * list to an entry in another by index.
 */
package com.example.work_module.bean;

import java.util.List;

/**
 * 服务设置可选项：消息条数 number、天数 day、费用 money
 */
public class QueryChannelDataBean {
    private List<String> number;
    private List<String> day;
    private List<String> money;

    public List<String> getNumber() {
        return number;
    }

    public List<String> getDay() {
        return day;
    }

    public List<String> getMoney() {
        return money;
    }
}
