/*
 * Builds the message center list from locally stored chat users, refreshing their names, avatars
 * and online status from the server. A pull-to-refresh reloads the current user's chat users from
 * UserDbManager and sends their ids RSA-encrypted to the presenter. onMessageListResult takes a
 * server contact list, writes the returned names and avatars back into the store, records each
 * status in statusMap and rebuilds the list in showMessageList. Refresh starts on lazy load and
 * again on the "updateUserDB" and "upData" events, which this fragment itself posts after a row is
 * opened, deleted or a message is withdrawn. Server code 99 clears the stored session and returns
 * to the login screen.
 */
package net.jaldalia.jkqs.android.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jaldalia.jkqs.android.base.BaseMvpFragment;
import net.jaldalia.jkqs.android.bean.MessageCenterBean;
import net.jaldalia.jkqs.android.bean.MsgCenterBean;
import net.jaldalia.jkqs.android.bean.PublicBean;
import net.jaldalia.jkqs.android.bean.WithdrawnMessageBean;
import net.jaldalia.jkqs.android.bean.PublicStrEvent;
import net.jaldalia.jkqs.android.bean.RSAPassBean;
import net.jaldalia.jkqs.android.adapter.MsgCenterAdapter;
import net.jaldalia.jkqs.android.binding.RefreshListBinding;
import net.jaldalia.jkqs.android.body.PublicBody;
import net.jaldalia.jkqs.android.contract.MessageCenterView;
import net.jaldalia.jkqs.android.db.MessageDbManager;
import net.jaldalia.jkqs.android.db.MessageInfo;
import net.jaldalia.jkqs.android.db.MessageUserInfo;
import net.jaldalia.jkqs.android.db.UserDbManager;
import net.jaldalia.jkqs.android.presenter.MessageCenterPresenter;
import net.jaldalia.jkqs.android.ui.activity.LoginNewActivity;
import net.jaldalia.jkqs.android.ui.activity.MessageActivity;
import net.jaldalia.jkqs.android.util.MessageToast;
import net.jaldalia.jkqs.android.util.PushResetter;
import net.jaldalia.jkqs.android.util.RsaCipher;
import net.jaldalia.jkqs.android.view.RecyclerItemListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterFragment extends BaseMvpFragment<MessageCenterPresenter> implements MessageCenterView {

    private RefreshListBinding binding;
    /**
     * Message record store, used only by the withdrawn-message handler to find a contact's last
     * remaining message.
     */
    private MessageDbManager chatRecordDao;
    /**
     * Chat user store, queried by current user id and by contact uid; every list row is built from
     * it.
     */
    private UserDbManager chatUserDao;
    /**
     * Current user's id, read in parseArguments; it scopes every queryByCurId call.
     */
    private String userId;
    /**
     * onlineStatus holds the label passed to MessageActivity; refreshType becomes "" on refresh
     * and "loadMore" on load-more.
     */
    private String onlineStatus, refreshType;
    /**
     * Rebuilt from the store on every pull-to-refresh.
     */
    private List<MessageUserInfo> chatUsers = new ArrayList<>();
    /**
     * Reloaded from the store on each showMessageList call.
     */
    private List<MessageUserInfo> cachedChatUsers = new ArrayList<>();
    /**
     * Uids sent to the server, cleared and refilled on each refresh.
     */
    private List<Integer> contactIds = new ArrayList<>();
    /**
     * Maps each local uid to itself; onMessageListResult takes a positive value as the sign that a
     * returned id is a local contact. It is never cleared, so uids from earlier refreshes stay.
     */
    private Map<Integer, Integer> idMap = new HashMap<Integer, Integer>();
    private MessageCenterBean messageCenter;
    private MsgCenterAdapter adapter;
    private List<MsgCenterBean> messageList = new ArrayList<>();
    /**
     * Server status by uid, where 0 is shown as online. Only uids present here get a row in
     * showMessageList; entries are overwritten by later results and never removed.
     */
    private HashMap<Integer, Integer> statusMap = new HashMap<Integer, Integer>();

    /**
     * Sends the uids to presenter.getConsultantsByIds. A comma follows every id but the last, so
     * contactIds [3, 7, 9] give "3,7,9", a single id gives just that id and an empty list gives
     * "". The {Ids} JSON is RSA-encrypted like the other requests; a JSONException is only printed
     * and nothing is sent.
     */
    private void requestContactConsultants() {
        // comma-separated list of the local chat user ids
        StringBuilder sb = new StringBuilder();
        for (int i = 0; contactIds != null && i < contactIds.size(); i++) {
            if (i < contactIds.size() - 1) {
                sb.append(contactIds.get(i)).append(",");
            } else {
                sb.append(contactIds.get(i));
            }
        }

        PublicBody publicBody = new PublicBody();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Ids", sb.toString());

            RSAPassBean rsaPassBean = new RSAPassBean();
            String rsaStart = jsonObject.toString();

            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String rsaEnd = rsaCipher.encrypt(rsaStart);

            publicBody.setData(rsaEnd);
            presenter.getConsultantsByIds(publicBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the pull and load-more listeners; each call replaces the previous ones, so the
     * repeated calls from the event handlers and loadLazyData do not stack listeners.
     */
    private void setupRefresh() {
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts from a cleared row list and reloads the current user's chat
                // users, collecting their uids for the request and marking each one in idMap.
                messageList.clear();
                refreshType = "";
                contactIds.clear();
                chatUsers = chatUserDao.queryByCurId(userId);
                for (int j = 0; j < chatUsers.size(); j++) {
                    contactIds.add(chatUsers.get(j).getUid());
                    idMap.put(chatUsers.get(j).getUid(), chatUsers.get(j).getUid());
                }

                requestContactConsultants();

                // The refresh indicator is closed right away, without waiting for the server
                // reply.
                binding.refreshLayout.finishRefresh();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches nothing: it records the mode, closes the indicator and keeps
                // load-more enabled.
                refreshType = "loadMore";
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    /**
     * Rebuilds the rows from the stored chat users. With no users stored for userId, the list is
     * hidden and imageView shown. Otherwise a row is made only for a user whose uid has a status
     * in statusMap, so stored users the server did not return are left out and the list can show
     * empty.
     */
    private void showMessageList() {
        messageList.clear();
        cachedChatUsers = chatUserDao.queryByCurId(userId);

        if (cachedChatUsers == null || cachedChatUsers.size() == 0) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < cachedChatUsers.size(); i++) {
                if (statusMap.containsKey(cachedChatUsers.get(i).getUid())) {
                    messageList.add(new MsgCenterBean(cachedChatUsers.get(i).getUid(), cachedChatUsers.get(i).getHeadImg(), cachedChatUsers.get(i).getName(), cachedChatUsers.get(i).getLastTime(), cachedChatUsers.get(i).getLastMessage(), cachedChatUsers.get(i).getUnreadCount(), cachedChatUsers.get(i).isPinned(), cachedChatUsers.get(i).getCurId(), statusMap.get(cachedChatUsers.get(i).getUid())));
                }
            }
            // Status 0 rows come first, any other status after; within each group rows sort by
            // last_time descending as a plain string comparison. Example: A (status 0, older), B
            // (status 1) and C (status 0, newer) sort to C, A, B.
            Collections.sort(messageList, new Comparator<MsgCenterBean>() {
                @Override
                public int compare(MsgCenterBean o1, MsgCenterBean o2) {
                    if (o1.getOnline_status() == 0) {
                        if (o2.getOnline_status() == 0) {
                            String time1 = o1.getLast_time();
                            String time2 = o2.getLast_time();
                            return time2.compareTo(time1);
                        } else {
                            return -1;
                        }
                    } else {
                        if (o2.getOnline_status() == 0) {
                            return 1;
                        } else {
                            String time1 = o1.getLast_time();
                            String time2 = o2.getLast_time();
                            return time2.compareTo(time1);
                        }
                    }
                }
            });

            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.GONE);
            // A new layout manager and adapter are created on each rebuild instead of updating the
            // current adapter.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MsgCenterAdapter(context);
            adapter.setData(messageList);
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            binding.recyclerView.setOnItemClickListener(new RecyclerItemListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //聊天详情
                    List<MessageUserInfo> userInfos = chatUserDao.queryByUidMarkedRead(messageList.get(position).getUid());
                    // Each stored row for this uid returned by queryByUidMarkedRead is written
                    // back with updateUser before the chat opens.
                    for (int i = 0; i < userInfos.size(); i++) {
                        chatUserDao.updateUser(userInfos.get(i));
                    }
                    // Every pass makes the same lookup: status 0 gives "在线" and any other status
                    // "离线". With an empty statusMap the loop never runs, and onlineStatus keeps
                    // its previous value.
                    for (int i = 0; i < statusMap.size(); i++) {
                        if (statusMap.get(messageList.get(position).getUid()) == 0) {
                            onlineStatus = "在线";
                        } else {
                            onlineStatus = "离线";
                        }
                    }
                    String name = messageList.get(position).getName();
                    String id = String.valueOf(messageList.get(position).getUid());
                    // MessageActivity receives the contact's uid as a string, name, avatar and
                    // status label, plus fixed chatMode true and msgType "1".
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("chatMode", true);
                    intent.putExtra("STATUS", onlineStatus);
                    intent.putExtra("targetName", name);
                    intent.putExtra("userId", id);
                    intent.putExtra("msgava", messageList.get(position).getHead_img());
                    intent.putExtra("msgType", "1");
                    startActivity(intent);
                    // updateUserDB is observed in parseArguments, so opening a chat also triggers
                    // a refresh of this list.
                    LiveEventBus.get("mainnum").post(new PublicStrEvent("mainnum"));
                    LiveEventBus.get("updateUserDB").post(new PublicStrEvent("updateUserDB"));
                }

                @Override
                public void onEdit(int position) {
                }

                @Override
                public void onDelete(int position) {
                    ////消息中心删除事件
                    int id = messageList.get(position).getUid();

                    // The uid is read before removeItem shifts the later rows; it is then used to
                    // delete the stored user, and upData triggers a refresh here.
                    adapter.removeItem(position);
                    chatUserDao.deleteByUid(String.valueOf(id));
                    adapter.notifyDataSetChanged();
                    LiveEventBus.get("upData").post(new PublicStrEvent("upData"));
                    LiveEventBus.get("mainnum").post(new PublicStrEvent("mainnum"));
                }
            });
        }
    }

    @Override
    protected View createContentView() {
        binding = RefreshListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void parseArguments(android.os.Bundle arguments) {
        // The stores, the presenter and userId are set before the observers are registered,
        // because every observer and refresh path uses them.
        chatRecordDao = MessageDbManager.getInstance(context);
        chatUserDao = UserDbManager.getInstance(context);
        presenter = new MessageCenterPresenter(context);

        // personId comes from the same "why" store the login screen writes Token into; code 99 in
        // onMessageListResult clears it.
        userId = SPUtils.getInstance("why").getString("personId");

        // Observers are tied to this fragment's lifecycle through observe(this, ...). Each
        // updateUserDB event resets the refresh layout, starts a refresh and reattaches the
        // listeners, the same steps as loadLazyData.
        LiveEventBus.get("updateUserDB", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent event) {
                        if (event.getPublicStr().equals("updateUserDB")) {
                            // configure the refresh layout before attaching its listeners
                            binding.refreshLayout.setHeaderHeight(60.0F);
                            binding.refreshLayout.autoRefresh();
                            binding.refreshLayout.setEnableRefresh(true);
                            binding.refreshLayout.setEnableLoadMore(true);
                            binding.refreshLayout.setEnableAutoLoadMore(true);
                            binding.refreshLayout.setEnableOverScrollBounce(false);
                            binding.refreshLayout.setEnableOverScrollDrag(false);
                            setupRefresh();
                        }
                    }
                });

        // upData, posted after a row is deleted, runs the same reset and refresh.
        LiveEventBus.get("upData", PublicStrEvent.class)
                .observe(this, new Observer<PublicStrEvent>() {
                    @Override
                    public void onChanged(PublicStrEvent event) {
                        if (event.getPublicStr().equals("upData")) {
                            // configure the refresh layout before attaching its listeners
                            binding.refreshLayout.setHeaderHeight(60.0F);
                            binding.refreshLayout.autoRefresh();
                            binding.refreshLayout.setEnableRefresh(true);
                            binding.refreshLayout.setEnableLoadMore(true);
                            binding.refreshLayout.setEnableAutoLoadMore(true);
                            binding.refreshLayout.setEnableOverScrollBounce(false);
                            binding.refreshLayout.setEnableOverScrollDrag(false);
                            setupRefresh();
                        }
                    }
                });


        // Handles a withdrawn message from contact event.getId(). For each stored user row of that
        // contact, the row's last message is compared with the content of the last remaining
        // record for that user.
        LiveEventBus.get("CANCELSUCCESS", WithdrawnMessageBean.class)
                .observe(this, new Observer<WithdrawnMessageBean>() {
                    @Override
                    public void onChanged(WithdrawnMessageBean event) {

                        List<MessageInfo> chatRecordInfos = chatRecordDao.queryByUser(String.valueOf(event.getId()));
                        List<MessageUserInfo> chatUserInfos = chatUserDao.queryByUidString(String.valueOf(event.getId()));

                        for (int i = 0; i < chatUserInfos.size(); i++) {
                            if (chatRecordInfos != null && chatRecordInfos.size() != 0) {
                                // Matching preview: only the unread count drops by one and never
                                // below zero, so 3 becomes 2 and 0 stays 0.
                                if (chatUserInfos.get(i).getLastMessage().equals(chatRecordInfos.get(chatRecordInfos.size() - 1).getContent())) {
                                    MessageUserInfo chatUserInfo = chatUserInfos.get(i);
                                    if (chatUserInfos.get(i).getUnreadCount() > 0) {
                                        chatUserInfo.setUnreadCount(chatUserInfos.get(i).getUnreadCount() - 1);
                                    }
                                    chatUserDao.updateUser(chatUserInfo);
                                } else {
                                    // Different preview: it becomes the last remaining record's
                                    // content and the unread count is reset to 0.
                                    MessageUserInfo chatUserInfo = chatUserInfos.get(i);
                                    chatUserInfo.setLastMessage(chatRecordInfos.get(chatRecordInfos.size() - 1).getContent());
                                    chatUserInfo.setUnreadCount(0);

                                    chatUserDao.updateUser(chatUserInfo);
                                }
                            } else {
                                // No records left: the preview is cleared and unread reset to 0.
                                MessageUserInfo chatUserInfo = chatUserInfos.get(i);
                                chatUserInfo.setLastMessage("");
                                chatUserInfo.setUnreadCount(0);

                                chatUserDao.updateUser(chatUserInfo);
                            }

                        }
                        // Posting updateUserDB triggers this fragment's own refresh observer, so
                        // the list shows the corrected previews.
                        LiveEventBus.get("updateUserDB").post(new PublicStrEvent("updateUserDB"));
                        LiveEventBus.get("mainnum").post(new PublicStrEvent("mainnum"));
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        binding.innerBinding.titleText.setText("消息");
    }

    @Override
    protected boolean shouldReloadOnResume() {
        return true;
    }

    @Override
    protected void initData() {
    }

    /**
     * First lazy load runs the same reset, auto refresh and listener setup as the event handlers.
     */
    @Override
    protected void loadLazyData() {
        // configure the refresh layout before attaching its listeners
        binding.refreshLayout.setHeaderHeight(60.0F);
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        setupRefresh();
    }

    @Override
    protected void onThrottledClick(View view) {
    }

    @Override
    public void onMessageListResult(PublicBean result) {
        // On code 200 the data is decrypted and parsed into a MessageCenterBean; a null list skips
        // the loop and the list is rebuilt from the current statusMap.
        if (result.getCode() == 200) {
            RSAPassBean rsaPassBean = new RSAPassBean();
            RsaCipher rsaCipher = new RsaCipher(rsaPassBean.getPub(), rsaPassBean.getPri());
            String rsaStart = result.getData();
            String rsaEnd = rsaCipher.decrypt(rsaStart);
            messageCenter = new Gson().fromJson(rsaEnd, MessageCenterBean.class);

            for (int i = 0; messageCenter.getList() != null && i < messageCenter.getList().size(); i++) {
                // Stored rows get the server head image and name only for ids marked in idMap; the
                // status is recorded for every returned id, local or not.
                if (idMap.get(messageCenter.getList().get(i).getId()) > 0) {
                    List<MessageUserInfo> chatUsers = chatUserDao.queryByUidString(String.valueOf(messageCenter.getList().get(i).getId()));
                    for (int j = 0; j < chatUsers.size(); j++) {
                        MessageUserInfo chatUserInfo = chatUsers.get(j);
                        chatUserInfo.setHeadImg(messageCenter.getList().get(i).getHeadImg());
                        chatUserInfo.setName(messageCenter.getList().get(i).getName());
                        chatUserDao.updateUser(chatUserInfo);
                    }
                }
                statusMap.put(messageCenter.getList().get(i).getId(), messageCenter.getList().get(i).getStatus());
            }

            // Rebuilt after all statuses are recorded, because showMessageList keeps only users
            // with a status entry.
            showMessageList();
        } else if (result.getCode() == 99) {
            // Code 99 clears the whole "why" store, removing both Token and personId, resets push
            // settings and opens LoginNewActivity, closing the other activities.
            SPUtils.getInstance("why").clear();
            PushResetter.resetPushSettings(context);
            ActivityUtils.startActivity(LoginNewActivity.class);
            ActivityUtils.finishOtherActivities(LoginNewActivity.class);
        } else {
            // Any other code only shows the server message, leaving the current list and statusMap
            // as they are.
            MessageToast.showMessageToast(context, result.getMessage());
        }
    }
}
