/*
 * Places ranks and relations on one scale, so declaration order is the comparison: isAtLeast
 * compares ordinals, and reordering or inserting constants changes every check.
 */
package com.garrilio.factions;

import java.util.ArrayList;
import java.util.List;

// A player's rank in a faction, or a faction's relation to another, ranked from low to high.
public enum FactionRelation {
    ENEMY, NEUTRAL, ALLY, RECRUIT, MEMBER, OFFICER, LEADER;

    // Opaque flag of the obfuscated build.
    public static boolean flag;

    public boolean isAtLeast(FactionRelation other) {
        // For example, OFFICER.isAtLeast(MEMBER) is true, while ALLY.isAtLeast(RECRUIT) is false
        // because ALLY is declared earlier.
        return ordinal() >= other.ordinal();
    }

    // The relation with this name (any case), or null.
    public static FactionRelation getMyRelFromString(String name) {
        for (FactionRelation relation : values()) {
            if (relation.name().equalsIgnoreCase(name)) {
                return relation;
            }
        }
        return null;
    }

    /**
     * Returns a new list of the upper-case constant names in declaration order.
     */
    public static List<String> getStringValues() {
        List<String> names = new ArrayList<String>();
        for (FactionRelation relation : values()) {
            names.add(relation.name());
        }
        return names;
    }
}
