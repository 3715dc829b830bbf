package io.melsator.common.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.scheduler.SchedulerProvider
import io.melsator.sdk.repository.handleError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the RxJava-era view models: runs repository calls on the io scheduler, delivers their
 * ResourceState values to LiveData on the ui scheduler, and disposes every running call when the
 * model is cleared.
 */
abstract class BaseViewModel(private val schedulers: SchedulerProvider) : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    /**
     * Subscribes to call() and sets each state it emits on liveData, after a LOADING state that
     * keeps the data liveData already holds. An error of the stream itself arrives as an ERROR
     * state. Without liveData the call only runs.
     */
    protected fun <T> observableCall(
        liveData: MutableLiveData<ResourceState<T>>? = null,
        call: () -> Observable<ResourceState<T>>
    ) {
        liveData?.value = ResourceState.loading(liveData?.value?.data)
        compositeDisposable.add(
            call()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { state -> liveData?.value = state },
                    { error -> liveData?.value = ResourceState.error(handleError(error), liveData?.value?.data) }
                )
        )
    }

    /**
     * Runs action on the io scheduler; only a failure reaches liveData, as an ERROR state.
     */
    protected fun <T> completableCallFromAction(
        liveData: MutableLiveData<ResourceState<T>>,
        action: () -> Unit
    ) {
        compositeDisposable.add(
            Completable.fromAction(action)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    {},
                    { error -> liveData.value = ResourceState.error(handleError(error), liveData.value?.data) }
                )
        )
    }

    /**
     * Keeps only the list items that match predicate, in every state that carries a list.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> Observable<ResourceState<List<T>>>.filterData(
        predicate: (T) -> Boolean
    ): Observable<ResourceState<List<T>>> = map { state ->
        ResourceState(state.status, (state.data as List<T>?)?.filter(predicate) ?: state.data, state.error)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
