/*
 * Carries five per-member counts in a nested QueryAllNum object, reached through getData and
 * setData alongside whatever BaseModel supplies.
 */
package com.gartatra.pad.model;

public class RsQueryAllNum extends BaseModel {

    private QueryAllNum data;

    public QueryAllNum getData() {
        return data;
    }

    public void setData(QueryAllNum data) {
        this.data = data;
    }

    /**
     * Declared without static, so creating one with new needs an enclosing RsQueryAllNum instance,
     * as in outer.new QueryAllNum().
     */
    public class QueryAllNum{

        /**
         * Each count is a primitive int, so an unset count reads as 0 and cannot be told apart
         * from a real zero.
         */
        private int musNum;   //会员标记音乐数量
        private int dynNum;   //会员舞蹈动态原创数量
        private int eduNum;   //会员教务下载数量
        private int homeNum;   //会员个人中心数量
        private int accNum;   //会员的伴奏音乐数量

        public int getAccNum() {
            return accNum;
        }

        public void setAccNum(int accNum) {
            this.accNum = accNum;
        }

        public int getMusNum() {
            return musNum;
        }

        public void setMusNum(int musNum) {
            this.musNum = musNum;
        }

        public int getDynNum() {
            return dynNum;
        }

        public void setDynNum(int dynNum) {
            this.dynNum = dynNum;
        }

        public int getEduNum() {
            return eduNum;
        }

        public void setEduNum(int eduNum) {
            this.eduNum = eduNum;
        }

        public int getHomeNum() {
            return homeNum;
        }

        public void setHomeNum(int homeNum) {
            this.homeNum = homeNum;
        }
    }
}
