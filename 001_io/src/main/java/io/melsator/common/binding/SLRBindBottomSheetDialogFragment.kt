/*
 * Binds the view of a bottom sheet dialog through the lambda passed at construction: the binding
 * is created in onViewCreated and dropped in onDestroyView, so viewBinding is non-null only while
 * a view exists and a binder was given.
 */
package io.melsator.common.binding

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal abstract class SLRBindBottomSheetDialogFragment(
    @LayoutRes val contentLayoutId: Int = 0,
    private val viewBinder: ((view: View) -> ViewBinding)? = null
) : BottomSheetDialogFragment(contentLayoutId) {
    /**
     * Typed as the base ViewBinding, so subclasses cast it to their own binding class before
     * reading views.
     */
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
