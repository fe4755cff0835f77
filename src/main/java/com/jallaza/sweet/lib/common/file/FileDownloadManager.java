/*
 * Tracks running file downloads keyed by source URL and fronts the database of download records.
 * executeTask either starts a DownloadTask or, when a task for the same URL is already in
 * mCurrentTaskMap, brings that task to the foreground and answers the new emitter with a single
 * CANCEL status. The manager registers itself as each task's finish listener, so onTaskFinish
 * drops the map entry when a task ends. The record methods delegate to FileDownloadRecordService.
 * The constructor opens the download-record database and stores its session in SessionProvider
 * under SESSION_NAME_COMMONS_FILE, but only when it runs in the main process.
 */
package com.jallaza.sweet.lib.common.file;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.sweet.lib.common.db.DaoMaster;
import com.jallaza.sweet.lib.common.db.SessionProvider;
import com.jallaza.sweet.lib.common.file.base.ITask;
import com.jallaza.sweet.lib.common.file.db.FileDownloadRecordService;
import com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord;
import com.jallaza.sweet.lib.common.file.impl.DownloadTask;
import com.jallaza.sweet.lib.common.http.base.request.IFileDownloadRequest;
import com.jallaza.sweet.lib.common.http.base.response.IFileDownloadStatus;
import com.jallaza.sweet.lib.common.http.base.response.IFileResponse;
import com.jallaza.sweet.lib.common.util.AssertHelper;
import com.jallaza.sweet.lib.common.util.ComponentProvider;

