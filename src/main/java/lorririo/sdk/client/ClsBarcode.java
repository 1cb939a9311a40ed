package lorririo.sdk.client;

import android.graphics.Bitmap;
import android.os.RemoteException;

/**
 * 바코드 생성
 */
public class ClsBarcode {
    private ClsLorririoSDK sdk;
    /**
     *
     * @param sdk
     */
    ClsBarcode(ClsLorririoSDK sdk) {
        // Created only within this package. Every call re-reads sdk.GetService().
        this.sdk=sdk;
    }

    /**
     * 바코드 128 A를 비트맵으로 생성
     * @param data    문자열(A코드 Charset만 사용)
     * @param width    생성넓이
     * @param height   생성높이
     * @return
     */
    public Bitmap CreateBarcode128A(String data,int width,int height){
        // A null result means either no service is available or the remote call threw a
        // RemoteException.
        try {
            if(sdk.GetService()!=null){
            return sdk.GetService().GetBarcode().CreateBarcode128A(data, width, height);
            }else return null;
        } catch (RemoteException e) {e.printStackTrace();}
        return null;
    }
    /**
     * 바코드 128 B를 비트맵으로 생성
     * @param data    문자열(B코드 Charset만 사용)
     * @param width    생성넓이
     * @param height   생성높이
     * @return
     */
    public Bitmap CreateBarcode128B(String data,int width,int height){
        try {
            if(sdk.GetService()!=null){
            return sdk.GetService().GetBarcode().CreateBarcode128B(data, width, height);
            }else return null;
        } catch (RemoteException e) {e.printStackTrace();}
        return null;
    }
    /**
     * 바코드 128 C를 비트맵으로 생성
     * @param data    문자열(숫자만 포함되어야 함. 숫자건수는 짝수여야 함.)
     * @param width    생성넓이
     * @param height   생성높이
     * @return
     */
    public Bitmap CreateBarcode128C(String data,int width,int height){
        try {
            if(sdk.GetService()!=null){
            return sdk.GetService().GetBarcode().CreateBarcode128C(data, width, height);
            }else return null;
        } catch (RemoteException e) {e.printStackTrace();}
        return null;
    }

}
