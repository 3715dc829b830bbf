/*
 * Keeps one observable value of any type for observers to read, and hands the injected scheduler
 * provider on to the base view model.
 */
package io.melsator.sdk.statistics.basketball

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.melsator.common.mvvm.BaseViewModel
import io.melsator.common.scheduler.SchedulerProvider
import javax.inject.Inject

/**
 * @hide
 */
internal class BasketballSummaryViewModel @Inject constructor(
    schedulers: SchedulerProvider,
) : BaseViewModel(schedulers) {
    /**
     * Private, so only this class can change the value; callers observe it through the LiveData
     * view.
     */
    private val _testData = MutableLiveData<Any>()
    private val testData: LiveData<Any> = _testData
    fun getTestData(): LiveData<Any> {
        return testData
    }

}
