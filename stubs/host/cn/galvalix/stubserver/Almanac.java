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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The almanac endpoints (calendar/*, laohuangli/*, doushu/yearJieQiInfo), computed by cn.6tail:lunar for the posted date */
final class Almanac {
    /** Luo Shu numbers of the nine palaces in the order of the 3x3 grid (south on top) and their names */
    private static final int[] GRID = {4, 9, 2, 3, 5, 7, 8, 1, 6};
    private static final String[] GRID_NAMES = {"巽宫", "离宫", "坤宫", "震宫", "中宫", "兑宫", "艮宫", "坎宫", "乾宫"};
    private static final String STAR_COLORS = "白黑碧绿黄白赤白紫";
    private static final String[] COLOR_CODES = {"#8A8A8A", "#1C1B1B", "#2BAD8F", "#3CB371", "#E0A800", "#8A8A8A", "#D0021B", "#8A8A8A", "#715CD0"};

    private static final Map<String, String> NEXT_YEAR_TERMS = Map.of("DONG_ZHI", "冬至", "XIAO_HAN", "小寒", "DA_HAN", "大寒",
            "LI_CHUN", "立春", "YU_SHUI", "雨水", "JING_ZHE", "惊蛰");

    /** the affair each palace (in the order of Chart.PALACES) stands for in the 斗数宜忌 */
    private static final String[] AFFAIRS = {"自主决断", "合伙共事", "婚恋约会", "亲子出游", "求财投资", "求医养生",
            "出行远游", "社交应酬", "求职谋事", "置业搬迁", "祈福休闲", "拜会长辈"};

    /** the trigrams, their images and lines (bit 0 = the bottom line, 1 = yang) */
    private static final String TRIGRAMS = "乾兑离震巽坎艮坤";
    private static final String IMAGES = "天泽火雷风水山地";
    private static final int[] TRIGRAM_LINES = {7, 3, 5, 1, 6, 2, 4, 0};
    /** the hexagram of each upper (row) and lower (column) trigram */
    private static final String[] HEXAGRAMS = {"乾 履 同人 无妄 姤 讼 遁 否", "夬 兑 革 随 大过 困 咸 萃", "大有 睽 离 噬嗑 鼎 未济 旅 晋",
            "大壮 归妹 丰 震 恒 解 小过 豫", "小畜 中孚 家人 益 巽 涣 渐 观", "需 节 既济 屯 井 坎 蹇 比",
            "大畜 损 贲 颐 蛊 蒙 艮 剥", "泰 临 明夷 复 升 师 谦 坤"};
    /** 卦气 (六日七分): from the winter solstice each rules 6 7/80 days, five a month from 子 as 公, 辟, 侯, 大夫, 卿 */
    private static final String[] GUA_QI = ("中孚 复 屯 谦 睽 升 临 小过 蒙 益 渐 泰 需 随 晋 解 大壮 豫 讼 蛊 革 夬 旅 师 比 小畜 乾 大有 家人 井 "
            + "咸 姤 鼎 丰 涣 履 遁 恒 节 同人 损 否 巽 萃 大畜 贲 观 归妹 无妄 明夷 困 剥 艮 既济 噬嗑 大过 坤 未济 蹇 颐").split(" ");
    private static final String[] RANKS = {"公", "辟", "侯", "大夫", "卿"};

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
        // A date of ten characters or fewer gets a noon time appended before parsing.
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

    /**
     * The 斗数宜忌 of the request's contact for a day: the affairs of the palaces of its chart where the day stem turns
     * its stars 禄, 权 and 科 (宜) and 忌 (忌); none without a chart.
     */
    private static List<List<String>> doushuYiJi(Req q, Lunar day) {
        Chart c = Doushu.chartOf(q);
        Set<String> yi = new LinkedHashSet<>();
        List<String> ji = new ArrayList<>();
        // Without a chart the loop never runs, so both lists come back empty.
        for (int i = 0; c != null && i < 4; i++) {
            String star = Chart.SIHUA[Chart.GAN.indexOf(day.getDayGan())][i];
            (i < 3 ? yi : ji).add(AFFAIRS[Chart.mod(c.ming - c.branchOfStar(star))]);
        }
        // An affair named by both a 禄/权/科 star and the 忌 star is kept only under 忌.
        yi.removeAll(ji);
        return List.of(new ArrayList<>(yi), ji);
    }

    /** the hexagram ruling the day by 卦气: its name, trigrams, picture and six lines from the top */
    private static Map<String, Object> hexagram(Solar s, Lunar l) {
        Solar start = l.getJieQiTable().get("DONG_ZHI");
        // When this year's solstice still lies ahead, the table's 冬至 entry is used instead, so the
        // count starts from the solstice before the date.
        if (start.getJulianDay() > s.getJulianDay()) {
            start = l.getJieQiTable().get("冬至");
        }
        // Each 卦气 hexagram rules 6.0875 days. For example, 20 days after the solstice gives n = 3,
        // the fourth entry, 谦. The cap of 59 keeps the last days before the next solstice on the
        // final entry.
        int n = Math.min(59, (int) ((s.getJulianDay() - start.getJulianDay()) / 6.0875));
        int upper = 0;
        while (!Arrays.asList(HEXAGRAMS[upper].split(" ")).contains(GUA_QI[n])) {
            upper++;
        }
        int lower = Arrays.asList(HEXAGRAMS[upper].split(" ")).indexOf(GUA_QI[n]);
        // The upper trigram's lines fill bits 3-5 and the lower trigram's fill bits 0-2. For 泰
        // (upper 坤 = 0, lower 乾 = 7), bits = 7, so the three bottom lines are yang.
        int bits = TRIGRAM_LINES[upper] << 3 | TRIGRAM_LINES[lower];
        List<String> lines = new ArrayList<>();
        for (int i = 5; i >= 0; i--) {
            String kind = (bits >> i & 1) == 1 ? "九" : "六";
            lines.add((i == 0 ? "初" + kind : i == 5 ? "上" + kind : kind + "二三四五".charAt(i - 1))
                    + (kind.equals("九") ? "阳爻：━━━━━━━" : "阴爻：━━━　━━━"));
        }
        // A doubled trigram is named "X为image". Otherwise the name is both images followed by the
        // hexagram name.
        String name = upper == lower ? GUA_QI[n] + "为" + IMAGES.charAt(upper) : "" + IMAGES.charAt(upper) + IMAGES.charAt(lower) + GUA_QI[n];
        return m("guaXiangPic", Pages.picture(GUA_QI[n] + "卦", 120, 120),
                "guaxiangDesc", name + "（" + GUA_QI[n] + "卦）上" + TRIGRAMS.charAt(upper) + "为" + IMAGES.charAt(upper) + "，下"
                        + TRIGRAMS.charAt(lower) + "为" + IMAGES.charAt(lower) + "；卦气冬至后第" + (n + 1) + "卦，"
                        + Chart.ZHI.charAt(n / 5) + "月" + RANKS[n % 5] + "卦",
                "guaXiang", lines);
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
        List<List<String>> doushu = doushuYiJi(q, l);
        return ok(m("lunarDate", "农历" + l.getMonthInChinese() + "月" + l.getDayInChinese() + " " + l.getYearInGanZhi() + "年（" + l.getYearShengXiao() + "）",
                "jiQiInfo", terms, "wanxiangLi", festivals(lunarFestivals, s, "中国"), "foLi", festivals(fo, s, "佛历"),
                "daoLi", festivals(tao, s, "道历"), "overseasHoliday", festivals(solarFestivals, s, "海外"),
                "yiText", doushu.get(0), "jiText", doushu.get(1),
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
        // the day's twelve hours: its 子 hour (23:00-00:59) is the early one, the late one belongs to the next day
        for (LunarTime t : l.getTimes().subList(0, 12)) {
            // Only the first row, the 子 hour, has its range forced to start at 23:00.
            hours.add(m("name", t.getZhi() + "时", "shicheng", t.getGanZhi(), "shike", (hours.isEmpty() ? "23:00" : t.getMinHm()) + "-" + t.getMaxHm(),
                    "jiXiong", t.getTianShenLuck(), "wuxing", t.getNaYin(), "xingShen", t.getTianShen() + "(" + t.getTianShenType() + ")",
                    "zhengChong", "冲" + t.getChongDesc(), "shafang", "煞" + t.getSha(), "shenxiao", t.getShengXiao(),
                    "caixis", l("财神" + t.getPositionCaiDesc(), "喜神" + t.getPositionXiDesc(), "福神" + t.getPositionFuDesc()),
                    "jishens", l("阳贵" + t.getPositionYangGuiDesc(), "阴贵" + t.getPositionYinGuiDesc()),
                    "shijis", t.getJi(), "shiyis", t.getYi(), "xiongshas", l(t.getXunKong() + "空")));
        }
        Calendar c = Calendar.getInstance();
        c.set(s.getYear(), s.getMonth() - 1, s.getDay());
        Solar liChun = l.getJieQiTable().get("立春");
        List<List<String>> doushu = doushuYiJi(q, l);
        Map<String, Object> data = m("caiShenPos", "财神" + l.getDayPositionCaiDesc(), "dayOfWeek", "星期" + s.getWeekInChinese(),
                "fuShenPos", "福神" + l.getDayPositionFuDesc(),
                "jiuXing", l.getDayNineStar().toString(), "kongWangSuoZhi", l.getDayXunKong(),
                "lunarYearDaysNum", "农历" + l.getYearInGanZhi() + "年共" + LunarYear.fromYear(l.getYear()).getDayCount() + "天",
                "lunarYearLiChunTimeDesc", liChun == null ? "" : "立春 " + liChun.toYmdHms(),
                "nianWuXing", l.getYearNaYin(), "pengzuBaiJi", l.getPengZuGan() + " " + l.getPengZuZhi(), "riWuXing", l.getDayNaYin(),
                "rilu", l.getDayLu(), "rulueri", String.valueOf(Math.round(s.getJulianDay())), "shierShen", l.getZhiXing() + "日", "shuXiang", l.getYearShengXiao(),
                "suiSha", "岁煞" + l.getDaySha(), "taiShenForDay", l.getDayPositionTai(), "todayJieQiName", l.getJieQi(),
                "weekNumber", "第" + c.get(Calendar.WEEK_OF_YEAR) + "周", "wuhou", l.getWuHou(), "xiShenPos", "喜神" + l.getDayPositionXiDesc(),
                "xiangChong", "冲" + l.getDayChongDesc() + " 煞" + l.getDaySha(), "xingXiu", l.getXiu() + "宿（" + l.getXiuLuck() + "）",
                "yangGuiShen", "阳贵神" + l.getDayPositionYangGuiDesc(), "yinGuiShen", "阴贵神" + l.getDayPositionYinGuiDesc(),
                "yueWuXing", l.getMonthNaYin(), "yueming", l.getMonthInChinese() + "月", "yuexiang", l.getYueXiang(),
                "zhiShen", l.getDayTianShen() + "（" + l.getDayTianShenType() + "）", "curMonthJieQis", terms,
                "jishen", l.getDayJiShen(), "todayJis", l.getDayJi(), "todayYis", l.getDayYi(), "xiongshen", l.getDayXiongSha(),
                "ziweiTodayJis", doushu.get(1), "ziweiTodayYis", doushu.get(0),
                "shiChengBasicInfoListJsonStr", GSON.toJson(hours), "shiChengBasicInfoList", hours);
        data.putAll(hexagram(s, l));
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
                // Each Luo Shu number is shifted by the centre star. The middle square (5) gets
                // the centre star itself, and adding 9 keeps the sum non-negative before % 9.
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
        // The year comes from the request, but current is matched against today's 节. So for any
        // other year, no row is marked current.
        int year = q.i("year", Solar.fromDate(new Date()).getYear());
        Map<String, Solar> table = Lunar.fromYmd(year, 6, 1).getJieQiTable();
        Solar today = Solar.fromDate(new Date());
        JieQi current = today.getLunar().getPrevJie();
        List<Object> list = new ArrayList<>();
        for (String name : new String[]{"立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪", "小寒"}) {
            // The twelfth 节 is taken from the pinyin key, which names the next year's 小寒.
            Solar d = table.get(name.equals("小寒") ? "XIAO_HAN" : name);
            list.add(m("jieqi_date", d.getMonth() + "/" + d.getDay(), "jieqi_name", name,
                    "current", current.getName().equals(name) && current.getSolar().toYmd().equals(d.toYmd())));
        }
        return ok(list);
    }

    /** the year's festivals and solar terms by date */
    private static StubServer.Reply festivals(Req q) {
        // The request is ignored here, and every day of the current year from 1 January is listed.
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
