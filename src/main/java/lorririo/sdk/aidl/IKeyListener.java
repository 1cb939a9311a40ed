/*
 * Delivers a key value across a Binder boundary to a listener. Callers obtain an IKeyListener
 * through Stub.asInterface, which returns the local object when it is in the same process or wraps
 * a remote IBinder in Proxy. Proxy writes the interface token and the int into a Parcel and sends
 * them as transaction 1. On the receiving side, Stub.onTransact checks the token, reads the int
 * and calls the implementer's OnKey.
 */
package lorririo.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// 키입력 이벤트 리스너
public interface IKeyListener extends IInterface {
    public static abstract class Stub extends Binder implements IKeyListener {
        /**
         * Both sides must use the same value: Proxy writes it as the token and onTransact enforces
         * it, so changing it on one end alone makes enforceInterface reject every OnKey call.
         */
        private static final String DESCRIPTOR = "lorririo.sdk.aidl.IKeyListener";
        static final int TRANSACTION_OnKey = 1;

        private static class Proxy implements IKeyListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * 키입력 이벤트
             *
             * @param keyVal
             */
            public void OnKey(int keyVal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(keyVal);
                    // Flags 0 makes this a blocking two-way call, so the reply is filled before
                    // readException looks at it.
                    this.mRemote.transact(TRANSACTION_OnKey, _data, _reply, 0);
                    // Rethrows on the caller's thread an exception that the remote side wrote into
                    // the reply; the finally block recycles both parcels even when transact or
                    // readException throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly instead of building a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IKeyListener)) {
                return new Proxy(obj);
            }
            return (IKeyListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_OnKey:
                    data.enforceInterface(DESCRIPTOR);
                    OnKey(data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query without checking the token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void OnKey(int keyVal) throws RemoteException;
}
