/*
 * Delivers text read from one named HID input device to a client listener. SetListener registers
 * iListener with the service's object for dev and keeps the returned handle so the registration
 * can be removed later. Data arrives on a binder thread and is posted to a Handler, which calls
 * listener only if one is still set when the message is handled.
 */
package lorririo.sdk.client;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.IHid;
import lorririo.sdk.aidl.IHidListener;

public class ClsHid {
    private ClsLorririoSDK sdk;
    /**
     * Device name fixed when ClsLorririoSDK.GetHid creates this object; that method keeps one
     * instance per name, and the name may be null.
     */
    String dev;
    ClsHid(ClsLorririoSDK sdk, String dev) {
        this.sdk = sdk;
        this.dev = dev;
    }

    int hListener = 0;
    Listener listener;

    public interface Listener {
        void OnReceive(String device, String str);
    }

    /**
     * 设置HID输入设备数据通知
     * @param listener 监听回调
     */
    public void SetListener(Listener listener) {
        // The old registration is removed by its handle, then a new one is added if listener is
        // not null. Without a service nothing changes.
        if (sdk.GetService() != null)
        try {
            IHid hid = sdk.GetService().GetHid(dev);
            if (this.listener != null) {
                hid.RemoveListener(hListener);
                this.listener = null;
            }
            this.listener = listener;
            if (this.listener != null) {
                hListener = hid.AddListener(iListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    IHidListener iListener = new IHidListener.Stub() {
        @Override
        public void OnReceive(String dev, String recvStr) throws RemoteException {
            Message msg = Message.obtain();
            Val v = new Val();
            v.dev = dev;
            v.str = recvStr;
            msg.obj = v;
            handler.sendMessage(msg);
        }
        // Created together with this instance, so it posts to the Looper of the thread that first
        // called GetHid for this name; that thread must have a Looper.
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (listener != null) {
                    Val v = (Val)msg.obj;
                    listener.OnReceive(v.dev, v.str);
                }
                super.handleMessage(msg);
            }
        };

        // Message has only int argument fields, so the device name and the text travel together in
        // msg.obj.
        class Val {
            String dev;
            String str;
        }
    };
}
