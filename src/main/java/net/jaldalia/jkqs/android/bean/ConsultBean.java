package net.jaldalia.jkqs.android.bean;

/**
 * One topic of the consult-now screen: its name, its tag id, and whether the user picked it.
 */
public class ConsultBean {

    private String text;
    private String id;
    /**
     * Starts false, and only setSelected changes it, so a new topic counts as not picked.
     */
    private boolean selected;

    public ConsultBean(String text, String id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
