/*
 * Checks and requests runtime permissions for SDK fragments by wrapping a PermissionManager. Each
 * request method first checks the permission with its matching has… function against the
 * fragment's context, and calls onGranted at once if the permission is held. Otherwise it calls
 * askPermission: onSuccess leads to onGranted, and onFail receives a PermissionResult. The
 * contacts, microphone and camera flows then show a MaterialAlertDialog whose buttons call
 * askAgain, goToSettings or onDeny. The Bluetooth and phone-state flows show no dialog.
 */
package io.melsator.common.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.permissions.PermissionResult
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.main.onPermissionGranted

internal object PermissionsUtil {

    /**
     * Each check compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED, so any other
     * result, including PERMISSION_DENIED, counts as not granted.
     */
    internal fun hasContactsPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    internal fun hasMicrophonePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    internal fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Below API 31 (VERSION_CODES.S) this returns true without querying, since BLUETOOTH_CONNECT
     * is a runtime permission only from that level.
     */
    internal fun hasBluetoothConnectPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED

    /**
     * Uses the same version gate as the Bluetooth check: below API 31 it reports true without
     * querying READ_PHONE_STATE.
     */
    internal fun hasReadPhoneStatePermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED

    /**
     * With requestAgainIfDenied false, any failure becomes a plain onDeny with no dialog. With
     * forceClose true, the Cancel button also pops the host navigator's back stack.
     */
    fun requestContactsPermission(
        permissionManager: PermissionManager,
        fragment: SLRBaseFragment,
        onGranted: () -> Unit,
        onDeny: () -> Unit,
        requestAgainIfDenied: Boolean = true,
        forceClose: Boolean = true
    ) {
        val ctx = fragment.requireContext()
        if (hasContactsPermission(ctx)) {
            onGranted()
        } else {
            // Only this flow calls onPermissionGranted on success, and it does so before
            // onGranted, so that handler sees the grant first.
            permissionManager.askPermission(
                Manifest.permission.READ_CONTACTS,
                onSuccess = {
                    onPermissionGranted(Manifest.permission.READ_CONTACTS)
                    onGranted()
                },
                onFail = { val result: PermissionResult = this
                    if (!requestAgainIfDenied) {
                        onDeny()
                        // Returns from the onFail lambda only, so neither dialog below is built.
                        return@askPermission
                    }
                    if (result.hasDenied()) {
                        // The two checks are independent ifs. A result where hasDenied and
                        // hasForeverDenied are both true shows both dialogs, and one where both
                        // are false shows nothing and calls no callback.
                        MaterialAlertDialogBuilder(ctx)
                            .setTitle(R.string.slr_contacts_permission)
                            .setMessage(R.string.slr_contacts_permission_info)
                            .setNegativeButton(R.string.slr_cancel) { _, _ ->
                                onDeny.invoke()
                                if (forceClose) {
                                    // Because of the safe calls, a fragment without an SDK host or
                                    // navigator stays open after onDeny.
                                    fragment.findSdkHost()?.navigator?.popBackStack()
                                }
                            }
                            .setPositiveButton(ctx.getString(R.string.slr_ok)) { _, _ ->
                                result.askAgain()
                            }
                            .show()
                    }
                    if (result.hasForeverDenied()) {
                        // Uses the same title and message as the plain denial, but the positive
                        // button calls goToSettings instead of askAgain.
                        MaterialAlertDialogBuilder(ctx)
                            .setTitle(R.string.slr_contacts_permission)
                            .setMessage(R.string.slr_contacts_permission_info)
                            .setNegativeButton(R.string.slr_cancel) { _, _ ->
                                onDeny.invoke()
                                if (forceClose) {
                                    fragment.findSdkHost()?.navigator?.popBackStack()
                                }
                            }
                            .setPositiveButton(ctx.getString(R.string.slr_go_to_settings)) { _, _ ->
                                result.goToSettings()
                            }
                            .show()
                    }
                }
            )
        }
    }

