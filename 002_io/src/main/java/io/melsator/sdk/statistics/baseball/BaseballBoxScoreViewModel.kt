/*
 * Holds one observable value of any type, exposed read-only, and passes the injected scheduler
 * provider to the base view model.
 */
package io.melsator.sdk.statistics.baseball

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.scheduler.SchedulerProvider
import javax.inject.Inject

/**
 * @hide
 */
internal class BaseballBoxScoreViewModel @Inject constructor(
    schedulers: SchedulerProvider,
) : BaseViewModel(schedulers) {
    private val _testData = MutableLiveData<Any>()
    /**
     * Typed as LiveData so getTestData hands out the same holder without its setters.
     */
    private val testData: LiveData<Any> = _testData
    fun getTestData(): LiveData<Any> {
        return testData
    }

}
