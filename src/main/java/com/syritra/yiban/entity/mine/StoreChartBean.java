/*
 * Supplies data for a revenue chart: an overall revenue string plus a list of per-month entries,
 * each pairing a month number with that month's revenue. All revenue amounts stay as text such as
 * "10000.00", so plotting them requires parsing first.
 */
package com.syritra.yiban.entity.mine;

import java.io.Serializable;
import java.util.List;

public class StoreChartBean implements Serializable {

    /**
     * totalRevenue : 3000000.00
     * monthRevenueVoList : [{"saleMonth":1,"revenue":"10000.00"}]
     */

    private String totalRevenue;
    private List<MonthRevenueVoListBean> monthRevenueVoList;

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    /**
     * Returns the stored list as-is with no empty-list fallback, so the result is null when the
     * field was never set.
     */
    public List<MonthRevenueVoListBean> getMonthRevenueVoList() {
        return monthRevenueVoList;
    }

    public void setMonthRevenueVoList(List<MonthRevenueVoListBean> monthRevenueVoList) {
        this.monthRevenueVoList = monthRevenueVoList;
    }

    /**
     * Declared static so it can be created and deserialized without an enclosing StoreChartBean.
     * It implements Serializable itself so the outer bean's list can be serialized along with it.
     */
    public static class MonthRevenueVoListBean implements Serializable {
        /**
         * saleMonth : 1
         * revenue : 10000.00
         */

        private int saleMonth;
        private String revenue;

        public int getSaleMonth() {
            return saleMonth;
        }

        public void setSaleMonth(int saleMonth) {
            this.saleMonth = saleMonth;
        }

        public String getRevenue() {
            return revenue;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }
    }
}
