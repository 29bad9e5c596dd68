package io.melsator.sdk.statistics.baseball

/** Sets the bound league id. */
internal fun setEventLeague(eventLeague: String): (BaseballState) -> BaseballState =
    {
        it.copy(
            eventLeague = eventLeague,
        )
    }
