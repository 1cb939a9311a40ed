package lorririo.sdk.stub;

import android.os.Bundle;
import android.os.IBinder;

import lorririo.sdk.aidl.IBarcode;
import lorririo.sdk.aidl.ICamera;
import lorririo.sdk.aidl.IGate;
import lorririo.sdk.aidl.IGpio;
import lorririo.sdk.aidl.IHid;
import lorririo.sdk.aidl.IKeypad;
import lorririo.sdk.aidl.ILorririoSDKService;
import lorririo.sdk.aidl.IPrinter;
import lorririo.sdk.aidl.IPwm;
import lorririo.sdk.aidl.IQREncode;
import lorririo.sdk.aidl.ISerialPort;
import lorririo.sdk.aidl.ITmprCtrlParams;
import lorririo.sdk.aidl.ITmprSensor;
import lorririo.sdk.aidl.IWiegand;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the terminal's SDK service "lorririo.sdk.LorririoSDKService", which runs on the
 * terminal and is not part of this library. It keeps each device's state in memory and works out
 * every answer from what it was given. Its public fields are the devices; their plain public
 * methods play the terminal's side (a key pressed, a card read, a finger placed...). A failing
 * call returns a negative code, which GetError and GetErrString then report.
 */
public class TerminalService extends ILorririoSDKService.Stub {
    static final int ENOENT = -2, EIO = -5, EINVAL = -22, ENOSPC = -28, ENOSYS = -38;
    static final int ENOTCONN = -107, ETIMEDOUT = -110;

    public final Pwm[] pwm = { new Pwm(this), new Pwm(this) };
    public final Gpio gpio = new Gpio(this, 8);
    public final TmprCtrlParams tmprCtrl = new TmprCtrlParams(this);
    public final Finger finger = new Finger(this);
    public final Gate gate = new Gate(this);
    public final Tcp tcp = new Tcp(this);
    public final Keypad keypad = new Keypad();
    public final Wiegand[] wiegand = { new Wiegand(1), new Wiegand(2) };
    public final TmprSensor[] tmprSensor = { new TmprSensor(1), new TmprSensor(2) };
    /** Ports 0 to 3 exist, 4 to 7 do not. */
    public final SerialPort[] serialPort = { new SerialPort(this), new SerialPort(this),
            new SerialPort(this), new SerialPort(this) };
    public final Camera camera = new Camera(this);
    public final Printer printer = new Printer();
    public final Barcode barcode = new Barcode(this);
    public final QREncode qrencode = new QREncode(this);
    private final Map<String, Hid> hids = new HashMap<String, Hid>();

    private int error = 0;
    private String errString = "No error";
    private long clockOffset = 0;
    private String voice;

    /** Makes code, with its text, the last error, and returns it. */
    synchronized int Fail(int code, String text) {
        error = code;
        errString = text;
        return code;
    }

    public synchronized int GetError() {
        return error;
    }

    public synchronized String GetErrString() {
        return errString;
    }

    /** The terminal's clock, kept as an offset from this machine's clock. */
    public long Now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public int SetSysTimeInMillis(long curtime) {
        clockOffset = curtime - System.currentTimeMillis();
        return 0;
    }

    public int SetSysTime(String str_time) {
        try {
            return SetSysTimeInMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str_time).getTime());
        } catch (ParseException e) {
            return Fail(EINVAL, "Not a time: " + str_time);
        }
    }

    public String GetSysTime(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(Now()));
    }

    public int PlayVoice(String file) {
        if (file == null || !new File(file).isFile())
            return Fail(ENOENT, "No voice file " + file);
        voice = file;
        return 0;
    }

    /** The device side: the last voice file played, or null. */
    public String LastVoice() {
        return voice;
    }

    public IPwm GetPwm(int id) {
        return id == 1 || id == 2 ? pwm[id - 1] : null;
    }

    public IGpio GetGpio() {
        return gpio;
    }

    public IWiegand GetWiegand(int id) {
        return id == 1 || id == 2 ? wiegand[id - 1] : null;
    }

    public IKeypad GetKeypad() {
        return keypad;
    }

    /** One HID device a name, made when it is first asked for. */
    public synchronized IHid GetHid(String dev) {
        Hid hid = hids.get(dev);
        if (hid == null) {
            hid = new Hid(dev);
            hids.put(dev, hid);
        }
        return hid;
    }

    public ITmprSensor GetTmprSensor(int id) {
        return id == 1 || id == 2 ? tmprSensor[id - 1] : null;
    }

    public ISerialPort GetSerialPort(int id) {
        return id >= 0 && id < serialPort.length ? serialPort[id] : null;
    }

    public ICamera GetCamera() {
        return camera;
    }

    public IPrinter GetPrinter() {
        return printer;
    }

    public IBarcode GetBarcode() {
        return barcode;
    }

    public IQREncode GetQREncode() {
        return qrencode;
    }

    public ITmprCtrlParams GetTmprCtrlParams() {
        return tmprCtrl;
    }

    public IGate GetGate() {
        return gate;
    }

    public IBinder GetService(String name) {
        return "TCPService".equals(name) ? tcp : null;
    }

    /** The stand-in knows no command. */
    public int Ioctl(int cmd, int arg, byte[] data, Bundle inBundle, Bundle outBundle) {
        return Fail(ENOSYS, "Unknown command " + cmd);
    }
}
