/*
 * Holds one NoticeType string, null until setNoticeType is called.
 */
package net.jaldalia.jkqs.android.bean;

public class JiguangBean {

    private String NoticeType;

    public String getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(String NoticeType) {
        this.NoticeType = NoticeType;
    }
}