    /**
     * Unlike the contacts flow, there is no option to skip the dialog, and Cancel never closes the
     * fragment.
     */
    fun requestMicrophonePermission(
        permissionManager: PermissionManager,
        fragment: SLRBaseFragment,
        onGranted: () -> Unit,
        onDeny: () -> Unit
    ) {
        val ctx = fragment.requireContext()
        if (hasMicrophonePermission(ctx)) {
            onGranted()
            return
        }
        // onGranted is passed straight as onSuccess, so no onPermissionGranted call happens here.
        permissionManager.askPermission(
            Manifest.permission.RECORD_AUDIO,
            onSuccess = onGranted,
            onFail = { val result: PermissionResult = this
                if (result.hasForeverDenied() || result.hasDenied()) {
                    // If the result reports neither kind of denial, no dialog appears and neither
                    // onGranted nor onDeny is called.
                    MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                        setTitle(R.string.slr_microphone_permission)
                        // Both the message and the positive label switch on hasForeverDenied. For
                        // example, a forever-denied result shows the additional-info text with a
                        // Go to settings button, while a plain denial shows the info text with OK.
                        setMessage(
                            if (result.hasForeverDenied()) R.string.slr_microphone_permission_additional_info
                            else R.string.slr_microphone_permission_info
                        )
                        setNegativeButton(R.string.slr_cancel) { _, _ ->
                            onDeny.invoke()
                        }
                        setPositiveButton(
                            if (result.hasForeverDenied()) R.string.slr_go_to_settings
                            else R.string.slr_ok
                        ) { _, _ ->
                            if (result.hasForeverDenied()) {
                                // onDeny runs before goToSettings, so the caller handles leaving
                                // for settings as a denial right away.
                                onDeny.invoke()
                                result.goToSettings()
                            } else {
                                result.askAgain()
                            }
                        }
                    }.show()
                }
            })
    }

    /**
     * Mirrors the microphone flow step for step and differs only in the camera permission and its
     * string resources.
     */
    fun requestCameraPermission(
        permissionManager: PermissionManager,
        fragment: SLRBaseFragment,
        onGranted: () -> Unit,
        onDeny: () -> Unit
    ) {
        val ctx = fragment.requireContext()
        if (hasCameraPermission(ctx)) {
            onGranted()
            return
        }
        permissionManager.askPermission(
            Manifest.permission.CAMERA,
            onSuccess = onGranted,
            onFail = { val result: PermissionResult = this
                if (result.hasForeverDenied() || result.hasDenied()) {
                    MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                        setTitle(R.string.slr_camera_permission)
                        setMessage(
                            if (result.hasForeverDenied()) R.string.slr_camera_permission_info_settings
                            else R.string.slr_camera_permission_info
                        )
                        setNegativeButton(R.string.slr_cancel) { _, _ ->
                            onDeny.invoke()
                        }
                        setPositiveButton(
                            if (result.hasForeverDenied()) R.string.slr_go_to_settings
                            else R.string.slr_ok
                        ) { _, _ ->
                            if (result.hasForeverDenied()) {
                                // As with the microphone, choosing Go to settings counts as a
                                // denial for the caller before settings open.
                                onDeny.invoke()
                                result.goToSettings()
                            } else {
                                result.askAgain()
                            }
                        }
                    }.show()
                }
            })
    }

    /**
     * This flow shows no dialog, and a failure goes straight to onDeny.
     */
    fun requestBluetoothConnectPermission(
        permissionManager: PermissionManager,
        fragment: SLRBaseFragment,
        onGranted: () -> Unit,
        onDeny: () -> Unit
    ) {
        val ctx = fragment.requireContext()
        if (hasBluetoothConnectPermission(ctx)) {
            onGranted()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionManager.askPermission(
                Manifest.permission.BLUETOOTH_CONNECT,
                onSuccess = onGranted,
                onFail = { val result: PermissionResult = this
                    if (result.hasForeverDenied() || result.hasDenied()) {
                        // Called only when the result reports a denial, so any other failing
                        // result produces no callback.
                        onDeny.invoke()
                    }
                })
        } else {
            onGranted()
        }
    }

    /**
     * Has the same shape as the Bluetooth flow: a held permission or an API level below 31 ends in
     * onGranted, and a failure calls onDeny without a dialog.
     */
    fun requestReadPhoneStatePermission(
        permissionManager: PermissionManager,
        fragment: SLRBaseFragment,
        onGranted: () -> Unit,
        onDeny: () -> Unit
    ) {
        val ctx = fragment.requireContext()
        if (hasReadPhoneStatePermission(ctx)) {
            onGranted()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionManager.askPermission(
                Manifest.permission.READ_PHONE_STATE,
                onSuccess = onGranted,
                onFail = { val result: PermissionResult = this
                    if (result.hasForeverDenied() || result.hasDenied()) {
                        // As above, a result with neither denial flag leaves the caller without
                        // either onGranted or onDeny.
                        onDeny.invoke()
                    }
                })
        } else {
            onGranted()
        }
    }
}
