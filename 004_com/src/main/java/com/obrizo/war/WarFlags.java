/*
 * Holds one public static int, counter, which stays zero until something assigns it.
 */
package com.obrizo.war;

// Opaque counter of the obfuscated build; never set.
public class WarFlags {
    public static int counter;
}
