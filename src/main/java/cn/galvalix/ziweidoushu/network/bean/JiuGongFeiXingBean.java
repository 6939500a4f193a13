/*
 * Holds one JiuGongFeiXing, which in turn holds four summary strings and a list of per-palace
 * entries. Data flows only through getters and setters, which neither check nor convert anything.
 * Every field starts null, and lists are shared by reference rather than copied. JiuGongFeiXing
 * and DanGongFeiXingList are non-static inner classes, so each one needs an instance of its
 * enclosing class before it can be created.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

/**
 * 九宫飞星
 */

public class JiuGongFeiXingBean {


    /**
     * Null until setJiuGongFeiXing runs; callers must check it before reading the summaries.
     */
    private JiuGongFeiXing jiuGongFeiXing;

    public JiuGongFeiXing getJiuGongFeiXing() {
        return jiuGongFeiXing;
    }

    public void setJiuGongFeiXing(JiuGongFeiXing jiuGongFeiXing) {
        this.jiuGongFeiXing = jiuGongFeiXing;
    }

    /**
     * Non-static inner class, so it is created as outer.new JiuGongFeiXing() and carries a hidden
     * reference to that outer bean.
     */
    public class JiuGongFeiXing {

        /**
         * The four summaries are independent strings; none is computed from the list entries.
         */
        private String daySummary;
        private String hourSummary;
        private String monthSummary;
        private String yearSummary;
        /**
         * Each element describes one palace, and nothing here checks the count or the order of the
         * elements.
         */
        private List<DanGongFeiXingList> danGongFeiXingList;

        public String getDaySummary() {
            return daySummary;
        }

        public String getHourSummary() {
            return hourSummary;
        }

        public String getMonthSummary() {
            return monthSummary;
        }

        public String getYearSummary() {
            return yearSummary;
        }

        /**
         * Returns the stored list itself; changes made through it alter this bean.
         */
        public List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> getDanGongFeiXingList() {
            return danGongFeiXingList;
        }

        public void setDaySummary(String daySummary) {
            this.daySummary = daySummary;
        }

        public void setHourSummary(String hourSummary) {
            this.hourSummary = hourSummary;
        }

        public void setMonthSummary(String monthSummary) {
            this.monthSummary = monthSummary;
        }

        public void setYearSummary(String yearSummary) {
            this.yearSummary = yearSummary;
        }

        /**
         * Keeps the caller's list reference without copying it, and null is accepted.
         */
        public void setDanGongFeiXingList(List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> danGongFeiXingList) {
            this.danGongFeiXingList = danGongFeiXingList;
        }

        /**
         * Despite the List in its name, one instance is a single element of danGongFeiXingList,
         * and it needs a JiuGongFeiXing instance to be created.
         */
        public class DanGongFeiXingList {

            /**
             * Each number field is paired with a matching Color field, and the setters update them
             * separately, so a value and its colour can go out of step.
             */
            private String dayNumStr;
            private String dayNumStrColor;
            /**
             * The index is a String, so ordering or array lookup by it needs parsing first and
             * must handle null.
             */
            private String gongWeiIndex;
            private String gongWeiName;
            private String hourNumStr;
            private String hourNumStrColor;
            /**
             * monthNum and yearNum are strings just like dayNumStr and hourNumStr, despite their
             * names.
             */
            private String monthNum;
            private String monthNumColor;
            private String yearNum;
            private String yearNumColor;

            public String getDayNumStr() {
                return dayNumStr;
            }

            public String getDayNumStrColor() {
                return dayNumStrColor;
            }

            public String getGongWeiIndex() {
                return gongWeiIndex;
            }

            public String getGongWeiName() {
                return gongWeiName;
            }

            public String getHourNumStr() {
                return hourNumStr;
            }

            public String getHourNumStrColor() {
                return hourNumStrColor;
            }

            public String getMonthNum() {
                return monthNum;
            }

            public String getMonthNumColor() {
                return monthNumColor;
            }

            public String getYearNum() {
                return yearNum;
            }

            public String getYearNumColor() {
                return yearNumColor;
            }

            public void setDayNumStr(String dayNumStr) {
                this.dayNumStr = dayNumStr;
            }

            public void setDayNumStrColor(String dayNumStrColor) {
                this.dayNumStrColor = dayNumStrColor;
            }

            public void setGongWeiIndex(String gongWeiIndex) {
                this.gongWeiIndex = gongWeiIndex;
            }

            public void setGongWeiName(String gongWeiName) {
                this.gongWeiName = gongWeiName;
            }

            public void setHourNumStr(String hourNumStr) {
                this.hourNumStr = hourNumStr;
            }

            public void setHourNumStrColor(String hourNumStrColor) {
                this.hourNumStrColor = hourNumStrColor;
            }

            public void setMonthNum(String monthNum) {
                this.monthNum = monthNum;
            }

            public void setMonthNumColor(String monthNumColor) {
                this.monthNumColor = monthNumColor;
            }

            public void setYearNum(String yearNum) {
                this.yearNum = yearNum;
            }

            public void setYearNumColor(String yearNumColor) {
                this.yearNumColor = yearNumColor;
            }
        }
    }
}
