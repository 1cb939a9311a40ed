package lorririo.sdk.stub;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;
import java.util.Map;

import lorririo.sdk.aidl.IBarcode;

/**
 * Part of the stand-in for the terminal's service: Code 128 images, made with zxing in the code
 * set asked for. Data that the code set cannot hold gives null.
 */
public class Barcode extends IBarcode.Stub {
    private final TerminalService service;

    Barcode(TerminalService service) {
        this.service = service;
    }

    public Bitmap CreateBarcode128A(String data, int width, int height) {
        return Create128(data, "A", width, height);
    }

    public Bitmap CreateBarcode128B(String data, int width, int height) {
        return Create128(data, "B", width, height);
    }

    public Bitmap CreateBarcode128C(String data, int width, int height) {
        return Create128(data, "C", width, height);
    }

    private Bitmap Create128(String data, String codeSet, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.FORCE_CODE_SET, codeSet);
        try {
            return ToBitmap(new Code128Writer().encode(data, BarcodeFormat.CODE_128, width, height, hints));
        } catch (IllegalArgumentException e) {
            service.Fail(TerminalService.EINVAL, e.getMessage());
            return null;
        }
    }

    /** A black dot for each set bit of the matrix, a white one for the others. */
    static Bitmap ToBitmap(BitMatrix m) {
        int[] colors = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                colors[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(colors, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
