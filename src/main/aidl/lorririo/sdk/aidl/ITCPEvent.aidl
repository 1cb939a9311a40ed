package lorririo.sdk.aidl;

interface ITCPEvent {
    int RecEvent(String ip, int port, in byte[] buf);
    int NetStaChange(String ip, int port, int flag);
}
