package io.melsator.sdk.calls.details

import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.getUiName
import io.melsator.sdk.model.messaging.Topic

/**
 * The details screen's state for a watch party: a party still being watched shows as live with no
 * date, a finished one as restartable with the time it was last updated.
 */
internal fun ProceedWatchPartyState(
    isParticipated: Boolean,
    party: WatchParty,
    viewModel: WatchPartyDetailsViewModel,
    data: Topic,
    participants: List<WatchPartyParticipant>,
): State = State(
    titleResId = if (isParticipated) R.string.slr_watch_party_live else R.string.slr_watch_party_restart,
    watchPartyName = party.getUiName(context = viewModel.context),
    date = if (isParticipated) null else DateUtil.toRelativeTimeString(viewModel.context, data.updatedAt),
    streamTitle = data.watchPartyStreamName,
    participants = participants,
    isActive = isParticipated,
    isFull = party.isFull(),
)
