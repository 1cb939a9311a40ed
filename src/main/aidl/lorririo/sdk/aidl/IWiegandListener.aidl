package lorririo.sdk.aidl;

interface IWiegandListener {
    void OnReceive(int id, int bitCount, int value);
}
