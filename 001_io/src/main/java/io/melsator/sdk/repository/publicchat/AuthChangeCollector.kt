/*
 * Applies each emitted user/token pair to the shared GetStreamImpl: disconnects when signed out,
 * otherwise sets the Stream user and token, then connects or updates.
 */
package io.melsator.sdk.repository.publicchat

import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.FlowCollector
import io.getstream.chat.android.models.User as StreamUser

internal class AuthChangeCollector(
    private val impl: GetStreamImpl,
) : FlowCollector<Pair<User?, String?>> {

    override suspend fun emit(authChange: Pair<User?, String?>) {
        val (user, token) = authChange

        // A null user, a null token and an empty token all count as signed out.
        if (user == null || token == null || token.isEmpty()) {
            impl.disconnect()
            return
        }

        // The name prefers publicName, then name, then empty.
        impl.getStreamUser = StreamUser(
            id = user.id,
            name = user.publicName ?: user.name ?: "",
            image = user.avatar ?: ""
        )
        impl.getStreamToken = token
        impl.connectOrUpdate()
    }
}
