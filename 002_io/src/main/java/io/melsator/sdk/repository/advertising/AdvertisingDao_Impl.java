/*
 * Stores and reads AdvertisingData rows in a Room database through suspending calls, each run via
 * CoroutinesRoom.execute with the caller's continuation. Writes go through one insertion adapter
 * that binds each field to a fixed column position, while the two delete methods share statements
 * that are acquired and released around each run. Overlay and advertising types are stored as text
 * by paired enum-to-string and string-to-enum methods, and the image and video lists are stored as
 * text by the Converters instance. The two read methods share the same cursor-to-object mapping
 * and differ only in the column they filter on.
 */
package io.melsator.sdk.repository.advertising;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.melsator.common.data.database.Converters;
import io.melsator.sdk.model.advertising.AdvertisingData;
import io.melsator.sdk.model.advertising.AdvertisingImage;
import io.melsator.sdk.model.advertising.AdvertisingType;
import io.melsator.sdk.model.advertising.AdvertisingVideo;
import io.melsator.sdk.model.sdksettings.SdkOverlayType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdvertisingDao_Impl implements AdvertisingDao {
  private final RoomDatabase __db;

  // One Converters instance is shared by every insert and query here, turning the image and video
  // lists to and from their stored text.
  private final Converters converters = new Converters();

  private final EntityInsertionAdapter<AdvertisingData> __insertionAdapterOfAdvertisingData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdvertisingSettings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAdvertisingSettings;

  public AdvertisingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each AdvertisingData is bound into the INSERT statement below, with positions 1 to 10
    // matching the column list in the query text.
    this.__insertionAdapterOfAdvertisingData = new EntityInsertionAdapter<AdvertisingData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 for the id column, and INSERT OR REPLACE makes a
        // row whose unique key conflicts with a stored row replace that row rather than fail.
        return "INSERT OR REPLACE INTO `AdvertisingData` (`id`,`parent_id`,`type`,`template_id`,`overlay_name`,`overlay_type`,`advertising_type`,`frequency`,`images`,`videos`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisingData value) {
        // The id and frequency values (positions 1 and 8) are bound without a null check, while
        // every other field binds NULL when its value is null.
        stmt.bindLong(1, value.getId());
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplateId());
        }
        if (value.getOverlayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOverlayName());
        }
        if (value.getOverlayType() == null) {
          stmt.bindNull(6);
        } else {
          // The stored text comes from the same mapping that the queries use for their arguments,
          // so a row written here matches a later query for the same overlay type.
          stmt.bindString(6, __SdkOverlayType_sdkOverlayTypeToString(value.getOverlayType()));
        }
        if (value.getAdvertisingType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __AdvertisingType_advertisingTypeToString(value.getAdvertisingType()));
        }
        stmt.bindLong(8, value.getFrequency());
        final String _tmp;
        // If the converter returns null, the column is written as NULL. The read path then passes
        // NULL back through stringToAdvertisingImages and throws if that yields null, so the two
        // converter methods must agree for a row to read back.
        _tmp = converters.advertisingImagesToString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = converters.advertisingVideosToString(value.getVideos());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    // The statement is reused through acquire and release, and the query has no WHERE clause, so
    // it removes every row in the table.
    this.__preparedStmtOfDeleteAllAdvertisingSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdvertisingData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAdvertisingSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This filters on parent_id, even though deleteAdvertisingSettings calls its argument id.
        final String _query = "DELETE FROM AdvertisingData WHERE parent_id=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converter classes are returned, since Converters is created directly in this class rather
    // than supplied from outside.
    return Collections.emptyList();
  }

  // Each constant is written as text equal to its own name, for example Betting becomes "Betting".
  // Null passes through as null, and any constant missing from the switch throws
  // IllegalArgumentException rather than writing an unreadable value.
  private String __SdkOverlayType_sdkOverlayTypeToString(final SdkOverlayType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Unrecognized:
        return "Unrecognized";
      case Messaging:
        return "Messaging";
      case Statistics:
        return "Statistics";
      case Betting:
        return "Betting";
      case Twitter:
        return "Twitter";
      case Merchandise:
        return "Merchandise";
      case Contests:
        return "Contests";
      case VoiceChat:
        return "VoiceChat";
      case Tickets:
        return "Tickets";
      case WhosWatching:
        return "WhosWatching";
      case Profile:
        return "Profile";
      case Games:
        return "Games";
      case Highlights:
        return "Highlights";
      case PublicChat:
        return "PublicChat";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Like the overlay mapping, each advertising type is stored under its own constant name. The
  // switch must list the same constants as the reverse mapping below, or a value that was saved
  // can no longer be read.
  private String __AdvertisingType_advertisingTypeToString(final AdvertisingType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNSET:
        return "UNSET";
      case SPONSORS:
        return "SPONSORS";
      case INTERSTITIALS:
        return "INTERSTITIALS";
      case BANNERS:
        return "BANNERS";
      case UNRECOGNIZED:
        return "UNRECOGNIZED";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // This reverses the overlay mapping above. Any stored text outside the listed names throws
  // IllegalArgumentException, which aborts the whole query that is reading that row, not just the
  // one item.
  private SdkOverlayType __SdkOverlayType_stringToSdkOverlayType(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Unrecognized":
        return SdkOverlayType.Unrecognized;
      case "Messaging":
        return SdkOverlayType.Messaging;
      case "Statistics":
        return SdkOverlayType.Statistics;
      case "Betting":
        return SdkOverlayType.Betting;
      case "Twitter":
        return SdkOverlayType.Twitter;
      case "Merchandise":
        return SdkOverlayType.Merchandise;
      case "Contests":
        return SdkOverlayType.Contests;
      case "VoiceChat":
        return SdkOverlayType.VoiceChat;
      case "Tickets":
        return SdkOverlayType.Tickets;
      case "WhosWatching":
        return SdkOverlayType.WhosWatching;
      case "Profile":
        return SdkOverlayType.Profile;
      case "Games":
        return SdkOverlayType.Games;
      case "Highlights":
        return SdkOverlayType.Highlights;
      case "PublicChat":
        return SdkOverlayType.PublicChat;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Text is matched case-sensitively, so "banners" throws while "BANNERS" maps to
  // AdvertisingType.BANNERS.
  private AdvertisingType __AdvertisingType_stringToAdvertisingType(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNSET":
        return AdvertisingType.UNSET;
      case "SPONSORS":
        return AdvertisingType.SPONSORS;
      case "INTERSTITIALS":
        return AdvertisingType.INTERSTITIALS;
      case "BANNERS":
        return AdvertisingType.BANNERS;
      case "UNRECOGNIZED":
        return AdvertisingType.UNRECOGNIZED;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  @Override
  public Object saveAdvertisings(final List<AdvertisingData> items,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run this call as a transaction, and the callable also begins and
    // ends its own transaction around the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful comes only after every item is inserted. If any insert throws,
        // endTransaction runs without it and the whole batch is rolled back; an empty list commits
        // nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAdvertisingData.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllAdvertisingSettings(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins and released in the
        // finally block after endTransaction, so it returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdvertisingSettings.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllAdvertisingSettings.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAdvertisingSettings(final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The argument is bound before the transaction starts. A null id binds NULL, and because
        // parent_id=NULL is never true in SQL, that call deletes no rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdvertisingSettings.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAdvertisingSettings.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAdvertisingByOverlay(final SdkOverlayType type,
      final Continuation<? super List<AdvertisingData>> continuation) {
    // The query and its argument are prepared on the calling side, but the database read itself
    // happens inside the callable that execute runs.
    final String _sql = "SELECT * FROM AdvertisingData WHERE overlay_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The argument uses the same enum-to-text mapping as the insert, so it compares equal to the
      // stored column. A null type binds NULL, and overlay_type = NULL matches no rows, so the
      // result is an empty list.
      _statement.bindString(_argIndex, __SdkOverlayType_sdkOverlayTypeToString(type));
    }
    // The cancellation signal is handed to execute, which lets the running query be cancelled when
    // the calling coroutine is cancelled. The false flag means this read does not run as a
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AdvertisingData>>() {
      @Override
      public List<AdvertisingData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and a missing column
          // throws here instead of failing on the first row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfOverlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_name");
          final int _cursorIndexOfOverlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_type");
          final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_type");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          // The list is sized to the cursor's row count, so a query with no matches returns an
          // empty list rather than null.
          final List<AdvertisingData> _result = new ArrayList<AdvertisingData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvertisingData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpOverlayName;
            if (_cursor.isNull(_cursorIndexOfOverlayName)) {
              _tmpOverlayName = null;
            } else {
              _tmpOverlayName = _cursor.getString(_cursorIndexOfOverlayName);
            }
            final SdkOverlayType _tmpOverlayType;
            // Unlike the text columns above, the overlay and advertising type columns have no
            // isNull check; their raw text goes straight to the string-to-enum methods.
            _tmpOverlayType = __SdkOverlayType_stringToSdkOverlayType(_cursor.getString(_cursorIndexOfOverlayType));
            final AdvertisingType _tmpAdvertisingType;
            _tmpAdvertisingType = __AdvertisingType_stringToAdvertisingType(_cursor.getString(_cursorIndexOfAdvertisingType));
            final int _tmpFrequency;
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
            final List<AdvertisingImage> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // The converter's result must not be null, or this throws IllegalStateException and
            // the query fails instead of returning a row with a missing list.
            _tmpImages = converters.stringToAdvertisingImages(_tmp);
            if (_tmpImages == null) {
              throw new IllegalStateException("Expected non-null java.util.List<io.melsator.sdk.model.advertising.AdvertisingImage>, but it was null.");
            }
            final List<AdvertisingVideo> _tmpVideos;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideos)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideos);
            }
            // Videos follow the same rule as images: a null result from the converter throws
            // IllegalStateException and fails the whole read.
            _tmpVideos = converters.stringToAdvertisingVideos(_tmp_1);
            if (_tmpVideos == null) {
              throw new IllegalStateException("Expected non-null java.util.List<io.melsator.sdk.model.advertising.AdvertisingVideo>, but it was null.");
            }
            _item = new AdvertisingData(_tmpId,_tmpParentId,_tmpType,_tmpTemplateId,_tmpOverlayName,_tmpOverlayType,_tmpAdvertisingType,_tmpFrequency,_tmpImages,_tmpVideos);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query is released in finally, so both happen
          // whether mapping succeeds or throws on some row.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAdvertisingByOverlayName(final String overlayName,
      final Continuation<? super List<AdvertisingData>> continuation) {
    // This does the same read as getAdvertisingByOverlay, but matches overlay_name against the raw
    // string argument instead of a converted enum.
    final String _sql = "SELECT * FROM AdvertisingData WHERE overlay_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null overlayName binds NULL, and overlay_name = NULL matches nothing, so the method
    // returns an empty list.
    if (overlayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, overlayName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AdvertisingData>>() {
      @Override
      public List<AdvertisingData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfOverlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_name");
          final int _cursorIndexOfOverlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_type");
          final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertising_type");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          // Each row is mapped exactly as in getAdvertisingByOverlay, so a change to the row
          // mapping must be made in both places.
          final List<AdvertisingData> _result = new ArrayList<AdvertisingData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvertisingData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpOverlayName;
            if (_cursor.isNull(_cursorIndexOfOverlayName)) {
              _tmpOverlayName = null;
            } else {
              _tmpOverlayName = _cursor.getString(_cursorIndexOfOverlayName);
            }
            final SdkOverlayType _tmpOverlayType;
            _tmpOverlayType = __SdkOverlayType_stringToSdkOverlayType(_cursor.getString(_cursorIndexOfOverlayType));
            final AdvertisingType _tmpAdvertisingType;
            _tmpAdvertisingType = __AdvertisingType_stringToAdvertisingType(_cursor.getString(_cursorIndexOfAdvertisingType));
            final int _tmpFrequency;
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency);
            final List<AdvertisingImage> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            // As in the other query, stored image text that converts to null throws
            // IllegalStateException here.
            _tmpImages = converters.stringToAdvertisingImages(_tmp);
            if (_tmpImages == null) {
              throw new IllegalStateException("Expected non-null java.util.List<io.melsator.sdk.model.advertising.AdvertisingImage>, but it was null.");
            }
            final List<AdvertisingVideo> _tmpVideos;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideos)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideos);
            }
            _tmpVideos = converters.stringToAdvertisingVideos(_tmp_1);
            if (_tmpVideos == null) {
              throw new IllegalStateException("Expected non-null java.util.List<io.melsator.sdk.model.advertising.AdvertisingVideo>, but it was null.");
            }
            _item = new AdvertisingData(_tmpId,_tmpParentId,_tmpType,_tmpTemplateId,_tmpOverlayName,_tmpOverlayType,_tmpAdvertisingType,_tmpFrequency,_tmpImages,_tmpVideos);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally keeps the pooled RoomSQLiteQuery
          // from being held after an exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
