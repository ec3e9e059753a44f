/*
 * greenDAO mapping between the user-info entity and its SQLite table. It follows the same steps as
 * the group DAO: static schema methods, bindValues to write an entity into a statement, and two
 * readEntity forms to turn cursor rows into entities. The key methods link the `_id` column to the
 * entity's Long id. A column's ordinal in Properties, its createTable position, its bind index
 * minus one and its cursor offset must line up.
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
 * DAO for table "BEE_API_IMUSER_INFO_MODEL".
*/
public class BeeApiIMUserInfoModelDao extends AbstractDao<BeeApiIMUserInfoModel, Long> {


    public static final String TABLENAME = "BEE_API_IMUSER_INFO_MODEL";


    /**
     * Properties of entity BeeApiIMUserInfoModel.
    */
    public static class Properties {
        /**
         * The ordinal passed first is also the cursor offset, and the bind index minus one, for
         * that column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * cacheTime is a primitive long that maps to a NOT NULL column, so bindValues and
         * readEntity never check it for null.
         */
        public final static Property CacheTime = new Property(4, long.class, "cacheTime", false, "CACHE_TIME");
    }


    public BeeApiIMUserInfoModelDao(DaoConfig config, BeeDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Both the table and the index statement get this prefix, so createTable can run again
        // with ifNotExists true without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite picks one more than the current largest rowid, so an id
        // freed by deleting the highest row can be given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"BEE_API_IMUSER_INFO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"AVATAR_URL\" TEXT," + // 3: avatarUrl
                "\"CACHE_TIME\" INTEGER NOT NULL );"); // 4: cacheTime
        // Only one row may hold each non-null USER_ID, so a plain insert of the same user twice
        // fails, while rows with a NULL USER_ID are not restricted.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "userId ON \"BEE_API_IMUSER_INFO_MODEL\" (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the userId index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEE_API_IMUSER_INFO_MODEL\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, BeeApiIMUserInfoModel entity) {
        // Clearing first makes sure that fields skipped for being null end up as NULL rather than
        // values left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves `_id` unbound, so SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Bind indices are 1-based: userId, with ordinal 1, is bound at index 2.
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        stmt.bindLong(5, entity.getCacheTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BeeApiIMUserInfoModel entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind
        // the same columns at the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        stmt.bindLong(5, entity.getCacheTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row. With offset 0, `_id` is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BeeApiIMUserInfoModel readEntity(Cursor cursor, int offset) {
        // The four nullable columns are guarded with isNull. cacheTime is read directly because
        // its column is NOT NULL. The argument order must match the entity constructor.
        BeeApiIMUserInfoModel entity = new BeeApiIMUserInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
            cursor.getLong(offset + 4) // cacheTime
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(BeeApiIMUserInfoModel entity, long rowId) {
        // `_id` is an alias for SQLite's rowid, so the insert's rowId is the key and is stored
        // back on the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, BeeApiIMUserInfoModel entity, int offset) {
        // Same column mapping as the constructor-based readEntity, filling an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCacheTime(cursor.getLong(offset + 4));
    }

    @Override
    public Long getKey(BeeApiIMUserInfoModel entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BeeApiIMUserInfoModel entity) {
        // This calls getId on the entity without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true means entity fields can be assigned after construction, which the setter-based
        // readEntity and updateKeyAfterInsert need.
        return true;
    }

}
