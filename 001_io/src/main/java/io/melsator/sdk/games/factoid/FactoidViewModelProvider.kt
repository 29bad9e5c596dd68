package io.melsator.sdk.games.factoid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * View model provider
 */
internal fun factoidViewModelProvider(
    fragment: Fragment,
    qualifier: Qualifier?,
    ownerProducer: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: ParametersDefinition?
) = {
    val viewModelStore = ownerProducer.invoke().viewModelStore
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    resolveViewModel(
        FactoidViewModel::class,
        viewModelStore = viewModelStore,
        key = null,
        extras = extras,
        qualifier = qualifier,
        parameters = parameters,
        scope = fragment.getKoinScope()
    )
}
