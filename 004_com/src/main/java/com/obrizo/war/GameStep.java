/*
 * War starts at JOIN_STEP, isPending moves it to SEARCH_STEP, and removePlayer can jump from
 * FIGHT_STEP to VICTORY_STEP.
 */
package com.obrizo.war;

// The steps of a war, in order: players join, an arena is searched, teams are teleported,
// the start is counted down, the fight runs, the result is given.
public enum GameStep {
    JOIN_STEP, SEARCH_STEP, LOAD_STEP, COUNTER_STEP, FIGHT_STEP, VICTORY_STEP
}
