/*
 * A ConstraintLayout that inflates its layout into itself and hands its tour, start, wave, icon
 * and message views to callers. Each exposed view is looked up once, on first read; the init block
 * reads the start button, so that lookup runs during construction.
 */
package io.melsator.sdk.invite.success.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrInviteWatchPartyEndedViewBinding

internal class InviteWatchPartyWasEndedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared above init because property initializers run in order, so the binding
     * exists when init reads startWatchPartyBtn.
     */
    private val binding = SlrInviteWatchPartyEndedViewBinding.inflate(LayoutInflater.from(context), this)

    val takeTheTourBtn: TextView by lazy {
        binding.slrTakeTourBtn
    }

    val startWatchPartyBtn: MaterialButton by lazy {
        // Looked up by id under the root; if no view has this id, the first read throws, because
        // the property is non-null.
        binding.root.findViewById<MaterialButton>(R.id.slrStartWatchPartyBtn)
    }

    val userIconView: AppCompatImageView by lazy {
        binding.slUserIconView
    }

    val userMessageView: TextView by lazy {
        binding.slrUserMessageView
    }

    val waveBtn: ImageButton by lazy {
        binding.slrWaveBtn
    }

    init {
        startWatchPartyBtn.visible()
    }

}
