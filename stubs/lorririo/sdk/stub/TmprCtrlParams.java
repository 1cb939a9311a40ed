package lorririo.sdk.stub;

import lorririo.sdk.aidl.ITmprCtrlParams;

/**
 * Part of the stand-in for the terminal's service: the temperature control's parameters, a block
 * of one-byte registers.
 */
public class TmprCtrlParams extends ITmprCtrlParams.Stub {
    private final TerminalService service;
    public final byte[] regs = new byte[0x20];

    TmprCtrlParams(TerminalService service) {
        this.service = service;
    }

    public synchronized int WriteParams(int addr, int len, byte[] buf) {
        if (!Inside(addr, len, buf))
            return Outside(addr, len);
        System.arraycopy(buf, 0, regs, addr, len);
        return 0;
    }

    public synchronized int ReadParams(int addr, int len, byte[] buf) {
        if (!Inside(addr, len, buf))
            return Outside(addr, len);
        System.arraycopy(regs, addr, buf, 0, len);
        return 0;
    }

    private boolean Inside(int addr, int len, byte[] buf) {
        return addr >= 0 && len >= 0 && addr + len <= regs.length && buf != null && len <= buf.length;
    }

    private int Outside(int addr, int len) {
        return service.Fail(TerminalService.EINVAL, len + " registers at " + addr + " are outside the block");
    }
}
