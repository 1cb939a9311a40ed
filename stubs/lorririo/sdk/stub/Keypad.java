package lorririo.sdk.stub;

import lorririo.sdk.aidl.IKeyListener;
import lorririo.sdk.aidl.IKeypad;

/** Part of the stand-in for the terminal's service: its keypad. */
public class Keypad extends IKeypad.Stub {
    private final Listeners<IKeyListener> listeners = new Listeners<IKeyListener>();

    public int AddListener(IKeyListener listener) {
        return listeners.Add(listener);
    }

    public void RemoveListener(int hListener) {
        listeners.Remove(hListener);
    }

    /** The device side: a key is pressed. */
    public void Press(int code) {
        listeners.Tell(l -> l.OnKey(code));
    }
}
