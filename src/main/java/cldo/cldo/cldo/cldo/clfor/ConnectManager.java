/*
 * Keeps one process-wide manager that runs submitted tasks on a cached thread pool and holds two
 * ConnectCallback references, one for connect results and one for cancel. Code registers a
 * callback, then later calls notifyConnectFail or notifyConnectSuccess. Either one logs a
 * diagnostic line through DkLog, forwards the result to the connect callback and clears it, so a
 * second notification is dropped. The cancel callback is only stored and returned in this class.
 */
package cldo.cldo.cldo.cldo.clfor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectManager {
	private static final String TAG = "cldo";
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private static volatile ConnectManager instance;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so execute does not wait
     * behind a fixed number of threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private ConnectCallback connectCallback;
    private ConnectCallback cancelCallback;

    private ConnectManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from creating two instances.
     */
    public static ConnectManager getInstance() {
        if (instance == null) {
            synchronized (ConnectManager.class) {
                if (instance == null) {
                    instance = new ConnectManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
    /**
     * Replaces any earlier callback and always returns true; passing null clears it.
     */
    public boolean setConnectCallback(ConnectCallback callback) {
        this.connectCallback = callback;
        return true;
    }
    protected Object getInstanceObject() {
        return getInstance();
    }
    public boolean setCancelCallback(ConnectCallback callback) {
        this.cancelCallback = callback;
        return true;
    }
    public ConnectCallback getConnectCallback() {
        return this.connectCallback;
    }
    public ConnectCallback getCancelCallback() {
        return this.cancelCallback;
    }

    // The connect callback is notified once and then released.
    public void notifyConnectFail(ErrorCode connectErrorCode) {
        // Any exception, including one thrown by the callback itself, is caught and logged. In
        // that case the assignment to null is skipped and the callback stays registered.
        try {
            // With no callback registered, or after one was already notified, the call does
            // nothing, not even logging.
            if (connectCallback != null) {
                cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG,
					"\u8bca\u65ad ImplFail, code:" + connectErrorCode.getCode(), "Error");
                connectCallback.connectFail(connectErrorCode.getCode(),
					connectErrorCode.getMessage());
                connectCallback = null;
            }
        } catch (Exception e) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "\u8bca\u65ad Exception:" + e.getMessage());
        }
    }

    public void notifyConnectSuccess(String connectInfo, int successCode) {
        try {
            if (connectCallback != null) {
                cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "\u8bca\u65ad ImplSuccess, mac:" + connectInfo,
					"Normal");
                // connectInfo and successCode are passed on as the callback's mac and rssi
                // arguments.
                connectCallback.connectSuccess(connectInfo, successCode);
                connectCallback = null;
            }
        } catch (Exception e) {
            cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logDiagnosisBle(TAG, "\u8bca\u65ad Exception:" + e.getMessage());
        }
    }
}
