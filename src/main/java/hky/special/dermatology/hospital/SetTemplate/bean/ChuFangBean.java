package hky.special.dermatology.hospital.SetTemplate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A saved prescription template: its name and its drugs (conditioningDetail). The drug rows are also
 * what the app sends, as JSON, when it saves a template.
 */
public class ChuFangBean implements Serializable {
    private String name;
    private List<ConditioningDetailBean> conditioningDetail = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ConditioningDetailBean> getConditioningDetail() {
        return conditioningDetail;
    }

    public static class ConditioningDetailBean implements Serializable {
        private String drugId;
        private String drugName;
        private int weight;
        private int optionNum;

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setOptionNum(int optionNum) {
            this.optionNum = optionNum;
        }
    }
}
