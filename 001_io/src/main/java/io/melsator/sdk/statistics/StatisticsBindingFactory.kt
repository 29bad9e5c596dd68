/*
 * A function object that binds an existing view to SlrFragmentStatisticsBinding wherever a (View)
 * -> binding function is expected.
 */
package io.melsator.sdk.statistics

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentStatisticsBinding

/**
 * @suppress
 */
private object StatisticsBindingFactory : (View) -> SlrFragmentStatisticsBinding {
    override fun invoke(view: View): SlrFragmentStatisticsBinding {
        return SlrFragmentStatisticsBinding.bind(view)
    }
}
