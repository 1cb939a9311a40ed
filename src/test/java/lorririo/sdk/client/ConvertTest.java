/*
 * Checks Convert's helpers. They turn hex text into bytes and files and back, read an INI file as
 * one Bundle per section, split bracketed TCP packages into fields, and read text as an int with a
 * fallback.
 */
package lorririo.sdk.client;

import static org.junit.Assert.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Convert. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    @Test
    public void hexFileRoundTrip() throws Exception {
        File f = File.createTempFile("convert", ".bin");
        // The "X16^" prefix marks hex text. Its 8 digits, of either case, give 4 bytes, and
        // File2String reads them back in upper case.
        assertEquals(0, Convert.String2File("X16^00a1Ff7E", f.getPath()));
        assertEquals(4, f.length());
        assertEquals("00A1FF7E", Convert.File2String(f.getPath()));
        f.delete();
    }

    @Test
    public void hexAndBytes() {
        byte[] bytes = { 0x00, (byte) 0xA1, (byte) 0xFF, 0x7E };
        assertArrayEquals(bytes, Convert.Hex2Bytes("00a1FF7e"));
        assertArrayEquals(bytes, Convert.Hex2Bytes("X16^00a1FF7e"));
        assertEquals("00A1FF7E", Convert.Bytes2Hex(bytes));
        assertEquals("00A1", Convert.Bytes2Hex(bytes, 2));
    }

    @Test
    public void iniFileSections() throws Exception {
        File f = File.createTempFile("convert", ".ini");
        Files.write(f.toPath(), "outside=1\n; a comment\n[net]\nip = 127.0.0.1 ; the host\n\n[pos]\nid=7\n".getBytes());
        ArrayList<Bundle> list = Convert.IniFile2Bundle(f.getPath());
        assertEquals(2, list.size());
        assertEquals("net", list.get(0).getString("[]"));
        assertEquals(" 127.0.0.1", list.get(0).getString("ip "));
        assertNull(list.get(0).getString("outside"));
        assertEquals("pos", list.get(1).getString("[]"));
        assertEquals("7", list.get(1).getString("id"));
        f.delete();
        assertNull(Convert.IniFile2Bundle(f.getPath()));
    }

    @Test
    public void tcpPackages() {
        // A package has the form [src|id|cmd|args]. One args field is split on commas, while
        // several fields are each kept whole. Fewer than three fields or missing brackets give
        // null.
        Convert.TcpPkg one = Convert.ParseTcpPkg("[pos|12|open|door,3000]");
        assertEquals("pos", one.src);
        assertEquals("12", one.id);
        assertEquals("open", one.cmd);
        assertArrayEquals(new String[] { "door", "3000" }, one.args);
        assertArrayEquals(new String[] { "a,b", "c" }, Convert.ParseTcpPkg("[pos|12|open|a,b|c]").args);
        assertArrayEquals(new String[0], Convert.ParseTcpPkg("[pos|12|ping]").args);
        assertNull(Convert.ParseTcpPkg("[pos|12]"));
        assertNull(Convert.ParseTcpPkg("pos|12|open"));
    }

    @Test
    public void stringToInt() {
        assertEquals(1234, Convert.String2Int("1234", -1));
        // A negative text such as "-5" falls back to the default, just as null does.
        assertEquals(-1, Convert.String2Int("-5", -1));
        assertEquals(-1, Convert.String2Int(null, -1));
    }
}
