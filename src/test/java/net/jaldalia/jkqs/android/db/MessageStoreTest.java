/*
 * MessageSaver and ChatDbWriter write through static app contexts, and the results are read back
 * through MessageDbManager and UserDbManager. Queries take the current user's id, here the
 * personId 7 that signIn stores. The first test checks chat rows per user pair and that a
 * withdrawal removes only the latest matching message. The second checks that repeated saves for
 * one uid keep a single contact row with a growing unread count.
 */
package net.jaldalia.jkqs.android.db;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;

import java.util.List;

import net.jaldalia.jkqs.android.util.ChatDbWriter;
import net.jaldalia.jkqs.android.util.MessageSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Before
    public void signIn() {
        // Both static contexts are set before any save or delete runs.
        MessageSaver.appContext = ChatDbWriter.appContext = RuntimeEnvironment.getApplication();
        // The queries below pass 7 as the current-user id, matching this stored personId.
        SPUtils.getInstance("why").put("personId", "7");
    }

    @Test
    public void messagesAreStoredByPairAndAWithdrawalRemovesTheLatestCopy() {
        MessageSaver.saveMessageRecord("12", "你好", true, "");
        MessageSaver.saveMessageRecord("12", "在吗", false, "2026.12.01 10:00");
        MessageSaver.saveMessageRecord("12", "在吗", false, "2026.12.01 10:05");
        MessageSaver.saveMessageRecord("13", "别人", false, "");

        MessageDbManager store = MessageDbManager.getInstance(MessageSaver.appContext);
        // Pair 7/12 holds the 你好 save and both 在吗 saves; the save for 13 belongs to another pair.
        List<MessageInfo> chat = store.queryChat("7", "12");
        assertEquals(3, chat.size());
        // queryByUser spans both partners, so all four saves count.
        assertEquals(4, store.queryByUser("7").size());

        // Two rows carry 在吗; only the later one, timed 10:05, is removed, leaving the 10:00 copy
        // as the second row.
        ChatDbWriter.deleteLastMessage("12", "在吗");
        chat = store.queryChat("7", "12");
        assertEquals(2, chat.size());
        assertEquals("2026.12.01 10:00", chat.get(1).getTime());
    }

    @Test
    public void contactsAreKeptPerUserCountUnreadAndDeleteByUid() {
        // Two saves for uid 12 keep one row: unread goes from 1 to 2 and the last message becomes
        // 在吗.
        MessageSaver.saveContact(12, "head.png", "王老师", "", "你好", false, true);
        MessageSaver.saveContact(12, "head.png", "王老师", "", "在吗", false, true);
        MessageSaver.saveContact(13, "head2.png", "李老师", "", "好的", false, false);

        UserDbManager contacts = UserDbManager.getInstance(MessageSaver.appContext);
        List<MessageUserInfo> rows = contacts.queryByCurIdAndUid("7", "12");
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getUnreadCount());
        assertEquals("在吗", rows.get(0).getLastMessage());
        assertEquals(2, contacts.queryByCurId("7").size());

        // Only uid 12's row goes; uid 13's row stays under user 7, hence the count of 1.
        contacts.deleteByUid("12");
        assertEquals(0, contacts.queryByUidString("12").size());
        assertEquals(1, contacts.queryByCurId("7").size());
    }
}
