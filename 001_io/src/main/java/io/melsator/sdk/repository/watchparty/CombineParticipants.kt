/*
 * Suspending logical AND: true only when both given flags are true.
 */
package io.melsator.sdk.repository.watchparty

internal suspend fun bothTrue(first: Boolean, second: Boolean): Boolean {
    return first && second
}
