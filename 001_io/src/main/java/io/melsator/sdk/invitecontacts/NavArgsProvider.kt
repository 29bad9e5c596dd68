package io.melsator.sdk.invitecontacts

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Throws instead of returning an empty bundle, so a missing argument surfaces at first access.
 */
class NavArgsProvider(val fragment: Fragment): () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
