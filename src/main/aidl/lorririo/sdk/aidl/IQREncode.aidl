package lorririo.sdk.aidl;

import android.graphics.Bitmap;

interface IQREncode {
    Bitmap CreateQRCode(String content, int wid);
}
