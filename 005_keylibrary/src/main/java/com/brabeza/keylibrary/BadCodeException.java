/*
 * Carries a Reasons value naming which part of an activation code failed, so callers can branch
 * without parsing the message.
 */
package com.brabeza.keylibrary;

public class BadCodeException extends Exception
{
    public enum Reasons
    {
        BadStructure,
        BadChecksum,
        BadExpiration,
        BadId,
        BadEmail,
        Other
    };

    public Reasons Reason;

    public BadCodeException(String message, Reasons reason)
    {
        super(message);
        Reason = reason;
    }
}
