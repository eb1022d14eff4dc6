/*
 * Groups the messages kept for one other account: accountOther names that account and
 * messageBeanList holds its MessageBean entries.
 */
package net.jaldalia.jkqs.android.bean;

import java.util.ArrayList;
import java.util.List;

import net.jaldalia.jkqs.android.MessageProvider;

public class MessageListBean {
    private String accountOther;
    private List<MessageBean> messageBeanList;

    public MessageListBean(String accountOther, List<MessageBean> messageBeanList) {
        this.accountOther = accountOther;
        // Stores the caller's list reference, so later additions through either reference are seen
        // by both.
        this.messageBeanList = messageBeanList;
    }

    public MessageListBean(String accountOther, MessageProvider messageProvider) {
        this.accountOther = accountOther;
        // This constructor starts from a new empty ArrayList instead of a list passed in.
        messageBeanList = new ArrayList<>();
    }

    public String getAccountOther() {
        return accountOther;
    }

    public List<MessageBean> getMessageBeanList() {
        return messageBeanList;
    }

    public void setAccountOther(String accountOther) {
        this.accountOther = accountOther;
    }

    public void setMessageBeanList(List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }
}
