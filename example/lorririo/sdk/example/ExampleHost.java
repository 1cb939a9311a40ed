package lorririo.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorririo.sdk.stub.TerminalContext;
import lorririo.sdk.stub.TerminalService;

/**
 * The host's part of the example, not a test: it runs TerminalApp under Robolectric, gives it the
 * stand-in service's context (as the terminal's platform binds the service), and plays a key press
 * and a card read on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() {
        TerminalService service = new TerminalService();
        TerminalApp app = new TerminalApp(new TerminalContext(RuntimeEnvironment.getApplication(), service));
        app.Start();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[terminal] key 5 pressed, card 1234567 read on reader 1");
        service.keypad.Press(5);
        service.wiegand[0].Read(26, 1234567);
        shadowOf(Looper.getMainLooper()).idle();
        app.Stop();
    }
}
