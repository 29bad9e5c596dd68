/*
 * Tracks a three-valued state plus the value held before it entered Changing, and reports every
 * applied value to onValueChanged.
 */
package io.melsator.sdk.calls.call.view

internal class State(initValue: Value, private val onValueChanged: ((Value) -> Unit)? = null) {

    enum class Value {
        Active, Inactive, Changing
    }

    private var cur = initValue
    private set(value) {
        field = value
        onValueChanged?.invoke(value)
    }
    private var prev: Value? = null

    fun getCurrent(skipChanging: Boolean = false): Value {
        var value = cur
        // With skipChanging, Changing reads as the prior value, so Active then Changing reads as
        // Active.
        if (skipChanging && value == Value.Changing && prev != null) {
            value = prev!!
        }
        return value
    }

    fun apply(value: Value) {
        prev = if (value == Value.Changing) cur else null
        cur = value
    }

    /**
     * True when plainly Active, or when Changing from any value other than Active.
     */
    fun isPredictableActive(): Boolean {
        val isActive = getCurrent(true) == Value.Active
        val isMuting = getCurrent() == Value.Changing
        return isActive && !isMuting || !isActive && isMuting
    }
}
