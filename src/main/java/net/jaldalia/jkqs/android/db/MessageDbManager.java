/*
 * Gives one process-wide access point to the message table in the msg.db database, opened writable
 * through greenDAO's DevOpenHelper. The constructor opens the database, creates a session and
 * keeps that session's MessageInfoDao. Every query and write then uses that DAO, and getInstance
 * hands out a single lazily built instance.
 */
package net.jaldalia.jkqs.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageDbManager {
    private Context context;
    /**
     * The field is volatile, so the double-checked locking in getInstance never lets another
     * thread see a half-built manager.
     */
    private static volatile MessageDbManager instance;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster daoMaster;
    private MessageDaoSession daoSession;
    private MessageInfoDao messageInfoDao;

    public MessageDbManager(Context context) {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(context, "msg.db", null);
        daoMaster = new DaoMaster(openDatabase());
        daoSession = daoMaster.newSession();
        messageInfoDao = daoSession.getMessageInfoDao();
    }


    /**
     * Only the context from the first call is kept; later calls get the same instance whatever
     * context they pass.
     */
    public static MessageDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageDbManager.class){
                if (instance == null) {
                    instance = new MessageDbManager(context);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase openDatabase(){
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "msg.db", null);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Deletes only the first row matching both sender and content in descending id order; no match
     * is a no-op.
     */
    public boolean deleteLastMessage(String send_id, String content) {
        // Send_id and Content must both match exactly. For example, if rows with ids 4 and 9
        // match, only row 9 is deleted and true is returned.
        List<MessageInfo> list = messageInfoDao.queryBuilder()
                .where(MessageInfoDao.Properties.Send_id.eq(send_id),
                        MessageInfoDao.Properties.Content.eq(content)).orderDesc(MessageInfoDao.Properties.Id).list();
        if(list==null || list.size()==0) return false;
        messageInfoDao.delete(list.get(0));
        return true;
    }


    /**
     * A row whose id already exists is replaced rather than duplicated.
     */
    public void saveMessage(MessageInfo messageInfo){
        messageInfoDao.insertOrReplace(messageInfo);
    }

    /**
     * 查询2个人之间的聊天信息
     */

    public List queryChat(String receive_id, String send_id) {
        // detachAll empties the identity scope, so the rows below are loaded fresh instead of
        // coming back as cached entity objects.
        messageInfoDao.detachAll();

        QueryBuilder<MessageInfo> queryBuilder = messageInfoDao.queryBuilder();
        // Matches both directions of the conversation. With receive_id 5 and send_id 7, rows sent
        // 7 to 5 and rows sent 5 to 7 both qualify.
        WhereCondition condition = queryBuilder.or(
                queryBuilder.and(MessageInfoDao.Properties.Receive_id.eq(receive_id),
                        MessageInfoDao.Properties.Send_id.eq(send_id)),
                queryBuilder.and(MessageInfoDao.Properties.Receive_id.eq(send_id),
                        MessageInfoDao.Properties.Send_id.eq(receive_id)));
        return messageInfoDao.queryBuilder().where(condition)
                .orderAsc().build().list();
    }

    /**
     * Returns every message in which the user is either the sender or the receiver.
     */
    public List queryByUser(String user_id) {
        messageInfoDao.detachAll();
        return messageInfoDao.queryBuilder()
                .whereOr(MessageInfoDao.Properties.Receive_id.eq(user_id),
                        MessageInfoDao.Properties.Send_id.eq(user_id))
                .orderAsc().build().list();
    }
}
