/*
 * Calls each listener base's remote callback directly, the way the service would call it, and
 * checks the handler is not run at once. The handler runs after the main looper is drained, in
 * call order, with its arguments unchanged.
 */
package lorririo.sdk.client;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A remote call on each listener base reaches its handler on the looper thread. */
@RunWith(RobolectricTestRunner.class)
public class LorririoSDKTest {
    private final List<String> got = new ArrayList<String>();

    @Test
    public void listenerBasesRepostToTheLooper() throws Exception {
        new LorririoSDK.KeyListener() {
            public void handleKey(int val) {
                got.add("key " + val);
            }
        }.OnKey(7);
        new LorririoSDK.GpioListener() {
            public void handleGpioChanged(int idx, int val) {
                got.add("gpio " + idx + " " + val);
            }
        }.OnGpioChanged(3, 1);
        new LorririoSDK.WiegandListener() {
            public void handleMessage(int id, int bitCount, int val) {
                got.add("wiegand " + id + " " + bitCount + " " + val);
            }
        }.OnReceive(2, 34, -1);
        new LorririoSDK.TmprListener() {
            public void handleMessage(int id, float tmpr, float humid) {
                got.add("tmpr " + id + " " + tmpr + " " + humid);
            }
        }.OnChanged(1, -3.5f, 80f);
        new LorririoSDK.HidListener() {
            public void handleMessage(String devName, String message) {
                got.add("hid " + devName + " " + message);
            }
        }.OnReceive("scanner", "12345");
        // Each OnX only posts to the looper, so no handler has run yet.
        assertTrue(got.isEmpty());
        BoundSdk.Idle();
        assertEquals(List.of("key 7", "gpio 3 1", "wiegand 2 34 -1", "tmpr 1 -3.5 80.0", "hid scanner 12345"), got);
    }
}
