package io.melsator.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentProfileSwitchBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.model.sdksettings.VisibleStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A profile setting that is one switch: the switch follows [value] (left as it is while unknown)
 * and a tap asks [change] for the other value. The SettingsViewModel is the one of the parent
 * fragment, shared with the other settings screens.
 */
abstract class ProfileSwitchFragment(private val title: Int) : OverlayFragment(
    R.layout.slr_fragment_profile_switch,
    SlrFragmentProfileSwitchBinding::bind
) {

    @VisibleForTesting
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    protected val settingsViewModel: SettingsViewModel by viewModel(ownerProducer = { ownerProducer() })

    private val binding: SlrFragmentProfileSwitchBinding
        get() = viewBinding as SlrFragmentProfileSwitchBinding

    protected abstract fun value(): Flow<Boolean?>

    protected abstract fun change(checked: Boolean)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(title = title)
        binding.slSettingSwitch.setOnClickListener { change(binding.slSettingSwitch.isChecked) }
        collectWhenStarted(value()) { value -> value?.let { binding.slSettingSwitch.isChecked = it } }
    }
}

/** Alerts for new messages. */
class ProfileMessagesFragment : ProfileSwitchFragment(R.string.slr_profile_alerts_messages) {
    override fun value() = settingsViewModel.messagesNotify
    override fun change(checked: Boolean) {
        settingsViewModel.setMessagesNotify(checked)
    }
}

/** Alerts for friends who arrive. */
class ProfileFriendsFragment : ProfileSwitchFragment(R.string.slr_profile_alerts_friends) {
    override fun value() = settingsViewModel.friendsNotify
    override fun change(checked: Boolean) {
        settingsViewModel.setFriendsNotify(checked)
    }
}

/** Whether the user shows as online to contacts. */
class ProfileStatusFragment : ProfileSwitchFragment(R.string.slr_profile_status) {
    override fun value() = settingsViewModel.visibleStatus.map { status -> status?.let { it == VisibleStatus.VISIBLE } }
    override fun change(checked: Boolean) {
        settingsViewModel.setVisibleStatus(if (checked) VisibleStatus.VISIBLE else VisibleStatus.INVISIBLE)
    }
}
