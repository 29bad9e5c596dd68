/*
 * Exposes the generated binding's bind function as a View-to-binding function object through
 * interface delegation.
 */
package io.melsator.sdk.invitecontacts

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentInvitecontactsBinding

internal object InviteContactsBinder : (View) -> SlrFragmentInvitecontactsBinding by SlrFragmentInvitecontactsBinding::bind
