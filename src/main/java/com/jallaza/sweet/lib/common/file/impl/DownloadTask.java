/*
 * Runs one file download for an IFileDownloadRequest and reports status and progress to listeners,
 * an optional RxJava emitter, a progress dialog or a status-bar notification. execute posts run to
 * the main thread. executeFileDownload then checks the network, sends a HEAD request for length
 * and media type, reconciles the stored FileDownloadRecord and calls executeFileDownloadInternal
 * from a start offset. With chunking on, the remaining bytes are split into ranged
 * ChunkDownloadTasks, and finished chunks pass through the handler thread to ChunkSaveTasks and
 * are merged in index order; otherwise one ranged stream is copied directly. Copy loops poll the
 * shared mCurrentStatus, so pause and cancel work by changing it or shutting pools down, and the
 * record's stored offset lets a later run resume.
 */
package com.jallaza.sweet.lib.common.file.impl;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallaza.lib_commons.R;
import com.jallaza.sweet.lib.common.dev.AppManager;
import com.jallaza.sweet.lib.common.dialog.RxDialogUtil;
import com.jallaza.sweet.lib.common.dialog.fragment.RxCustomDialogFragment;
import com.jallaza.sweet.lib.common.dialog.fragment.RxDialogFragment;
import com.jallaza.sweet.lib.common.dialog.fragment.RxLoadingFragment;
import com.jallaza.sweet.lib.common.dialog.fragment.RxProgressDialogFragment;
import com.jallaza.sweet.lib.common.file.FileDownloadManager;
import com.jallaza.sweet.lib.common.file.FileUtil;
import com.jallaza.sweet.lib.common.file.base.ChunkDownloadRequest;
import com.jallaza.sweet.lib.common.file.base.ITask;
import com.jallaza.sweet.lib.common.file.entity.ChunkDownloadResult;
import com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord;
import com.jallaza.sweet.lib.common.http.base.IProgressOptions;
import com.jallaza.sweet.lib.common.http.base.listener.OnProgressListener;
import com.jallaza.sweet.lib.common.http.base.listener.OnStatusListener;
import com.jallaza.sweet.lib.common.http.base.request.IFileDownloadRequest;
import com.jallaza.sweet.lib.common.http.base.response.IFileDownloadStatus;
import com.jallaza.sweet.lib.common.http.base.response.IFileResponse;
import com.jallaza.sweet.lib.common.http.impl.OkHttpUtil;
import com.jallaza.sweet.lib.common.log.LogUtil;
import com.jallaza.sweet.lib.common.net.NetworkState;
import com.jallaza.sweet.lib.common.net.NetworkUtil;
import com.jallaza.sweet.lib.common.net.RxNetUtil;
import com.jallaza.sweet.lib.common.notify.NotificationWrapper;
import com.jallaza.sweet.lib.common.notify.NotifyHandler;
import com.jallaza.sweet.lib.common.receiver.DownloadStatusReceiver;
import com.jallaza.sweet.lib.common.util.ComponentProvider;
import com.jallaza.sweet.lib.common.util.NumberUtil;
import com.jallaza.swevent.common.util.RxUtil;
import com.jallaza.sweet.lib.common.util.ToastUtil;
import com.jallaza.sweet.lib.common.util.impl.ToastObservable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * describe： 文件下载的任务的核心实现
 */
