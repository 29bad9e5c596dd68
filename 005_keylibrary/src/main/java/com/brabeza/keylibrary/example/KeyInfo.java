/*
 * A command-line example for the key library: it parses one key or activation code, prints its
 * fields or the reason it was refused, and with --activate also sends it for web activation. Local
 * parsing and the web step are separate, so after a refusal is printed the program still goes on
 * to the activation request.
 */
package com.brabeza.keylibrary.example;

import java.util.Arrays;

import com.brabeza.keylibrary.ActivationCode;
import com.brabeza.keylibrary.BadCodeException;
import com.brabeza.keylibrary.BadKeyException;
import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.keylibrary.WebActivationResult;
import com.brabeza.keylibrary.WebActivator;

/**
 * Example: checks a licence key (five fields with periods) or an activation code (Base64, no
 * periods) and prints its fields or why it is refused. With --activate NAME EMAIL it also sends
 * the key to the activation server (system property keylibrary.activation.url) and prints the
 * answer.
 */
public class KeyInfo
{
    public static void main(String[] args) throws Exception
    {
        // Accepts exactly one argument, or four arguments with --activate second; anything else
        // prints the usage line and exits with status 2.
        if (args.length != 1 && !(args.length == 4 && args[1].equals("--activate")))
        {
            System.out.println("usage: KeyInfo KEY-OR-CODE [--activate NAME EMAIL]");
            System.exit(2);
        }

        String text = args[0];
        try
        {
            // A period anywhere in the text picks the licence key parser; text without one goes to
            // ActivationCode.
            if (text.contains("."))
                printKey(new LicenseKey(text));
            else
            {
                // An activation code whose embedded key is refused throws BadKeyException, so the
                // key catch covers codes too.
                ActivationCode code = new ActivationCode(text);
                System.out.println("activation code id: " + code.Id);
                System.out.println("email: " + code.Email);
                System.out.println("code expires: " + code.Expiration);
                printKey(code.LicenseKey);
            }
        }
        catch (BadKeyException e)
        { System.out.println("key refused (" + e.Reason + "): " + e.getMessage()); }
        catch (BadCodeException e)
        { System.out.println("code refused (" + e.Reason + "): " + e.getMessage()); }
        catch (IllegalArgumentException e)
        { System.out.println("refused: " + e.getMessage()); }

        if (args.length == 4)
        {
            // Sends the raw text as given, key or code, with the name and email from the third and
            // fourth arguments.
            WebActivationResult result = new WebActivator().Activate(text, args[2], args[3]);
            System.out.println("web activation: completed=" + result.RequestCompleted + " failed=" + result.ActivationFailed);
            if (result.ActivationFailed)
                System.out.println("error " + result.ErrorCode + ": " + result.ErrorMessage);
            else
                System.out.println("activated key: " + result.ActivatedKey + ", activation id: " + result.ActivationId);
        }
    }

    private static void printKey(LicenseKey key)
    {
        System.out.println("name: " + key.Name);
        System.out.println("users: " + key.NumUsers);
        // A null Expiration prints as never.
        System.out.println("expires: " + (key.Expiration == null ? "never" : key.Expiration.toString()));
        System.out.println("products: " + Arrays.toString(key.Products));
        System.out.println("licence type: " + key.LicenseType + (key.IsActivated() ? " (activated)" : ""));
    }
}
