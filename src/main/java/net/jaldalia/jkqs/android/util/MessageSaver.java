/*
 * Writes chat records and contact summaries to the local databases for the user whose id is read
 * from the "personId" key of the "why" preferences. appContext must be set before either method
 * runs, since both get their database manager with it. saveMessageRecord orders sender and
 * receiver by the direction of the message. saveContact inserts or updates the contact row for
 * that pair of users, then posts "updateUserDB" and "mainnum" events so observers reload.
 */
package net.jaldalia.jkqs.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.db.MessageDbManager;
import net.jaldalia.jkqs.android.db.MessageInfo;
import net.jaldalia.jkqs.android.db.MessageUserInfo;
import net.jaldalia.jkqs.android.db.UserDbManager;

public class MessageSaver {
    private static MessageDbManager chatDb;
    private static UserDbManager contactDao;
    public static Context appContext;

    public static void saveMessageRecord(String targetId, String messageContent, boolean isOutgoing, String timestamp) {
        chatDb = MessageDbManager.getInstance(appContext);
        String userId = SPUtils.getInstance("why").getString("personId");
        int senderId;
        int receiverId;
        String formattedTimestamp;
        if (isOutgoing) {
            // Both ids must be numeric strings, or Integer.valueOf throws NumberFormatException.
            // Example: an outgoing message from user 7 to target 12 stores sender 7 and receiver
            // 12; an incoming one swaps them.
            senderId = Integer.valueOf(userId);
            receiverId = Integer.valueOf(targetId);
        } else {
            senderId = Integer.valueOf(targetId);
            receiverId = Integer.valueOf(userId);
        }
        // A null or empty timestamp falls back to the current time, in the same yyyy.MM.dd HH:mm
        // text form.
        if(TextUtils.isEmpty(timestamp)) {
            formattedTimestamp = TimeUtil.currentTimeText();
        } else {
            formattedTimestamp = timestamp;
        }
        MessageInfo chatMessage = new MessageInfo(null, senderId, receiverId, messageContent, formattedTimestamp);
        chatDb.saveMessage(chatMessage);
    }

    public static void saveContact(int contactUserId, String headImg, String name, String previousTimestamp, String messageContent, boolean isPinned, boolean isUnread) {
        contactDao = UserDbManager.getInstance(appContext);
        String timestamp = null;
        if (TextUtils.isEmpty(previousTimestamp)) {
            timestamp = TimeUtil.currentTimeText();
        } else {
            timestamp = previousTimestamp;
        }
        String currentUserId = SPUtils.getInstance("why").getString("personId");

        // The lookup matches the current user and the contact id as strings; if several rows
        // match, only the first is updated.
        List<MessageUserInfo> existingContacts = contactDao.queryByCurIdAndUid(currentUserId, String.valueOf(contactUserId));
        // A new contact starts with an unread count of 1 or 0; name and the chosen timestamp
        // are stored only on insert.
        if (existingContacts == null || existingContacts.size() == 0) {
            MessageUserInfo contact = new MessageUserInfo(
                    null,
                    contactUserId,
                    headImg,
                    name,
                    timestamp,
                    messageContent,
                    isUnread ? 1 : 0,
                    isPinned,
                    Integer.valueOf(currentUserId)
            );
            contactDao.saveUser(contact);
        } else {
            MessageUserInfo existingContact = existingContacts.get(0);
            existingContact.setLastMessage(messageContent);
            // This writes the current time text into the last time field, and the passed timestamp
            // is not used.
            existingContact.setLastTime(TimeUtil.currentTimeText());
            existingContact.setPinned(isPinned);
            if (!isUnread) {
                contactDao.updateUser(existingContact);
            } else {
                // Each unread save adds one to the stored count, so three unread saves in a row
                // for a contact at 0 leave it at 3.
                existingContact.setUnreadCount(existingContact.getUnreadCount() + 1);
                contactDao.updateUser(existingContact);
            }
        }
        // Both events are posted after every save, whether it inserted or updated, with the event
        // name as the payload text.
        LiveEventBus.get("updateUserDB").post(new PublicStrEvent("updateUserDB"));
        LiveEventBus.get("mainnum").post(new PublicStrEvent("mainnum"));
    }
}
