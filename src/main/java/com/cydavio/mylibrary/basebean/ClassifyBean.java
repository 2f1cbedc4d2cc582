/*
 * Bean for grading categories. Gson fills the private fields, which have getters only, and
 * isChecked records the on-screen selection.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;
import java.util.List;

/**
 * 评分（定级）分类：一级分类及其下的标签；isChecked 为界面上选中的一级分类
 */
public class ClassifyBean implements Serializable {
    private String name;
    private List<CategoryBean> category;
    /**
     * Starts as false unless the JSON supplies it. Screens set it to mark the chosen category.
     */
    public boolean isChecked;

    public String getName() {
        return name;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * One label under a category. Its ids are strings exactly as received.
     */
    public static class CategoryBean implements Serializable {
        private String sId;
        private String pId;
        private String labId;
        private String name;

        public String getSId() {
            return sId;
        }

        public String getPId() {
            return pId;
        }

        public String getLabId() {
            return labId;
        }

        public String getName() {
            return name;
        }
    }
}
