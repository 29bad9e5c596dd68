/*
 * Checks that sharing a chat invite from the empty chats list puts the app's name and an invite
 * link into the shared text. The user's names are set before the messaging overlay opens, and the
 * share chooser is caught as the next activity started.
 */
package io.melsator.example

import android.content.Intent
import android.view.View
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.R
import io.melsator.sdk.model.sdksettings.SdkOverlay
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.repository.auth.AuthRepo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's texts in the example host: words, with what their callers fill in. */
@RunWith(RobolectricTestRunner::class)
class WordsTest {

    @get:Rule
    val example = ExampleHost()

    @Test
    fun theChatsInviteShareCarriesTheAppsNameAndLink() {
        example.launchSignedInToChat()
        example.call("names") { MelsaTor.koin.get<AuthRepo>().run { updateUserName("Alice"); updatePublicUserName("alicefan") } }
        example.fragment.viewModel.navigateToOverlay(SdkOverlay(SdkOverlayUIType.Messaging, -1, false, null, name = ""))
        example.waitUntil("the empty chats list's invite button") { example.activity.findViewById<View>(R.id.slShareInviteLink)?.isShown == true }
        example.tap(example.activity.findViewById<View>(R.id.slShareInviteLink))
        var chooser: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so it is kept in
        // chooser the moment it is read.
        example.waitUntil("the share chooser") { shadowOf(example.activity).nextStartedActivity?.also { chooser = it } != null }
        // The chooser carries the share intent in EXTRA_INTENT; the text sits on that inner
        // intent.
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("MelsaTor example") && Regex("melsator://invite/[0-9a-f]{12}").containsMatchIn(text))
    }
}
