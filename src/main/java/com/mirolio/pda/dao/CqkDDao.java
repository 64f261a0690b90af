/*
 * Maps CqkD objects to rows of the SQLite table CQK_D and back, as a greenDAO AbstractDao keyed by
 * a caller-assigned String id. Properties gives each column a 0-based ordinal, and every method
 * uses that ordinal: it is the column's position in createTable, its 1-based bind position
 * (ordinal + 1) in both bindValues methods, and its cursor column (offset + ordinal) in readKey
 * and both readEntity methods. greenDAO fills its insert and update statements through bindValues
 * and turns query rows into objects through readEntity. Adding, removing or reordering a column
 * means changing all of these together.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.entity.CqkD;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CQK_D".
*/
public class CqkDDao extends AbstractDao<CqkD, String> {

    /**
     * Must equal the quoted table name in createTable and dropTable, or generated queries and the
     * created schema would name different tables.
     */
    public static final String TABLENAME = "CQK_D";

    /**
     * Properties of entity CqkD.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 11 in CREATE TABLE order; Id is the only property flagged as primary
         * key (true), which is why the DAO's key type is String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Orderno = new Property(1, String.class, "orderno", false, "ORDERNO");
        /**
         * Integer rather than int, so a NULL INDEX column can read back as null; INDEX is an SQL
         * keyword, which createTable survives by quoting every identifier.
         */
        public final static Property Index = new Property(2, Integer.class, "index", false, "INDEX");
        public final static Property Gdsno = new Property(3, String.class, "gdsno", false, "GDSNO");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Gdsname = new Property(5, String.class, "gdsname", false, "GDSNAME");
        public final static Property Qty = new Property(6, Double.class, "qty", false, "QTY");
        public final static Property Updatetime = new Property(7, String.class, "updatetime", false, "UPDATETIME");
        public final static Property Updateuser = new Property(8, String.class, "updateuser", false, "UPDATEUSER");
        public final static Property Createtime = new Property(9, String.class, "createtime", false, "CREATETIME");
        public final static Property Createuser = new Property(10, String.class, "createuser", false, "CREATEUSER");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
    }


    public CqkDDao(DaoConfig config) {
        super(config);
    }
    
    public CqkDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "CQK_D" and does nothing
        // when the table is already there; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct, non-null id; QTY is REAL
        // and INDEX is INTEGER, all other columns TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CQK_D\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORDERNO\" TEXT," + // 1: orderno
                "\"INDEX\" INTEGER," + // 2: index
                "\"GDSNO\" TEXT," + // 3: gdsno
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"GDSNAME\" TEXT," + // 5: gdsname
                "\"QTY\" REAL," + // 6: qty
                "\"UPDATETIME\" TEXT," + // 7: updatetime
                "\"UPDATEUSER\" TEXT," + // 8: updateuser
                "\"CREATETIME\" TEXT," + // 9: createtime
                "\"CREATEUSER\" TEXT," + // 10: createuser
                "\"REMARK\" TEXT);"); // 11: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "CQK_D", which succeeds on a missing table;
        // false fails in that case. The table's rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CQK_D\"";
        db.execSQL(sql);
    }

    /**
     * Copies entity fields into greenDAO's Database statement, binding position n from the
     * property with ordinal n - 1, e.g. qty (ordinal 6) to position 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CqkD entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a field that is null now would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, which the NOT NULL primary key rejects on insert,
            // so the id must be set first.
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
 
        Double qty = entity.getQty();
        if (qty != null) {
            stmt.bindDouble(7, qty);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(8, updatetime);
        }
 
        String updateuser = entity.getUpdateuser();
        if (updateuser != null) {
            stmt.bindString(9, updateuser);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(10, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(11, createuser);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
    }

    /**
     * Same binding for a plain Android SQLiteStatement; greenDAO chooses the overload, so both
     * must change in step whenever a column does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CqkD entity) {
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
 
        Double qty = entity.getQty();
        if (qty != null) {
            stmt.bindDouble(7, qty);
        }
 
        String updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindString(8, updatetime);
        }
 
        String updateuser = entity.getUpdateuser();
        if (updateuser != null) {
            stmt.bindString(9, updateuser);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(10, createtime);
        }
 
        String createuser = entity.getCreateuser();
        if (createuser != null) {
            stmt.bindString(11, createuser);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
    }

    /**
     * Returns the id at cursor column offset + 0, or null when it is NULL; offset is where this
     * table's columns start in the row, 0 for a plain query on CQK_D.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new CqkD through its twelve-argument constructor, whose parameter order must follow
     * the column order; with offset 0 the barcode comes from column 4 and qty from column 6.
     */
    @Override
    public CqkD readEntity(Cursor cursor, int offset) {
        CqkD entity = new CqkD( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderno
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gdsno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // barcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gdsname
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // qty
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // updatetime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateuser
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createtime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createuser
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // remark
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing CqkD, the id included, so the object mirrors the row;
     * this is the form greenDAO uses to refresh an instance it already holds.
     */
    @Override
    public void readEntity(Cursor cursor, CqkD entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderno(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // isNull is tested first so that a NULL INDEX becomes a null Integer rather than whatever
        // getInt returns for NULL.
        entity.setIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGdsno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGdsname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQty(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setUpdatetime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateuser(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatetime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateuser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * rowId is ignored because the key is the text id, not SQLite's numeric rowid; after an insert
     * the key is whatever id the caller set.
     */
    @Override
    protected final String updateKeyAfterInsert(CqkD entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(CqkD entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CqkD entity) {
        // Unlike getKey this dereferences entity, so it must be non-null; true once an id has been
        // assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks CqkD as mutable, matching the setters used by the in-place
        // readEntity.
        return true;
    }
    
}
