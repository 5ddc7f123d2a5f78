/*
 * Maps CompensateData objects to and from the COMPENSATE_DATA SQLite table for greenDAO.
 * createTable and dropTable manage the schema. The bindValues methods write an entity's fields
 * into insert or update statements by column position. The readEntity and readKey methods rebuild
 * objects from cursor columns in the same positions. The _id column is the key: AUTOINCREMENT
 * fills it on insert, and updateKeyAfterInsert copies the new row id back onto the entity. Column
 * order is shared by the Properties ordinals, the CREATE TABLE statement, the bind indexes
 * (ordinal + 1) and the cursor offsets, so adding or reordering a field means changing all four
 * together.
 */
package com.syritra.yiban.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMPENSATE_DATA".
 */
public class CompensateDataDao extends AbstractDao<CompensateData, Long> {

    public static final String TABLENAME = "COMPENSATE_DATA";

    /**
     * Properties of entity CompensateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, used as the cursor offset when reading; bind
         * positions are this ordinal plus one. Id is the primary key mapped to "_id"; the other
         * properties are plain columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property PrimaryKey = new Property(2, long.class, "primaryKey", false, "PRIMARY_KEY");
        public final static Property VerifyKey = new Property(3, String.class, "verifyKey", false, "VERIFY_KEY");
        public final static Property ChapterId = new Property(4, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ReadingTime = new Property(6, int.class, "readingTime", false, "READING_TIME");
        public final static Property BookName = new Property(7, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterName = new Property(8, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }


    public CompensateDataDao(DaoConfig config) {
        super(config);
    }

    public CompensateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op when the table already exists, so schema
        // setup can be run repeatedly.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPENSATE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"PRIMARY_KEY\" INTEGER NOT NULL ," + // 2: primaryKey
                "\"VERIFY_KEY\" TEXT," + // 3: verifyKey
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 4: chapterId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"READING_TIME\" INTEGER NOT NULL ," + // 6: readingTime
                "\"BOOK_NAME\" TEXT," + // 7: bookName
                "\"CHAPTER_NAME\" TEXT," + // 8: chapterName
                "\"STATUS\" INTEGER NOT NULL );"); // 9: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPENSATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompensateData entity) {
        // Statements are reused between rows, so bindings are cleared first; any nullable field
        // left unbound below is then stored as NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so SQLite's AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive long and int fields are declared NOT NULL in the schema and are always
        // bound.
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getPrimaryKey());

        String verifyKey = entity.getVerifyKey();
        if (verifyKey != null) {
            stmt.bindString(4, verifyKey);
        }
        stmt.bindLong(5, entity.getChapterId());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getReadingTime());

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(8, bookName);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }
        stmt.bindLong(10, entity.getStatus());
    }

    /**
     * Same bindings as the DatabaseStatement variant above, for Android's SQLiteStatement; any
     * change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CompensateData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getPrimaryKey());

        String verifyKey = entity.getVerifyKey();
        if (verifyKey != null) {
            stmt.bindString(4, verifyKey);
        }
        stmt.bindLong(5, entity.getChapterId());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getReadingTime());

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(8, bookName);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(9, chapterName);
        }
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset 0; a NULL there yields a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CompensateData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code also
        // works when the columns follow other tables' columns in a joined row. The nullable
        // columns (id, verifyKey, bookName, chapterName) are checked with isNull, while the NOT
        // NULL ones are read directly.
        CompensateData entity = new CompensateData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // bookId
                cursor.getLong(offset + 2), // primaryKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // verifyKey
                cursor.getLong(offset + 4), // chapterId
                cursor.getLong(offset + 5), // createTime
                cursor.getInt(offset + 6), // readingTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bookName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chapterName
                cursor.getInt(offset + 9) // status
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CompensateData entity, int offset) {
        // Refreshes an existing object in place, using the same column offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setPrimaryKey(cursor.getLong(offset + 2));
        entity.setVerifyKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterId(cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setReadingTime(cursor.getInt(offset + 6));
        entity.setBookName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CompensateData entity, long rowId) {
        // Gives the entity the id SQLite assigned, so later updates and deletes can find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CompensateData entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CompensateData entity) {
        // Unlike getKey, this dereferences the entity directly, so a null entity throws.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls such as updateInTx on this table.
        return true;
    }

}
