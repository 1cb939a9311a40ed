package lorririo.sdk.aidl;

interface IGpioListener {
    void OnGpioChanged(int idx, int val);
}
