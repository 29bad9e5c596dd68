package io.melsator.sdk.repository.advertising

/**
 * Log tag shared by all GooglePalRepoImpl extension files in this package; its text differs from
 * the class name.
 */
internal const val TAG = "GoogleAdsRepoImpl"