import io.reactivex.ObservableEmitter;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloadManager implements ITask.ITaskFinishListener {
    private static final String TAG = "FileDownloadManager";
    /**
     * File name of the database that initDaoMasterImpl opens or creates.
     */
    private static final String DB_NAME_COMMONS_FILE = "sweet-commons-file.db";/** 文件下载库 */
    /**
     * Key under which initDaoMasterImpl stores the new session in SessionProvider.
     */
    public static final String SESSION_NAME_COMMONS_FILE = "session-commons-file";

    /**
     * Running tasks keyed by request URL; an entry is added just before a task starts and removed
     * by onTaskFinish or forceCancelTask.
     */
    private ConcurrentHashMap<String, ITask> mCurrentTaskMap;
    private Context mContext;

    /**
     * Holder idiom: sInstance is built on the first getInstance call, and JVM class initialization
     * makes that construction happen once.
     */
    private static class InstanceHolder {
        private static FileDownloadManager sInstance = new FileDownloadManager();
    }

    public static FileDownloadManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * ComponentProvider must already supply a Context, since both the field and the database setup
     * use it.
     */
    private FileDownloadManager() {
        mCurrentTaskMap = new ConcurrentHashMap<>();
        mContext = ComponentProvider.getInstance().provideContext();
        initDaoMaster();
    }

    private void initDaoMaster() {
        // Outside the main process no database session is registered.
        if (AssertHelper.isUnderMainProcess(mContext)) {
            initDaoMasterImpl();
        }
    }

    private void initDaoMasterImpl() {
        // DevOpenHelper opens or creates the named database; null is passed as the cursor factory.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME_COMMONS_FILE, null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        SessionProvider.getInstance().set(SESSION_NAME_COMMONS_FILE, daoMaster.newSession());
    }

    /**
     * 删除数据库记录及本地文件
     *
     * @param record
     */
    public void deleteFileRecord(FileDownloadRecord record) {
        if (record != null) {
            String dstFilePath = record.getData();
            // The chunk directory is derived from the destination path, e.g. /x/total/a.apk maps
            // to x/chunk/total/a/ (see FileUtil.getChunkDirectry).
            String chunkDirPath = FileUtil.getChunkDirectry(dstFilePath);

            //1、删除本地文件
            FileUtil.deleteIfExist(dstFilePath);
            FileUtil.deleteIfExist(chunkDirPath);
            //2、从db删除数据记录
            FileDownloadRecordService.getInstance().delete(record);
        }
    }

    /**
     * 删除数据库记录
     * @param url
     */
    public void deleteFileRecord(String url) {
        // Only the database row goes; any downloaded file or chunk directory stays on disk.
        if (!TextUtils.isEmpty(url)) {
            //1、从db删除数据记录
            FileDownloadRecordService.getInstance().deleteByUrl(url);
        }
    }

    /**
     * 强制取消任务，从队列中清除
     * @param url
     */
    public void forceCancelTask(String url) {
        ITask iTask = findTaskByUrl(url);
        if (iTask != null) {
            iTask.forceCancel();
        }
        // The map entry is removed even when no task was found, so the URL is free for a later
        // executeTask.
        mCurrentTaskMap.remove(url);
    }

    /**
     * 插入数据库记录
     *
     * @param record
     */
    public void insertFileRecord(FileDownloadRecord record) {
        if (record != null) {
            FileDownloadRecordService.getInstance().insert(record);
        }
    }

    /**
     * 查询下载记录
     *
     * @param url
     * @return
     */
    public FileDownloadRecord queryFileRecord(String url) {
        return FileDownloadRecordService.getInstance().queryRecord(url);
    }

    /**
     * 查询所有下载记录
     *
     * @return
     */
    public List<FileDownloadRecord> queryAllFileRecord() {
        return FileDownloadRecordService.getInstance().queryAllRecords();
    }

    /**
     * 更新记录
     *
     * @param record
     */
    public void updateFileRecord(FileDownloadRecord record) {
        if (record != null) {
            // Stamps the current time before saving, so callers need not set it.
            record.setUpdatedTime(new Date());
            FileDownloadRecordService.getInstance().update(record);
        }
    }

    private ITask findTaskByUrl(String url) {
        // ConcurrentHashMap holds no null values, so a null from get means the entry was removed
        // between containsKey and get; the remove then just repeats that.
        if (mCurrentTaskMap.containsKey(url)) {
            ITask iTask = mCurrentTaskMap.get(url);
            if (iTask != null) {
                return iTask;
            } else {
                mCurrentTaskMap.remove(url);
                return null;
            }
        } else {
            return null;
        }
    }

    private void notifyDuplicateTask(String url, ObservableEmitter<IFileDownloadStatus> emitter) {
        if (emitter != null) {
            // The caller's emitter receives one CANCEL status carrying only the URL (null path,
            // progress 0) and is then completed, so this caller gets no progress from the running
            // task.
            emitter.onNext(new IFileDownloadStatus() {
                @Override
                public String getSourceUrl() {
                    return url;
                }

                @Override
                public IFileResponse.Status getCurrentStatus() {
                    return IFileResponse.Status.CANCEL;
                }

                @Override
                public String getDestFilePath() {
                    return null;
                }

                @Override
                public int getProgress() {
                    return 0;
                }
            });
            emitter.onComplete();
        }
    }

    /**
     * 下载任务
     *
     * @param request
     * @param emitter
     */
    public void executeTask(IFileDownloadRequest request, ObservableEmitter<IFileDownloadStatus> emitter) {
        AssertHelper.checkNotNull(request);
        ITask iTask = findTaskByUrl(request.getUrl());
        if (iTask != null) {
            //说明有相同的任务在执行
            if (iTask.isUnderBackground()) {
                iTask.switch2Front();
            }
            notifyDuplicateTask(request.getUrl(), emitter);
        } else {
            DownloadTask task = DownloadTask.Builder.newBuilder()
                    .setRequest(request)
                    .setEmitter(emitter)
                    .build();
            // Registering this manager lets onTaskFinish clear the map entry; the entry is put
            // before execute so a duplicate request during execution, or a finish reported right
            // away, finds it.
            task.addListener(this);
            mCurrentTaskMap.put(request.getUrl(), task);
            task.execute();
        }
    }

    @Override
    public void onTaskFinish(ITask iTask) {
        if (iTask != null) {
            mCurrentTaskMap.remove(iTask.getUrl());
        }
    }
}
