/*
 * Keeps an in-memory list of conversations, one MessageListBean for each other account, each
 * holding that account's messages. addMessage wraps an incoming RTM message with the current time
 * text and appends it to that account's list. It then moves that conversation to the end, so the
 * list runs from least to most recently updated. A conversation's circle background is drawn at
 * random from backgroundIds when its first message arrives.
 */
package net.jaldalia.jkqs.android.util;

import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.jaldalia.jkqs.android.R;
import net.jaldalia.jkqs.android.bean.MessageBean;
import net.jaldalia.jkqs.android.bean.MessageListBean;

public class MessageCache {
    private static List<MessageListBean> messageLists = new ArrayList<>();
    public static Random random = new Random();

    public static final int[] backgroundIds = {
            R.drawable.shape_circle_black,
            R.drawable.shape_circle_blue,
            R.drawable.shape_circle_pink,
            R.drawable.shape_circle_pink_dark,
            R.drawable.shape_circle_yellow,
            R.drawable.shape_circle_red
    };

    public static void addMessage(String accountOther, RtmMessage message) {
        MessageBean bean = new MessageBean(accountOther, message, false, TimeUtil.currentTimeText());
        int index = indexOfAccount(accountOther);
        if (index == -1) {
            bean.setBackground(backgroundIds[random.nextInt(backgroundIds.length)]);
            List<MessageBean> messageBeanList = new ArrayList<>();
            messageBeanList.add(bean);
            messageLists.add(new MessageListBean(accountOther, messageBeanList));
        } else {
            // Removing the conversation and adding it again moves it to the end; each new message
            // copies the first message's background, so a conversation keeps one colour.
            MessageListBean listBean = messageLists.remove(index);
            List<MessageBean> messageBeanList = listBean.getMessageBeanList();
            if (messageBeanList.size() > 0) {
                bean.setBackground(messageBeanList.get(0).getBackground());
            } else {
                bean.setBackground(backgroundIds[random.nextInt(backgroundIds.length)]);
            }
            messageBeanList.add(bean);
            listBean.setMessageBeanList(messageBeanList);
            messageLists.add(listBean);
        }
    }

    public static void addMessageList(MessageListBean listBean) {
        // Nothing here checks indexOfAccount, so adding a list for an account already present
        // makes a second entry, and addMessage then updates only the first one.
        messageLists.add(listBean);
    }

    public static void clear() {
        messageLists.clear();
    }

    private static int indexOfAccount(String accountOther) {
        int size = messageLists.size();
        for (int i = 0; i < size; i++) {
            if (messageLists.get(i).getAccountOther().equals(accountOther)) {
                return i;
            }
        }
        return -1;
    }

}
