package lorririo.sdk.aidl;

import lorririo.sdk.aidl.IKeyListener;

interface IKeypad {
    int AddListener(IKeyListener listener);
    void RemoveListener(int hListener);
}
