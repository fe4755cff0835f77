/*
 * Callback interface for connect failure, connect success and cancel results.
 */
package cldo.cldo.cldo.cldo.clfor;

public interface ConnectCallback {
    void connectFail(int code, String message);

    void connectSuccess(String mac, int rssi);

    void cancelFinish(int code, String message);
}
