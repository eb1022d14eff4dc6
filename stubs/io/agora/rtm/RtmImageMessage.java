package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x image message: a message that carries a thumbnail and the id of
 * the uploaded picture.
 */
public class RtmImageMessage extends RtmMessage {
    private byte[] thumbnail = new byte[0];
    private int thumbnailWidth;
    private int thumbnailHeight;
    String mediaId = "";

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

    public String getMediaId() {
        return mediaId;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }
}
