/*
 * Creates the PromotionsViewModel through Koin when invoked, taking the view model store from the
 * owner producer and resolving in the fragment's Koin scope with the given qualifier and
 * parameters.
 */
package io.melsator.sdk.main.promotion

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class PromotionViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * No key is passed, and the creation extras come from extrasProducer when it is supplied,
     * otherwise from the fragment's defaults.
     */
    override fun invoke() =
        resolveViewModel(
            PromotionsViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
}
