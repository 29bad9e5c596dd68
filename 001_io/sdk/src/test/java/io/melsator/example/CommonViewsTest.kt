package io.melsator.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ancestors
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.twitter.view.TweetBaseView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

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
        val drawn = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888).also { row.draw(Canvas(it)) }
        val gray = ContextCompat.getColor(row.context, R.color.slr_gray_a6)
        val edges = mapOf(
            "left" to drawn.getPixel(0, row.height / 2), "top" to drawn.getPixel(row.width / 2, 0),
            "right" to drawn.getPixel(row.width - 1, row.height / 2), "bottom" to drawn.getPixel(row.width / 2, row.height - 1),
        )
        assertEquals(edges.mapValues { gray }, edges)
    }

    /** A tweet's photo frame (an AspectRatioRoundedFrameLayout) given a square ratio once shown is laid out square. */
    @Test
    fun aShownTweetPhotoTakesItsNewRatio() {
        // a tweet with a photo (a picture file of the test's own), from a data file of our own
        val photo = File.createTempFile("photo", ".png").apply {
            outputStream().use {
                Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        example.serveData { it.replace("\"account\": \"demoleague\",",
                "\"account\": \"demoleague\", \"entities\": {\"media\": [{\"idStr\": \"p1\", \"type\": \"photo\", \"mediaUrlHttps\": \"file://${photo.path}\"}]},") }
        example.launch()
        example.signIn()
        example.host.showOverlay(SLRAppHost.Overlay.Twitter)
        example.waitUntil("the tweets") { example.shows("\"Full time: Rivers FC 2-1 Harbor United #DemoLeague\"") }
        val list = example.activity.findViewById<RecyclerView>(R.id.slTwitterList)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val frame = { list.descendants.first { it.id == R.id.slrMediaContainer && it.isShown } }
        example.waitUntil("the tweet's photo, scrolled to") { !list.canScrollVertically(1) && list.descendants.any { it.id == R.id.slrMediaContainer && it.isShown && it.height > 0 } }
        // shown at its first 16:9, then square
        (frame().ancestors.first { it is TweetBaseView } as TweetBaseView).setMediaAspectRatio(1.0)
        example.waitUntil("the screen laid out") { !example.activity.window.decorView.isLayoutRequested }
        example.draw("tweet-photo-square")
        assertEquals(frame().width, frame().height)
    }
}
