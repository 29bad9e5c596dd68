/*
 * Builds the tweet photo dialog from its input and shows it on the tweet fragment's child fragment
 * manager, tagged with the class's simple name. It returns the dialog so callers can attach
 * callbacks.
 */
package io.melsator.sdk.games.factoid

import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput

internal class TweetPhotoDialogOpener(
    private val fragment: FactoidTweetFragment
) : (TweetPhotoInput) -> TweetPhotoDialogFragment {

    override fun invoke(input: TweetPhotoInput): TweetPhotoDialogFragment {
        val dialog = TweetPhotoDialogFragment.newInstance(input)
        dialog.show(
            fragment.childFragmentManager,
            TweetPhotoDialogFragment::class.java.simpleName
        )
        return dialog
    }
}
