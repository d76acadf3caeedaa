/*
 * Maps Postcode entities to the Postcode table. The DAO's key type is Void, so readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false for every entity. Writes bind six
 * parameters in Properties order, postcode, areaId, places, province, city, area, and reads
 * rebuild an entity from six cursor columns starting at the given offset.
 */
package cn.valleria.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.valleria.identity.model.entity.Postcode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Postcode". The table has no key: one postcode may serve several areas.
*/
public class PostcodeDao extends AbstractDao<Postcode, Void> {

    public static final String TABLENAME = "Postcode";

    /**
     * Properties of entity Postcode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Postcode = new Property(0, String.class, "postcode", false, "postcode");
        /**
         * areaId is a primitive long and the only NOT NULL column; an entity whose area id was
         * never set stores 0.
         */
        public final static Property AreaId = new Property(1, long.class, "areaId", false, "areaId");
        public final static Property Places = new Property(2, String.class, "places", false, "places");
        public final static Property Province = new Property(3, String.class, "province", false, "province");
        public final static Property City = new Property(4, String.class, "city", false, "city");
        public final static Property Area = new Property(5, String.class, "area", false, "area");
    }


    public PostcodeDao(DaoConfig config) {
        super(config);
    }
    
    public PostcodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no PRIMARY KEY the table accepts repeated postcodes and even fully repeated rows.
        db.execSQL("CREATE TABLE " + constraint + "\"Postcode\" (" +
                "\"postcode\" TEXT," + // 0: postcode
                "\"areaId\" INTEGER NOT NULL ," + // 1: areaId
                "\"places\" TEXT," + // 2: places
                "\"province\" TEXT," + // 3: province
                "\"city\" TEXT," + // 4: city
                "\"area\" TEXT);"); // 5: area
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Postcode\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Postcode entity) {
        // Clearing first keeps a null field from inheriting the value bound for the previous
        // entity.
        stmt.clearBindings();
        // Index 1 is a null placeholder so array position i still equals Property ordinal i; the
        // loop skips it, leaving parameter 2 for the long below.
        String[] values = {entity.getPostcode(), null, entity.getPlaces(), entity.getProvince(), entity.getCity(), entity.getArea()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
        // Bound after the loop as a number, not text. For postcode 100000 with areaId 5,
        // parameters 1 and 2 become '100000' and 5, and 3 to 6 follow from the array.
        stmt.bindLong(2, entity.getAreaId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Postcode entity) {
        stmt.clearBindings();
        String[] values = {entity.getPostcode(), null, entity.getPlaces(), entity.getProvince(), entity.getCity(), entity.getArea()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
        stmt.bindLong(2, entity.getAreaId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    @Override
    public Postcode readEntity(Cursor cursor, int offset) {
        // Cursor columns offset + 0 to offset + 5 follow the table order; areaId is read directly
        // as a long, while each text column turns NULL into null.
        Postcode entity = new Postcode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // postcode
            cursor.getLong(offset + 1), // areaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // places
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // area
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Postcode entity, int offset) {
        entity.setPostcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Refilling an entity uses the same six offsets as the constructor above.
        entity.setAreaId(cursor.getLong(offset + 1));
        entity.setPlaces(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Postcode entity, long rowId) {
        // rowId is dropped, as the entity has no field to hold it.
        return null;
    }
    
    @Override
    public Void getKey(Postcode entity) {
        return null;
    }

    @Override
    public boolean hasKey(Postcode entity) {
        // Always false, matching the Void key type.
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
