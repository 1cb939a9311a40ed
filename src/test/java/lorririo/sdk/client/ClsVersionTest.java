/*
 * Checks that ClsVersion builds "V..K..I.." strings from numbers and reads each code back.
 */
package lorririo.sdk.client;

import static org.junit.Assert.*;

import org.junit.Test;

/** ClsVersion. */
public class ClsVersionTest {
    @Test
    public void versionStrings() {
        assertEquals("V01.K02.I03", ClsVersion.GetVer(1, 2, 3));
        // A K of 0 is left out.
        assertEquals("V01.I03", ClsVersion.GetVer(1, 0, 3));
        assertEquals("V01", ClsVersion.GetVer(0x101, 0, -1));
        // Expects 0x0203 to give K02 and I03.
        assertEquals("V04.K02.I03", ClsVersion.GetVer(4, 0x0203));
    }

    @Test
    public void versionCodes() {
        assertEquals(12, ClsVersion.GetVerVCode("V12.K03.I45"));
        assertEquals(3, ClsVersion.GetVerKCode("V12.K03.I45"));
        assertEquals(45, ClsVersion.GetVerICode("V12.K03.I45"));
        // A missing K part reads as 0.
        assertEquals(0, ClsVersion.GetVerKCode("V12.I45"));
    }
}
