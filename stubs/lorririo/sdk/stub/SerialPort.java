package lorririo.sdk.stub;

import java.util.Arrays;

import lorririo.sdk.aidl.ISerialPort;

/**
 * Part of the stand-in for the terminal's service: one serial port with a loopback plug, so what
 * is written comes back to Read and ReadLine. The device side can also feed it bytes.
 */
public class SerialPort extends ISerialPort.Stub {
    private static final int[] RATES = { 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200 };

    private final TerminalService service;
    private byte[] waiting = new byte[0];
    public int baurate = 9600, data_bits = 8, stop_bits = 1, parity = 0;

    SerialPort(TerminalService service) {
        this.service = service;
    }

    public int SetBaurate(int baurate) {
        if (Arrays.binarySearch(RATES, baurate) < 0)
            return service.Fail(TerminalService.EINVAL, "No rate " + baurate);
        this.baurate = baurate;
        return 0;
    }

    /** parity: 0 none, 1 odd, 2 even. */
    public int SetParity(int data_bits, int stop_bits, int parity) {
        if (data_bits < 5 || data_bits > 8 || stop_bits < 1 || stop_bits > 2 || parity < 0 || parity > 2)
            return service.Fail(TerminalService.EINVAL, "No framing " + data_bits + "," + stop_bits + "," + parity);
        this.data_bits = data_bits;
        this.stop_bits = stop_bits;
        this.parity = parity;
        return 0;
    }

    public int Write(byte[] buff, int len) {
        Feed(Arrays.copyOf(buff, len));
        return len;
    }

    /** The device side: bytes arrive on the port. */
    public synchronized void Feed(byte[] data) {
        byte[] all = Arrays.copyOf(waiting, waiting.length + data.length);
        System.arraycopy(data, 0, all, waiting.length, data.length);
        waiting = all;
    }

    public synchronized int Read(byte[] buff, int offset, int len) {
        int n = Math.min(len, waiting.length);
        System.arraycopy(waiting, 0, buff, offset, n);
        waiting = Arrays.copyOfRange(waiting, n, waiting.length);
        return n;
    }

    /** The next whole line without its end, or null when none is complete. */
    public synchronized String ReadLine() {
        int end = 0;
        while (end < waiting.length && waiting[end] != '\n')
            end++;
        if (end == waiting.length)
            return null;
        String line = new String(waiting, 0, end > 0 && waiting[end - 1] == '\r' ? end - 1 : end);
        waiting = Arrays.copyOfRange(waiting, end + 1, waiting.length);
        return line;
    }
}
