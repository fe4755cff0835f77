/*
 * Maps FileDownloadRecord objects to table rows and back for greenDAO. Writes go through
 * bindValues, which fills statement parameters in column order. Reads go through readEntity, which
 * takes the columns in the same order from a given cursor offset. After an insert,
 * updateKeyAfterInsert passes the new row id back. Properties, createTable, bindValues and
 * readEntity share the column positions, so a new column must be added to all four at the same
 * position.
 */
package com.jallaza.sweet.lib.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO of table "FILE_DOWNLOAD_RECORD", in the form of greenDAO's generated DAOs. URL is unique,
 * so insertOrReplace replaces the record of the same url.
 */
public class FileDownloadRecordDao extends AbstractDao<FileDownloadRecord, Long> {

    public static final String TABLENAME = "FILE_DOWNLOAD_RECORD";

    /**
     * The entity's properties, with their column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 8 in column order. The bind index is the ordinal plus one, and
         * the read position is the cursor offset plus the ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Primitive properties match NOT NULL columns and are written every time.
         */
        public final static Property Total = new Property(4, long.class, "total", false, "TOTAL");
        public final static Property Offset = new Property(5, long.class, "offset", false, "OFFSET");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(7, Date.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(8, Date.class, "updatedTime", false, "UPDATED_TIME");
    }

    public FileDownloadRecordDao(DaoConfig config) {
        super(config);
    }

    public FileDownloadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // true lets callers run this on a database that may already have the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite a UNIQUE column still allows several NULLs, so only non-null urls are kept
        // distinct. An AUTOINCREMENT _id is not reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_RECORD\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"URL\" TEXT UNIQUE ,"
                + "\"DATA\" TEXT,"
                + "\"TYPE\" TEXT,"
                + "\"TOTAL\" INTEGER NOT NULL ,"
                + "\"OFFSET\" INTEGER NOT NULL ,"
                + "\"STATUS\" INTEGER NOT NULL ,"
                + "\"CREATED_TIME\" INTEGER,"
                + "\"UPDATED_TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadRecord entity) {
        // Statements are reused, and null fields are skipped instead of bound. Clearing first
        // makes those fields NULL rather than the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getUrl());
        bindText(stmt, 3, entity.getData());
        bindText(stmt, 4, entity.getType());
        // Primitives are bound every time, so an unset total or offset is written as 0.
        stmt.bindLong(5, entity.getTotal());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getStatus());
        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            // Dates are stored as epoch milliseconds; a Date of 1000 ms is stored as 1000.
            stmt.bindLong(8, createdTime.getTime());
        }
        Date updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindLong(9, updatedTime.getTime());
        }
    }

    /**
     * Leaves the parameter unbound for null, which after clearBindings means NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadRecord entity) {
        // Wraps the raw SQLite statement so that both entry points share the same binding code.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at the given offset; NULL gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FileDownloadRecord readEntity(Cursor cursor, int offset) {
        // Reads into a fresh entity through the three-argument overload.
        FileDownloadRecord entity = new FileDownloadRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileDownloadRecord entity, int offset) {
        // offset is where this entity's first column starts in the cursor, so a query that selects
        // other columns first still reads the right ones.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns are read without a null check.
        entity.setTotal(cursor.getLong(offset + 4));
        entity.setOffset(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        // Milliseconds become a Date again; NULL stays null.
        entity.setCreatedTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setUpdatedTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileDownloadRecord entity, long rowId) {
        // Writes the new row id back into the entity, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileDownloadRecord entity) {
        // A null entity gives a null key instead of failing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(FileDownloadRecord entity) {
        // False for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refresh an existing entity object in place from a row.
        return true;
    }
}
