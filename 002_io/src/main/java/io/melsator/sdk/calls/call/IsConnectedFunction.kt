/*
 * Gives true only when the resource's data is Connected; null input or null data gives false.
 */
package io.melsator.sdk.calls.call

import androidx.arch.core.util.Function
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.calls.CallConnectionStatus

class IsConnectedFunction<I, O> : Function<ResourceState<out CallConnectionStatus>, Boolean?> {
    override fun apply(input: ResourceState<out CallConnectionStatus>?): Boolean? {
        return input?.data == CallConnectionStatus.Connected
    }

}
