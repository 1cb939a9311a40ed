/*
 * Delivers a sensor id with a temperature and humidity reading to a listener over Binder, built
 * the same way as the key listener. Stub.asInterface yields the local implementer or a Proxy
 * around a remote IBinder. Proxy marshals one int and two floats as transaction 1, and
 * Stub.onTransact unmarshals them and calls OnChanged.
 */
package lorririo.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// 온도/습도 변경 이벤트 리스너
public interface ITmprListener extends IInterface {
    public static abstract class Stub extends Binder implements ITmprListener {
        private static final String DESCRIPTOR = "lorririo.sdk.aidl.ITmprListener";
        static final int TRANSACTION_OnChanged = 1;

        private static class Proxy implements ITmprListener {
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

            public void OnChanged(int sensor_id, float tmpr, float humid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The write order of int, float, float must stay in step with the reads in
                    // onTransact; swapping the two floats on one side only would silently exchange
                    // temperature and humidity.
                    _data.writeInt(sensor_id);
                    _data.writeFloat(tmpr);
                    _data.writeFloat(humid);
                    this.mRemote.transact(TRANSACTION_OnChanged, _data, _reply, 0);
                    // Rethrows here an exception that the remote OnChanged side recorded in the
                    // reply; both parcels are recycled in finally even if transact throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITmprListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null or non-matching local interface means the calls must be marshalled, so the
            // raw binder is wrapped in a Proxy.
            if (iin == null || !(iin instanceof ITmprListener)) {
                return new Proxy(obj);
            }
            return (ITmprListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_OnChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readFloat becomes tmpr
                    // and the second becomes humid, matching the Proxy's write order.
                    OnChanged(data.readInt(), data.readFloat(), data.readFloat());
                    reply.writeNoException();
                    return true;
                // Returns the descriptor without checking the token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void OnChanged(int sensor_id, float tmpr, float humid) throws RemoteException;
}
