/*
 * Maps PhoneNum entities to the PhoneNum table, keyed by the text column code, with province, city
 * and corporation as nullable text. The bind and read methods share one order, code, province,
 * city, corporation, matching Properties ordinals 0 to 3; changing it in one place alone would
 * move values into the wrong columns. Since the key is a string, inserts keep the entity's own
 * code rather than a row id.
 */
package cn.valleria.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.valleria.identity.model.entity.PhoneNum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PhoneNum".
*/
public class PhoneNumDao extends AbstractDao<PhoneNum, String> {

    public static final String TABLENAME = "PhoneNum";

    /**
     * Properties of entity PhoneNum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * code is the primary key and the only column declared NOT NULL.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "code");
        public final static Property Province = new Property(1, String.class, "province", false, "province");
        public final static Property City = new Property(2, String.class, "city", false, "city");
        public final static Property Corporation = new Property(3, String.class, "corporation", false, "corporation");
    }


    public PhoneNumDao(DaoConfig config) {
        super(config);
    }
    
    public PhoneNumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PhoneNum\" (" +
                "\"code\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"province\" TEXT," + // 1: province
                "\"city\" TEXT," + // 2: city
                "\"corporation\" TEXT);"); // 3: corporation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PhoneNum\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneNum entity) {
        // Clears values left by an earlier use of the statement, since null fields below are
        // skipped rather than bound.
        stmt.clearBindings();
        // Position i in this array is Property ordinal i and binds at parameter i + 1; the city at
        // index 2, for example, binds to parameter 3.
        String[] values = {entity.getCode(), entity.getProvince(), entity.getCity(), entity.getCorporation()};
        for (int i = 0; i < values.length; i++) {
            // A null field stays unbound and is written as NULL; code must therefore be set,
            // because its column is NOT NULL.
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneNum entity) {
        stmt.clearBindings();
        String[] values = {entity.getCode(), entity.getProvince(), entity.getCity(), entity.getCorporation()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PhoneNum readEntity(Cursor cursor, int offset) {
        PhoneNum entity = new PhoneNum(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // corporation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhoneNum entity, int offset) {
        // Refills an existing entity in place from the same four columns.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProvince(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCorporation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PhoneNum entity, long rowId) {
        // rowId is ignored and nothing on the entity changes: the key after insert is the code it
        // already had.
        return entity.getCode();
    }
    
    @Override
    public String getKey(PhoneNum entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneNum entity) {
        // An entity whose code is still null counts as having no key.
        return entity.getCode() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
