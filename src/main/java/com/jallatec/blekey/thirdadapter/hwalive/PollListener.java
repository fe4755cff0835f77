/*
 * Defines a one-method Binder callback, onPoll. A service that received the listener through
 * IKeepAliveService.setPollListener can call it back in the process that registered it. The
 * listening side implements Stub, which dispatches incoming calls. The calling side gets a Proxy
 * from asInterface when the listener lives in another process. Both sides use the same descriptor,
 * transaction code and token check, and Default gives an empty body for use as a fallback.
 */
package com.jallatec.blekey.thirdadapter.hwalive;

import android.os.RemoteException;

public interface PollListener extends android.os.IInterface {

    public void onPoll() throws android.os.RemoteException;


    public static abstract class Stub extends android.os.Binder implements com.jallatec.blekey.thirdadapter.hwalive.PollListener {

        private static final java.lang.String DESCRIPTOR = "com.jallatec.blekey.thirdadapter.hwalive.PollListener";

        /**
         * The only code, equal to FIRST_CALL_TRANSACTION (1).
         */
        static final int TRANSACTION_onPoll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jallatec.blekey.thirdadapter.hwalive.PollListener
         * interface, generating a proxy if needed.
         */
        public static PollListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a same-process listener the Stub itself is returned, so onPoll runs as a direct
            // call.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof PollListener))) {
                return ((PollListener) iin);
            }
            return new com.jallatec.blekey.thirdadapter.hwalive.PollListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // There are no arguments to read; the empty exception header lets the caller's
                // readException return normally.
                case TRANSACTION_onPoll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPoll();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.jallatec.blekey.thirdadapter.hwalive.PollListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPoll() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the caller block until the listener's onPoll has returned in
                    // the other process.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPoll, _data, _reply, 0);
                    // If the remote side did not handle the code, a registered default takes the
                    // call locally and the reply is skipped.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPoll();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.jallatec.blekey.thirdadapter.hwalive.PollListener sDefaultImpl;
        }

        /**
         * Any call after a default is already set throws; null is refused with false and leaves
         * the slot empty.
         */
        public static boolean setDefaultImpl(com.jallatec.blekey.thirdadapter.hwalive.PollListener impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.jallatec.blekey.thirdadapter.hwalive.PollListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Empty onPoll with a null binder, suitable as the fallback passed to setDefaultImpl.
     */
    class Default implements PollListener {

        @Override
        public void onPoll() throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
