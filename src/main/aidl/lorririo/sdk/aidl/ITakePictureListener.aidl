package lorririo.sdk.aidl;

interface ITakePictureListener {
    void OnTakePicture(String file_name);
}
