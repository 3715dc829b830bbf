/*
 * A ConstraintLayout that inflates its own layout into itself, exposes the inner views as lazily
 * resolved properties and shows the start button on creation.
 */
package io.melsator.sdk.invite.view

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

class InviteWatchPartyWasEndedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the inflated views to this layout; it runs before the init
     * block, which reads them.
     */
    private val binding: SlrInviteWatchPartyEndedViewBinding =
        SlrInviteWatchPartyEndedViewBinding.inflate(LayoutInflater.from(context), this)

    val takeTheTourBtn: TextView by lazy { binding.slrTakeTourBtn }
    /**
     * Found by id under the binding root; an absent id fails on first access.
     */
    val startWatchPartyBtn: MaterialButton by lazy { binding.root.findViewById<MaterialButton>(R.id.slrStartWatchPartyBtn) }
    val userIconView: AppCompatImageView by lazy { binding.slUserIconView }
    val userMessageView: TextView by lazy { binding.slrUserMessageView }
    val waveBtn: ImageButton by lazy { binding.slrWaveBtn }

    init {
        // Forces this lookup during construction.
        startWatchPartyBtn.visible()
    }
}
