/*
 * Binds to the device service and hands out one client wrapper per peripheral; each wrapper calls
 * back through GetService for every operation. The constructor builds all wrappers up front, then
 * bindService must be called, and its ServiceConnection sets or clears sdkService, which every
 * wrapper reads. Destroy unbinds and then unregisters the listeners, including each cached HID
 * wrapper's. The service-wide calls here follow the wrappers' pattern: forward to the service or
 * gate, or return a fixed fallback. Gate messages are relayed from a binder thread to the
 * constructing thread through a Handler.
 */
package lorririo.sdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import lorririo.sdk.aidl.ILorririoSDKService;
import lorririo.sdk.aidl.IGate;
import lorririo.sdk.aidl.IMsgListener;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Client-side wrapper around the bound LorririoSDKService. Every device wrapper is created once here
 * and reaches the service through GetService(). Wrappers handed out before connecting start
 * working once onServiceConnected sets sdkService. While no service is bound, calls return -36.
 */
public class ClsLorririoSDK {
    private final static String TAG = "LorririoSDKService";

    public interface Connection {
        void onConnected();
        void onDisConnected();
    }

    private ILorririoSDKService sdkService;
    private Context context;
    private Connection connection;

    private ClsPwm pwm1;
    private ClsPwm pwm2;
    private ClsGpio gpio;
    private ClsWiegand wiegand1;
    private ClsWiegand wiegand2;
    private ClsKeypad keypad;
    /**
     * Cache of HID wrappers keyed by device name, filled lazily by GetHid and walked by Destroy.
     */
    private ArrayList<Device> hidList;
    private ClsTmprSensor tmpr1;
    private ClsTmprSensor tmpr2;
    /**
     * Eight slots whose index equals the port number, 0 to 7; GetSerialPort may later set a slot
     * to null.
     */
    private ClsSerialPort[] serialPort;
    private ClsQREncode qrencode;
    private ClsBarcode barcode;
    private ClsCamera camera;
    private ClsPrinter printer;
    private ClsTmprCtrl tmprCtrl;
    private ClsFingerDev fngDev;
    private ClsTCPService tcpService;

    public ClsLorririoSDK(Context context) {
        this.context = context;

        pwm1 = new ClsPwm(this, 1);
        pwm2 = new ClsPwm(this, 2);
        gpio = new ClsGpio(this);
        wiegand1 = new ClsWiegand(this, 1);
        wiegand2 = new ClsWiegand(this, 2);
        keypad = new ClsKeypad(this);
        hidList = new ArrayList<Device>();
        tmpr1 = new ClsTmprSensor(this, 1);
        tmpr2 = new ClsTmprSensor(this, 2);
        qrencode = new ClsQREncode(this);
        barcode = new ClsBarcode(this);
        camera = new ClsCamera(this);
        printer = new ClsPrinter(this);
        tmprCtrl = new ClsTmprCtrl(this);
        fngDev = new ClsFingerDev(this);
        tcpService = new ClsTCPService(this);

        serialPort = new ClsSerialPort[8];
        for (int i = 0; i < serialPort.length; i++)
            serialPort[i] = new ClsSerialPort(this, i);
    }

    ILorririoSDKService GetService() {
        return sdkService;
    }

    /**
     * sdkService is cleared only in onServiceDisconnected, which an explicit unbind does not
     * trigger, so the removals below still reach the service. Each SetListener(null) drops that
     * wrapper's remote registration if one exists.
     */
    public void Destroy() {
        context.unbindService(serConn);
        SetMsgListener(null, null);
        gpio.SetListener(null);
        wiegand1.SetListener(null);
        wiegand2.SetListener(null);
        keypad.SetListener(null);
        tmpr1.SetListener(null);
        tmpr2.SetListener(null);
        tcpService.SetNetListener(null);
        camera.SetTakePictureListener(null);
        camera.StopPreview();
        for (int i = 0; i < hidList.size(); i++)
            ((ClsHid)hidList.get(i).obj).SetListener(null);
    }

