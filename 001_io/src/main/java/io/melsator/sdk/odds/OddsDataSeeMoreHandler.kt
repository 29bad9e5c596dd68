/*
 * Callback taking a string that shows a fixed "See more" toast on the fragment.
 */
package io.melsator.sdk.odds

import io.melsator.common.extensions.toast

internal class OddsDataSeeMoreHandler(
    private val fragment: OddsGameFragment
): (String) -> Unit {
    override fun invoke(it: String) {
        fragment.toast("See more")
    }
}
