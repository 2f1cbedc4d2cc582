/*
 * Read-only holder for one past prescription: its order number, free-text diagnosis, creation time
 * as a string, scheme entries and image paths. With no setters or defaults, any field that is not
 * filled in stays null, or 0 for agentType.
 */
package hky.special.dermatology.prescribe.bean;

import java.util.List;

/**
 * One past prescription of a patient: diagnosis, time, its schemes and custom drug images.
 */
public class QueryPatientRecordsBean {
    private String orderNo;
    private String otherDia;
    private String createTime;
    private List<ConditionsBean> conditions;
    private List<String> healthProImg;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOtherDia() {
        return otherDia;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public List<String> getHealthProImg() {
        return healthProImg;
    }

    /**
     * One scheme entry: an integer drug-form code and the drug text as a single string.
     */
    public static class ConditionsBean {
        private int agentType;
        private String drug;

        public int getAgentType() {
            return agentType;
        }

        public String getDrug() {
            return drug;
        }
    }
}
