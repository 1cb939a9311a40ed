package lorririo.sdk.stub;

import lorririo.sdk.aidl.IFngDevice;

/**
 * Part of the stand-in for the terminal's service: the fingerprint reader behind the gate. The
 * device side places a finger (its template bytes) or lifts it.
 */
public class Finger extends IFngDevice.Stub {
    private final TerminalService service;
    private byte[] placed;

    Finger(TerminalService service) {
        this.service = service;
    }

    public String GetDevType() {
        return "Stand-in fingerprint reader";
    }

    /** The device side: a finger with this template is placed on the reader. */
    public synchronized void Place(byte[] tmp) {
        placed = tmp.clone();
        notifyAll();
    }

    /** The device side: the finger is lifted. */
    public synchronized void Lift() {
        placed = null;
    }

    public int GetFingerTmp(byte[] tmp, int time_ms) {
        byte[] f = WaitFinger(time_ms);
        if (f == null)
            return NoFinger(time_ms);
        int len = Math.min(f.length, tmp.length);
        System.arraycopy(f, 0, tmp, 0, len);
        return len;
    }

    public int Match(byte[] tmp, int len, int time_ms) {
        byte[] f = WaitFinger(time_ms);
        if (f == null)
            return NoFinger(time_ms);
        return Score(f, f.length, tmp, len);
    }

    public int Match2(byte[] tmp1, int len1, byte[] tmp2, int len2) {
        return Score(tmp1, len1, tmp2, len2);
    }

    /** 0 to 100: the share of equal bytes in the longer template; identical templates score 100. */
    static int Score(byte[] tmp1, int len1, byte[] tmp2, int len2) {
        int same = 0;
        for (int i = 0; i < Math.min(len1, len2); i++)
            if (tmp1[i] == tmp2[i])
                same++;
        return same == 0 ? 0 : same * 100 / Math.max(len1, len2);
    }

    private synchronized byte[] WaitFinger(int time_ms) {
        long end = System.currentTimeMillis() + time_ms;
        try {
            for (long left = time_ms; placed == null && left > 0; left = end - System.currentTimeMillis())
                wait(left);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return placed;
    }

    private int NoFinger(int time_ms) {
        return service.Fail(TerminalService.ETIMEDOUT, "No finger within " + time_ms + " ms");
    }
}
