/*
 * Maps GoodsItem objects, three text columns, to and from the GoodsItem table with greenDAO's
 * AbstractDao and no key. The bindValues pair writes shopcode, gdsno and barcode to parameters 1
 * to 3, and the readEntity pair reads them from cursor columns offset to offset+2. The key methods
 * return null or false.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.GoodsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GoodsItem".
 */
public class GoodsItemDao extends AbstractDao<GoodsItem, Void> {

    public static final String TABLENAME = "GoodsItem";

    /**
     * Properties of entity GoodsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal order here must match the bind indices (ordinal plus one) and the cursor
         * offsets used below.
         */
        public final static Property Shopcode = new Property(0, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Gdsno = new Property(1, String.class, "gdsno", false, "GDSNO");
        public final static Property Barcode = new Property(2, String.class, "barcode", false, "BARCODE");
    }


    public GoodsItemDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Clears bindings so that null fields are written as SQL NULL; for example, a null shopcode
     * leaves index 1 NULL while gdsno and barcode still bind at 2 and 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsItem entity) {
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(3, barcode);
        }
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement with the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsItem entity) {
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(3, barcode);
        }
    }

    /**
     * There is no key column, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads shopcode, gdsno and barcode from columns offset, offset+1 and offset+2; a NULL column
     * yields a null field.
     */
    @Override
    public GoodsItem readEntity(Cursor cursor, int offset) {
        GoodsItem entity = new GoodsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gdsno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // barcode
        );
        return entity;
    }
     
    /**
     * Overwrites all three fields in place, clearing any whose column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, GoodsItem entity, int offset) {
        entity.setShopcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGdsno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBarcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The row id is ignored because GoodsItem has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(GoodsItem entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(GoodsItem entity) {
        return null;
    }

    /**
     * Always false, because no property is marked as primary key.
     */
    @Override
    public boolean hasKey(GoodsItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
