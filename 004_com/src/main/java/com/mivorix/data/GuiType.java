/*
 * Numbers the menu steps from 1 in declaration order; getStepByNumber relies on that order rather
 * than on the stored numbers.
 */
package com.mivorix.data;

// The steps of the war set-up menu, in order (numbers start at 1).
public enum GuiType {
    CHOSE_PPT(1), CHOSE_MODE(2), CONFIRMATION(3);

    private final int number;

    GuiType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return name();
    }

    // The step with this number; out of range, the nearest step.
    public static GuiType getStepByNumber(int number) {
        GuiType[] steps = values();
        // Clamping maps 0 or less to CHOSE_PPT and 4 or more to CONFIRMATION.
        return steps[Math.max(0, Math.min(steps.length - 1, number - 1))];
    }
}
