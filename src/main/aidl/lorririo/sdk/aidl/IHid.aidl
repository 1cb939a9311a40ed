package lorririo.sdk.aidl;

import lorririo.sdk.aidl.IHidListener;

interface IHid {
    int AddListener(IHidListener listener);
    void RemoveListener(int hListener);
}
