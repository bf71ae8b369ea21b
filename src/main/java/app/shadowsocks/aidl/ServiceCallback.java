/*
 * Stub attaches itself under DESCRIPTOR, so asInterface finds it through queryLocalInterface when
 * the binder lives in this process. asInterface gives null for a null binder and for any binder
 * without a local ServiceCallback; it builds no proxy, so a binder from another process also
 * yields null.
 */
package app.shadowsocks.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback binder interface of ShadowsocksService; it declares no calls of its own.
 */
public interface ServiceCallback extends IInterface {
    String DESCRIPTOR = "com.evretor.shadowsocks.aidl.IShadowsocksServiceCallback";

    abstract class Stub extends Binder implements ServiceCallback {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ServiceCallback ? (ServiceCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
