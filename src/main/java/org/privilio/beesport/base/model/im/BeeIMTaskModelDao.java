/*
 * greenDAO mapper between BeeIMTaskModel and the BEE_IMTASK_MODEL SQLite table. createTable and
 * dropTable manage the schema. The bindValues overloads write an entity into an insert or update
 * statement, and the readEntity methods build or refill an entity from a cursor row. Column
 * positions are shared by Properties, the CREATE statement, bind indexes (1-based) and cursor
 * offsets (0-based), so the five columns must stay in the same order everywhere. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity's taskId.
 */
package org.privilio.beesport.base.model.im;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.privilio.beesport.base.model.api.resp.BeeDaoSession;

/**
 * DAO for table "BEE_IMTASK_MODEL".
 */
public class BeeIMTaskModelDao extends AbstractDao<BeeIMTaskModel, Long> {

    public static final String TABLENAME = "BEE_IMTASK_MODEL";

    /**
     * Properties of entity BeeIMTaskModel.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position, and true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "taskId", true, "_id");
        public final static Property CType = new Property(1, String.class, "cType", false, "C_TYPE");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        public final static Property LocalUri = new Property(3, String.class, "localUri", false, "LOCAL_URI");
        public final static Property DateTime = new Property(4, long.class, "dateTime", false, "DATE_TIME");
    }


    public BeeIMTaskModelDao(DaoConfig config, BeeDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "BEE_IMTASK_MODEL"
        // (...), so calling it twice is harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BEE_IMTASK_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: taskId
                "\"C_TYPE\" TEXT," + // 1: cType
                "\"TARGET_ID\" TEXT," + // 2: targetId
                "\"LOCAL_URI\" TEXT," + // 3: localUri
                "\"DATE_TIME\" INTEGER NOT NULL );"); // 4: dateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEE_IMTASK_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so taskId goes to 1 and dateTime to 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BeeIMTaskModel entity) {
        // Clearing first means any column skipped below because its value is null is bound as SQL
        // NULL, not as a value left over from the previous entity.
        stmt.clearBindings();

        // A null taskId leaves _id NULL, so SQLite's AUTOINCREMENT assigns the key on insert.
        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }

        String cType = entity.getCType();
        if (cType != null) {
            stmt.bindString(2, cType);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }

        String localUri = entity.getLocalUri();
        if (localUri != null) {
            stmt.bindString(4, localUri);
        }
        // dateTime is a primitive long and the column is NOT NULL, so it is always bound.
        stmt.bindLong(5, entity.getDateTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. Both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BeeIMTaskModel entity) {
        stmt.clearBindings();

        Long taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindLong(1, taskId);
        }

        String cType = entity.getCType();
        if (cType != null) {
            stmt.bindString(2, cType);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }

        String localUri = entity.getLocalUri();
        if (localUri != null) {
            stmt.bindString(4, localUri);
        }
        stmt.bindLong(5, entity.getDateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. It is 0 for a plain
        // query, so the key is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BeeIMTaskModel readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+4 in Properties order. Each nullable column
        // becomes null when the cursor holds NULL.
        BeeIMTaskModel entity = new BeeIMTaskModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // taskId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localUri
                cursor.getLong(offset + 4) // dateTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same column order as
     * the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, BeeIMTaskModel entity, int offset) {
        entity.setTaskId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateTime(cursor.getLong(offset + 4));
    }

    /**
     * Called after an insert with SQLite's row id. Storing it in taskId lets later updates and
     * deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BeeIMTaskModel entity, long rowId) {
        entity.setTaskId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BeeIMTaskModel entity) {
        if (entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeeIMTaskModel entity) {
        return entity.getTaskId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
