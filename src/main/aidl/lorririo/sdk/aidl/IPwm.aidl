package lorririo.sdk.aidl;

interface IPwm {
    int SetConfig(int duty_us, int period_us);
}
