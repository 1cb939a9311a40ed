package lorririo.sdk.aidl;

import android.graphics.Bitmap;

interface IBarcode {
    Bitmap CreateBarcode128A(String data, int width, int height);
    Bitmap CreateBarcode128B(String data, int width, int height);
    Bitmap CreateBarcode128C(String data, int width, int height);
}
