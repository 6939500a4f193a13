// Part of the backend stand-in: the birth chart its answers are computed from.
package cn.galvalix.stubserver;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The birth data the server's answers are computed from: the lunar date (cn.6tail:lunar) and the Ziwei palaces with
 * the fourteen main stars (palace of life from month and hour, five-element bureau from its na-yin, Ziwei from the
 * day and the bureau, Tianfu mirrored on the Yin-Shen axis).
 */
final class Chart {
    static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** palace i of this list sits i branches back from the palace of life */
    static final String[] PALACES = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "事业", "田宅", "福德", "父母"};
    private static final String[] ZIWEI_STARS = {"紫微", "天机", "", "太阳", "武曲", "天同", "", "", "廉贞"};
    private static final String[] TIANFU_STARS = {"天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "", "", "", "破军"};
    private static final String[] JU_NAMES = {"", "", "水二局", "木三局", "金四局", "土五局", "火六局"};

    final Lunar lunar;
    /** branch index (子 = 0) of the palace of life and of the body palace */
    final int ming, shen;
    final int juNumber;
    private final List<List<String>> stars = new ArrayList<>();

    Chart(Lunar lunar) {
        this.lunar = lunar;
        int month = Math.abs(lunar.getMonth());
        int hour = ZHI.indexOf(lunar.getTimeZhi());
        ming = mod(2 + month - 1 - hour);
        shen = mod(2 + month - 1 + hour);
        String nayin = LunarUtil.NAYIN.get(stem(ming) + ZHI.charAt(ming));
        juNumber = "  水木金土火".indexOf(nayin.charAt(nayin.length() - 1));
        for (int i = 0; i < 12; i++) {
            stars.add(new ArrayList<>());
        }
        int q = (lunar.getDay() + juNumber - 1) / juNumber;
        int r = q * juNumber - lunar.getDay();
        int ziwei = mod(2 + q - 1 + (r % 2 == 0 ? r : -r));
        int tianfu = mod(4 - ziwei);
        for (int i = 0; i < ZIWEI_STARS.length; i++) {
            if (!ZIWEI_STARS[i].isEmpty()) {
                stars.get(mod(ziwei - i)).add(ZIWEI_STARS[i]);
            }
        }
        for (int i = 0; i < TIANFU_STARS.length; i++) {
            if (!TIANFU_STARS[i].isEmpty()) {
                stars.get(mod(tianfu + i)).add(TIANFU_STARS[i]);
            }
        }
    }

    static int mod(int n) {
        return ((n % 12) + 12) % 12;
    }

    /** stem of the palace on this branch (the month stems of the birth year) */
    String stem(int branch) {
        int yearGan = GAN.indexOf(lunar.getYearGan());
        int yinStem = (yearGan % 5) * 2 + 2;
        return String.valueOf(GAN.charAt((yinStem + mod(branch - 2)) % 10));
    }

    String ganZhi(int branch) {
        return stem(branch) + ZHI.charAt(branch);
    }

    String ju() {
        return JU_NAMES[juNumber];
    }

    /** branch of the 命宫 of decade n (1 = the first): decades run from the natal 命宫, forward for a man born in a yang
     *  year or a woman born in a yin one, else backward */
    int decadeMing(int n, boolean male) {
        return mod(ming + ((GAN.indexOf(lunar.getYearGan()) % 2 == 0) == male ? n - 1 : 1 - n));
    }

    /** branch of the 命宫 of a year's chart ("2026", no month: the year's branch) or of a lunar month's in it ("三月":
     *  from the year's 命宫 back to the birth month and on to the birth hour is 正月, then forward); natal if unparsed */
    int mingOf(String year, String month) {
        Lunar first = parseLunar(year + "-" + (month.isEmpty() ? "正月" : month) + "-1");
        if (first == null) {
            return ming;
        }
        int yearBranch = mod(first.getYear() - 4);
        return month.isEmpty() ? yearBranch : mod(yearBranch - Math.abs(lunar.getMonth()) + ZHI.indexOf(lunar.getTimeZhi()) + Math.abs(first.getMonth()));
    }

    int branchOf(String palace) {
        for (int i = 0; i < PALACES.length; i++) {
            if (palace != null && palace.startsWith(PALACES[i].substring(0, 2))) {
                return mod(ming - i);
            }
        }
        return ming;
    }

    /** main stars of a branch; an empty palace borrows the opposite one */
    String mainStars(int branch) {
        if (stars.get(branch).isEmpty()) {
            return "空宫借" + String.join("", stars.get(mod(branch + 6)));
        }
        return String.join("", stars.get(branch));
    }

    /** 禄存 branch for each year stem */
    private static final String LUCUN = "寅卯巳午巳午申酉亥子";
    /** the stars turned 禄, 权, 科, 忌 by each stem */
    static final String[][] SIHUA = {{"廉贞", "破军", "武曲", "太阳"}, {"天机", "天梁", "紫微", "太阴"},
            {"天同", "天机", "文昌", "廉贞"}, {"太阴", "天同", "天机", "巨门"}, {"贪狼", "太阴", "右弼", "天机"},
            {"武曲", "贪狼", "天梁", "文曲"}, {"太阳", "武曲", "太阴", "天同"}, {"巨门", "太阳", "文曲", "文昌"},
            {"天梁", "紫微", "左辅", "武曲"}, {"破军", "巨门", "太阴", "贪狼"}};
    static final String HUA = "禄权科忌";

    /** auxiliary stars of a branch: good ones (左辅 右弼 文昌 文曲 禄存) when good, else bad ones (擎羊 陀罗 地空 地劫) */
    String minorStars(int branch, boolean good) {
        int month = Math.abs(lunar.getMonth()) - 1;
        int hour = ZHI.indexOf(lunar.getTimeZhi());
        int lucun = ZHI.indexOf(LUCUN.charAt(GAN.indexOf(lunar.getYearGan())));
        String[] names = good ? new String[]{"左辅", "右弼", "文昌", "文曲", "禄存"} : new String[]{"擎羊", "陀罗", "地空", "地劫"};
        int[] at = good ? new int[]{mod(4 + month), mod(10 - month), mod(10 - hour), mod(4 + hour), lucun}
                : new int[]{mod(lucun + 1), mod(lucun - 1), mod(11 - hour), mod(11 + hour)};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (at[i] == branch) {
                sb.append(names[i]);
            }
        }
        return sb.toString();
    }

    /** branch holding a star (main or auxiliary), or -1 */
    int branchOfStar(String star) {
        for (int b = 0; b < 12; b++) {
            if (stars.get(b).contains(star) || minorStars(b, true).contains(star)) {
                return b;
            }
        }
        return -1;
    }

    /** birth-year transformations sitting in a branch, e.g. "武曲化禄", "太阳化禄 武曲化权" */
    String siHua(int branch) {
        StringBuilder sb = new StringBuilder();
        String[] hua = SIHUA[GAN.indexOf(lunar.getYearGan())];
        for (int i = 0; i < 4; i++) {
            if (branchOfStar(hua[i]) == branch) {
                sb.append(sb.length() > 0 ? " " : "").append(hua[i]).append("化").append(HUA.charAt(i));
            }
        }
        return sb.toString();
    }

    String palaceAt(int branch) {
        return PALACES[mod(ming - branch)];
    }

    /** "武曲_丙戌_命宫戌_土五局", the chart page's form: UserDateInfo shows the part before the last */
    String mingGongText() {
        return mainStars(ming) + "_" + ganZhi(ming) + "_命宫" + ZHI.charAt(ming) + "_" + ju();
    }

    /** "1990-三月-初五-午", the form the app sends */
    String lunarText() {
        return lunar.getYear() + "-" + lunar.getMonthInChinese() + "月-" + lunar.getDayInChinese() + "-" + lunar.getTimeZhi();
    }

    List<String> pillars() {
        return List.of(lunar.getEightChar().getYear(), lunar.getEightChar().getMonth(),
                lunar.getEightChar().getDay(), lunar.getEightChar().getTime());
    }

    // ---- parsing the app's date texts ----

    /** from a lunar text ("1990-三月-初五-午", "1990年-闰四月-初五-午时", "1990-3-5-6") or else a solar one; null if neither parses */
    static Chart of(String lunarText, String solarText) {
        Lunar l = parseLunar(lunarText);
        if (l == null) {
            l = parseSolar(solarText);
        }
        return l == null ? null : new Chart(l);
    }

    static Lunar parseLunar(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.replace("年", "").split("[-,，\\s]+");
        if (p.length < 3) {
            return null;
        }
        try {
            boolean leap = p[1].startsWith("闰");
            int month = number(p[1].replace("闰", "").replace("月", "").replace("正", "一").replace("冬", "十一").replace("腊", "十二"));
            int day = number(p[2].replace("初", ""));
            int hour = 12;
            if (p.length > 3) {
                int z = firstBranch(p[3]);
                hour = p[3].startsWith("晚") ? 23 : z < 0 ? number(p[3].replace("时", "")) : z * 2;
            }
            return Lunar.fromYmdHms(Integer.parseInt(p[0].trim()), leap ? -month : month, day, hour, 0, 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Lunar parseSolar(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+").matcher(s);
        int[] v = {0, 1, 1, 12, 0};
        int n = 0;
        while (n < v.length && m.find()) {
            v[n++] = Integer.parseInt(m.group());
        }
        if (n < 3) {
            return null;
        }
        try {
            return Solar.fromYmdHms(v[0], v[1], v[2], v[3], v[4], 0).getLunar();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int firstBranch(String s) {
        for (char c : s.toCharArray()) {
            if (ZHI.indexOf(c) >= 0) {
                return ZHI.indexOf(c);
            }
        }
        return -1;
    }

    /** Chinese numerals up to 三十 (廿 = 二十) or Arabic digits */
    static int number(String s) {
        s = s.replace("廿", "二十").replace("卅", "三十").trim();
        if (s.matches("\\d+")) {
            return Integer.parseInt(s);
        }
        String digits = "〇一二三四五六七八九";
        int ten = s.indexOf('十');
        if (ten < 0) {
            if (s.length() != 1 || digits.indexOf(s.charAt(0)) < 0) {
                throw new NumberFormatException(s);
            }
            return digits.indexOf(s.charAt(0));
        }
        int high = ten == 0 ? 1 : digits.indexOf(s.charAt(0));
        int low = ten == s.length() - 1 ? 0 : digits.indexOf(s.charAt(ten + 1));
        return high * 10 + low;
    }
}
