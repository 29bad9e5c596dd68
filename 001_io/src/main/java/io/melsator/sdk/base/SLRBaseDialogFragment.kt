/*
 * Base for SDK dialog fragments that passes the layout and optional view binder to
 * SLRBindDialogFragment and resolves Koin dependencies through KoinInjector, without the themed
 * inflater the bottom sheet variant adds.
 */
package io.melsator.sdk.base

import android.view.View

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import io.melsator.common.binding.SLRBindDialogFragment
import io.melsator.sdk.koin.KoinInjector

import org.koin.core.component.KoinComponent

internal abstract class SLRBaseDialogFragment(
    @LayoutRes contentLayoutId: Int,
    viewBinder: ((contentView: View) -> ViewBinding)?
) : SLRBindDialogFragment(contentLayoutId, viewBinder), KoinComponent by KoinInjector
