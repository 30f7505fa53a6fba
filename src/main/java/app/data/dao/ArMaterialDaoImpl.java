/*
 * Reads and writes rows of the AR_MATERIAL table through a Room database, as the implementation of
 * ArMaterialDao. Most finders take the same path: acquire a pooled RoomSQLiteQuery for a fixed SQL
 * string, bind any arguments, run it through the database to get a Cursor, and copy either the
 * NUMBER column or every column into a new list. They then close the cursor and release the
 * statement in a finally block. Two finders, findNumbersOutsideGroups and findMaterialsByIds,
 * build their SQL on each call with one placeholder per list element. Writes go through three
 * entity adapters built once in the constructor, each call in its own transaction that commits
 * only if the adapter returns without throwing.
 */
package app.data.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.renvozo.template.bean.ArMaterial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each finder turns one SQL statement into a fresh result and keeps nothing between calls. Column
 * names in the SQL strings mix upper and lower case, such as is_downloading and Is_download;
 * SQLite identifiers are case-insensitive, so these name the same columns as the upper-case names
 * read in the full-row mappers.
 */
public class ArMaterialDaoImpl implements ArMaterialDao {
   /**
    * The database every query runs against, and whose begin, mark-successful and end calls bracket
    * each write; set once in the constructor and never replaced.
    */
   private final RoomDatabase database;
   /**
    * Shared by insertAll and replaceMaterial, so both run the same insert statement, whose text
    * lives in ArMaterialInsertAdapter.
    */
   private final EntityInsertionAdapter<ArMaterial> insertAdapter;
   /**
    * Shared by deleteMaterial and deleteAll, for one entity or for many.
    */
   private final EntityDeletionOrUpdateAdapter<ArMaterial> deleteAdapter;
   /**
    * Shared by updateMaterial and updateAll, for one entity or for many.
    */
   private final EntityDeletionOrUpdateAdapter<ArMaterial> updateAdapter;

   /**
    * Builds the three adapters once, so every write method reuses the same adapter instead of
    * creating one per call.
    */
   public ArMaterialDaoImpl(RoomDatabase database) {
      this.database = database;
      // The adapters get the same database the finders query, so rows written through them are the
      // rows the finders read back.
      this.insertAdapter = new ArMaterialInsertAdapter(this, database);
      this.deleteAdapter = new ArMaterialDeleteAdapter(this, database);
      this.updateAdapter = new ArMaterialUpdateAdapter(this, database);
   }

