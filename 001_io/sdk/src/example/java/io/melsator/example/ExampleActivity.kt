// Example host app for the SDK (not part of its jar): starts it, holds its fragment and hands it deep links.
package io.melsator.example

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.invite.MelsaTorInviteFragment
import io.melsator.sdk.main.MelsaTorFragment

/**
 * The host app's part: [MelsaTor.initializeApp] with the organisation's SDK key, the SDK's fragment added
 * under the tag MelsaTor.getSLRAppHost looks for, and each intent (the launch one and the deep links of the
 * manifest's melsator://<package>/main, /managed and /invite filters) forwarded to [MelsaTor.handleDeepLink].
 * The host's sign-in, which the SDK asks for through [MelsaTor.setAuthHandler], is the SDK's own phone sign-in
 * ([MelsaTorAuthActivity]); its video player ([MelsaTor.setVideoPlayerProvider]) is [ExampleVideoPlayerProvider].
 * Its games show the global leaderboard ([MelsaTor.GameOptions.isGlobalLeaderboardEnabled]): every player, not only friends.
 * A signed-out user's invite opens the SDK's invite sheet, whose start ([MelsaTorInviteFragment.Listener]) signs
 * the user in with the invite, which the sign-in hands back as an /invite link.
 */
internal class ExampleActivity : AppCompatActivity(), MelsaTorInviteFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, recreations included, before the other MelsaTor calls.
        MelsaTor.initializeApp(applicationContext, SDK_KEY)
        // The lambda uses only the context the SDK passes in and does not capture this activity.
        MelsaTor.setAuthHandler { context -> context.startActivity(MelsaTorAuthActivity.createIntent(context)) }
        MelsaTor.setVideoPlayerProvider(ExampleVideoPlayerProvider())
        MelsaTor.setGamificationOptions(MelsaTor.GameOptions(isGlobalLeaderboardEnabled = true))
        // The fragment is added only on a first start, because after recreation the fragment
        // manager restores it, and another would stack on top. commitNow puts it under its tag
        // before handleDeepLink runs.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MelsaTorFragment(), MelsaTorFragment::class.java.simpleName)
                .commitNow()
        }
        // Because this runs on every onCreate, the launch intent is handed over again after a
        // recreation.
        MelsaTor.handleDeepLink(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this link instead of the launch intent.
        setIntent(intent)
        MelsaTor.handleDeepLink(intent, this)
    }

    override fun onInviteStart(inviteData: SLRInviteData) {
        startActivity(MelsaTorAuthActivity.createIntent(this, inviteData = inviteData))
    }

    companion object {
        /** The organisation's key (the stand-in backend's data file names the demo organisation by it). */
        const val SDK_KEY = "demo-sdk-key"
    }
}
