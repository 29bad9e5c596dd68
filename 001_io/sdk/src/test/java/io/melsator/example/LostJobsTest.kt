package io.melsator.example

import android.util.Log
import android.view.View
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Jobs whose first-commit parts nothing called, each through the example host as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class LostJobsTest {

    @get:Rule
    val example = ExampleHost()

    private fun shown() = ExampleHost.viewTree(example.activity.window.decorView)

    @Test
    fun theMenuShowsTheOrganisationsOverlaysWithoutAnEventSession() {
        example.launch()
        example.activity.findViewById<View>(R.id.slStreamBtn).performClick()
        example.waitUntil("the organisation's overlays in the menu") { shown().contains("\"Statistics\"") && shown().contains("\"Twitter\"") }
    }

    @Test
    fun theHostsMenuOptionsTakeEffect() {
        example.launch()
        example.waitUntil("the menu's items") { example.fragment.viewModel.currentState.overlays?.isNotEmpty() == true }
        example.host.isMenuProfileEnabled = false
        example.host.isMenuAlwaysOpened = true
        example.waitUntil("the open menu") { shown().contains("\"Statistics\"") }
        assertFalse(shown(), shown().contains("\"Profile\""))

        MelsaTor.setLogcatLoggingEnabled(false)
        ShadowLog.clear()
        example.host.showOverlay(io.melsator.sdk.SLRAppHost.Overlay.Statistics)
        assertTrue(ShadowLog.getLogsForTag("MelsaTor:").isEmpty())
        MelsaTor.setLogcatLoggingEnabled(true)
        example.host.hideOverlay()
        assertTrue(ShadowLog.getLogsForTag("MelsaTor:").any { it.type == Log.INFO })
    }
}
