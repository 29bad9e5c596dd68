package io.melsator.sdk.repository.twitter

private const val TAG = "TwitterRepoImpl"

/**
 * Account identifier used for the organisation's own account, not a real handle.
 */
const val SLR_TWITTER_ORG_ACCOUNT = "_org"
