package lorririo.sdk.aidl;

import lorririo.sdk.aidl.ITmprListener;

interface ITmprSensor {
    int AddListener(ITmprListener listener);
    void RemoveListener(int hListener);
}
