/*
 * Groups one czTime string and an outer zzState int with a list of ZzDataBean entries, each
 * carrying its own id, price, counts, name, address, isHis flag and zzState. Data enters only
 * through setters and leaves through getters, and the list is stored and returned by reference.
 * The outer zzState and each entry's zzState are separate fields that no code keeps in step.
 */
package hky.special.dermatology.hospital.bean;

import java.util.List;

public class Hospital_ZuoZhen_List_Bean {

    private String czTime;
    private int zzState;
    /**
     * Null until setZzData runs, so check for null as well as for an empty list before iterating.
     */
    private List<ZzDataBean> zzData;

    public int getZzState() {
        return zzState;
    }

    public void setZzState(int zzState) {
        this.zzState = zzState;
    }

    public String getCzTime() {
        return czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }

    public List<ZzDataBean> getZzData() {
        return zzData;
    }

    public void setZzData(List<ZzDataBean> zzData) {
        this.zzData = zzData;
    }

    /**
     * Static nested, so entries can be created without an outer Hospital_ZuoZhen_List_Bean.
     */
    public static class ZzDataBean {

        private String id;
        /**
         * Held as a String, unlike the int counts beside it, so any arithmetic needs parsing
         * first.
         */
        private String price;
        /**
         * totalNum and sjNum are unrelated ints here; nothing checks that sjNum stays within
         * totalNum or is non-negative.
         */
        private int totalNum;
        private int sjNum;
        private String infirmaryName;
        private int isHis;
        private String address;
        private int zzState;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsHis() {
            return isHis;
        }

        public void setIsHis(int isHis) {
            this.isHis = isHis;
        }

        public int getZzState() {
            return zzState;
        }

        public void setZzState(int zzState) {
            this.zzState = zzState;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getSjNum() {
            return sjNum;
        }

        public void setSjNum(int sjNum) {
            this.sjNum = sjNum;
        }

        public String getInfirmaryName() {
            return infirmaryName;
        }

        public void setInfirmaryName(String infirmaryName) {
            this.infirmaryName = infirmaryName;
        }
    }
}
