package lorririo.sdk.aidl;

import lorririo.sdk.aidl.IWiegandListener;

interface IWiegand {
    int AddListener(IWiegandListener listener);
    void RemoveListener(int hListener);
}
