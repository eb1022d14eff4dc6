/*
 * Holds one Exist flag, false until setExist(true) is called.
 */
package net.jaldalia.jkqs.android.bean;

public class CheckMoBean {

    private boolean Exist;

    public boolean isExist() {
        return Exist;
    }

    public void setExist(boolean Exist) {
        this.Exist = Exist;
    }
}
