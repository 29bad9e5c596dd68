/*
 * Handles the chooser callback broadcast by reading the action id extra and passing it to the
 * root-scope ShareProvider; an intent without the extra is ignored.
 */
package io.melsator.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.melsator.sdk.koin.KoinInjector

class ShareReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val id = intent?.extras?.getString(SHARE_ACTION_ID_EXTRA) ?: return

        KoinInjector.getKoin().scopeRegistry.rootScope.get<ShareProvider>().emit(
            ShareProvider.Action(id)
        )
    }

    companion object {
        const val SHARE_ACTION_ID_EXTRA = "SHARE_ACTION_ID_EXTRA"
    }
}
