package io.melsator.sdk.games.factoid

import io.melsator.sdk.databinding.SlrFragmentFactoidBinding

/**
 * Timer updater
 */
internal fun factoidTimerUpdater(binding: SlrFragmentFactoidBinding): suspend (String?) -> Unit =
    { timer -> binding.slTimer.setTime(timer) }
