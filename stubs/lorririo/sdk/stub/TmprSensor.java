package lorririo.sdk.stub;

import lorririo.sdk.aidl.ITmprListener;
import lorririo.sdk.aidl.ITmprSensor;

/** Part of the stand-in for the terminal's service: one temperature and humidity sensor. */
public class TmprSensor extends ITmprSensor.Stub {
    private final int id;
    private final Listeners<ITmprListener> listeners = new Listeners<ITmprListener>();

    TmprSensor(int id) {
        this.id = id;
    }

    public int AddListener(ITmprListener listener) {
        return listeners.Add(listener);
    }

    public void RemoveListener(int hListener) {
        listeners.Remove(hListener);
    }

    /** The device side: the sensor gives a reading. */
    public void Reading(float tmpr, float humid) {
        listeners.Tell(l -> l.OnChanged(id, tmpr, humid));
    }
}
