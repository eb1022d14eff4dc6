package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x image message: a message that carries a thumbnail.
 */
public class RtmImageMessage extends RtmMessage {
    private byte[] thumbnail = new byte[0];
    private int thumbnailWidth;
    private int thumbnailHeight;

    @Override
    public int getMessageType() {
        return RtmMessageType.IMAGE;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }
}
