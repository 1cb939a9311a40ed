package lorririo.sdk.stub;

import lorririo.sdk.aidl.IPwm;

/**
 * Part of the stand-in for the terminal's service: one PWM channel, which keeps the wave it was
 * given.
 */
public class Pwm extends IPwm.Stub {
    private final TerminalService service;
    public int duty_us, period_us;

    Pwm(TerminalService service) {
        this.service = service;
    }

    public int SetConfig(int duty_us, int period_us) {
        if (period_us <= 0 || duty_us < 0 || duty_us > period_us)
            return service.Fail(TerminalService.EINVAL, "No wave of duty " + duty_us + " us in period " + period_us + " us");
        this.duty_us = duty_us;
        this.period_us = period_us;
        return 0;
    }
}
