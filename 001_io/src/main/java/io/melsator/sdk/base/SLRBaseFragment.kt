/*
 * Base for SDK fragments: their layout inflater is rethemed with a wrapper built from
 * MelsaTor.theme, and Koin lookups go through KoinInjector. Subclasses collect flows through
 * helpers bound to viewLifecycleOwner and report errors through showError, which forwards to
 * showErrorMessage. The wrapper needs an attached context and the collectors need an existing
 * view, so both belong between view creation and onDestroyView.
 */
package io.melsator.sdk.base

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import io.melsator.common.binding.SLRBindFragment
import io.melsator.common.mvi.collectLatestWhenStarted
import io.melsator.common.mvi.collectWhenCreated
import io.melsator.common.mvi.collectWhenResumed
import io.melsator.common.mvi.collectWhenStarted
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.main.showErrorMessage
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent

internal abstract class SLRBaseFragment(
    @LayoutRes contentLayoutId: Int,
    viewBinder: ((View) -> ViewBinding)?,
) : SLRBindFragment(contentLayoutId, viewBinder), KoinComponent by KoinInjector {

    /**
     * Created on first access, which calls requireContext and so throws if the fragment is not yet
     * attached; MelsaTor.theme is read only that once for this instance.
     */
    val contextThemeWrapper by lazy {
        ContextThemeWrapper(requireContext(), MelsaTor.theme.get(this@SLRBaseFragment))
    }

    /**
     * Reading this forces the lazy wrapper into existence.
     */
    internal val theme: Resources.Theme get() = contextThemeWrapper.theme

    /**
     * Every inflater this fragment hands out is cloned onto contextThemeWrapper, so views inflated
     * through it resolve attributes against the MelsaTor theme instead of the host activity
     * theme.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)
    }

    /**
     * Passes viewLifecycleOwner rather than the fragment itself, and that getter throws outside
     * the view's lifetime, so call these from onViewCreated or later.
     */
    protected fun <T> Flow<T>.collectWhenCreated(block: suspend (T) -> Unit) {
        collectWhenCreated(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectWhenStarted(block: suspend (T) -> Unit) {
        collectWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectLatestWhenStarted(block: suspend (T) -> Unit) {
        collectLatestWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectWhenResumed(block: suspend (T) -> Unit) {
        collectWhenResumed(viewLifecycleOwner) { block(it) }
    }

    /**
     * JvmName is needed because these plain forms and the extensions above both compile to a
     * method taking a Flow and a function, which would clash on the JVM.
     */
    @JvmName("collectWhenCreatedOf")
    protected fun <T> collectWhenCreated(flow: Flow<T>, block: suspend (T) -> Unit) = flow.collectWhenCreated(block)

    @JvmName("collectWhenStartedOf")
    protected fun <T> collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) = flow.collectWhenStarted(block)

    @JvmName("collectLatestWhenStartedOf")
    protected fun <T> collectLatestWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) =
        flow.collectLatestWhenStarted(block)

    @JvmName("collectWhenResumedOf")
    protected fun <T> collectWhenResumed(flow: Flow<T>, block: suspend (T) -> Unit) = flow.collectWhenResumed(block)

    open fun showError(
        errorMessage: String,
        showGenericError: Boolean = true
    ) = showErrorMessage(errorMessage, showGenericError)

    /**
     * getString resolves the text first and throws if the fragment is not attached.
     */
    open fun showError(
        @StringRes stringResourceId: Int,
        showGenericError: Boolean = true
    ) = showErrorMessage(getString(stringResourceId), showGenericError)
}
