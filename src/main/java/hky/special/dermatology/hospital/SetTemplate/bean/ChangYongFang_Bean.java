/*
 * A prescription template with its drug list, carried between screens both through Java
 * serialization and through Parcel. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order, and DrugBean keeps the same rule for its three fields; the
 * client-side select flag travels along as one byte.
 */
package hky.special.dermatology.hospital.SetTemplate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A prescription template (常用方, 经典方 or 历史方) with its drugs. Lists of them are passed between
 * screens as extras, both as Serializable and as Parcelable lists.
 */
public class ChangYongFang_Bean implements Serializable, Parcelable {
    private String id;
    private String name;
    private String drugName;
    private int agentType;
    private String time;
    /**
     * agentType and drugMultiple are plain ints, so they read 0 when the response leaves them out.
     */
    private int drugMultiple;
    private String provenance;
    private String author;
    private String attending;
    /**
     * Starting with an empty list means a template whose drugs were never set still parcels a
     * count of 0 and reads back as an empty list.
     */
    private List<DrugBean> drug = new ArrayList<>();
    // Ticked in a list by the doctor; never sent by the server.
    private boolean select;

    public ChangYongFang_Bean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: id, name, drugName,
     * agentType, time, drugMultiple, provenance, author, attending, the drug list, then select. A
     * new field has to go in at the same position in both, or every later field is read from the
     * wrong place.
     */
    protected ChangYongFang_Bean(Parcel in) {
        id = in.readString();
        name = in.readString();
        drugName = in.readString();
        agentType = in.readInt();
        time = in.readString();
        drugMultiple = in.readInt();
        provenance = in.readString();
        author = in.readString();
        attending = in.readString();
        // createTypedArrayList rebuilds each drug through DrugBean.CREATOR, so DrugBean's own read
        // and write order has to match as well.
        drug = in.createTypedArrayList(DrugBean.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(drugName);
        dest.writeInt(agentType);
        dest.writeString(time);
        dest.writeInt(drugMultiple);
        dest.writeString(provenance);
        dest.writeString(author);
        dest.writeString(attending);
        dest.writeTypedList(drug);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 states that no file descriptors are among the parcelled contents.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR when unparcelling a ChangYongFang_Bean,
     * including each element of a Parcelable list extra.
     */
    public static final Creator<ChangYongFang_Bean> CREATOR = new Creator<ChangYongFang_Bean>() {
        @Override
        public ChangYongFang_Bean createFromParcel(Parcel in) {
            return new ChangYongFang_Bean(in);
        }

        @Override
        public ChangYongFang_Bean[] newArray(int size) {
            return new ChangYongFang_Bean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDrugName() {
        return drugName;
    }

    public int getAgentType() {
        return agentType;
    }

    public String getTime() {
        return time;
    }

    public int getDrugMultiple() {
        return drugMultiple;
    }

    public String getProvenance() {
        return provenance;
    }

    public String getAuthor() {
        return author;
    }

    public String getAttending() {
        return attending;
    }

    public List<DrugBean> getDrug() {
        return drug;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** One drug of the template and its weight in grams. */
    public static class DrugBean implements Serializable, Parcelable {
        private String drugId;
        private String name;
        private int weight;

        public DrugBean() {
        }

        /**
         * Same order as writeToParcel below: drugId, name, then weight.
         */
        protected DrugBean(Parcel in) {
            drugId = in.readString();
            name = in.readString();
            weight = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(drugId);
            dest.writeString(name);
            dest.writeInt(weight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DrugBean> CREATOR = new Creator<DrugBean>() {
            @Override
            public DrugBean createFromParcel(Parcel in) {
                return new DrugBean(in);
            }

            @Override
            public DrugBean[] newArray(int size) {
                return new DrugBean[size];
            }
        };

        public String getDrugId() {
            return drugId;
        }

        public String getName() {
            return name;
        }

        public int getWeight() {
            return weight;
        }
    }
}
