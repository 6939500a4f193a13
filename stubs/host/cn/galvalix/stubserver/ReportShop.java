// Stands in for the backend's report, shop and account endpoints.
package cn.galvalix.stubserver;

import static cn.galvalix.stubserver.StubServer.fail;
import static cn.galvalix.stubserver.StubServer.json;
import static cn.galvalix.stubserver.StubServer.l;
import static cn.galvalix.stubserver.StubServer.m;
import static cn.galvalix.stubserver.StubServer.map;
import static cn.galvalix.stubserver.StubServer.ok;
import static cn.galvalix.stubserver.StubServer.old;
import static cn.galvalix.stubserver.StubServer.oldFail;

import cn.galvalix.stubserver.StubServer.Req;
import cn.galvalix.stubserver.StubServer.Route;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Report endpoints (OLD envelope, built from the posted type, period and the contact's chart), shop endpoints (NEW
 * envelope, from stubs/server-data/shop.csv) and the account. A report is viewed once the store confirmed its order,
 * for that user, contact and period (Doushu.bought); the balance is zero, the role is the primary level, no shop
 * order exists.
 */
final class ReportShop {
    private static final String[] REPORT_NAMES = {"", "王者报告", "姻缘锦囊", "", "", "流年运势", "流年详批", "流月运势", "", "", "", "",
            "大运运势", "健康报告", "财富报告", "事业报告", "必知必懂", "", "学业报告", "流年批量"};
    // the app routes a report by its module code
    private static final String[] CODES = {"", "RSBG", "YYJN", "", "", "LNBG", "LNJX", "LYBG", "", "", "", "", "DYBG", "JKBG", "CFBG", "SYBG",
            "BZBD", "", "XYBG", "PLN"};

    private ReportShop() {
    }

    static void addRoutes(Map<String, Route> r) {
        r.put("baogao/getReport", ReportShop::report);
        r.put("baogao/getDaYunGongWeiJieXi", q -> { // its type is the time type (1 decade, 2 year): answer as that report
            q.params.put("type", "12");
            return report(q);
        });
        r.put("baogao/getLiuNianGongWeiJieXi", q -> { // its type is the time type (1 decade, 2 year): answer as that report
            q.params.put("type", "5");
            return report(q);
        });
        r.put("baogao/getReportQuestionAnswer", ReportShop::answer);
        r.put("home/getYinYuanJinNangAnswer", ReportShop::answer);
        r.put("home/getYinYuanStatusDetail", q -> old(m("items", l(m("title", q.p("age") + "岁姻缘", "content", l("年龄 " + q.p("age") + " 的姻缘状态需购买后查看"))))));
        r.put("hepan/getUserYinYuan", q -> withChart(q, c -> old(m("yinYuanJinNang", m("title", "夫妻宫 " + c.mainStars(c.branchOf("夫妻")), "viewed", "N",
                "energy", "能量" + level(c.mainStars(c.branchOf("夫妻"))), "mateIndexes", l(l("夫妻宫", String.valueOf(level(c.mainStars(c.branchOf("夫妻"))))),
                        l("桃花", String.valueOf(level(c.minorStars(c.branchOf("夫妻"), true))))), "ageStatusList", l()),
                "liuNianQuestions", l()))));
        r.put("comm/getFunctionShowStatus.action", q -> old(m("curVersion", q.p("version"), "show", !q.p("funCode").isEmpty(), "funCode", q.p("funCode"))));
        r.put("baogao/getReportList", ReportShop::reportList);
        r.put("baogao/saveReportAccessLog", q -> count("reportAccess", q.p("baoGaoId")));
        r.put("comm/getBuyReportUser", q -> old(m("totalSize", 0, "basicUser", l(), "type", q.p("type"))));
        r.put("baogao/getTaoCanJieShao", ReportShop::taoCan);
        r.put("hepan/usePackage", q -> oldFail(2002, "没有可用的套餐"));
        r.put("baogao/submitBaoGaoFeedBack", q -> count("feedback", q.p("contentId") + ":" + q.p("feedBack")));
        r.put("baogao/getXianTianJieXi", q -> withChart(q, c -> {
            int b = c.branchOf(q.p("gongWei"));
            return old(m("question", q.p("gongWei") + "的先天格局", "desp", c.ganZhi(b) + "宫，" + c.mainStars(b),
                    "answer", l(), "viewed", "N", "questions", l(
                            m("question", q.p("gongWei") + "为什么是这样的格局？", "answer", l(c.ganZhi(b) + "宫", c.mainStars(b))),
                            m("question", "对我有什么影响？", "answer", l(words(c.minorStars(b, true), c.siHua(b)))),
                            m("question", "我该怎么做？", "answer", l("详见报告"))),
                    "functions", l(m("desp", "查看财富报告", "functionCode", "CFBG", "param", m("viewed", "N")))));
        }));
        r.put("user/getViewedCategoryContent", ReportShop::viewedReports);
        r.put("user/getMonThSignInUser", ReportShop::signInMonth);
        r.put("comm/signin.action", q -> Doushu.loggedIn(q) ? count("signin", q.p("userId") + ":" + Solar.fromDate(new Date()).toYmd()) : oldFail(1, "请先登录"));
        r.put("user/saveSharePromotionInfo", q -> count("share", q.p("userId") + ":" + q.p("type")));
        r.put("user/comment", q -> count("comment", q.p("userId")));
        r.put("tiangonggong/index.php?c=account&a=getAccountInfo", q -> json(m("accountId", q.p("accountId"), "accountBalance", 0,
                "roleInfo", m("_code", "role_primary-level"))));
        r.put("youzanauth/openLogin", q -> ok(m("access_token", "", "cookie_key", "", "cookie_value", "", "user_id", q.p("userId"))));
        r.put("tmall/product/showCatagoryForDouShu", ReportShop::categories);
        r.put("tmall/product/doushuMakeLuck", ReportShop::makeLuck);
        r.put("tmall/product/itemDetail", ReportShop::itemDetail);
        r.put("tmall/product/favor", ReportShop::favor);
        r.put("tmall/product/favorList", ReportShop::favorList);
        r.put("tmall/product/payedOrdersForDouShu", q -> ok(m("products", l())));
    }

