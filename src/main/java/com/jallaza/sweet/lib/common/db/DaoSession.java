/*
 * Builds the one DAO of the download records schema for a session. The DAO is reachable both
 * through the getter and, by entity class, through the base session. The session needs the config
 * map from DaoMaster, which must hold FileDownloadRecordDao's config.
 */
package com.jallaza.sweet.lib.common.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session over the download records database, in the form of greenDAO's generated session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileDownloadRecordDaoConfig;
    private final FileDownloadRecordDao fileDownloadRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that this session's identity scope is its own and not shared with the master
        // or other sessions.
        fileDownloadRecordDaoConfig = daoConfigMap.get(FileDownloadRecordDao.class).clone();
        fileDownloadRecordDaoConfig.initIdentityScope(type);
        fileDownloadRecordDao = new FileDownloadRecordDao(fileDownloadRecordDaoConfig, this);
        // Registering by entity class lets the base session's generic insert, update and load find
        // this DAO.
        registerDao(com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord.class, fileDownloadRecordDao);
    }

    public FileDownloadRecordDao getFileDownloadRecordDao() {
        return fileDownloadRecordDao;
    }
}
