/*
 * A ConstraintLayout that shows one opened bet and lets the user change its stake. Assigning
 * openedBet fills the labels and the amount field. A TextWatcher reads the field as cents,
 * rewrites it formatted after each edit and repositions the cursor. Once edits pause for 500 ms,
 * it sends the last parsed amount to betViewController.setAmount. The preset, clear and close
 * buttons forward the current openedBet to the controller straight away, and nothing is sent while
 * openedBet or the controller is null.
 */
package io.melsator.sdk.odds.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.keyboardIsVisible
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.toSignedString
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrOddsBetViewBinding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.odds.OddsState.AddAmount
import io.melsator.sdk.odds.OpenedBet
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

@SuppressLint("SetTextI18n")
class BetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this view as the parent makes the inflated children the contents of this layout.
     */
    private val binding = SlrOddsBetViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These children are exposed to outside callers and resolve from the binding on first access.
     */
    val divider by lazy { binding.slBetDivider }
    val placeBetContainer by lazy { binding.slPlaceBetContainer }
    val topContainer by lazy { binding.slTopContainer }
    val betGameTime by lazy { binding.slBetGameTime }

    var betViewController: BetViewController? = null
    /**
     * Every button and the debounced update act on this bet; while it is null, those actions
     * return without calling the controller.
     */
    var openedBet: OpenedBet? = null
        set(value) {
            field = value
            // A null bet leaves the previously shown labels as they are.
            value ?: return
            // The text is rewritten only when its parsed value differs from the bet amount, so an
            // update that matches what the user typed keeps the text and cursor intact; any
            // setText here still passes through the text watcher.
            val valueAmount = parseInput(binding.slAmountValue.text.toString())
            if (valueAmount != value.amount) {
                binding.slAmountValue.setText(getFormattedValue(value.amount))
            }
            binding.slBetTeamIcon.visibleIf(value.team?.icon.isNullOrEmpty().not())
            value.team?.icon?.let { binding.slBetTeamIcon.loadOrResources(it) }
            binding.slBetTeamTitle.text = value.title
            binding.slBetType.text = value.betTitle
            binding.slBetGameTitle.text = value.gameTitle
            binding.slBetGameTitle.visibleIf(value.gameTitle != null)
            binding.slBetGameTime.text = value.game?.fullTime
            binding.slBetGameTime.visible()
            // toInt truncates toward zero, so 150.7 is shown as 150 before sign formatting.
            binding.slBetWager.text = value.bet.toInt().toSignedString()
            binding.slWinningValue.text = getFormattedValue(value.potentialWinning)
            binding.slClearBet.visibleIf(value.amount > 0)
        }

    private fun addAmount(amount: AddAmount) {
        val openedBet = openedBet ?: return
        betViewController?.addAmount(openedBet, amount)
    }

    /**
     * Keeps the cursor and the pending update in this single lazily built object.
     */
    private val debounceTextWatcher by lazy {
        object : TextWatcher {
            private var debounceJob: Job? = null
            /**
             * Holds the last text this watcher wrote, and is empty until the first edit.
             */
            private var currentFormattedAmount: String = ""
            private var selectionStart = 0
            var currentAmount: Double? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // The cursor is captured before the edit so onTextChanged can place it relative to
                // the old position.
                selectionStart = binding.slAmountValue.selectionStart
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val amount = parseInput(s) ?: return
                // Matching the last written text stops the nested callback raised by the setText
                // below from formatting again.
                if (s.toString() == currentFormattedAmount) return

                currentAmount = amount

                binding.slClearBet.visibleIf(amount > 0)
                val formattedAmount = getFormattedValue(amount)

                // Same length keeps the cursor, shorter text moves it one left (not below 0), and
                // longer moves it one right (not past the end); each result then passes through
                // moveSelection.
                val newSelectionStart = when {
                    // keep cursor
                    currentFormattedAmount.length == formattedAmount.length -> {
                        moveSelection(formattedAmount, selectionStart)
                    }

                    // move cursor to the left
                    currentFormattedAmount.length > formattedAmount.length -> {
                        moveSelection(formattedAmount, max(0, selectionStart - 1))
                    }

                    // move cursor to the right
                    else -> {
                        moveSelection(formattedAmount, min(selectionStart + 1, formattedAmount.length))
                    }
                }

                // This must be assigned before setText so the re-entrant callback sees the text as
                // already formatted and returns.
                currentFormattedAmount = formattedAmount

                binding.slAmountValue.setText(formattedAmount)
                binding.slAmountValue.setSelection(newSelectionStart.coerceAtMost(formattedAmount.length))
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including the watcher's own setText, cancels the pending job, so
                // only the last edit within 500 ms reaches the controller.
                debounceJob?.cancel()
                // With a null uiScope no job starts and the amount is never sent.
                debounceJob = uiScope?.launch {
                    delay(500)
                    // Reads the watcher's currentAmount when the delay ends, not when the job was
                    // scheduled.
                    val currentAmount = currentAmount ?: return@launch
                    val openedBet = openedBet ?: return@launch
                    betViewController?.setAmount(openedBet, currentAmount)
                }
            }
        }
    }

    // skips the cursor back over the decimal point
    private fun moveSelection(formattedAmount: String, newSelectionStart: Int): Int {
        // For "12.34" the point is at index 2, so a requested position of 3 becomes 2.
        return if (formattedAmount.indexOf('.') == newSelectionStart - 1) {
            newSelectionStart - 1
        } else {
            newSelectionStart
        }
    }

    init {
        binding.slCloseBet.setOnClickListener {
            val openedBet = openedBet ?: return@setOnClickListener
            betViewController?.closeBet(openedBet)
        }

        // Each preset label is built from the same format string with its AddAmount value.
        binding.slPredefinedBetBtn1.text =
            context.getString(R.string.slr_odds_bet_predefined, AddAmount.FIRST.value)
        binding.slPredefinedBetBtn2.text =
            context.getString(R.string.slr_odds_bet_predefined, AddAmount.SECOND.value)
        binding.slPredefinedBetBtn3.text =
            context.getString(R.string.slr_odds_bet_predefined, AddAmount.THIRD.value)
        binding.slPredefinedBetBtn4.text =
            context.getString(R.string.slr_odds_bet_predefined, AddAmount.FOURTH.value)
        binding.slPredefinedBetBtn1.setOnClickListener {
            addAmount(AddAmount.FIRST)
        }
        binding.slPredefinedBetBtn2.setOnClickListener {
            addAmount(AddAmount.SECOND)
        }
        binding.slPredefinedBetBtn3.setOnClickListener {
            addAmount(AddAmount.THIRD)
        }
        binding.slPredefinedBetBtn4.setOnClickListener {
            addAmount(AddAmount.FOURTH)
        }

        binding.slAmountValue.setOnTapListener {
            betViewController?.triggerInteraction(InteractionActionType.TAP)
        }

        // DONE clears focus and hides the keyboard, consuming the event; other actions return
        // false so default handling runs.
        binding.slAmountValue.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                v.hideKeyboard()
                true
            } else false
        }

        binding.slAmountValue.addTextChangedListener(debounceTextWatcher)

        // On focus, the keyboard is shown after 500 ms and requested once more after another 500
        // ms if it is still hidden.
        binding.slAmountValue.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                postDelayed({
                    showKeyboard()
                    postDelayed({
                        if (keyboardIsVisible().not()) {
                            showKeyboard()
                        }
                    }, 500)
                }, 500)
            }
        }

        binding.slClearBet.setOnClickListener {
            val openedBet = openedBet ?: return@setOnClickListener
            // Clearing sends 0.0 at once with tapped set, bypassing the debounce.
            betViewController?.setAmount(openedBet, 0.0, tapped = true)
        }
    }

    private fun getFormattedValue(amount: Double): String {
        // Only amounts strictly above 1,000,000 use the big-amount string; exactly 1,000,000 uses
        // the normal one.
        val stringRes = if (amount > 1_000_000) {
            R.string.slr_odds_bet_set_big_amount
        } else {
            R.string.slr_odds_bet_set_amount
        }
        return context.getString(stringRes, amount)
    }

    private fun parseInput(text: CharSequence?): Double? {
        return runCatching {
            // Removes every dollar sign, comma and point and reads the digits as cents:
            // "$1,234.56" becomes 123456 / 100 = 1234.56, and typing 5 after "12.34" gives 123.45.
            // Null or digit-less text throws and yields null.
            return@runCatching text!!.replace("[$,.]".toRegex(), "").toDouble() / 100
        }.getOrNull()
    }
    
}
