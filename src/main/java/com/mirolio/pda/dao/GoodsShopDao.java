/*
 * Maps GoodsShop objects to and from the GoodsShop table through greenDAO's AbstractDao, using
 * sixteen text columns and no key. The bindValues pair writes the fields into statement parameters
 * 1 to 16 in Properties order. The readEntity pair reads them back from cursor columns offset to
 * offset+15, either into a new object or into an existing one. Prices, flags and promotion fields
 * are all handled as Strings, and the key methods return null or false, so rows are never looked
 * up by key here.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.GoodsShop;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GoodsShop".
 */
public class GoodsShopDao extends AbstractDao<GoodsShop, Void> {

    public static final String TABLENAME = "GoodsShop";

    /**
     * Properties of entity GoodsShop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its cursor column relative to the offset and one less than
         * its bind index; all sixteen are non-key Strings.
         */
        public final static Property Shopcode = new Property(0, String.class, "shopcode", false, "SHOPCODE");
        public final static Property Gdsno = new Property(1, String.class, "gdsno", false, "GDSNO");
        /**
         * Prices are declared as String, so they are stored and returned as text with no numeric
         * conversion in this class.
         */
        public final static Property Saleprice = new Property(2, String.class, "saleprice", false, "SALEPRICE");
        public final static Property Buyprice = new Property(3, String.class, "buyprice", false, "BUYPRICE");
        public final static Property Memberprice = new Property(4, String.class, "memberprice", false, "MEMBERPRICE");
        /**
         * The flag columns are also Strings; no boolean conversion is done here, so whatever text
         * the entity holds is stored.
         */
        public final static Property Useable = new Property(5, String.class, "useable", false, "USEABLE");
        public final static Property Depotable = new Property(6, String.class, "depotable", false, "DEPOTABLE");
        public final static Property Saleable = new Property(7, String.class, "saleable", false, "SALEABLE");
        public final static Property Buyable = new Property(8, String.class, "buyable", false, "BUYABLE");
        public final static Property Venno = new Property(9, String.class, "venno", false, "VENNO");
        public final static Property Venname = new Property(10, String.class, "venname", false, "VENNAME");
        public final static Property Saleprom = new Property(11, String.class, "saleprom", false, "SALEPROM");
        public final static Property Buyprom = new Property(12, String.class, "buyprom", false, "BUYPROM");
        public final static Property Memprom = new Property(13, String.class, "memprom", false, "MEMPROM");
        public final static Property Plusprom = new Property(14, String.class, "plusprom", false, "PLUSPROM");
        /**
         * Pricer is the last ordinal, 15, so it is bound at index 16 and read from offset+15.
         */
        public final static Property Pricer = new Property(15, String.class, "pricer", false, "PRICER");
    }


    public GoodsShopDao(DaoConfig config) {
        super(config);
    }
    
    public GoodsShopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Bindings are cleared first so that each null getter leaves its parameter unbound, which
     * writes SQL NULL, instead of reusing a value from an earlier bind on this statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsShop entity) {
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String saleprice = entity.getSaleprice();
        if (saleprice != null) {
            stmt.bindString(3, saleprice);
        }
 
        String buyprice = entity.getBuyprice();
        if (buyprice != null) {
            stmt.bindString(4, buyprice);
        }
 
        String memberprice = entity.getMemberprice();
        if (memberprice != null) {
            stmt.bindString(5, memberprice);
        }
 
        // Indices keep running in ordinal order from here to the end: useable is ordinal 5 and
        // therefore index 6.
        String useable = entity.getUseable();
        if (useable != null) {
            stmt.bindString(6, useable);
        }
 
        String depotable = entity.getDepotable();
        if (depotable != null) {
            stmt.bindString(7, depotable);
        }
 
        String saleable = entity.getSaleable();
        if (saleable != null) {
            stmt.bindString(8, saleable);
        }
 
        String buyable = entity.getBuyable();
        if (buyable != null) {
            stmt.bindString(9, buyable);
        }
 
        // Example: venno "V7" binds at index 10; a null venname then leaves index 11 as NULL after
        // the clear above.
        String venno = entity.getVenno();
        if (venno != null) {
            stmt.bindString(10, venno);
        }
 
        String venname = entity.getVenname();
        if (venname != null) {
            stmt.bindString(11, venname);
        }
 
        String saleprom = entity.getSaleprom();
        if (saleprom != null) {
            stmt.bindString(12, saleprom);
        }
 
        String buyprom = entity.getBuyprom();
        if (buyprom != null) {
            stmt.bindString(13, buyprom);
        }
 
        String memprom = entity.getMemprom();
        if (memprom != null) {
            stmt.bindString(14, memprom);
        }
 
        String plusprom = entity.getPlusprom();
        if (plusprom != null) {
            stmt.bindString(15, plusprom);
        }
 
        // Highest index used, 16, matches the sixteen Properties; adding a column means adding a
        // bind here, in the overload below and in both readEntity methods.
        String pricer = entity.getPricer();
        if (pricer != null) {
            stmt.bindString(16, pricer);
        }
    }

    /**
     * Repeats the sixteen bindings for Android's SQLiteStatement. It must stay in the same order
     * as the overload above so both write paths store identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsShop entity) {
        stmt.clearBindings();
 
        String shopcode = entity.getShopcode();
        if (shopcode != null) {
            stmt.bindString(1, shopcode);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(2, gdsno);
        }
 
        String saleprice = entity.getSaleprice();
        if (saleprice != null) {
            stmt.bindString(3, saleprice);
        }
 
        String buyprice = entity.getBuyprice();
        if (buyprice != null) {
            stmt.bindString(4, buyprice);
        }
 
        String memberprice = entity.getMemberprice();
        if (memberprice != null) {
            stmt.bindString(5, memberprice);
        }
 
        String useable = entity.getUseable();
        if (useable != null) {
            stmt.bindString(6, useable);
        }
 
        String depotable = entity.getDepotable();
        if (depotable != null) {
            stmt.bindString(7, depotable);
        }
 
        String saleable = entity.getSaleable();
        if (saleable != null) {
            stmt.bindString(8, saleable);
        }
 
        String buyable = entity.getBuyable();
        if (buyable != null) {
            stmt.bindString(9, buyable);
        }
 
        String venno = entity.getVenno();
        if (venno != null) {
            stmt.bindString(10, venno);
        }
 
        String venname = entity.getVenname();
        if (venname != null) {
            stmt.bindString(11, venname);
        }
 
        String saleprom = entity.getSaleprom();
        if (saleprom != null) {
            stmt.bindString(12, saleprom);
        }
 
        String buyprom = entity.getBuyprom();
        if (buyprom != null) {
            stmt.bindString(13, buyprom);
        }
 
        String memprom = entity.getMemprom();
        if (memprom != null) {
            stmt.bindString(14, memprom);
        }
 
        String plusprom = entity.getPlusprom();
        if (plusprom != null) {
            stmt.bindString(15, plusprom);
        }
 
        String pricer = entity.getPricer();
        if (pricer != null) {
            stmt.bindString(16, pricer);
        }
    }

    /**
     * No key column exists, so null is returned without touching the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a GoodsShop by passing sixteen values to its constructor in ordinal order, each read
     * from offset+n and turned into null when the column is NULL. Example: with offset 4, shopcode
     * comes from column 4, venno from column 13 and pricer from column 19.
     */
    @Override
    public GoodsShop readEntity(Cursor cursor, int offset) {
        GoodsShop entity = new GoodsShop( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopcode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gdsno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // saleprice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buyprice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberprice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // useable
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // depotable
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // saleable
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // buyable
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // venno
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // venname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // saleprom
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // buyprom
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // memprom
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // plusprom
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // pricer
        );
        return entity;
    }
     
    /**
     * Sets every field of an existing GoodsShop from the same columns as the constructor path, so
     * a NULL column overwrites a previous value with null.
     */
    @Override
    public void readEntity(Cursor cursor, GoodsShop entity, int offset) {
        entity.setShopcode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGdsno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSaleprice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuyprice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberprice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUseable(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDepotable(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSaleable(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuyable(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVenno(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVenname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSaleprom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBuyprom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMemprom(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPlusprom(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPricer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * The insert row id is discarded because there is no key field to write it into.
     */
    @Override
    protected final Void updateKeyAfterInsert(GoodsShop entity, long rowId) {
        return null;
    }
    
    /**
     * Null, since no property is a primary key.
     */
    @Override
    public Void getKey(GoodsShop entity) {
        return null;
    }

    /**
     * False for every entity, whatever its field values are.
     */
    @Override
    public boolean hasKey(GoodsShop entity) {
        return false;
    }

    /**
     * Returns a constant true; the behaviour this flag enables lives in AbstractDao.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
