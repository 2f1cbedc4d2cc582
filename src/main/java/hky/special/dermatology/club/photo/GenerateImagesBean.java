package hky.special.dermatology.club.photo;

import hky.special.dermatology.im.bean.MessageBean;

/**
 * One message of the chat transcript handed to GenerateImagesActivity as JSON ("messageList"):
 * who sent it (picture, name), its text and time, and the chat message itself, which decides the
 * bubble's side and what it shows.
 */
public class GenerateImagesBean {
    private String headImgUrl;
    private String name;
    private String content;
    private String time;
    private MessageBean bean;

    public String getHeadImgUrl() { return headImgUrl; }
    public String getName() { return name; }
    public String getContent() { return content; }
    public String getTime() { return time; }
    public MessageBean getBean() { return bean; }
}
