/*
 * Update that stores the resolved invite outcome in the state.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvvm.Update

internal data class TypeLoaded(
    val type: Type
) : Update
