/*
 * Starts invitation flows: a plain text share chooser, a chooser that reports the chosen target
 * through a broadcast, an SMS chooser for one number, and a dialog listing a contact's numbers.
 * inviteViaWithCallback works with ShareReceiver and ShareProvider: the returned id travels in the
 * broadcast extra and comes back as an Action. Callers compare that id to tell which chooser
 * session a target was picked in.
 */
package io.melsator.common.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.ShareCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.melsator.sdk.R
import io.melsator.sdk.model.contact.PhoneContact

import java.util.UUID

internal object ShareUtil {

    @Deprecated("Old method", ReplaceWith("inviteViaWithCallback"))
    fun inviteVia(
        activity: Activity,
        shareMessage: String
    ) {
        ShareCompat.IntentBuilder.from(activity)
            .setText(shareMessage)
            .setType("text/plain")
            .setSubject(activity.getString(R.string.slr_invite_email_subject_template))
            .setChooserTitle(R.string.slr_invite_via)
            .startChooser()
    }

    fun inviteViaWithCallback(
        activity: Activity,
        shareMessage: String
    ): String {
        val actionId = UUID.randomUUID().toString()

        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the newest
        // extras.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT

        val broadcast =
            Intent(activity, ShareReceiver::class.java).apply {
                putExtra(
                    ShareReceiver.SHARE_ACTION_ID_EXTRA, actionId,
                )
            }

        // Request code 0 and the same target component make every call match the same
        // PendingIntent, since extras don't count toward a match. With FLAG_UPDATE_CURRENT, a
        // later call replaces the id carried by an earlier one.
        val actionIntent = PendingIntent.getBroadcast(activity, 0, broadcast, flags).intentSender

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }

        activity.startActivity(
            Intent.createChooser(sendIntent, activity.getString(R.string.slr_invite_via), actionIntent)
        )

        // The caller matches this against ShareProvider.Action.id when ShareReceiver fires.
        return actionId
    }

    fun inviteToNumber(
        context: Context,
        phoneNumber: String,
        shareMessage: String
    ) {
        // The smsto: scheme with ACTION_SENDTO limits the targets to messaging apps and fills in
        // phoneNumber as the recipient.
        val smsToUri = Uri.parse("smsto:$phoneNumber")
        val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)

        context.startActivity(
            Intent.createChooser(intent, context.getString(R.string.slr_invite))
        )
    }

    fun showPhonePickerShareDialog(
        context: Context,
        contact: PhoneContact,
        listener: (DialogInterface, Int) -> Unit,
    ) {
        MaterialAlertDialogBuilder(context)
            .setTitle(contact.name)
            .setItems(contact.phoneNumbers.toTypedArray()) { dialog, index ->
                listener(dialog, index)
            }
            .show()
    }
}
