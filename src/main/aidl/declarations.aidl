interface lorririo.sdk.aidl.IKeyListener;
interface lorririo.sdk.aidl.ITmprListener;
parcelable android.os.Bundle;
parcelable android.graphics.Bitmap;
