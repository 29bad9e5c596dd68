package io.melsator.sdk.publicchat

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Provides the Fragment's arguments, failing if they are null.
 */
class FragmentArgsProvider(
    private val fragment: Fragment
) : () -> Bundle {

    /**
     * This is called only after the fragment has arguments; calling it earlier throws instead of
     * returning null.
     */
    override operator fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
