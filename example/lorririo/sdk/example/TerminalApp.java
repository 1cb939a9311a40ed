package lorririo.sdk.example;

import android.content.Context;

import lorririo.sdk.client.ClsLorririoSDK;

/**
 * An app's use of the SDK: created on the main thread with the app's context, it binds the
 * terminal's service, and once connected prints the device id and the terminal's time, listens to
 * the keypad and to Wiegand reader 1, and opens the gate when a card is read.
 */
public class TerminalApp implements ClsLorririoSDK.Connection {
    private final ClsLorririoSDK sdk;

    public TerminalApp(Context context) {
        sdk = new ClsLorririoSDK(context);
    }

    public void Start() {
        Say("binding the terminal's service");
        sdk.bindService(this);
    }

    public void onConnected() {
        Say("connected");
        Say("device id: " + sdk.GetDevId());
        Say("terminal time: " + sdk.GetSysTime("yyyy-MM-dd HH:mm:ss"));
        sdk.GetKeypad().SetListener(key -> Say("key pressed: " + key));
        sdk.GetWiegand(1).SetListener((idx, bitCount, value) -> {
            Say("card read on reader " + idx + ": " + bitCount + " bits, value " + value);
            Say("gate opened for 3 s: " + sdk.OpenGate("door", 3000));
            Say("GetError: " + sdk.GetError() + ", GetErrString: " + sdk.GetErrString());
        });
        Say("listening to the keypad and to Wiegand reader 1");
    }

    public void onDisConnected() {
        Say("disconnected");
    }

    public void Stop() {
        Say("destroying the SDK");
        sdk.Destroy();
    }

    private static void Say(String text) {
        System.out.println("[app] " + text);
    }
}
