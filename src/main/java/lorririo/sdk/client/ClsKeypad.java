package lorririo.sdk.client;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.IKeyListener;
import lorririo.sdk.aidl.IKeypad;

/**
 * Key events from the service, delivered on the thread that constructed ClsLorririoSDK.
 */
public class ClsKeypad {
    private ClsLorririoSDK sdk;
    ClsKeypad(ClsLorririoSDK sdk) {
        this.sdk = sdk;
    }

    int hListener = 0;
    Listener listener;

    public interface Listener {
        void OnKey(int key);
    }

    /**
     * 设置按键通知
     * @param listener 监听回调
     */
    public void SetListener(Listener listener) {
        // The previous registration is removed before a new one is added. Passing null only
        // unregisters. Without a service nothing changes.
        if (sdk.GetService() != null)
        try {
            IKeypad kp = sdk.GetService().GetKeypad();
            if (this.listener != null) {
                kp.RemoveListener(hListener);
                this.listener = null;
            }
            this.listener = listener;
            if (this.listener != null) {
                hListener = kp.AddListener(iListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    IKeyListener iListener = new IKeyListener.Stub() {
        @Override
        public void OnKey(int code) throws RemoteException {
            // The key code rides in Message.what, so an empty message is enough.
            handler.sendEmptyMessage(code);
        }
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (listener != null)
                    listener.OnKey(msg.what);
                super.handleMessage(msg);
            }
        };
    };
}
