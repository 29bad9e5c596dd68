package io.melsator.sdk.main.menu

// Ordinals are persisted, so the order matters
internal enum class ButtonPosition {
    /**
     * Bottom is 0, Middle is 1 and Top is 2, so inserting or reordering entries changes what
     * stored values mean.
     */
    Bottom, Middle, Top
}
