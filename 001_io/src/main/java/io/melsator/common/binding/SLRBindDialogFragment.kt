/*
 * Gives a DialogFragment an optional view binding: the constructor lambda binds the created view
 * in onViewCreated, and onDestroyView releases it, so canUseBinding is true only while the view is
 * alive.
 */
package io.melsator.common.binding

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * With the default contentLayoutId of 0 nothing is inflated, so onViewCreated never runs and no
 * binding is made unless a subclass supplies a view itself.
 */
internal abstract class SLRBindDialogFragment(
    @LayoutRes val contentLayoutId: Int = 0,
    private val viewBinder: ((view: View) -> ViewBinding)? = null
) : DialogFragment(contentLayoutId) {
    protected var viewBinding: ViewBinding? = null
        private set
    protected val canUseBinding: Boolean get() = viewBinding != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = viewBinder?.invoke(view)
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }
}
