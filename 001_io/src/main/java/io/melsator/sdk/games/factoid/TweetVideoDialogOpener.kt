/*
 * Builds the tweet video dialog from its input and shows it on the tweet fragment's child fragment
 * manager, tagged with the class's simple name. It returns the dialog so callers can attach
 * callbacks.
 */
package io.melsator.sdk.games.factoid

import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

internal class TweetVideoDialogOpener(
    private val fragment: FactoidTweetFragment
) : (TweetVideoInput) -> TweetVideoDialogFragment {

    override fun invoke(input: TweetVideoInput): TweetVideoDialogFragment {
        val dialog = TweetVideoDialogFragment.newInstance(input)
        dialog.show(
            fragment.childFragmentManager,
            TweetVideoDialogFragment::class.java.simpleName
        )
        return dialog
    }
}
