/*
 * Holds a start and end time as strings plus an enable flag; nothing checks that StartAt comes
 * before EndAt.
 */
package net.jaldalia.jkqs.android.bean;

public class AlreadyOrderTimeBean {

    private String StartAt;
    private String EndAt;
    /**
     * Starts true, so each new instance is enabled until setEnable(false) is called.
     */
    private boolean isEnable = true;

    public AlreadyOrderTimeBean(String startAt, String endAt) {
        StartAt = startAt;
        EndAt = endAt;
    }

    public String getEndAt() {
        return EndAt;
    }

    public String getStartAt() {
        return StartAt;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setEndAt(String EndAt) {
        this.EndAt = EndAt;
    }

    public void setStartAt(String StartAt) {
        this.StartAt = StartAt;
    }
}
