package io.melsator.example

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.auth.ui.content.AuthVerifyPhoneFragment
import io.melsator.common.data.vast.Ad
import io.melsator.common.data.vast.Creative
import io.melsator.common.data.vast.InLine
import io.melsator.common.data.vast.Linear
import io.melsator.common.data.vast.MediaFile
import io.melsator.common.data.vast.NonLinear
import io.melsator.common.data.vast.TrackingEvents
import io.melsator.common.data.vast.VideoClicks
import io.melsator.common.data.vast.VastModel
import io.melsator.common.data.vast.toDomain
import io.melsator.common.data.vast.unwrap
import io.melsator.common.data.vmap.Vmap
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.simpleframework.xml.core.Persister

/**
 * A phone number's digits as the sign-in sends them, an invite to a watch party gone from the chat, and a wrapped VAST ad,
 * an overlay ad and an ad schedule as the SDK reads them.
 */
@RunWith(RobolectricTestRunner::class)
class AuthAndDataTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun anItalianLandlineIsSentWithItsLeadingZero() {
        // The example has to run first, because the sign-in activity's intent is built from its
        // activity.
        example.launch()
        // Built and set up beside the example, not started through it, so the test holds the
        // sign-in activity directly.
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, MelsaTorAuthActivity.createIntent(example.activity)).setup().get()
        val screens = (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager
        // Waits for the nav host's current screen to be the phone fragment and actually shown, not
        // just created.
        example.waitUntil("the phone screen") { screens.primaryNavigationFragment is AuthVerifyPhoneFragment && screens.primaryNavigationFragment!!.view?.isShown == true }
        val phone = screens.primaryNavigationFragment!!.requireView()
        example.tap(phone.findViewById<View>(R.id.pickerBtn))
        phone.findViewById<EditText>(R.id.searchET).setText("Italy")
        example.waitUntil("the country found") { ExampleHost.viewTree(phone).contains("#countryName \"Italy\"") }
        example.tap("Italy")
        // Waits for the prefix to show "+39" and for the picker sheet to close, so the number
        // field is not covered when it is filled.
        example.waitUntil("the country picked") { ExampleHost.viewTree(phone).contains("#inputPrefix \"+39\"") && !phone.findViewById<View>(R.id.overlaySheet).isShown }
        // a Rome landline, whose national number starts with 0
        phone.findViewById<EditText>(R.id.input).setText("0612345678")
        val console = System.out
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        try {
            example.tap(phone.findViewById<View>(R.id.nextButton))
            example.waitUntil("the sign-in code") { printed.toString().contains("sign-in code") }
        } finally {
            // Restored in finally, so a timeout does not leave later output captured.
            System.setOut(console)
        }
        // The regex allows an optional "+" and keeps only digits, e.g. "+390612345678" gives
        // "390612345678": the country code 39 followed by the national number with its 0 kept.
        assertEquals("390612345678", Regex("sign-in code for \\+?(\\d+) is").find(printed.toString())!!.groupValues[1])
    }

    @Test
    fun anInviteToAWatchPartyTheChatNoLongerHasSaysItEnded() {
        example.launchSignedInToChat()
        val activity = example.activity
        // handleInvite only starts an activity, which Robolectric records rather than runs.
        MelsaTor.handleInvite(SLRInviteData(linkId = "link-1", groupId = "grpgone", groupType = SLRInviteData.GroupType.WATCH_PARTY,
            user = SLRInviteData.User(id = "usr-ann", name = "Ann")), activity)
        // The recorded intent is handed to the running example as a new intent.
        example.deliver(shadowOf(activity).nextStartedActivity)
        example.waitUntil("the ended watch party") { example.shows("\"Watch party ended\"") }
    }

    @Test
    fun aWrappedVastAdKeepsTheVideoAndTheTimesOfItsInlineAd() {
        // Builds an InLine holding a single Creative around the given Linear; the wrapper passes a
        // URL as its second argument and the inline ad passes none.
        fun ad(linear: Linear, url: String? = null) = InLine(null, url, null, null, null, null, listOf(Creative(null, null, "1", null, null, linear, null, null)), null)
        fun linear(skip: String?, duration: String?, video: String?) = Linear(skip, duration, TrackingEvents(null), VideoClicks(null, null), null,
            video?.let { listOf(MediaFile("m", "progressive", null, null, "video/mp4", null, null, null, null, null, it)) })
        // An Ad with its third argument set, carrying only the URL of the inline document and an
        // empty Linear.
        val wrapper = Ad("w", null, ad(linear(null, null, null), "https://ads.example.org/inline.xml"))
        // fifteen and a half seconds, skippable after a fifth of them
        val inline = Ad("i", ad(linear("20%", "00:00:15.500", "https://ads.example.org/ad.mp4")), null)
        // The loader ignores its arguments and always succeeds with the inline model, so unwrap
        // replaces the wrapper with the inline ad.
        val ads = runBlocking { VastModel(listOf(wrapper)).unwrap(0) { _, _ -> Result.success(VastModel(listOf(inline))) } }
        val gam = VastModel(ads).toDomain(RuntimeEnvironment.getApplication(), null)!!
        assertEquals("https://ads.example.org/ad.mp4", gam.banner.video.url)
        // The duration of 15.5 seconds is expected back as whole seconds: 15.
        assertEquals(15L, gam.duration)
        // 20% of 15.5 seconds is 3.1, expected as 3.
        assertEquals(3L, gam.skipAt)
    }

    @Test
    fun anOverlayAdWithoutItsSizeIsRead() {
        // width and height are optional on a NonLinear
        val overlay = Persister().read(NonLinear::class.java, """
            <NonLinear id="overlay-1">
              <StaticResource creativeType="image/png">https://ads.example.org/overlay.png</StaticResource>
              <NonLinearClickThrough>https://shop.example.org/</NonLinearClickThrough>
            </NonLinear>""".trimIndent(), false)
        // The link is the text inside StaticResource.
        assertEquals("https://ads.example.org/overlay.png", overlay.staticResource?.link)
    }

    @Test
    fun anAdScheduleWithoutABreakIdOrASourceIdIsRead() {
        // a pre-roll break as an ad server writes it: breakId and the AdSource's id are optional
        val vmap = Persister().read(Vmap::class.java, """
            <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
              <vmap:AdBreak timeOffset="start" breakType="linear">
                <vmap:AdSource allowMultipleAds="false" followRedirects="true">
                  <vmap:AdTagURI templateType="vast3"><![CDATA[https://ads.example.org/preroll.xml]]></vmap:AdTagURI>
                </vmap:AdSource>
              </vmap:AdBreak>
            </vmap:VMAP>""".trimIndent(), false)
        // single() also fails unless exactly one AdBreak was read; the URL inside CDATA comes back
        // as plain text.
        assertEquals("https://ads.example.org/preroll.xml", vmap.adBreak!!.single().adSource?.adTagURI)
    }
}
