/*
 * Parses a dotted version into int parts and orders versions by comparing those parts from left to
 * right.
 */
package com.mivorix.functions;

// A dotted version number ("2.7.5"), compared part by part; missing parts count as 0 and
// anything after the digits of a part ("5-SNAPSHOT") is ignored.
public class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        String[] split = version.split("\\.");
        parts = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            // Keeps only the leading digits of a part, so "5-SNAPSHOT" gives 5, while "rc1" has no
            // leading digits and counts as 0.
            String digits = split[i].replaceAll("^(\\d*).*$", "$1");
            // A digit run too long for an int makes Integer.parseInt throw NumberFormatException.
            parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        // Loops to the longer length and pads the shorter version with 0, so "2.7" equals "2.7.0",
        // and "2.10" beats "2.9" because 10 > 9.
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        return 0;
    }
}
