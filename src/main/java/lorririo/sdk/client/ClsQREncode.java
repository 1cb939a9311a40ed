/*
 * Asks the service to render content as a QR code bitmap of size wid, returning null when no
 * service is bound or the remote call fails.
 */
package lorririo.sdk.client;

import android.graphics.Bitmap;
import android.os.RemoteException;

public class ClsQREncode {
    private ClsLorririoSDK sdk;

    ClsQREncode(ClsLorririoSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * 生成二维码图片
     * @param content 字符串内容
     * @param wid 图片尺寸
     * @return 二维码图片
     */
    public Bitmap CreateQRCode(String content, int wid) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetQREncode().CreateQRCode(content, wid);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
