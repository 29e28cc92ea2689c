/*
 * Holds an integer type and a list of PushOffBean entries, each giving a user's image, name, sex,
 * level, shieldType and userId.
 */
package com.lorveren.live.beans.response;

import java.util.List;

public class PushOffData {

    /**
     * type : 1
     * shieldConcernDtos : [{"headImg":"","nickName":"李四","sex":0,"level":1,"shieldType":0},{"headImg":"","nickName":"王五","sex":1,"level":2,"shieldType":1}]
     */

    public int type;
    /**
     * headImg :
     * nickName : 李四
     * sex : 0
     * level : 1
     * shieldType : 0
     */

    public List<PushOffBean> shieldConcernDtos;

    public static class PushOffBean {
        public String headImg;
        public String nickName;
        public int sex;
        public int level;
        public int shieldType;
        /**
         * This field does not appear in the sample data above.
         */
        public String userId;
    }
}
