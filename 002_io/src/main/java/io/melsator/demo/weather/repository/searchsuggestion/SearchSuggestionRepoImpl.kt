/*
 * Backs SearchSuggestionRepo with the database's suggestion DAO. Reads hand the DAO stream to
 * BaseRepo's oneSideCall, which yields ResourceState-wrapped lists. Saves skip that wrapping and
 * go straight to the DAO.
 */
package io.melsator.demo.weather.repository.searchsuggestion

import io.reactivex.Observable
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.retrofit.ApiInterface
import io.melsator.common.mvvm.BaseRepo
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.session.SessionPrefImpl
import io.melsator.demo.weather.model.SearchSuggestion

import javax.inject.Inject

class SearchSuggestionRepoImpl @Inject constructor(private val database: AppDatabase,
                                                   private val api: ApiInterface,
                                                   private val session: SessionPrefImpl)
    : BaseRepo(database, api, session), SearchSuggestionRepo {

    /**
     * The lambda is passed unevaluated, so oneSideCall decides when the DAO query is created.
     */
    override fun getSearchSuggestions(): Observable<ResourceState<List<SearchSuggestion>>> = oneSideCall({
        database.searchSuggestionDao().getSearchSuggestions()
    })

    /**
     * Runs the insert synchronously on the calling thread. Room rejects main-thread database
     * access by default, so call this from a background thread.
     */
    override fun saveSearchSuggestion(searchSuggestion: SearchSuggestion) {
        database.searchSuggestionDao().saveSearchSuggestion(searchSuggestion)
    }
}
