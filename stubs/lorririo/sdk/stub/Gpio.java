package lorririo.sdk.stub;

import android.os.Handler;
import android.os.Looper;

import lorririo.sdk.aidl.IGpio;
import lorririo.sdk.aidl.IGpioListener;

/**
 * Part of the stand-in for the terminal's service: its GPIO pins, each at 0 or 1. Each change of
 * level is told to the listeners.
 */
public class Gpio extends IGpio.Stub {
    private final TerminalService service;
    private final int[] pins;
    private final Listeners<IGpioListener> listeners = new Listeners<IGpioListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    Gpio(TerminalService service, int count) {
        this.service = service;
        pins = new int[count];
    }

    public int GetPin(int gpio_idx) {
        if (gpio_idx < 0 || gpio_idx >= pins.length)
            return NoPin(gpio_idx);
        return pins[gpio_idx];
    }

    public int SetPin(int gpio_idx, int level) {
        if (gpio_idx < 0 || gpio_idx >= pins.length)
            return NoPin(gpio_idx);
        Change(gpio_idx, level);
        return 0;
    }

    /** Sets val, and after ms puts the previous level back. */
    public int SetPinPluse(final int gpio_idx, int val, int ms) {
        if (gpio_idx < 0 || gpio_idx >= pins.length)
            return NoPin(gpio_idx);
        final int previous = pins[gpio_idx];
        Change(gpio_idx, val);
        handler.postDelayed(() -> Change(gpio_idx, previous), ms);
        return 0;
    }

    public int AddListener(IGpioListener listener) {
        return listeners.Add(listener);
    }

    public void RemoveListener(int hListener) {
        listeners.Remove(hListener);
    }

    /** The device side: an input pin changes its level. */
    public void SetInput(int idx, int level) {
        Change(idx, level);
    }

    private int NoPin(int idx) {
        return service.Fail(TerminalService.EINVAL, "No GPIO pin " + idx);
    }

    private synchronized void Change(final int idx, int level) {
        final int val = level != 0 ? 1 : 0;
        if (pins[idx] == val)
            return;
        pins[idx] = val;
        listeners.Tell(l -> l.OnGpioChanged(idx, val));
    }
}
