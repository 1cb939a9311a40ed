/*
 * Forwards fingerprint calls to the device object that the service's gate returns for the name
 * "Finger". Each public method looks that object up again through GetFngDev, so it follows
 * whatever binding is current. When the service or device is missing, or a RemoteException occurs,
 * the method returns a neutral value instead of throwing: an empty string for the type, and 0 for
 * template length and match score.
 */
package lorririo.sdk.client;

import android.os.RemoteException;

import lorririo.sdk.aidl.IFngDevice;

public class ClsFingerDev {
    private ClsLorririoSDK sdk;

    ClsFingerDev(ClsLorririoSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Returns null when no service is bound or the gate call throws. Every caller treats null as
     * "no device" and skips the remote call.
     */
    private IFngDevice GetFngDev() {
        IFngDevice fngDev = null;
        if (sdk.GetService() != null) {
            try {
                fngDev = IFngDevice.Stub.asInterface(sdk.GetService().GetGate().GetDevice("Finger"));
            } catch (RemoteException e1) {
                e1.printStackTrace();
                fngDev = null;
            }
        }
        return fngDev;
    }

    /**
     * 获取指纹模块硬件类型
     * @return 硬件类型
     */
    public String GetDevType() {
        IFngDevice fngDev = GetFngDev();
        if (fngDev != null) {
            try {
                return fngDev.GetDevType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 采集指纹模板
     * @param tmp 存放模板的缓冲区
     * @param time_ms 等待手指超时时间
     * @return 采集后的模板长度
     */
    public int GetFingerTmp(byte[] tmp, int time_ms) {
        IFngDevice fngDev = GetFngDev();
        if (fngDev != null) {
            try {
                return fngDev.GetFingerTmp(tmp, time_ms);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // This 0 is also a value the device itself could return, so a caller cannot tell a failed
        // call from a zero-length template.
        return 0;
    }

    /**
     * 指纹比对
     * @param tmp 指纹模板
     * @param len 指纹模板长度
     * @param time_ms 等待手指超时时间
     * @return 比对分数
     */
    public int Match(byte[] tmp, int len, int time_ms) {
        IFngDevice fngDev = GetFngDev();
        if (fngDev != null) {
            try {
                return fngDev.Match(tmp, len, time_ms);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 指纹比对
     * @param tmp1 指纹模板1
     * @param len1 指纹模板1长度
     * @param tmp2 指纹模板2
     * @param len2 指纹模板2长度
     * @return 比对分数
     */
    public int Match(byte[] tmp1, int len1, byte[] tmp2, int len2) {
        // Unlike the three-argument Match, this compares two given templates through Match2 and
        // takes no finger timeout.
        IFngDevice fngDev = GetFngDev();
        if (fngDev != null) {
            try {
                return fngDev.Match2(tmp1, len1, tmp2, len2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
