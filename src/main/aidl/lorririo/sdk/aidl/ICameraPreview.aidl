package lorririo.sdk.aidl;

interface ICameraPreview {
    void OnPreview(int img_handle);
    int OnPreviewStart(int camera_id, int img_width, int img_height, int buf_len, int buf_num);
    int OnPreviewStop();
}
