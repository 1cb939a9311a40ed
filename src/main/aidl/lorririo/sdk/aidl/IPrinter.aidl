package lorririo.sdk.aidl;

import android.graphics.Bitmap;

interface IPrinter {
    int WriteCmd(in byte[] cmds, int len);
    int WriteString(String text);
    int WriteBitmap(in Bitmap bmp);
    int Feed(int lines);
    int CutPaper();
    int GetPaperStatus();
    int GetError();
    String GetErrString();
}
