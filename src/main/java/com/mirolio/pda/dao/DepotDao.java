/*
 * Maps Depot records, each holding a shopcode, depotcode and depotname, to and from rows of the
 * DEPOT table through greenDAO. All three columns are nullable strings and none is a primary key.
 * Rows are therefore bound and read purely by column position, and the key methods report that no
 * key exists.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.Depot;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEPOT".
*/
public class DepotDao extends AbstractDao<Depot, Void> {

    public static final String TABLENAME = "DEPOT";

    /**
     * Properties of entity Depot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix the column order. readEntity uses them as cursor offsets, and
         * bindValues uses them plus one as bind indexes.
         */
        public final static Property Shopcode = new Property(0, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Depotcode = new Property(1, String.class, "depotcode", false, "DEPOTCODE");
        public final static Property Depotname = new Property(2, String.class, "depotname", false, "DEPOTNAME");
    }


    public DepotDao(DaoConfig config) {
        super(config);
    }
    
    public DepotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * clearBindings first resets every parameter to NULL, so a null field left unbound is stored
     * as NULL rather than as the previous entity's value. For example, a Depot with only depotcode
     * set binds index 2 alone, and the other two columns get NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Depot entity) {
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String depotname = entity.getDepotname();
        if (depotname != null) {
            stmt.bindString(3, depotname);
        }
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement. Both must bind the same indexes in
     * the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Depot entity) {
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String depotname = entity.getDepotname();
        if (depotname != null) {
            stmt.bindString(3, depotname);
        }
    }

    /**
     * There is no key column, so nothing is read and null is returned.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Depot readEntity(Cursor cursor, int offset) {
        // With offset 0 the three fields come from columns 0, 1 and 2. A larger offset shifts all
        // three by the same amount.
        Depot entity = new Depot( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // depotcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // depotname
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Depot entity, int offset) {
        // Overwrites each field of an existing Depot from the same columns. A NULL column sets the
        // field to null rather than leaving its old value.
        entity.setShopcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDepotcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepotname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * rowId is ignored because Depot has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Depot entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Depot entity) {
        return null;
    }

    /**
     * Returns false for every instance, since the table has no key.
     */
    @Override
    public boolean hasKey(Depot entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
