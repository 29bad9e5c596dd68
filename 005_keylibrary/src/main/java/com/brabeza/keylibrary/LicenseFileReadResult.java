/*
 * Holds text from a file read; construction rejects null or empty contents and sets
 * WasReadSuccessful to true.
 */
package com.brabeza.keylibrary;

public class LicenseFileReadResult
{
    public Boolean WasReadSuccessful;
    public String FileContents;

    public LicenseFileReadResult(String fileContents)
    {
        if (fileContents == null || fileContents.isEmpty()) throw new IllegalArgumentException("File contents cannot be empty");

        WasReadSuccessful = true;
        FileContents = fileContents;
    }
}
