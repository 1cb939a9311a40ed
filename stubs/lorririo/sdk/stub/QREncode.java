package lorririo.sdk.stub;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import lorririo.sdk.aidl.IQREncode;

/** Part of the stand-in for the terminal's service: QR code images, made with zxing. */
public class QREncode extends IQREncode.Stub {
    private final TerminalService service;

    QREncode(TerminalService service) {
        this.service = service;
    }

    public Bitmap CreateQRCode(String content, int wid) {
        try {
            return Barcode.ToBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, wid, wid));
        } catch (WriterException | IllegalArgumentException e) {
            service.Fail(TerminalService.EINVAL, "No QR code of " + content);
            return null;
        }
    }
}
