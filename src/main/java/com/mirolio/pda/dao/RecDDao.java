/*
 * Persists RecD line records in the REC_D table through greenDAO. createTable and dropTable manage
 * the schema. bindValues turns the sixteen fields into statement parameters, and readKey and the
 * readEntity methods turn cursor rows back into objects. The text ID column is the primary key, so
 * getKey, hasKey and updateKeyAfterInsert all return or test entity.getId(), and that id must be
 * set before an insert. The schema column order, Properties ordinals, bind positions and cursor
 * offsets all run in the same 0 to 15 order and must change together.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.entity.RecD;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REC_D".
*/
public class RecDDao extends AbstractDao<RecD, String> {

    public static final String TABLENAME = "REC_D";

    /**
     * Properties of entity RecD.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true. It is the key the base class
         * uses when it loads, updates or deletes a single row by key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Orderno = new Property(1, String.class, "orderno", false, "ORDERNO");
        /**
         * The column is named INDEX, which is an SQL keyword. That is why createTable
         * double-quotes every column name.
         */
        public final static Property Index = new Property(2, Integer.class, "index", false, "INDEX");
        public final static Property Gdsno = new Property(3, String.class, "gdsno", false, "GDSNO");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Gdsname = new Property(5, String.class, "gdsname", false, "GDSNAME");
        /**
         * Orderqty, Orderpri, Qty and Pri are Double properties stored in REAL columns, and each
         * may be null.
         */
        public final static Property Orderqty = new Property(6, Double.class, "orderqty", false, "ORDERQTY");
        public final static Property Orderpri = new Property(7, Double.class, "orderpri", false, "ORDERPRI");
        public final static Property Qty = new Property(8, Double.class, "qty", false, "QTY");
        public final static Property Pri = new Property(9, Double.class, "pri", false, "PRI");
        public final static Property Procdate = new Property(10, String.class, "procdate", false, "PROCDATE");
        public final static Property Updatetime = new Property(11, String.class, "updatetime", false, "UPDATETIME");
        public final static Property Updateuser = new Property(12, String.class, "updateuser", false, "UPDATEUSER");
        public final static Property Createtime = new Property(13, String.class, "createtime", false, "CREATETIME");
        public final static Property Createuser = new Property(14, String.class, "createuser", false, "CREATEUSER");
        public final static Property Remark = new Property(15, String.class, "remark", false, "REMARK");
    }


    public RecDDao(DaoConfig config) {
        super(config);
    }
    
    public RecDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "REC_D" (...), so
        // a call on a database that already has the table does nothing. With false, SQLite raises
        // an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing numbers on each line match the Properties ordinals. Only ID carries NOT
        // NULL and PRIMARY KEY; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REC_D\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORDERNO\" TEXT," + // 1: orderno
                "\"INDEX\" INTEGER," + // 2: index
                "\"GDSNO\" TEXT," + // 3: gdsno
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"GDSNAME\" TEXT," + // 5: gdsname
                "\"ORDERQTY\" REAL," + // 6: orderqty
                "\"ORDERPRI\" REAL," + // 7: orderpri
                "\"QTY\" REAL," + // 8: qty
                "\"PRI\" REAL," + // 9: pri
                "\"PROCDATE\" TEXT," + // 10: procdate
                "\"UPDATETIME\" TEXT," + // 11: updatetime
                "\"UPDATEUSER\" TEXT," + // 12: updateuser
                "\"CREATETIME\" TEXT," + // 13: createtime
                "\"CREATEUSER\" TEXT," + // 14: createuser
                "\"REMARK\" TEXT);"); // 15: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "REC_D", which succeeds even when
        // the table is absent. With false, SQLite raises an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REC_D\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecD entity) {
        // The clear lets a null field fall back to SQL NULL rather than the previous entity's
        // value. For the id this means a RecD with a null id binds NULL at position 1, and the
        // insert then fails the NOT NULL constraint on ID.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(2, orderno);
        }
 
        // The Integer is unboxed and widened for bindLong. For example, index 7 binds as 7L at
        // position 3, one past its ordinal 2.
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(3, index);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(4, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
 
        String gdsname = entity.getGdsname();
        if (gdsname != null) {
            stmt.bindString(6, gdsname);
        }
 
        // The four Double fields bind with bindDouble at positions 7 to 10, one past their
        // ordinals 6 to 9.
        Double orderqty = entity.getOrderqty();
        if (orderqty != null) {
            stmt.bindDouble(7, orderqty);
        }
 
        Double orderpri = entity.getOrderpri();
        if (orderpri != null) {
            stmt.bindDouble(8, orderpri);
        }
 
        Double qty = entity.getQty();
        if (qty != null) {
            stmt.bindDouble(9, qty);
        }
 
        Double pri = entity.getPri();
        if (pri != null) {
            stmt.bindDouble(10, pri);
        }
 
        String procdate = entity.getProcdate();
        if (procdate != null) {
            stmt.bindString(11, procdate);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(12, updatetime);
        }
 
        String updateuser = entity.getUpdateuser();
        if (updateuser != null) {
            stmt.bindString(13, updateuser);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(14, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(15, createuser);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
    }

    /**
     * Same sixteen bindings as the overload above, for Android's SQLiteStatement. The two must
     * stay identical in position and type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecD entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(2, orderno);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(3, index);
        }
 
        String gdsno = entity.getGdsno();
        if (gdsno != null) {
            stmt.bindString(4, gdsno);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
 
        String gdsname = entity.getGdsname();
        if (gdsname != null) {
            stmt.bindString(6, gdsname);
        }
 
        Double orderqty = entity.getOrderqty();
        if (orderqty != null) {
            stmt.bindDouble(7, orderqty);
        }
 
        Double orderpri = entity.getOrderpri();
        if (orderpri != null) {
            stmt.bindDouble(8, orderpri);
        }
 
        Double qty = entity.getQty();
        if (qty != null) {
            stmt.bindDouble(9, qty);
        }
 
        Double pri = entity.getPri();
        if (pri != null) {
            stmt.bindDouble(10, pri);
        }
 
        String procdate = entity.getProcdate();
        if (procdate != null) {
            stmt.bindString(11, procdate);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(12, updatetime);
        }
 
        String updateuser = entity.getUpdateuser();
        if (updateuser != null) {
            stmt.bindString(13, updateuser);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(14, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(15, createuser);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
    }

    /**
     * Reads only the ID column, which sits at the start of this entity's columns. A NULL ID gives
     * null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecD readEntity(Cursor cursor, int offset) {
        // getInt and getDouble are called only when the column is not NULL, so a missing number
        // stays null instead of becoming 0 or 0.0. With offset 0, id comes from column 0 and
        // remark from column 15.
        RecD entity = new RecD( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderno
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gdsno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // barcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gdsname
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // orderqty
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // orderpri
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // qty
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // pri
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // procdate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // updatetime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateuser
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createtime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createuser
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // remark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecD entity, int offset) {
        // Refills an existing RecD in place. It reads the same columns with the same null handling
        // as the constructor path, so both readers must be edited together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGdsno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGdsname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderqty(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setOrderpri(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setQty(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPri(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setProcdate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdatetime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateuser(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatetime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateuser(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * SQLite's rowId is ignored because the key is the text ID the caller set before inserting.
     * Returning it leaves the entity's key unchanged after the insert.
     */
    @Override
    protected final String updateKeyAfterInsert(RecD entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Accepts a null entity and returns null for it.
     */
    @Override
    public String getKey(RecD entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity directly, so the entity must not be null. A non-null ID
     * counts as a key even when no row with that ID has been stored yet.
     */
    @Override
    public boolean hasKey(RecD entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
