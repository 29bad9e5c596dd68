/*
 * Reads a VAST or VMAP document from the app's assets with Simple XML, converts it to domain
 * objects and logs each stage. parseXml wraps the single Ad in a VastModel, passes it to unwrap
 * with depth 0, rebuilds a VastModel from the result and maps it. parseVMAP maps each ad break on
 * its own and logs its tracking events.
 */
package io.melsator.common.data.vast

import android.content.Context
import io.melsator.common.data.vmap.Vmap
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.runBlocking
import org.simpleframework.xml.core.Persister

internal object XMLParserUtil {

    fun parseXml(context: Context, name: String) {
        val inputStream = context.assets.open(name)

        SLRLog.i(this::class.simpleName, "vast $inputStream")
        // The false argument turns off strict reading for this call, which matches the non-strict
        // annotations.
        val vast = Persister().read(Vast::class.java, inputStream, false)

        SLRLog.i(this::class.simpleName, "data $vast")

        // runBlocking blocks the calling thread until the block finishes; vast.ad!! throws
        // NullPointerException when the document has no Ad element.
        runBlocking {
            // Nested wrapper requests are not resolved here; every one of them fails.
            val ads = VastModel(ads = listOf(vast.ad!!)).unwrap(0) { url, depth ->
                Result.failure(RuntimeException())
            }
            SLRLog.i(this::class.simpleName, "vastModel $ads")
            val gam = VastModel(ads).toDomain(context, null)
            SLRLog.i(this::class.simpleName, "vastModel $gam")
        }
    }

    fun parseVMAP(context: Context, name: String) {
        val inputStream = context.assets.open(name)

        SLRLog.i(this::class.simpleName, "VMAP $inputStream")
        val vmap = Persister().read(Vmap::class.java, inputStream, false)

        SLRLog.i(this::class.simpleName, "data $vmap")
        val advertising = vmap.adBreak

        // If the VMAP has no ad breaks, nothing more is logged.
        advertising?.forEach {
            SLRLog.i(this::class.simpleName, "trackingEvents ${it.trackingEvents}")

            val gam = it.toDomain(context, null)
            gam.forEach {
                it.trackingEvents.forEach {
                    SLRLog.i(this::class.simpleName, "parsed $it")
                }
            }
        }
    }
}
