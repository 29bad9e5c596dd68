/*
 * Holds a file-private log tag for the phone-verification fragment.
 */
package io.melsator.auth.ui.content

private const val TAG = "AuthVerifyPhoneFragment"
