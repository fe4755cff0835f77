/*
 * Defines a Binder interface with five calls: stop and start scanning, set a poll time, register a
 * PollListener, and pass a BaseBuildConfig. It also defines the two halves that carry those calls
 * between processes. Stub is subclassed on the serving side and turns incoming transaction codes
 * back into method calls. Proxy is handed to clients by asInterface and turns each call into a
 * Parcel sent with the matching code. Both halves must agree on the descriptor, the codes and the
 * order in which arguments are written and read. Default supplies no-op bodies for use as a
 * fallback.
 */
package com.jallatec.blekey.thirdadapter.hwalive;

import android.os.IBinder;
import android.os.RemoteException;

import com.jallatec.blekey.thirdadapter.base.bean.BaseBuildConfig;

/**
 * 保活的Service
 */
public interface IKeepAliveService extends android.os.IInterface {

    public void stopScan() throws android.os.RemoteException;

    public void startScan() throws android.os.RemoteException;

    public void setPollTime(int pTime) throws android.os.RemoteException;

    public void setPollListener(PollListener pListener) throws android.os.RemoteException;

    public void notifyConfig(BaseBuildConfig config) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService {
        /**
         * Interface token that every Proxy call writes and the Stub checks with enforceInterface;
         * a parcel carrying a different token is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService";

        /**
         * Codes start at FIRST_CALL_TRANSACTION (1), so stopScan is 1 and notifyConfig is 5; a
         * reordered list makes each side run the wrong method for the other's codes.
         */
        static final int TRANSACTION_stopScan = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startScan = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setPollTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setPollListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_notifyConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface can return it directly
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService
         * interface, generating a proxy if needed.
         */
        public static com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a Stub living in this process, and in that case calls
            // reach it directly without any parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService))) {
                return ((com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService) iin);
            }
            // A binder from another process gets wrapped in a Proxy that marshals each call.
            return new com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService.Stub.Proxy(obj);
        }

        @java.lang.Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in the order the Proxy wrote them, calls the
         * implementation and writes an empty exception header so the client's readException sees
         * success; unknown codes go to Binder's default handling.
         */
        @java.lang.Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which carries no token to check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_stopScan: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startScan: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPollTime: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setPollTime(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPollListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null listener, because asInterface returns null for
                    // null.
                    this.setPollListener(PollListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_notifyConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    BaseBuildConfig config;
                    // Reads the presence flag the Proxy wrote: 0 means null, and any other value
                    // means a parceled BaseBuildConfig follows.
                    if ((0 != data.readInt())) {
                        config = BaseBuildConfig.CREATOR.createFromParcel(data);
                    } else {
                        config = null;
                    }
                    this.notifyConfig(config);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side marshaling over mRemote. Each method obtains two Parcels and recycles both
         * in finally, even when transact throws.
         */
        private static class Proxy implements com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @java.lang.Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public void stopScan() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; if a
                    // default implementation is registered, the call goes to it locally and the
                    // reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stopScan();
                        return;
                    }
                    // Rethrows an exception the service wrote into the reply, or returns normally
                    // after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startScan() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startScan();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPollTime(int pTime) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written right after the token so the Stub's single readInt finds it in that
                    // position.
                    _data.writeInt(pTime);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPollTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setPollTime(pTime);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPollListener(PollListener pListener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener's binder so the service can call back into it; a null
                    // listener is sent as a null binder.
                    _data.writeStrongBinder((((pListener != null)) ? (pListener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPollListener, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setPollListener(pListener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public void notifyConfig(BaseBuildConfig config) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object's fields, or 0 alone for null, matching the
                    // flag check in onTransact.
                    if ((config != null)) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyConfig, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().notifyConfig(config);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by all Proxy instances and filled only through setDefaultImpl.
             */
            public static com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService sDefaultImpl;
        }

        /**
         * Any call after a default is already set throws; a null impl is not stored and returns
         * false, so a later non-null call can still succeed.
         */
        public static boolean setDefaultImpl(com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.jallatec.blekey.thirdadapter.hwalive.IKeepAliveService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * No-op implementation whose asBinder returns null, usable with setDefaultImpl so unhandled
     * transactions do nothing.
     */
    class Default implements IKeepAliveService {
        @Override
        public void stopScan() throws RemoteException {

        }

        @Override
        public void startScan() throws RemoteException {

        }

        @Override
        public void setPollTime(int pTime) throws RemoteException {

        }

        @Override
        public void setPollListener(PollListener pListener) throws RemoteException {

        }

        @Override
        public void notifyConfig(BaseBuildConfig config) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
