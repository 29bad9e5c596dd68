/*
 * Feeds ActivationCode Base64 strings and checks which exception and reason come back for a broken
 * structure and for a bad embedded key.
 */
package com.brabeza.keylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class ActivationCodeTest
{
    private static String encode(String payload)
    {
        // Base64 of the UTF-8 bytes, the form ActivationCode takes as input.
        return Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8));
    }

    private static void assertRefused(String rawCode, BadCodeException.Reasons reason) throws Exception
    {
        try
        {
            new ActivationCode(rawCode);
            fail("accepted " + rawCode);
        }
        catch (BadCodeException e)
        { assertEquals(rawCode, reason, e.Reason); }
    }

    @Test
    public void structureRefused() throws Exception
    {
        // nothing Base64 in it, eight fields, an empty field
        assertRefused("!!!!", BadCodeException.Reasons.BadStructure);
        // Nine period-separated fields are expected, and the first five form a licence key: the
        // same key that LicenseKeyTest refuses for its checksum.
        assertRefused(encode("test.d43.1c1.0c1.100.aWQ.ZQ.1"), BadCodeException.Reasons.BadStructure);
        assertRefused(encode("test.d43.1c1.0c1.100.aWQ..1.1"), BadCodeException.Reasons.BadStructure);
    }

    @Test
    public void embeddedKeyRefused() throws Exception
    {
        try
        {
            // The structure passes here, so the failure comes from the embedded key and surfaces
            // as BadKeyException rather than BadCodeException.
            new ActivationCode(encode("test.d43.1c1.0c1.100.aWQ.ZQ.1.1"));
            fail("accepted a code whose key has a wrong checksum");
        }
        catch (BadKeyException e)
        { assertEquals(BadKeyException.Reasons.BadChecksum, e.Reason); }
    }
}
