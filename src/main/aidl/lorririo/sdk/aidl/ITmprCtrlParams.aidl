package lorririo.sdk.aidl;

interface ITmprCtrlParams {
    int WriteParams(int addr, int len, in byte[] buf);
    int ReadParams(int addr, int len, out byte[] buf);
}
