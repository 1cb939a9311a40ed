package lorririo.sdk.stub;

import lorririo.sdk.aidl.IWiegand;
import lorririo.sdk.aidl.IWiegandListener;

/** Part of the stand-in for the terminal's service: one Wiegand card reader. */
public class Wiegand extends IWiegand.Stub {
    private final int id;
    private final Listeners<IWiegandListener> listeners = new Listeners<IWiegandListener>();

    Wiegand(int id) {
        this.id = id;
    }

    public int AddListener(IWiegandListener listener) {
        return listeners.Add(listener);
    }

    public void RemoveListener(int hListener) {
        listeners.Remove(hListener);
    }

    /** The device side: a card is read. */
    public void Read(int bitCount, int value) {
        listeners.Tell(l -> l.OnReceive(id, bitCount, value));
    }
}
