/*
 * A mutable option holding its value as text and a checked flag; the setters let a list change one
 * entry's selection in place.
 */
package com.example.work_module.bean;

/**
 * 服务费用、消息条数、天数列表中的一项：显示的数值与是否选中
 */
public class ServiecCostBean {
    private String cost;
    private boolean checked;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
