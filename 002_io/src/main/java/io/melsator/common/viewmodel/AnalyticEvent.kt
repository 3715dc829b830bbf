/*
 * Contract for reporting an analytics event of a given CommonKind.
 */
package io.melsator.common.viewmodel

import io.melsator.sdk.model.analytics.CommonKind

public interface AnalyticEvent {

    public fun triggerEvent(kind: CommonKind)
}
