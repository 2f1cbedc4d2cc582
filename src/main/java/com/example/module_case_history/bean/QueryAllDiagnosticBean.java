/*
 * Describes one Western-medicine diagnosis entry together with the list of Chinese-medicine
 * diagnosis entries attached to it. Both levels answer the same IBasematchingBean id and name
 * pair: the outer bean from its English fields, each nested ChineseBean from its Chinese fields.
 * Code that only sees IBasematchingBean can therefore treat an entry from either level alike.
 */
package com.example.module_case_history.bean;

import android.text.TextUtils;

import com.example.module_case_history.inter.IBasematchingBean;

import java.util.List;

public class QueryAllDiagnosticBean implements IBasematchingBean {
    /**
     * 拼音简码
     */
    private String pinyinCode;
    /**
     * 西医名称id
     */
    private String englishId;
    /**
     * 西医名称
     */
    private String englishName;
    /**
     * Null until assigned; the getter hands back this same list, so changes made through it show
     * up in this bean.
     */
    private List<ChineseBean> chinese;

    public String getPinyinCode() {
        return pinyinCode;
    }

    public void setPinyinCode(String pinyinCode) {
        this.pinyinCode = pinyinCode;
    }

    public String getEnglishId() {
        return englishId;
    }

    public void setEnglishId(String englishId) {
        this.englishId = englishId;
    }

    public String getEnglishName() {
        // TextUtils.isEmpty is true for both null and an empty string, so this always yields a
        // non-null string; a null or empty name comes back as empty text.
        return TextUtils.isEmpty(englishName)?"":englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public List<ChineseBean> getChinese() {
        return chinese;
    }

    public void setChinese(List<ChineseBean> chinese) {
        this.chinese = chinese;
    }

    @Override
    public String getId() {
        return getEnglishId();
    }

    @Override
    public String getName() {
        return getEnglishName();
    }

    public static class ChineseBean implements IBasematchingBean{
        /**
         * 中医code
         */
        private String chineseCode;

        /**
         * 中医病名id
         */
        private String chineseId;

        /**
         * 中医病名
         */
        private String chineseName;

        public String getChineseCode() {
            return chineseCode;
        }

        public void setChineseCode(String chineseCode) {
            this.chineseCode = chineseCode;
        }

        public String getChineseId() {
            return chineseId;
        }

        public void setChineseId(String chineseId) {
            this.chineseId = chineseId;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        @Override
        public String getId() {
            return getChineseId();
        }

        @Override
        public String getName() {
            // Unlike the outer getName, this passes chineseName through unchanged, so a null name
            // stays null here.
            return getChineseName();
        }
    }
}
