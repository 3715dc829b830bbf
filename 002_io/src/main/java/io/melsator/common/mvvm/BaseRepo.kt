package io.melsator.common.mvvm

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.retrofit.ApiInterface
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.repository.handleError
import io.reactivex.Observable
import io.melsator.sdk.repository.oneSideCall as resourceStates

/**
 * Base of the RxJava-era repositories that read the REST api and keep what it returns in the
 * database. Its calls turn streams into ResourceState streams.
 */
abstract class BaseRepo(
    database: AppDatabase,
    api: ApiInterface,
    session: SessionPrefImpl
) {

    /**
     * One source only (i.e. a database read): each value as SUCCESS, an error as ERROR.
     */
    protected fun <T> oneSideCall(call: () -> Observable<T>): Observable<ResourceState<T>> =
        resourceStates(call)

    /**
     * Fetches with networkCall, stores each response with localCall, then delivers what
     * databaseCall reads as SUCCESS states, so the screen shows the stored copy. A failed fetch or
     * store gives one ERROR state and no database read.
     */
    protected fun <R, T> oneSideCall(
        networkCall: () -> Observable<R>,
        localCall: (R) -> Unit,
        databaseCall: () -> Observable<T>
    ): Observable<ResourceState<T>> =
        networkCall()
            .doOnNext(localCall)
            .ignoreElements()
            .andThen(Observable.defer { databaseCall() })
            .map { ResourceState.success<T>(it) }
            .onErrorReturn { ResourceState.error<T>(handleError(it)) }
}
