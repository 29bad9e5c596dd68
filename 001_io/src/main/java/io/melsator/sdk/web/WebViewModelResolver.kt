/*
 * Function object that looks up a WebViewModel through Koin on each call, in the view model store
 * of whatever owner ownerProducer returns and within the Koin scope of the fragment thisViewModel.
 */
package io.melsator.sdk.web

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class WebViewModelResolver(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WebViewModel {

    override fun invoke(): WebViewModel {
        return resolveViewModel(
            WebViewModel::class,
            ownerProducer().viewModelStore,
            null,
            (extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras),
            qualifier,
            thisViewModel.getKoinScope(),
            parameters
        )
    }


}