    /**
     * Stores connection before binding so that onServiceConnected can report to it.
     * BIND_AUTO_CREATE starts the service if it is not running, and the intent names it only by an
     * action string.
     */
    public void bindService(Connection connection) {
        this.connection = connection;

        Intent intent = new Intent("lorririo.sdk.LorririoSDKService");
        context.bindService(intent, serConn, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serConn = new ServiceConnection() {  
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // From here on, the GetService() call in every wrapper returns this proxy, including
            // wrappers handed out before the binding.
            sdkService = ILorririoSDKService.Stub.asInterface(service);
            camera.SetSurfaceView(null);
            if (connection != null)
                connection.onConnected();
        }  
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected");
            // Wrappers fall back to their unbound results until the next onServiceConnected.
            sdkService = null;
            if (connection != null)
                connection.onDisConnected();
        }
    };

    /**
     * Reads the MAC address from a shell script rather than the service, so it works without a
     * binding. The first line with "ether " after column 0 is used: the 17 characters after it are
     * split on ':' and the last three octets are packed into an int. For an address ending in
     * 12:34:56 the result is 0x123456 = 1193046. Returns 0 if the file is missing or no line
     * matches.
     */
    public int GetDevId() {
        int mac = 0;
        try {
            BufferedReader br = new BufferedReader(new FileReader("/etc/init.mac.sh"));
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                int idx = line.indexOf("ether ");
                if (idx > 0) {
                    String mac_str = line.substring(idx+6, idx+6+17);
                    String[] ss = mac_str.split(":");
                    // the id is built from the last three bytes of the MAC address
                    for (int i = 3; i < ss.length; i++)
                        mac = (mac << 8) | Integer.parseInt(ss[i], 16);
                    Log.d(TAG, "MAC=" + mac + "," + mac_str);
                    break;
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }

    public int GetError() {
        if (sdkService != null)
        try {
            return sdkService.GetError();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * When no service is bound or the call fails, the text is the one ClsError gives for code 36,
     * which matches the -36 fallback of the int methods.
     */
    public String GetErrString() {
        if (sdkService != null)
        try {
            return sdkService.GetErrString();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ClsError.GetErrString(36);
    }

    /**
     * Here and in the next few methods, a RemoteException is swallowed without logging and the
     * result is still -36; GetSysTime falls back to "F36" instead.
     */
    public int SetSysTimeInMillis(long curtime) {
        if (sdkService != null)
        try {
            return sdkService.SetSysTimeInMillis(curtime);
        } catch (RemoteException e) {
        }
        return -36;
    }

    public int SetSysTime(String str_time) {
        if (sdkService != null)
        try {
            return sdkService.SetSysTime(str_time);
        } catch (RemoteException e) {
        }
        return -36;
    }

    public String GetSysTime(String fmt) {
        if (sdkService != null)
        try {
            return sdkService.GetSysTime(fmt);
        } catch (RemoteException e) {
        }
        return "F36";
    }

    public int PlayVoice(String file) {
        if (sdkService != null) {
            try {
                return sdkService.PlayVoice(file);
            } catch (RemoteException e) {
            }
        }
        return -36;
    }

    /**
     * Only ids 1 and 2 exist; any other id gives null, and GetWiegand and GetTmprSensor behave the
     * same way.
     */
    public ClsPwm GetPwm(int id) {
        switch (id) {
            case 1:
                return pwm1;
            case 2:
                return pwm2;
        }
        return null;
    }

    public ClsGpio GetGpio() {
        return gpio;
    }

    public ClsWiegand GetWiegand(int id) {
        switch (id) {
            case 1:
                return wiegand1;
            case 2:
                return wiegand2;
        }
        return null;
    }

    public ClsKeypad GetKeypad() {
        return keypad;
    }

    class Device {
        String name;
        Object obj;
        Device(String name, Object obj) {
            this.name = name;
            this.obj  = obj;
        }
    }
    /**
     * Linear search by name, where a null name matches only a null name. A miss creates and caches
     * a new wrapper, so each name maps to one ClsHid and one listener registration.
     */
    public ClsHid GetHid(String device) {
        for (int i = 0; i < hidList.size(); i++) {
            if (device == null ? hidList.get(i).name == null : device.equals(hidList.get(i).name))
                return (ClsHid)hidList.get(i).obj;
        }
        ClsHid hid = new ClsHid(this, device);
        hidList.add(new Device(device, hid));
        return hid;
    }

    public ClsTmprSensor GetTmprSensor(int id) {
        switch (id) {
            case 1:
                return tmpr1;
            case 2:
                return tmpr2;
        }
        return null;
    }

    /**
     * id must be between 0 and 7 to index the array. When bound and the service reports no port
     * for id, the slot is cleared and stays null for this object's lifetime. When unbound, the
     * cached wrapper is returned unchecked. A RemoteException yields null but leaves the slot
     * unchanged.
     */
    public ClsSerialPort GetSerialPort(int id) {
        try {
            if (serialPort[id] != null && sdkService != null && sdkService.GetSerialPort(id) == null)
                serialPort[id] = null;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
        return serialPort[id];
    }

    public ClsCamera GetCamera() {
        return camera;
    }

    public ClsPrinter GetPrinter() {
        return printer;
    }

    public ClsBarcode GetBarcode() {
        return barcode;
    }

    public ClsQREncode GetQREncode() {
        return qrencode;
    }

    public ClsTmprCtrl GetTmprCtrl() {
        return tmprCtrl;
    }

    public int OpenGate(String name, int time_ms) {
        if (sdkService != null)
        try {
            return sdkService.GetGate().Open(name, time_ms);
        } catch (RemoteException e) {
        }
        return -36;
    }

    public int SetGateMode(int mode) {
        if (sdkService != null)
        try {
            return sdkService.GetGate().SetMode(mode);
        } catch (RemoteException e) {
        }
        return -36;
    }

    public int GetGateMode() {
        if (sdkService != null)
        try {
            return sdkService.GetGate().GetMode();
        } catch (RemoteException e) {
        }
        return -36;
    }

    public ClsFingerDev GetFinger() {
        return fngDev;
    }

    public ClsTCPService GetTCPService() {
        return tcpService;
    }

    /**
     * Handle returned by AddLadListener and needed to remove that registration; it is meaningful
     * only while msgListener is non-null.
     */
    private int hMsgListener;
    private MsgListener msgListener;

    public interface MsgListener {
        public void onMessage(String type, String json);
    }

    /**
     * Removes any earlier registration before adding the new one, so at most one is active. types
     * is passed to the service as given. Returns 0 on success, including when listener is null and
     * only removal happens, and -36 when unbound or on RemoteException.
     */
    public int SetMsgListener(String types, MsgListener listener) {
        if (sdkService != null)
        try {
            IGate gate = sdkService.GetGate();
            if (msgListener != null) {
                gate.RemoveLadListener(hMsgListener);
                msgListener = null;
            }
            msgListener = listener;
            if (msgListener != null)
                hMsgListener = gate.AddLadListener(types, iMsgListener);
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -36;
    }

    /**
     * Runs on a binder thread. type and json are packed into a Val and posted, so msgListener is
     * called on the thread that constructed this object. The null check in handleMessage drops
     * messages that arrive after the listener was cleared.
     */
    IMsgListener iMsgListener = new IMsgListener.Stub() {
        @Override
        public void onMessage(String type, String json) throws RemoteException {
            Message msg = Message.obtain();
            Val v = new Val();
            v.type = type;
            v.json = json;
            msg.obj = v;
            handler.sendMessage(msg);
        }

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msgListener != null) {
                    Val v = (Val)msg.obj;
                    msgListener.onMessage(v.type, v.json);
                }
                super.handleMessage(msg);
            }
        };

        class Val {
            String type;
            String json;
        }
    };

    /**
     * Lets wrappers in this package reach the service's generic Ioctl, passing the bundles with 0
     * and null for its second and third arguments.
     */
    int Ioctl(int cmd, Bundle inBundle, Bundle outBundle) {
        if (sdkService != null)
        try {
            return sdkService.Ioctl(cmd, 0, null, inBundle, outBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }
}
