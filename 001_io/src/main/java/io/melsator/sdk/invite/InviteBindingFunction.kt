package io.melsator.sdk.invite

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentInviteBinding

/**
 * Binding function for [SlrFragmentInviteBinding].
 * Equivalent to the SlrFragmentInviteBinding::bind function reference.
 */
internal object InviteBindingFunction : (View) -> SlrFragmentInviteBinding {
    /**
     * Arity 1 matches the single View parameter passed to the generated bind method, which looks
     * up child views by id and throws if any required child is missing.
     */
    override fun invoke(view: View): SlrFragmentInviteBinding =
        SlrFragmentInviteBinding.bind(view)
}
