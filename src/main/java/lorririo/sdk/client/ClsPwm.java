package lorririo.sdk.client;

import android.os.RemoteException;

/**
 * One PWM channel. id is 1 or 2, as handed out by ClsLorririoSDK.GetPwm, and is forwarded to the
 * service unchanged.
 */
public class ClsPwm {
    private ClsLorririoSDK sdk;
    private int id;

    ClsPwm(ClsLorririoSDK sdk, int id) {
        this.sdk = sdk;
        this.id = id;
    }

    /**
     * 设置PWM波形
     * @param duty_us 波形占空比(单位：us)
     * @param period_us 波周期(单位：us)
     * @return <0：错误
     */
    public int SetConfig(int duty_us, int period_us) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPwm(id).SetConfig(duty_us, period_us);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }
}
