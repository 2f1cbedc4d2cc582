/*
 * Two parallel records, each a text, a review state and a remark. The state is a String, so
 * compare it with strings such as "1", not with ints.
 */
package com.example.mine_module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The doctor's latest introduction ("abstract") and honour, each with its review state
 * (0 pending, 1 passed, 2 failed) and the reviewer's remark.
 */
public class QueryLastHonorAndAbstract {
    /**
     * abstract is a Java keyword, so Gson's SerializedName maps the JSON key abstract onto
     * abstractX.
     */
    @SerializedName("abstract")
    private AbstractBean abstractX;
    private HonorBean honor;

    public AbstractBean getAbstractX() {
        return abstractX;
    }

    public HonorBean getHonor() {
        return honor;
    }

    public static class AbstractBean {
        private String docAbstract;
        private String state;
        private String remark;

        public String getDocAbstract() {
            return docAbstract;
        }

        public String getState() {
            return state;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class HonorBean {
        private String docHonor;
        private String state;
        private String remark;

        public String getDocHonor() {
            return docHonor;
        }

        public String getState() {
            return state;
        }

        public String getRemark() {
            return remark;
        }
    }
}
