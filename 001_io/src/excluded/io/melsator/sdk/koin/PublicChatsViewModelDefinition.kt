/*
 * Builds a PublicChatsViewModel for Koin around a single PublicChatRepo taken from the scope.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.sdk.publicchat.PublicChatsViewModel
import io.melsator.sdk.repository.publicchat.PublicChatRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PublicChatsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Passing a null qualifier and null parameters picks the unqualified definition and
        // forwards none of this call's parameters to the repository.
        return PublicChatsViewModel(
            repo = scope.get(clazz = PublicChatRepo::class, qualifier = null, parameters = null)
        )
    }
}
