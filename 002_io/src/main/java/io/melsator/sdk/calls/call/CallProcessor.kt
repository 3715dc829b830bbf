/*
 * Hands out call loader states once each: the first entry check yields CREATING for an owner or
 * JOINING otherwise, the first live check yields LIVE, and every repeat yields null.
 */
package io.melsator.sdk.calls.call

class CallProcessor {
    private var isEntryMessageSended = false
    private var isPartyPublic = false
    private var isLiveMessageSended = false
    private var isTooltipSended = false
    private val unlockedMessageData =
        CallLoaderMessageData(
            CallLoaderState.UNLOCKED,
            false
        )


    fun setPartyPublicInvoked() {
        // Toggles rather than sets, so calling this twice leaves the flag false again.
        isPartyPublic = !isPartyPublic
    }

    fun isPartyPublicActionInvoked() = this.isPartyPublic


    fun checkEntryMessage(owner: Boolean): CallLoaderState? {
        if (!isEntryMessageSended) {
            isEntryMessageSended = true
            return if (owner) CallLoaderState.CREATING else CallLoaderState.JOINING
        }
        return null
    }

    fun checkLiveMessage(): CallLoaderState? {
        if (!isLiveMessageSended) {
            isLiveMessageSended = true
            return CallLoaderState.LIVE
        }
        return null
    }

    /**
     * Returns one shared instance, so edits to its var fields carry over to later callers.
     */
    fun getUnlockedLoaderMessageData(): CallLoaderMessageData {
        return unlockedMessageData
    }

    fun isNeedSendToolTip(): Boolean {
        return isTooltipSended
    }
}
