package lorririo.sdk.stub;

import lorririo.sdk.aidl.IHid;
import lorririo.sdk.aidl.IHidListener;

/** Part of the stand-in for the terminal's service: one named HID input device. */
public class Hid extends IHid.Stub {
    private final String name;
    private final Listeners<IHidListener> listeners = new Listeners<IHidListener>();

    Hid(String name) {
        this.name = name;
    }

    public int AddListener(IHidListener listener) {
        return listeners.Add(listener);
    }

    public void RemoveListener(int hListener) {
        listeners.Remove(hListener);
    }

    /** The device side: a text is typed on the device. */
    public void Type(String text) {
        listeners.Tell(l -> l.OnReceive(name, text));
    }
}
