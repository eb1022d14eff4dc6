/*
 * Holds version data: a Note, a Url, a VersionCode and a ShowVersion, all Strings, plus Force and
 * Status booleans that start as false.
 */
package net.jaldalia.jkqs.android.bean;

public class VersionBean {

    private String Note;
    private String Url;
    /**
     * VersionCode is a String, so comparing versions needs parsing first. Comparing the text
     * directly orders "10" before "9".
     */
    private String VersionCode;
    private String ShowVersion;
    private boolean Force;
    private boolean Status;

    public String getNote() {
        return Note;
    }

    public String getShowVersion() {
        return ShowVersion;
    }

    public String getUrl() {
        return Url;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public boolean isForce() {
        return Force;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setForce(boolean Force) {
        this.Force = Force;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public void setShowVersion(String ShowVersion) {
        this.ShowVersion = ShowVersion;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

}
