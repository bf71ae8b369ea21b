/*
 * Binder interface for calls across processes. The service side extends Stub, whose onTransact
 * decodes each incoming Parcel by transaction code and calls the matching method; clients call
 * through Proxy, which writes the arguments into a Parcel and sends them with transact.
 * asInterface chooses between the local object and a Proxy, and both sides must agree on
 * DESCRIPTOR, the transaction numbers and the order of each call's arguments. registerCallback,
 * unregisterCallback, setProfileId and setProfileMode are one-way and return without waiting,
 * while the other calls block for a reply.
 */
package app.shadowsocks.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ShadowsocksService extends IInterface {

    int getState() throws RemoteException;

    String getServerInfo() throws RemoteException;

    void addCallback(ServiceCallback cb) throws RemoteException;

    /**
     * Carries a callback binder and then a long; the Proxy writes them in that order and
     * onTransact reads them back the same way.
     */
    void setUpdateInterval(ServiceCallback cb, long interval) throws RemoteException;

    void registerCallback(ServiceCallback cb) throws RemoteException;

    void unregisterCallback(ServiceCallback cb) throws RemoteException;

    void setProfileId(int profileId) throws RemoteException;

    void setProfileMode(int mode) throws RemoteException;

    int getConnectionCount() throws RemoteException;

    int getErrorCode() throws RemoteException;

    /**
     * Base class for the service-side implementation; an instance is itself the Binder handed to
     * clients and the object local callers get back from asInterface.
     */
    abstract class Stub extends Binder implements ShadowsocksService {

        /**
         * Every Proxy call writes this as the interface token, and enforceInterface on the Stub
         * side throws when it does not match, so it must be identical in both processes.
         */
        private static final String DESCRIPTOR = "com.evretor.shadowsocks.aidl.IShadowsocksService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method. Proxy and Stub switch
         * on the same constants, so renumbering one changes which method a caller in another
         * process reaches.
         */
        public static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_getServerInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_addCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_setUpdateInterval = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_setProfileId = IBinder.FIRST_CALL_TRANSACTION + 6;
        public static final int TRANSACTION_setProfileMode = IBinder.FIRST_CALL_TRANSACTION + 7;
        public static final int TRANSACTION_getConnectionCount = IBinder.FIRST_CALL_TRANSACTION + 8;
        public static final int TRANSACTION_getErrorCode = IBinder.FIRST_CALL_TRANSACTION + 9;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in
         * asInterface finds it when client and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ShadowsocksService asInterface(IBinder obj) {
            // A null binder yields null instead of a Proxy that wraps nothing.
            if (obj == null) {
                return null;
            }
            // Within one process the Stub itself is returned and calls run directly with no
            // Parcel; otherwise a Proxy is built to marshal each call.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ShadowsocksService) {
                return (ShadowsocksService) iin;
            }
            return new Proxy(obj);
        }

        public static boolean setDefaultImpl(ShadowsocksService impl) {
            // Once a fallback is installed, any further call throws, even with null; before that,
            // a null impl leaves the fallback unset and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        /**
         * Each Proxy method reads this when transact returns false.
         */
        public static ShadowsocksService getDefaultImpl() {
            return ShadowsocksService.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and is answered before any token
            // check, since that caller writes no token.
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                // Each two-way case checks the token, calls the implementation and then writes the
                // no-exception header before any result, matching the Proxy's readException
                // followed by its read of the result.
                case TRANSACTION_getState: {
                    data.enforceInterface(descriptor);
                    final int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getServerInfo: {
                    data.enforceInterface(descriptor);
                    final String _result = this.getServerInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_addCallback: {
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and is converted through
                    // ServiceCallback.Stub.asInterface before the call.
                    final ServiceCallback _arg0 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.addCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUpdateInterval: {
                    data.enforceInterface(descriptor);
                    final ServiceCallback _arg0 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    // The long is read after the binder because the Proxy writes them in that
                    // order; changing the order on only one side would misread the Parcel.
                    final long interval = data.readLong();
                    this.setUpdateInterval(_arg0, interval);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    final ServiceCallback _arg0 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    // One-way call: the caller sent no reply Parcel, so nothing is written back,
                    // not even the exception header; the unregister and profile cases below follow
                    // the same rule.
                    this.registerCallback(_arg0);
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(descriptor);
                    final ServiceCallback _arg0 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    return true;
                }
                case TRANSACTION_setProfileId: {
                    data.enforceInterface(descriptor);
                    final int profileId = data.readInt();
                    this.setProfileId(profileId);
                    return true;
                }
                case TRANSACTION_setProfileMode: {
                    data.enforceInterface(descriptor);
                    final int mode = data.readInt();
                    this.setProfileMode(mode);
                    return true;
                }
                case TRANSACTION_getConnectionCount: {
                    data.enforceInterface(descriptor);
                    final int _result = this.getConnectionCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getErrorCode: {
                    data.enforceInterface(descriptor);
                    final int _result = this.getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation that forwards each call to the remote binder. Every method
         * packs the token and arguments into a Parcel and calls transact, and the two-way methods
         * then unpack the reply.
         */
        public static class Proxy implements ShadowsocksService {

            /**
             * Shared by all Proxy instances; when set, it receives any call whose transact
             * returned false.
             */
            public static ShadowsocksService sDefaultImpl;
            /**
             * The binder this Proxy sends to; asBinder returns it, so the Proxy can itself be
             * passed through a Parcel.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token that every call here writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getState() throws RemoteException {
                // Both Parcels come from the system pool and are recycled in finally, even when
                // transact or readException throws, so they must not be touched after the method
                // returns.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
                    // A false return from transact means the remote side did not handle the code;
                    // the call then goes to the installed fallback, or, with none installed, the
                    // reply is read as usual.
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getState();
                    }
                    // readException rethrows an exception the service reported in the reply
                    // header, and only after that is the int result read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getConnectionCount() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getConnectionCount, _data, _reply, 0);
                    // Same pattern as getState; the unqualified getDefaultImpl resolves to the
                    // static method of the enclosing Stub.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getConnectionCount();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setUpdateInterval(ServiceCallback cb, long interval) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, which the Stub side still
                    // passes through ServiceCallback.Stub.asInterface.
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    _data.writeLong(interval);
                    final boolean _status = this.mRemote.transact(Stub.TRANSACTION_setUpdateInterval, _data, _reply, 0);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setUpdateInterval(cb, interval);
                        return;
                    }
                    // A void two-way call still reads the reply header, so a remote exception is
                    // rethrown to the caller here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getErrorCode() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getErrorCode, _data, _reply, 0);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getErrorCode();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getServerInfo() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getServerInfo, _data, _reply, 0);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getServerInfo();
                    }
                    _reply.readException();
                    // The String result can be null, because the Stub side writes whatever
                    // getServerInfo returned.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addCallback(ServiceCallback cb) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Unlike registerCallback, this call waits for the reply, so the caller blocks
                    // until addCallback has run in the service and learns of any exception it
                    // threw.
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_addCallback, _data, _reply, 0);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().addCallback(cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(ServiceCallback cb) throws RemoteException {
                // Only a data Parcel is needed. With FLAG_ONEWAY, transact takes a null reply and
                // returns without waiting, so no result or remote exception comes back.
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCallback(cb);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Same one-way form as registerCallback, carrying only the callback binder.
             */
            @Override
            public void unregisterCallback(ServiceCallback cb) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterCallback(cb);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * One-way; the int written after the token is the only argument the Stub reads back,
             * and setProfileMode below follows the same form.
             */
            @Override
            public void setProfileId(int profileId) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(profileId);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_setProfileId, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setProfileId(profileId);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setProfileMode(int mode) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_setProfileMode, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && ShadowsocksService.Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setProfileMode(mode);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Implementation that does nothing: getters return 0 or null and void methods have empty
     * bodies. asBinder returns null, so passing this object through a Parcel sends a null binder.
     */
    class DefaultImpl implements ShadowsocksService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int getState() throws RemoteException {
            return 0;
        }

        @Override
        public int getConnectionCount() throws RemoteException {
            return 0;
        }

        @Override
        public void setUpdateInterval(ServiceCallback cb, long interval) throws RemoteException {
        }

        @Override
        public int getErrorCode() throws RemoteException {
            return 0;
        }

        @Override
        public String getServerInfo() throws RemoteException {
            return null;
        }

        @Override
        public void addCallback(ServiceCallback cb) throws RemoteException {
        }

        @Override
        public void registerCallback(ServiceCallback cb) throws RemoteException {
        }

        @Override
        public void unregisterCallback(ServiceCallback cb) throws RemoteException {
        }

        @Override
        public void setProfileId(int profileId) throws RemoteException {
        }

        @Override
        public void setProfileMode(int mode) throws RemoteException {
        }
    }
}
