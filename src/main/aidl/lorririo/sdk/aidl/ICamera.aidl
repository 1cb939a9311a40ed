package lorririo.sdk.aidl;

import lorririo.sdk.aidl.ICameraPreview;
import lorririo.sdk.aidl.ITakePictureListener;

interface ICamera {
    void SetPreview(ICameraPreview preview);
    void TakePicture(String file_name);
    void SetTakePictureListener(ITakePictureListener listener);
    void TakeVideo(String file_name, int width, int height, int i_frame_interval, int frame_rate);
    void TakeVideoStop();
}
