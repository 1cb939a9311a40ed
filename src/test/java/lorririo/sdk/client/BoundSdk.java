package lorririo.sdk.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import lorririo.sdk.stub.TerminalContext;
import lorririo.sdk.stub.TerminalService;

/** A ClsLorririoSDK created on the main looper, as an app creates it, and bound to the stand-in. */
class BoundSdk {
    final TerminalService service = new TerminalService();
    final TerminalContext context = new TerminalContext(RuntimeEnvironment.getApplication(), service);
    final ClsLorririoSDK sdk = new ClsLorririoSDK(context);
    int connected;

    BoundSdk() {
        sdk.bindService(new ClsLorririoSDK.Connection() {
            public void onConnected() {
                connected++;
            }

            public void onDisConnected() {
            }
        });
        Idle();
    }

    /** Delivers what the service posted to the main looper. */
    static void Idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
