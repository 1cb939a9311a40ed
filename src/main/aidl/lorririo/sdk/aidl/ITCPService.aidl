package lorririo.sdk.aidl;

import lorririo.sdk.aidl.ITCPEvent;

interface ITCPService {
    int AddListener(ITCPEvent listener);
    void RemoveListener(int hListener);
    int SendTo(String ip, int port, in byte[] buf, int offset, int len);
    String[] GetClientList();
}
