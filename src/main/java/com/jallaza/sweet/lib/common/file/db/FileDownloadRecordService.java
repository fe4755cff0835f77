/*
 * Wraps the database access object for download records in a lazily created singleton, with
 * lookups, inserts, updates and deletes keyed by URL or file type. The access object comes from
 * the session registered as "session-commons-file", so that session must be provided before the
 * first getInstance call. Every later call shares the same instance and access object.
 */
package com.jallaza.sweet.lib.common.file.db;

import com.jallaza.sweet.lib.common.db.BaseService;
import com.jallaza.sweet.lib.common.db.DaoSession;
import com.jallaza.sweet.lib.common.db.FileDownloadRecordDao;
import com.jallaza.sweet.lib.common.db.SessionProvider;
import com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.util.AssertHelper;
import com.google.gson.Gson;

import java.util.List;

public class FileDownloadRecordService extends BaseService<FileDownloadRecordDao> {

    private static final String TAG = "FileDownloadRecordService";

    private static volatile FileDownloadRecordService sInstance;
    private FileDownloadRecordDao mDao;

    private FileDownloadRecordService() {
        super();
        DaoSession session = (DaoSession) SessionProvider.getInstance().provide("session-commons-file");
        AssertHelper.checkNotNull(session, "File-DaoMaster has not been created, please check");
        mDao = session.getFileDownloadRecordDao();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static FileDownloadRecordService getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloadRecordService.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloadRecordService();
                }
            }

        }
        return sInstance;
    }

    /**
     * greenDAO's unique() gives null when no record has this URL and fails if more than one does.
     */
    public FileDownloadRecord queryRecord(String url) {
        FileDownloadRecord record = mDao.queryBuilder().where(FileDownloadRecordDao.Properties.Url.eq(url)).unique();
        LogUtil.t(TAG).i("==> query File url :" + url + ", with result:" + new Gson().toJson(record));
        return record;
    }

    public List<FileDownloadRecord> queryAllRecords() {
        return mDao.queryBuilder().build().list();
    }

    public List<FileDownloadRecord> queryRecordByType(String fileType) {
        return mDao.queryBuilder().where(FileDownloadRecordDao.Properties.Type.eq(fileType)).build().list();
    }

    /**
     * insertOrReplace overwrites a row with the same key, so this also serves as an upsert; the
     * result is the row id.
     */
    public long insert(FileDownloadRecord record) {
        long res = mDao.insertOrReplace(record);
        LogUtil.t(TAG).i("==> insert record :" + new Gson().toJson(record) + ", with result:" + res);
        return res;
    }

    public void insertInTx(List<FileDownloadRecord> record) {
        mDao.insertOrReplaceInTx(record);
    }

    /**
     * Bulk delete by query; entity objects already cached for the removed rows stay in the
     * session's identity scope rather than being detached.
     */
    public void deleteByUrl(String url) {
        mDao.queryBuilder()
                .where(FileDownloadRecordDao.Properties.Url.eq(url))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByType(String type) {

        mDao.queryBuilder()
                .where(FileDownloadRecordDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes the row matching the record's key.
     */
    public void delete(FileDownloadRecord record) {
        mDao.delete(record);
        LogUtil.t(TAG).i("==> delete record :" + new Gson().toJson(record));
    }

    public void update(FileDownloadRecord record) {
        mDao.update(record);
    }

    public void updateInTx(List<FileDownloadRecord> records) {
        mDao.updateInTx(records);
    }

    @Override
    public FileDownloadRecordDao getDao() {
        return mDao;
    }
}
