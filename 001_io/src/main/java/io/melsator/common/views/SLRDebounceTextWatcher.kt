/*
 * A TextWatcher that reports text only after edits have paused. Each afterTextChanged cancels the
 * pending job and launches a new one in the given scope, which waits debounce milliseconds before
 * calling onDebounce. A burst of typing therefore reaches the callback once.
 */
package io.melsator.common.views

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class SLRDebounceTextWatcher(
    private val debounce: Long,
    private val coroutineScope: CoroutineScope,
    private val onDebounce: (s: String?) -> Unit
) : TextWatcher {

    private var debounceJob: Job? = null

    override fun afterTextChanged(s: Editable?) {
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(debounce)
            // s is the live Editable, so converting it after the delay passes the text as it is
            // when the callback fires.
            onDebounce(s?.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
