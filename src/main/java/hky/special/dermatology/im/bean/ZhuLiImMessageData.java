/*
 * Plain data holder with a getter and setter per field and no logic. fontColorList pairs pieces of
 * text with a colour string, and the two ids say which patient and doctor the message concerns.
 */
package hky.special.dermatology.im.bean;

import java.util.List;

/**
 * Payload of an assistant message: its text, the parts to colour, and whom it concerns.
 */
public class ZhuLiImMessageData {
    /**
     * An int, so an unset value reads as 0, not null; this applies to modelNum too.
     */
    private int msgType;
    private int modelNum;
    private String content;
    private String patientId;
    private String doctorId;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<FontColorListBean> fontColorList;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getModelNum() {
        return modelNum;
    }

    public void setModelNum(int modelNum) {
        this.modelNum = modelNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public List<FontColorListBean> getFontColorList() {
        return fontColorList;
    }

    public void setFontColorList(List<FontColorListBean> fontColorList) {
        this.fontColorList = fontColorList;
    }

    public static class FontColorListBean {
        /**
         * Only the text and its colour are stored; no position is kept, so matching the text
         * against content is up to the reader.
         */
        private String textContent;
        /**
         * Stored as a string and not parsed or checked here.
         */
        private String color;

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
