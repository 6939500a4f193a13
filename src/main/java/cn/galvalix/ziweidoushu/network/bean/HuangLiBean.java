/*
 * Plain data holders describe one day's records: a HuangLiBean wraps an allAuthority string and
 * one LaoHuangLi, and LaoHuangLi wraps a CurMonthJieQis list and a ShenChenBean list. Data moves
 * only through getters and setters, with no parsing, checking or defaults. Every field stays null
 * until its setter runs. Lists are stored and returned by reference, so a caller that edits a
 * returned list changes the bean itself. LaoHuangLi and CurMonthJieQis are non-static inner
 * classes, so building them needs an enclosing-instance chain: a HuangLiBean first, then a
 * LaoHuangLi, then a CurMonthJieQis.
 */
package cn.galvalix.ziweidoushu.network.bean;

import java.util.List;

/**
 * Top-level holder whose two fields are null on construction; no constructor or validation fills
 * them.
 */
public class HuangLiBean {

    /**
     * Kept as an opaque string; nothing in this class reads or interprets its content.
     */
    private String allAuthority;
    /**
     * Holds whatever LaoHuangLi the setter received; its hidden enclosing HuangLiBean may be a
     * different object from this one.
     */
    private LaoHuangLi laoHuangLi;

    public String getAllAuthority() {
        return allAuthority;
    }

