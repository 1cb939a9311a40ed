package lorririo.sdk.aidl;

import lorririo.sdk.aidl.IMsgListener;

interface IGate {
    int Open(String name, int time_ms);
    int SetMode(int mode);
    int GetMode();
    IBinder GetDevice(String name);
    int AddLadListener(String types, IMsgListener listener);
    void RemoveLadListener(int hMsgListener);
}
