package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.Team

/**
 * Holds the info about single opened bet
 * @param betTitle Bet group title
 * @param gameTitle title of the game
 * @param bet odds value used to compute the winning
 * @param team the team this bet is on
 * @param game the game this bet is on
 * @param potentialWinning the amount plus the winning computed from [bet]
 * @param type: one of 3 [Type] values
 */
data class OpenedBet(
    val title: String? = null,
    val betTitle: String? = null,
    val gameTitle: String? = null,
    val bet: Float = 0f,
    val team: Team? = null,
    val game: Game? = null,
    val amount: Double = 0.0,
    val potentialWinning: Double = 0.0,
    val type: Type = Type.SPREAD,
    val link: String? = null
) {
    fun updatePotentialWinning(amount: Double): OpenedBet {
        // Positive odds pay bet per 100 staked: 50 at +150 wins 75. Negative odds need -bet to win
        // 100: 50 at -200 wins 25.
        val potentialWinning = if (bet >= 0f) {
            amount * bet / 100f
        } else {
            amount * 100f / -bet
        }
        // potentialWinning includes the stake, so 50 at +150 gives 125.
        return copy(amount = amount, potentialWinning = amount + potentialWinning)
    }

    /**
     * Decimal multiplier for parlays: +150 gives 2.5, -200 gives 1.5.
     */
    val parleyKoef: Float
        get() =
            if (bet >= 0f) {
                (bet + 100f) / 100f
            } else {
                (-bet + 100f) / -bet
            }

    /**
     * Compares games by id only and ignores amount, odds and link, so the same pick with a new
     * amount still matches.
     */
    fun isTheSame(other: OpenedBet) =
        betTitle == other.betTitle &&
                (title == other.title) &&
                (team == other.team) &&
                type == other.type &&
                (game?.id == other.game?.id)

    /**
     * Type of the opened bet
     */
    enum class Type {
        SPREAD, TOTAL, MONEY_LINE
    }
}
