/*
 * Gives one process-wide access point to the conversation-list table in the user.db database, a
 * different file from the msg.db message store. The constructor opens user.db writable through
 * DevOpenHelper, creates a session and keeps its MessageUserInfoDao for the queries and writes.
 * updateUser instead opens a fresh DaoMaster and session on each call.
 */
package net.jaldalia.jkqs.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class UserDbManager {
    private Context context;
    /**
     * The field is volatile, so the double-checked locking in getInstance never lets another
     * thread see a half-built manager.
     */
    private static volatile UserDbManager instance;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster daoMaster;
    private MessageDaoSession daoSession;
    private MessageUserInfoDao messageUserInfoDao;

    public UserDbManager(Context context) {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(context, "user.db", null);
        daoMaster = new DaoMaster(openDatabase());
        daoSession = daoMaster.newSession();
        messageUserInfoDao = daoSession.getMessageUserInfoDao();
    }

    /**
     * Only the context from the first call is kept; later calls get the same instance whatever
     * context they pass.
     */
    public static UserDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDbManager.class){
                if (instance == null) {
                    instance = new UserDbManager(context);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase openDatabase(){
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "user.db", null);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Deletes all rows with this uid in a single statement. Entity objects already loaded into the
     * session's identity scope are left cached.
     */
    public void deleteByUid(String uid) {
        messageUserInfoDao.queryBuilder()
                .where(MessageUserInfoDao.Properties.Uid.eq(uid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * A row whose id already exists is replaced rather than duplicated.
     */
    public void saveUser(MessageUserInfo messageUserInfo){
        messageUserInfoDao.insertOrReplace(messageUserInfo);
    }

    // Unread counts are cleared on the returned entities only, nothing is written back.
    public List<MessageUserInfo> queryByUidMarkedRead(int uid) {
        // Unlike the other queries, this one does not call detachAll first. The returned objects
        // may therefore be the session's cached entities, and the zeroed counts then show on any
        // other reference to them.
        List<MessageUserInfo> list = messageUserInfoDao.queryBuilder()
                .where(MessageUserInfoDao.Properties.Uid.eq(uid))
                .orderAsc().build().list();
        for (int i=0; i<list.size(); i++) {
            list.get(i).setUnreadCount(0);
        }
        return list;
    }

    /**
     * Returns every row whose Cur_id equals the argument. For example, curId "3" returns each row
     * saved with curId 3.
     */
    public List queryByCurId(String curId) {
        messageUserInfoDao.detachAll();
        return messageUserInfoDao.queryBuilder()
                .where(MessageUserInfoDao.Properties.Cur_id.eq(curId))
                .orderAsc().build().list();
    }

    /**
     * Both conditions in where must hold, so a row needs the given curId and the given uid.
     */
    public List queryByCurIdAndUid(String curId, String uid) {
        messageUserInfoDao.detachAll();
        return messageUserInfoDao.queryBuilder()
                .where(MessageUserInfoDao.Properties.Cur_id.eq(curId),
                        MessageUserInfoDao.Properties.Uid.eq(uid))
                .orderAsc().build().list();
    }

    /**
     * Same filter as queryByUidMarkedRead but takes the uid as a string and leaves unread counts
     * as stored.
     */
    public List queryByUidString(String uid) {
        messageUserInfoDao.detachAll();
        return messageUserInfoDao.queryBuilder()
                .where(MessageUserInfoDao.Properties.Uid.eq(uid))
                .orderAsc().build().list();
    }

    /**
     * Writes through a brand-new DaoMaster and session rather than the held DAO, so the held
     * session's cached entities are not used. update finds the row by the entity's id.
     */
    public void updateUser(MessageUserInfo messageUserInfo) {
        DaoMaster daoMaster = new DaoMaster(openDatabase());
        daoMaster.newSession().getMessageUserInfoDao().update(messageUserInfo);
    }
}
