/*
 * Hosts the phone login screens in one activity and passes its start options through intent
 * extras. createIntent writes the close-when-authorized flag and an optional invite, and the
 * Activity extensions read them back on the other side. overrideBackPress gives each auth fragment
 * back handling that walks the auth back stack.
 */
package io.melsator.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import io.melsator.common.extensions.hideKeyboard
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.databinding.SlrActivityMelsaTorAuthBinding

/**
 * Both keys are shared by createIntent and the readers below, so changing one changes both sides.
 */
private const val EXTRA_CLOSE_WHEN_AUTHORIZED = "slr_close_when_authorized"
private const val EXTRA_INVITE_DATA = "slr_invite_data"

/**
 * The phone login: profile, phone number, pin and names, one screen each in the auth graph. A
 * host starts it from SLRAuthRequestHandler.onAuthRequired; it closes itself when the user is
 * authorized if it was asked to, and passes a pending invite on then.
 */
class MelsaTorAuthActivity : AppCompatActivity() {

    private lateinit var binding: SlrActivityMelsaTorAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlrActivityMelsaTorAuthBinding.inflate(layoutInflater)
        // The layout's nav host holds the auth graph.
        setContentView(binding.root)
    }

    companion object {
        /**
         * closeWhenAuthorized: finish as soon as the user is authorized instead of showing the
         * profile; inviteData: an invite to open once authorized.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            closeWhenAuthorized: Boolean = true,
            inviteData: SLRInviteData? = null,
        ): Intent = Intent(context, MelsaTorAuthActivity::class.java)
            .putExtra(EXTRA_CLOSE_WHEN_AUTHORIZED, closeWhenAuthorized)
            .apply { inviteData?.let { putExtra(EXTRA_INVITE_DATA, it as java.io.Serializable) } }
    }
}

/**
 * True when the auth activity was started to close once the user is authorized.
 */
fun Activity.closeWhenAuthorized(): Boolean =
    intent?.getBooleanExtra(EXTRA_CLOSE_WHEN_AUTHORIZED, false) ?: false

/**
 * The invite the auth activity was started with, if any.
 */
fun Activity.getInviteData(): SLRInviteData? {
    val intent = intent ?: return null
    // From API 33 the typed getSerializableExtra is used; older versions cast the untyped value,
    // so a value of another type gives null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra(EXTRA_INVITE_DATA, SLRInviteData::class.java)
    } else {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra(EXTRA_INVITE_DATA) as? SLRInviteData
    }
}

/**
 * Back on an auth screen: the given action, or else the keyboard is hidden and the previous auth
 * screen shown, the activity closing after the first one.
 */
fun Fragment.overrideBackPress(view: View, onBackPressed: (() -> Unit)? = null) {
    // The callback is tied to the view's lifecycle, so it is dropped when the view is destroyed
    // and a re-created view registers its own.
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A given action replaces the default entirely: the keyboard stays and nothing is
                // popped.
                if (onBackPressed != null) {
                    onBackPressed()
                } else {
                    view.hideKeyboard()
                    // popBackStack returns false when no earlier auth screen is on the stack.
                    if (!findNavController().popBackStack()) {
                        requireActivity().finish()
                    }
                }
            }
        }
    )
}
