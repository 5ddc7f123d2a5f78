/*
 * Writes seven rows for one user and one row for another through CompensateDao. It then checks
 * paging, the list of pending rows and marking rows as sent.
 */
package com.syritra.yiban.db;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.db.bean.CompensateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompensateDaoTest {

    @Test
    public void rowsAreWrittenPagedAndMarkedSent() {
        AppApplication app = AppApplication.getApp();
        // nanoTime as the user id keeps these rows apart from rows that any other test left in the
        // database.
        long user = System.nanoTime();
        for (int i = 0; i < 7; i++) {
            CompensateDao.insertCompensateData(app,
                    new CompensateData(null, 1L, user, "k" + i, 100L + i, 1000L + i, 60, "书", "章" + i, 0));
        }
        // The row for user + 1 shows that every query below filters by user.
        CompensateDao.insertCompensateData(app,
                new CompensateData(null, 1L, user + 1, "other", 1L, 1L, 60, "书", "章", 0));

        List<CompensateData> first = CompensateDao.queryCompensateDataPage(app, user, 0);
        assertEquals(5, first.size());
        // The newest row comes first: create times run from 1000 to 1006, and page 0 opens with
        // 1006.
        assertEquals(1006L, first.get(0).getCreateTime());
        // Pages hold five rows, so seven rows split as 5 on page 0 and 2 on page 1.
        assertEquals(2, CompensateDao.queryCompensateDataPage(app, user, 1).size());

        List<CompensateData> pending = CompensateDao.queryPendingCompensateData(app, user);
        assertEquals(7, pending.size());
        for (CompensateData data : pending.subList(0, 3)) {
            data.setStatus(1);
        }
        CompensateDao.updateCompensateData(app, pending.subList(0, 3));
        // Writing status 1 to three of the seven rows leaves 7 - 3 = 4 pending.
        assertEquals(4, CompensateDao.queryPendingCompensateData(app, user).size());
    }
}
