/*
 * Supplies QuestionViewModel as a function: each call reads the view model store from the owner
 * producer, chooses creation extras, and passes these with the qualifier and parameters to Koin's
 * resolveViewModel, using the fragment's Koin scope.
 */
package io.melsator.sdk.games.question

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Lazily resolves [QuestionViewModel] through the fragment's Koin scope.
 */
internal class QuestionViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> QuestionViewModel {
    /**
     * The producers run on each call, not at construction, so the owner and extras reflect the
     * fragment's state when invoked.
     */
    override fun invoke(): QuestionViewModel {
        val store = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            QuestionViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }

}
