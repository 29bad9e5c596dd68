/*
 * Wraps a single write-success flag, stored as a Boolean that may be null.
 */
package com.brabeza.keylibrary;

public class LicenseFileWriteResult
{
    public Boolean WasWriteSuccessful;

    public LicenseFileWriteResult(Boolean wasWriteSuccessful)
    {
        WasWriteSuccessful = wasWriteSuccessful;
    }
}
