package lorririo.sdk.aidl;

import lorririo.sdk.aidl.IGpioListener;

interface IGpio {
    int GetPin(int gpio_idx);
    int SetPin(int gpio_idx, int level);
    int SetPinPluse(int gpio_idx, int val, int ms);
    int AddListener(IGpioListener listener);
    void RemoveListener(int hListener);
}
