/*
 * Maps GoodsDepot objects to and from the GoodsDepot table, which has four text columns and no
 * key, through greenDAO's AbstractDao. The bindValues pair writes fields into statement parameters
 * 1 to 4, and the readEntity pair reads them back from cursor columns offset to offset+3. The key
 * methods return null or false, so rows are never identified by key.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.GoodsDepot;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GoodsDepot".
 */
public class GoodsDepotDao extends AbstractDao<GoodsDepot, Void> {

    public static final String TABLENAME = "GoodsDepot";

    /**
     * Properties of entity GoodsDepot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read from cursor column offset+n and bound at statement index n+1; changing
         * an ordinal means changing both places.
         */
        public final static Property Gdsno = new Property(0, String.class, "gdsno", false, "GDSNO");
        public final static Property Depotcode = new Property(1, String.class, "depotcode", false, "DEPOTCODE");
        /**
         * The price and quantity columns are plain Strings, so they are stored as text with no
         * numeric parsing or validation here.
         */
        public final static Property Moveprice = new Property(2, String.class, "moveprice", false, "MOVEPRICE");
        public final static Property Depotqty = new Property(3, String.class, "depotqty", false, "DEPOTQTY");
    }


    public GoodsDepotDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsDepotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Clearing first makes any null field go in as SQL NULL instead of keeping an earlier binding.
     * Example: depotcode "D1" with moveprice null binds index 2 and leaves index 3 NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsDepot entity) {
        stmt.clearBindings();
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(1, gdsno);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String moveprice = entity.getMoveprice();
        if (moveprice != null) {
            stmt.bindString(3, moveprice);
        }
 
        String depotqty = entity.getDepotqty();
        if (depotqty != null) {
            stmt.bindString(4, depotqty);
        }
    }

    /**
     * Same four bindings for Android's SQLiteStatement; keep the indices identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsDepot entity) {
        stmt.clearBindings();
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(1, gdsno);
        }
 
        String depotcode = entity.getDepotcode();
        if (depotcode != null) {
            stmt.bindString(2, depotcode);
        }
 
        String moveprice = entity.getMoveprice();
        if (moveprice != null) {
            stmt.bindString(3, moveprice);
        }
 
        String depotqty = entity.getDepotqty();
        if (depotqty != null) {
            stmt.bindString(4, depotqty);
        }
    }

    /**
     * No key column exists, so null is returned without reading the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Example: with offset 0, gdsno is column 0 and depotqty column 3. A NULL column gives a null
     * field through the isNull check.
     */
    @Override
    public GoodsDepot readEntity(Cursor cursor, int offset) {
        GoodsDepot entity = new GoodsDepot( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // gdsno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // depotcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moveprice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // depotqty
        );
        return entity;
    }
     
    /**
     * Every field is overwritten, so NULL columns clear values already set on the entity.
     */
    @Override
    public void readEntity(Cursor cursor, GoodsDepot entity, int offset) {
        entity.setGdsno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDepotcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoveprice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepotqty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The row id is dropped because there is no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(GoodsDepot entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(GoodsDepot entity) {
        return null;
    }

    /**
     * Constant false, whatever the entity holds.
     */
    @Override
    public boolean hasKey(GoodsDepot entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
