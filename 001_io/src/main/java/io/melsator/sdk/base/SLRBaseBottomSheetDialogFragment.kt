/*
 * Base for SDK bottom sheet dialogs that inflates their views with the style SLRTheme.get picks
 * for the concrete subclass and resolves Koin dependencies through KoinInjector.
 */
package io.melsator.sdk.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding

import io.melsator.common.binding.SLRBindBottomSheetDialogFragment
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.koin.KoinInjector

import org.koin.core.component.KoinComponent

internal abstract class SLRBaseBottomSheetDialogFragment(
    @LayoutRes contentLayoutId: Int,
    viewBinder: ((contentView: View) -> ViewBinding)?
) : SLRBindBottomSheetDialogFragment(contentLayoutId, viewBinder), KoinComponent by KoinInjector {

    /**
     * Lazy because requireContext throws before the fragment is attached, and the first inflation
     * happens only after attachment.
     */
    private val contextThemeWrapper by lazy {
        ContextThemeWrapper(requireContext(), MelsaTor.theme.get(this))
    }

    /**
     * Cloning the inflater onto the wrapper applies the chosen style over the host context's theme
     * for every view inflated in this dialog.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        return localInflater.cloneInContext(contextThemeWrapper)
    }
}
