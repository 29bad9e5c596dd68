/*
 * Packs a user and token into the pair that AuthChangeCollector.emit takes.
 */
package io.melsator.sdk.repository.publicchat

import io.melsator.sdk.model.auth.User

internal suspend fun pairAuthChange(user: User?, token: String?): Pair<User?, String?> =
    Pair(user, token)
