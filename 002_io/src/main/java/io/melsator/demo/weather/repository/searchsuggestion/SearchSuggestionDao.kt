/*
 * Room generates this DAO, binding the SearchSuggestionData contract to the searchsuggestion
 * table.
 */
package io.melsator.demo.weather.repository.searchsuggestion

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Observable
import io.melsator.demo.weather.model.SearchSuggestion

@Dao
interface SearchSuggestionDao : SearchSuggestionData {

    /**
     * REPLACE makes a save with an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun saveSearchSuggestion(searchSuggestion: SearchSuggestion)

    /**
     * Returns at most the ten highest ids, and Room re-emits the list whenever the table changes.
     */
    @Query("SELECT * FROM searchsuggestion ORDER BY id DESC LIMIT 10")
    override fun getSearchSuggestions(): Observable<List<SearchSuggestion>>
}
