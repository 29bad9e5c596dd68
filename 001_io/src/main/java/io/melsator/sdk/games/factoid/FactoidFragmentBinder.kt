package io.melsator.sdk.games.factoid

import io.melsator.sdk.databinding.SlrFragmentFactoidBinding

/**
 * Fragment binder
 */
internal val factoidFragmentBinder = SlrFragmentFactoidBinding::bind
