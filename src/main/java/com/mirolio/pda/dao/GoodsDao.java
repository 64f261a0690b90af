/*
 * Maps Goods objects to and from rows of the GOODS table through greenDAO's AbstractDao, using
 * nine text columns and no key. Writes go through the two bindValues overloads, which fill a
 * prepared statement's parameters in column order. Reads go through the two readEntity overloads,
 * which take the same columns back from a cursor starting at a caller-given offset. The key type
 * is Void, so all four key methods return null or false and rows are never identified by key here.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.Goods;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GOODS".
 */
public class GoodsDao extends AbstractDao<Goods, Void> {

    public static final String TABLENAME = "GOODS";

    /**
     * Properties of entity Goods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a false primary-key flag and the
         * column name. The ordinal is the cursor offset used in readEntity and is one less than
         * the bind index in bindValues, so Gdsno at ordinal 0 is bound at index 1.
         */
        public final static Property Gdsno = new Property(0, String.class, "gdsno", false, "GDSNO");
        public final static Property Barcode = new Property(1, String.class, "barcode", false, "BARCODE");
        public final static Property Gdsname = new Property(2, String.class, "gdsname", false, "GDSNAME");
        public final static Property Gdspin = new Property(3, String.class, "gdspin", false, "GDSPIN");
        public final static Property Gdsunit = new Property(4, String.class, "gdsunit", false, "GDSUNIT");
        public final static Property Gdsspec = new Property(5, String.class, "gdsspec", false, "GDSSPEC");
        public final static Property Gdspack = new Property(6, String.class, "gdspack", false, "GDSPACK");
        /**
         * Pack quantity is declared as String, so it is stored and read back as text and is never
         * parsed as a number here.
         */
        public final static Property Packqty = new Property(7, String.class, "packqty", false, "PACKQTY");
        public final static Property Produce = new Property(8, String.class, "produce", false, "PRODUCE");
    }


    /**
     * Passes only the config to AbstractDao; the second constructor also passes a DaoSession.
     */
    public GoodsDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Bindings are cleared first so that a column whose getter returns null stays unbound and is
     * written as SQL NULL, rather than keeping a value from an earlier bind on the same statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Goods entity) {
        stmt.clearBindings();
 
        // Example: gdsno "G1" with barcode null binds "G1" at index 1 and leaves index 2 as NULL
        // after the clear.
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(1, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }
 
        String gdsname = entity.getGdsname();
        if (gdsname != null) {
            stmt.bindString(3, gdsname);
        }
 
        String gdspin = entity.getGdspin();
        if (gdspin != null) {
            stmt.bindString(4, gdspin);
        }
 
        String gdsunit = entity.getGdsunit();
        if (gdsunit != null) {
            stmt.bindString(5, gdsunit);
        }
 
        String gdsspec = entity.getGdsspec();
        if (gdsspec != null) {
            stmt.bindString(6, gdsspec);
        }
 
        String gdspack = entity.getGdspack();
        if (gdspack != null) {
            stmt.bindString(7, gdspack);
        }
 
        String packqty = entity.getPackqty();
        if (packqty != null) {
            stmt.bindString(8, packqty);
        }
 
        String produce = entity.getProduce();
        if (produce != null) {
            stmt.bindString(9, produce);
        }
    }

    /**
     * Repeats the binding above for Android's SQLiteStatement. Both overloads must bind the same
     * getters at the same indices, or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Goods entity) {
        stmt.clearBindings();
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(1, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }
 
        String gdsname = entity.getGdsname();
        if (gdsname != null) {
            stmt.bindString(3, gdsname);
        }
 
        String gdspin = entity.getGdspin();
        if (gdspin != null) {
            stmt.bindString(4, gdspin);
        }
 
        String gdsunit = entity.getGdsunit();
        if (gdsunit != null) {
            stmt.bindString(5, gdsunit);
        }
 
        String gdsspec = entity.getGdsspec();
        if (gdsspec != null) {
            stmt.bindString(6, gdsspec);
        }
 
        String gdspack = entity.getGdspack();
        if (gdspack != null) {
            stmt.bindString(7, gdspack);
        }
 
        String packqty = entity.getPackqty();
        if (packqty != null) {
            stmt.bindString(8, packqty);
        }
 
        String produce = entity.getProduce();
        if (produce != null) {
            stmt.bindString(9, produce);
        }
    }

    /**
     * There is no key column, so nothing is read from the cursor and the result is null for every
     * row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads the column at offset+n into the property with ordinal n, so the entity's columns can
     * start partway through a wider row. NULL columns become null fields. Example: with offset 2,
     * gdsno comes from column 2 and produce from column 10.
     */
    @Override
    public Goods readEntity(Cursor cursor, int offset) {
        Goods entity = new Goods( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // gdsno
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // barcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gdsname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gdspin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gdsunit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gdsspec
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gdspack
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // packqty
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // produce
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Goods in the same column order, so a NULL column
     * clears a field that had a value.
     */
    @Override
    public void readEntity(Cursor cursor, Goods entity, int offset) {
        entity.setGdsno(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBarcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGdsname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGdspin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGdsunit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGdsspec(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGdspack(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackqty(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProduce(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * The new row id is ignored and nothing is written back, because Goods has no key field to
     * receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Goods entity, long rowId) {
        return null;
    }
    
    /**
     * No property is flagged as primary key, so there is never a key to return.
     */
    @Override
    public Void getKey(Goods entity) {
        return null;
    }

    @Override
    public boolean hasKey(Goods entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
