// Stand-in for koin-androidx-navigation 3.5.x (io.insert-koin:koin-androidx-navigation, served at 3.2.0 only, which
// calls koin-android 3.2's view model factory): a Koin view model kept in a navigation graph's back stack entry,
// resolved by koin-android 3.5's resolveViewModel in the fragment's Koin scope.
package org.koin.androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** The view model of type [T] shared by the destinations of the graph [navGraphId], looked up when first read. */
@OptIn(KoinInternalApi::class)
inline fun <reified T : ViewModel> Fragment.koinNavGraphViewModel(
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: ParametersDefinition? = null,
): Lazy<T> {
    val backStackEntry: NavBackStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            T::class,
            backStackEntry.viewModelStore,
            extras = extrasProducer?.invoke() ?: backStackEntry.defaultViewModelCreationExtras,
            qualifier = qualifier,
            parameters = parameters,
            scope = getKoinScope(),
        )
    }
}
