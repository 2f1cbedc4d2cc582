package hky.special.dermatology.hospital.bean;

/**
 * One hospital (infirmary) that sittings can be set at; distance is filled in by the caller, and
 * lists sort nearest first.
 */
public class Hospital_ZuoZhen_Search_Bean implements Comparable<Hospital_ZuoZhen_Search_Bean> {
    private String infirmaryId;
    private String infirmaryName;
    private String imageUrl;
    private String latitude;
    private String longitude;
    private double distance;

    public String getInfirmaryId() {
        return infirmaryId;
    }

    public String getInfirmaryName() {
        return infirmaryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int compareTo(Hospital_ZuoZhen_Search_Bean o) {
        return Double.compare(distance, o.distance);
    }
}
