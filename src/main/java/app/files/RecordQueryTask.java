/*
 * Runs one prepared Room query against the database held by a DataSource and converts the cursor
 * into a result whose shape is fixed by the kind given to the constructor. Kind 0 maps the first
 * row to one FileRecord. Kinds 1 to 4 read a single number from column 0 of the first row. Kinds
 * 5, 6, 7 and every other value map all rows to a list of FileRecord. The single-result kinds
 * throw Room's EmptyResultSetException when nothing is read, while the list kinds return an empty
 * list. The query stays held across calls and is released only when the task is finalized.
 */
package app.files;

import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import entity.FileRecord;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The database, query and kind are set once in the constructor and never reassigned, so one
 * instance always yields the same result shape. The Callable is raw, so call() returns Object, and
 * callers must cast to FileRecord, Long, Integer or ArrayList of FileRecord according to the kind
 * they passed.
 */
public final class RecordQueryTask implements Callable {
   /**
    * Only its db field is read, and each branch of call() passes it to DBUtil.query; a null here
    * surfaces as a NullPointerException at the first call rather than at construction.
    */
   public final DataSource database;

   /**
    * call() binds nothing, so any query arguments must already be bound before the task runs; the
    * SQL text is also read back for the empty-result error message, and finalize() releases the
    * query.
    */
   public final RoomSQLiteQuery sqLiteQuery;

   // Selects which result shape call() reads from the query
   public final int kind;

   /**
    * Stores the three values without checks; any int is accepted as kind, because values outside 0
    * to 7 fall into the list-mapping default branch instead of failing.
    */
   public RecordQueryTask(DataSource database, RoomSQLiteQuery sqLiteQuery, int kind) {
      this.kind = kind;
      this.database = database;
      this.sqLiteQuery = sqLiteQuery;
   }

