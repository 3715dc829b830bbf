/*
 * Stores and reads weather and forecast rows in a Room database on behalf of WeatherDao. The
 * constructor prepares two insert adapters and one shared delete statement; each write method then
 * runs one of them inside its own transaction. Both adapters and both read callbacks share one
 * WeatherConverter, which turns the weather list into a single text column and back. The Main
 * object is flattened into the temp, minTemp and maxTemp columns. The read methods return
 * Observables that run their query again whenever the named table changes.
 */
package io.melsator.demo.weather.repository.weather;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.melsator.demo.weather.model.Forecast;
import io.melsator.demo.weather.model.Main;
import io.melsator.demo.weather.model.WeatherConverter;
import io.melsator.demo.weather.model.WeatherResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDao_Impl implements WeatherDao {
  // Database that every statement, transaction and observed query in this class goes through; it
  // is passed in once and never replaced.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeatherResponse> __insertionAdapterOfWeatherResponse;

  // One converter instance serves both insert binds and both read callbacks, so the same object
  // writes and reads the weather column.
  private final WeatherConverter __weatherConverter = new WeatherConverter();

  private final EntityInsertionAdapter<Forecast> __insertionAdapterOfForecast;

  // Reusable DELETE statement; each acquire must be paired with a release, as clearForecastTable
  // does.
  private final SharedSQLiteStatement __preparedStmtOfClearForecastTable;

  public WeatherDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeatherResponse = new EntityInsertionAdapter<WeatherResponse>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are 1-based and follow this column list, so bind must fill id as 1 through
        // maxTemp as 7. A row that conflicts on a key is replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `WeatherResponse` (`id`,`weather`,`name`,`date`,`temp`,`minTemp`,`maxTemp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeatherResponse value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The weather list is stored as one string; a null result from the converter is written as
        // SQL NULL.
        _tmp = __weatherConverter.fromWeatherList(value.getWeather());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getDate());
        final Main _tmpmain;
        _tmpmain = value.getMain();
        // A missing Main writes NULL to all three temperature columns, and the read path turns
        // that back into a null Main.
        if (_tmpmain != null) {
          stmt.bindDouble(5, _tmpmain.getTemp());
          stmt.bindDouble(6, _tmpmain.getMinTemp());
          stmt.bindDouble(7, _tmpmain.getMaxTemp());
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__insertionAdapterOfForecast = new EntityInsertionAdapter<Forecast>(__db) {
      @Override
      public String createQuery() {
        // Same layout as the WeatherResponse insert but without an id column, so every index
        // shifts down by one: weather is 1 and maxTemp is 6.
        return "INSERT OR REPLACE INTO `Forecast` (`weather`,`date`,`name`,`temp`,`minTemp`,`maxTemp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Forecast value) {
        final String _tmp;
        _tmp = __weatherConverter.fromWeatherList(value.getWeather());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Unlike WeatherResponse, the forecast date is a nullable string rather than a long.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final Main _tmpmain;
        _tmpmain = value.getMain();
        if (_tmpmain != null) {
          stmt.bindDouble(4, _tmpmain.getTemp());
          stmt.bindDouble(5, _tmpmain.getMinTemp());
          stmt.bindDouble(6, _tmpmain.getMaxTemp());
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    // Deletes every forecast row and takes no arguments, so one compiled statement can be reused
    // across calls.
    this.__preparedStmtOfClearForecastTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Forecast";
        return _query;
      }
    };
  }

  @Override
  public void saveWeatherData(final WeatherResponse data) {
    __db.assertNotSuspendingTransaction();
    // The insert and the success flag sit inside try. If the insert throws, endTransaction runs
    // without success set, and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeatherResponse.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveForecastData(final List<Forecast> forecast) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows in the list go in under one transaction, so if any row fails none are kept. An
      // empty list commits nothing.
      __insertionAdapterOfForecast.insert(forecast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearForecastTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearForecastTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearForecastTable.release(_stmt);
    }
  }

  @Override
  public Observable<WeatherResponse> getWeatherData(final String city) {
    final String _sql = "SELECT * FROM WeatherResponse WHERE name = ?";
    // Bound once here and reused every time the Observable runs the query again; it is released
    // only when the callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null city binds NULL, and because name = NULL is never true in SQL, the query then matches
    // no rows.
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    // Watches the WeatherResponse table, so a write through saveWeatherData triggers a fresh read.
    // The false argument runs the query outside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"WeatherResponse"}, new Callable<WeatherResponse>() {
      @Override
      public WeatherResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
          final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
          final WeatherResponse _result;
          // Only the first matching row is used; with no match the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpWeather;
            _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            final List _tmpWeather_1;
            _tmpWeather_1 = __weatherConverter.toWeatherList(_tmpWeather);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final Main _tmpMain;
            // Main is rebuilt when at least one of the three columns holds a value. It stays null
            // only when all three are NULL, as the bind writes for a null Main.
            if (! (_cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfMinTemp) && _cursor.isNull(_cursorIndexOfMaxTemp))) {
              final double _tmpTemp;
              _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
              final double _tmpMinTemp;
              _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
              final double _tmpMaxTemp;
              _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
              _tmpMain = new Main(_tmpTemp,_tmpMinTemp,_tmpMaxTemp);
            }  else  {
              _tmpMain = null;
            }
            _result = new WeatherResponse(_tmpId,_tmpWeather_1,_tmpMain,_tmpName,_tmpDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement survives for the next run.
          _cursor.close();
        }
      }

      // Ties the statement's release to garbage collection of this callable, so it is not returned
      // while the Observable can still run the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<Forecast>> getForecastData(final String city) {
    final String _sql = "SELECT * FROM Forecast WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (city == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, city);
    }
    // Runs again on each change to the Forecast table, for example after clearForecastTable and
    // again after saveForecastData.
    return RxRoom.createObservable(__db, false, new String[]{"Forecast"}, new Callable<List<Forecast>>() {
      @Override
      public List<Forecast> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
          final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
          // Sized to the row count; when no rows match, the result is an empty list rather than
          // null.
          final List<Forecast> _result = new ArrayList<Forecast>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Forecast _item;
            final String _tmpWeather;
            _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            final List _tmpWeather_1;
            _tmpWeather_1 = __weatherConverter.toWeatherList(_tmpWeather);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Main _tmpMain;
            if (! (_cursor.isNull(_cursorIndexOfTemp) && _cursor.isNull(_cursorIndexOfMinTemp) && _cursor.isNull(_cursorIndexOfMaxTemp))) {
              final double _tmpTemp;
              _tmpTemp = _cursor.getDouble(_cursorIndexOfTemp);
              final double _tmpMinTemp;
              _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
              final double _tmpMaxTemp;
              _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
              _tmpMain = new Main(_tmpTemp,_tmpMinTemp,_tmpMaxTemp);
            }  else  {
              _tmpMain = null;
            }
            // Each row becomes one Forecast in cursor order, which the query leaves unordered
            // since it has no ORDER BY.
            _item = new Forecast(_tmpMain,_tmpWeather_1,_tmpDate,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
