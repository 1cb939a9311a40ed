/*
 * Fires input events on the service and checks the SDK listeners. Each Wiegand reader, temperature
 * sensor and HID device reaches only the listener for its own number or name. Callbacks arrive
 * only after the main looper is drained. Serial ports are checked as loopbacks, and bad settings
 * must be refused without changing the port.
 */
package lorririo.sdk.client;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lorririo.sdk.stub.Hid;

/** Keypad, Wiegand readers, HID devices, temperature sensors, serial ports. */
@RunWith(RobolectricTestRunner.class)
public class InputDevicesTest {
    private final BoundSdk t = new BoundSdk();
    private final List<String> got = new ArrayList<String>();

    @Test
    public void wiegandCardsReachTheirReader() {
        t.sdk.GetWiegand(1).SetListener((idx, bitCount, value) -> got.add(idx + " " + bitCount + " " + value));
        t.sdk.GetWiegand(2).SetListener((idx, bitCount, value) -> got.add(idx + " " + bitCount + " " + value));
        // 0x80000001 is negative as an int, but the listener is expected to print it as the
        // unsigned 2147483649.
        t.service.wiegand[0].Read(32, 0x80000001);
        t.service.wiegand[1].Read(26, 12345);
        BoundSdk.Idle();
        assertEquals(List.of("1 32 2147483649", "2 26 12345"), got);
    }

    @Test
    public void keypad() {
        t.sdk.GetKeypad().SetListener(key -> got.add("key " + key));
        t.service.keypad.Press(13);
        BoundSdk.Idle();
        assertEquals(List.of("key 13"), got);
    }

    @Test
    public void hidDevices() throws Exception {
        t.sdk.GetHid("scanner").SetListener((device, str) -> got.add(device + ":" + str));
        // GetHid returns one object per name. Text typed on "keyboard", which has no listener, is
        // not reported.
        assertSame(t.sdk.GetHid("scanner"), t.sdk.GetHid("scanner"));
        ((Hid) t.service.GetHid("scanner")).Type("4006381333931");
        ((Hid) t.service.GetHid("keyboard")).Type("abc");
        BoundSdk.Idle();
        assertEquals(List.of("scanner:4006381333931"), got);
    }

    @Test
    public void temperatureSensors() {
        t.sdk.GetTmprSensor(2).SetListener((id, tmpr, humid) -> got.add(id + " " + tmpr + " " + humid));
        t.service.tmprSensor[1].Reading(21.5f, 40.25f);
        BoundSdk.Idle();
        assertEquals(List.of("2 21.5 40.25"), got);
    }

    @Test
    public void serialPortLoopback() {
        ClsSerialPort port = t.sdk.GetSerialPort(1);
        assertEquals(0, port.SetBaurate(115200));
        assertEquals(0, port.SetParity(7, 2, 2));
        byte[] out = "hello\r\nwor".getBytes();
        // Written bytes come back on the same port. ReadLine strips "\r\n" and returns null while
        // "wor" has no line end. Read then puts those 3 bytes at offset 2, after which a second
        // Read returns 0.
        assertEquals(out.length, port.Write(out, out.length));
        assertEquals("hello", port.ReadLine());
        assertNull(port.ReadLine());
        byte[] in = new byte[8];
        assertEquals(3, port.Read(in, 2, 6));
        assertEquals("wor", new String(in, 2, 3));
        assertEquals(0, port.Read(in, 0, 8));
        // Feed adds bytes from the device side that the port then reads.
        t.service.serialPort[1].Feed("ok\n".getBytes());
        assertEquals("ok", port.ReadLine());
    }

    @Test
    public void removedListenersAndRefusals() {
        t.sdk.GetKeypad().SetListener(key -> got.add("key " + key));
        t.sdk.GetKeypad().SetListener(null);
        t.service.keypad.Press(1);
        BoundSdk.Idle();
        assertTrue(got.isEmpty());

        // Port 6 does not exist, and asking for it twice still gives null.
        assertNull(t.sdk.GetSerialPort(6));
        assertNull(t.sdk.GetSerialPort(6));
        ClsSerialPort port = t.sdk.GetSerialPort(0);
        // A baud rate of 12345 and the setting (9, 1, 0) are refused, so the service port keeps
        // 9600.
        assertTrue(port.SetBaurate(12345) < 0);
        assertTrue(port.SetParity(9, 1, 0) < 0);
        assertEquals(9600, t.service.serialPort[0].baurate);
    }
}
