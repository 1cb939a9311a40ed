package lorririo.sdk.stub;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lorririo.sdk.client.ClsPrinter;
import lorririo.sdk.client.Convert;

import lorririo.sdk.aidl.IPrinter;

/**
 * Part of the stand-in for the terminal's service: its receipt printer, with a paper roll of so
 * many lines. Each printed line (a line of text, a row of a bitmap's dots, a fed line) takes one
 * line of paper; a command takes none. The device side loads paper and reads the receipts cut.
 */
public class Printer extends IPrinter.Stub {
    public static final int ROLL_LINES = 200, LESS_LINES = 20;

    private int linesLeft = ROLL_LINES;
    private List<String> receipt = new ArrayList<String>();
    private final List<List<String>> receipts = new ArrayList<List<String>>();
    private int error = 0;
    private String errString = "No error";

    /** The device side: a new roll of that many lines is loaded. */
    public synchronized void LoadPaper(int lines) {
        linesLeft = lines;
    }

    /** The device side: the receipts cut so far, each its printed lines. */
    public synchronized List<List<String>> Receipts() {
        return new ArrayList<List<String>>(receipts);
    }

    public synchronized int WriteCmd(byte[] cmds, int len) {
        if (linesLeft == 0)
            return NoPaper();
        receipt.add("CMD " + Convert.Bytes2Hex(cmds, len));
        return 0;
    }

    public int WriteString(String text) {
        return Print(Arrays.asList(text.split("\n", -1)));
    }

    /** Each row becomes a line of dots: '#' for a dark pixel, ' ' for a light one. */
    public int WriteBitmap(Bitmap bmp) {
        List<String> rows = new ArrayList<String>();
        for (int y = 0; y < bmp.getHeight(); y++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < bmp.getWidth(); x++) {
                int c = bmp.getPixel(x, y);
                boolean dark = Color.alpha(c) >= 128 && Color.red(c) + Color.green(c) + Color.blue(c) < 3 * 128;
                row.append(dark ? '#' : ' ');
            }
            rows.add(row.toString());
        }
        return Print(rows);
    }

    public int Feed(int lines) {
        return Print(Collections.nCopies(Math.max(lines, 0), ""));
    }

    public synchronized int CutPaper() {
        receipts.add(receipt);
        receipt = new ArrayList<String>();
        return 0;
    }

    public synchronized int GetPaperStatus() {
        if (linesLeft == 0)
            return ClsPrinter.Status.PAPER_NONE;
        return linesLeft < LESS_LINES ? ClsPrinter.Status.PAPER_LESS : ClsPrinter.Status.PAPER_NORMAL;
    }

    public synchronized int GetError() {
        return error;
    }

    public synchronized String GetErrString() {
        return errString;
    }

    /** Prints line after line until the paper runs out, which is an error. */
    private synchronized int Print(List<String> lines) {
        for (String line : lines) {
            if (linesLeft == 0)
                return NoPaper();
            receipt.add(line);
            linesLeft--;
        }
        return 0;
    }

    private int NoPaper() {
        error = TerminalService.ENOSPC;
        errString = "The printer has no paper";
        return error;
    }
}
