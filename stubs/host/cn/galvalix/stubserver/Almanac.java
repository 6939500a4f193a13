// Stands in for the backend's almanac endpoints (calendar/*, laohuangli/*, doushu/yearJieQiInfo).
package cn.galvalix.stubserver;

import static cn.galvalix.stubserver.StubServer.GSON;
import static cn.galvalix.stubserver.StubServer.fail;
import static cn.galvalix.stubserver.StubServer.l;
import static cn.galvalix.stubserver.StubServer.m;
import static cn.galvalix.stubserver.StubServer.ok;

import cn.galvalix.stubserver.StubServer.Req;
import cn.galvalix.stubserver.StubServer.Route;

import com.nlf.calendar.Foto;
import com.nlf.calendar.FotoFestival;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.NineStar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.TaoFestival;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The almanac endpoints (calendar/*, laohuangli/*, doushu/yearJieQiInfo), computed by cn.6tail:lunar for the posted date */
final class Almanac {
    /** Luo Shu numbers of the nine palaces in the order of the 3x3 grid (south on top) and their names */
    private static final int[] GRID = {4, 9, 2, 3, 5, 7, 8, 1, 6};
    private static final String[] GRID_NAMES = {"巽宫", "离宫", "坤宫", "震宫", "中宫", "兑宫", "艮宫", "坎宫", "乾宫"};
    private static final String STAR_COLORS = "白黑碧绿黄白赤白紫";
    private static final String[] COLOR_CODES = {"#8A8A8A", "#1C1B1B", "#2BAD8F", "#3CB371", "#E0A800", "#8A8A8A", "#D0021B", "#8A8A8A", "#715CD0"};

    private static final Map<String, String> NEXT_YEAR_TERMS = Map.of("DONG_ZHI", "冬至", "XIAO_HAN", "小寒", "DA_HAN", "大寒",
            "LI_CHUN", "立春", "YU_SHUI", "雨水", "JING_ZHE", "惊蛰");

    private Almanac() {
    }

    /** the table's keys name the terms of the next year in pinyin */
    private static String termName(String key) {
        return NEXT_YEAR_TERMS.getOrDefault(key, key);
    }

    static void addRoutes(Map<String, Route> r) {
        r.put("calendar/home/doushuYiJi.mvc", Almanac::yiJi);
        r.put("laohuangli/basicData.mvc", Almanac::basicData);
        r.put("laohuangli/jiuGongFeiXing.mvc", Almanac::jiuGong);
        r.put("doushu/yearJieQiInfo", Almanac::yearJieQi);
        r.put("calendar/home/festival.mvc", Almanac::festivals);
    }

    /** the date of a "yyyy-MM-dd[ HH:mm:ss]" parameter, today when absent; null when unreadable */
    private static Solar date(String s) {
        if (s.trim().isEmpty()) {
            return Solar.fromDate(new Date());
        }
        Lunar l = Chart.parseSolar(s.trim().length() <= 10 ? s.trim() + " 12:00" : s);
        return l == null ? null : l.getSolar();
    }

    private static List<Object> festivals(List<String> names, Solar s, String area) {
        List<Object> list = new ArrayList<>();
        for (String n : names) {
            list.add(m("holidayName", n, "date", s.toYmd(), "area", area));
        }
        return list;
    }

    private static StubServer.Reply yiJi(Req q) {
        Solar s = date(q.p("day"));
        if (s == null) {
            return fail(1, "日期格式不正确：" + q.p("day"));
        }
        Lunar l = s.getLunar();
        List<String> terms = new ArrayList<>();
        for (Map.Entry<String, Solar> e : l.getJieQiTable().entrySet()) {
            if (e.getValue().getYear() == s.getYear() && e.getValue().getMonth() == s.getMonth()) {
                terms.add(termName(e.getKey()) + " " + e.getValue().getMonth() + "月" + e.getValue().getDay() + "日");
            }
        }
        List<String> fo = new ArrayList<>();
        for (FotoFestival f : Foto.fromLunar(l).getFestivals()) {
            fo.add(f.getName());
        }
        List<String> tao = new ArrayList<>();
        for (TaoFestival f : l.getTao().getFestivals()) {
            tao.add(f.getName());
        }
        List<String> lunarFestivals = new ArrayList<>(l.getFestivals());
        lunarFestivals.addAll(l.getOtherFestivals());
        List<String> solarFestivals = new ArrayList<>(s.getFestivals());
        solarFestivals.addAll(s.getOtherFestivals());
        return ok(m("lunarDate", "农历" + l.getMonthInChinese() + "月" + l.getDayInChinese() + " " + l.getYearInGanZhi() + "年（" + l.getYearShengXiao() + "）",
                "jiQiInfo", terms, "wanxiangLi", festivals(lunarFestivals, s, "中国"), "foLi", festivals(fo, s, "佛历"),
                "daoLi", festivals(tao, s, "道历"), "overseasHoliday", festivals(solarFestivals, s, "海外"),
                "yiText", l.getDayYi(), "jiText", l.getDayJi(),
                "huangLiYiText", String.join(" ", l.getDayYi()), "huangLiJiText", String.join(" ", l.getDayJi()),
                "siZhuNoShiZhu", l.getYearInGanZhiExact() + "-" + l.getMonthInGanZhiExact() + "-" + l.getDayInGanZhi(),
                "currentJieQi", l.getJieQi()));
    }

    private static StubServer.Reply basicData(Req q) {
        Solar s = date(q.p("solarDate"));
        if (s == null) {
            return fail(1, "日期格式不正确：" + q.p("solarDate"));
        }
        Lunar l = s.getLunar();
        List<Object> terms = new ArrayList<>();
        for (Map.Entry<String, Solar> e : l.getJieQiTable().entrySet()) {
            if (e.getValue().getYear() == s.getYear() && e.getValue().getMonth() == s.getMonth()) {
                terms.add(m("name", termName(e.getKey()), "desc", e.getValue().toYmdHms()));
            }
        }
        List<Object> hours = new ArrayList<>();
        for (LunarTime t : l.getTimes()) {
            hours.add(m("name", t.getZhi() + "时", "shicheng", t.getGanZhi(), "shike", t.getMinHm() + "-" + t.getMaxHm(),
                    "jiXiong", t.getTianShenLuck(), "wuxing", t.getNaYin(), "xingShen", t.getTianShen() + "(" + t.getTianShenType() + ")",
                    "zhengChong", "冲" + t.getChongDesc(), "shafang", "煞" + t.getSha(), "shenxiao", t.getShengXiao(),
                    "caixis", l("财神" + t.getPositionCaiDesc(), "喜神" + t.getPositionXiDesc(), "福神" + t.getPositionFuDesc()),
                    "jishens", l("阳贵" + t.getPositionYangGuiDesc(), "阴贵" + t.getPositionYinGuiDesc()),
                    "shijis", t.getJi(), "shiyis", t.getYi(), "xiongshas", l(t.getXunKong() + "空")));
        }
        Calendar c = Calendar.getInstance();
        c.set(s.getYear(), s.getMonth() - 1, s.getDay());
        Solar liChun = l.getJieQiTable().get("立春");
        Map<String, Object> data = m("caiShenPos", "财神" + l.getDayPositionCaiDesc(), "dayOfWeek", "星期" + s.getWeekInChinese(),
                "fuShenPos", "福神" + l.getDayPositionFuDesc(), "guaXiangPic", "", "guaxiangDesc", "",
                "jiuXing", l.getDayNineStar().toString(), "kongWangSuoZhi", l.getDayXunKong(),
                "lunarYearDaysNum", String.valueOf(LunarYear.fromYear(l.getYear()).getDayCount()),
                "lunarYearLiChunTimeDesc", liChun == null ? "" : "立春 " + liChun.toYmdHms(),
                "nianWuXing", l.getYearNaYin(), "pengzuBaiJi", l.getPengZuGan() + " " + l.getPengZuZhi(), "riWuXing", l.getDayNaYin(),
                "rilu", l.getDayLu(), "rulueri", l.getLiuYao(), "shierShen", l.getZhiXing() + "日", "shuXiang", l.getYearShengXiao(),
                "suiSha", "岁煞" + l.getDaySha(), "taiShenForDay", l.getDayPositionTai(), "todayJieQiName", l.getJieQi(),
                "weekNumber", "第" + c.get(Calendar.WEEK_OF_YEAR) + "周", "wuhou", l.getWuHou(), "xiShenPos", "喜神" + l.getDayPositionXiDesc(),
                "xiangChong", "冲" + l.getDayChongDesc() + " 煞" + l.getDaySha(), "xingXiu", l.getXiu() + "宿（" + l.getXiuLuck() + "）",
                "yangGuiShen", "阳贵神" + l.getDayPositionYangGuiDesc(), "yinGuiShen", "阴贵神" + l.getDayPositionYinGuiDesc(),
                "yueWuXing", l.getMonthNaYin(), "yueming", l.getMonthInChinese() + "月", "yuexiang", l.getYueXiang(),
                "zhiShen", l.getDayTianShen() + "（" + l.getDayTianShenType() + "）", "curMonthJieQis", terms, "guaXiang", l(),
                "jishen", l.getDayJiShen(), "todayJis", l.getDayJi(), "todayYis", l.getDayYi(), "xiongshen", l.getDayXiongSha(),
                "ziweiTodayJis", l.getDayJi(2), "ziweiTodayYis", l.getDayYi(2),
                "shiChengBasicInfoListJsonStr", GSON.toJson(hours), "shiChengBasicInfoList", hours);
        return ok(m("allAuthority", "N", "laoHuangLi", data));
    }

    private static StubServer.Reply jiuGong(Req q) {
        Solar s = date(q.p("solarDate"));
        if (s == null) {
            return fail(1, "日期格式不正确：" + q.p("solarDate"));
        }
        Lunar l = s.getLunar();
        NineStar[] centre = {l.getYearNineStar(), l.getMonthNineStar(), l.getDayNineStar(), l.getTimeNineStar()};
        List<Object> palaces = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            String[] v = new String[8];
            for (int k = 0; k < 4; k++) {
                int n = (centre[k].getIndex() + GRID[i] - 5 + 9) % 9;
                v[k * 2] = (n + 1) + STAR_COLORS.substring(n, n + 1);
                v[k * 2 + 1] = COLOR_CODES[n];
            }
            palaces.add(m("gongWeiIndex", String.valueOf(i), "gongWeiName", GRID_NAMES[i], "yearNum", v[0], "yearNumColor", v[1],
                    "monthNum", v[2], "monthNumColor", v[3], "dayNumStr", v[4], "dayNumStrColor", v[5], "hourNumStr", v[6], "hourNumStrColor", v[7]));
        }
        return ok(m("jiuGongFeiXing", m("yearSummary", "年" + centre[0] + "入中", "monthSummary", "月" + centre[1] + "入中",
                "daySummary", "日" + centre[2] + "入中", "hourSummary", "时" + centre[3] + "入中", "danGongFeiXingList", palaces)));
    }

    /** the twelve 节 of the year from 立春, with the one the current month began at */
    private static StubServer.Reply yearJieQi(Req q) {
        int year = q.i("year", Solar.fromDate(new Date()).getYear());
        Map<String, Solar> table = Lunar.fromYmd(year, 6, 1).getJieQiTable();
        Solar today = Solar.fromDate(new Date());
        JieQi current = today.getLunar().getPrevJie();
        List<Object> list = new ArrayList<>();
        for (String name : new String[]{"立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒"}) {
            Solar d = table.get(name.equals("小寒") ? "XIAO_HAN" : name);
            list.add(m("jieqi_date", d.getMonth() + "/" + d.getDay(), "jieqi_name", name,
                    "current", current.getName().equals(name) && current.getSolar().toYmd().equals(d.toYmd())));
        }
        return ok(list);
    }

    /** the year's festivals and solar terms by date */
    private static StubServer.Reply festivals(Req q) {
        Solar s = Solar.fromYmd(Solar.fromDate(new Date()).getYear(), 1, 1);
        List<Object> days = new ArrayList<>();
        for (int y = s.getYear(); s.getYear() == y; s = s.next(1)) {
            Lunar l = s.getLunar();
            List<String> names = new ArrayList<>(s.getFestivals());
            names.addAll(l.getFestivals());
            if (!l.getJieQi().isEmpty()) {
                names.add(l.getJieQi());
            }
            if (!names.isEmpty()) {
                days.add(m("date", s.toYmd(), "names", names));
            }
        }
        return ok(days);
    }
}
