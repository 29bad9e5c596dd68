/*
 * Function object that turns an inflated view into its binding by delegating to bind.
 */
package io.melsator.sdk.messaging.invite

import android.view.View

import io.melsator.sdk.databinding.SlrFragmentChatInviteGroupBinding

private object ChatInviteGroupBinder :
    (View) -> SlrFragmentChatInviteGroupBinding by SlrFragmentChatInviteGroupBinding::bind
