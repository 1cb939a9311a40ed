package lorririo.sdk.aidl;

import android.os.Bundle;
import lorririo.sdk.aidl.IPwm;
import lorririo.sdk.aidl.IGpio;
import lorririo.sdk.aidl.IWiegand;
import lorririo.sdk.aidl.IKeypad;
import lorririo.sdk.aidl.IHid;
import lorririo.sdk.aidl.ITmprSensor;
import lorririo.sdk.aidl.ISerialPort;
import lorririo.sdk.aidl.ICamera;
import lorririo.sdk.aidl.IPrinter;
import lorririo.sdk.aidl.IBarcode;
import lorririo.sdk.aidl.IQREncode;
import lorririo.sdk.aidl.ITmprCtrlParams;
import lorririo.sdk.aidl.IGate;

interface ILorririoSDKService {
    int GetError();
    String GetErrString();
    int SetSysTimeInMillis(long curtime);
    int SetSysTime(String str_time);
    String GetSysTime(String fmt);
    int PlayVoice(String file);
    IPwm GetPwm(int id);
    IGpio GetGpio();
    IWiegand GetWiegand(int id);
    IKeypad GetKeypad();
    IHid GetHid(String dev);
    ITmprSensor GetTmprSensor(int id);
    ISerialPort GetSerialPort(int id);
    ICamera GetCamera();
    IPrinter GetPrinter();
    IBarcode GetBarcode();
    IQREncode GetQREncode();
    ITmprCtrlParams GetTmprCtrlParams();
    IGate GetGate();
    IBinder GetService(String name);
    int Ioctl(int cmd, int arg, in byte[] data, in Bundle inBundle, out Bundle outBundle);
}
