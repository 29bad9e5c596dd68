/*
 * Single-method functional interface, so a lambda taking a Context can implement it.
 */
package io.melsator.sdk

import android.content.Context

fun interface SLRAuthRequestHandler {

    fun onAuthRequired(context: Context)
}
