package lorririo.sdk.aidl;

interface IFngDevice {
    String GetDevType();
    int GetFingerTmp(out byte[] tmp, int time_ms);
    int Match(in byte[] tmp, int len, int time_ms);
    int Match2(in byte[] tmp1, int len1, in byte[] tmp2, int len2);
}