    public LaoHuangLi getLaoHuangLi() {
        return laoHuangLi;
    }

    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    public void setLaoHuangLi(LaoHuangLi laoHuangLi) {
        this.laoHuangLi = laoHuangLi;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to a HuangLiBean and must
     * be created as outer.new LaoHuangLi(); code that instantiates classes reflectively without an
     * enclosing instance cannot build it the usual way.
     */
    public class LaoHuangLi {

        private String caiShenPos;
        private String dayOfWeek;
        private String fuShenPos;
        private String guaXiangPic;
        private String guaxiangDesc;
        private String jiuXing;
        private String kongWangSuoZhi;
        /**
         * Stored as text, so any day count arithmetic must parse it first and handle null or
         * non-numeric content there.
         */
        private String lunarYearDaysNum;
        private String lunarYearLiChunTimeDesc;
        private String nianWuXing;
        private String pengzuBaiJi;
        private String riWuXing;
        private String rilu;
        private String rulueri;
        private String shierShen;
        private String shuXiang;
        private String suiSha;
        private String taiShenForDay;
        private String todayJieQiName;
        /**
         * Also a String rather than a number; comparisons on it are textual unless parsed, so "10"
         * sorts before "9".
         */
        private String weekNumber;
        private String wuhou;
        private String xiShenPos;
        private String xiangChong;
        private String xingXiu;
        private String yangGuiShen;
        private String yinGuiShen;
        private String yueWuXing;
        private String yueming;
        private String yuexiang;
        private String zhiShen;
        /**
         * Elements use the nested CurMonthJieQis type, which itself needs a LaoHuangLi instance to
         * be constructed.
         */
        private List<CurMonthJieQis> curMonthJieQis;
        private List<String> guaXiang;
        private List<String> jishen;
        /**
         * Elements use the top-level ShenChenBean rather than a nested type, so they can be
         * created without any enclosing instance.
         */
        private List<ShenChenBean> shiChengBasicInfoList;
        /**
         * Independent of shiChengBasicInfoList; no code here derives one from the other, so the
         * two can disagree or be null separately.
         */
        private String shiChengBasicInfoListJsonStr;
        /**
         * todayJis and todayYis are separate lists with no enforced link in length or order.
         */
        private List<String> todayJis;
        private List<String> todayYis;
        private List<String> xiongshen;
        /**
         * The ziwei-prefixed pair is kept apart from todayJis and todayYis; setting one pair
         * leaves the other untouched.
         */
        private List<String> ziweiTodayJis;
        private List<String> ziweiTodayYis;

        public String getCaiShenPos() {
            return caiShenPos;
        }

        /**
         * Returns the stored list itself, so adding or removing elements here mutates this bean;
         * null if never set.
         */
        public List<HuangLiBean.LaoHuangLi.CurMonthJieQis> getCurMonthJieQis() {
            return curMonthJieQis;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getFuShenPos() {
            return fuShenPos;
        }

        public List<String> getGuaXiang() {
            return guaXiang;
        }

        public String getGuaXiangPic() {
            return guaXiangPic;
        }

        public String getGuaxiangDesc() {
            return guaxiangDesc;
        }

        public List<String> getJishen() {
            return jishen;
        }

        public String getJiuXing() {
            return jiuXing;
        }

        public String getKongWangSuoZhi() {
            return kongWangSuoZhi;
        }

        public String getLunarYearDaysNum() {
            return lunarYearDaysNum;
        }

        public String getLunarYearLiChunTimeDesc() {
            return lunarYearLiChunTimeDesc;
        }

        public String getNianWuXing() {
            return nianWuXing;
        }

        public String getPengzuBaiJi() {
            return pengzuBaiJi;
        }

        public String getRiWuXing() {
            return riWuXing;
        }

        public String getRilu() {
            return rilu;
        }

        public String getRulueri() {
            return rulueri;
        }

        /**
         * Returns the live list; edits through it do not touch shiChengBasicInfoListJsonStr.
         */
        public List<ShenChenBean> getShiChengBasicInfoList() {
            return shiChengBasicInfoList;
        }

        /**
         * Returns exactly the string last set, which may be stale relative to the list.
         */
        public String getShiChengBasicInfoListJsonStr() {
            return shiChengBasicInfoListJsonStr;
        }

        public String getShierShen() {
            return shierShen;
        }

        public String getShuXiang() {
            return shuXiang;
        }

        public String getSuiSha() {
            return suiSha;
        }

        public String getTaiShenForDay() {
            return taiShenForDay;
        }

        public String getTodayJieQiName() {
            return todayJieQiName;
        }

        /**
         * Live reference to the stored list, or null; callers must null-check before iterating.
         */
        public List<String> getTodayJis() {
            return todayJis;
        }

        public List<String> getTodayYis() {
            return todayYis;
        }

        public String getWeekNumber() {
            return weekNumber;
        }

        public String getWuhou() {
            return wuhou;
        }

        public String getXiShenPos() {
            return xiShenPos;
        }

        public String getXiangChong() {
            return xiangChong;
        }

        public String getXingXiu() {
            return xingXiu;
        }

        public List<String> getXiongshen() {
            return xiongshen;
        }

        public String getYangGuiShen() {
            return yangGuiShen;
        }

        public String getYinGuiShen() {
            return yinGuiShen;
        }

        public String getYueWuXing() {
            return yueWuXing;
        }

        public String getYueming() {
            return yueming;
        }

        public String getYuexiang() {
            return yuexiang;
        }

        public String getZhiShen() {
            return zhiShen;
        }

        public List<String> getZiweiTodayJis() {
            return ziweiTodayJis;
        }

        public List<String> getZiweiTodayYis() {
            return ziweiTodayYis;
        }

        public void setCaiShenPos(String caiShenPos) {
            this.caiShenPos = caiShenPos;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * up through the getter; null is accepted and clears the field.
         */
        public void setCurMonthJieQis(List<HuangLiBean.LaoHuangLi.CurMonthJieQis> curMonthJieQis) {
            this.curMonthJieQis = curMonthJieQis;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setFuShenPos(String fuShenPos) {
            this.fuShenPos = fuShenPos;
        }

        public void setGuaXiang(List<String> guaXiang) {
            this.guaXiang = guaXiang;
        }

        public void setGuaXiangPic(String guaXiangPic) {
            this.guaXiangPic = guaXiangPic;
        }

        public void setGuaxiangDesc(String guaxiangDesc) {
            this.guaxiangDesc = guaxiangDesc;
        }

        public void setJishen(List<String> jishen) {
            this.jishen = jishen;
        }

        public void setJiuXing(String jiuXing) {
            this.jiuXing = jiuXing;
        }

        public void setKongWangSuoZhi(String kongWangSuoZhi) {
            this.kongWangSuoZhi = kongWangSuoZhi;
        }

        public void setLunarYearDaysNum(String lunarYearDaysNum) {
            this.lunarYearDaysNum = lunarYearDaysNum;
        }

        public void setLunarYearLiChunTimeDesc(String lunarYearLiChunTimeDesc) {
            this.lunarYearLiChunTimeDesc = lunarYearLiChunTimeDesc;
        }

        public void setNianWuXing(String nianWuXing) {
            this.nianWuXing = nianWuXing;
        }

        public void setPengzuBaiJi(String pengzuBaiJi) {
            this.pengzuBaiJi = pengzuBaiJi;
        }

        public void setRiWuXing(String riWuXing) {
            this.riWuXing = riWuXing;
        }

        public void setRilu(String rilu) {
            this.rilu = rilu;
        }

        public void setRulueri(String rulueri) {
            this.rulueri = rulueri;
        }

        /**
         * Replaces only the list; shiChengBasicInfoListJsonStr keeps its previous value, so
         * callers that rely on both must set both.
         */
        public void setShiChengBasicInfoList(List<ShenChenBean> shiChengBasicInfoList) {
            this.shiChengBasicInfoList = shiChengBasicInfoList;
        }

        /**
         * Assigns the string only and does not rebuild shiChengBasicInfoList from it.
         */
        public void setShiChengBasicInfoListJsonStr(String shiChengBasicInfoListJsonStr) {
            this.shiChengBasicInfoListJsonStr = shiChengBasicInfoListJsonStr;
        }

        public void setShierShen(String shierShen) {
            this.shierShen = shierShen;
        }

        public void setShuXiang(String shuXiang) {
            this.shuXiang = shuXiang;
        }

        public void setSuiSha(String suiSha) {
            this.suiSha = suiSha;
        }

        public void setTaiShenForDay(String taiShenForDay) {
            this.taiShenForDay = taiShenForDay;
        }

        public void setTodayJieQiName(String todayJieQiName) {
            this.todayJieQiName = todayJieQiName;
        }

        /**
         * Stores the reference as given; passing the same list to setTodayYis would make both
         * fields share one object.
         */
        public void setTodayJis(List<String> todayJis) {
            this.todayJis = todayJis;
        }

        public void setTodayYis(List<String> todayYis) {
            this.todayYis = todayYis;
        }

        public void setWeekNumber(String weekNumber) {
            this.weekNumber = weekNumber;
        }

        public void setWuhou(String wuhou) {
            this.wuhou = wuhou;
        }

        public void setXiShenPos(String xiShenPos) {
            this.xiShenPos = xiShenPos;
        }

        public void setXiangChong(String xiangChong) {
            this.xiangChong = xiangChong;
        }

        public void setXingXiu(String xingXiu) {
            this.xingXiu = xingXiu;
        }

        public void setXiongshen(List<String> xiongshen) {
            this.xiongshen = xiongshen;
        }

        public void setYangGuiShen(String yangGuiShen) {
            this.yangGuiShen = yangGuiShen;
        }

        public void setYinGuiShen(String yinGuiShen) {
            this.yinGuiShen = yinGuiShen;
        }

        public void setYueWuXing(String yueWuXing) {
            this.yueWuXing = yueWuXing;
        }

        public void setYueming(String yueming) {
            this.yueming = yueming;
        }

        public void setYuexiang(String yuexiang) {
            this.yuexiang = yuexiang;
        }

        public void setZhiShen(String zhiShen) {
            this.zhiShen = zhiShen;
        }

        /**
         * Same by-reference storage as the other list setters; no copy and no null check.
         */
        public void setZiweiTodayJis(List<String> ziweiTodayJis) {
            this.ziweiTodayJis = ziweiTodayJis;
        }

        public void setZiweiTodayYis(List<String> ziweiTodayYis) {
            this.ziweiTodayYis = ziweiTodayYis;
        }

        /**
         * Inner class of an inner class: creating one takes an existing LaoHuangLi, as in lao.new
         * CurMonthJieQis(), and that LaoHuangLi in turn needed a HuangLiBean.
         */
        public class CurMonthJieQis {

            /**
             * Both fields are free text with no length or format rule, and both start as null.
             */
            private String desc;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
