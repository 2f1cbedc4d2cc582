/*
 * Holds one rebate order, with its number, trade and money fields as strings and the patient lines
 * under it.
 */
package hky.special.dermatology.personal.bean;

import java.util.List;

/**
 * One returns (rebate) order with its patient lines.
 */
public class ReturnsBean {
    private String dingdanhao;
    private String jiaoyi;
    /**
     * Both money values are strings, so they must be parsed before any sum or comparison.
     */
    private String jine;
    private String fanli;
    /**
     * Null when the order has no lines, so an adapter must check it before it reads the size.
     */
    private List<ReturnsListBean> list;

    public String getDingdanhao() {
        return dingdanhao;
    }

    public void setDingdanhao(String dingdanhao) {
        this.dingdanhao = dingdanhao;
    }

    public String getJiaoyi() {
        return jiaoyi;
    }

    public void setJiaoyi(String jiaoyi) {
        this.jiaoyi = jiaoyi;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }

    public List<ReturnsListBean> getList() {
        return list;
    }

    public void setList(List<ReturnsListBean> list) {
        this.list = list;
    }
}
