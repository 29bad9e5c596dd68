package io.melsator.sdk.odds

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens link in an external viewer; if that throws, it tries defaultLink once.
 */
fun Fragment.openBetLink(link: String, defaultLink: String?) {
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        startActivity(intent)
    }
        .onFailure {
            // A null defaultLink, or a failure while opening it, is dropped without telling the
            // caller.
            defaultLink?.let { defaultLink ->
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(defaultLink)
                    startActivity(intent)
                }
            }
        }
}
