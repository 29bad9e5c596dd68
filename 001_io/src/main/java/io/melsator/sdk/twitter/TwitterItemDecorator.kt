/*
 * A predicate over list child views that is true only for TweetView instances and false for
 * anything else.
 */
package io.melsator.sdk.twitter

import android.view.View
import io.melsator.sdk.twitter.view.TweetView

/**
 * Divider filter of the portrait list: tweets get a divider, the header does not.
 */
internal object TwitterItemDecorator : (View) -> Boolean {

    override fun invoke(view: View): Boolean = view is TweetView
}
