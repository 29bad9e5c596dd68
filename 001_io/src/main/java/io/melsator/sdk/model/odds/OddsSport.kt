/*
 * Lists the four sport values a League's sport field can take.
 */
package io.melsator.sdk.model.odds

enum class OddsSport {
    SOCCER, NFL, NBA, ELSE
}
