package net.jaldalia.jkqs.android.bean;

/**
 * A withdrawn chat message: the consultant who sent it and its text.
 */
public class WithdrawnMessageBean {

    private int id;
    private String message;

    /**
     * Both values are fixed here. The class has no setters.
     */
    public WithdrawnMessageBean(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
