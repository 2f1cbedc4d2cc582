/*
 * Holds settings for one cloud store: location names, three on/off flags stored as ints,
 * identifiers for linked systems, delivery details and a list of AgentType delivery options. Every
 * field has a plain getter and setter with no validation. isContainTheType is a static helper that
 * searches any AgentType list for a numeric type id. Within AgentType, the pack, excipient and
 * time message getters turn null into an empty string.
 */
package hky.special.dermatology.main.bean;

import android.text.TextUtils;

import java.util.List;

public class QueryYztAppSetBean {

    private String id;//云店客appid
    private String yztName;//云店名称
    private String provinceName;//所属省
    private String cityName;//所属市
    private String countyName;//所属县(区)
    private String address;//地址
    private int isOpenKl;//是否开启快递物流(0:不开启  1:开启)
    private int isOpenYp;//是否开启药品(0:不开启  1:开启)
    private int isOpenGf;//是否开启廊坊(0:不开启  1:开启)
    private String otherId;//对应健康小云一体机id
    private String apiId;//硅基云制药api接口id
    private String apiSecret;//硅基云制药api接口密钥
    private String hisId;//对应his系统中appid(软关联)
    /**
     * Kept as raw text next to agentList; nothing in this class derives one from the other, so
     * each must be set on its own.
     */
    private String availableAgents;//可用配送方式 0:快递 ; 1:自取 (JsonArray)
    private String postageExplain;//邮费说明
    /**
     * An int count that is 0 when never set.
     */
    private int customDrugNum;// 自研系统-选中可用商品数
    /**
     * The delivery options that isContainTheType is meant to search; it stays null until set,
     * which the helper treats as containing nothing.
     */
    private List<AgentType> agentList;

    public int getCustomDrugNum() {
        return customDrugNum;
    }

    public void setCustomDrugNum(int customDrugNum) {
        this.customDrugNum = customDrugNum;
    }

    /**
     * Static, so it works on any list, such as getAgentList() of this bean. It returns false for a
     * null list, for an empty list, or when no entry's typeId matches.
     */
    public static boolean isContainTheType(List<AgentType> agentTypes,int typeId) {
        boolean isContain = false;
        if(agentTypes != null){
            for(AgentType type:agentTypes){
                // The int is turned into text and compared with each entry's String typeId, so
                // typeId 0 matches only "0", not "00" or " 0". A null typeId never equals the
                // non-null text, so such entries are skipped, and the loop stops at the first
                // match.
                if(TextUtils.equals(type.getTypeId(),""+typeId)){
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    public List<AgentType> getAgentList() {
        return agentList;
    }

    public void setAgentList(List<AgentType> agentList) {
        this.agentList = agentList;
    }

    public String getPostageExplain() {
        return postageExplain;
    }

    public void setPostageExplain(String postageExplain) {
        this.postageExplain = postageExplain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYztName() {
        return yztName;
    }

    public void setYztName(String yztName) {
        this.yztName = yztName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsOpenKl() {
        return isOpenKl;
    }

    public void setIsOpenKl(int isOpenKl) {
        this.isOpenKl = isOpenKl;
    }

    public int getIsOpenYp() {
        return isOpenYp;
    }

    public void setIsOpenYp(int isOpenYp) {
        this.isOpenYp = isOpenYp;
    }

    public int getIsOpenGf() {
        return isOpenGf;
    }

    public void setIsOpenGf(int isOpenGf) {
        this.isOpenGf = isOpenGf;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public String getHisId() {
        return hisId;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public String getAvailableAgents() {
        return availableAgents;
    }

    public void setAvailableAgents(String availableAgents) {
        this.availableAgents = availableAgents;
    }


    /**
     * Describes one delivery option: a checked and an unchecked icon for the carousel, a type
     * name, a typeId held as text and matched by isContainTheType, and four carousel message
     * strings.
     */
    public static class AgentType{
        private String agentIconChecked;//配送方式轮播选中图
        private String agentIcon;//配送方式轮播未选中图
        private String typeName;//类型名称
        private String typeId;//类型id
        private String packMsg;//自研系统-轮播提示语包装要求
        private String excipientMsg;//自研系统-轮播提示语-赋形剂
        private String timeMsg;//自研系统-轮播提示语-可用时间
        private String isMsg;//自研系统-轮播提示语-是否可用
        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAgentIconChecked() {
            return agentIconChecked;
        }

        public void setAgentIconChecked(String agentIconChecked) {
            this.agentIconChecked = agentIconChecked;
        }

        public String getAgentIcon() {
            return agentIcon;
        }

        public void setAgentIcon(String agentIcon) {
            this.agentIcon = agentIcon;
        }

        /**
         * Returning "" instead of null lets callers show or join the text without a null check;
         * getExcipientMsg and getTimeMsg follow the same rule.
         */
        public String getPackMsg() {
            return packMsg == null?"":packMsg;
        }

        public void setPackMsg(String packMsg) {
            this.packMsg = packMsg;
        }

        public String getExcipientMsg() {
            return excipientMsg == null ? "" : excipientMsg;
        }

        public void setExcipientMsg(String excipientMsg) {
            this.excipientMsg = excipientMsg;
        }

        public String getTimeMsg() {
            return timeMsg == null?"":timeMsg;
        }

        public void setTimeMsg(String timeMsg) {
            this.timeMsg = timeMsg;
        }

        /**
         * Unlike the other three message getters, this one returns null unchanged when the value
         * was never set.
         */
        public String getIsMsg() {
            return isMsg;
        }

        public void setIsMsg(String isMsg) {
            this.isMsg = isMsg;
        }
    }
}
