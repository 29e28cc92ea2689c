/*
 * Holds a page of exchange records: a total count kept as a string and a list of RecordBean rows,
 * each with price, ♥ count, amount and status.
 */
package com.lorveren.live.beans.response;

import java.util.List;

public class ExchangeRecordBean {

    /**
     * total : 4
     * record : [{"createTimeStr":"2016-08-11 10:11:58","salePrice":"6","exchangeStatusStr":"未发货","amount":"60.0","id":3,"peasNum":"10","exchangeStatus":1},{"createTimeStr":"2016-08-11 10:11:18","salePrice":"125","exchangeStatusStr":"已发货","amount":"1250.0","id":1,"peasNum":"100","exchangeStatus":2},{"createTimeStr":"2016-08-11 10:06:03","salePrice":"6","exchangeStatusStr":"未发货","amount":"60.0","id":4,"peasNum":"10","exchangeStatus":1},{"createTimeStr":"2016-08-10 18:10:03","salePrice":"6","exchangeStatusStr":"已发货","amount":"60.0","id":2,"peasNum":"10","exchangeStatus":2}]
     */

    public String total;
    /**
     * createTimeStr : 2016-08-11 10:11:58
     * salePrice : 6
     * exchangeStatusStr : 未发货
     * amount : 60.0
     * id : 3
     * peasNum : 10
     * exchangeStatus : 1
     */

    public List<RecordBean> record;

    /**
     * In every sample row amount equals salePrice times peasNum, for example 6 × 10 gives 60.0.
     * All three arrive as strings, so parse them before doing math.
     */
    public static class RecordBean {
        public String createTimeStr;
        public String salePrice;
        public String exchangeStatusStr;
        public String amount;
        public long id;
        public String peasNum;
        /**
         * In the sample, status 1 comes with the text 未发货 and 2 with 已发货, and exchangeStatusStr
         * carries that label.
         */
        public int exchangeStatus;
    }
}
