/*
 * Reads a named asset as a non-strict VAST document, logs it and returns it; a missing asset or
 * unreadable XML throws instead of returning null.
 */
package io.melsator.common.data.vast

import android.content.Context
import io.melsator.common.utils.SLRLog
import org.simpleframework.xml.core.Persister

internal object XMLParserUtilInternal {

    fun parseXml(context: Context, name: String): Vast? {
        val inputStream = context.assets.open(name)

        SLRLog.i(this::class.simpleName, "vast $inputStream")
        val vast = Persister().read(Vast::class.java, inputStream, false)

        SLRLog.i(this::class.simpleName, "data $vast")
        return vast
    }
}
