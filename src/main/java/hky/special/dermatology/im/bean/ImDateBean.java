package hky.special.dermatology.im.bean;

/**
 * A day that has chat messages: its date, its label and its tick index on the year ruler.
 */
public class ImDateBean {
    private String date;
    private String name;
    private int dateCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDateCount() {
        return dateCount;
    }

    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }
}
