/*
 * Maps Ven objects to and from rows of the eight-column VEN table for greenDAO. Each column is
 * nullable text, and no column is a primary key, so the key methods always return null or false.
 * bindValues writes fields to parameters 1 to 8, and both readEntity overloads read cursor columns
 * offset + 0 to offset + 7. These follow the same order as the Properties ordinals. Adding or
 * reordering a field means editing Properties, both bindValues overloads and both readEntity
 * overloads together.
 */
package com.mirolio.pda.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirolio.pda.module.dl.Ven;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VEN".
*/
public class VenDao extends AbstractDao<Ven, Void> {

    public static final String TABLENAME = "VEN";

    /**
     * Properties of entity Ven.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are both the cursor positions relative to the read offset and, plus one,
         * the statement bind indexes; for example Kindcode at ordinal 4 is bound at index 5.
         */
        public final static Property Vencode = new Property(0, String.class, "vencode", false, "VENCODE");
        public final static Property Venname = new Property(1, String.class, "venname", false, "VENNAME");
        public final static Property Payeecode = new Property(2, String.class, "payeecode", false, "PAYEECODE");
        public final static Property Payeename = new Property(3, String.class, "payeename", false, "PAYEENAME");
        public final static Property Kindcode = new Property(4, String.class, "kindcode", false, "KINDCODE");
        public final static Property Kindname = new Property(5, String.class, "kindname", false, "KINDNAME");
        public final static Property Typecode = new Property(6, String.class, "typecode", false, "TYPECODE");
        public final static Property Typename = new Property(7, String.class, "typename", false, "TYPENAME");
    }


    /**
     * Takes table and column setup from the supplied config.
     */
    public VenDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also links the DAO to its session.
     */
    public VenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ven entity) {
        // Cleared first so that any field left unbound because it is null reads as SQL NULL, not
        // as the previous entity's value.
        stmt.clearBindings();
 
        // Each field is bound only when non-null; skipping it relies on the cleared binding to
        // store NULL.
        String vencode = entity.getVencode();
        if (vencode != null) {
            stmt.bindString(1, vencode);
        }
 
        String venname = entity.getVenname();
        if (venname != null) {
            stmt.bindString(2, venname);
        }
 
        String payeecode = entity.getPayeecode();
        if (payeecode != null) {
            stmt.bindString(3, payeecode);
        }
 
        String payeename = entity.getPayeename();
        if (payeename != null) {
            stmt.bindString(4, payeename);
        }
 
        String kindcode = entity.getKindcode();
        if (kindcode != null) {
            stmt.bindString(5, kindcode);
        }
 
        String kindname = entity.getKindname();
        if (kindname != null) {
            stmt.bindString(6, kindname);
        }
 
        // Index 7 for typecode follows ordinal 6; bind indexes are always one above the Properties
        // ordinal.
        String typecode = entity.getTypecode();
        if (typecode != null) {
            stmt.bindString(7, typecode);
        }
 
        String typename = entity.getTypename();
        if (typename != null) {
            stmt.bindString(8, typename);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ven entity) {
        // This overload serves the plain Android statement type and must stay in step with the
        // DatabaseStatement overload above.
        stmt.clearBindings();
 
        String vencode = entity.getVencode();
        if (vencode != null) {
            stmt.bindString(1, vencode);
        }
 
        String venname = entity.getVenname();
        if (venname != null) {
            stmt.bindString(2, venname);
        }
 
        String payeecode = entity.getPayeecode();
        if (payeecode != null) {
            stmt.bindString(3, payeecode);
        }
 
        String payeename = entity.getPayeename();
        if (payeename != null) {
            stmt.bindString(4, payeename);
        }
 
        String kindcode = entity.getKindcode();
        if (kindcode != null) {
            stmt.bindString(5, kindcode);
        }
 
        String kindname = entity.getKindname();
        if (kindname != null) {
            stmt.bindString(6, kindname);
        }
 
        String typecode = entity.getTypecode();
        if (typecode != null) {
            stmt.bindString(7, typecode);
        }
 
        String typename = entity.getTypename();
        if (typename != null) {
            stmt.bindString(8, typename);
        }
    }

    /**
     * Null because VEN has no key column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Ven readEntity(Cursor cursor, int offset) {
        // The eight constructor arguments follow column order; with offset 3, vencode is read from
        // column 3 and typename from column 10. A NULL column gives a null field.
        Ven entity = new Ven( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vencode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // venname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // payeecode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // payeename
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // kindcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // kindname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typecode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // typename
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Ven entity, int offset) {
        // Updates an existing instance in place; every field is overwritten, including with null
        // for NULL columns.
        entity.setVencode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPayeecode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayeename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKindcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKindname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypecode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypename(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Ven entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Ven entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Ven entity) {
        // False for every Ven, since none carries a key.
        return false;
    }

    /**
     * True lets greenDAO write to the entity object itself.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
