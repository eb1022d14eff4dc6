package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x message type (the chat SDK is not served): a text message.
 */
public class RtmMessage {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMessageType() {
        return RtmMessageType.TEXT;
    }
}
