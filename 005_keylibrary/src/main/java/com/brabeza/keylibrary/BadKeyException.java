/*
 * Carries a Reasons value naming which license key field failed validation; LicenseKey throws it
 * for format and checksum failures.
 */
package com.brabeza.keylibrary;

public class BadKeyException extends Exception
{
    public enum Reasons
    {
        BadStructure,
        BadChecksum,
        BadName,
        BadNumUsers,
        BadExpiration,
        BadProperties,
        Other
    }

    public Reasons Reason;

    public BadKeyException(String message, Reasons reason)
    {
        super(message);
        Reason = reason;
    }
}
