package lorririo.sdk.stub;

import android.os.IBinder;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lorririo.sdk.aidl.IGate;
import lorririo.sdk.aidl.IMsgListener;

/**
 * Part of the stand-in for the terminal's service: its gates, their mode, the devices behind them
 * and the messages that they send.
 */
public class Gate extends IGate.Stub {
    /** The type of the message that an opened gate sends. */
    public static final String MSG_OPEN = "GateOpen";

    private final TerminalService service;
    private final Map<String, Long> openUntil = new HashMap<String, Long>();
    private final Listeners<Lad> listeners = new Listeners<Lad>();
    private int mode;

    /** A message listener with the types that it takes. */
    private static class Lad {
        final String types;
        final IMsgListener listener;

        Lad(String types, IMsgListener listener) {
            this.types = types;
            this.listener = listener;
        }

        boolean Takes(String type) {
            return types == null || types.isEmpty() || Arrays.asList(types.split(",")).contains(type);
        }
    }

    Gate(TerminalService service) {
        this.service = service;
    }

    public int Open(String name, int time_ms) {
        if (time_ms <= 0)
            return service.Fail(TerminalService.EINVAL, "No gate opens for " + time_ms + " ms");
        synchronized (this) {
            openUntil.put(name, SystemClock.uptimeMillis() + time_ms);
        }
        final String json = "{\"name\":" + JSONObject.quote(name) + ",\"time_ms\":" + time_ms + "}";
        listeners.Tell(lad -> {
            if (lad.Takes(MSG_OPEN))
                lad.listener.onMessage(MSG_OPEN, json);
        });
        return 0;
    }

    /** The device side: whether the gate of that name is open now. */
    public synchronized boolean IsOpen(String name) {
        Long until = openUntil.get(name);
        return until != null && SystemClock.uptimeMillis() < until;
    }

    public synchronized int SetMode(int mode) {
        this.mode = mode;
        return 0;
    }

    public synchronized int GetMode() {
        return mode;
    }

    public IBinder GetDevice(String name) {
        return "Finger".equals(name) ? service.finger : null;
    }

    public int AddLadListener(String types, IMsgListener listener) {
        return listeners.Add(new Lad(types, listener));
    }

    public void RemoveLadListener(int hMsgListener) {
        listeners.Remove(hMsgListener);
    }
}
