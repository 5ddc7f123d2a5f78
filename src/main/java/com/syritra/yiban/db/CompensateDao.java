/*
 * Static helpers that write and read CompensateData rows through the session from DbManager.
 * Callers insert one record at a time, batch-update records in one transaction, and query them per
 * user, either paged by newest first or filtered to status 0.
 */
package com.syritra.yiban.db;

import android.content.Context;

import com.syritra.yiban.db.bean.CompensateData;
import com.syritra.yiban.db.bean.CompensateDataDao;
import com.syritra.yiban.manager.DbManager;

import java.util.List;

/**
 * 存储补偿数据，处理数据出错时生成的记录
 */

public class CompensateDao {

    public static boolean insertCompensateData(Context context, CompensateData data) {
        long id = DbManager.getInstance(context).openSession().getCompensateDataDao().insert(data);
        // greenDAO's insert returns the new row id, so a positive id is treated as success.
        return id > 0;
    }

    public static boolean updateCompensateData(Context context, List<CompensateData> dataList) {
        DbManager.getInstance(context).openSession().getCompensateDataDao().updateInTx(dataList);
        // updateInTx reports nothing back, so true is returned unconditionally.
        return true;
    }

    /**
     * Pages hold five rows each, so page 2 skips 10 rows and returns rows 10 to 14, newest
     * CREATE_TIME first.
     */
    public static List<CompensateData> queryCompensateDataPage(Context context, long userId, int page) {
        return DbManager.getInstance(context).openSession().getCompensateDataDao()
                .queryBuilder().where(CompensateDataDao.Properties.PrimaryKey.eq(userId))
                .limit(5).offset(page * 5)
                .orderDesc(CompensateDataDao.Properties.CreateTime).list();
    }

    /**
     * Returns every row for the user whose STATUS is 0, with no paging and no ordering.
     */
    public static List<CompensateData> queryPendingCompensateData(Context context, long userId) {
        return DbManager.getInstance(context).openSession().getCompensateDataDao()
                .queryBuilder().where(CompensateDataDao.Properties.PrimaryKey.eq(userId),
                        CompensateDataDao.Properties.Status.eq(0))
                .list();
    }
}
