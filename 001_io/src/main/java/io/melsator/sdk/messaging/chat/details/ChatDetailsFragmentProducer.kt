/*
 * Function object that always returns the Fragment given at construction.
 */
package io.melsator.sdk.messaging.chat.details

import androidx.fragment.app.Fragment

class ChatDetailsFragmentProducer(private val thisViewModel: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModel
}
