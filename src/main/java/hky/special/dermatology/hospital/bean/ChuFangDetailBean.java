/*
 * Carries one prescription order between screens as a Parcelable: order and patient facts, a list
 * of diagnoses, a list of schemes each with its drugs, and a list of custom-drug groups that reuse
 * the same drug type. writeToParcel writes the fields in one fixed sequence, and the Parcel
 * constructor, which CREATOR calls, reads them back in the same sequence. The three lists cross
 * the Parcel as lists of Serializable items, so each nested bean and its own drug list are
 * serialized whole. Apart from setOrderNO and DrugsBean.setChecknum there are no setters, so the
 * values come from how the object was created.
 */
package hky.special.dermatology.hospital.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * One prescription order with its schemes (conditions) and custom drugs. orderStateNum: 0 unpaid, 1 paid, 2 to modify, 3 void; sex 1 is female.
 * Passed to the void screen as a Parcelable extra (its lists as their Serializable items).
 */
public class ChuFangDetailBean implements Parcelable {
    private String orderNO;
    private String patientId;
    private String patientName;
    /**
     * An int flag; per the class comment, 1 is female.
     */
    private int sex;
    private int age;
    private String orderState;
    /**
     * Held as a String, so compare it with text such as "1", not with an int.
     */
    private String orderStateNum;
    private int visitTime;
    private String wzPrice;
    private String remarks;
    private String receiptsPrice;
    private List<DiagnosticsBean> diagnostics;
    private List<ConditionsBean> conditions;
    private List<CustomDrugChuFangGuanLi> customDrug;

    /**
     * Leaves every field null or 0; the lists stay null until filled.
     */
    public ChuFangDetailBean() {
    }

    /**
     * readArrayList returns a raw ArrayList, hence the unchecked assignment to typed lists.
     */
    @SuppressWarnings("unchecked")
    protected ChuFangDetailBean(Parcel in) {
        // Reads must follow writeToParcel field for field; adding or reordering a field on one
        // side only shifts every later value.
        orderNO = in.readString();
        patientId = in.readString();
        patientName = in.readString();
        sex = in.readInt();
        age = in.readInt();
        orderState = in.readString();
        orderStateNum = in.readString();
        visitTime = in.readInt();
        wzPrice = in.readString();
        remarks = in.readString();
        receiptsPrice = in.readString();
        // This class's loader lets the nested bean classes be found while the Serializable items
        // are read back; a list written as null comes back null.
        diagnostics = in.readArrayList(getClass().getClassLoader());
        conditions = in.readArrayList(getClass().getClassLoader());
        customDrug = in.readArrayList(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNO);
        dest.writeString(patientId);
        dest.writeString(patientName);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(orderState);
        dest.writeString(orderStateNum);
        dest.writeInt(visitTime);
        dest.writeString(wzPrice);
        dest.writeString(remarks);
        dest.writeString(receiptsPrice);
        // writeList writes each element by its runtime type, so the elements must stay
        // Serializable (or another type a Parcel can write), or writing fails.
        dest.writeList(diagnostics);
        dest.writeList(conditions);
        dest.writeList(customDrug);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this public static field to rebuild instances from a Parcel.
     */
    public static final Creator<ChuFangDetailBean> CREATOR = new Creator<ChuFangDetailBean>() {
        @Override
        public ChuFangDetailBean createFromParcel(Parcel in) {
            return new ChuFangDetailBean(in);
        }

        @Override
        public ChuFangDetailBean[] newArray(int size) {
            return new ChuFangDetailBean[size];
        }
    };

    public String getOrderNO() {
        return orderNO;
    }

    /**
     * The only setter on the outer class.
     */
    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderStateNum() {
        return orderStateNum;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public String getWzPrice() {
        return wzPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReceiptsPrice() {
        return receiptsPrice;
    }

    public List<DiagnosticsBean> getDiagnostics() {
        return diagnostics;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public List<CustomDrugChuFangGuanLi> getCustomDrug() {
        return customDrug;
    }

    public static class DiagnosticsBean implements Serializable {
        private String diagnostic;

        public String getDiagnostic() {
            return diagnostic;
        }
    }

    /**
     * One scheme of the order: dosing numbers, usage text, packaging and processing details,
     * prices and its drugs; all of them are read-only here.
     */
    public static class ConditionsBean implements Serializable {
        private int agentType;
        private int dose;
        private int useCount;
        private int oneTimeDose;
        private String useDay;
        private String outOrIn;
        private String waring;
        private String packName;
        private String excipientPresence;
        private String excipientName;
        private int jgServerType;
        /**
         * jgPrice is an int while the other prices are doubles.
         */
        private int jgPrice;
        private double price;
        private double unitPrice;
        private double drugPrice;
        private int drugMultiple;
        private List<DrugsBean> drugs;

        public int getAgentType() {
            return agentType;
        }

        public int getDose() {
            return dose;
        }

        public int getUseCount() {
            return useCount;
        }

        public int getOneTimeDose() {
            return oneTimeDose;
        }

        public String getUseDay() {
            return useDay;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public String getWaring() {
            return waring;
        }

        public String getPackName() {
            return packName;
        }

        public String getExcipientPresence() {
            return excipientPresence;
        }

        public String getExcipientName() {
            return excipientName;
        }

        public int getJgServerType() {
            return jgServerType;
        }

        public int getJgPrice() {
            return jgPrice;
        }

        public double getPrice() {
            return price;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public double getDrugPrice() {
            return drugPrice;
        }

        public int getDrugMultiple() {
            return drugMultiple;
        }

        public List<DrugsBean> getDrugs() {
            return drugs;
        }

        /**
         * One drug line of a scheme; checknum is its only value that can change after creation.
         */
        public static class DrugsBean implements Serializable {
            private String drugName;
            private String customDrugName;
            private String specifications;
            private String healthProImg;
            private String util;
            private double drugDose;
            private double drugPrice;
            private int checknum;
            private int methodType;
            private String customUseAmount;

            public String getDrugName() {
                return drugName;
            }

            public String getCustomDrugName() {
                return customDrugName;
            }

            public String getSpecifications() {
                return specifications;
            }

            public String getHealthProImg() {
                return healthProImg;
            }

            public String getUtil() {
                return util;
            }

            public double getDrugDose() {
                return drugDose;
            }

            public double getDrugPrice() {
                return drugPrice;
            }

            public int getChecknum() {
                return checknum;
            }

            /**
             * Changes this object in place, so every list that holds it sees the new value.
             */
            public void setChecknum(int checknum) {
                this.checknum = checknum;
            }

            public int getMethodType() {
                return methodType;
            }

            public String getCustomUseAmount() {
                return customUseAmount;
            }
        }
    }

    /**
     * A custom-drug group of the order: dose, use count and usage text, with drugs of the same
     * DrugsBean type the schemes use.
     */
    public static class CustomDrugChuFangGuanLi implements Serializable {
        private int dose;
        private int useCount;
        private String outOrIn;
        private String waring;
        private List<ConditionsBean.DrugsBean> drugs;

        public int getDose() {
            return dose;
        }

        public int getUseCount() {
            return useCount;
        }

        public String getOutOrIn() {
            return outOrIn;
        }

        public String getWaring() {
            return waring;
        }

        public List<ConditionsBean.DrugsBean> getDrugs() {
            return drugs;
        }
    }
}
