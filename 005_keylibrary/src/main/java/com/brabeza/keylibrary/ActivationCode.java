/*
 * Decodes an activation code: the raw string is Base64-decoded into nine period-separated fields.
 * The first five are rejoined into a license key string and parsed by LicenseKey. The other four
 * hold a Base64 id, a Base64 email, a reversed-hex checksum and a reversed-hex expiration in
 * seconds. The checksum must equal the character-code sums of the id, email and expiration fields
 * plus the key's own Checksum, so the key is parsed before the checksum test. Fields are assigned
 * only after every check passes.
 */
package com.brabeza.keylibrary;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;

public class ActivationCode
{
    public String Id;
    public String Email;
    public String RawCode;
    public LicenseKey LicenseKey;
    public Date Expiration;

    public ActivationCode(String rawCode) throws Exception
    {
        if (rawCode == null)
            throw new IllegalArgumentException("Empty activation code");

        // Decoding uses the platform default charset; input that decodes to no bytes becomes an
        // empty string and is reported as BadStructure.
        String payload = fromBase64(rawCode);
        if (payload == null || payload.isEmpty())
            throw new BadCodeException("the rawcode is not a valid base 64 encoding", BadCodeException.Reasons.BadStructure);

        // The period is regex-escaped; String.split drops trailing empty fields, so a payload
        // ending in a period fails the count check rather than the empty-field check.
        String[] data = payload.split("\\.");
        if (data.length != 9)
            throw new BadCodeException("a valid payload consists of nine substrings delimited by periods", BadCodeException.Reasons.BadStructure);

        for (String s : data)
        if (s.isEmpty())
            throw new BadCodeException("one or more of the nine substrings is empty", BadCodeException.Reasons.BadStructure);

        String encodedLicenseKey = getEncodedLicenseKey(data);
        String encodedId = data[5];
        String encodedEmail = data[6];
        String encodedChecksum = data[7];
        String encodedExpiration = data[8];

        LicenseKey key = new LicenseKey(encodedLicenseKey);

        //checksum
        int checksum;
        // The field is reversed before parsing, so "d8" becomes "8d", i.e. 141.
        try
        { checksum = Integer.parseInt(new StringBuilder(encodedChecksum).reverse().toString(), 16); }
        catch (Exception e)
        { throw new BadCodeException("payload checksum is not a (reversed) hexadecimal number", BadCodeException.Reasons.BadChecksum); }

        // Each term sums the char codes of the still-encoded text, e.g. "AB" contributes 65 + 66 =
        // 131.
        int computedChecksum = numericValue(encodedId) + numericValue(encodedEmail) + numericValue(encodedExpiration) + key.Checksum;
        if (checksum != computedChecksum)
            throw new BadCodeException("the payload checksum does not match the computed payload checksum", BadCodeException.Reasons.BadChecksum);

        //id
        String id;
        try
        { id = fromBase64(encodedId); }
        catch (Exception e)
        { throw new BadCodeException("the id is not a valid base 64 encoding", BadCodeException.Reasons.BadId); }

        //email
        String email;
        try
        { email = fromBase64(encodedEmail); }
        catch (Exception e)
        { throw new BadCodeException("the email is not a valid base 64 encoding", BadCodeException.Reasons.BadEmail); }

        long expirationSeconds;
        try
        { expirationSeconds = Long.parseLong(new StringBuilder(encodedExpiration).reverse().toString(), 16); }
        catch(Exception e)
        { throw new BadCodeException("activation expiration is not a (reversed) hexadecimal number", BadCodeException.Reasons.BadExpiration); }
        // Unlike LicenseKey, zero is not mapped to null here: it yields a Date at the epoch.
        Date exp = new Date();
        exp.setTime(expirationSeconds * 1000);

        RawCode = rawCode;
        LicenseKey = key;
        Id = id;
        Email = email;
        Expiration = exp;
    }

    private String getEncodedLicenseKey(String[] data)
    {
        String encodedLicenseKey = data[0];
        for(int i = 1; i < 5; i++)
        {
            encodedLicenseKey += ("." + data[i]);
        }

        return encodedLicenseKey;
    }

    private boolean isASCII(String s)
    {
        try
        { return (s.getBytes("UTF8").length == s.length()); }
        catch(Exception e)
        { return false; }
    }

    private int numericValue(String s)
    {
        char[] chars = s.toCharArray();
        int value = 0;
        for (char c : chars) value += (int) c;

        return value;
    }

    private String toBase64(String s)
    {
        byte[] bytesEncoded = Base64.encodeBase64(s.getBytes());
        return new String(bytesEncoded);
    }

    private String fromBase64(String s)
    {
        byte[] bytesDecoded = Base64.decodeBase64(s);
        return new String(bytesDecoded);
    }
}
