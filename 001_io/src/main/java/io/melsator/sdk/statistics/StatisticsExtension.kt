/*
 * Rounds to three decimals, so 0.4567 gives "0.457", and zero gives "0".
 */
package io.melsator.sdk.statistics

val basketBallPercentFormat: (Double) -> String = {
    if (it == 0.0)
        "0"
    else
        (Math.rint(it * 1000) / 1000).toString()
}
