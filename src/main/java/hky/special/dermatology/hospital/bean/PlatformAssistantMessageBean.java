package hky.special.dermatology.hospital.bean;

/**
 * One platform assistant message; data holds the type's JSON payload.
 */
public class PlatformAssistantMessageBean {
    private String type;
    private String content;
    private String date;
    private String data;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getData() {
        return data;
    }
}
