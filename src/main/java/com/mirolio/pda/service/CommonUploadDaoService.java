/*
 * Generic helpers over the upload database in AssistGreenDao.up_session, taking document head and
 * line classes as Class objects. A head counts as submitted once tradeno is non-empty, and
 * uploadSuccess sets it. List and count queries are scoped to the current shop in ConstantSession.
 * Deletes derive the line table name from the head class name and remove lines before the head.
 * FieldUtils reads and writes orderno and tradeno by reflection, so head classes need both fields.
 */
package com.mirolio.pda.service;

import com.mirolio.pda.assist.AssistGreenDao;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.util.FieldUtils;
import com.mirolio.pda.util.StringUtils;
import com.mirolio.pda.util.WindowUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CommonUploadDaoService {

    /**
     * The raw WHERE text is appended to the entity's select, and rows come back newest createtime
     * first.
     */
    public static <T> List<T> listSubmited(Class<T> t) {
        return AssistGreenDao.up_session.
                queryRaw(t,
                        "WHERE shopcode=? AND (tradeno!='' AND tradeno IS NOT NULL)  ORDER BY createtime DESC",
                        ConstantSession.shop.getShopcode());
    }

    public static <T> List<T> listUnsubmit(Class<T> t) {
        return AssistGreenDao.up_session.
                queryRaw(t,
                        "WHERE shopcode=? AND (tradeno='' OR tradeno IS NULL)  ORDER BY createtime DESC",
                        ConstantSession.shop.getShopcode());
    }

    /**
     * Two conditions in one where() are ANDed. String.valueOf binds a null shop code as the text
     * "null".
     */
    public static <T> int submitedCount(Class<T> t) {
        QueryBuilder<T> tQueryBuilder =
                AssistGreenDao.up_session.queryBuilder(t);
        return (int) tQueryBuilder
                .where(new WhereCondition.StringCondition(
                        "shopcode = ?", String.valueOf(ConstantSession.shop.getShopcode())))
                .where(
                    new WhereCondition.StringCondition("tradeno <> '' "),
                    new WhereCondition.StringCondition("tradeno IS NOT NULL")
                )
                .count();
    }

    /**
     * whereOr counts a head as unsubmitted when tradeno is either empty or NULL, mirroring
     * listUnsubmit.
     */
    public static <T> int unsubmitCount(Class<T> t) {
        QueryBuilder<T> tQueryBuilder =
                AssistGreenDao.up_session.queryBuilder(t);
        return (int) tQueryBuilder
                .where(new WhereCondition.StringCondition(
                        "shopcode = ?", String.valueOf(ConstantSession.shop.getShopcode())))
                .whereOr(
                        new WhereCondition.StringCondition("tradeno= '' "),
                        new WhereCondition.StringCondition("tradeno IS NULL")
                )
                .count();
    }

    /**
     * Table names come from the class name: if camel2Underline gives "REC_H", the last character
     * is dropped and "D" appended, so lines go from "REC_D" before the head row goes from "REC_H".
     */
    public static <T> void delSubmited(Class<T> t) {
        List<T> lst = listSubmited(t);
        if (lst != null && lst.size() > 0) {
            String tn = WindowUtils.camel2Underline(t.getSimpleName());
            String td = tn.substring(0, tn.length() - 1).concat("D");
            for (int i = 0; i < lst.size(); i++) {
                String on = FieldUtils.getString(lst.get(i),"orderno");
                AssistGreenDao.up_session.getDatabase()
                        .execSQL("DELETE FROM " + td + " WHERE ORDERNO=?",
                        new Object[]{on});

                AssistGreenDao.up_session.getDatabase()
                        .execSQL("DELETE FROM " + tn + " WHERE ORDERNO=?",
                        new Object[]{on});
            }
        }
    }

    /**
     * Returns null when no head has the order number and throws if several do. A null od is bound
     * as "null".
     */
    public static <T> T head(Class<T> t, String od) {
        QueryBuilder<T> tQueryBuilder =
                AssistGreenDao.up_session.queryBuilder(t);
        return tQueryBuilder.where(new WhereCondition.StringCondition("orderno= ?", String.valueOf(od)))
                .unique();
    }

    public static <T> List<T> body(Class<T> t, String od) {
        QueryBuilder<T> tQueryBuilder =
                AssistGreenDao.up_session.queryBuilder(t);
        return tQueryBuilder.where(new WhereCondition.StringCondition("orderno= ?", String.valueOf(od)))
                .list();
    }

    /**
     * Writing billno into tradeno and updating the row moves the head from the unsubmitted lists
     * to the submitted ones.
     */
    public static <T> void uploadSuccess(Class<T> t, UploadDTO dto) {
        QueryBuilder<T> tQueryBuilder =
                AssistGreenDao.up_session.queryBuilder(t);
        T t1 = tQueryBuilder.where(new WhereCondition.StringCondition("orderno= ?", String.valueOf(dto.orderno)))
                .unique();
        FieldUtils.setObject(t1,"tradeno",dto.billno);
        AssistGreenDao.up_session.update(t1);
    }

    /**
     * Uses the same table-name rule as delSubmited. Nothing checks that the order exists.
     */
    public static <T> void delOrder(Class<T> t, String orderno) {
        String tn = WindowUtils.camel2Underline(t.getSimpleName());
        String td = tn.substring(0, tn.length() - 1).concat("D");
        AssistGreenDao.up_session.getDatabase()
                .execSQL("DELETE FROM " + td + " WHERE ORDERNO=?",
                        new Object[]{orderno});

        AssistGreenDao.up_session.getDatabase()
                .execSQL("DELETE FROM " + tn + " WHERE ORDERNO=?",
                        new Object[]{orderno});
    }

    /**
     * A blank or null od returns null without a query; otherwise it fetches the single line of
     * that order for the goods code.
     */
    public static <T> T existD(Class<T> t, String od, String gds) {
        if (StringUtils.isTrimNotEmpty(od)) {
            QueryBuilder<T> tQueryBuilder =
                    AssistGreenDao.up_session.queryBuilder(t);
            return tQueryBuilder
                    .where(new WhereCondition.StringCondition("orderno= ?", od),
                            new WhereCondition.StringCondition("gdsno= ?", String.valueOf(gds))
                            )
                    .unique();

        }
        return null;
    }

    /**
     * A blank od gives 0 without querying.
     */
    public static <T> int countD(Class<T> t, String od) {
        if (StringUtils.isTrimNotEmpty(od)) {
            QueryBuilder<T> tQueryBuilder =
                    AssistGreenDao.up_session.queryBuilder(t);
            return (int) tQueryBuilder.where(new WhereCondition.StringCondition("orderno= ?", od))
                    .count();

        }
        return 0;
    }

    /**
     * A blank od, or an od with no head, reports true, the same as a head with non-blank tradeno.
     * Only an existing head with a blank tradeno gives false.
     */
    public static <T> boolean isFinish(Class<T> t, String od) {
        if (StringUtils.isTrimNotEmpty(od)) {
            T h = head(t, od);
            if (h != null) {
                String billno = FieldUtils.getString(h,"tradeno");
                return StringUtils.isTrimNotEmpty(billno);
            }
        }
        return true;
    }
}
