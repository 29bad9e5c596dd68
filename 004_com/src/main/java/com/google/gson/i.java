/*
 * Holds one public static int that any class can read or change.
 */
package com.google.gson;

// Counter the obfuscator placed in the plug-in; never set, so its branches stay closed.
public class i {
    public static int b;
}