    private interface ChartReply {
        StubServer.Reply answer(Chart c) throws Exception;
    }

    private static StubServer.Reply withChart(Req q, ChartReply f) throws Exception {
        Chart c = Doushu.chartOf(q);
        return c == null ? oldFail(1, "没有出生资料") : f.answer(c);
    }

    private static StubServer.Reply count(String what, String key) {
        int n = ((AtomicInteger) map(what).computeIfAbsent(key, k -> new AtomicInteger())).incrementAndGet();
        return old(m("count", n));
    }

    static String reportName(int type) {
        return type > 0 && type < REPORT_NAMES.length && !REPORT_NAMES[type].isEmpty() ? REPORT_NAMES[type] : "报告" + type;
    }

    /** a report: one heading plus a row per palace with its stars; the reading itself is unbought */
    private static StubServer.Reply report(Req q) throws Exception {
        if ((q.i("type", 1) == 5 || q.i("type", 1) == 6) && q.p("client").isEmpty()) { // the year fortune screen sends no client: the year's index
            return old(yearIndex(q, q.p("liuNian")));
        }
        return withChart(q, c -> {
            int type = q.i("type", 1);
            if (type == 19) {
                return old(m("monthSummary", batchYear(c, q.i("liuNian", Solar.fromDate(new Date()).getYear()))));
            }
            if (type == 7 && q.p("client").isEmpty()) { // the month list sends no client (the report page does): a banner per month
                List<Object> months = new ArrayList<>();
                for (int month = 1; month <= 12; month++) {
                    String liuYue = Lunar.fromYmd(2000, month, 1).getMonthInChinese() + "月";
                    months.add(m("image", Pages.picture(q.p("liuNian") + "年" + liuYue + "运势", 720, 200), "type", 7, "param", m("liuNian", q.p("liuNian"),
                            "liuYue", liuYue, "viewNum", 0, "viewed", viewed(q, 7, Doushu.soldPeriod("7", "", q.p("liuNian"), liuYue)))));
                }
                return old(months);
            }
            if (type == 12 && q.p("client").isEmpty() && q.p("daYun").isEmpty()) { // the decade list names no client and no decade: a banner per decade
                List<Object> decades = new ArrayList<>();
                for (int daYun = 1; daYun <= 12; daYun++) { // the decades start at the bureau's number of years
                    String ages = (c.juNumber + 10 * daYun - 10) + "-" + (c.juNumber + 10 * daYun - 1) + "岁";
                    decades.add(m("image", Pages.picture("第" + daYun + "大运 " + ages, 720, 200), "type", 12, "param", m("daYun", daYun, "viewNum", 0, "viewed", viewed(q, 12, String.valueOf(daYun)))));
                }
                return old(decades);
            }
            if (!q.params.containsKey("contactId") && !q.p("client").isEmpty()) { // the old report page names no contact: its own sections
                Object curve = m("monthStatus", l(), "items", l());
                return old(m("title", reportName(type), "xianTian", m("sectionTitle", "先天命盘", "gongWeiName", "命宫", "energyTitle",
                        c.ganZhi(c.ming) + "宫 ", "energyText", c.mainStars(c.ming), "energy", level(c.mainStars(c.ming))),
                        "daYun", m("sectionTitle", "大运", "graph", curve), "liuNian", m("sectionTitle", "流年", "graph", curve),
                        "question", m("image", Pages.picture("关键问题", 720, 200))));
            }
            int layer = !q.p("liuYue").isEmpty() ? 3 : !q.p("liuNian").isEmpty() ? 2 : !q.p("daYun").isEmpty() ? 1 : 0;
            String period = layer == 3 ? q.p("liuNian") + "年" + q.p("liuYue")
                    : layer == 2 ? q.p("liuNian") + "年" : layer == 1 ? "第" + q.p("daYun") + "大运" : "先天";
            // the 命宫 of the chart the report stands under: the month's, the year's, the decade's, else the natal one
            int ming = Doushu.layerMing(q, c, layer, q.i("daYun", 1), q.p("liuNian"), q.p("liuYue"));
            List<Object> contents = new ArrayList<>();
            contents.add(m("contentId", 0, "contentType", 0, "title", reportName(type) + " · " + period, "viewed", "N"));
            for (int i = 0; i < 12; i++) {
                int b = Chart.mod(ming - i);
                String palace = Chart.PALACES[i];
                if (!q.p("gongWei").isEmpty() && !palace.startsWith(q.p("gongWei").substring(0, Math.min(2, q.p("gongWei").length())))) {
                    continue;
                }
                contents.add(m("contentId", i + 1, "contentType", 1, "title", palace, "gongWeiName", palace, "column", 2,
                        "energy", 50 + c.mainStars(b).length() * 4 - c.minorStars(b, false).length() * 3, "viewed", "N",
                        "items", l(m("title", c.ganZhi(b) + "宫", "content", l(words(c.mainStars(b), c.minorStars(b, true), c.siHua(b)))))));
            }
            contents.add(m("contentId", 13, "contentType", 3, "title", "宫位能量", "viewed", "N", "graph", energyGraph(c, ming)));
            // the King report (type 1) reads its own fields: cards per palace, questions per palace, star and life summary
            List<Object> gongWeis = new ArrayList<>();
            List<Object> tips = new ArrayList<>();
            for (int i = 0; type == 1 && i < 12; i++) {
                int b = Chart.mod(c.ming - i);
                int energy = 50 + c.mainStars(b).length() * 4 - c.minorStars(b, false).length() * 3;
                String color = energy >= 60 ? "#D0021B" : "#4A90E2";
                gongWeis.add(m("gongWeiTitle", c.ganZhi(b) + Chart.PALACES[i], "energyTitle", "能量", "energyText", String.valueOf(energy),
                        "energy", energy, "gongWeiText", l(m("text", words(c.mainStars(b), c.minorStars(b, true), c.siHua(b)))),
                        "tags", l(m("tagText", c.mainStars(b), "tagBackColor", color))));
                tips.add(m("gongWeiEnergy", Chart.PALACES[i] + (energy >= 60 ? "能量强" : "能量弱"), "energyColor", color,
                        "questions", l(m("question", Chart.PALACES[i] + "的先天格局如何？", "gongWei", Chart.PALACES[i], "questionType", "1"))));
            }
            return old(m("reportType", type, "title", reportName(type), "userId", q.i("userId", 0), "contents", contents,
                    "gongWeiTips", tips, "gongWeis", gongWeis, "kePu", l(l(c.mainStars(c.ming), "命宫主星" + c.mainStars(c.ming))),
                    "zhuXing", c.mainStars(c.ming), "horoscope", "", "zhuXingArticleUrl", "", "zhengNengLiang", l(c.minorStars(c.ming, true)),
                    "mingJu", c.ju(), "mingJuDesp", "", "geJu", "", "geJuDesp", "", "baZi", String.join(" ", c.pillars()), "xiYongShen", "",
                    "xiYongShenDesp", "", "allbaZiInfo", "", "baZiXingGe", "", "secondTitle", period,
                    // the decade detail page (type 12): summary, a grid of palace readings and this year's monthly reports, chart
                    "daYunSummarize", l(m("text", period + "命宫" + c.mainStars(ming))), "otherCarefulInfo", l(m("text", "注意" + c.minorStars(ming, false))),
                    "graph", energyGraph(c, ming), "daYunDetails", decadeGrid(c, q.p("daYun")), "xianTianZongJie", "命宫" + c.mainStars(c.ming)));
        });
    }

