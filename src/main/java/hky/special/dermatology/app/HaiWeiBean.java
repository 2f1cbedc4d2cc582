package hky.special.dermatology.app;

/**
 * One entry of a Huawei push's key/value list ("pushMsg"): the first names the push's type, the
 * second carries its data (the patient or article it is about).
 */
public class HaiWeiBean {
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String patientId;

        public String getId() {
            return id;
        }

        public String getPatientId() {
            return patientId;
        }
    }
}
