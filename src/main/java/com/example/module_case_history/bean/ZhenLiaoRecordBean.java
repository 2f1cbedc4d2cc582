/*
 * Holds one case-history record as a serializable data object with text fields, a prescription
 * object, an update timestamp, and lists of attached pictures and ZlMapBean entries. Its getters
 * and setters store and return values with no checks, so any field may be null or zero until set.
 * The nested TherPicBean describes one picture and resolves its display URLs by falling back from
 * thumbnail to large image to original. Two public booleans, isShowAll and isLocalImage, sit
 * outside the accessors and default to false.
 */
package com.example.module_case_history.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives the serialization id from the class shape;
 * adding, removing or retyping a field makes copies serialized before the change unreadable.
 */
public class ZhenLiaoRecordBean implements Serializable{
    private String id;
    private String mrId;
    private String chiefComplaint;//主诉
    private String symptom;//症状
    private String treatmentMethod;//治疗方式
    private String previous;//既往史
    private String trShowTime;//显示时间
    private String therapyRecord;//诊疗记录
    private String remarks;//备注
    private String createWay;//新增方式

    private String relationId;//关联的id
    /**
     * A plain int with no range check here, like firstAddTempType below; an unset value reads as
     * 0, so 0 cannot be told apart from never set.
     */
    private int type;//类型

    private List<TherPicBean> therPic;//相关图库信息
    private List<ZlMapBean> dia;//相关的诊断信息

    private int firstAddTempType;//用于创建病例时，选中的模板类型
    private RelationDrugBean relationDrug;//处方
    /**
     * Kept as a long, unlike the String trShowTime above, and reads as 0 until set.
     */
    private long updateTime;//修改时间戳


    /**
     * Accessed directly rather than through accessors; as a non-transient field it is serialized
     * with the data, so a deserialized copy keeps its expanded state.
     */
    public boolean isShowAll=false;//是否全部展开显示

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RelationDrugBean getRelationDrug() {
        return relationDrug;
    }

    public void setRelationDrug(RelationDrugBean relationDrug) {
        this.relationDrug = relationDrug;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public void setChiefComplaint(String chiefComplaint) {
        this.chiefComplaint = chiefComplaint;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getTreatmentMethod() {
        return treatmentMethod;
    }

    public void setTreatmentMethod(String treatmentMethod) {
        this.treatmentMethod = treatmentMethod;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getTherapyRecord() {
        return therapyRecord;
    }

    public void setTherapyRecord(String therapyRecord) {
        this.therapyRecord = therapyRecord;
    }

    public String getTrShowTime() {
        return trShowTime;
    }

    public void setTrShowTime(String trShowTime) {
        this.trShowTime = trShowTime;
    }

    public int getFirstAddTempType() {
        return firstAddTempType;
    }

    public void setFirstAddTempType(int firstAddTempType) {
        this.firstAddTempType = firstAddTempType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateWay() {
        return createWay;
    }

    public void setCreateWay(String createWay) {
        this.createWay = createWay;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes to it change this bean, and it
     * is null until setTherPic is called; getDia behaves the same way.
     */
    public List<TherPicBean> getTherPic() {
        return therPic;
    }

    public void setTherPic(List<TherPicBean> therPic) {
        this.therPic = therPic;
    }

    public List<ZlMapBean> getDia() {
        return dia;
    }

    public void setDia(List<ZlMapBean> dia) {
        this.dia = dia;
    }

    /**
     * Itself Serializable, so a record's picture list can be written out with the record as long
     * as the list implementation is serializable too.
     */
    public static class TherPicBean implements Serializable{
        private String picId;
        private String originalUrl;//原图地址
        private String bigPictureUrl;//大图地址
        private String shrinkingMapUrl;//缩略图地址
        private String picScoreId;//图片分数Id
        private String labelName;//子标签名称
        private String superName;//父标签名称
        private String pId;//大类标签的id
        private String sId;//小类标签的id
        private String picTime;



        /**
         * Set by callers only; none of the URL getters in this class read it.
         */
        public boolean isLocalImage=false;//是否是本地图片


        public String getSuperName() {
            return superName;
        }

        public void setSuperName(String superName) {
            this.superName = superName;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getPicScoreId() {
            return picScoreId;
        }

        public void setPicScoreId(String picScoreId) {
            this.picScoreId = picScoreId;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getsId() {
            return sId;
        }

        public void setsId(String sId) {
            this.sId = sId;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }


        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        /**
         * Falls back to originalUrl when bigPictureUrl is null or empty: big "" and original
         * "a.jpg" gives "a.jpg". If both are empty, whatever originalUrl holds comes back.
         */
        public String getBigPictureUrl() {
            return TextUtils.isEmpty(bigPictureUrl)?getOriginalUrl():bigPictureUrl;
        }

        public void setBigPictureUrl(String bigPictureUrl) {
            this.bigPictureUrl = bigPictureUrl;
        }

        /**
         * Chains through getBigPictureUrl, so the result is shrinking, else big, else original:
         * shrinking and big both null with original "a.jpg" gives "a.jpg". The fallback is
         * computed on each call, so a later setBigPictureUrl changes this result.
         */
        public String getShrinkingMapUrl() {
            return TextUtils.isEmpty(shrinkingMapUrl)?getBigPictureUrl():shrinkingMapUrl;
        }

        public void setShrinkingMapUrl(String shrinkingMapUrl) {
            this.shrinkingMapUrl = shrinkingMapUrl;
        }

        public String getPicTime() {
            return picTime;
        }

        public void setPicTime(String picTime) {
            this.picTime = picTime;
        }
    }

}
