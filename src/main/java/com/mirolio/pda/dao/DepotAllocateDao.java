/*
 * Maps DepotAllocate records, each a depotcode and an allocatecode, to and from rows of the
 * DepotAllocate table through greenDAO. Both columns are nullable strings and neither is a primary
 * key. Rows are therefore bound and read purely by column position, and every key method reports
 * that no key exists.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.DepotAllocate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DepotAllocate".
*/
public class DepotAllocateDao extends AbstractDao<DepotAllocate, Void> {

    public static final String TABLENAME = "DepotAllocate";

    /**
     * Properties of entity DepotAllocate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. It matches the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Depotcode = new Property(0, String.class, "depotcode", false, "DEPOTCODE");
        public final static Property Allocatecode = new Property(1, String.class, "allocatecode", false, "ALLOCATECODE");
    }


    public DepotAllocateDao(DaoConfig config) {
        super(config);
    }
    
    public DepotAllocateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * SQLite treats an unbound parameter as NULL. After clearBindings drops any values left by the
     * previous entity, skipping a null field stores NULL in that column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DepotAllocate entity) {
        stmt.clearBindings();
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(1, depotcode);
        }
 
        String allocatecode = entity.getAllocatecode();
        if (allocatecode != null) {
            stmt.bindString(2, allocatecode);
        }
    }

    /**
     * Makes the same bindings for Android's own statement type. Keep both overloads binding the
     * same indexes whenever columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DepotAllocate entity) {
        stmt.clearBindings();
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(1, depotcode);
        }
 
        String allocatecode = entity.getAllocatecode();
        if (allocatecode != null) {
            stmt.bindString(2, allocatecode);
        }
    }

    /**
     * The table has no primary key, so there is nothing to read and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DepotAllocate readEntity(Cursor cursor, int offset) {
        // Column i of this entity sits at offset + i. With offset 0, depotcode comes from column 0
        // and allocatecode from column 1. With offset 3, they come from columns 3 and 4.
        DepotAllocate entity = new DepotAllocate( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // depotcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // allocatecode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DepotAllocate entity, int offset) {
        entity.setDepotcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAllocatecode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The row id that SQLite assigns is discarded, because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DepotAllocate entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DepotAllocate entity) {
        return null;
    }

    /**
     * Returning false tells the base class that no instance carries a key, whatever its field
     * values are.
     */
    @Override
    public boolean hasKey(DepotAllocate entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
