/*
 * Checks how one of the SDK's own views is drawn by rendering a row of the profile overlay into a
 * bitmap and reading its edge pixels. The test signs in, sets both names through AuthRepo, and
 * then navigates to the Profile overlay by hand.
 */
package io.melsator.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.auth.AuthRepo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's own views (io.melsator.common.views) as the screens that use them draw them. */
@RunWith(RobolectricTestRunner::class)
class CommonViewsTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun aRoundedRowWithNoStrokeAskedForHasNoBorder() {
        example.launch()
        example.signIn()
        example.call("names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        example.fragment.viewModel.navigateToOverlay(SdkOverlay(SdkOverlayUIType.Profile, -1, false, null, name = ""))
        example.waitUntil("the profile") { example.shows("\"Sounds\"") }
        // the Sounds row (an SLROptionButton, whose layout asks for no stroke) is its gray fill out to its edges
        val row = example.activity.findViewById<View>(R.id.slSoundsAction)
        // Only the row is drawn, into its own ARGB bitmap of the row's size, so the bitmap's
        // coordinates are the row's own.
        val drawn = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888).also { row.draw(Canvas(it)) }
        // The expected fill colour, resolved against the row's own context and theme.
        val gray = ContextCompat.getColor(row.context, R.color.slr_gray_a6)
        // Samples the middle of each edge, where a stroke of any other colour would show.
        val edges = mapOf(
            "left" to drawn.getPixel(0, row.height / 2), "top" to drawn.getPixel(row.width / 2, 0),
            "right" to drawn.getPixel(row.width - 1, row.height / 2), "bottom" to drawn.getPixel(row.width / 2, row.height - 1),
        )
        // The expected map has the same keys, each mapped to gray, so a failure names exactly the
        // edges whose colour differs.
        assertEquals(edges.mapValues { gray }, edges)
    }
}
