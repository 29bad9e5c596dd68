/*
 * Supplies the fragment's argument bundle, and throws IllegalStateException when the fragment has
 * no arguments.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class OddsNavArgsProvider(private val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {
  override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
