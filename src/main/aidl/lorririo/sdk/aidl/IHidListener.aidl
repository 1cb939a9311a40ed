package lorririo.sdk.aidl;

interface IHidListener {
    void OnReceive(String devName, String message);
}
