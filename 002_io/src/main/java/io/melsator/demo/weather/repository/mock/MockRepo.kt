/*
 * Serves a fixed list of search suggestions through the same SearchSuggestionData contract the
 * Room DAO implements, so it can stand in wherever that contract is injected.
 */
package io.melsator.demo.weather.repository.mock

import io.reactivex.Observable
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.retrofit.ApiInterface
import io.melsator.common.session.SessionPrefImpl
import io.melsator.demo.weather.model.SearchSuggestion
import io.melsator.demo.weather.repository.searchsuggestion.SearchSuggestionData

import javax.inject.Inject

class MockRepo @Inject constructor(private val database: AppDatabase,
                                   private val api: ApiInterface,
                                   private val session: SessionPrefImpl) : SearchSuggestionData {

    /**
     * Emits the three-city list once and completes, with ids 0 to 2 in the same order on every
     * call.
     */
    override fun getSearchSuggestions(): Observable<List<SearchSuggestion>> {
        return Observable.just(listOf(
                SearchSuggestion(0, "Zagreb"),
                SearchSuggestion(1, "Berlin"),
                SearchSuggestion(2, "London")
        ))
    }

    /**
     * Does nothing, so later reads still return the same three entries.
     */
    override fun saveSearchSuggestion(searchSuggestion: SearchSuggestion) {
    }
}
