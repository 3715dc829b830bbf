package io.melsator.common.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Where RxJava work runs and where results are observed; tests swap in TestSchedulerProvider.
 */
interface SchedulerProvider {
    fun io(): Scheduler

    fun ui(): Scheduler
}

class AndroidSchedulerProvider @Inject constructor() : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}

/**
 * Runs everything on the calling thread, in order, so a test sees results synchronously.
 */
class TestSchedulerProvider @Inject constructor() : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.trampoline()

    override fun ui(): Scheduler = Schedulers.trampoline()
}
