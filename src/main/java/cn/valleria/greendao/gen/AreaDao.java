/*
 * Maps Area entities to the Area table: createTable and dropTable run the DDL, bindValues writes
 * an entity into an insert or update statement, and readKey and readEntity read a cursor row back.
 * Every method uses one column order, areaId at 0 as the key and areaName at 1, matching the
 * Properties ordinals. The offset argument lets the readers start at any column of a wider row.
 */
package cn.valleria.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.valleria.identity.model.entity.Area;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Area".
*/
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "Area";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AreaId = new Property(0, long.class, "areaId", true, "areaId");
        public final static Property AreaName = new Property(1, String.class, "areaName", false, "areaName");
    }


    public AreaDao(DaoConfig config) {
        super(config);
    }
    
    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Area\" (" +
                "\"areaId\" INTEGER PRIMARY KEY NOT NULL ," + // 0: areaId
                "\"areaName\" TEXT);"); // 1: areaName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Area\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Clearing first matters for a reused statement: a null name below is skipped, and without
        // this the previous entity's name would stay bound.
        stmt.clearBindings();
        // Statement parameters count from 1, so column 0 binds at index 1 and column 1 at index 2.
        stmt.bindLong(1, entity.getAreaId());
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(2, areaName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAreaId());
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(2, areaName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 3, as in a row joined after three other columns, the key comes from cursor
        // column 3.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        Area entity = new Area(
            cursor.getLong(offset + 0), // areaId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // areaName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setAreaId(cursor.getLong(offset + 0));
        entity.setAreaName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // areaId is an INTEGER PRIMARY KEY, which SQLite makes the row id, so the new row id is
        // the entity's key.
        entity.setAreaId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Area entity) {
        if(entity != null) {
            return entity.getAreaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Area entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
