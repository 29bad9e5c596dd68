package io.melsator.sdk.games.factoid

import androidx.fragment.app.Fragment

/**
 * Fragment provider
 */
internal fun factoidFragmentProvider(fragment: Fragment) = { fragment }
