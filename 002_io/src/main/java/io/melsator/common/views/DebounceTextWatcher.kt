package io.melsator.common.views

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reports the text only once it has stayed unchanged for [debounceTime] ms: every change cancels
 * the pending report and starts a new wait in [scope].
 */
class DebounceTextWatcher(
    private val debounceTime: Long,
    private val scope: CoroutineScope,
    private val onTextChanged: (String?) -> Unit
) : TextWatcher {

    private var job: Job? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        job?.cancel()
        job = scope.launch {
            delay(debounceTime)
            onTextChanged(text)
        }
    }
}
