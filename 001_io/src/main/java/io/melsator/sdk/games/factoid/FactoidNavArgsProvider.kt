package io.melsator.sdk.games.factoid

import androidx.fragment.app.Fragment

/**
 * Nav args provider
 */
internal fun factoidNavArgsProvider(fragment: Fragment) = {
    fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
