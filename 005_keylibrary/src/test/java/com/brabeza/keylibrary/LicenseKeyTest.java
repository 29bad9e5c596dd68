/*
 * Drives LicenseKey with one broken key per case and checks the BadKeyException reason, so each
 * field check is reached in isolation.
 */
package com.brabeza.keylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

// Every key here is refused. The name "test" sums to 448 (0x1c0), so "1c1" and "0c1" are a valid
// masked user count and expiry; each key's checksum field matches unless the case says otherwise.
public class LicenseKeyTest
{
    private static void assertRefused(String rawKey, BadKeyException.Reasons reason) throws Exception
    {
        try
        {
            new LicenseKey(rawKey);
            // The raw key is the assertion message, so a failing case names the key that got the
            // wrong reason.
            fail("accepted " + rawKey);
        }
        catch (BadKeyException e)
        { assertEquals(rawKey, reason, e.Reason); }
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyKeyIsRejected() throws Exception
    {
        // An empty key fails as IllegalArgumentException, without a BadKeyException reason.
        new LicenseKey("");
    }

    @Test
    public void structureRefused() throws Exception
    {
        // A key needs exactly five fields, none empty, so four fields, six fields or an empty
        // checksum field all fail on structure.
        assertRefused("test.d43.1c1.0c1", BadKeyException.Reasons.BadStructure);
        assertRefused("test.d43.1c1.0c1.100.1", BadKeyException.Reasons.BadStructure);
        assertRefused("test..1c1.0c1.100", BadKeyException.Reasons.BadStructure);
    }

    @Test
    public void checksumRefused() throws Exception
    {
        // One checksum field is not hex at all, and one is hex but does not match the rest of the
        // key.
        assertRefused("test.xyz.1c1.0c1.100", BadKeyException.Reasons.BadChecksum);
        assertRefused("test.d43.1c1.0c1.100", BadKeyException.Reasons.BadChecksum);
    }

    @Test
    public void nameWithSpaceRefused() throws Exception
    {
        // The checksum here matches, so the space in the name is what gets refused.
        assertRefused("te st.dc3.1c1.0c1.100", BadKeyException.Reasons.BadName);
    }

    @Test
    public void numUsersRefused() throws Exception
    {
        // For each field there is one value that is not hex and one that is hex but still refused;
        // the checksum field changes with each key so that it keeps matching.
        assertRefused("test.cd3.zz.0c1.100", BadKeyException.Reasons.BadNumUsers);
        assertRefused("test.1e3.fb1.0c1.100", BadKeyException.Reasons.BadNumUsers);
    }

    @Test
    public void expirationRefused() throws Exception
    {
        assertRefused("test.dd3.1c1.zz.100", BadKeyException.Reasons.BadExpiration);
        assertRefused("test.2e3.1c1.fb1.100", BadKeyException.Reasons.BadExpiration);
    }

    @Test
    public void propertiesRefused() throws Exception
    {
        // not a number, negative, no product part, undefined licence type, undefined product bit
        assertRefused("test.d43.1c1.0c1.x", BadKeyException.Reasons.BadProperties);
        assertRefused("test.5e2.1c1.0c1.-100", BadKeyException.Reasons.BadProperties);
        assertRefused("test.d43.1c1.0c1.4", BadKeyException.Reasons.BadProperties);
        assertRefused("test.6b3.1c1.0c1.109", BadKeyException.Reasons.BadProperties);
        assertRefused("test.dd4.1c1.0c1.404", BadKeyException.Reasons.BadProperties);
    }
}
