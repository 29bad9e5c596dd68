/*
 * Wraps the AndroidX multiple-permission request for a fragment that is held only weakly. A call
 * to askPermission or askPermissions stores the permissions and callbacks, then starts
 * handlePermissionRequest. That method calls onSuccess at once if every permission is already
 * granted, or else launches the system request. The launcher's callback sorts each answer into a
 * PermissionResult, then calls onSuccess or onFail with it. Each new ask replaces the stored list
 * and callbacks, and later askAgain calls use them too.
 */
package io.melsator.common.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class PermissionManager {

    companion object {
        /**
         * The launcher is registered in the constructor, so this must be called while the fragment
         * can still register for results, which AndroidX allows only before the fragment is
         * started.
         */
        fun from(fragment: Fragment): PermissionManager =
            PermissionManager(WeakReference(fragment))
    }

    private val requiredPermissions = mutableListOf<String>()

    /**
     * The caller's block runs with the PermissionResult as its receiver, so it can call askAgain
     * or goToSettings directly.
     */
    private var onFail: PermissionResult.() -> Unit = {}
    private var onSuccess: () -> Unit = {}

    private val fragment: WeakReference<Fragment>

    /**
     * This is null if the fragment was already collected at construction, and then every later
     * launch does nothing.
     */
    private val permissionCheck: ActivityResultLauncher<Array<String>>?

    //region Initialize
    private constructor(fragment: WeakReference<Fragment>) {
        this.fragment = fragment
        // Success needs every required permission to be among the accepted ones, not just the ones
        // the system answered for.
        permissionCheck = fragment.get()?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantResults ->
            resolveResult(grantResults).also { result ->
                if (result.succeed(requiredPermissions)) onSuccess()
                else onFail(result)
            }
        }
    }
    //endregion

    //region Permissions result
    private fun resolveResult(grantResults: Map<String, Boolean>): PermissionResult {
        // askAgain reruns the request with whatever permissions and callbacks are stored when it
        // is invoked.
        val result = PermissionResult(
            askAgain = ::handlePermissionRequest,
            goToSettings = {
                fragment.get()?.requireActivity()?.let(
                    ::goToSettings
                )
            }
        )

        // If the fragment is gone, all lists stay empty, so succeed is false unless the required
        // list is empty.
        fragment.get()?.let { fragment ->
            grantResults.keys.forEach { permission ->
                when {
                    permissionGranted(
                        fragment,
                        permission
                    ) -> result.accepted += permission

                    // A permission that is not granted but still shows a rationale may be asked
                    // again; with no rationale it counts as forever denied, which callers can
                    // handle through goToSettings.
                    fragment.shouldShowRequestPermissionRationale(
                        permission
                    ) -> result.denied += permission

                    else -> result.foreverDenied += permission
                }
            }
        }

        return result
    }
    //endregion

    //region Request permissions
    private fun handlePermissionRequest() {
        // An empty required list passes all(), so onSuccess is called without asking.
        fragment.get()?.let { fragment ->
            if (areAllPermissionsGranted(fragment))
                onSuccess()
            else
                requestPermissions()
        }
    }

    private fun requestPermissions() {
        permissionCheck?.launch(requiredPermissions.toTypedArray())
    }
    //endregion

    //region Helpers
    private fun areAllPermissionsGranted(
        fragment: Fragment
    ) = requiredPermissions.all { permission ->
        permissionGranted(fragment, permission)
    }

    private fun permissionGranted(
        fragment: Fragment,
        permission: String
    ) = ContextCompat.checkSelfPermission(
        fragment.requireContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED

    private fun goToSettings(
        activity: FragmentActivity
    ) {
        // Builds a package:<packageName> URI so the system settings screen opens on this app's
        // details page.
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts(
                "package",
                activity.packageName,
                null
            )
        ).let { activity.startActivity(it) }
    }
    //endregion

    //region Public
    fun askPermission(
        permission: String,
        onSuccess: () -> Unit,
        onFail: PermissionResult.() -> Unit
    ) {
        // The list is cleared first so permissions from an earlier ask are not requested again
        // here.
        requiredPermissions.clear()
        requiredPermissions += permission

        this.onSuccess = onSuccess
        this.onFail = onFail

        handlePermissionRequest()
    }

    fun askPermissions(
        permissions: List<String>,
        onSuccess: () -> Unit,
        onFail: PermissionResult.() -> Unit
    ) {
        requiredPermissions.clear()
        requiredPermissions += permissions

        this.onSuccess = onSuccess
        this.onFail = onFail

        handlePermissionRequest()
    }
    //endregion
}
