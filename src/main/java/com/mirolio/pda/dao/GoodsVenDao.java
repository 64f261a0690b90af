/*
 * Maps GoodsVen objects to rows of the GoodsVen table through greenDAO, using six nullable text
 * columns and no primary key. Writes go through the two bindValues overloads, which fill statement
 * parameters 1 to 6 in the order of the Property ordinals 0 to 5. Reads go through the two
 * readEntity methods, which take the same six columns from a cursor starting at an offset the
 * caller gives. Because getKey, readKey and updateKeyAfterInsert return null and hasKey returns
 * false, this class never ties a row to a key value.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.GoodsVen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GoodsVen".
*/
public class GoodsVenDao extends AbstractDao<GoodsVen, Void> {

    public static final String TABLENAME = "GoodsVen";

    /**
     * Properties of entity GoodsVen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, key flag and column name. The
         * ordinal is also the cursor column relative to the read offset, and it is one less than
         * the bind index, so VENCODE is cursor column offset+0 and parameter 1. None of the six is
         * flagged as key.
         */
        public final static Property Vencode = new Property(0, String.class, "vencode", false, "VENCODE");
        public final static Property Gdsno = new Property(1, String.class, "gdsno", false, "GDSNO");
        public final static Property Shopcode = new Property(2, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Buystatus = new Property(3, String.class, "buystatus", false, "BUYSTATUS");
        public final static Property Orderprice = new Property(4, String.class, "orderprice", false, "ORDERPRICE");
        public final static Property Promprice = new Property(5, String.class, "promprice", false, "PROMPRICE");
    }


    public GoodsVenDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsVenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsVen entity) {
        // A parameter keeps its last bound value until it is cleared, and a statement may be
        // reused for several entities. Without this call, a null field would be written with the
        // previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // A null field is skipped rather than bound, which after the clear leaves its parameter as
        // SQL NULL; all six fields follow this pattern.
        String vencode = entity.getVencode();
        if (vencode != null) {
            stmt.bindString(1, vencode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(3, shopcode);
        }
 
        String buystatus = entity.getBuystatus();
        if (buystatus != null) {
            stmt.bindString(4, buystatus);
        }
 
        String orderprice = entity.getOrderprice();
        if (orderprice != null) {
            stmt.bindString(5, orderprice);
        }
 
        String promprice = entity.getPromprice();
        if (promprice != null) {
            stmt.bindString(6, promprice);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but on Android's own statement class.
     * Both must bind identical indexes, so any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsVen entity) {
        stmt.clearBindings();
 
        String vencode = entity.getVencode();
        if (vencode != null) {
            stmt.bindString(1, vencode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(3, shopcode);
        }
 
        String buystatus = entity.getBuystatus();
        if (buystatus != null) {
            stmt.bindString(4, buystatus);
        }
 
        String orderprice = entity.getOrderprice();
        if (orderprice != null) {
            stmt.bindString(5, orderprice);
        }
 
        String promprice = entity.getPromprice();
        if (promprice != null) {
            stmt.bindString(6, promprice);
        }
    }

    /**
     * With no key column there is nothing to read, so the result is null whatever the offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from six consecutive columns starting at offset: with offset 0, vencode
     * comes from column 0 and promprice from column 5. A NULL column gives a null field, not an
     * empty string.
     */
    @Override
    public GoodsVen readEntity(Cursor cursor, int offset) {
        GoodsVen entity = new GoodsVen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vencode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gdsno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopcode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buystatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderprice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // promprice
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, setting a field to null where its column is
     * NULL, so no earlier value survives.
     */
    @Override
    public void readEntity(Cursor cursor, GoodsVen entity, int offset) {
        entity.setVencode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGdsno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuystatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderprice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPromprice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The insert row id is dropped and nothing is written back, since the entity has no key field
     * to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(GoodsVen entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(GoodsVen entity) {
        return null;
    }

    /**
     * Always false, so every GoodsVen counts as having no key.
     */
    @Override
    public boolean hasKey(GoodsVen entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