    /** the year fortune screen: its banner (the year's reading, type 2) and one grid button per item of the year; they
     *  show only their pictures */
    private static Map<String, Object> yearIndex(Req q, String year) {
        List<Object> items = new ArrayList<>();
        for (String item : new String[]{"事业", "财运", "感情", "出行", "健康", "父母", "子女", "心情", "朋友", "田宅"}) {
            items.add(m("image", Pages.picture(year + "年" + item, 360, 240), "type", 5, "param", m("category", item, "title", year + "年" + item, "viewed", viewed(q, 5, year), "cost", 10)));
        }
        return m("title", reportName(5), "buttons", l(m("image", Pages.picture(year + "年流年解析", 720, 200), "type", 2,
                "param", m("title", year + "年流年解析", "questionId", "LNJX" + year, "viewed", "N", "cost", 30))), "nianCategoryButtons", items);
    }

    /** a bar chart of the palaces' energy (report content type 3, month answers): three labelled columns per palace, the
     *  palaces of the chart whose 命宫 sits on the branch ming */
    private static Object energyGraph(Chart c, int ming) {
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int b = Chart.mod(ming - i);
            groups.add(m("name", Chart.PALACES[i], "foreColor", "#333333", "cols", l(m("color", "#D0021B", "value", level(c.mainStars(b))),
                    m("color", "#F5A623", "value", level(c.minorStars(b, true))), m("color", "#4A90E2", "value", level(c.minorStars(b, false))))));
        }
        return m("groups", groups, "labels", l(m("text", "主星", "bgColor", "#D0021B", "isVip", "N"),
                m("text", "吉星", "bgColor", "#F5A623", "isVip", "N"), m("text", "煞星", "bgColor", "#4A90E2", "isVip", "N")));
    }

    /** the decade page's grid: one palace reading per palace, then the year's monthly reports */
    private static List<Object> decadeGrid(Chart c, String daYun) {
        List<Object> grid = new ArrayList<>();
        for (String palace : Chart.PALACES) {
            grid.add(m("image", "", "type", 1, "module", "DYJX", "title", palace, "param", m("daYun", daYun, "gongWei", palace)));
        }
        grid.add(m("image", "", "type", 2, "module", "LYBG", "title", "流月报告", "param", m("liuNian", String.valueOf(Solar.fromDate(new Date()).getYear()))));
        return grid;
    }

    /** one row per palace of the chart whose 命宫 sits on the branch ming: name, colour, energy and its stars (the month answer) */
    private static List<Object> palaceFortunes(Chart c, int ming) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int b = Chart.mod(ming - i);
            int energy = level(c.mainStars(b) + c.minorStars(b, true)); // a power level 1..12
            rows.add(m("gongWei", Chart.PALACES[i], "gongWeiForeColor", energy >= 4 ? "#D0021B" : "#4A90E2", "energy", energy,
                    "energyText", "能量" + energy, "gongWeiText", c.ganZhi(b) + "宫 " + words(c.mainStars(b), c.siHua(b))));
        }
        return rows;
    }

    /** star words apart: the non-empty ones, space-separated */
    private static String words(String... stars) {
        return String.join(" ", stars).trim().replaceAll(" +", " ");
    }

    /** a chart column's power level, 1..12 (the app's level names) */
    private static int level(String stars) {
        return Math.max(1, Math.min(12, 1 + stars.length() / 2));
    }

    /** 流年批量 (type 19): per lunar month "正月 庚寅" and ten item codes 1 大凶..5 大吉 for 事业 财运 感情 出行 健康 父母 子女
     *  心情 朋友 田宅, by the rule code = 1 + (month stem index + the item's palace branch) mod 5 */
    private static List<Object> batchYear(Chart c, int year) {
        String[] palaces = {"事业", "财帛", "夫妻", "迁移", "疾厄", "父母", "子女", "福德", "交友", "田宅"};
        List<Object> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            Lunar l = Lunar.fromYmd(year, month, 1);
            List<String> status = new ArrayList<>();
            for (String p : palaces) {
                status.add(String.valueOf(1 + (Chart.GAN.indexOf(l.getMonthGan()) + c.branchOf(p)) % 5));
            }
            months.add(m("monthInfo", l.getMonthInChinese() + "月 " + l.getMonthInGanZhi(), "monthStatus", status));
        }
        return months;
    }

    private static StubServer.Reply answer(Req q) throws Exception {
        String id = q.p("questionId").isEmpty() ? q.p("questionCode") : q.p("questionId");
        ((AtomicInteger) map("views").computeIfAbsent("BZBD" + id, k -> new AtomicInteger())).incrementAndGet();
        return withChart(q, c -> {
            int i = Math.max(0, Math.min(11, q.i("questionId", 1) - 1));
            int b = Chart.mod(c.ming - i), month = c.mingOf(q.p("liuNian"), q.p("liuYue"));
            return old(m("title", Chart.PALACES[i] + "问答", "name", Chart.PALACES[i], "status", 0, "value", c.mainStars(b),
                    "content", l(c.ganZhi(b) + "宫 " + c.mainStars(b)), "indexes", l(), "tableList", l(),
                    "summarize", l(m("title", Chart.PALACES[i], "content", l(c.ganZhi(b) + "宫 " + c.mainStars(b)))),
                    "items", l(m("title", "吉星", "content", l(words(c.minorStars(b, true), c.siHua(b)))), m("title", "煞星", "content", l(c.minorStars(b, false)))),
                    "isExampleUser", "N", "liuYueYunShi", m("yunShiText", q.p("liuNian") + "年" + q.p("liuYue") + "运势",
                            "graph", energyGraph(c, month), "liuYueGongWeiYunShi", palaceFortunes(c, month)),
                    "monthStatus", l(), "huaJie", m(), "viewed", "N"));
        });
    }

    private static StubServer.Reply reportList(Req q) {
        List<Object> list = new ArrayList<>();
        for (int type = 1; type < REPORT_NAMES.length; type++) {
            if (!REPORT_NAMES[type].isEmpty()) {
                String ordered = viewed(q, type, null);
                list.add(m("pid", type, "code", CODES[type], "title", REPORT_NAMES[type], "desp", REPORT_NAMES[type] + (ordered.equals("Y") ? "（已购买）" : "（未购买）"),
                        "content", "", "image", "", "ordered", ordered, "update", ""));
            }
        }
        return old(m("baoGaoList", list));
    }

    /** "Y" if the request's user bought this report for its contact, in this period (null: any) */
    private static String viewed(Req q, int type, String period) {
        return Doushu.bought(q, "ReportSinglePurchase", String.valueOf(type), period) ? "Y" : "N";
    }

    /** my reports: each report the user bought for the request's contact, with what the app opens it by */
    private static StubServer.Reply viewedReports(Req q) {
        List<Object> reports = new ArrayList<>();
        for (String key : map("bought").keySet()) {
            String[] k = key.split(":", -1); // userId:product:report:contact:period
            if (k[0].equals(q.p("userId")) && k[1].equals("ReportSinglePurchase") && k[3].equals(Doushu.contactId(q))) {
                int type = Integer.parseInt(k[2]);
                String[] yearMonth = type == 7 ? k[4].split("-", 2) : new String[]{type == 12 ? "" : k[4], ""};
                // MineReportActivity opens a bought 3rd to 5th decade on the report page from report version 5.7.0 on
                reports.add(m("functionCode", CODES[type], "title", reportName(type) + (k[4].isEmpty() ? "" : "（" + k[4].replace("-", "") + "）"), "original", reportName(type),
                        "param", m("reportType", type, "viewed", "Y", "daYun", type == 12 ? k[4] : "", "liuNian", yearMonth[0], "liuYue", yearMonth[1], "version", "5.7.0")));
            }
        }
        return old(m("category", q.p("category"), "baoGao", reports, "baoGaoQuestion", l()));
    }

    private static StubServer.Reply taoCan(Req q) {
        int type = q.i("reportType", 1);
        String period = q.p("liuNian") + q.p("liuYue") + q.p("daYun");
        String name = reportName(type) + (period.isEmpty() ? "" : "（" + period + "）");
        // the buttons and the cover flow show only their pictures: the button's text, the report's parts
        return old(m("title", reportName(type), "summarize", name + "，购买后可查看",
                "buttons", l(m("text", "示例", "type", 1, "image", Pages.picture("示例", 300, 180)), m("text", "购买" + reportName(type), "reportType", type, "type",
                        type == 14 ? 22 : type == 12 ? 20 : type == 5 ? 8 : type == 7 ? 12 : type == 2 ? 24 : type == 15 ? 23 : type == 13 ? 25 : 26,
                        "image", Pages.picture("购买" + reportName(type), 300, 180)), m("text", "全部报告", "type", 9, "image", Pages.picture("全部报告", 300, 180))),
                "images", l(Pages.picture(name, 720, 240), Pages.picture("十二宫逐宫解读", 720, 240), Pages.picture("宫位能量图", 720, 240))));
    }

    private static StubServer.Reply signInMonth(Req q) {
        Solar today = Solar.fromDate(new Date());
        List<Object> days = new ArrayList<>();
        String prefix = q.p("userId") + ":";
        for (String key : map("signin").keySet()) {
            if (key.startsWith(prefix + String.format("%04d-%02d", today.getYear(), today.getMonth()))) {
                days.add(key.substring(prefix.length()));
            }
        }
        return old(m("year", today.getYear(), "month", today.getMonth(), "day", today.getDay(), "monthData", days,
                "signInUserInfo", l(), "signed", days.contains(today.toYmd()) ? "Y" : "N"));
    }

    // ---- shop: alias,name,price,category,category name (stubs/server-data/shop.csv) ----

    private static List<String[]> products;

    private static synchronized List<String[]> products() throws IOException {
        if (products == null) {
            products = new ArrayList<>();
            Path file = Path.of(System.getProperty("stubserver.data", "stubs/server-data"), "shop.csv");
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && line.split(",").length >= 5) {
                    products.add(line.split(","));
                }
            }
        }
        return products;
    }

    private static String[] product(String alias) throws IOException {
        for (String[] p : products()) {
            if (p[0].equals(alias)) {
                return p;
            }
        }
        return null;
    }

    private static StubServer.Reply categories(Req q) throws IOException {
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String[] p : products()) {
            if (!seen.contains(p[3])) {
                seen.add(p[3]);
                list.add(m("name", p[3], "nameCH", p[4], "desc", p[4] + "类开运物品"));
            }
        }
        return ok(list);
    }

    /** products of the posted module, grouped by the palaces of the contact's chart they are advised for */
    private static StubServer.Reply makeLuck(Req q) throws Exception {
        Chart c = Doushu.chartOf(q);
        List<Object> items = new ArrayList<>();
        int n = 0;
        for (String[] p : products()) {
            if (p[3].equals(q.p("show_module"))) {
                int b = c == null ? n : Chart.mod(c.ming - n * 4);
                // a product list crops its picture to fill a tall box: a tall picture keeps its words
                items.add(m("productName", p[1], "price", p[2], "galvalix_product_alias", p[0], "youzan_product_alias", p[0],
                        "gongweiStatus", c == null ? "" : c.palaceAt(b), "gongweiStatusDesc", c == null ? "" : c.palaceAt(b) + " " + c.mainStars(b),
                        "jiachiNum", "0", "jiachiAdvice", "", "recommendationTips", p[4], "isCollected", favored(q, p[0]) ? 1 : 0,
                        "productTags", l(p[4]), "recommendationPics", l(Pages.picture(p[1], 150, 300))));
                n++;
            }
        }
        if (items.isEmpty()) {
            return fail(1, "没有这个分类：" + q.p("show_module"));
        }
        return ok(l(m("makeLuckType", q.p("show_module"), "makeLuckTypeDesc", "第" + (q.i("continuousFlushTimes", 0) + 1) + "次推荐",
                "makeLuckTypeFontColor", "#715CD0", "makeLuckTypeCode", 1, "tMallProductAdviceVOs", items)));
    }

    private static StubServer.Reply itemDetail(Req q) throws IOException {
        Map<String, Object> item = item(q);
        return item == null ? fail(1, "商品不存在") : ok(m("item", item));
    }

    /** the detail of the posted galvalixProductAlias, or null */
    static Map<String, Object> item(Req q) throws IOException {
        String[] p = product(q.p("galvalixProductAlias"));
        if (p == null) {
            return null;
        }
        Object favorId = map("favors").get(q.p("userId") + ":" + p[0]);
        return m("galvalixProductAlias", p[0], "youzanProductAlias", p[0], "productName", p[1], "price", p[2],
                "strPrice", p[2], "strNewPrice", p[2], "strVIPPrice", p[2], "joinLevelDiscount", "",
                "detailUrl", "web-goodsDetailsDS/index.html?galvalixProductAlias=" + p[0], "youzanDetailUrl", "",
                "isFavored", favorId == null ? 0 : 1, "favorId", favorId == null ? 0 : favorId, "jiachiNum", "0", "jiachiAdvice", "",
                "gongweiStatusDesc", p[4], "basePics", l(Pages.picture(p[1], 720, 600)), "recommendationPics", l(), "productTags", l(p[4]), "latestOrderMsg", l());
    }

    private static boolean favored(Req q, String alias) {
        return map("favors").containsKey(q.p("userId") + ":" + alias);
    }

    private static StubServer.Reply favor(Req q) throws IOException {
        if (!Doushu.loggedIn(q)) {
            return fail(1, "请先登录");
        }
        String key = q.p("userId") + ":" + q.p("galvalixProductAlias");
        if ("unfavor".equals(q.p("actionType"))) {
            return map("favors").remove(key) == null ? fail(2, "未收藏") : ok(m("favorId", 0));
        }
        if (product(q.p("galvalixProductAlias")) == null) {
            return fail(3, "商品不存在");
        }
        AtomicInteger seq = (AtomicInteger) StubServer.STATE.computeIfAbsent("favorSeq", k -> new AtomicInteger());
        return ok(m("favorId", map("favors").computeIfAbsent(key, k -> seq.incrementAndGet())));
    }

    private static StubServer.Reply favorList(Req q) throws IOException {
        List<Object> list = new ArrayList<>();
        for (String[] p : products()) {
            if (favored(q, p[0])) {
                list.add(m("galvalixProductAlias", p[0], "youzanProductAlias", p[0], "youzanProductName", p[1], "strPrice", p[2],
                        "coverPic", Pages.picture(p[1], 150, 300), "productTags", l(p[4])));
            }
        }
        int size = Math.max(1, q.i("pageSize", 10));
        int from = Math.min(list.size(), (Math.max(1, q.i("pageNum", 1)) - 1) * size);
        return ok(m("favors", list.subList(from, Math.min(list.size(), from + size)), "total", list.size()));
    }
}
