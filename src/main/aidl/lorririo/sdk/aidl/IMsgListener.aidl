package lorririo.sdk.aidl;

interface IMsgListener {
    void onMessage(String type, String json);
}
