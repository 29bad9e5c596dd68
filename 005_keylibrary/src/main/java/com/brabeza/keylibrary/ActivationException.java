/*
 * An IOException carrying only an integer message code; no message text is set.
 */
package com.brabeza.keylibrary;

import java.io.IOException;

public class ActivationException extends IOException
{
    public int MessageCode;

    public ActivationException(int messageCode)
    {
        MessageCode = messageCode;
    }
}
