/*
 * Checks VersionCheck.isVersionAtLeast on dotted versions, including parts that end in an
 * underscore suffix. Parts compare as numbers, equal versions count as at least, and a part that
 * isn't a number, or a null on either side, gives false.
 */
package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionCheckTest {
    @Test
    public void comparesDottedVersions() {
        assertTrue(VersionCheck.isVersionAtLeast("1.8", "1.5"));
        // 10 beats 9 as a number, though "10" would sort before "9" as text.
        assertTrue(VersionCheck.isVersionAtLeast("1.10", "1.9"));
        // The "_05" and "_06" suffixes are compared too, so 05 falls short of 06.
        assertFalse(VersionCheck.isVersionAtLeast("1.4.2_05", "1.4.2_06"));
        assertTrue(VersionCheck.isVersionAtLeast("1.4.2_05", "1.4.2_05"));
        assertFalse(VersionCheck.isVersionAtLeast("1.3", "1.4"));
    }

    @Test
    public void unreadableVersionsAreFalse() {
        // A part that isn't a number, or a null on either side, gives false rather than throwing.
        assertFalse(VersionCheck.isVersionAtLeast("1.x", "1.0"));
        assertFalse(VersionCheck.isVersionAtLeast(null, "1.0"));
        assertFalse(VersionCheck.isVersionAtLeast("1.0", null));
    }
}