   /**
    * Each call runs the query afresh, so repeated calls on one task see the database as it is at
    * that moment.
    */
   @Override
   public final Object call() {
      // Every branch opens its own cursor and closes it in a finally block, so the cursor is
      // closed whether the branch returns, throws EmptyResultSetException, or fails on a missing
      // column.
      switch(this.kind) {
      case 0: {
         // The cursor returned here belongs to this branch alone until the finally below closes
         // it; nothing escapes the branch except the mapped FileRecord.
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         FileRecord result;
         try {
            // All twenty column indices are resolved by name before any row is read, so the SELECT
            // may list columns in any order but must return every one of them; a missing name
            // makes getColumnIndexOrThrow throw even when the result has no rows.
            int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_name");
            int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int _cursorIndexOfOriginalFolder = CursorUtil.getColumnIndexOrThrow(cursor, "original_folder");
            int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(cursor, "cache_path");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(cursor, "added_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int _cursorIndexOfEncryptedType = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_type");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            // result stays null unless a first row exists, and that null is what the check below
            // turns into an exception.
            result = null;
            // Only the first row is mapped and any further rows are ignored, so a query matching
            // several records yields whichever comes first in the cursor's order.
            if (cursor.moveToFirst()) {
               FileRecord _result = new FileRecord();
               // Nullable columns follow one pattern: isNull is checked first so an SQL NULL
               // becomes a Java null, rather than whatever the getter would return for a NULL
               // cell.
               _result.rowid = cursor.isNull(_cursorIndexOfRowid) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfRowid));
               _result.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
               _result.mimeType = cursor.isNull(_cursorIndexOfMimeType) ? null : cursor.getString(_cursorIndexOfMimeType);
               _result.encryptedName = cursor.isNull(_cursorIndexOfEncryptedName) ? null : cursor.getString(_cursorIndexOfEncryptedName);
               _result.parentId = cursor.isNull(_cursorIndexOfParentId) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfParentId));
               _result.originalFolder = cursor.isNull(_cursorIndexOfOriginalFolder) ? null : cursor.getString(_cursorIndexOfOriginalFolder);
               _result.cachePath = cursor.isNull(_cursorIndexOfCachePath) ? null : cursor.getString(_cursorIndexOfCachePath);
               _result.size = cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfSize));
               // duration, orientation, addedDate and modifiedDate are read with getInt and boxed
               // as Integer, unlike rowid, parentId and size, which are read with getLong and
               // boxed as Long.
               _result.duration = cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDuration));
               _result.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
               _result.artist = cursor.isNull(_cursorIndexOfArtist) ? null : cursor.getString(_cursorIndexOfArtist);
               _result.content = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
               _result.orientation = cursor.isNull(_cursorIndexOfOrientation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfOrientation));
               _result.resolution = cursor.isNull(_cursorIndexOfResolution) ? null : cursor.getString(_cursorIndexOfResolution);
               _result.addedDate = cursor.isNull(_cursorIndexOfAddedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfAddedDate));
               _result.modifiedDate = cursor.isNull(_cursorIndexOfModifiedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfModifiedDate));
               _result.encryptedType = cursor.isNull(_cursorIndexOfEncryptedType) ? null : cursor.getString(_cursorIndexOfEncryptedType);
               // directory, favorite and note are read with no isNull check, so these three never
               // receive null here; a NULL cell yields whatever getInt returns for it.
               _result.directory = cursor.getInt(_cursorIndexOfDirectory);
               _result.favorite = cursor.getInt(_cursorIndexOfFavorite);
               _result.note = cursor.getInt(_cursorIndexOfNote);
               result = _result;
            }

            // The throw sits inside the try, so the finally still closes the cursor before the
            // exception leaves call(); callers expecting a possibly missing record must catch
            // EmptyResultSetException, since a null is never returned.
            if (result == null) {
               throw new EmptyResultSetException("Query returned empty result set: ".concat(this.sqLiteQuery.getSql()));
            }
         } finally {
            cursor.close();
         }

         // Reached only with a non-null FileRecord, because the empty case has already thrown.
         return result;
      }
      // Columns are addressed by position 0, so the name or alias of the selected expression does
      // not matter, and any extra columns or rows are ignored.
      case 1: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         Long result;
         try {
            result = null;
            // A first row whose column 0 is NULL is treated exactly like no row at all. Both cases
            // end in the EmptyResultSetException throw below, so this branch never returns null. A single-value query
            // that can yield NULL must be handled by the caller catching EmptyResultSetException.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
               // The value from getLong is autoboxed into the Long, whose being non-null is what
               // signals that a value was read.
               result = cursor.getLong(0);
            }

            if (result == null) {
               throw new EmptyResultSetException("Query returned empty result set: ".concat(this.sqLiteQuery.getSql()));
            }
         } finally {
            cursor.close();
         }

         // Returned boxed as the Object that call() declares; callers unbox it themselves.
         return result;
      }
      // Kinds 2, 3 and 4 run identical code. Each returns the Integer in column 0 of the first
      // row, or throws EmptyResultSetException.
      case 2: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         // A boxed Integer rather than an int, so null can stand for no value read, which the
         // check below depends on.
         Integer result;
         try {
            result = null;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
               // For example, a query such as SELECT COUNT(*) over zero matching rows still yields
               // one row holding 0, so this branch returns 0 rather than throwing.
               result = cursor.getInt(0);
            }

            if (result == null) {
               throw new EmptyResultSetException("Query returned empty result set: ".concat(this.sqLiteQuery.getSql()));
            }
         } finally {
            cursor.close();
         }

         return result;
      }
      case 3: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         Integer result;
         try {
            result = null;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
               result = cursor.getInt(0);
            }

            if (result == null) {
               throw new EmptyResultSetException("Query returned empty result set: ".concat(this.sqLiteQuery.getSql()));
            }
         } finally {
            cursor.close();
         }

         return result;
      }
      case 4: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         Integer result;
         try {
            result = null;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
               result = cursor.getInt(0);
            }

            if (result == null) {
               throw new EmptyResultSetException("Query returned empty result set: ".concat(this.sqLiteQuery.getSql()));
            }
         } finally {
            cursor.close();
         }

         return result;
      }
      // Maps every row to a FileRecord; unlike kind 0, an empty result produces an empty list
      // instead of an exception.
      case 5: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         ArrayList<FileRecord> _result;
         try {
            // The same twenty columns as kind 0, resolved once before the loop so each row costs
            // only getter calls and no name lookups.
            int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_name");
            int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int _cursorIndexOfOriginalFolder = CursorUtil.getColumnIndexOrThrow(cursor, "original_folder");
            int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(cursor, "cache_path");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(cursor, "added_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int _cursorIndexOfEncryptedType = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_type");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            // Presized from getCount(); for example, three matching rows give capacity 3, while
            // zero rows give an empty list that is still returned, never null.
            _result = new ArrayList<>(cursor.getCount());

            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop stops after the last row; with no rows the body never runs.
            while(cursor.moveToNext()) {
               // A new FileRecord is built per row, so list elements never share state.
               FileRecord _item = new FileRecord();
               _item.rowid = cursor.isNull(_cursorIndexOfRowid) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfRowid));
               _item.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
               _item.mimeType = cursor.isNull(_cursorIndexOfMimeType) ? null : cursor.getString(_cursorIndexOfMimeType);
               _item.encryptedName = cursor.isNull(_cursorIndexOfEncryptedName) ? null : cursor.getString(_cursorIndexOfEncryptedName);
               _item.parentId = cursor.isNull(_cursorIndexOfParentId) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfParentId));
               _item.originalFolder = cursor.isNull(_cursorIndexOfOriginalFolder) ? null : cursor.getString(_cursorIndexOfOriginalFolder);
               _item.cachePath = cursor.isNull(_cursorIndexOfCachePath) ? null : cursor.getString(_cursorIndexOfCachePath);
               _item.size = cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfSize));
               _item.duration = cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDuration));
               _item.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
               _item.artist = cursor.isNull(_cursorIndexOfArtist) ? null : cursor.getString(_cursorIndexOfArtist);
               _item.content = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
               _item.orientation = cursor.isNull(_cursorIndexOfOrientation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfOrientation));
               _item.resolution = cursor.isNull(_cursorIndexOfResolution) ? null : cursor.getString(_cursorIndexOfResolution);
               _item.addedDate = cursor.isNull(_cursorIndexOfAddedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfAddedDate));
               _item.modifiedDate = cursor.isNull(_cursorIndexOfModifiedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfModifiedDate));
               _item.encryptedType = cursor.isNull(_cursorIndexOfEncryptedType) ? null : cursor.getString(_cursorIndexOfEncryptedType);
               // The same unchecked getInt reads as in kind 0 for directory, favorite and note.
               _item.directory = cursor.getInt(_cursorIndexOfDirectory);
               _item.favorite = cursor.getInt(_cursorIndexOfFavorite);
               _item.note = cursor.getInt(_cursorIndexOfNote);
               // Rows are appended in cursor order, so the list keeps whatever ordering the
               // query's SQL imposes.
               _result.add(_item);
            }
         } finally {
            // The close also runs if a getter throws partway through, in which case the partly
            // built list is discarded along with the exception.
            cursor.close();
         }

         // _result is assigned before the loop, so it is non-null whenever the try block completes
         // normally.
         return _result;
      }
      // Kinds 6 and 7 and the default branch repeat kind 5's code exactly, so their results differ
      // only through the query each instance carries.
      case 6: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         ArrayList<FileRecord> _result;
         try {
            int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_name");
            int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int _cursorIndexOfOriginalFolder = CursorUtil.getColumnIndexOrThrow(cursor, "original_folder");
            int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(cursor, "cache_path");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(cursor, "added_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int _cursorIndexOfEncryptedType = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_type");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            _result = new ArrayList<>(cursor.getCount());

            // Same row walk as kind 5: each row becomes one new FileRecord appended in cursor
            // order.
            while(cursor.moveToNext()) {
               FileRecord _item = new FileRecord();
               _item.rowid = cursor.isNull(_cursorIndexOfRowid) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfRowid));
               _item.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
               _item.mimeType = cursor.isNull(_cursorIndexOfMimeType) ? null : cursor.getString(_cursorIndexOfMimeType);
               _item.encryptedName = cursor.isNull(_cursorIndexOfEncryptedName) ? null : cursor.getString(_cursorIndexOfEncryptedName);
               _item.parentId = cursor.isNull(_cursorIndexOfParentId) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfParentId));
               _item.originalFolder = cursor.isNull(_cursorIndexOfOriginalFolder) ? null : cursor.getString(_cursorIndexOfOriginalFolder);
               _item.cachePath = cursor.isNull(_cursorIndexOfCachePath) ? null : cursor.getString(_cursorIndexOfCachePath);
               _item.size = cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfSize));
               _item.duration = cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDuration));
               _item.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
               _item.artist = cursor.isNull(_cursorIndexOfArtist) ? null : cursor.getString(_cursorIndexOfArtist);
               _item.content = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
               _item.orientation = cursor.isNull(_cursorIndexOfOrientation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfOrientation));
               _item.resolution = cursor.isNull(_cursorIndexOfResolution) ? null : cursor.getString(_cursorIndexOfResolution);
               _item.addedDate = cursor.isNull(_cursorIndexOfAddedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfAddedDate));
               _item.modifiedDate = cursor.isNull(_cursorIndexOfModifiedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfModifiedDate));
               _item.encryptedType = cursor.isNull(_cursorIndexOfEncryptedType) ? null : cursor.getString(_cursorIndexOfEncryptedType);
               _item.directory = cursor.getInt(_cursorIndexOfDirectory);
               _item.favorite = cursor.getInt(_cursorIndexOfFavorite);
               _item.note = cursor.getInt(_cursorIndexOfNote);
               _result.add(_item);
            }
         } finally {
            cursor.close();
         }

         return _result;
      }
      // Another copy of the list mapping; a change to FileRecord's columns must be made alike in
      // the five branches that build FileRecord, namely kinds 0, 5, 6, 7 and the default.
      case 7: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         ArrayList<FileRecord> _result;
         try {
            int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_name");
            int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int _cursorIndexOfOriginalFolder = CursorUtil.getColumnIndexOrThrow(cursor, "original_folder");
            int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(cursor, "cache_path");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(cursor, "added_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int _cursorIndexOfEncryptedType = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_type");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            _result = new ArrayList<>(cursor.getCount());

            // An empty cursor skips this loop and returns the empty presized list.
            while(cursor.moveToNext()) {
               FileRecord _item = new FileRecord();
               _item.rowid = cursor.isNull(_cursorIndexOfRowid) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfRowid));
               _item.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
               _item.mimeType = cursor.isNull(_cursorIndexOfMimeType) ? null : cursor.getString(_cursorIndexOfMimeType);
               _item.encryptedName = cursor.isNull(_cursorIndexOfEncryptedName) ? null : cursor.getString(_cursorIndexOfEncryptedName);
               _item.parentId = cursor.isNull(_cursorIndexOfParentId) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfParentId));
               _item.originalFolder = cursor.isNull(_cursorIndexOfOriginalFolder) ? null : cursor.getString(_cursorIndexOfOriginalFolder);
               _item.cachePath = cursor.isNull(_cursorIndexOfCachePath) ? null : cursor.getString(_cursorIndexOfCachePath);
               _item.size = cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfSize));
               _item.duration = cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDuration));
               _item.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
               _item.artist = cursor.isNull(_cursorIndexOfArtist) ? null : cursor.getString(_cursorIndexOfArtist);
               _item.content = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
               _item.orientation = cursor.isNull(_cursorIndexOfOrientation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfOrientation));
               _item.resolution = cursor.isNull(_cursorIndexOfResolution) ? null : cursor.getString(_cursorIndexOfResolution);
               _item.addedDate = cursor.isNull(_cursorIndexOfAddedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfAddedDate));
               _item.modifiedDate = cursor.isNull(_cursorIndexOfModifiedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfModifiedDate));
               _item.encryptedType = cursor.isNull(_cursorIndexOfEncryptedType) ? null : cursor.getString(_cursorIndexOfEncryptedType);
               _item.directory = cursor.getInt(_cursorIndexOfDirectory);
               _item.favorite = cursor.getInt(_cursorIndexOfFavorite);
               _item.note = cursor.getInt(_cursorIndexOfNote);
               _result.add(_item);
            }
         } finally {
            cursor.close();
         }

         return _result;
      }
      // Catches every kind other than 0 through 7, negative values included, and maps all rows
      // just as kind 5 does.
      default: {
         Cursor cursor = DBUtil.query(this.database.db, this.sqLiteQuery, false);
         ArrayList<FileRecord> _result;
         try {
            int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(cursor, "rowid");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int _cursorIndexOfEncryptedName = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_name");
            int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int _cursorIndexOfOriginalFolder = CursorUtil.getColumnIndexOrThrow(cursor, "original_folder");
            int _cursorIndexOfCachePath = CursorUtil.getColumnIndexOrThrow(cursor, "cache_path");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(cursor, "added_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int _cursorIndexOfEncryptedType = CursorUtil.getColumnIndexOrThrow(cursor, "encrypted_type");
            int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            // Even with no rows, this list is created and returned empty.
            _result = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
               FileRecord _item = new FileRecord();
               _item.rowid = cursor.isNull(_cursorIndexOfRowid) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfRowid));
               _item.name = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
               _item.mimeType = cursor.isNull(_cursorIndexOfMimeType) ? null : cursor.getString(_cursorIndexOfMimeType);
               _item.encryptedName = cursor.isNull(_cursorIndexOfEncryptedName) ? null : cursor.getString(_cursorIndexOfEncryptedName);
               _item.parentId = cursor.isNull(_cursorIndexOfParentId) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfParentId));
               _item.originalFolder = cursor.isNull(_cursorIndexOfOriginalFolder) ? null : cursor.getString(_cursorIndexOfOriginalFolder);
               _item.cachePath = cursor.isNull(_cursorIndexOfCachePath) ? null : cursor.getString(_cursorIndexOfCachePath);
               _item.size = cursor.isNull(_cursorIndexOfSize) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfSize));
               _item.duration = cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfDuration));
               _item.title = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
               _item.artist = cursor.isNull(_cursorIndexOfArtist) ? null : cursor.getString(_cursorIndexOfArtist);
               _item.content = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
               _item.orientation = cursor.isNull(_cursorIndexOfOrientation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfOrientation));
               _item.resolution = cursor.isNull(_cursorIndexOfResolution) ? null : cursor.getString(_cursorIndexOfResolution);
               _item.addedDate = cursor.isNull(_cursorIndexOfAddedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfAddedDate));
               _item.modifiedDate = cursor.isNull(_cursorIndexOfModifiedDate) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfModifiedDate));
               _item.encryptedType = cursor.isNull(_cursorIndexOfEncryptedType) ? null : cursor.getString(_cursorIndexOfEncryptedType);
               _item.directory = cursor.getInt(_cursorIndexOfDirectory);
               _item.favorite = cursor.getInt(_cursorIndexOfFavorite);
               _item.note = cursor.getInt(_cursorIndexOfNote);
               _result.add(_item);
            }
         } finally {
            // Closed here on every path out of the try, the same as in the other branches.
            cursor.close();
         }

         return _result;
      }
      }
   }

   /**
    * Runs when the garbage collector finalizes the task, not when call() finishes; since call()
    * never releases the query, one task can be called repeatedly, and the query stays held until
    * finalization.
    */
   @Override
   public final void finalize() {
      // Every branch, default included, performs the same release, so kind makes no difference
      // here.
      switch(this.kind) {
      case 0:
         // release() returns the RoomSQLiteQuery to Room's shared pool of statements, where a
         // later acquire can reuse it and rebind its arguments.
         this.sqLiteQuery.release();
         return;
      case 1:
         this.sqLiteQuery.release();
         return;
      case 2:
         this.sqLiteQuery.release();
         return;
      case 3:
         this.sqLiteQuery.release();
         return;
      case 4:
         this.sqLiteQuery.release();
         return;
      case 5:
         this.sqLiteQuery.release();
         return;
      case 6:
         this.sqLiteQuery.release();
         return;
      case 7:
         this.sqLiteQuery.release();
         return;
      default:
         // Kinds outside 0 to 7 release their query in the same way.
         this.sqLiteQuery.release();
      }
   }
}
