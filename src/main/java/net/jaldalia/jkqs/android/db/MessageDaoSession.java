/*
 * Holds one greenDAO session over a database and builds two DAOs from configs passed in by the
 * caller: one for message rows and one for conversation-list rows. The constructor registers each
 * DAO under its entity class, so the base session can route generic calls to it. The two getters
 * then hand out those same DAO objects.
 */
package net.jaldalia.jkqs.android.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageDaoSession extends AbstractDaoSession {

    private final DaoConfig messageInfoConfig;
    private final DaoConfig messageUserInfoConfig;

    private final MessageInfoDao messageInfoDao;
    private final MessageUserInfoDao messageUserInfoDao;



    public MessageDaoSession(Database db, IdentityScopeType type,
                          Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                  daoConfigMap) {
        super(db);
        // A map with no entry for either DAO class makes get return null, and the clone call then
        // throws. The identity scope is set on the cloned config with the type passed in.
        messageInfoConfig = daoConfigMap.get(MessageInfoDao.class).clone();
        messageInfoConfig.initIdentityScope(type);
        messageUserInfoConfig = daoConfigMap.get(MessageUserInfoDao.class).clone();
        messageUserInfoConfig.initIdentityScope(type);

        messageInfoDao = new MessageInfoDao(messageInfoConfig, this);
        messageUserInfoDao = new MessageUserInfoDao(messageUserInfoConfig, this);

        registerDao(MessageInfo.class, messageInfoDao);
        registerDao(MessageUserInfo.class, messageUserInfoDao);
    }


    public MessageInfoDao getMessageInfoDao() {
        return messageInfoDao;
    }

    public MessageUserInfoDao getMessageUserInfoDao() {
        return messageUserInfoDao;
    }
}
