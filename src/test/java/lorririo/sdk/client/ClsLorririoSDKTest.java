/*
 * Runs ClsLorririoSDK against a TerminalService through BoundSdk, which binds it and drains the
 * main looper, so each test starts connected. The device side is driven by calling the service's
 * fields directly. Callbacks are posted to the main looper, so they reach got only after
 * BoundSdk.Idle. Success is checked as 0, and a refusal as a negative code that GetError then
 * reports.
 */
package lorririo.sdk.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The SDK bound to the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class ClsLorririoSDKTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own service, context and
     * binding, with connected already at 1.
     */
    private final BoundSdk t = new BoundSdk();
    private final List<String> got = new ArrayList<String>();

    @Test
    public void bindsAndDestroyRemovesListeners() {
        assertEquals(1, t.connected);
        assertTrue(t.context.IsBound());
        t.sdk.GetGpio().SetListener((idx, stat) -> got.add("gpio"));
        t.sdk.GetWiegand(1).SetListener((idx, bits, value) -> got.add("wiegand"));
        t.sdk.GetKeypad().SetListener(key -> got.add("key"));
        t.sdk.GetTmprSensor(1).SetListener((id, tmpr, humid) -> got.add("tmpr"));
        // Destroy has to unbind and drop every listener. Events fired on the service afterwards,
        // with the looper drained, must leave got empty.
        t.sdk.Destroy();
        assertFalse(t.context.IsBound());
        t.service.gpio.SetInput(0, 1);
        // Service arrays count from 0 and the SDK counts from 1: wiegand[0] is reader 1 and
        // tmprSensor[0] is sensor 1.
        t.service.wiegand[0].Read(26, 7);
        t.service.keypad.Press(1);
        t.service.tmprSensor[0].Reading(20f, 50f);
        BoundSdk.Idle();
        assertEquals(new ArrayList<String>(), got);
    }

    @Test
    public void devIdFromMacLine() throws Exception {
        // This is a real path on the host, so its earlier bytes are written back in finally, or
        // the file is deleted if it did not exist before.
        File mac = new File("/etc/init.mac.sh");
        byte[] before = mac.exists() ? Files.readAllBytes(mac.toPath()) : null;
        Files.write(mac.toPath(), "#!/bin/sh\nifconfig eth0 hw ether 00:11:22:33:44:55\n".getBytes());
        try {
            // The expected id is the last three bytes of the MAC on the ifconfig line: 33:44:55
            // gives 0x334455.
            assertEquals(0x334455, t.sdk.GetDevId());
        } finally {
            if (before == null)
                mac.delete();
            else
                Files.write(mac.toPath(), before);
        }
    }

    @Test
    public void serviceErrorIsReported() {
        assertEquals(0, t.sdk.GetError());
        // Text the service cannot read as a time gives a negative code. GetError returns that same
        // code, and GetErrString carries a message that includes the rejected text.
        int ret = t.sdk.SetSysTime("not a time");
        assertTrue(ret < 0);
        assertEquals(ret, t.sdk.GetError());
        assertTrue(t.sdk.GetErrString().contains("not a time"));
    }

    @Test
    public void systemTime() {
        // The expected text comes from SimpleDateFormat in the JVM's default time zone, so the
        // SDK's answer must use that zone too. Comparing only to the minute keeps seconds out of
        // the check.
        long when = 1893553445000L;
        assertEquals(0, t.sdk.SetSysTimeInMillis(when));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(when)), t.sdk.GetSysTime("yyyy-MM-dd HH:mm"));
        assertEquals(0, t.sdk.SetSysTime("2031-02-03 04:05:06"));
        assertEquals("2031-02-03 04:05", t.sdk.GetSysTime("yyyy-MM-dd HH:mm"));
    }

    @Test
    public void playVoice() throws Exception {
        File voice = File.createTempFile("welcome", ".wav");
        // LastVoice records the path the service was asked to play. After the file is deleted, the
        // same path is refused.
        assertEquals(0, t.sdk.PlayVoice(voice.getPath()));
        assertEquals(voice.getPath(), t.service.LastVoice());
        voice.delete();
        assertTrue(t.sdk.PlayVoice(voice.getPath()) < 0);
    }

    @Test
    public void pwmWave() {
        // GetPwm(2) drives pwm[1]. A 250 µs duty in a 1000 µs period is accepted, but 1200 µs in
        // 1000 µs is not. There is no channel 3, so GetPwm returns null.
        assertEquals(0, t.sdk.GetPwm(2).SetConfig(250, 1000));
        assertEquals(250, t.service.pwm[1].duty_us);
        assertEquals(1000, t.service.pwm[1].period_us);
        assertTrue(t.sdk.GetPwm(1).SetConfig(1200, 1000) < 0);
        assertNull(t.sdk.GetPwm(3));
    }

    @Test
    public void gpioPinsAndListener() {
        ClsGpio gpio = t.sdk.GetGpio();
        gpio.SetListener((idx, stat) -> got.add(idx + "=" + stat));
        assertEquals(0, gpio.SetPin(2, 1));
        assertEquals(1, gpio.GetPin(2));
        // Pin 3 goes high at once and drops back after 100 ms. That drop only happens when idleFor
        // moves the looper clock 100 ms, which comes after Idle has delivered the input change on
        // pin 5. This gives the order 2=1, 3=1, 5=1, 3=0, with SetPin's own change reported first.
        assertEquals(0, gpio.SetPinPluse(3, 1, 100));
        assertEquals(1, gpio.GetPin(3));
        t.service.gpio.SetInput(5, 1);
        BoundSdk.Idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, gpio.GetPin(3));
        assertEquals(List.of("2=1", "3=1", "5=1", "3=0"), got);
        assertTrue(gpio.GetPin(8) < 0);
    }

    @Test
    public void temperatureControl() {
        ClsTmprCtrl ctrl = t.sdk.GetTmprCtrl();
        assertEquals(0, ctrl.SetHot(1));
        assertEquals(0, ctrl.SetDehumid(0));
        // A ventilate level of 150 reads back as 100. Setting dehumid later leaves ventilate
        // unchanged.
        assertEquals(0, ctrl.SetVentilate(150));
        assertEquals(1, ctrl.GetHot());
        assertEquals(0, ctrl.GetDehumid());
        assertEquals(100, ctrl.GetVentilate());
        assertEquals(0, ctrl.SetDehumid(1));
        assertEquals(1, ctrl.GetDehumid());
        assertEquals(100, ctrl.GetVentilate());
    }

    @Test
    public void gateOpenAndMode() {
        assertEquals(0, t.sdk.OpenGate("door", 3000));
        assertTrue(t.service.gate.IsOpen("door"));
        assertFalse(t.service.gate.IsOpen("barrier"));
        assertEquals(0, t.sdk.SetGateMode(2));
        assertEquals(2, t.sdk.GetGateMode());
    }

    @Test
    public void gateMessagesByType() {
        // The filter is a comma-separated list of types. A GateOpen message carries a JSON body of
        // gate name and time. Replacing the filter with "Alarm" alone drops GateOpen, so the
        // second OpenGate adds nothing.
        assertEquals(0, t.sdk.SetMsgListener("Alarm,GateOpen", (type, json) -> got.add(type + " " + json)));
        t.sdk.OpenGate("door", 3000);
        BoundSdk.Idle();
        assertEquals(List.of("GateOpen {\"name\":\"door\",\"time_ms\":3000}"), got);
        t.sdk.SetMsgListener("Alarm", (type, json) -> got.add(type));
        t.sdk.OpenGate("door", 3000);
        BoundSdk.Idle();
        assertEquals(1, got.size());
    }

    @Test
    public void fingerprint() {
        ClsFingerDev finger = t.sdk.GetFinger();
        assertFalse(finger.GetDevType().isEmpty());
        byte[] tmp = new byte[64];
        // With no finger placed, reading a template fails. After Place, GetFingerTmp copies the 4
        // bytes and returns 4. The template is expected to score 100 against itself and 50 against
        // one that shares its first two of four bytes.
        assertTrue(finger.GetFingerTmp(tmp, 10) < 0);
        t.service.finger.Place(new byte[] { 1, 2, 3, 4 });
        assertEquals(4, finger.GetFingerTmp(tmp, 10));
        assertEquals(100, finger.Match(tmp, 4, 10));
        assertEquals(50, finger.Match(tmp, 4, new byte[] { 1, 2, 9, 9 }, 4));
    }

    @Test
    public void tcpService() {
        ClsTCPService tcp = t.sdk.GetTCPService();
        tcp.SetNetListener(new ClsTCPService.NetListener() {
            public int RecEvent(String ip, int port, byte[] buf) {
                got.add(ip + ":" + port + " " + new String(buf));
                return 0;
            }

            public int NetStaChange(String ip, int port, int flag) {
                got.add(ip + ":" + port + " " + flag);
                return 0;
            }
        });
        t.service.tcp.Connect("127.0.0.1", 5000, "pos");
        t.service.tcp.Send("127.0.0.1", 5000, "ping".getBytes());
        // A client entry prints as ip,port,name. SendTo with offset 1 and length 3 of "xpong"
        // delivers "pon". In got, NetStaChange flag 1 marks the connect and 0 the disconnect, in
        // the order connect, data, disconnect.
        assertEquals("127.0.0.1,5000,pos", tcp.GetClientList()[0].toString());
        assertEquals(3, tcp.SendTo("127.0.0.1", 5000, "xpong".getBytes(), 1, 3));
        assertEquals("pon", new String(t.service.tcp.Received("127.0.0.1", 5000)));
        t.service.tcp.Disconnect("127.0.0.1", 5000);
        BoundSdk.Idle();
        assertEquals(List.of("127.0.0.1:5000 1", "127.0.0.1:5000 ping", "127.0.0.1:5000 0"), got);
        assertEquals(0, tcp.GetClientList().length);
        assertTrue(tcp.SendTo("127.0.0.1", 5000, new byte[1], 0, 1) < 0);
    }

    @Test
    public void unboundCallsFallBack() {
        // The plain application context never binds the SDK, so calls fall back to code 36. Int
        // results are -36, GetSysTime gives "F36", text gives "", and images and the client list
        // are null. The device getters still return objects that can be called, and setting a
        // listener on one must not throw.
        ClsLorririoSDK sdk = new ClsLorririoSDK(RuntimeEnvironment.getApplication());
        assertEquals(-36, sdk.GetError());
        assertEquals(ClsError.GetErrString(36), sdk.GetErrString());
        assertEquals(ClsError.GetErrString(36), sdk.GetPrinter().GetErrString());
        assertEquals("F36", sdk.GetSysTime("yyyy"));
        assertEquals(-36, sdk.SetSysTimeInMillis(0));
        assertEquals(-36, sdk.PlayVoice("a.wav"));
        assertEquals(-36, sdk.GetPwm(1).SetConfig(1, 2));
        assertEquals(-36, sdk.GetGpio().SetPin(0, 1));
        assertEquals(-36, sdk.OpenGate("door", 1000));
        assertEquals(-36, sdk.SetMsgListener(null, null));
        assertEquals(-36, sdk.GetTmprCtrl().GetHot());
        assertEquals(-36, sdk.GetPrinter().Feed(1));
        assertNull(sdk.GetBarcode().CreateBarcode128B("x", 100, 20));
        assertNull(sdk.GetQREncode().CreateQRCode("x", 100));
        assertEquals("", sdk.GetFinger().GetDevType());
        assertNull(sdk.GetTCPService().GetClientList());
        assertEquals(-36, sdk.GetSerialPort(0).Write(new byte[1], 1));
        sdk.GetKeypad().SetListener(key -> got.add("key"));
    }
}
