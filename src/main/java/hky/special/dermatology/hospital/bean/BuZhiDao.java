package hky.special.dermatology.hospital.bean;

/**
 * Data of a "docNotice" platform message: the announcement it points to.
 */
public class BuZhiDao {
    private String noticeId;

    public String getNoticeId() {
        return noticeId;
    }
}