   /**
    * Returns the NUMBER of every row whose GROUP_NUMBER equals groupNumber, ordered by SORT
    * ascending. Rows with equal SORT come back in whatever order SQLite yields them. A group with
    * no rows gives an empty list, never null.
    */
   @Override
   public List<Integer> findNumbersByGroup(int groupNumber) {
      // The second argument to acquire is the number of bind slots, one here for the single
      // placeholder; it must equal the count of ? in the SQL text.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where GROUP_NUMBER = ? order by SORT asc", 1);

      // Bind positions start at 1, not 0. The int is widened to long because the binding API
      // stores integers as 64-bit values; group 3 is bound as 3L.
      _statement.bindLong(1, (long)groupNumber);
      // The query runs here and the returned cursor holds database resources until it is closed,
      // so every path after this line must reach the finally block.
      Cursor _cursor = this.database.query(_statement);

      // Assigned only inside the try; if reading a row throws, the exception leaves the method and
      // nothing is returned.
      List _numbers;
      try {
         // getCount gives the number of rows, so the list is sized once; five matching rows give
         // an initial capacity of 5 and no regrowth while filling.
         List _result = new ArrayList(_cursor.getCount());

         // The outer loop body runs exactly once: the inner loop drains the cursor, and the break
         // after the assignment exits, so no row is read twice.
         while(true) {
            // A new cursor sits before the first row, so the first moveToNext lands on row 0 and
            // the call after the last row returns false; an empty result skips the body entirely.
            while(_cursor.moveToNext()) {
               Integer _item;
               // Column 0 is NUMBER, the only column selected. A NULL there becomes a null element
               // rather than being dropped, so the list length always equals the row count.
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            // Hands the filled list out of the loop; the raw List is returned as List<Integer> by
            // an unchecked conversion, which holds because only Integer or null is ever added.
            _numbers = _result;
            break;
         }
      } finally {
         // Closing the cursor first frees its row data; this runs whether the reading loop
         // finished or threw.
         _cursor.close();
         // Returns the statement to RoomSQLiteQuery's shared pool; the statement object must not
         // be used after this line, since another query may acquire it.
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows whose REGION_HOT_SORT is above zero, in ascending REGION_HOT_SORT
    * order. Rows at zero, below zero or NULL are left out, because NULL > 0 is not true in SQL.
    * For sort values 3, 0 and 1 the list holds the row for 1 and then the row for 3.
    */
   @Override
   public List<Integer> findRegionHotNumbers() {
      // No placeholders, so acquire is given zero bind slots and no bind call follows.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where REGION_HOT_SORT > 0 order by REGION_HOT_SORT asc", 0);
      // The call blocks until SQLite has produced the cursor; nothing here moves the work to
      // another thread.
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows whose is_downloading flag is exactly 1. There is no ORDER BY, so
    * callers must not rely on the order; a flag of 2 or any other non-zero value does not match.
    */
   @Override
   public List<Integer> findDownloadingNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where is_downloading = 1", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows with IS_NEW equal to 1, ordered by NEW_SORT ascending; NEW_SORT
    * values 2, 1 and 5 give the rows for 1, 2 and 5 in that order.
    */
   @Override
   public List<Integer> findNewNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where IS_NEW = 1 order by NEW_SORT asc", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows with Is_download equal to 1, largest download_time first. It selects
    * the same rows as findDownloadNumbers and adds this ordering.
    */
   @Override
   public List<Integer> findDownloadedNumbers() {
      // With desc, rows whose download_time is NULL come last, because SQLite sorts NULL below
      // every other value.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where Is_download = 1 order by download_time desc", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows with is_collected equal to 1, ordered by collection_time. No
    * direction is given, so SQL's default ascending order applies and the smallest collection_time
    * comes first.
    */
   @Override
   public List<Integer> findCollectedNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where is_collected = 1 order by collection_time", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows flagged auto_download = 1, in no fixed order. The trailing space in
    * the SQL string does not change the query.
    */
   @Override
   public List<Integer> findAutoDownloadNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where auto_download = 1 ", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows with is_download = 1 and no ordering; findDownloadedNumbers returns
    * the same rows sorted by download_time.
    */
   @Override
   public List<Integer> findDownloadNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where is_download = 1", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns full ArMaterial objects for rows with IS_HOT = 1, ordered by HOT_SORT ascending. Each
    * row is read column by column into locals and passed to the ArMaterial constructor, and ten
    * more columns are then applied through setters. An empty match gives an empty list.
    */
   @Override
   public List<ArMaterial> findHotMaterials() {
      // select * means the mapping below needs every column named in the index lookups to exist in
      // the table; without one, the lookup throws instead of returning partial objects.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AR_MATERIAL where IS_HOT = 1 order by HOT_SORT asc", 0);
      Cursor _cursor = this.database.query(_statement);

      List _materials;
      try {
         // Column positions are looked up by name once, before the row loop, so the loop only
         // reads by index. getColumnIndexOrThrow throws IllegalArgumentException for a missing
         // name, and the finally block still closes the cursor.
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("NUMBER");
         int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("SORT");
         int _cursorIndexOfVersionControl = _cursor.getColumnIndexOrThrow("VERSION_CONTROL");
         int _cursorIndexOfMinVersion = _cursor.getColumnIndexOrThrow("MIN_VERSION");
         int _cursorIndexOfMaxVersion = _cursor.getColumnIndexOrThrow("MAX_VERSION");
         int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("FILE_URL");
         int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("FILE_SIZE");
         int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("THUMBNAIL");
         int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("PREVIEW_URL");
         int _cursorIndexOfIsHot = _cursor.getColumnIndexOrThrow("IS_HOT");
         int _cursorIndexOfHotSort = _cursor.getColumnIndexOrThrow("HOT_SORT");
         int _cursorIndexOfHotEndTime = _cursor.getColumnIndexOrThrow("HOT_END_TIME");
         int _cursorIndexOfInteractive = _cursor.getColumnIndexOrThrow("INTERACTIVE");
         int _cursorIndexOfAutoDownload = _cursor.getColumnIndexOrThrow("AUTO_DOWNLOAD");
         int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("IS_NEW");
         int _cursorIndexOfNewSort = _cursor.getColumnIndexOrThrow("NEW_SORT");
         int _cursorIndexOfRedTime = _cursor.getColumnIndexOrThrow("RED_TIME");
         int _cursorIndexOfNewEndTime = _cursor.getColumnIndexOrThrow("NEW_END_TIME");
         int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("END_TIME");
         int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("WEIGHT");
         int _cursorIndexOfAfterWeight = _cursor.getColumnIndexOrThrow("AFTER_WEIGHT");
         int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
         int _cursorIndexOfBgmFlag = _cursor.getColumnIndexOrThrow("BGM_FLAG");
         int _cursorIndexOfDbgEnable = _cursor.getColumnIndexOrThrow("DBG_ENABLE");
         int _cursorIndexOfDbgUrl = _cursor.getColumnIndexOrThrow("DBG_URL");
         int _cursorIndexOfDbgNumber = _cursor.getColumnIndexOrThrow("DBG_NUMBER");
         int _cursorIndexOfIs3d = _cursor.getColumnIndexOrThrow("IS_3D");
         int _cursorIndexOfFeaturedSort = _cursor.getColumnIndexOrThrow("FEATURED_SORT");
         int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("IS_FEATURED");
         int _cursorIndexOfIsCollected = _cursor.getColumnIndexOrThrow("IS_COLLECTED");
         int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("IS_DOWNLOAD");
         int _cursorIndexOfIsDownloading = _cursor.getColumnIndexOrThrow("IS_DOWNLOADING");
         int _cursorIndexOfDownloadTime = _cursor.getColumnIndexOrThrow("DOWNLOAD_TIME");
         int _cursorIndexOfIsHideRed = _cursor.getColumnIndexOrThrow("IS_HIDE_RED");
         int _cursorIndexOfGroupNumber = _cursor.getColumnIndexOrThrow("GROUP_NUMBER");
         int _cursorIndexOfIsBgDownload = _cursor.getColumnIndexOrThrow("IS_BG_DOWNLOAD");
         int _cursorIndexOfIsBgDownloading = _cursor.getColumnIndexOrThrow("IS_BG_DOWNLOADING");
         int _cursorIndexOfIs3dDownload = _cursor.getColumnIndexOrThrow("IS_3D_DOWNLOAD");
         int _cursorIndexOfIs3dDownloading = _cursor.getColumnIndexOrThrow("IS_3D_DOWNLOADING");
         int _cursorIndexOfEndUseTime = _cursor.getColumnIndexOrThrow("END_USE_TIME");
         int _cursorIndexOfIsDyeHair = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR");
         int _cursorIndexOfIsDyeHairDownload = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR_DOWNLOAD");
         int _cursorIndexOfIsDyeHairDownloading = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR_DOWNLOADING");
         int _cursorIndexOfCollectionTime = _cursor.getColumnIndexOrThrow("COLLECTION_TIME");
         int _cursorIndexOfIsHumanPosture = _cursor.getColumnIndexOrThrow("IS_HUMAN_POSTURE");
         int _cursorIndexOfIsHumanDownload = _cursor.getColumnIndexOrThrow("IS_HUMAN_DOWNLOAD");
         int _cursorIndexOfIsHumanDownloading = _cursor.getColumnIndexOrThrow("IS_HUMAN_DOWNLOADING");
         int _cursorIndexOfArOnlineText = _cursor.getColumnIndexOrThrow("AR_ONLINE_TEXT");
         int _cursorIndexOfIsSwitching = _cursor.getColumnIndexOrThrow("IS_SWITCHING");
         int _cursorIndexOfIsPhysical = _cursor.getColumnIndexOrThrow("IS_PHYSICAL");
         int _cursorIndexOfIsTouch = _cursor.getColumnIndexOrThrow("IS_TOUCH");
         int _cursorIndexOfRegionHotSort = _cursor.getColumnIndexOrThrow("REGION_HOT_SORT");
         int _cursorIndexOfIsAnimalDownload = _cursor.getColumnIndexOrThrow("IS_ANIMAL_DOWNLOAD");
         int _cursorIndexOfIsPet = _cursor.getColumnIndexOrThrow("IS_PET");
         int _cursorIndexOfRedirectTo = _cursor.getColumnIndexOrThrow("REDIRECT_TO");
         int _cursorIndexOfEnableText = _cursor.getColumnIndexOrThrow("ENABLE_TEXT");
         int _cursorIndexOfIsAfterShare = _cursor.getColumnIndexOrThrow("IS_AFTER_SHARE");
         int _cursorIndexOfIsShareLock = _cursor.getColumnIndexOrThrow("IS_SHARE_LOCK");
         int _cursorIndexOfIsSkeletal = _cursor.getColumnIndexOrThrow("IS_SKELETAL");
         int _cursorIndexOfIsSkeletonDownload = _cursor.getColumnIndexOrThrow("IS_SKELETON_DOWNLOAD");
         // The lookups from IS_FACE_3D_V2 to AR_HELP_TIP_TYPE feed the setters after construction,
         // not constructor arguments; IP_COLOR_CODE and LOCATIONS go back to the constructor.
         int _cursorIndexOfIsFace3dV2 = _cursor.getColumnIndexOrThrow("IS_FACE_3D_V2");
         int _cursorIndexOfIsFace3dV2Download = _cursor.getColumnIndexOrThrow("IS_FACE_3D_V2_DOWNLOAD");
         int _cursorIndexOfArCoreType = _cursor.getColumnIndexOrThrow("AR_CORE_TYPE");
         int _cursorIndexOfMakeLevel = _cursor.getColumnIndexOrThrow("MAKE_LEVEL");
         int _cursorIndexOfBeautyLevel = _cursor.getColumnIndexOrThrow("BEAUTY_LEVEL");
         int _cursorIndexOfArHelpTitle = _cursor.getColumnIndexOrThrow("AR_HELP_TITLE");
         int _cursorIndexOfArHelpRule = _cursor.getColumnIndexOrThrow("AR_HELP_RULE");
         int _cursorIndexOfArHelpUrl = _cursor.getColumnIndexOrThrow("AR_HELP_URL");
         int _cursorIndexOfArHelpIsDownload = _cursor.getColumnIndexOrThrow("AR_HELP_IS_DOWNLOAD");
         int _cursorIndexOfArHelpTipType = _cursor.getColumnIndexOrThrow("AR_HELP_TIP_TYPE");
         int _cursorIndexOfIpColorCode = _cursor.getColumnIndexOrThrow("IP_COLOR_CODE");
         int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("LOCATIONS");
         // Sized from the row count, as in the number-only finders.
         List _result = new ArrayList(_cursor.getCount());

         // Each pass builds one ArMaterial from the current row and skips none, so the list keeps
         // the HOT_SORT order and has one entry per row.
         while(_cursor.moveToNext()) {
            ArMaterial _item;
            Long _tmpId;
            // _id is the only column read as a nullable boxed value, so a NULL id yields a null
            // Long. All other numeric columns are read straight into primitives without a NULL
            // check.
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            // NUMBER is read as a plain int; findByNumber and findMaterialsByIds match their
            // arguments against this same column.
            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            int _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            int _tmpVersionControl = _cursor.getInt(_cursorIndexOfVersionControl);
            // Text columns such as MIN_VERSION, MAX_VERSION and FILE_SIZE are read with getString
            // and passed on as they are, with no parsing here.
            String _tmpMinVersion = _cursor.getString(_cursorIndexOfMinVersion);
            String _tmpMaxVersion = _cursor.getString(_cursorIndexOfMaxVersion);
            String _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            String _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            String _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            int _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot);
            int _tmpHotSort = _cursor.getInt(_cursorIndexOfHotSort);
            // Time columns, here HOT_END_TIME and later RED_TIME, NEW_END_TIME, END_TIME,
            // DOWNLOAD_TIME, END_USE_TIME and COLLECTION_TIME, are read as long, so values past
            // the int range are kept whole.
            long _tmpHotEndTime = _cursor.getLong(_cursorIndexOfHotEndTime);
            int _tmpInteractive = _cursor.getInt(_cursorIndexOfInteractive);
            int _tmpAutoDownload = _cursor.getInt(_cursorIndexOfAutoDownload);
            // IS_NEW is read as long, unlike the other IS_ flags, which are read as int; the
            // constructor parameter it feeds takes that long.
            long _tmpIsNew = _cursor.getLong(_cursorIndexOfIsNew);
            int _tmpNewSort = _cursor.getInt(_cursorIndexOfNewSort);
            long _tmpRedTime = _cursor.getLong(_cursorIndexOfRedTime);
            long _tmpNewEndTime = _cursor.getLong(_cursorIndexOfNewEndTime);
            long _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            int _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            int _tmpAfterWeight = _cursor.getInt(_cursorIndexOfAfterWeight);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            int _tmpBgmFlag = _cursor.getInt(_cursorIndexOfBgmFlag);
            int _tmpDbgEnable = _cursor.getInt(_cursorIndexOfDbgEnable);
            String _tmpDbgUrl = _cursor.getString(_cursorIndexOfDbgUrl);
            String _tmpDbgNumber = _cursor.getString(_cursorIndexOfDbgNumber);
            int _tmpIs3d = _cursor.getInt(_cursorIndexOfIs3d);
            int _tmpFeaturedSort = _cursor.getInt(_cursorIndexOfFeaturedSort);
            int _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured);
            int _tmpIsCollected = _cursor.getInt(_cursorIndexOfIsCollected);
            int _tmpIsDownload = _cursor.getInt(_cursorIndexOfIsDownload);
            int _tmpIsDownloading = _cursor.getInt(_cursorIndexOfIsDownloading);
            long _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
            int _tmpIsHideRed = _cursor.getInt(_cursorIndexOfIsHideRed);
            int _tmpGroupNumber = _cursor.getInt(_cursorIndexOfGroupNumber);
            int _tmpIsBgDownload = _cursor.getInt(_cursorIndexOfIsBgDownload);
            int _tmpIsBgDownloading = _cursor.getInt(_cursorIndexOfIsBgDownloading);
            int _tmpIs3dDownload = _cursor.getInt(_cursorIndexOfIs3dDownload);
            int _tmpIs3dDownloading = _cursor.getInt(_cursorIndexOfIs3dDownloading);
            long _tmpEndUseTime = _cursor.getLong(_cursorIndexOfEndUseTime);
            int _tmpIsDyeHair = _cursor.getInt(_cursorIndexOfIsDyeHair);
            int _tmpIsDyeHairDownload = _cursor.getInt(_cursorIndexOfIsDyeHairDownload);
            int _tmpIsDyeHairDownloading = _cursor.getInt(_cursorIndexOfIsDyeHairDownloading);
            long _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
            int _tmpIsHumanPosture = _cursor.getInt(_cursorIndexOfIsHumanPosture);
            int _tmpIsHumanDownload = _cursor.getInt(_cursorIndexOfIsHumanDownload);
            int _tmpIsHumanDownloading = _cursor.getInt(_cursorIndexOfIsHumanDownloading);
            String _tmpArOnlineText = _cursor.getString(_cursorIndexOfArOnlineText);
            int _tmpIsSwitching = _cursor.getInt(_cursorIndexOfIsSwitching);
            int _tmpIsPhysical = _cursor.getInt(_cursorIndexOfIsPhysical);
            int _tmpIsTouch = _cursor.getInt(_cursorIndexOfIsTouch);
            int _tmpRegionHotSort = _cursor.getInt(_cursorIndexOfRegionHotSort);
            int _tmpIsAnimalDownload = _cursor.getInt(_cursorIndexOfIsAnimalDownload);
            int _tmpIsPet = _cursor.getInt(_cursorIndexOfIsPet);
            String _tmpRedirectTo = _cursor.getString(_cursorIndexOfRedirectTo);
            int _tmpEnableText = _cursor.getInt(_cursorIndexOfEnableText);
            int _tmpIsAfterShare = _cursor.getInt(_cursorIndexOfIsAfterShare);
            int _tmpIsShareLock = _cursor.getInt(_cursorIndexOfIsShareLock);
            int _tmpIsSkeletal = _cursor.getInt(_cursorIndexOfIsSkeletal);
            int _tmpIsSkeletonDownload = _cursor.getInt(_cursorIndexOfIsSkeletonDownload);
            String _tmpIpColorCode = _cursor.getString(_cursorIndexOfIpColorCode);
            // LOCATIONS is read as one int value, not as a list.
            int _tmpLocations = _cursor.getInt(_cursorIndexOfLocations);
            // The argument order must match the ArMaterial constructor exactly. PREVIEW_URL is
            // read early but passed third from last, just before IP_COLOR_CODE and LOCATIONS. Many
            // parameters share the type int, so swapping two of them would still compile and put
            // values in the wrong fields.
            _item = new ArMaterial(_tmpId, _tmpNumber, _tmpSort, _tmpVersionControl, _tmpMinVersion, _tmpMaxVersion, _tmpFileUrl, _tmpFileSize, _tmpThumbnail, _tmpIsHot, _tmpHotSort, _tmpHotEndTime, _tmpInteractive, _tmpAutoDownload, _tmpIsNew, _tmpNewSort, _tmpRedTime, _tmpNewEndTime, _tmpEndTime, _tmpWeight, _tmpAfterWeight, _tmpTitle, _tmpBgmFlag, _tmpDbgEnable, _tmpDbgUrl, _tmpDbgNumber, _tmpIs3d, _tmpFeaturedSort, _tmpIsFeatured, _tmpIsCollected, _tmpIsDownload, _tmpIsDownloading, _tmpDownloadTime, _tmpIsHideRed, _tmpGroupNumber, _tmpIsBgDownload, _tmpIsBgDownloading, _tmpIs3dDownload, _tmpIs3dDownloading, _tmpEndUseTime, _tmpIsDyeHair, _tmpIsDyeHairDownload, _tmpIsDyeHairDownloading, _tmpCollectionTime, _tmpIsHumanPosture, _tmpIsHumanDownload, _tmpIsHumanDownloading, _tmpArOnlineText, _tmpIsSwitching, _tmpIsPhysical, _tmpIsTouch, _tmpRegionHotSort, _tmpIsAnimalDownload, _tmpIsPet, _tmpRedirectTo, _tmpEnableText, _tmpIsAfterShare, _tmpIsShareLock, _tmpIsSkeletal, _tmpIsSkeletonDownload, _tmpPreviewUrl, _tmpIpColorCode, _tmpLocations);
            // The setters read the same current row again, so they must stay inside the loop,
            // before the next moveToNext moves the cursor on.
            _item.setIsFace3dV2(_cursor.getInt(_cursorIndexOfIsFace3dV2));
            _item.setIsFace3dV2Download(_cursor.getInt(_cursorIndexOfIsFace3dV2Download));
            _item.setArCoreType(_cursor.getInt(_cursorIndexOfArCoreType));
            _item.setMakeLevel(_cursor.getInt(_cursorIndexOfMakeLevel));
            _item.setBeautyLevel(_cursor.getInt(_cursorIndexOfBeautyLevel));
            _item.setArHelpTitle(_cursor.getString(_cursorIndexOfArHelpTitle));
            _item.setArHelpRule(_cursor.getInt(_cursorIndexOfArHelpRule));
            _item.setArHelpUrl(_cursor.getString(_cursorIndexOfArHelpUrl));
            // The setter names differ from their columns here: AR_HELP_IS_DOWNLOAD feeds
            // setArHelpIsDown and AR_HELP_TIP_TYPE feeds setArTipType.
            _item.setArHelpIsDown(_cursor.getInt(_cursorIndexOfArHelpIsDownload));
            _item.setArTipType(_cursor.getInt(_cursorIndexOfArHelpTipType));
            _result.add(_item);
         }

         // Only reached after the whole cursor has been read without an exception.
         _materials = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _materials;
   }

   /**
    * Returns NUMBERs of rows in group 6, largest download_time first. The 6 is part of the SQL
    * text rather than a bound argument, so acquire gets zero slots; a different group needs
    * findNumbersByGroup, which sorts by SORT instead.
    */
   @Override
   public List<Integer> findGroupSixNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where GROUP_NUMBER = 6 order by download_time desc", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Inserts every material in one transaction, so either all rows are written or, if any insert
    * throws, none of them are kept.
    */
   @Override
   public void insertAll(Iterable<ArMaterial> materials) {
      // The transaction begins before the try, so endTransaction in the finally block only runs
      // once a transaction exists.
      this.database.beginTransaction();

      try {
         // The adapter walks the Iterable and runs its insert statement once per element; an empty
         // Iterable writes nothing and commits an empty transaction.
         this.insertAdapter.insert(materials);
         // Marks success only after the adapter returns; an exception skips this line and
         // endTransaction then rolls back.
         this.database.setTransactionSuccessful();
      } finally {
         // Always ends the transaction, committing when it was marked successful and rolling back
         // otherwise; without this the transaction would stay open on the connection.
         this.database.endTransaction();
      }

   }

   /**
    * Updates one material through the update adapter in its own transaction. The count of rows
    * changed, returned by handle, is discarded, so a material that matches no row changes nothing
    * and raises no error.
    */
   @Override
   public void updateMaterial(ArMaterial material) {
      this.database.beginTransaction();

      try {
         // handle binds the entity's fields to the adapter's update statement and runs it once.
         this.updateAdapter.handle(material);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Deletes one material through the delete adapter in its own transaction; as in updateMaterial
    * the affected-row count is dropped, so deleting a row that is not there is silent.
    */
   @Override
   public void deleteMaterial(ArMaterial material) {
      this.database.beginTransaction();

      try {
         this.deleteAdapter.handle(material);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Writes one material through the same insertion adapter as insertAll; whether an existing row
    * with the same key is replaced or rejected depends on that adapter's insert statement.
    */
   @Override
   public void replaceMaterial(ArMaterial material) {
      this.database.beginTransaction();

      try {
         // With a single entity, insert runs the adapter's statement once.
         this.insertAdapter.insert(material);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Updates each material inside one transaction through handleMultiple; if any element throws,
    * the updates already applied to earlier elements are rolled back too.
    */
   @Override
   public void updateAll(Iterable<ArMaterial> materials) {
      this.database.beginTransaction();

      try {
         // handleMultiple runs the update once per element and adds up the affected counts; that
         // total is not used here.
         this.updateAdapter.handleMultiple(materials);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Deletes each material inside one transaction, so a failure partway through leaves every row
    * in place.
    */
   @Override
   public void deleteAll(Iterable<ArMaterial> materials) {
      this.database.beginTransaction();

      try {
         this.deleteAdapter.handleMultiple(materials);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Looks up one row by NUMBER and maps it the same way as findHotMaterials, or returns null when
    * no row matches. If several rows share the NUMBER, only the first one the cursor yields is
    * returned.
    */
   @Override
   public ArMaterial findByNumber(Integer number) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AR_MATERIAL where NUMBER = ?", 1);
      // A null number is bound as SQL NULL; NUMBER = NULL is never true in SQL, so such a call
      // finds no row and returns null.
      if (number == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindLong(1, (long)number);
      }

      // The query runs only after the bind, so the statement carries the argument when it
      // executes.
      Cursor _cursor = this.database.query(_statement);

      ArMaterial _material;
      try {
         // These lookups run even when no row matches, so a missing column throws even when the
         // number is absent.
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("NUMBER");
         int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("SORT");
         int _cursorIndexOfVersionControl = _cursor.getColumnIndexOrThrow("VERSION_CONTROL");
         int _cursorIndexOfMinVersion = _cursor.getColumnIndexOrThrow("MIN_VERSION");
         int _cursorIndexOfMaxVersion = _cursor.getColumnIndexOrThrow("MAX_VERSION");
         int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("FILE_URL");
         int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("FILE_SIZE");
         int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("THUMBNAIL");
         int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("PREVIEW_URL");
         int _cursorIndexOfIsHot = _cursor.getColumnIndexOrThrow("IS_HOT");
         int _cursorIndexOfHotSort = _cursor.getColumnIndexOrThrow("HOT_SORT");
         int _cursorIndexOfHotEndTime = _cursor.getColumnIndexOrThrow("HOT_END_TIME");
         int _cursorIndexOfInteractive = _cursor.getColumnIndexOrThrow("INTERACTIVE");
         int _cursorIndexOfAutoDownload = _cursor.getColumnIndexOrThrow("AUTO_DOWNLOAD");
         int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("IS_NEW");
         int _cursorIndexOfNewSort = _cursor.getColumnIndexOrThrow("NEW_SORT");
         int _cursorIndexOfRedTime = _cursor.getColumnIndexOrThrow("RED_TIME");
         int _cursorIndexOfNewEndTime = _cursor.getColumnIndexOrThrow("NEW_END_TIME");
         int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("END_TIME");
         int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("WEIGHT");
         int _cursorIndexOfAfterWeight = _cursor.getColumnIndexOrThrow("AFTER_WEIGHT");
         int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
         int _cursorIndexOfBgmFlag = _cursor.getColumnIndexOrThrow("BGM_FLAG");
         int _cursorIndexOfDbgEnable = _cursor.getColumnIndexOrThrow("DBG_ENABLE");
         int _cursorIndexOfDbgUrl = _cursor.getColumnIndexOrThrow("DBG_URL");
         int _cursorIndexOfDbgNumber = _cursor.getColumnIndexOrThrow("DBG_NUMBER");
         int _cursorIndexOfIs3d = _cursor.getColumnIndexOrThrow("IS_3D");
         int _cursorIndexOfFeaturedSort = _cursor.getColumnIndexOrThrow("FEATURED_SORT");
         int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("IS_FEATURED");
         int _cursorIndexOfIsCollected = _cursor.getColumnIndexOrThrow("IS_COLLECTED");
         int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("IS_DOWNLOAD");
         int _cursorIndexOfIsDownloading = _cursor.getColumnIndexOrThrow("IS_DOWNLOADING");
         int _cursorIndexOfDownloadTime = _cursor.getColumnIndexOrThrow("DOWNLOAD_TIME");
         int _cursorIndexOfIsHideRed = _cursor.getColumnIndexOrThrow("IS_HIDE_RED");
         int _cursorIndexOfGroupNumber = _cursor.getColumnIndexOrThrow("GROUP_NUMBER");
         int _cursorIndexOfIsBgDownload = _cursor.getColumnIndexOrThrow("IS_BG_DOWNLOAD");
         int _cursorIndexOfIsBgDownloading = _cursor.getColumnIndexOrThrow("IS_BG_DOWNLOADING");
         int _cursorIndexOfIs3dDownload = _cursor.getColumnIndexOrThrow("IS_3D_DOWNLOAD");
         int _cursorIndexOfIs3dDownloading = _cursor.getColumnIndexOrThrow("IS_3D_DOWNLOADING");
         int _cursorIndexOfEndUseTime = _cursor.getColumnIndexOrThrow("END_USE_TIME");
         int _cursorIndexOfIsDyeHair = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR");
         int _cursorIndexOfIsDyeHairDownload = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR_DOWNLOAD");
         int _cursorIndexOfIsDyeHairDownloading = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR_DOWNLOADING");
         int _cursorIndexOfCollectionTime = _cursor.getColumnIndexOrThrow("COLLECTION_TIME");
         int _cursorIndexOfIsHumanPosture = _cursor.getColumnIndexOrThrow("IS_HUMAN_POSTURE");
         int _cursorIndexOfIsHumanDownload = _cursor.getColumnIndexOrThrow("IS_HUMAN_DOWNLOAD");
         int _cursorIndexOfIsHumanDownloading = _cursor.getColumnIndexOrThrow("IS_HUMAN_DOWNLOADING");
         int _cursorIndexOfArOnlineText = _cursor.getColumnIndexOrThrow("AR_ONLINE_TEXT");
         int _cursorIndexOfIsSwitching = _cursor.getColumnIndexOrThrow("IS_SWITCHING");
         int _cursorIndexOfIsPhysical = _cursor.getColumnIndexOrThrow("IS_PHYSICAL");
         int _cursorIndexOfIsTouch = _cursor.getColumnIndexOrThrow("IS_TOUCH");
         int _cursorIndexOfRegionHotSort = _cursor.getColumnIndexOrThrow("REGION_HOT_SORT");
         int _cursorIndexOfIsAnimalDownload = _cursor.getColumnIndexOrThrow("IS_ANIMAL_DOWNLOAD");
         int _cursorIndexOfIsPet = _cursor.getColumnIndexOrThrow("IS_PET");
         int _cursorIndexOfRedirectTo = _cursor.getColumnIndexOrThrow("REDIRECT_TO");
         int _cursorIndexOfEnableText = _cursor.getColumnIndexOrThrow("ENABLE_TEXT");
         int _cursorIndexOfIsAfterShare = _cursor.getColumnIndexOrThrow("IS_AFTER_SHARE");
         int _cursorIndexOfIsShareLock = _cursor.getColumnIndexOrThrow("IS_SHARE_LOCK");
         int _cursorIndexOfIsSkeletal = _cursor.getColumnIndexOrThrow("IS_SKELETAL");
         int _cursorIndexOfIsSkeletonDownload = _cursor.getColumnIndexOrThrow("IS_SKELETON_DOWNLOAD");
         int _cursorIndexOfIsFace3dV2 = _cursor.getColumnIndexOrThrow("IS_FACE_3D_V2");
         int _cursorIndexOfIsFace3dV2Download = _cursor.getColumnIndexOrThrow("IS_FACE_3D_V2_DOWNLOAD");
         int _cursorIndexOfArCoreType = _cursor.getColumnIndexOrThrow("AR_CORE_TYPE");
         int _cursorIndexOfMakeLevel = _cursor.getColumnIndexOrThrow("MAKE_LEVEL");
         int _cursorIndexOfBeautyLevel = _cursor.getColumnIndexOrThrow("BEAUTY_LEVEL");
         int _cursorIndexOfArHelpTitle = _cursor.getColumnIndexOrThrow("AR_HELP_TITLE");
         int _cursorIndexOfArHelpRule = _cursor.getColumnIndexOrThrow("AR_HELP_RULE");
         int _cursorIndexOfArHelpUrl = _cursor.getColumnIndexOrThrow("AR_HELP_URL");
         int _cursorIndexOfArHelpIsDownload = _cursor.getColumnIndexOrThrow("AR_HELP_IS_DOWNLOAD");
         int _cursorIndexOfArHelpTipType = _cursor.getColumnIndexOrThrow("AR_HELP_TIP_TYPE");
         int _cursorIndexOfIpColorCode = _cursor.getColumnIndexOrThrow("IP_COLOR_CODE");
         int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("LOCATIONS");
         // moveToFirst returns false on an empty cursor; that flag chooses between mapping the row
         // and returning null. Only the first row is read and any later rows are ignored.
         boolean _hasRow = _cursor.moveToFirst();
         ArMaterial _result;
         if (_hasRow) {
            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            int _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            int _tmpVersionControl = _cursor.getInt(_cursorIndexOfVersionControl);
            String _tmpMinVersion = _cursor.getString(_cursorIndexOfMinVersion);
            String _tmpMaxVersion = _cursor.getString(_cursorIndexOfMaxVersion);
            String _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            String _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            String _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            int _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot);
            int _tmpHotSort = _cursor.getInt(_cursorIndexOfHotSort);
            long _tmpHotEndTime = _cursor.getLong(_cursorIndexOfHotEndTime);
            int _tmpInteractive = _cursor.getInt(_cursorIndexOfInteractive);
            int _tmpAutoDownload = _cursor.getInt(_cursorIndexOfAutoDownload);
            long _tmpIsNew = _cursor.getLong(_cursorIndexOfIsNew);
            int _tmpNewSort = _cursor.getInt(_cursorIndexOfNewSort);
            long _tmpRedTime = _cursor.getLong(_cursorIndexOfRedTime);
            long _tmpNewEndTime = _cursor.getLong(_cursorIndexOfNewEndTime);
            long _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            int _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            int _tmpAfterWeight = _cursor.getInt(_cursorIndexOfAfterWeight);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            int _tmpBgmFlag = _cursor.getInt(_cursorIndexOfBgmFlag);
            int _tmpDbgEnable = _cursor.getInt(_cursorIndexOfDbgEnable);
            String _tmpDbgUrl = _cursor.getString(_cursorIndexOfDbgUrl);
            String _tmpDbgNumber = _cursor.getString(_cursorIndexOfDbgNumber);
            int _tmpIs3d = _cursor.getInt(_cursorIndexOfIs3d);
            int _tmpFeaturedSort = _cursor.getInt(_cursorIndexOfFeaturedSort);
            int _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured);
            int _tmpIsCollected = _cursor.getInt(_cursorIndexOfIsCollected);
            int _tmpIsDownload = _cursor.getInt(_cursorIndexOfIsDownload);
            int _tmpIsDownloading = _cursor.getInt(_cursorIndexOfIsDownloading);
            long _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
            int _tmpIsHideRed = _cursor.getInt(_cursorIndexOfIsHideRed);
            int _tmpGroupNumber = _cursor.getInt(_cursorIndexOfGroupNumber);
            int _tmpIsBgDownload = _cursor.getInt(_cursorIndexOfIsBgDownload);
            int _tmpIsBgDownloading = _cursor.getInt(_cursorIndexOfIsBgDownloading);
            int _tmpIs3dDownload = _cursor.getInt(_cursorIndexOfIs3dDownload);
            int _tmpIs3dDownloading = _cursor.getInt(_cursorIndexOfIs3dDownloading);
            long _tmpEndUseTime = _cursor.getLong(_cursorIndexOfEndUseTime);
            int _tmpIsDyeHair = _cursor.getInt(_cursorIndexOfIsDyeHair);
            int _tmpIsDyeHairDownload = _cursor.getInt(_cursorIndexOfIsDyeHairDownload);
            int _tmpIsDyeHairDownloading = _cursor.getInt(_cursorIndexOfIsDyeHairDownloading);
            long _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
            int _tmpIsHumanPosture = _cursor.getInt(_cursorIndexOfIsHumanPosture);
            int _tmpIsHumanDownload = _cursor.getInt(_cursorIndexOfIsHumanDownload);
            int _tmpIsHumanDownloading = _cursor.getInt(_cursorIndexOfIsHumanDownloading);
            String _tmpArOnlineText = _cursor.getString(_cursorIndexOfArOnlineText);
            int _tmpIsSwitching = _cursor.getInt(_cursorIndexOfIsSwitching);
            int _tmpIsPhysical = _cursor.getInt(_cursorIndexOfIsPhysical);
            int _tmpIsTouch = _cursor.getInt(_cursorIndexOfIsTouch);
            int _tmpRegionHotSort = _cursor.getInt(_cursorIndexOfRegionHotSort);
            int _tmpIsAnimalDownload = _cursor.getInt(_cursorIndexOfIsAnimalDownload);
            int _tmpIsPet = _cursor.getInt(_cursorIndexOfIsPet);
            String _tmpRedirectTo = _cursor.getString(_cursorIndexOfRedirectTo);
            int _tmpEnableText = _cursor.getInt(_cursorIndexOfEnableText);
            int _tmpIsAfterShare = _cursor.getInt(_cursorIndexOfIsAfterShare);
            int _tmpIsShareLock = _cursor.getInt(_cursorIndexOfIsShareLock);
            int _tmpIsSkeletal = _cursor.getInt(_cursorIndexOfIsSkeletal);
            int _tmpIsSkeletonDownload = _cursor.getInt(_cursorIndexOfIsSkeletonDownload);
            String _tmpIpColorCode = _cursor.getString(_cursorIndexOfIpColorCode);
            int _tmpLocations = _cursor.getInt(_cursorIndexOfLocations);
            // Same constructor argument order as in findHotMaterials; a change to the ArMaterial
            // constructor must be made the same way in all three mapping blocks.
            _result = new ArMaterial(_tmpId, _tmpNumber, _tmpSort, _tmpVersionControl, _tmpMinVersion, _tmpMaxVersion, _tmpFileUrl, _tmpFileSize, _tmpThumbnail, _tmpIsHot, _tmpHotSort, _tmpHotEndTime, _tmpInteractive, _tmpAutoDownload, _tmpIsNew, _tmpNewSort, _tmpRedTime, _tmpNewEndTime, _tmpEndTime, _tmpWeight, _tmpAfterWeight, _tmpTitle, _tmpBgmFlag, _tmpDbgEnable, _tmpDbgUrl, _tmpDbgNumber, _tmpIs3d, _tmpFeaturedSort, _tmpIsFeatured, _tmpIsCollected, _tmpIsDownload, _tmpIsDownloading, _tmpDownloadTime, _tmpIsHideRed, _tmpGroupNumber, _tmpIsBgDownload, _tmpIsBgDownloading, _tmpIs3dDownload, _tmpIs3dDownloading, _tmpEndUseTime, _tmpIsDyeHair, _tmpIsDyeHairDownload, _tmpIsDyeHairDownloading, _tmpCollectionTime, _tmpIsHumanPosture, _tmpIsHumanDownload, _tmpIsHumanDownloading, _tmpArOnlineText, _tmpIsSwitching, _tmpIsPhysical, _tmpIsTouch, _tmpRegionHotSort, _tmpIsAnimalDownload, _tmpIsPet, _tmpRedirectTo, _tmpEnableText, _tmpIsAfterShare, _tmpIsShareLock, _tmpIsSkeletal, _tmpIsSkeletonDownload, _tmpPreviewUrl, _tmpIpColorCode, _tmpLocations);
            // These setters read the same first row and run only when a row matched.
            _result.setIsFace3dV2(_cursor.getInt(_cursorIndexOfIsFace3dV2));
            _result.setIsFace3dV2Download(_cursor.getInt(_cursorIndexOfIsFace3dV2Download));
            _result.setArCoreType(_cursor.getInt(_cursorIndexOfArCoreType));
            _result.setMakeLevel(_cursor.getInt(_cursorIndexOfMakeLevel));
            _result.setBeautyLevel(_cursor.getInt(_cursorIndexOfBeautyLevel));
            _result.setArHelpTitle(_cursor.getString(_cursorIndexOfArHelpTitle));
            _result.setArHelpRule(_cursor.getInt(_cursorIndexOfArHelpRule));
            _result.setArHelpUrl(_cursor.getString(_cursorIndexOfArHelpUrl));
            _result.setArHelpIsDown(_cursor.getInt(_cursorIndexOfArHelpIsDownload));
            _result.setArTipType(_cursor.getInt(_cursorIndexOfArHelpTipType));
         } else {
            // No match yields null rather than an exception, so callers must check for null before
            // using the result.
            _result = null;
         }

         _material = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _material;
   }

   /**
    * Returns NUMBERs of rows whose GROUP_NUMBER is not in the given list, in no fixed order. The
    * SQL text is built on each call with one placeholder per element of group.
    */
   @Override
   public List<Integer> findNumbersOutsideGroups(List<Integer> group) {
      // The statement text depends on the list size, so it is assembled here instead of being one
      // fixed string like the other finders.
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("select NUMBER from AR_MATERIAL where GROUP_NUMBER not in (");
      // A null list throws NullPointerException here, before any statement is acquired.
      int _inputSize = group.size();
      // appendPlaceholders writes one ? per element, separated by commas; a list of size 3 makes
      // the SQL end with not in (?,?,?).
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The 0 is the count of fixed placeholders outside the list, of which there are none, so the
      // bind slots equal the list size.
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      // Bind positions start at 1 and advance in the for header after each element, so element i
      // goes to slot i + 1; for [2, 5], slot 1 gets 2 and slot 2 gets 5.
      int _argIndex = 1;

      // _item serves the binding loop first and then holds each NUMBER read in the row loop below.
      Integer _item;
      for(Iterator _iterator = group.iterator(); _iterator.hasNext(); ++_argIndex) {
         _item = (Integer)_iterator.next();
         // A null element is bound as SQL NULL. With a NULL in a NOT IN list the test is never
         // true, so such a call returns no rows; rows whose own GROUP_NUMBER is NULL are not
         // returned either.
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, (long)_item);
         }
      }

      // Every slot is bound before the query runs, so the executed statement carries the whole
      // list.
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               // As in the fixed finders, a NULL NUMBER becomes a null element instead of being
               // skipped.
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows with IS_FEATURED = 1, ordered by FEATURED_SORT ascending; ties keep
    * whatever order SQLite yields.
    */
   @Override
   public List<Integer> findFeaturedNumbers() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where IS_FEATURED = 1 order by FEATURED_SORT asc", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns NUMBERs of rows whose dbg_number equals the given string, which can be several rows
    * or none. A null argument binds SQL NULL and matches no row, so the list is empty.
    */
   @Override
   public List<Integer> findNumbersByDbgNumber(String number) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL where dbg_number = ?", 1);
      if (number == null) {
         _statement.bindNull(1);
      } else {
         // The string is bound as text exactly as given, with no trimming or conversion.
         _statement.bindString(1, number);
      }

      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }

   /**
    * Returns full ArMaterial objects whose NUMBER is in ids; the values are matched against
    * NUMBER, not _id. The order follows what SQLite returns, not the order of ids, and a duplicate
    * in ids does not duplicate a row.
    */
   @Override
   public List<ArMaterial> findMaterialsByIds(List<Integer> ids) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("select * from AR_MATERIAL where NUMBER in (");
      int _inputSize = ids.size();
      // One placeholder per id; for ids [7, 9] the SQL ends with NUMBER in (?,?), and slots 1 and
      // 2 get 7 and 9.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;

      Integer _item;
      for(Iterator _iterator = ids.iterator(); _iterator.hasNext(); ++_argIndex) {
         _item = (Integer)_iterator.next();
         // A null id binds NULL, which matches no row but leaves the other ids working; [7, null]
         // still returns the row for 7.
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, (long)_item);
         }
      }

      Cursor _cursor = this.database.query(_statement);

      List _materials;
      try {
         // Positions are looked up by name on the select * result once, before any row is read.
         int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
         int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("NUMBER");
         int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("SORT");
         int _cursorIndexOfVersionControl = _cursor.getColumnIndexOrThrow("VERSION_CONTROL");
         int _cursorIndexOfMinVersion = _cursor.getColumnIndexOrThrow("MIN_VERSION");
         int _cursorIndexOfMaxVersion = _cursor.getColumnIndexOrThrow("MAX_VERSION");
         int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("FILE_URL");
         int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("FILE_SIZE");
         int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("THUMBNAIL");
         int _cursorIndexOfPreviewUrl = _cursor.getColumnIndexOrThrow("PREVIEW_URL");
         int _cursorIndexOfIsHot = _cursor.getColumnIndexOrThrow("IS_HOT");
         int _cursorIndexOfHotSort = _cursor.getColumnIndexOrThrow("HOT_SORT");
         int _cursorIndexOfHotEndTime = _cursor.getColumnIndexOrThrow("HOT_END_TIME");
         int _cursorIndexOfInteractive = _cursor.getColumnIndexOrThrow("INTERACTIVE");
         int _cursorIndexOfAutoDownload = _cursor.getColumnIndexOrThrow("AUTO_DOWNLOAD");
         int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("IS_NEW");
         int _cursorIndexOfNewSort = _cursor.getColumnIndexOrThrow("NEW_SORT");
         int _cursorIndexOfRedTime = _cursor.getColumnIndexOrThrow("RED_TIME");
         int _cursorIndexOfNewEndTime = _cursor.getColumnIndexOrThrow("NEW_END_TIME");
         int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("END_TIME");
         int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("WEIGHT");
         int _cursorIndexOfAfterWeight = _cursor.getColumnIndexOrThrow("AFTER_WEIGHT");
         int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("TITLE");
         int _cursorIndexOfBgmFlag = _cursor.getColumnIndexOrThrow("BGM_FLAG");
         int _cursorIndexOfDbgEnable = _cursor.getColumnIndexOrThrow("DBG_ENABLE");
         int _cursorIndexOfDbgUrl = _cursor.getColumnIndexOrThrow("DBG_URL");
         int _cursorIndexOfDbgNumber = _cursor.getColumnIndexOrThrow("DBG_NUMBER");
         int _cursorIndexOfIs3d = _cursor.getColumnIndexOrThrow("IS_3D");
         int _cursorIndexOfFeaturedSort = _cursor.getColumnIndexOrThrow("FEATURED_SORT");
         int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("IS_FEATURED");
         int _cursorIndexOfIsCollected = _cursor.getColumnIndexOrThrow("IS_COLLECTED");
         int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("IS_DOWNLOAD");
         int _cursorIndexOfIsDownloading = _cursor.getColumnIndexOrThrow("IS_DOWNLOADING");
         int _cursorIndexOfDownloadTime = _cursor.getColumnIndexOrThrow("DOWNLOAD_TIME");
         int _cursorIndexOfIsHideRed = _cursor.getColumnIndexOrThrow("IS_HIDE_RED");
         int _cursorIndexOfGroupNumber = _cursor.getColumnIndexOrThrow("GROUP_NUMBER");
         int _cursorIndexOfIsBgDownload = _cursor.getColumnIndexOrThrow("IS_BG_DOWNLOAD");
         int _cursorIndexOfIsBgDownloading = _cursor.getColumnIndexOrThrow("IS_BG_DOWNLOADING");
         int _cursorIndexOfIs3dDownload = _cursor.getColumnIndexOrThrow("IS_3D_DOWNLOAD");
         int _cursorIndexOfIs3dDownloading = _cursor.getColumnIndexOrThrow("IS_3D_DOWNLOADING");
         int _cursorIndexOfEndUseTime = _cursor.getColumnIndexOrThrow("END_USE_TIME");
         int _cursorIndexOfIsDyeHair = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR");
         int _cursorIndexOfIsDyeHairDownload = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR_DOWNLOAD");
         int _cursorIndexOfIsDyeHairDownloading = _cursor.getColumnIndexOrThrow("IS_DYE_HAIR_DOWNLOADING");
         int _cursorIndexOfCollectionTime = _cursor.getColumnIndexOrThrow("COLLECTION_TIME");
         int _cursorIndexOfIsHumanPosture = _cursor.getColumnIndexOrThrow("IS_HUMAN_POSTURE");
         int _cursorIndexOfIsHumanDownload = _cursor.getColumnIndexOrThrow("IS_HUMAN_DOWNLOAD");
         int _cursorIndexOfIsHumanDownloading = _cursor.getColumnIndexOrThrow("IS_HUMAN_DOWNLOADING");
         int _cursorIndexOfArOnlineText = _cursor.getColumnIndexOrThrow("AR_ONLINE_TEXT");
         int _cursorIndexOfIsSwitching = _cursor.getColumnIndexOrThrow("IS_SWITCHING");
         int _cursorIndexOfIsPhysical = _cursor.getColumnIndexOrThrow("IS_PHYSICAL");
         int _cursorIndexOfIsTouch = _cursor.getColumnIndexOrThrow("IS_TOUCH");
         int _cursorIndexOfRegionHotSort = _cursor.getColumnIndexOrThrow("REGION_HOT_SORT");
         int _cursorIndexOfIsAnimalDownload = _cursor.getColumnIndexOrThrow("IS_ANIMAL_DOWNLOAD");
         int _cursorIndexOfIsPet = _cursor.getColumnIndexOrThrow("IS_PET");
         int _cursorIndexOfRedirectTo = _cursor.getColumnIndexOrThrow("REDIRECT_TO");
         int _cursorIndexOfEnableText = _cursor.getColumnIndexOrThrow("ENABLE_TEXT");
         int _cursorIndexOfIsAfterShare = _cursor.getColumnIndexOrThrow("IS_AFTER_SHARE");
         int _cursorIndexOfIsShareLock = _cursor.getColumnIndexOrThrow("IS_SHARE_LOCK");
         int _cursorIndexOfIsSkeletal = _cursor.getColumnIndexOrThrow("IS_SKELETAL");
         int _cursorIndexOfIsSkeletonDownload = _cursor.getColumnIndexOrThrow("IS_SKELETON_DOWNLOAD");
         int _cursorIndexOfIsFace3dV2 = _cursor.getColumnIndexOrThrow("IS_FACE_3D_V2");
         int _cursorIndexOfIsFace3dV2Download = _cursor.getColumnIndexOrThrow("IS_FACE_3D_V2_DOWNLOAD");
         int _cursorIndexOfArCoreType = _cursor.getColumnIndexOrThrow("AR_CORE_TYPE");
         int _cursorIndexOfMakeLevel = _cursor.getColumnIndexOrThrow("MAKE_LEVEL");
         int _cursorIndexOfBeautyLevel = _cursor.getColumnIndexOrThrow("BEAUTY_LEVEL");
         int _cursorIndexOfArHelpTitle = _cursor.getColumnIndexOrThrow("AR_HELP_TITLE");
         int _cursorIndexOfArHelpRule = _cursor.getColumnIndexOrThrow("AR_HELP_RULE");
         int _cursorIndexOfArHelpUrl = _cursor.getColumnIndexOrThrow("AR_HELP_URL");
         int _cursorIndexOfArHelpIsDownload = _cursor.getColumnIndexOrThrow("AR_HELP_IS_DOWNLOAD");
         int _cursorIndexOfArHelpTipType = _cursor.getColumnIndexOrThrow("AR_HELP_TIP_TYPE");
         int _cursorIndexOfIpColorCode = _cursor.getColumnIndexOrThrow("IP_COLOR_CODE");
         int _cursorIndexOfLocations = _cursor.getColumnIndexOrThrow("LOCATIONS");
         List _result = new ArrayList(_cursor.getCount());

         // Each row is mapped exactly as in findHotMaterials; the object is named _item1 because
         // _item is already the Integer used by the binding loop above.
         while(_cursor.moveToNext()) {
            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            int _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            int _tmpVersionControl = _cursor.getInt(_cursorIndexOfVersionControl);
            String _tmpMinVersion = _cursor.getString(_cursorIndexOfMinVersion);
            String _tmpMaxVersion = _cursor.getString(_cursorIndexOfMaxVersion);
            String _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
            String _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
            String _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            String _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
            int _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot);
            int _tmpHotSort = _cursor.getInt(_cursorIndexOfHotSort);
            long _tmpHotEndTime = _cursor.getLong(_cursorIndexOfHotEndTime);
            int _tmpInteractive = _cursor.getInt(_cursorIndexOfInteractive);
            int _tmpAutoDownload = _cursor.getInt(_cursorIndexOfAutoDownload);
            long _tmpIsNew = _cursor.getLong(_cursorIndexOfIsNew);
            int _tmpNewSort = _cursor.getInt(_cursorIndexOfNewSort);
            long _tmpRedTime = _cursor.getLong(_cursorIndexOfRedTime);
            long _tmpNewEndTime = _cursor.getLong(_cursorIndexOfNewEndTime);
            long _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            int _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            int _tmpAfterWeight = _cursor.getInt(_cursorIndexOfAfterWeight);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            int _tmpBgmFlag = _cursor.getInt(_cursorIndexOfBgmFlag);
            int _tmpDbgEnable = _cursor.getInt(_cursorIndexOfDbgEnable);
            String _tmpDbgUrl = _cursor.getString(_cursorIndexOfDbgUrl);
            String _tmpDbgNumber = _cursor.getString(_cursorIndexOfDbgNumber);
            int _tmpIs3d = _cursor.getInt(_cursorIndexOfIs3d);
            int _tmpFeaturedSort = _cursor.getInt(_cursorIndexOfFeaturedSort);
            int _tmpIsFeatured = _cursor.getInt(_cursorIndexOfIsFeatured);
            int _tmpIsCollected = _cursor.getInt(_cursorIndexOfIsCollected);
            int _tmpIsDownload = _cursor.getInt(_cursorIndexOfIsDownload);
            int _tmpIsDownloading = _cursor.getInt(_cursorIndexOfIsDownloading);
            long _tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
            int _tmpIsHideRed = _cursor.getInt(_cursorIndexOfIsHideRed);
            int _tmpGroupNumber = _cursor.getInt(_cursorIndexOfGroupNumber);
            int _tmpIsBgDownload = _cursor.getInt(_cursorIndexOfIsBgDownload);
            int _tmpIsBgDownloading = _cursor.getInt(_cursorIndexOfIsBgDownloading);
            int _tmpIs3dDownload = _cursor.getInt(_cursorIndexOfIs3dDownload);
            int _tmpIs3dDownloading = _cursor.getInt(_cursorIndexOfIs3dDownloading);
            long _tmpEndUseTime = _cursor.getLong(_cursorIndexOfEndUseTime);
            int _tmpIsDyeHair = _cursor.getInt(_cursorIndexOfIsDyeHair);
            int _tmpIsDyeHairDownload = _cursor.getInt(_cursorIndexOfIsDyeHairDownload);
            int _tmpIsDyeHairDownloading = _cursor.getInt(_cursorIndexOfIsDyeHairDownloading);
            long _tmpCollectionTime = _cursor.getLong(_cursorIndexOfCollectionTime);
            int _tmpIsHumanPosture = _cursor.getInt(_cursorIndexOfIsHumanPosture);
            int _tmpIsHumanDownload = _cursor.getInt(_cursorIndexOfIsHumanDownload);
            int _tmpIsHumanDownloading = _cursor.getInt(_cursorIndexOfIsHumanDownloading);
            String _tmpArOnlineText = _cursor.getString(_cursorIndexOfArOnlineText);
            int _tmpIsSwitching = _cursor.getInt(_cursorIndexOfIsSwitching);
            int _tmpIsPhysical = _cursor.getInt(_cursorIndexOfIsPhysical);
            int _tmpIsTouch = _cursor.getInt(_cursorIndexOfIsTouch);
            int _tmpRegionHotSort = _cursor.getInt(_cursorIndexOfRegionHotSort);
            int _tmpIsAnimalDownload = _cursor.getInt(_cursorIndexOfIsAnimalDownload);
            int _tmpIsPet = _cursor.getInt(_cursorIndexOfIsPet);
            String _tmpRedirectTo = _cursor.getString(_cursorIndexOfRedirectTo);
            int _tmpEnableText = _cursor.getInt(_cursorIndexOfEnableText);
            int _tmpIsAfterShare = _cursor.getInt(_cursorIndexOfIsAfterShare);
            int _tmpIsShareLock = _cursor.getInt(_cursorIndexOfIsShareLock);
            int _tmpIsSkeletal = _cursor.getInt(_cursorIndexOfIsSkeletal);
            int _tmpIsSkeletonDownload = _cursor.getInt(_cursorIndexOfIsSkeletonDownload);
            String _tmpIpColorCode = _cursor.getString(_cursorIndexOfIpColorCode);
            int _tmpLocations = _cursor.getInt(_cursorIndexOfLocations);
            ArMaterial _item1 = new ArMaterial(_tmpId, _tmpNumber, _tmpSort, _tmpVersionControl, _tmpMinVersion, _tmpMaxVersion, _tmpFileUrl, _tmpFileSize, _tmpThumbnail, _tmpIsHot, _tmpHotSort, _tmpHotEndTime, _tmpInteractive, _tmpAutoDownload, _tmpIsNew, _tmpNewSort, _tmpRedTime, _tmpNewEndTime, _tmpEndTime, _tmpWeight, _tmpAfterWeight, _tmpTitle, _tmpBgmFlag, _tmpDbgEnable, _tmpDbgUrl, _tmpDbgNumber, _tmpIs3d, _tmpFeaturedSort, _tmpIsFeatured, _tmpIsCollected, _tmpIsDownload, _tmpIsDownloading, _tmpDownloadTime, _tmpIsHideRed, _tmpGroupNumber, _tmpIsBgDownload, _tmpIsBgDownloading, _tmpIs3dDownload, _tmpIs3dDownloading, _tmpEndUseTime, _tmpIsDyeHair, _tmpIsDyeHairDownload, _tmpIsDyeHairDownloading, _tmpCollectionTime, _tmpIsHumanPosture, _tmpIsHumanDownload, _tmpIsHumanDownloading, _tmpArOnlineText, _tmpIsSwitching, _tmpIsPhysical, _tmpIsTouch, _tmpRegionHotSort, _tmpIsAnimalDownload, _tmpIsPet, _tmpRedirectTo, _tmpEnableText, _tmpIsAfterShare, _tmpIsShareLock, _tmpIsSkeletal, _tmpIsSkeletonDownload, _tmpPreviewUrl, _tmpIpColorCode, _tmpLocations);
            _item1.setIsFace3dV2(_cursor.getInt(_cursorIndexOfIsFace3dV2));
            _item1.setIsFace3dV2Download(_cursor.getInt(_cursorIndexOfIsFace3dV2Download));
            _item1.setArCoreType(_cursor.getInt(_cursorIndexOfArCoreType));
            _item1.setMakeLevel(_cursor.getInt(_cursorIndexOfMakeLevel));
            _item1.setBeautyLevel(_cursor.getInt(_cursorIndexOfBeautyLevel));
            _item1.setArHelpTitle(_cursor.getString(_cursorIndexOfArHelpTitle));
            _item1.setArHelpRule(_cursor.getInt(_cursorIndexOfArHelpRule));
            _item1.setArHelpUrl(_cursor.getString(_cursorIndexOfArHelpUrl));
            _item1.setArHelpIsDown(_cursor.getInt(_cursorIndexOfArHelpIsDownload));
            _item1.setArTipType(_cursor.getInt(_cursorIndexOfArHelpTipType));
            _result.add(_item1);
         }

         // Only reached after every row has been mapped without an exception.
         _materials = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _materials;
   }

   /**
    * Returns the NUMBER of every row in the table, in no fixed order; it reads NUMBER, not the _id
    * column.
    */
   @Override
   public List<Integer> getAllIds() {
      // No WHERE and no ORDER BY, so a table of n rows gives a list of n entries, with a null
      // entry for each NULL NUMBER.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select NUMBER from AR_MATERIAL", 0);
      Cursor _cursor = this.database.query(_statement);

      List _numbers;
      try {
         List _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               Integer _item;
               if (_cursor.isNull(0)) {
                  _item = null;
               } else {
                  _item = _cursor.getInt(0);
               }

               _result.add(_item);
            }

            _numbers = _result;
            break;
         }
      } finally {
         // As in every finder, close and release run even if reading a row throws.
         _cursor.close();
         _statement.release();
      }

      return _numbers;
   }
}
