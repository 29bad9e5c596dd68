/*
 * Adds an optional view binding to a plain Fragment, built from the created view in onViewCreated
 * and released in onDestroyView; canUseBinding reports whether one is currently held.
 */
package io.melsator.common.binding

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

internal abstract class SLRBindFragment(
    @LayoutRes val contentLayoutId: Int = 0,
    private val viewBinder: ((view: View) -> ViewBinding)? = null
) : Fragment(contentLayoutId) {
    protected var viewBinding: ViewBinding? = null
        private set
    /**
     * Internal and open here, unlike the protected checks in the dialog variants, so subclasses
     * may override it.
     */
    internal open val canUseBinding: Boolean get() = viewBinding != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = viewBinder?.invoke(view)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which outlives its view, keeps no reference to the
        // destroyed view hierarchy.
        viewBinding = null
        super.onDestroyView()
    }
}
