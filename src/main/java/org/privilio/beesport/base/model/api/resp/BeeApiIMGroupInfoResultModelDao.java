/*
 * greenDAO mapping between the group-info entity and its SQLite table. The static createTable and
 * dropTable methods manage the schema. bindValues writes an entity into a prepared statement, and
 * the readEntity pair builds or refills entities from a cursor row. getKey, hasKey and
 * updateKeyAfterInsert tie the `_id` column to the entity's Long id. A column's ordinal in
 * Properties, its position in createTable, its bind index minus one and its cursor offset must all
 * agree, so a column has to be added to all of them in the same position.
 */
package org.privilio.beesport.base.model.api.resp;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BEE_API_IMGROUP_INFO_RESULT_MODEL".
*/
public class BeeApiIMGroupInfoResultModelDao extends AbstractDao<BeeApiIMGroupInfoResultModel, Long> {


    public static final String TABLENAME = "BEE_API_IMGROUP_INFO_RESULT_MODEL";


    /**
     * Properties of entity BeeApiIMGroupInfoResultModel.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which readEntity uses as the cursor offset and
         * bindValues uses as the bind index minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * companyId is a primitive int that maps to a NOT NULL column, so it is always bound and
         * read without a null check.
         */
        public final static Property CompanyId = new Property(3, int.class, "companyId", false, "COMPANY_ID");
        public final static Property CustomerId = new Property(4, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property AvatarUrl = new Property(5, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property CacheTime = new Property(6, long.class, "cacheTime", false, "CACHE_TIME");
    }


    public BeeApiIMGroupInfoResultModelDao(DaoConfig config, BeeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so running createTable
        // again with ifNotExists true does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns each inserted row a new id and
        // never reuses an id freed by a deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"BEE_API_IMGROUP_INFO_RESULT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"TITLE\" TEXT," + // 2: title
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 3: companyId
                "\"CUSTOMER_ID\" TEXT," + // 4: customerId
                "\"AVATAR_URL\" TEXT," + // 5: avatarUrl
                "\"CACHE_TIME\" INTEGER NOT NULL );"); // 6: cacheTime
        // The unique index lets only one row hold a given non-null GROUP_ID, so a plain insert of
        // a duplicate group fails. SQLite's unique indexes still accept several NULL values.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "groupId ON \"BEE_API_IMGROUP_INFO_RESULT_MODEL\" (\"GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Indexes on the table, including the groupId index, are dropped by SQLite together with
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEE_API_IMGROUP_INFO_RESULT_MODEL\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, BeeApiIMGroupInfoResultModel entity) {
        // Bindings are cleared first so that a null field leaves its parameter NULL instead of
        // keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, `_id` stays NULL and SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            // Bind indices start at 1, so groupId, which has ordinal 1, goes to index 2.
            stmt.bindString(2, groupId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCompanyId());
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(5, customerId);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
        stmt.bindLong(7, entity.getCacheTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BeeApiIMGroupInfoResultModel entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement, so
        // the two overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCompanyId());
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(5, customerId);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
        stmt.bindLong(7, entity.getCacheTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns begin partway through a row. For example, with
        // offset 7 the key is read from cursor column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BeeApiIMGroupInfoResultModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before being read. companyId and cacheTime come
        // from NOT NULL columns and are read directly. The argument order has to match the entity
        // constructor.
        BeeApiIMGroupInfoResultModel entity = new BeeApiIMGroupInfoResultModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // companyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarUrl
            cursor.getLong(offset + 6) // cacheTime
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(BeeApiIMGroupInfoResultModel entity, long rowId) {
        // Because `_id` is an INTEGER PRIMARY KEY, it is SQLite's rowid, so the rowId returned by
        // the insert is the new key and is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, BeeApiIMGroupInfoResultModel entity, int offset) {
        // Same column mapping as the constructor-based readEntity, filling an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyId(cursor.getInt(offset + 3));
        entity.setCustomerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCacheTime(cursor.getLong(offset + 6));
    }

    @Override
    public Long getKey(BeeApiIMGroupInfoResultModel entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeeApiIMGroupInfoResultModel entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one. A true
        // result means the row was already given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entity fields can be set after construction,
        // which the setter-based readEntity and updateKeyAfterInsert depend on.
        return true;
    }

}
