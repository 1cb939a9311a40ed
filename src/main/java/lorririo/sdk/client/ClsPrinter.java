/*
 * Wraps the service's printer: each call looks up the printer object through GetService and
 * forwards raw commands, text, bitmaps, feed and cut requests, paper status queries and error
 * queries. When no service is bound or a RemoteException occurs, every int method logs the
 * exception and returns -36, and GetErrString falls back to ClsError's text for code 36. No state
 * is kept here beyond the SDK reference, so each call stands alone.
 */
package lorririo.sdk.client;

import android.graphics.Bitmap;
import android.os.RemoteException;

public class ClsPrinter {
    private ClsLorririoSDK sdk;

    ClsPrinter(ClsLorririoSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Names for the three non-negative results of GetPaperStatus; negative results are error codes
     * and not members of this set.
     */
    public static class Status {
        public static final int PAPER_NONE      = 0;
        public static final int PAPER_LESS      = 1;
        public static final int PAPER_NORMAL    = 2;
    }

    /**
     * 打印写命令
     * @param cmds 命令
     * @param len 长度
     * @return <0：错误
     */
    public int WriteCmd(byte[] cmds, int len) {
        // len is forwarded as given next to cmds, so the service decides how many bytes of the
        // buffer to use.
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().WriteCmd(cmds, len);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 打印写文字
     * @param text 文字
     * @return <0：错误
     */
    public int WriteString(String text) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().WriteString(text);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 打印写图片
     * @param bmp 图片
     * @return <0：错误
     */
    public int WriteBitmap(Bitmap bmp) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().WriteBitmap(bmp);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 打印机走纸
     * @param lines 行数
     * @return <0：错误
     */
    public int Feed(int lines) {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().Feed(lines);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 打印机切纸
     * @return <0：错误
     */
    public int CutPaper() {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().CutPaper();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * 获取打印机纸余量
     * @return 0:缺纸 1:纸少 2:足够
     */
    public int GetPaperStatus() {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().GetPaperStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * Reports errors of the printer itself, separately from ClsLorririoSDK.GetError.
     */
    public int GetError() {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().GetError();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -36;
        }
        return -36;
    }

    /**
     * Pairs with GetError above. Its fallback text uses the same code 36 as
     * ClsLorririoSDK.GetErrString, so both report an unbound service the same way.
     */
    public String GetErrString() {
        if (sdk.GetService() != null)
        try {
            return sdk.GetService().GetPrinter().GetErrString();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ClsError.GetErrString(36);
    }
}
