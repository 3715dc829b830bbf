/*
 * ViewModel that exposes AnalyticsRepo by delegating every call to the injected repo.
 */
package io.melsator.common.mvvm

import androidx.lifecycle.ViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo

internal class DefaultViewModel(private val analyticsRepo: AnalyticsRepo) : ViewModel(),
    AnalyticsRepo by analyticsRepo
