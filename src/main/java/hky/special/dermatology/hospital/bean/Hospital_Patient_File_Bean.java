/*
 * Carries five string fields for one record, ghDate, orderNo, serverName, year and serverDay, each
 * null until its setter runs. Every value, including year and serverDay, is kept as text, so
 * callers that need numbers or dates must parse them and handle null or malformed input
 * themselves.
 */
package hky.special.dermatology.hospital.bean;

public class Hospital_Patient_File_Bean {
    private String ghDate;
    private String orderNo;
    private String serverName;
    private String year;
    private String serverDay;

    public String getServerDay() {
        return serverDay;
    }

    public void setServerDay(String serverDay) {
        this.serverDay = serverDay;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGhDate() {
        return ghDate;
    }

    public void setGhDate(String ghDate) {
        this.ghDate = ghDate;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
