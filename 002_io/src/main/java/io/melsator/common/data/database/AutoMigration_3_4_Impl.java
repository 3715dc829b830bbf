/*
 * Moves a Room database from schema version 3 to 4 by dropping seventeen sports, event, schedule
 * and league tables, then passing the database to a Migration_3_4 spec for post-migration work.
 */
package io.melsator.common.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AutoMigration_3_4_Impl extends Migration {
  /**
   * Its onPostMigrate runs only after every drop below has finished, so it sees the schema with
   * those tables already gone.
   */
  private final Migration_3_4 callback = new Migration_3_4();
  
  public AutoMigration_3_4_Impl() {
    // Room applies this migration only when opening a version-3 database to reach version 4.
    super( 3, 4);
  }
  
  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // No IF EXISTS is used, so execSQL throws if any listed table is missing, and the migration
    // stops there.
    db.execSQL("DROP TABLE `BasketballEventSummary`");
    db.execSQL("DROP TABLE `BasketballBoxScore`");
    db.execSQL("DROP TABLE `BasketballPlayByPlay`");
    db.execSQL("DROP TABLE `BasketballTeamStanding`");
    db.execSQL("DROP TABLE `BaseballPlayByPlay`");
    db.execSQL("DROP TABLE `BaseballSummary`");
    db.execSQL("DROP TABLE `BaseballTeamStanding`");
    db.execSQL("DROP TABLE `HockeyTeamStanding`");
    db.execSQL("DROP TABLE `HockeyBoxScore`");
    db.execSQL("DROP TABLE `EventSummaryResponseData`");
    db.execSQL("DROP TABLE `EventSummaryHomeEventTeamCrossRef`");
    db.execSQL("DROP TABLE `EventSummaryAwayEventTeamCrossRef`");
    db.execSQL("DROP TABLE `EventSummary`");
    db.execSQL("DROP TABLE `EventTeam`");
    db.execSQL("DROP TABLE `EventScheduleData`");
    db.execSQL("DROP TABLE `EventScheduleAttributes`");
    db.execSQL("DROP TABLE `LeagueScheduleDate`");
    ((AutoMigrationSpec) callback).onPostMigrate(db);
  }
}