public class DownloadTask implements Runnable, ChunkDownloadTask.OnTaskFinishListener<ChunkDownloadResult>, ITask,
        ChunkSaveTask.ChunkTaskExecute, RxProgressDialogFragment.OnProgressChangeListener {
    /**
     * Also names the HandlerThread that serializes chunk hand-off and database record updates.
     */
    public static final String TAG = "DownloadTask";
    /**
     * Key looked up in the request's entries by ensureAppVersion; its value, when present, is
     * appended to every notification title.
     */
    public static final String KEY_NAME_APP_VERSION = "app_version";
    /**
     * Placeholder value emitted through the RxJava chains when a stage has nothing else to pass
     * on; tryResume compares results against it by identity.
     */
    public static final Object TRIGGER = new Object();
    /**
     * Codes handled by mWriteHandler: code 0 carries a finished ChunkDownloadResult in msg.obj,
     * and code 2 runs notifyFileDownloadFinish on the handler thread.
     */
    public static final int MESSAGE_CODE_CHUNK_DOWNLOAD_FINISH = 0;
    public static final int MESSAGE_CODE_CHUNK_READ_FINISH = 1;
    public static final int MESSAGE_CODE_FINISH = 2;
    /**
     * Control states: STATUS_PAUSE means the dialog button currently offers pause, STATUS_RESUME
     * that it offers resume. Both values are also put into the download_status extra of
     * notification intents and read back in onDownloadEvent.
     */
    public static final int STATUS_PAUSE = 0;
    public static final int STATUS_RESUME = 1;
    @Deprecated
    private Call mCurrentHttpCall;
    private String newAppVersion;
    /**
     * Assigned only by Builder.build after the constructor has run, so the constructor must not
     * read it and later code assumes it is non-null.
     */
    private IFileDownloadRequest mRequest;
    private Context mContext = ComponentProvider.getInstance().provideContext();
    /**
     * Started in the constructor; its looper backs mWriteHandler, so chunk hand-off messages and
     * record updates run one at a time in the order they were posted.
     */
    private HandlerThread mHandlerThread = new HandlerThread(TAG);  //串行处理下载
    private OkHttpClient mOkHttpClient;
    @Deprecated
    private long mCurrentLength;
    /**
     * Filled from the HEAD response's Content-Length, which HttpURLConnection reports as -1 when
     * the header is absent; every percentage and the completion check divide by or compare against
     * it.
     */
    private long mTotalLength;  //文件总长度
    /**
     * Last status given to notifyDownloadStatusChange, or set directly by pause; the copy loops
     * poll it through verifyCurrentStatusDownload and stop as soon as it is not DOWNLOADING.
     */
    private IFileResponse.Status mCurrentStatus;
    private String mDestFilePath;
    /**
     * Network state seen most recently; addNetworkListen compares a new state against it to tell
     * whether a working connection came back from Offline and deserves the recovery toast.
     */
    private NetworkState mCurrentNetState;
    /**
     * Both listener lists are fetched lazily from the request, at most once each, guarded by
     * isProgressEnsured and isStatusEnsured.
     */
    private List<OnProgressListener> mProgressListenerList;
    private List<OnStatusListener> mStatusListenerList;
    /**
     * Main-thread handler used to post listener callbacks, dialog updates and delayed UI work.
     */
    private Handler mHandler;
    /**
     * Values sent through notification intents; TASK_STATUS_FINISH (2) marks a tap on the install
     * notification and makes onDownloadEvent report the final FINISH.
     */
    private static final int TASK_STATUS_PAUSE = 1;
    private static final int TASK_STATUS_DOWNLOADING = 0;
    private static final int TASK_STATUS_FINISH = 2;
    /**
     * Pool that runs ChunkSaveTasks; interruptTask shuts it down and ensureFileWriteExecutor
     * builds a new one when more work is submitted.
     */
    private ExecutorService mFileWriteExecutor;
    /**
     * Database row for this URL. Its status is 0 when created, 1 while in progress and 2 when
     * finished, and its offset counts bytes written so a later run can resume from there.
     */
    private FileDownloadRecord mFileDownloadRecord;
    private String mMediaType;
    private Disposable mNetDisposable;
    /**
     * Pool running ChunkDownloadTasks; the first submit of a chunked run sizes it from
     * mChunkCount.
     */
    private ExecutorService mThreadPoolExecutor;
    private ProgressProviderHost mProviderHost;
    /**
     * Optional emitter set by the Builder; it gets a status snapshot on each status change and
     * progress post, and onComplete only when notifyDownloadStatusChange is asked to complete.
     */
    private ObservableEmitter<IFileDownloadStatus> emitter;
    private Handler mWriteHandler;
    /**
     * Finished chunk results keyed by chunk index, waiting to be merged into the destination file;
     * clearChunkRecordsIfNeed empties it.
     */
    private ConcurrentHashMap<Integer, ChunkDownloadResult> mChunkResultMap = new ConcurrentHashMap<>();
    private int currentReadIndex = 0; //当前的读取写位置
    /**
     * Number of chunks the remaining bytes were split into; it is also the pool capacity and the
     * upper bound for readIndex.
     */
    private int mChunkCount = 0;
    private boolean isReadChunkNow = false;
    /**
     * When false, a half-finished record is discarded so the download restarts from 0, and
     * executeFileDownloadInternal uses the single-stream path even if chunking is enabled.
     */
    private boolean supportBreakdown = true;
    /**
     * Connection of the latest HEAD or ranged GET; cancelRequest disconnects it to stop the
     * single-stream copy.
     */
    private HttpURLConnection mURLConnection;
    /**
     * The first FIRST_CHUNK_COUNT chunks are FIRST_CHUNK_SIZE (102,400 bytes) each, and every
     * later chunk is CHUNK_SIZE (204,800 bytes), except that the last one is cut to what remains
     * of the file.
     */
    private static final int FIRST_CHUNK_COUNT = 5;
    private static final long FIRST_CHUNK_SIZE = 100 * 1024;
    private static final long CHUNK_SIZE = 200 * 1024;


    /**
     * Handler of the dialog's pause/resume button. It reads the state stored under the
     * BUTTON_NEGATIVE key (0 when unset, which means pause) and turns it into a pause or resume
     * click event. That event reaches the OnDialogClickListener registered in
     * showProgressBarIfNeed.
     */
    private DialogInterface.OnClickListener downloadControlListener = (dialog, which) -> {
        if (isProgressVisible()) {
            int btnStatus = this.mRxProgressDialogFragment.getBtnStatus(DialogInterface.BUTTON_NEGATIVE, 0);
            switch (btnStatus) {
                case STATUS_PAUSE: {
                    this.mRxProgressDialogFragment.notifyClickEvent(RxDialogUtil.ClickEvent.Action.pause);
                    break;
                }
                case STATUS_RESUME: {
                    this.mRxProgressDialogFragment.notifyClickEvent(RxDialogUtil.ClickEvent.Action.resume);
                    break;
                }
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    };
    /**
     * True while the dialog is in front; isUnderBackground returns its negation and chooses
     * between dialog output and notification output.
     */
    private boolean isDownloadFront = false;
    /**
     * Each listener is told once a FINISH or CANCEL status passes through the emitter branch of
     * notifyDownloadStatusChange.
     */
    private List<ITask.ITaskFinishListener> mTaskFinishListeners = new ArrayList<>();
    private RxDialogFragment mMobilePromotFragment;
    private NotificationWrapper mDownloadNotification;
    private NotificationWrapper mPauseNotification;
    private NotificationWrapper mInstallNotification;
    private RxProgressDialogFragment mRxProgressDialogFragment;
    private RxLoadingFragment mLoadingFragment;
    /**
     * Index of the next chunk that pickNextDownloadResult will merge; chunks are written strictly
     * in ascending order from here, and interruptTask resets it to 0.
     */
    private int readIndex = 0;
    /**
     * Indices being merged at this moment; pickNextDownloadResult adds the index before saving and
     * removes it after, so one index is not saved twice at once.
     */
    private HashSet<Integer> mChunkSet = new HashSet<>();
    /**
     * Set by interruptTask and cleared at the start of executeFileDownloadInternal; while it is
     * set, finished chunks are ignored and saveChunk2Dest refuses to write.
     */
    private boolean isShutDown = false;


    /**
     * Registers for bus events, reads the network state and starts the handler thread before the
     * Builder has set mRequest or the emitter. The write handler turns each finished chunk into a
     * ChunkSaveTask on the file-write pool, with this task as the callback that later receives
     * onExecuted.
     */
    private DownloadTask() {
        LogUtil.setDebuggable(isAppDebuggable());
        mProviderHost = ProgressProviderHost.getInstance();
        registerEvent();
        mCurrentNetState = NetworkUtil.getNetworkState(mContext);    //保存当前的网络状态
        mHandler = new Handler(Looper.getMainLooper());
        mHandlerThread.start();
        mWriteHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CODE_CHUNK_DOWNLOAD_FINISH: {
                        Object object = msg.obj;
                        // Only a ChunkDownloadResult payload is accepted; any other object in
                        // msg.obj is skipped.
                        if (object instanceof ChunkDownloadResult) {
                            ChunkDownloadResult result = (ChunkDownloadResult) object;
                            LogUtil.t(TAG).w("handleMessage result.index:" + result.getIndex());
                            ChunkSaveTask task = new ChunkSaveTask(result);
                            task.setChunkTaskExecute(DownloadTask.this);
                            ensureFileWriteExecutor().submit(task);
                        }
                        break;
                    }
                    case MESSAGE_CODE_FINISH: {
                        DownloadTask.this.notifyFileDownloadFinish();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The local named release becomes true when FLAG_DEBUGGABLE is set, and that turns LogUtil
     * output on; any exception leaves it false.
     */
    private boolean isAppDebuggable() {
        boolean release = false;
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            release = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return release;
    }

    /**
     * Caches the first non-empty value stored under KEY_NAME_APP_VERSION; when there is none it
     * returns null or empty, and notification titles then show only the application name.
     */
    private String ensureAppVersion() {
        if (TextUtils.isEmpty(newAppVersion)) {
            Object entry = mRequest.getEntry(KEY_NAME_APP_VERSION);
            if (entry != null) {
                newAppVersion = entry.toString();
            }
        }
        return newAppVersion;
    }

    /**
     * Called back by a ChunkSaveTask. Abandoned results are dropped; any other result is stored by
     * index, the in-order merge is attempted, and progress is reported from the chunk's end
     * offset.
     */
    @Override
    public void onExecuted(ChunkDownloadResult result) {
        if (!result.isAbandoned()) {
            mChunkResultMap.put(result.getIndex(), result);
            pickNextDownloadResult();
            notifyProgressChangeRealTime(mTotalLength, result);
        }
    }

    /**
     * Merges chunks in index order. Example with 8 chunks: result 2 arrives first and is only
     * stored, since index 0 is missing. Result 0 then saves, readIndex becomes 1 and recursion
     * stops there. When 1 arrives, 1 and 2 are saved one after another and readIndex stops at 3. A
     * failed save leaves readIndex in place.
     */
    private synchronized void pickNextDownloadResult() {
        LogUtil.t(TAG).w("pick next download ret readIndex:" + readIndex);
        if (!mChunkSet.contains(readIndex) && mChunkResultMap.containsKey(readIndex)) {
            mChunkSet.add(readIndex);
            boolean saveResult = this.saveChunk2Dest(mChunkResultMap.get(readIndex));
            mChunkSet.remove(readIndex);
            // After the last chunk (index mChunkCount - 1) is saved, readIndex moves one past the
            // end and the recursive call finds nothing.
            if (saveResult && readIndex <= mChunkCount - 1) {
                readIndex++;
                pickNextDownloadResult();
            }
        } else {
            LogUtil.t(TAG).w("drop this index:" + readIndex);
        }
    }

    /**
     * 注册下载状态事件
     */
    private void registerEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * 文件下载完成
     */
    private void notifyFileDownloadFinish() {
        // Stores the record as finished (status 2) before FINISH is announced, so a later run
        // treats the file as done. It then removes the chunk directory, stops chunk work through
        // interruptTask, closes the dialog and drops the progress notification.
        LogUtil.t(TAG).w("notify download task finish!!");
        mFileDownloadRecord.setStatus(2);   //设置当前的文件下载记录是完成状态
        FileDownloadManager.getInstance().updateFileRecord(mFileDownloadRecord);
        notifyDownloadStatusChange(IFileResponse.Status.FINISH, false);
        if (isChunkEnable()) {
            removeChunkDir();
        }
        interruptTask();
        closeProgressBarIfNeed();
        cancelDownloadNotification();
    }

    /**
     * Stops every chunk download still registered. Each one is marked abandoned and loses its
     * finish listener, so a late result is neither reported nor merged. Both pools are shut down
     * immediately, and the merge bookkeeping is reset so the next chunked run starts from index 0.
     */
    private void interruptTask() {
        LogUtil.t(TAG).w("interrupt task");
        isShutDown = true;
        if (!chunkTaskMap.isEmpty()) {
            Iterator<Map.Entry<Integer, ChunkDownloadTask>> entryIterator = chunkTaskMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                ChunkDownloadTask task = entryIterator.next().getValue();
                task.setAbandoned(true);
                task.setOnFinishListener(null);
                entryIterator.remove();
            }
        }
        // shutdownNow interrupts running saves and downloads; ensureFileWriteExecutor and
        // ensureAvaliableExecutor create new pools the next time work is submitted.
        if (mFileWriteExecutor != null && !mFileWriteExecutor.isShutdown()) {
            ensureFileWriteExecutor().shutdownNow();
        }
        if (mThreadPoolExecutor != null && !mThreadPoolExecutor.isShutdown()) {
            ensureAvaliableExecutor().shutdownNow();
        }
        this.mChunkSet.clear();
        this.readIndex = 0;
    }

    /**
     * 下载取消
     */
    private void notifyFileDownloadCancel() {
        // Reported first so any copy loop polling the status stops. Then the dialog and
        // notification are closed, chunk work and chunk files are removed, and the record and the
        // partial destination file are deleted.
        notifyDownloadStatusChange(IFileResponse.Status.CANCEL, false);
        closeProgressBarIfNeed();
        cancelDownloadNotification();
        if (isChunkEnable()) {
            interruptTask();
            clearChunkRecordsIfNeed();
        }
        FileDownloadManager.getInstance().deleteFileRecord(mFileDownloadRecord);
        FileUtil.deleteIfExist(mDestFilePath);
        removeNetworkListen();
        ToastUtil.showToast("下载失败，请重试");
    }

    private void closeProgressBarIfNeed() {
        // Only cancelable downloads close the dialog here. The close runs through mainTransform,
        // and clearing the field makes the next showProgressBarIfNeed build a fresh dialog.
        if (isDownloadCancelable()) {
            Observable.empty()
                    .doOnComplete(() -> {
                        LogUtil.t(TAG).w("try close progress dialog");
                        if (mRxProgressDialogFragment != null && mRxProgressDialogFragment.isDialogShow()) {
                            LogUtil.t(TAG).w("exec close progress dialog");
                            mRxProgressDialogFragment.closeDialog();
                            mRxProgressDialogFragment = null;
                        }
                    })
                    .compose(RxUtil.mainTransform())
                    .subscribe();
        }
    }

    /**
     * 删除切片目录
     */
    private void removeChunkDir() {
        LogUtil.t(TAG).w("removeChunkDir mDestFilePath :" + mDestFilePath);
        // The directory is derived by FileUtil from the destination path and holds the per-chunk
        // files written by the chunk downloads.
        FileUtil.deleteIfExist(FileUtil.getChunkDirectry(mDestFilePath));
    }

    /**
     * 保存切片文件到目标文件地址
     */
    private synchronized boolean saveChunk2Dest(ChunkDownloadResult result) {
        // Once the task is shut down nothing more is written, and returning false stops
        // pickNextDownloadResult from advancing.
        if (isShutDown) {
            return false;
        }
        if (result != null) {
            // The first merged chunk of a run moves the status to DOWNLOADING, which the copy loop
            // below requires.
            if (mCurrentStatus != IFileResponse.Status.DOWNLOADING) {
                notifyDownloadStatusChange(IFileResponse.Status.DOWNLOADING, false);
            }
            File destFile = new File(mDestFilePath);
            File chunkFile = new File(result.getChunkFilePath());
            LogUtil.t(TAG).w("try save chunk with index:" + result.getIndex() + " , ChunkFilePath : " + result.getChunkFilePath());
            BufferedRandomAccessFile chkRandomAccessFile = null;
            FileInputStream stream = null;
            try {
                chkRandomAccessFile = new BufferedRandomAccessFile(destFile, "rw");
                // Each chunk carries its absolute start offset, so seeking there puts the bytes at
                // the right place whatever order the chunks were downloaded in.
                chkRandomAccessFile.seek(result.getRange());
                stream = new FileInputStream(chunkFile);
                byte[] buffer = new byte[1024 * 100];
                int readed;
                // Copies 100 KB at a time. After each block writeCount grows and the new offset is
                // queued for the database, so an interrupted merge can resume from the last block
                // written.
                while ((readed = stream.read(buffer)) != -1) {
                    // A pause or cancel between blocks stops the copy, stores the record as it is
                    // and returns false, which keeps readIndex on this chunk.
                    if (!verifyCurrentStatusDownload()) {
                        this.updateRecordInDB();
                        return false;
                    } else {
                        chkRandomAccessFile.write(buffer, 0, readed);
                        writeCount += readed;
                        this.updateRecordInDB(writeCount);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                LogUtil.t(TAG).w("finally closeStreamSafely ");
                FileUtil.closeStreamSafely(chkRandomAccessFile);
                FileUtil.closeStreamSafely(null);

                LogUtil.t(TAG).w(" deleteIfExist ChunkDownloadTask 44444: " + result.getChunkFilePath());
                //删除切片文件
                FileUtil.deleteIfExist(result.getChunkFilePath());
                FileUtil.closeStreamSafely(stream);
            }
        }
        //计算合成数据量是否达到了总数，如果是，结束文件下载
        LogUtil.t(TAG).w("save chunk to dest writeCount : " + writeCount + " , mTotalLength : " + mTotalLength);
        // Completion is judged by byte count. writeCount begins at the resume offset, so a
        // 1,000,000-byte file resumed at 300,000 finishes once the merges add 700,000 bytes.
        if (writeCount >= mTotalLength) {
            notifyFileDownloadFinish();
            cancelDownloadNotification();
            showFinishNotification();
        }
        return true;
    }

    private void peekNextChunk() {
        if (!isReadChunkNow) {
            handleChunkReadImpl();
        }
    }

    private boolean verifyCurrentStatusDownload() {
        return mCurrentStatus == IFileResponse.Status.DOWNLOADING;
    }

    /**
     * 文件读取写入磁盘
     */
    private void handleChunkReadImpl() {
        // Copies the chunk at currentReadIndex with Okio in 5 KB blocks and takes progress from
        // the destination file's length. isReadChunkNow keeps peekNextChunk from starting a second
        // copy while this one runs, and the chunk's map entry and file are removed afterwards.
        if (mChunkResultMap.containsKey(currentReadIndex)) {
            ChunkDownloadResult chunkDownloadResult = mChunkResultMap.get(currentReadIndex);
            if (chunkDownloadResult != null) {
                isReadChunkNow = true;
                if (this.mFileDownloadRecord.getStatus() != 1) {
                    this.mFileDownloadRecord.setStatus(1);
                }
                if (mCurrentStatus != IFileResponse.Status.DOWNLOADING) {
                    notifyDownloadStatusChange(IFileResponse.Status.DOWNLOADING, false);
                }
                File destFile = new File(mDestFilePath);
                File chunkFile = new File(chunkDownloadResult.getChunkFilePath());
                BufferedRandomAccessFile chkRandomAccessFile = null;
                BufferedSource bufferedSource = null;
                try {
                    chkRandomAccessFile = new BufferedRandomAccessFile(destFile, "rw");
                    chkRandomAccessFile.seek(chunkDownloadResult.getRange());
                    bufferedSource = Okio.buffer(Okio.source(chunkFile));
                    byte[] buffer = new byte[1024 * 5];
                    int readed;
                    while ((readed = bufferedSource.read(buffer)) != -1) {
                        // On pause or cancel the partial chunk is discarded and the record stays
                        // in progress (status 1), so a resume downloads that range again.
                        if (!verifyCurrentStatusDownload()) {
                            isReadChunkNow = false;
                            removeChunkFile(currentReadIndex);
                            this.mFileDownloadRecord.setStatus(1);
                            FileDownloadManager.getInstance().updateFileRecord(this.mFileDownloadRecord);
                            return;
                        } else {
                            chkRandomAccessFile.write(buffer, 0, readed);
                            mCurrentLength = destFile.length();
                            notifyProgressChange(mTotalLength, mCurrentLength);
                            this.updateRecordInDB(mCurrentLength);
                        }

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    FileUtil.closeStreamSafely(chkRandomAccessFile);
                    FileUtil.closeStreamSafely(bufferedSource);
                }
                isReadChunkNow = false;
                //移除chunk对应的文件
                removeChunkFile(currentReadIndex);
            }
            Message.obtain(mWriteHandler, MESSAGE_CODE_CHUNK_READ_FINISH).sendToTarget();
        }
    }

    private void ensureFileStatusStart() {
        // A newly created record (status 0) moves to in progress (1) and is stored; records
        // already at 1 or 2 are left alone.
        if (mFileDownloadRecord.getStatus() == 0) {
            mFileDownloadRecord.setStatus(1);
            FileDownloadManager.getInstance().updateFileRecord(mFileDownloadRecord);
        }
    }

    private boolean isProgressEnsured = false;

    private void ensureProgressListenerOnce() {
        // Asks the request for its listeners only on the first call; a null answer stays null for
        // the rest of the task.
        if (!isProgressEnsured) {
            if (mProgressListenerList == null) {
                mProgressListenerList = mRequest.getProgressListeners();
            }
            isProgressEnsured = true;
        }
    }

    private boolean isStatusEnsured = false;

    private void ensureStatusListenerOnce() {
        if (!isStatusEnsured) {
            if (mStatusListenerList == null) {
                mStatusListenerList = mRequest.getStatusListeners();
            }
            isStatusEnsured = true;
        }
    }

    /**
     * Highest chunk end offset reported so far; notifyProgressChangeRealTime posts progress only
     * when a result pushes it higher.
     */
    private long realWriteCount = 0;

    /**
     * Progress follows chunk end offsets, not merged bytes. A chunk at 512,000 with length 204,800
     * reports 716,800, and a later result that ends lower posts nothing. Listeners get a 0 to 1
     * fraction rounded to 2 places, while the emitter, dialog and notification get whole percent.
     */
    private void notifyProgressChangeRealTime(long total, ChunkDownloadResult result) {
        LogUtil.t(TAG).w("Post download progress currentLength ：" + realWriteCount + " , range :" + result.getRange() + " , length :" + result.getLength());
        if (realWriteCount >= result.getRange() + result.getLength()) {
            LogUtil.t(TAG).w("Post download progress stop refresh ");
        } else {
            realWriteCount = result.getRange() + result.getLength();
            mHandler.post(() -> {
                ensureProgressListenerOnce();
                if (mProgressListenerList != null) {
                    for (OnProgressListener progressListener : mProgressListenerList) {
                        if (progressListener != null) {
                            progressListener.onProgress(total, realWriteCount, (float) NumberUtil.reserveDecimal((double) realWriteCount / total, 2));
                        }
                    }
                }
                int progress = calculateProgress(realWriteCount);
                if (emitter != null) {
                    emitter.onNext(buildFileDownloadStatus(mRequest.getUrl(), mDestFilePath, IFileResponse.Status.DOWNLOADING, progress));
                }
                //文件下载进度byte
                String percent = String.format(Locale.US, "%.1f", NumberUtil.reserveDecimal(((double) realWriteCount / mTotalLength) * 100, 1));
                // Drops a trailing .0: 500,000 of 1,000,000 formats as "50.0" and becomes "50",
                // while 512,000 stays "51.2".
                if (percent.endsWith("0")) {
                    percent = String.valueOf((int) Double.parseDouble(percent));
                }
                if (mRxProgressDialogFragment != null) {
                    LogUtil.t(TAG).w("Post download progress real time with percent: " + percent + ", progress:" + progress + ", writeCount:" + realWriteCount + ", total:" + mTotalLength);
                    mRxProgressDialogFragment.postProgress(progress, percent);
                }
                // The notification is updated only while the dialog is not in front.
                if (isUnderBackground()) {
                    postProgress2Notification(progress);
                }
            });

        }
    }

    /**
     * Used by the single-stream loop, where the currentLength argument equals writeCount.
     * Listeners get the fraction from the argument; the percentage and the dialog text are
     * computed from writeCount.
     */
    private void notifyProgressChange(long total, long currentLength) {
        mHandler.post(() -> {
            ensureProgressListenerOnce();
            if (mProgressListenerList != null) {
                for (OnProgressListener progressListener : mProgressListenerList) {
                    if (progressListener != null) {
                        progressListener.onProgress(total, currentLength, (float) NumberUtil.reserveDecimal((double) currentLength / total, 2));
                    }
                }
            }
            int progress = calculateProgress();
            if (emitter != null) {
                emitter.onNext(buildFileDownloadStatus(mRequest.getUrl(), mDestFilePath, IFileResponse.Status.DOWNLOADING, progress));
            }
            //文件下载进度byte
            String percent = String.format(Locale.US, "%.1f", NumberUtil.reserveDecimal(((double) writeCount / mTotalLength) * 100, 1));
            if (percent.endsWith("0")) {
                percent = String.valueOf((int) Double.parseDouble(percent));
            }
            if (mRxProgressDialogFragment != null) {
                LogUtil.t(TAG).w("Post download progress with percentage: " + percent + ", writeCount:" + writeCount + ", total:" + mTotalLength);
                mRxProgressDialogFragment.postProgress(progress, percent);
            }
            if (isUnderBackground()) {
                postProgress2Notification(progress);
            }
        });
    }

    private NotificationWrapper ensureDownloadNotification() {
        // Built once with a fresh notification id and reused until cancelDownloadNotification
        // clears it. Its tap sends STATUS_PAUSE, and its progress and subtext start from the
        // current writeCount.
        if (mDownloadNotification == null) {
            int id = NotifyHandler.getInstance().randomNextNotificationId();
            mDownloadNotification = NotificationWrapper.Builder.newBuilder(mContext)
                    .setSmallIcon(R.mipmap.sw_ic_notify_download)
                    .setShowWhen(true)
                    .setChannelId("notification_channel_light_default")
                    .setAutoCancel(false)
                    .setNoClear(true)
                    .setMaxProgress(100)
                    .setProgress(calculateProgress())
                    .setContentTitle(AppManager.getInstance().getApplicationName() + (TextUtils.isEmpty(ensureAppVersion()) ? "" : (" 最新版本 " + ensureAppVersion())))
                    .setSubText("正在下载 " + calculateProgress() + "%")
                    .setIndeterminate(false)
                    .setId(id)
                    .setPendingIntent(createDownloadPendingIntent(id, STATUS_PAUSE))
                    .build();
        }
        return mDownloadNotification;
    }

    private NotificationWrapper ensurePauseNotification() {
        // Tapping the pause notification sends STATUS_RESUME; onDownloadEvent handles it like
        // STATUS_PAUSE, by bringing the dialog back.
        if (mPauseNotification == null) {
            int id = NotifyHandler.getInstance().randomNextNotificationId();
            mPauseNotification = NotificationWrapper.Builder.newBuilder(mContext)
                    .setSmallIcon(R.mipmap.sw_ic_notify_pause)
                    .setShowWhen(true)
                    .setNoClear(true)
                    .setChannelId("notification_channel_light_default")
                    .setAutoCancel(false)
                    .setContentTitle(AppManager.getInstance().getApplicationName() + (TextUtils.isEmpty(ensureAppVersion()) ? "" : (" 最新版本 " + ensureAppVersion())))
                    .setSubText("暂停下载")
                    .setId(id)
                    .setUseProgress(false)
                    .setPendingIntent(createDownloadPendingIntent(id, STATUS_RESUME))
                    .build();
        }
        return mPauseNotification;
    }

    private NotificationWrapper ensureFinishNotification() {
        // Tapping the install notification sends TASK_STATUS_FINISH, which makes onDownloadEvent
        // report FINISH with emitter completion.
        if (mInstallNotification == null) {
            int id = NotifyHandler.getInstance().randomNextNotificationId();
            mInstallNotification = NotificationWrapper.Builder.newBuilder(mContext)
                    .setSmallIcon(R.mipmap.sw_ic_notify_install)
                    .setShowWhen(true)
                    .setChannelId("notification_channel_light_default")
                    .setAutoCancel(false)
                    .setNoClear(true)
                    .setContentTitle(AppManager.getInstance().getApplicationName() + (TextUtils.isEmpty(ensureAppVersion()) ? "" : (" 最新版本 " + ensureAppVersion())))
                    .setSubText("点击安装")
                    .setId(id)
                    .setUseProgress(false)
                    .setPendingIntent(createDownloadPendingIntent(id, TASK_STATUS_FINISH))
                    .build();
        }
        return mInstallNotification;
    }

    private PendingIntent createDownloadPendingIntent(int id, int status) {
        // The notification id doubles as the request code, so each notification gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of one already issued for that
        // id. The two hook calls around getBroadcast pass the same arguments to the analytics
        // library.
        Intent intent = new Intent(mContext, DownloadStatusReceiver.class);
        //携带的信息
        intent.putExtra("download_status", status);
        //设置要显示的组件，使用ComponentName
        intent.setComponent(new ComponentName(mContext, DownloadStatusReceiver.class));
        PushAutoTrackHelper.hookIntentGetBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent downloadPendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);   //状态栏点击回调
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(downloadPendingIntent, mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return downloadPendingIntent;
    }

    /**
     * Receives events from the bus; event.status carries the codes that
     * createDownloadPendingIntent puts into the download_status extra. Pause and resume taps bring
     * the dialog back 50 ms later on the main thread. The install tap reports the final FINISH,
     * completes the emitter and unregisters this task from the bus.
     */
    @Subscribe
    public void onDownloadEvent(DownloadStatusReceiver.DownloadEvent event) {
        switch (event.status) {
            case STATUS_PAUSE:
            case STATUS_RESUME: {
                mHandler.postDelayed(() -> switch2Front(), 50);
                break;
            }
            case TASK_STATUS_FINISH: {
                cancelInstallNotification();
                notifyDownloadStatusChange(IFileResponse.Status.FINISH, true);
                EventBus.getDefault().unregister(this);
                break;
            }
        }
    }

    private void notifyDownloadStatusChange(IFileResponse.Status status, boolean notifyCompleted) {
        // The status is stored before anyone is notified, so listeners and copy loops see the new
        // value together.
        mCurrentStatus = status;
        ensureStatusListenerOnce();
        if (mStatusListenerList != null) {
            for (OnStatusListener statusListener : mStatusListenerList) {
                if (statusListener != null) {
                    statusListener.onStateChanged(status);
                }
            }
        }

        // Nothing below runs without an emitter, so in that case terminal statuses do not remove
        // the network listener or notify task-finish listeners.
        if (emitter != null) {
            int progress = calculateProgress();
            emitter.onNext(buildFileDownloadStatus(mRequest.getUrl(), mDestFilePath, status, progress));
            // FINISH and CANCEL are terminal: the network watch is removed, task-finish listeners
            // are told, and the task counts as in the background. The emitter completes only when
            // notifyCompleted is true, which onDownloadEvent passes after the install tap.
            if (status == IFileResponse.Status.FINISH || status == IFileResponse.Status.CANCEL) {
                if (notifyCompleted) {
                    emitter.onComplete();
                }
                removeNetworkListen();
                this.notifyTaskFinish();
                LogUtil.t(TAG).w("notify download Status isDownloadFront = " + isDownloadFront);
                isDownloadFront = false;
            }
        }
    }

    /**
     * Truncates to whole percent: 356,000 of 1,000,000 gives 35.6, returned as 35.
     */
    private int calculateProgress() {
        return (int) (((double) writeCount / mTotalLength) * 100);
    }

    private int calculateProgress(long realWriteCount) {
        return (int) (((double) realWriteCount / mTotalLength) * 100);
    }

    private void removeChunkFile(int currentReadIndex) {
        // Removing from the map and deleting the chunk file keeps a read chunk from being handled
        // again.
        if (mChunkResultMap.containsKey(currentReadIndex)) {
            ChunkDownloadResult chunkDownloadResult = mChunkResultMap.remove(currentReadIndex);
            if (chunkDownloadResult != null) {
                String chunkFilePath = chunkDownloadResult.getChunkFilePath();
                FileUtil.deleteIfExist(chunkFilePath);
            }
        }
    }

    /**
     * Called by a ChunkDownloadTask when its range is on disk. The task leaves chunkTaskMap and
     * the result goes to the handler thread as code 0, where a ChunkSaveTask is created. Results
     * arriving after a shutdown, or marked abandoned, are dropped.
     */
    @Override
    public void onFinish(ChunkDownloadResult chunkDownloadResult) {
        if (!isShutDown) {
            if (!chunkDownloadResult.isAbandoned()) {
                int index = chunkDownloadResult.getIndex();
                chunkTaskMap.remove(index);
                Message.obtain(mWriteHandler, MESSAGE_CODE_CHUNK_DOWNLOAD_FINISH, chunkDownloadResult)
                        .sendToTarget();
            }
        }
    }

    /**
     * Blocks the calling thread for 50 ms, then resubmits the same chunk request as a retry task
     * that carries the retry count it was given. The task goes to the download pool, which is
     * rebuilt if it has been shut down.
     */
    @Override
    public void onError(ChunkDownloadRequest request, int retryCount) {
        try {
            Thread.sleep(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChunkDownloadTask chunkDownloadTask = ChunkDownloadTask.Builder.newBuilder()
                .setRetry(true)
                .setChunkRequest(request)
                .setRetryCount(retryCount)
                .build();
        chunkDownloadTask.setOnFinishListener(this);
        ExecutorService executorService = ensureAvaliableExecutor();
        executorService.submit(chunkDownloadTask);
    }

    /**
     * Only the start of chunk 0 closes the loading dialog and shows either the progress dialog or,
     * in the background, the progress notification.
     */
    @Override
    public void onStart(int index) {
        if (index == 0) { //启动第一个切片下载线程时，展示业务界面
            hideLoading();
            if (!isUnderBackground()) {
                LogUtil.t(TAG).w("showProgressBarIfNeed onStart");
                showProgressBarIfNeed();
            }
            showDownloadNotificationIfUnderground();
        }
    }

    /**
     * Returns isShutDown, the flag that interruptTask sets and executeFileDownloadInternal clears.
     */
    @Override
    public boolean shouldShutdown() {
        return isShutDown;
    }


    private void showDownloadNotificationIfUnderground() {
        // Runs only while the task is in the background; it posts the progress notification with a
        // ticker and shows the same text as a toast.
        if (isUnderBackground()) {
            mDownloadNotification = ensureDownloadNotification();
            NotifyHandler.getInstance().post(mDownloadNotification);
            NotifyHandler.getInstance().updateTicker(mDownloadNotification, "切换至后台进行下载");
            ToastUtil.showToast("切换至后台进行下载");
        }
    }

    private void showPauseNotificationIfUnderground() {
        if (isUnderBackground()) {
            mPauseNotification = ensurePauseNotification();
            NotifyHandler.getInstance().post(mPauseNotification);
            NotifyHandler.getInstance().updateTicker(mPauseNotification, "下载暂停，点击通知栏继续下载");
        }
    }

    private void showFinishNotification() {
        // Only a background task swaps the progress and pause notifications for the install
        // notification.
        if (isUnderBackground()) {
            cancelDownloadNotification();
            cancelPauseNotification();
            mInstallNotification = ensureFinishNotification();
            NotifyHandler.getInstance().post(mInstallNotification);
            mInstallNotification.clearTicker();
            NotifyHandler.getInstance().updateTicker(mInstallNotification, "下载完成，点击安装");
        }
    }

    private void cancelDownloadNotification() {
        // Clearing the field makes ensureDownloadNotification build a new notification with a new
        // id next time.
        NotifyHandler.getInstance().cancel(mDownloadNotification);
        mDownloadNotification = null;
    }

    private void cancelPauseNotification() {
        NotifyHandler.getInstance().cancel(mPauseNotification);
        mPauseNotification = null;
    }

    private void cancelInstallNotification() {
        NotifyHandler.getInstance().cancel(mInstallNotification);
        mInstallNotification = null;
    }

    private void postProgress2Notification(int progress) {
        // Clears any ticker text before the bar progress and the percentage subtext (such as
        // "42%") are updated.
        if (mDownloadNotification != null) {
            mDownloadNotification.clearTicker();
        }
        NotifyHandler.getInstance().postProgress(mDownloadNotification, progress);
        NotifyHandler.getInstance().updateSubText(mDownloadNotification, progress + "%");
    }

    private OkHttpClient getOkHttpClientLazy() {
        if (mOkHttpClient == null) {
            mOkHttpClient = ComponentProvider.getInstance().provideOkHttpClient();
        }
        return mOkHttpClient;
    }

    //是否使用切片下载功能
    private boolean isChunkEnable() {
        // False when the request has no stream options; then the single-stream path is used.
        return mRequest.getFileStreamOptions() != null ? mRequest.getFileStreamOptions().isEnableChunk() : false;
    }

    //是否静默模式
    private boolean isSilenceMode() {
        // Silent unless progress options exist and are enabled. Silent mode suppresses the loading
        // dialog, the progress dialog and the offline toasts, so buildProgressFragment is only
        // reached with non-null options.
        IProgressOptions options = mRequest.getProgressOptions();
        return !(options != null && options.isEnable());
    }

    private boolean isDownloadCancelable() {
        // Cancelable by default when there is no request or no progress options.
        return mRequest == null || mRequest.getProgressOptions() == null ? true : mRequest.getProgressOptions().isCancelable();
    }


    /**
     * First network pipeline. Stage one checks connectivity: offline becomes CANCEL, and otherwise
     * a Request object is passed on. Stage two turns a prompt click into a Request or a CANCEL.
     * Stage three, off the main thread, runs the HEAD request, chooses the destination and
     * reconciles the record. The subscriber reports any status that comes out of the chain.
     */
    private void executeFileDownload() {
        LogUtil.t(TAG).w("execute file download isDownloadFront = " + isDownloadFront);
        // Counts as foreground from the start, so the dialog rather than a notification is shown.
        isDownloadFront = true;
        RxNetUtil.getInstance()
                .collectState()//第一步探测当前的网络状态
                .flatMap(netType -> {
                    if (netType == NetworkState.Offline) {
                        if (!isSilenceMode()) {
                            ToastUtil.showToast("当前网络不可用");
                        }
                        return Observable.just(IFileResponse.Status.CANCEL);    //没网络的情况，直接取消
                    } else if (netType == NetworkState.Mobile && isFlowSave()) {
                        return showMobilePromotFragmentIfNeed();
                    }
                    return buildOkHttpRequest();
                })
                .flatMap(data -> {
                    // Click events only come from the mobile-data prompt; its checkbox value
                    // arrives as a Boolean, and true switches the flow reminder off.
                    if (data instanceof RxDialogUtil.ClickEvent) {
                        RxDialogUtil.ClickEvent clickEvent = (RxDialogUtil.ClickEvent) data;
                        if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.resume) {
                            Object info = clickEvent.getDATA();
                            if (info != null && info instanceof Boolean) {
                                if ((Boolean) info) {
                                    saveFlowRemind(false);
                                }
                            }
                            return buildOkHttpRequest();   //通过弹窗里的点击事件让用户确认是否继续下载
                        } else if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.cancel) {
                            //用户选中当前下载此时，默认更新下次记忆化设置
                            Object info = clickEvent.getDATA();
                            if (info != null && info instanceof Boolean) {
                                if ((Boolean) info) {
                                    saveFlowRemind(false);
                                }
                            }
                            notifyDownloadStatusChange(IFileResponse.Status.CANCEL, false);
                            // CANCEL has already been reported here, so TRIGGER passes through the
                            // later stages and the subscriber ignores it.
                            return Observable.just(TRIGGER);
                        }
                    }
                    return Observable.just(data);
                })
                .compose(RxUtil.asyncTransform())
                .flatMap(data -> {
                    // The Request only signals that the HEAD stage should run; length, type and
                    // the later data transfer all go through URLConnectUtil connections.
                    if (data instanceof Request) {
                        if (!isSilenceMode()) {
                            showLoading("正在加载，请稍后...");
                        }
                        Request request = (Request) data;
                        String url = mRequest.getUrl();
                        applyCacheStrategy(request.newBuilder());
                        LogUtil.t(TAG).w("executeFileDownload rebuildDownloadTask ");
                        // A HEAD request returns the headers without the body. When connect
                        // throws, the loading dialog is closed and CANCEL ends the chain.
                        mURLConnection = URLConnectUtil.obtainURLConnect(url, "HEAD");
                        try {
                            mURLConnection.connect();
                        } catch (Exception e) {
                            hideLoading();
                            return Observable.just(IFileResponse.Status.CANCEL);
                        }
                        if (URLConnectUtil.isSuccessful(mURLConnection.getResponseCode())) {
                            // Content-Length arrives as an int, so it is -1 when the header is
                            // missing.
                            mTotalLength = mURLConnection.getContentLength();
                            MediaType mediaType = mURLConnection.getContentType() == null ? null : MediaType.parse(mURLConnection.getContentType());
                            String fileType = null;
                            if (mediaType != null) {
                                mMediaType = mediaType.toString();
                                fileType = mediaType.type();
                            }
                            File destinationFile;
                            // A destination path from the request wins. Otherwise the name is the
                            // MD5-based name from the URL, with .apk appended when the type is an
                            // APK type or no type was given, and the file is placed in the media
                            // directory for that type.
                            if (!TextUtils.isEmpty(mRequest.getDestFilePath())) {
                                destinationFile = FileUtil.createFileForEach(mRequest.getDestFilePath());
                            } else {
                                //如果没有设定destFilePath，相同的下载地址将无法重复实现下载
                                String fileName = FileUtil.getMD5FileName(url);
                                if (FileUtil.isApkType(mediaType)) {
                                    if (!fileName.endsWith(".apk")) {
                                        fileName += ".apk";
                                    }
                                } else if (mediaType == null) {
                                    if (!fileName.endsWith(".apk")) {
                                        fileName += ".apk";
                                    }
                                }
                                destinationFile = new File(FileUtil.getMediaDirectory(fileType), fileName);
                            }
                            mDestFilePath = destinationFile.getPath();
                            // A stored record is reused only when its total length, media type and
                            // destination path all match this HEAD response; any mismatch deletes
                            // it and downloads from 0.
                            FileDownloadRecord record = FileDownloadManager.getInstance().queryFileRecord(url);
                            //采用文件的类型、长度、下载的地址确认唯一性
                            if (record != null) {
                                if (record.getTotal() == mTotalLength && TextUtils.equals(record.getType(), mMediaType) && TextUtils.equals(record.getData(), mDestFilePath)) {
                                    if (record.isFileDone()) {
                                        //如果文件已完成下载但是不存在了，此时需要删除数据库中的记录，并且重头执行下载记录
                                        if (!record.isDataFileExist() || !FileUtil.isFileLenMatch(mDestFilePath, record.getTotal())) {
                                            FileDownloadManager.getInstance().deleteFileRecord(record);
                                            executeFileDownloadInternal(mDestFilePath, 0);
                                        } else {
                                            // FINISH goes downstream to the subscriber; the
                                            // loading dialog is closed 100 ms later on the main
                                            // thread.
                                            mHandler.postDelayed(() -> hideLoading(), 100);
                                            return notifyComplete(url, record.getData());
                                        }
                                    } else { //文件下载未完成
                                        if (supportBreakdown) {
                                            long progress = record.getOffset();
                                            // Resume example: a record with offset 300,000 resumes
                                            // at 300,000 only if the file on disk is 300,000 bytes
                                            // long; otherwise the record is deleted and the
                                            // download starts over.
                                            if (!record.isDataFileExist() || !FileUtil.isFileLenMatch(record.getData(), progress)) {    //如果文件不存在或者文件数据大小与记录的不一致时，默认刪除记录
                                                FileDownloadManager.getInstance().deleteFileRecord(record);
                                                executeFileDownloadInternal(mDestFilePath, 0);
                                            } else {
                                                executeFileDownloadInternal(mDestFilePath, progress);
                                            }
                                        } else {
                                            FileDownloadManager.getInstance().deleteFileRecord(record);
                                            executeFileDownloadInternal(mDestFilePath, 0);
                                        }
                                    }
                                } else {    //当前文件的类型、大小、路径不满足原有的记录，则重新下载
                                    FileDownloadManager.getInstance().deleteFileRecord(record);
                                    executeFileDownloadInternal(mDestFilePath, 0);
                                }
                            } else {
                                executeFileDownloadInternal(mDestFilePath, 0);
                            }
                            // Network watching starts only after a successful HEAD, and terminal
                            // statuses remove it again.
                            addNetworkListen();
                        } else {
                            hideLoading();
                            return Observable.just(IFileResponse.Status.CANCEL);
                        }
                    }
                    return Observable.just(data);
                })
                .compose(RxUtil.asyncTransform())
                .subscribe(data -> {
                    // Only status values are reported; Request, TRIGGER and click events reaching
                    // this point are ignored.
                    if (data instanceof IFileResponse.Status) {
                        notifyDownloadStatusChange((IFileResponse.Status) data, false);
                    }
                });
    }

    /**
     * Set by hideLoading and read by showLoading, so a loading dialog posted after a hide is not
     * shown; run resets it for each new start.
     */
    private boolean shouldHideLoading = false;

    @Override
    public void run() {
        // Cleared before the pipeline starts, so this run's showLoading can show the dialog again.
        shouldHideLoading = false;
        executeFileDownload();
    }

    /**
     * 创建记录
     */
    private FileDownloadRecord createRecord(final String url, final String mDestFilePath, final String mediaType, final long total) {
        // New records start at offset 0 with status 0; ensureFileStatusStart moves them to 1 once
        // the download begins.
        FileDownloadRecord record = new FileDownloadRecord();
        long currentTime = System.currentTimeMillis();
        record.setCreatedTime(new Date());
        record.setUpdatedTime(new Date());
        record.setData(mDestFilePath);
        record.setUrl(url);
        record.setTotal(total);
        record.setOffset(0);
        record.setType(mediaType);
        record.setStatus(0);
        return record;
    }

    /**
     * 首先从上次的磁盘记录里面恢复，没有才重新插入
     */
    private void ensureFileDownloadRecord() {
        // Looks the record up by URL and reuses it. When there is none, a new one is inserted and
        // queried back, so mFileDownloadRecord is always the stored row.
        mFileDownloadRecord = FileDownloadManager.getInstance().queryFileRecord(mRequest.getUrl());
        if (mFileDownloadRecord == null) {
            FileDownloadManager.getInstance().insertFileRecord(createRecord(mRequest.getUrl(), mDestFilePath, mMediaType, mTotalLength));
            mFileDownloadRecord = FileDownloadManager.getInstance().queryFileRecord(mRequest.getUrl());
        }
    }

    private ExecutorService ensureAvaliableExecutor() {
        // Replaces a missing or shut-down pool, so work resubmitted after interruptTask gets a
        // live executor.
        if (mThreadPoolExecutor == null || mThreadPoolExecutor.isShutdown()) {
            mThreadPoolExecutor = ThreadPoolManager.createThreadPoolExecutor();
        }
        return mThreadPoolExecutor;
    }

    private ExecutorService ensureAvaliableExecutor(int capacity) {
        // The capacity applies only when a new pool is created; a live pool keeps the size it had.
        if (mThreadPoolExecutor == null || mThreadPoolExecutor.isShutdown()) {
            mThreadPoolExecutor = ThreadPoolManager.createThreadPoolExecutor(capacity);
        }
        return mThreadPoolExecutor;
    }

    private ExecutorService ensureFileWriteExecutor() {
        if (mFileWriteExecutor == null || mFileWriteExecutor.isShutdown()) {
            mFileWriteExecutor = ThreadPoolManager.createThreadPoolExecutor();
        }
        return mFileWriteExecutor;
    }

    private RxLoadingFragment ensureLoadingFragment(CharSequence charSequence) {
        // A dialog that has been closed is rebuilt, so the current cancelable setting and tips are
        // applied.
        if (mLoadingFragment == null || !mLoadingFragment.isDialogShow()) {
            mLoadingFragment = RxLoadingFragment.Builder.newBuilder().setCancelable(isDownloadCancelable()).setTips(charSequence).build();
        }
        return mLoadingFragment;
    }

    private void showLoading(CharSequence text) {
        LogUtil.t(TAG).w(">> showLoading with shouldHideLoading: " + shouldHideLoading);
        // Runs on the main thread. An already visible dialog only gets its tips updated; a new one
        // routes a cancel click to handleCancel.
        mHandler.post(() -> {
            if (!shouldHideLoading) {
                if (!isLoadingVisible()) {
                    RxDialogUtil.getInstance().syncShow(ensureLoadingFragment(text), this::handleCancel);
                } else {
                    mLoadingFragment.updateTips(text);
                }
            }
        });
    }

    private void handleCancel(RxDialogUtil.ClickEvent clickEvent) {
        // Only a cancel click on the loading dialog cancels the download; other actions are
        // ignored.
        if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.cancel) {
            cancel();
        }
    }

    private void hideLoading() {
        // Posted to the main thread, like showLoading, so the posting order decides which one
        // wins; the flag also blocks any later showLoading in this run.
        mHandler.post(() -> {
            LogUtil.t(TAG).w(">> hideLoading with shouldHideLoading: " + shouldHideLoading);
            shouldHideLoading = true;
            if (isLoadingVisible()) {
                mLoadingFragment.closeDialog();
            }
        });
    }

    private boolean isLoadingVisible() {
        return mLoadingFragment != null && mLoadingFragment.isDialogShow();
    }


    @Deprecated
    private void save2ChunkMap(ChunkDownloadResult result) {
    }

    private int mChunkIndex = 0;
    private long mLeft = 0;

    /**
     * Sizes the chunk by index (indices 0 to 4 get 102,400 bytes, later ones 204,800) and starts
     * it at mRangeStart, which the caller has already advanced. The task is registered in
     * chunkTaskMap and submitted to the pool sized by mChunkCount.
     */
    private void submitChunkDownloadTask(int index) {
        mChunkIndex = index;
        long blockLen;
        if (index < FIRST_CHUNK_COUNT) {
            blockLen = FIRST_CHUNK_SIZE;
        } else {
            blockLen = CHUNK_SIZE;
        }
        // The last chunk is cut to the end of the file. Example: with a 1,000,000-byte file, chunk
        // 7 starts at 921,600, and 921,600 + 204,800 passes the end, so its length becomes 78,400.
        if (mRangeStart + blockLen >= mTotalLength) {
            blockLen = mTotalLength - mRangeStart;
        }
        ChunkDownloadTask task = ChunkDownloadTask.Builder.newBuilder()
                .setChunkRequest(new ChunkDownloadRequest().applyFrom(mRequest, mRangeStart, blockLen, index,mDestFilePath))
                .build();
        task.setOnFinishListener(this);
        // Registered so that interruptTask can abandon it and onFinish can remove it.
        chunkTaskMap.put(index, task);
        LogUtil.t(TAG).w("submit chunk-task range:" + mRangeStart + ", index: " + index + ", len:" + blockLen);
        ensureAvaliableExecutor(mChunkCount).submit(task);
    }

    private void asyncRun(Runnable runnable) {
        // Runs the runnable on a new thread; the empty Observable completes at once and
        // doOnComplete calls it.
        Observable.empty()
                .doOnComplete(() -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    private long mRangeStart = 0;


    private void executeFileDownloadInternal(final String destPath, final long range) {
        // Starts the transfer from byte range on a new thread. It resets the shutdown flag and
        // writeCount, ensures a record in progress, and sets the status to RESUME after a pause or
        // IDEL on a first start. Then it either submits all chunk tasks at once or copies a single
        // ranged stream.
        asyncRun(() -> {
            {
                LogUtil.t(TAG).w("start download with range: " + range);
                isShutDown = false;
                // writeCount restarts at the resume offset, so completion checks and percentages
                // count bytes from the start of the file.
                writeCount = range;
                if (!isUnderBackground()) {
                    LogUtil.t(TAG).w("executeFileDownloadInternal isUnderBackground = " + isUnderBackground());
                    showProgressBarIfNeed();
                }
                ensureFileDownloadRecord();
                ensureFileStatusStart();
                if (this.mCurrentStatus == IFileResponse.Status.PAUSE) {
                    notifyDownloadStatusChange(IFileResponse.Status.RESUME, false);
                } else if (this.mCurrentStatus == null) {
                    notifyDownloadStatusChange(IFileResponse.Status.IDEL, false);
                }
                // Bytes still to fetch: total 1,000,000 resumed at 300,000 leaves 700,000.
                mLeft = mTotalLength - range;
                if (isChunkEnable() && supportBreakdown) {
                    currentReadIndex = 0;
                    // Example: 700,000 left is at least 512,000, so (700,000 - 512,000) / 204,800
                    // rounds up to 1, plus 5 first chunks, giving 6 chunks.
                    mChunkCount = getChunkSize(mLeft, FIRST_CHUNK_SIZE, FIRST_CHUNK_COUNT, CHUNK_SIZE);
                    LogUtil.t(TAG).w("executeFileDownloadInternal mChunkCount:" + mChunkCount + ", mLeft = " + mLeft + ", FIRST_CHUNK_SIZE:" + FIRST_CHUNK_SIZE + ", FIRST_CHUNK_COUNT:" + FIRST_CHUNK_COUNT + ", CHUNK_SIZE:" + CHUNK_SIZE);
                    if (mChunkCount > 0) {
                        mRangeStart = range;
                        mChunkIndex = 0;
                        submitChunkDownloadTask(mChunkIndex);
                    }
                    // Each start is the previous start plus the previous chunk's size. With 6
                    // chunks from 300,000, chunks begin at 300,000, 402,400, 504,800, 607,200,
                    // 709,600 and 812,000. The last one is cut to 188,000 bytes, and all six add
                    // up to exactly 700,000.
                    if (mChunkCount > 1) {
                        for (int i = 1; i < mChunkCount; i++) {
                            long len;
                            if (i <= FIRST_CHUNK_COUNT) {
                                len = FIRST_CHUNK_SIZE;
                            } else {
                                len = CHUNK_SIZE;
                            }
                            mRangeStart += len;
                            submitChunkDownloadTask(i);
                        }
                    }
                } else {
                    LogUtil.t(TAG).w("isChunkEnable() " + isChunkEnable());
                    String url = mRequest.getUrl();
                    mURLConnection = URLConnectUtil.obtainURLConnect(url, null);
                    URLConnectUtil.applyHeaders(mURLConnection, mRequest.getHeaders());
                    // Requests only the bytes from range onward, mLeft of them, so the server
                    // sends the missing tail of the file.
                    URLConnectUtil.applyRangeHeader(mURLConnection, range, mLeft);
                    try {
                        mURLConnection.connect();
                        if (URLConnectUtil.isSuccessful(mURLConnection.getResponseCode())) {
                            if (this.mFileDownloadRecord != null && this.mFileDownloadRecord.getStatus() != 1) {
                                this.mFileDownloadRecord.setStatus(1);
                            }
                            hideLoading();
                            showDownloadNotificationIfUnderground();
                            LogUtil.t(TAG).w("showProgressBarIfNeed executeFileDownloadInternal222");
                            showProgressBarIfNeed();
                            //处理进度更新
                            if (mCurrentStatus != IFileResponse.Status.DOWNLOADING) {
                                notifyDownloadStatusChange(IFileResponse.Status.DOWNLOADING, false);
                            }
                            InputStream inputStream = mURLConnection.getInputStream();
                            BufferedRandomAccessFile randomAccessFile = null;
                            try {
                                randomAccessFile = new BufferedRandomAccessFile(new File(destPath), "rw");
                                randomAccessFile.seek(range);
                                byte[] buffer = new byte[1024 * 20];
                                int readed;
                                // Copies 20 KB blocks into the file at the resume offset. After
                                // each block writeCount, progress and the stored offset advance
                                // together, so a resume continues from the last block written.
                                while ((readed = inputStream.read(buffer)) != -1) {
                                    // Pause or cancel ends the copy and stores the record as in
                                    // progress; a pause then resumes from the stored offset.
                                    if (!verifyCurrentStatusDownload()) {
                                        if (this.mFileDownloadRecord != null) {
                                            this.mFileDownloadRecord.setStatus(1);
                                            FileDownloadManager.getInstance().updateFileRecord(this.mFileDownloadRecord);
                                        }
                                        return;
                                    } else {
                                        randomAccessFile.write(buffer, 0, readed);
                                        if (this.mFileDownloadRecord != null) {
                                            writeCount += readed;
                                            notifyProgressChange(mTotalLength, writeCount);
                                            this.updateRecordInDB(writeCount);
                                        }
                                    }
                                }
                                // The buffered tail reaches the file before the finish is announced.
                                randomAccessFile.close();
                                //文件下载成功
                                notifyFileDownloadFinish();
                                // showFinishNotification posts the install notification only when
                                // the task is in the background.
                                showFinishNotification();
                            } catch (IOException e) {
                                LogUtil.t(TAG).w("Error happens when download task exec with: " + writeCount);
                                e.printStackTrace();
                                // A read failure while still downloading is taken as a network
                                // glitch and retried from the bytes already written. After a pause
                                // or cancel the status is no longer DOWNLOADING, so no retry
                                // starts.
                                if (!isShutDown && verifyCurrentStatusDownload()) {
                                    this.retryDownload(destPath, writeCount);
                                }
                            } finally {
                                FileUtil.closeStreamSafely(randomAccessFile);
                                FileUtil.closeStreamSafely(inputStream);
                            }
                        } else {    //请求失败时取消全部的动作，不再重试
                            // A non-success response cancels the download without any retry.
                            notifyDownloadStatusChange(IFileResponse.Status.CANCEL, false);
                            hideLoading();
                            cancelDownloadNotification();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        notifyDownloadStatusChange(IFileResponse.Status.CANCEL, false);
                        hideLoading();
                        cancelDownloadNotification();
                    }
                }
            }
        });
    }

    /**
     * Bytes of the destination file written so far, counted from the file start; it drives
     * progress, the stored offset and the completion check.
     */
    private long writeCount = 0;    //记录下载数

    /**
     * The offset is captured when the call is made, and the database write happens on the handler
     * thread, so updates are stored in the order they were issued.
     */
    private void updateRecordInDB(long range) {
        LogUtil.t(TAG).w("updateRecordInDB offset: " + range);
        mWriteHandler.post(() -> {
            mFileDownloadRecord.setOffset(range);
            FileDownloadManager.getInstance().updateFileRecord(mFileDownloadRecord);
        });
    }

    private void updateRecordInDB() {
        LogUtil.t(TAG).w("updateRecordInDB");
        // Stores the record as it stands, status included, without changing its offset.
        mWriteHandler.post(() -> {
            FileDownloadManager.getInstance().updateFileRecord(mFileDownloadRecord);
        });
    }

    /**
     * Waits 50 ms, then calls executeFileDownloadInternal again, which starts a fresh ranged
     * request on a new thread from the given offset.
     */
    private void retryDownload(String destPath, long range) {
        //简单防止网络抖动，直接间隔50再重试
        try {
            Thread.sleep(50);
            this.executeFileDownloadInternal(destPath, range);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private Observable<IFileResponse.Status> notifyComplete(String url, String filePath) {
        // Ignores its arguments and always emits FINISH, which the pipeline's subscriber then
        // reports.
        return Observable.just(IFileResponse.Status.FINISH);
    }

    public IFileDownloadStatus buildFileDownloadStatus(final String url, final String filePath, final IFileResponse.Status status, final int progress) {
        // Snapshot of the four values at call time; later state changes do not alter an emitted
        // status.
        return new IFileDownloadStatus() {
            @Override
            public String getDestFilePath() {
                return filePath;
            }

            @Override
            public String getSourceUrl() {
                return url;
            }

            @Override
            public IFileResponse.Status getCurrentStatus() {
                return status;
            }

            @Override
            public int getProgress() {
                return progress;
            }
        };
    }

    /**
     * 根据网络情况，展示不同的流量提示框
     */
    private Observable<Object> showMobilePromotFragmentIfNeed() {
        // The prompt is built lazily and reused. If it is already showing, TRIGGER is emitted
        // instead of a second dialog; otherwise the chain waits for the click event that
        // RxDialogUtil emits.
        return Observable.just(TRIGGER)
                .flatMap(o -> {
                    if (mMobilePromotFragment == null) {
                        mMobilePromotFragment = buildMobilePromptFragment();
                    }
                    if (mMobilePromotFragment.isDialogShow()) {
                        return Observable.just(TRIGGER);
                    } else {
                        return RxDialogUtil.getInstance().show(mMobilePromotFragment);
                    }
                });
    }

    private void closeMobilePromotFragmentIfNeed() {
        // Closes the mobile-data prompt only if it is showing.
        if (mMobilePromotFragment != null) {
            if (mMobilePromotFragment.isDialogShow()) {
                mMobilePromotFragment.closeDialog();
            }
        }
    }

    private void saveFlowRemind(boolean remind) {
        // Called with false when the prompt's "do not remind" checkbox was ticked.
        FileConfHolder.getInstance().setFlowRemind(remind);
    }

    private boolean isFlowRemind() {
        return FileConfHolder.getInstance().parseFlowRemind();
    }

    //监听网络状态
    private void addNetworkListen() {
        // Watches connectivity for the rest of the download. Going offline pauses and shows a
        // toast unless the task is silent. A working connection closes the prompt, shows the
        // dialog in the foreground, resumes, and shows a toast only when it came back from
        // Offline. The stored state is updated after each comparison.
        mNetDisposable = RxNetUtil.getInstance()
                .listenState()
                .flatMap(netType -> {
                    if (netType == NetworkState.Offline) {  //断网处理
                        pause();
                        mCurrentNetState = netType;
                        return !isSilenceMode() ? new ToastObservable("网络断开，请检查网络后重试") : Observable.just(TRIGGER);
                    } else if (netType == NetworkState.Mobile && isFlowSave()) {
                        pause();
                        closeProgressBarIfNeed();
                        mCurrentNetState = netType;
                        isDownloadFront = true;
                        return showMobilePromotFragmentIfNeed();
                    } else {    //网络恢复处理
                        closeMobilePromotFragmentIfNeed();
                        if (!isUnderBackground()) {
                            LogUtil.t(TAG).w("showProgressBarIfNeed addNetworkListen1111");
                            showProgressBarIfNeed();
                        }
                        resume(true);
                        if (mCurrentNetState == NetworkState.Offline) {  //从断网恢复
                            mCurrentNetState = netType;
                            return new ToastObservable("网络恢复，继续文件下载");
                        }
                        mCurrentNetState = netType;
                        return Observable.just(TRIGGER);
                    }
                })
                .compose(RxUtil.<Object>mainTransform())
                .flatMap(result -> {
                    if (result instanceof RxDialogUtil.ClickEvent) {
                        RxDialogUtil.ClickEvent clickEvent = (RxDialogUtil.ClickEvent) result;
                        if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.resume) {  //继续下载逻辑
                            Object object = clickEvent.getDATA();
                            if (object != null && object instanceof Boolean) {
                                if ((boolean) object) { //如果不再提醒选中
                                    saveFlowRemind(false);
                                }
                            }
                            LogUtil.t(TAG).w("showProgressBarIfNeed addNetworkListen2222");
                            showProgressBarIfNeed();
                            resume(false);
                        } else if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.cancel) {   //取消的逻辑
                            Object object = clickEvent.getDATA();
                            if (object != null && object instanceof Boolean) {
                                if ((boolean) object) { //如果不再提醒选中
                                    saveFlowRemind(false);
                                }

                            }
                            cancel();   //取消本次下载任务
                        }
                    }
                    return Observable.just(TRIGGER);
                })
                .subscribe();
    }

    /**
     * Inflates the prompt layout. The checkbox state travels as the data of the click event. A
     * cancel button is added only for cancelable downloads.
     */
    private <T extends RxDialogFragment> T buildMobilePromptFragment() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sweetx_dialog_mobile_prompt, null, false);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        CheckBox cb_remind = contentView.findViewById(R.id.cb_remind);
        tv_title.setText("下载提示");
        tv_content.setText("当前正处于移动网络，下载将消耗流量，是否继续？");
        RxCustomDialogFragment.Builder builder = RxCustomDialogFragment.Builder
                .newBuilder()
                .setPositiveButton("继续", (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mMobilePromotFragment.notifyClickEvent(RxDialogUtil.ClickEvent.Action.resume, cb_remind.isChecked());
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCustomView(contentView)
                .setCancelable(isDownloadCancelable());
        if (isDownloadCancelable()) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    mMobilePromotFragment.notifyClickEvent(RxDialogUtil.ClickEvent.Action.cancel, cb_remind.isChecked());
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        }
        return (T) builder.build();
    }


    private boolean isBuildProgressBar = false;

    private void showProgressBarIfNeed() {
        // Skipped when the dialog is already visible or is being built. Silent mode shows nothing.
        // An existing dialog gets its button text and state from mCurrentStatus: "继续" with
        // STATUS_RESUME after a pause, "暂停" with STATUS_PAUSE while downloading.
        if (!isProgressVisible() && !isBuildProgressBar) {
            isBuildProgressBar = true;
            if (!isSilenceMode()) {
                LogUtil.t(TAG).w("showProgressBarIfNeed mRxProgressDialogFragment = " + mRxProgressDialogFragment);
                if (mRxProgressDialogFragment == null) {
                    mRxProgressDialogFragment = buildProgressFragment(mRequest.getProgressOptions());
                } else {
                    //如果是暂停的，这里更新一下状态，如果是继续下载，这里更新一下状态
                    if (mCurrentStatus == IFileResponse.Status.PAUSE) {
                        mRxProgressDialogFragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_RESUME);
                        mRxProgressDialogFragment.updateBtnText(DialogInterface.BUTTON_NEGATIVE, "继续");
                    } else if (mCurrentStatus == IFileResponse.Status.DOWNLOADING) {
                        mRxProgressDialogFragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_PAUSE);
                        mRxProgressDialogFragment.updateBtnText(DialogInterface.BUTTON_NEGATIVE, "暂停");
                    }
                }
                // Maps dialog actions to the task: pause, resume through a network check, cancel,
                // and dismiss, which moves the task to the background.
                RxDialogUtil.getInstance().syncShow(mRxProgressDialogFragment, new RxDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClickEvent(RxDialogUtil.ClickEvent clickEvent) {
                        if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.pause) {
                            pause();
                        } else if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.resume) {
                            tryResume();
                        } else if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.cancel) {
                            cancel();
                        } else if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.dismiss) {
                            switch2Background();
                        }
                    }
                });
            }
            isBuildProgressBar = false;
        }
    }

    //尝试继续
    private void tryResume() {
        // Resume requested from the dialog. Offline only shows a toast and stays paused. Otherwise
        // TRIGGER arrives downstream and resume(false) restarts the transfer.
        RxNetUtil.getInstance()
                .collectState()
                .flatMap(netType -> {
                    if (netType == NetworkState.Offline) {  //断网处理
                        return new ToastObservable("网络断开，请检查网络后重试");
                    } else if (netType == NetworkState.Mobile && isFlowSave()) {   //移动网络时，展示流量提示
                        closeProgressBarIfNeed();
                        return showMobilePromotFragmentIfNeed();
                    }
                    return Observable.just(TRIGGER);
                })
                .compose(RxUtil.<Object>mainTransform())
                .flatMap(result -> {
                    if (result instanceof RxDialogUtil.ClickEvent) {
                        RxDialogUtil.ClickEvent clickEvent = (RxDialogUtil.ClickEvent) result;
                        if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.resume) {  //继续下载逻辑
                            Object object = clickEvent.getDATA();
                            if (object != null && object instanceof Boolean) {
                                if ((boolean) object) { //如果不再提醒选中
                                    saveFlowRemind(false);
                                }
                            }
                            LogUtil.t(TAG).w("showProgressBarIfNeed tryResume");
                            showProgressBarIfNeed();
                            resume(false);
                        } else if (clickEvent.getAction() == RxDialogUtil.ClickEvent.Action.cancel) {   //取消的逻辑
                            Object object = clickEvent.getDATA();
                            if (object != null && object instanceof Boolean) {
                                if ((boolean) object) { //如果不再提醒选中
                                    saveFlowRemind(false);
                                }
                            }
                            cancel();   //取消本次下载任务
                        }
                    } else if (result == TRIGGER) { //网络可用时直接继续下载
                        resume(false);
                    }
                    return Observable.just(TRIGGER);
                })
                .subscribe();
    }

    private View getCustomProgressContentView() {
        // Returns the layout that the registered provider supplies, or null when there is no
        // provider or no layout.
        IProgressProvider provider = mProviderHost.getProvider();
        if (provider != null) {
            Integer progressRes = provider.provideProgress();
            if (progressRes != null) {
                return LayoutInflater.from(mContext).inflate(progressRes, null, false);
            }
        }
        return null;
    }

    @Override
    public void onProgressChanged(View contentView, int progress, String s) {
        IProgressProvider provider = mProviderHost.getProvider();
        if (provider != null) {
            provider.onProgressUpdate(contentView, progress, s);
        }
    }

    /**
     * Only reached outside silent mode, where options are non-null. The button label and the
     * BUTTON_NEGATIVE state follow mCurrentStatus. The first progress post uses the current
     * writeCount, so a resumed download opens at its real percentage.
     */
    private RxProgressDialogFragment buildProgressFragment(IProgressOptions options) {
        RxProgressDialogFragment.Builder builder = RxProgressDialogFragment.Builder
                .newBuilder()
                .setPositiveButton("暂停", downloadControlListener)
                .setTitle("下载进度")
                .setCancelable(options.isCancelable())
                .setProgressDisplay(true)
                .setStyle(RxProgressDialogFragment.ProgressBarStyle.Horizontal)
                .setContentView(getCustomProgressContentView());
        if (isDownloadCancelable()) {
            builder.setNegativeButton("取消", null);
        }
        if (mCurrentStatus == IFileResponse.Status.PAUSE) {
            builder.setPositiveButton("继续", downloadControlListener);
        } else if (mCurrentStatus == IFileResponse.Status.RESUME || mCurrentStatus == IFileResponse.Status.DOWNLOADING) {
            builder.setPositiveButton("暂停", downloadControlListener);
        }
        RxProgressDialogFragment fragment = builder.build();
        fragment.addProgressChangeListener(this);
        if (mCurrentStatus == IFileResponse.Status.PAUSE) {
            fragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_RESUME);
        } else if (mCurrentStatus == IFileResponse.Status.RESUME || mCurrentStatus == IFileResponse.Status.DOWNLOADING) {
            fragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_PAUSE);
        }
        String percent = String.format(Locale.US, "%.1f", NumberUtil.reserveDecimal(((double) writeCount / mTotalLength) * 100, 1));
        if (percent.endsWith("0")) {
            percent = String.valueOf((int) Double.parseDouble(percent));
        }
        fragment.postProgress(calculateProgress(), percent);
        return fragment;
    }

    //断点续传
    private void resume(boolean isNetCheck) {
        // Already downloading: only the button is switched back to pause. From PAUSE, chunk work
        // and chunk files are cleared and rebuildDownloadTask restarts from the stored offset. The
        // button changes only when the rebuild reports true. Any other status emits false and
        // nothing restarts.
        if (this.mCurrentStatus == IFileResponse.Status.DOWNLOADING) {
            if (mRxProgressDialogFragment != null) {
                mRxProgressDialogFragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_PAUSE);
                mRxProgressDialogFragment.updateBtnText(DialogInterface.BUTTON_NEGATIVE, "暂停");
            }
        } else {    //提前从暂停进入重新下载逻辑
            Observable.just(TRIGGER)
                    .flatMap(obj -> {
                        if (mCurrentStatus == IFileResponse.Status.PAUSE) {
                            //这里判断已写入数据的文件大小是否和原始一致后判断是否重新开启下载任务
                            if (isChunkEnable()) {
                                interruptTask();
                                clearChunkRecordsIfNeed();
                            }
                            return rebuildDownloadTask();
                        }
                        return Observable.just(false);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isExecute -> {
                        if (isExecute) {
                            if (mRxProgressDialogFragment != null) {
                                mRxProgressDialogFragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_PAUSE);
                                mRxProgressDialogFragment.updateBtnText(DialogInterface.BUTTON_NEGATIVE, "暂停");
                            }
                        }
                    });
        }
    }

    /**
     * Repeats the HEAD check for a resume. The stored record is compared on total length and media
     * type only. A missing file, a finished record, an offset that disagrees with the file length,
     * or a match each leads to a different restart or finish.
     */
    private Observable<Boolean> rebuildDownloadTask() {
        LogUtil.t(TAG).w("rebuildDownloadTask ");
        return RxNetUtil.getInstance()
                .collectState()
                .flatMap(netType -> {
                    if (netType == NetworkState.Offline) {
                        hideLoading();
                        return new ToastObservable("当前网络不可用").compose(RxUtil.mainTransform());
                    }
                    return buildOkHttpRequest();    //直接恢复
                })
                .flatMap(data -> {
                    if (data instanceof Request) {
                        String url = mRequest.getUrl();
                        try {
                            mURLConnection = URLConnectUtil.obtainURLConnect(url, "HEAD");
                            URLConnectUtil.applyHeaders(mURLConnection, mRequest.getHeaders());
                            mURLConnection.connect();
                            if (URLConnectUtil.isSuccessful(mURLConnection.getResponseCode())) {
                                hideLoading();
                                MediaType mediaType = MediaType.parse(mURLConnection.getContentType());
                                mTotalLength = mURLConnection.getContentLength();
                                if (mediaType != null) {
                                    mMediaType = mediaType.toString();
                                }
                                // A match on length and type keeps the record; otherwise it is
                                // deleted and the download starts from 0.
                                if (mFileDownloadRecord.getTotal() == mTotalLength && TextUtils.equals(mFileDownloadRecord.getType(), mMediaType)) {
                                    if (!mFileDownloadRecord.isDataFileExist()) {
                                        //如果文件已被移除掉了
                                        FileDownloadManager.getInstance().deleteFileRecord(mFileDownloadRecord);
                                        executeFileDownloadInternal(mDestFilePath, 0);
                                    } else {
                                        if (mFileDownloadRecord.isFileDone()) {
                                            notifyFileDownloadFinish();
                                        } else {
                                            long progress = mFileDownloadRecord.getOffset();
                                            if (!FileUtil.isFileLenMatch(mFileDownloadRecord.getData(), progress)) {    //如果文件大小与记录的进度不一致
                                                FileDownloadManager.getInstance().deleteFileRecord(mFileDownloadRecord);
                                                executeFileDownloadInternal(mDestFilePath, 0);
                                            } else {
                                                executeFileDownloadInternal(mDestFilePath, progress);
                                            }
                                        }
                                    }
                                } else {    //当前文件的类型、大小不满足原有的记录，则重新下载
                                    FileDownloadManager.getInstance().deleteFileRecord(mFileDownloadRecord);
                                    executeFileDownloadInternal(mDestFilePath, 0);
                                }
                            } else {
                                hideLoading();
                            }
                        } catch (Exception e) {
                            hideLoading();
                            // An unknown host while the device still reports a network is retried
                            // by subscribing to a new rebuild; any other failure cancels the
                            // download and deletes the partial file.
                            if (e instanceof UnknownHostException && NetworkUtil.isNetworkAvaliable(mContext)) {
                                rebuildDownloadTask().subscribe();
                            } else {
                                notifyFileDownloadCancel();
                                cancelDownloadNotification();
                            }
                        }
                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                })
                .compose(RxUtil.<Boolean>asyncTransform());
    }

    private void pause() {
        // Only a download in DOWNLOADING actually pauses. In chunk mode interruptTask stops the
        // merge and discards unmerged chunks, so a resume continues from the stored offset. The
        // button is set to resume whatever the outcome.
        if (this.mCurrentStatus != IFileResponse.Status.PAUSE) {
            Observable.just(TRIGGER)
                    .compose(RxUtil.<Object>asyncTransform())
                    .flatMap(data -> {
                        if (mCurrentStatus == IFileResponse.Status.DOWNLOADING) {
                            if (isChunkEnable()) {
                                interruptTask();
                                clearChunkRecordsIfNeed();
                            } else {
                                // The status changes before the disconnect, so the IOException
                                // from the broken read finds no DOWNLOADING status and does not
                                // retry.
                                mCurrentStatus = IFileResponse.Status.PAUSE;
                                cancelRequest();
                            }
                            notifyDownloadStatusChange(IFileResponse.Status.PAUSE, false);
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (mRxProgressDialogFragment != null) {
                            mRxProgressDialogFragment.setBtnStatus(DialogInterface.BUTTON_NEGATIVE, STATUS_RESUME);
                            mRxProgressDialogFragment.updateBtnText(DialogInterface.BUTTON_NEGATIVE, "继续");
                        }
                    });
        }
    }

    private boolean isProgressVisible() {
        if (mRxProgressDialogFragment != null) {
            LogUtil.t(TAG).w("isProgressVisible mRxProgressDialogFragment isVisible = " + mRxProgressDialogFragment.isDialogShow());
            return mRxProgressDialogFragment.isDialogShow();
        }
        return false;
    }

    private void clearChunkRecordsIfNeed() {
        LogUtil.t(TAG).w("clearChunkRecordsIfNeed");
        // Drops unmerged chunk results and deletes their directory.
        mChunkResultMap.clear();
        removeChunkDir();
    }

    private void removeNetworkListen() {
        // Safe to call more than once; a disposed or missing subscription is left alone.
        if (mNetDisposable != null && !mNetDisposable.isDisposed()) {
            mNetDisposable.dispose();
        }
    }

    @Override
    public void forceCancel() {
        // Cancels the download, then closes every visible element of the task: the dialog, the
        // notification, the mobile prompt and the loading dialog.
        this.cancel();
        closeProgressBarIfNeed();
        cancelDownloadNotification();
        closeMobilePromotFragmentIfNeed();
        hideLoading();
    }

    private void cancelRequest() {
        try {
            // Disconnecting aborts a blocking read in the single-stream loop.
            if (mURLConnection != null)
                mURLConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancel() {
        // Runs off the main thread. CANCEL is reported first so copy loops stop. Then chunk work
        // or the connection is stopped, and the record, the partial file and the progress
        // notification are removed.
        Observable.just(TRIGGER)
                .flatMap(data -> {
                    notifyDownloadStatusChange(IFileResponse.Status.CANCEL, false);
                    if (isChunkEnable()) {
                        interruptTask();
                        clearChunkRecordsIfNeed();
                    } else {
                        cancelRequest();
                    }
                    FileDownloadManager.getInstance().deleteFileRecord(mFileDownloadRecord);
                    FileUtil.deleteIfExist(mDestFilePath);
                    NotifyHandler.getInstance().cancel(mDownloadNotification);
                    return Observable.just(TRIGGER);
                })
                .compose(RxUtil.<Object>asyncTransform())
                .subscribe();
    }

    //切换至后台
    private void switch2Background() {
        // Called when the dialog is dismissed. The task becomes background and drops its dialog
        // reference, then shows the progress or pause notification to match the status.
        LogUtil.t(TAG).w("switch to background isDownloadFront = " + isDownloadFront);
        isDownloadFront = false;
        mRxProgressDialogFragment = null;
        if (mCurrentStatus == IFileResponse.Status.DOWNLOADING) {
            showDownloadNotificationIfUnderground();
            NotifyHandler.getInstance().updateTicker(mDownloadNotification, "下载任务切换至后台");
        } else if (mCurrentStatus == IFileResponse.Status.PAUSE) {
            showPauseNotificationIfUnderground();
            NotifyHandler.getInstance().updateTicker(mPauseNotification, "下载暂停，点击通知栏继续下载任务");
        }
    }

    @Override
    public void switch2Front() {
        LogUtil.t(TAG).w("showProgressBarIfNeed switch2Front");
        // Ignored once the task has finished or been cancelled; otherwise the dialog comes back
        // and both background notifications are removed.
        if (mCurrentStatus != IFileResponse.Status.CANCEL && mCurrentStatus != IFileResponse.Status.FINISH) {
            isDownloadFront = true;
            showProgressBarIfNeed();
            cancelDownloadNotification();
            cancelPauseNotification();
        }
    }

    @Override
    public boolean isUnderBackground() {
        return !isDownloadFront;
    }

    @Override
    public String getUrl() {
        return mRequest.getUrl();
    }

    @Override
    public void addListener(ITask.ITaskFinishListener listener) {
        // A listener already in the list is not added a second time.
        if (!mTaskFinishListeners.contains(listener)) {
            (mTaskFinishListeners).add(listener);
        }
    }

    public void notifyTaskFinish() {
        // Called from the terminal branch of notifyDownloadStatusChange with this task as
        // argument.
        if (mTaskFinishListeners != null && mTaskFinishListeners.size() > 0) {
            for (ITask.ITaskFinishListener progressListener : mTaskFinishListeners) {
                if (progressListener != null) {
                    progressListener.onTaskFinish(this);
                }
            }
        }
    }

    /**
     * 构建okhttp请求
     */
    private Observable<Request> buildOkHttpRequest() {
        // Builds the request at once and wraps it, so the pipeline's next stage receives a Request
        // value.
        return Observable.just(buildOkHttpRequestImpl());
    }

    private Request buildOkHttpRequestImpl() {
        String url = mRequest.getUrl();
        Request.Builder builder = new Request.Builder();
        OkHttpUtil.addHeaders(builder, mRequest.getHeaders());
        builder.get();
        // With useCache the cache is used while fresh and the network otherwise; else
        // FORCE_NETWORK is used.
        if (!mRequest.useCache()) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        builder.url(url);
        return builder.build();
    }

    private void applyCacheStrategy(Request.Builder builder) {
        if (!mRequest.useCache()) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
    }

    /**
     * Posts this task to the main looper, so run and the start of the pipeline happen on the main
     * thread.
     */
    public void execute() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    public static class Builder {
        private IFileDownloadRequest mRequest;
        private ObservableEmitter<IFileDownloadStatus> mEmitter;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setRequest(IFileDownloadRequest request) {
            this.mRequest = request;
            return this;
        }

        public Builder setEmitter(ObservableEmitter<IFileDownloadStatus> emitter) {
            this.mEmitter = emitter;
            return this;
        }

        /**
         * Constructs the task first, which registers it for events and starts its handler thread,
         * then sets the request and emitter; execute must come after build.
         */
        public DownloadTask build() {
            DownloadTask task = new DownloadTask();
            task.mRequest = this.mRequest;
            task.emitter = this.mEmitter;
            return task;
        }
    }


    /**
     * Chunk downloads still running, keyed by index; onFinish removes finished ones and
     * interruptTask abandons and removes the rest.
     */
    private ConcurrentHashMap<Integer, ChunkDownloadTask> chunkTaskMap = new ConcurrentHashMap<>();

    /**
     * Counts chunks for remain bytes. Below 5 × 102,400 = 512,000 every chunk is small: 250,000
     * gives ceil(2.44) = 3. Otherwise 5 small chunks plus large ones for the rest: 1,000,000 gives
     * ceil(488,000 / 204,800) = 3, plus 5, so 8.
     */
    private int getChunkSize(long remain, long firstChunkSize, int firstChunkCount, long chunkSize) {
        if (remain < firstChunkSize * firstChunkCount) {
            return (int) Math.ceil(remain / (firstChunkSize * 1.0d));
        } else {
            return (int) Math.ceil((remain - firstChunkSize * firstChunkCount) / (chunkSize * 1.0d)) + firstChunkCount;
        }
    }

    private boolean isFlowSave() {
        return false;
    }
}
