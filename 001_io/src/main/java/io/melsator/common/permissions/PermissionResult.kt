/*
 * Holds the outcome of one request, with the answered permissions sorted into three lists, plus
 * actions to ask again or open settings.
 */
package io.melsator.common.permissions

data class PermissionResult(
    val askAgain: () -> Unit,
    val goToSettings: () -> Unit,
    val accepted: MutableList<String> = mutableListOf(),
    val denied: MutableList<String> = mutableListOf(),
    val foreverDenied: MutableList<String> = mutableListOf()
) {
    /**
     * An empty required list always succeeds.
     */
    fun succeed(
        required: MutableList<String>
    ) = accepted.containsAll(required)

    fun hasDenied() = denied.isNotEmpty()
    fun hasForeverDenied() = foreverDenied.isNotEmpty()
    fun askAgain() = askAgain.invoke()
    fun goToSettings() = goToSettings.invoke()
}
