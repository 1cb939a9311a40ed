package lorririo.sdk.client;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import lorririo.sdk.aidl.IGpio;
import lorririo.sdk.aidl.IGpioListener;

/**
 * GPIO access through the service. Failures and an unbound service give -36.
 */
public class ClsGpio {
    private ClsLorririoSDK sdk;
    ClsGpio(ClsLorririoSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * 获取GPIO状态
     * @param gpio_idx 索引号(>=0)
     * @return 1:高电平 0:低电平 <0:错误码
     */
    public int GetPin(int gpio_idx) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetGpio().GetPin(gpio_idx);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 设置GPIO高低电平
     * @param gpio_idx 索引号(>=0)
     * @param level 1:高电平 0:低电平
     * @return <0:错误码
     */
    public int SetPin(int gpio_idx, int level) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetGpio().SetPin(gpio_idx, level);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 设置GPIO脉冲
     * @param gpio_idx 索引号(>=0)
     * @param val 电平
     * @param ms 脉冲宽度(单位：ms)
     * @return <0:错误码
     */
    public int SetPinPluse(int gpio_idx, int val, int ms) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetGpio().SetPinPluse(gpio_idx, val, ms);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    int hListener = 0;
    Listener listener;

    public interface Listener {
        void OnGpioChanged(int idx, int stat);
    }

    /**
     * 设置GPIO中断通知
     * @param listener 监听回调
     */
    public void SetListener(Listener listener) {
        // The old remote registration is dropped by its handle before the new one is added.
        // Passing null only unregisters. hListener keeps the handle for the next call. Without a
        // service nothing changes.
        if (sdk.GetService() != null)
        try {
            IGpio gpio = sdk.GetService().GetGpio();
            if (this.listener != null) {
                gpio.RemoveListener(hListener);
                this.listener = null;
            }
            this.listener = listener;
            if (this.listener != null) {
                hListener = gpio.AddListener(iListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on a binder thread. idx and stat travel in arg1 and arg2, so the listener runs on the
     * thread that constructed ClsLorririoSDK.
     */
    IGpioListener iListener = new IGpioListener.Stub() {
        @Override
        public void OnGpioChanged(int idx, int stat) throws RemoteException {
            Message msg = Message.obtain();
            msg.arg1 = idx;
            msg.arg2 = stat;
            handler.sendMessage(msg);
        }
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int idx = msg.arg1;
                int stat = msg.arg2;
                // Re-checked because the listener may be removed while a message is queued.
                if (listener != null)
                    listener.OnGpioChanged(idx, stat);
                super.handleMessage(msg);
            }
        };
    };
}
