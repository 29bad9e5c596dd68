/*
 * Declares private top-level constants: a page size, a bet amount cap, sportsbook scheme, host and
 * store links, and a log tag, under a fixed Java class name.
 */
@file:JvmName("OddsViewModelKt")

package io.melsator.sdk.odds

private const val PAGE_SIZE = 20

/**
 * Limit for the bet amount
 */
private const val MAX_BET_AMOUNT = 999999999L

private const val BETMGM_APP_SCHEME = "sportsbookapp"
private const val BETMGM_WEB_HOST = "sportsbook.example"
private const val BETMGM_PLAY_LINK = "https://play.google.com/store/apps/details?id=com.example.sportsbook"

private const val TAG = "OddsViewModel"
