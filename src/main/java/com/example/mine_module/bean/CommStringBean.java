package com.example.mine_module.bean;

/**
 * A plain string answer, e.g. the URL of an uploaded picture.
 */
public class CommStringBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
