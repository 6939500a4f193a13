// Stands in for the backend's doushu/*, user/getUserSiZhu and setting/* endpoints (accounts, contacts, charts, famous people).
package cn.galvalix.stubserver;

import static cn.galvalix.stubserver.StubServer.GSON;
import static cn.galvalix.stubserver.StubServer.fail;
import static cn.galvalix.stubserver.StubServer.l;
import static cn.galvalix.stubserver.StubServer.m;
import static cn.galvalix.stubserver.StubServer.map;
import static cn.galvalix.stubserver.StubServer.ok;
import static cn.galvalix.stubserver.StubServer.old;
import static cn.galvalix.stubserver.StubServer.oldFail;

import cn.galvalix.stubserver.StubServer.Req;
import cn.galvalix.stubserver.StubServer.Route;

import com.google.gson.reflect.TypeToken;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.eightchar.DaYun;
import com.nlf.calendar.eightchar.LiuNian;
import com.nlf.calendar.util.LunarUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * doushu/*, user/getUserSiZhu and setting/*: accounts, codes and contacts (per userId), charts, famous people,
 * roles. Nothing is paid for but what a store confirmed (a palace analysis, a must-know question, a report,
 * all-access): role is never "D", no diamond VIP.
 */
final class Doushu {
    private static final Random RANDOM = new Random();
    private static final String[] REPORT_OF_PALACE = {"1", "", "2", "", "14", "13", "18", "", "15", "", "16", ""};
    private static final String[] SHI_SHEN = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    private static final int[] SHI_SHEN_ENERGY = {70, 50, 75, 55, 70, 80, 45, 75, 60, 80};

    private Doushu() {
    }

    static void addRoutes(Map<String, Route> r) {
        r.put("doushu/appFuncHide", q -> ok(m("showStatus", true, "model", q.p("model"))));
        r.put("setting/doushuRunYueHandleConfig", Doushu::saveConfig);
        r.put("setting/getDoushuRunYueHandleConfig", q -> ok(config(q)));
        r.put("doushu/verifyCode", Doushu::verifyCode);
        r.put("doushu/login", Doushu::login);
        r.put("doushu/deleteUser", Doushu::deleteUser);
        r.put("doushu/getContacts", Doushu::getContacts);
        r.put("doushu/contactList", q -> loggedIn(q) ? ok(m("contactList", searchList(q.p("userId")))) : fail(1, "请先登录"));
        r.put("doushu/transferContact", q -> loggedIn(q) ? transfer(q) : fail(1, "请先登录"));
        r.put("doushu/transferContactInNoLogin", Doushu::transfer);
        r.put("doushu/delContacts", Doushu::delContacts);
        r.put("doushu/chargeRequest", Doushu::chargeRequest);
        r.put("doushu/googleIapVerify", Doushu::verifyPurchase);
        r.put("doushu/getDShuUserRole", q -> ok(m("userId", q.p("userId"), "role", loggedIn(q) ? "N" : "")));
        r.put("user/getUserSiZhu", Doushu::siZhu);
        r.put("doushu/getMingPanList", Doushu::mingPanList);
        r.put("doushu/getEnergyInfo", Doushu::energy);
        r.put("doushu/mingPanAnaly", Doushu::mingPanAnaly);
        r.put("doushu/getGongWeiSiHuaList2", Doushu::siHuaList);
        r.put("doushu/getGongWeiSiHuaList", Doushu::siHuaList);
        r.put("doushu/baZiPanInfo", Doushu::baZiPanInfo);
        // the bazi tab's birth solar terms: the 节 before and the 节 after the birth, "惊蛰 1990-03-06 04:19"
        r.put("doushu/contacterBaZiInfo", q -> {
            Chart c = chartOf(q);
            if (c == null) {
                return fail(1, "没有出生资料");
            }
            List<String> jieQis = new ArrayList<>();
            for (JieQi j : new JieQi[]{c.lunar.getPrevJie(), c.lunar.getNextJie()}) {
                jieQis.add(j.getName() + " " + j.getSolar().toYmdHms().substring(0, 16));
            }
            return ok(m("jieQis", jieQis));
        });
        r.put("doushu/getFamousePersonList", q -> famous(q, f -> q.p("personCategory").equals(f.get("personCategory"))));
        r.put("doushu/getFamousePersonByName", q -> famous(q, f -> ((String) f.get("personName")).contains(q.p("personName").trim())));
        r.put("doushu/getBiZhiBiDongList", Doushu::mustKnow);
    }

    static boolean loggedIn(Req q) {
        return q.i("userId", 0) > 0;
    }

    // ---- settings ----

    private static StubServer.Reply saveConfig(Req q) {
        Map<String, Object> c = config(q);
        for (String k : new String[]{"runYueHandleFlag", "wuGanConfig", "genGanConfig", "renGanConfig", "tianmaConfig",
                "criticalHour", "jiaGanConfig", "xinGanConfig", "guiGanConfig"}) {
            if (q.params.containsKey(k)) {
                c.put(k, q.p(k));
            }
        }
        c.put("runYueFlag", c.get("runYueHandleFlag"));
        return ok(c);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> config(Req q) {
        return (Map<String, Object>) map("config").computeIfAbsent(q.p("userId") + "/" + q.p("contactId"),
                k -> new java.util.concurrent.ConcurrentHashMap<>(m("runYueHandleFlag", "下月", "runYueFlag", "下月")));
    }

    // ---- accounts ----

    private static StubServer.Reply verifyCode(Req q) {
        String phone = q.p("phoneNumber").trim();
        if (!phone.matches("\\d{5,15}")) {
            return fail(1, "手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        map("codes").put(phone, code);
        System.out.println("StubServer: verify code for +" + q.p("zoneNumber") + " " + phone + " is " + code);
        return ok(m("phoneNumber", phone, "zoneNumber", q.p("zoneNumber")));
    }

    private static StubServer.Reply login(Req q) {
        String account = q.p("accountNumber").trim();
        String key;
        if (!q.p("verifyCode").isEmpty()) {
            String phone = null;
            for (String p : map("codes").keySet()) {
                if (account.equals(p) || account.endsWith(p)) {
                    phone = p;
                }
            }
            if (phone == null || !q.p("verifyCode").trim().equals(map("codes").get(phone))) {
                return fail(1001, "验证码错误");
            }
            map("codes").remove(phone);
            key = "phone:" + phone;
        } else if (!q.p("unionId").isEmpty()) {
            key = q.p("registerWay") + ":" + q.p("unionId");
        } else {
            return fail(1002, "缺少验证码");
        }
        AtomicInteger seq = (AtomicInteger) StubServer.STATE.computeIfAbsent("userSeq", k -> new AtomicInteger(10000));
        Object userId = map("accounts").computeIfAbsent(key, k -> seq.incrementAndGet());
        return ok(m("userId", userId, "accountNumber", account, "registerWay", q.p("registerWay")));
    }

    private static StubServer.Reply deleteUser(Req q) {
        Integer userId = q.i("userId", 0);
        if (!map("accounts").values().removeIf(userId::equals)) {
            return fail(1, "用户不存在");
        }
        map("contacts").remove(String.valueOf(userId));
        return ok(m("userId", userId));
    }

    // ---- paying: an order is made for a signed-in user; only the store's confirmation of its payment
    // (googleIapVerify with the order id) marks the product bought, for the contact the order names and the period a
    // report is sold for. There is no store here, so the confirmation is refused unless a test has set one
    // (StubServer.setStore) ----

    private static StubServer.Reply chargeRequest(Req q) {
        if (!loggedIn(q)) {
            return fail(1, "请先登录");
        }
        AtomicInteger seq = (AtomicInteger) StubServer.STATE.computeIfAbsent("orderSeq", k -> new AtomicInteger(9000));
        String orderId = "D" + seq.incrementAndGet();
        // a palace bought with the 繁体 setting on is named in traditional characters
        String sub = com.ibm.icu.text.Transliterator.getInstance("Hant-Hans").transliterate(q.p("subProductType"));
        String period = q.p("productType").equals("ReportSinglePurchase") ? soldPeriod(sub, q.p("daYunNum"), q.p("liuNin"), q.p("liuYue")) : "";
        map("orders").put(orderId, String.join(":", q.p("userId"), q.p("productType"), sub, contactId(q), period));
        return ok(orderId);
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Reply verifyPurchase(Req q) {
        Object order = map("orders").get(q.p("orderId"));
        if (order == null || !((String) order).startsWith(q.p("userId") + ":") || !loggedIn(q)) {
            return fail(1, "订单不存在");
        }
        Object store = StubServer.STATE.get("store");
        if (!(store instanceof java.util.function.Predicate) || !((java.util.function.Predicate<String>) store).test(q.p("orderId"))) {
            return fail(1, "商店未确认付款");
        }
        map("bought").put((String) order, Boolean.TRUE);
        return ok(m("orderId", q.p("orderId")));
    }

    /** the period a report is sold for, as ordered and as asked: its decade (12), year (5, 6, 19) or year and month (7);
     *  other products have none */
    static String soldPeriod(String report, String daYun, String liuNian, String liuYue) {
        switch (report) {
            case "12":
                return daYun;
            case "5":
            case "6":
            case "19":
                return liuNian;
            case "7":
                return liuNian + "-" + liuYue;
            default:
                return "";
        }
    }

    /** whether the signed-in user paid for this product for the request's contact, in this period (null: any); an
     *  all-access purchase covers every product, an all-reports purchase (99) every report of its contact */
    static boolean bought(Req q, String productType, String sub, String period) {
        String user = q.p("userId") + ":", contact = ":" + contactId(q) + ":";
        return map("bought").keySet().stream().anyMatch(k -> k.startsWith(user + "AllPurchase:")
                || k.startsWith(user + productType + ":" + sub + contact) && (period == null || k.endsWith(contact + period))
                || productType.equals("ReportSinglePurchase") && k.startsWith(user + "ReportAllPurchase:99" + contact));
    }

    /** "Y" if the request's user bought this report for its contact, for the decade, year or month a chart screen posts */
    private static String chartReportViewed(Req q, String report) {
        return bought(q, "ReportSinglePurchase", report, soldPeriod(report, q.p("daYunIndex"), q.p("year"), q.p("month"))) ? "Y" : "N";
    }

    // ---- contacts ----

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> contacts(String userId) {
        return (List<Map<String, Object>>) map("contacts").computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** the stored contact with this id, from any user */
    static Map<String, Object> contact(String id) {
        for (Object list : map("contacts").values()) {
            for (Object c : (List<?>) list) {
                if (id != null && !id.isEmpty() && id.equals(((Map<?, ?>) c).get("id"))) {
                    @SuppressWarnings("unchecked") Map<String, Object> found = (Map<String, Object>) c;
                    return found;
                }
            }
        }
        return null;
    }

    /** the stored contact a request stands for: its contactId, else the signed-in user's own (first) profile, else null */
    static Map<String, Object> contactOf(Req q) {
        Map<String, Object> c = contact(q.p("contactId"));
        if (c == null && loggedIn(q) && !contacts(q.p("userId")).isEmpty()) {
            c = contacts(q.p("userId")).get(0); // no contact named: the user's own (first) profile
        }
        return c;
    }

    /** the id of the contact a request stands for, "" for none */
    static String contactId(Req q) {
        Map<String, Object> c = contactOf(q);
        return c == null ? "" : (String) c.get("id");
    }

    /** the chart of the request's contact (contactId) or of its lunarBirthday/birthday */
    static Chart chartOf(Req q) {
        Map<String, Object> c = contactOf(q);
        if (c != null) {
            return Chart.of((String) c.get("lunarBirthDay"), (String) c.get("birthDay"));
        }
        Chart chart = Chart.of(q.p("lunarBirthday"), q.p("birthday"));
        return chart != null ? chart : Chart.of(q.p("birthday"), null);
    }

    /** the search screen's list (AreaCodeAdapter reads both fields): each contact with its pillars in sizhu
     * ("年,月,日,时", "" without a birthday) and the pinyin initial of its name in initials ("#" if none) */
    private static List<Map<String, Object>> searchList(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : contacts(userId)) {
            Map<String, Object> item = new java.util.LinkedHashMap<>(c);
            Chart chart = Chart.of((String) c.get("lunarBirthDay"), (String) c.get("birthDay"));
            item.put("sizhu", chart == null ? "" : String.join(",", chart.pillars()));
            String name = String.valueOf(c.get("userName"));
            String latin = com.ibm.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name).trim().toUpperCase();
            item.put("initials", latin.matches("[A-Z].*") ? latin.substring(0, 1) : "#");
            list.add(item);
        }
        return list;
    }

    private static StubServer.Reply getContacts(Req q) {
        if (!loggedIn(q)) {
            return fail(1, "请先登录");
        }
        List<Map<String, Object>> all = contacts(q.p("userId"));
        int size = Math.max(1, q.i("pageSize", 100));
        int from = Math.min(all.size(), (Math.max(1, q.i("pageNum", 1)) - 1) * size);
        return ok(m("contacts", all.subList(from, Math.min(all.size(), from + size)), "total", all.size()));
    }

    private static StubServer.Reply transfer(Req q) {
        Map<String, Object> upload;
        try {
            upload = GSON.fromJson(q.p("contactJsonStr"), new TypeToken<Map<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            upload = null;
        }
        if (upload == null || !(upload.get("contacts") instanceof List)) {
            return fail(2, "contactJsonStr 格式不正确");
        }
        String owner = q.p("userId");
        AtomicInteger seq = (AtomicInteger) StubServer.STATE.computeIfAbsent("contactSeq", k -> new AtomicInteger(500));
        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Object o : (List<?>) upload.get("contacts")) {
            @SuppressWarnings("unchecked") Map<String, Object> c = new java.util.concurrent.ConcurrentHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getValue() != null) {
                    c.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            c.put("id", String.valueOf(seq.incrementAndGet()));
            c.put("belongUserId", owner);
            c.put("addTime", now.format(new Date()));
            c.put("createTime", c.get("addTime"));
            c.put("role", "N");
            c.put("isUpload", true);
            Chart chart = Chart.of((String) c.get("lunarBirthDay"), (String) c.get("birthDay"));
            if (chart != null) {
                c.put("yearZhu", chart.lunar.getYearInGanZhi());
                c.put("mingGong", chart.mingGongText());
                c.put("zhuXing", chart.mainStars(chart.ming));
                c.put("birthShicheng", chart.lunar.getTimeZhi() + "时");
                c.put("energyValue", 40 + (chart.juNumber * 7 + chart.ming * 3) % 50);
            }
            contacts(owner).add(c);
        }
        return ok(contacts(owner));
    }

    private static StubServer.Reply delContacts(Req q) {
        List<String> ids;
        try {
            ids = GSON.fromJson(q.p("contactIds"), new TypeToken<List<String>>() { }.getType());
        } catch (RuntimeException e) {
            return fail(2, "contactIds 格式不正确");
        }
        if (ids == null || !contacts(q.p("userId")).removeIf(c -> ids.contains(String.valueOf(c.get("id"))))) {
            return fail(3, "联系人不存在");
        }
        return ok(contacts(q.p("userId")));
    }

    // ---- charts ----

    private static StubServer.Reply siZhu(Req q) {
        Chart c = chartOf(q);
        if (c == null) {
            return fail(1, "没有出生资料");
        }
        List<String> p = c.pillars();
        return ok(m("siZhu", String.join("-", p), "nianZhu", p.get(0), "yueZhu", p.get(1), "riZhu", p.get(2), "shiZhu", p.get(3)));
    }

    /** "先天", "第3大运", "2026流年", "2026年三月流月" */
    private static String period(Req q) {
        switch (q.i("mingPanType", 0)) {
            case 1:
                return "第" + q.p("daYunIndex") + "大运";
            case 2:
                return q.p("year") + "流年";
            case 3:
                return q.p("year") + "年" + q.p("month") + "流月";
            default:
                return "先天";
        }
    }

    /** branch of the 命宫 of the chart a request stands under (type 1 the decade daYun, 2 the year, 3 the year's lunar
     *  month), else the natal one */
    static int layerMing(Req q, Chart c, int type, int daYun, String year, String month) {
        Map<String, Object> contact = contact(q.p("contactId"));
        return type == 1 ? c.decadeMing(daYun, contact == null || !"F".equals(contact.get("sex")))
                : type == 2 ? c.mingOf(year, "") : type == 3 ? c.mingOf(year, month) : c.ming;
    }

    private static StubServer.Reply mingPanList(Req q) {
        Chart c = chartOf(q);
        if (c == null) {
            return fail(1, "没有出生资料");
        }
        int type = q.i("mingPanType", 0);
        int ming = layerMing(q, c, type, q.i("daYunIndex", 1), q.p("year"), q.p("month"));
        List<Object> list = new ArrayList<>();
        // the twelve palaces in the order the chart screen maps a row (and its analysis button) to a palace; the title
        // is what the analysis screen names the palace by once it cuts a decade's first 4 characters, a month's first 7
        for (String palace : new String[]{"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅", "子女", "父母", "兄弟", "交友"}) {
            int i = Chart.mod(c.ming - c.branchOf(palace));
            int b = Chart.mod(ming - i);
            String report = type == 1 ? "12" : type == 2 ? (i == 0 ? "19" : "5") : type == 3 ? "7" : REPORT_OF_PALACE[i];
            String title = type == 1 ? (q.i("daYunIndex", 0) < 10 ? "第" : "") + q.p("daYunIndex") + "大运" + palace
                    : type == 3 ? q.p("year") + "流月之" + palace : palace;
            list.add(m("title", title, "subTitle", c.ganZhi(b) + "宫 " + c.mainStars(b),
                    "description", palace + "坐" + Chart.ZHI.charAt(b) + "，" + c.mainStars(b),
                    "subDescription", c.siHua(b).isEmpty() ? c.minorStars(b, true) : c.siHua(b),
                    "isViewd", bought(q, "SinglePurchase", palace, "") ? "Y" : "N", "panIcon", "", "type", report));
        }
        // the report cards under the palace rows: an empty subTitle makes a row a card
        for (String report : new java.util.LinkedHashSet<>(Arrays.asList(type == 1 ? new String[]{"12"} : type == 2 ? new String[]{"19", "5"}
                : type == 3 ? new String[]{"7"} : REPORT_OF_PALACE))) {
            if (!report.isEmpty()) {
                list.add(m("title", ReportShop.reportName(Integer.parseInt(report)), "subTitle", "", "description", "", "subDescription",
                        ReportShop.reportName(Integer.parseInt(report)) + " · " + period(q), "isViewd", chartReportViewed(q, report), "panIcon", "", "type", report));
            }
        }
        return ok(m("mingPanList", list));
    }

    private static StubServer.Reply energy(Req q) {
        String[] t = q.p("time").replace("年", "").split("-");
        Lunar day = t.length >= 3 ? Chart.parseLunar(t[0] + "-" + t[1] + "-" + t[2] + (t.length > 3 ? "-" + t[3] : "")) : null;
        if (day == null) {
            return fail(1, "time 格式不正确");
        }
        Chart c = chartOf(q);
        if (c == null) {
            return fail(1, "没有出生资料");
        }
        int type = q.i("type", 1);
        String zhi = type == 1 ? day.getDayZhi() : day.getTimeZhi();
        String ganZhi = type == 1 ? day.getDayInGanZhi() : day.getTimeInGanZhi() + (type == 3 && t.length > 4 ? " " + String.join("-", Arrays.copyOfRange(t, 4, t.length)) : "");
        int d = Chart.mod(Chart.ZHI.indexOf(zhi) - c.ming);
        int energy = d == 6 ? 35 : d == 4 || d == 8 ? 85 : d == 0 ? 75 : 50 + d * 3;
        return ok(m("ganzhi", ganZhi, "energyStr", "能量" + energy));
    }

    private static StubServer.Reply mingPanAnaly(Req q) {
        // a 地盘/人盘 chart posts its second birthday; else the current contact; else the birthday (kept from the last added person)
        Chart c = Chart.of(q.p("scdLunarBirthday"), null);
        if (c == null) {
            c = contact(q.p("contactId")) != null ? chartOf(q) : Chart.of(q.p("birthday"), null);
        }
        if (c == null) {
            return oldFail(1, "没有出生资料");
        }
        String palace = q.p("gongWeiName").isEmpty() ? "命宫" : q.p("gongWeiName");
        // the palace of the chart the screen stands under (a decade's, a year's, a month's): as far from that chart's 命宫
        // as the natal palace of that name is from the natal one
        int i = Chart.mod(c.ming - c.branchOf(palace));
        int ming = layerMing(q, c, q.i("mingPanType", 0), q.i("daYunIndex", 1), q.p("year"), q.p("month"));
        int b = Chart.mod(ming - i);
        String main = c.mainStars(b);
        int opposite = Chart.mod(b + 6);
        List<Object> detail = l(
                m("analyse", palace + "在" + c.ganZhi(b) + "，主星" + main + "；对宫" + Chart.PALACES[Chart.mod(ming - opposite)] + "为" + c.mainStars(opposite) + "。", "statusDesc", period(q)),
                m("analyse", "三方会照：" + c.mainStars(Chart.mod(b + 4)) + "、" + c.mainStars(Chart.mod(b + 8)) + "。", "statusDesc", "三方四正"));
        List<Object> cards = new ArrayList<>();
        String report = REPORT_OF_PALACE[i].isEmpty() ? "1" : REPORT_OF_PALACE[i];
        cards.add(m("cardImg", "", "daYun", q.p("daYunIndex"), "liuNian", q.p("year"), "questionId", "", "reportType", report, "cost", 1000,
                "viewed", chartReportViewed(q, report)));
        return old(m("gongWeiIntroduce", palace + "（" + c.ganZhi(b) + "宫）" + period(q),
                "mainStar", main, "GStar", c.minorStars(b, true), "FStar", c.minorStars(b, false), "SiHuaStar", c.siHua(b),
                "energyAnalyse", "能量" + (50 + main.length() * 5 - c.minorStars(b, false).length() * 4),
                "analyseDetail", detail, "recommendCards", m("recommendDesc", "想了解更多" + palace + "的内容", "recommendCards", cards)));
    }

    private static StubServer.Reply siHuaList(Req q) {
        Chart c = chartOf(q);
        if (c == null) {
            return fail(1, "没有出生资料");
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int b = Chart.mod(c.ming - i);
            String[] hua = Chart.SIHUA[Chart.GAN.indexOf(c.stem(b))];
            StringBuilder content = new StringBuilder();
            for (int h = 0; h < 4; h++) {
                int to = c.branchOfStar(hua[h]);
                content.append(hua[h]).append("化").append(Chart.HUA.charAt(h)).append("入").append(to < 0 ? "—" : c.palaceAt(to)).append("；");
            }
            list.add(m("describe", Chart.PALACES[i] + c.stem(b) + "干飞化", "imgUrl", "", "methodName", "getGongWeiSiHuaDeatil",
                    "content", content.toString(), "gongWei", Chart.PALACES[i], "id", String.valueOf(i + 1), "type", "1", "mingpanType", "0"));
        }
        return ok(m("isDiamond", false, "gongSiHua", list));
    }

    private static StubServer.Reply baZiPanInfo(Req q) {
        Chart c = chartOf(q);
        if (c == null) {
            return fail(1, "没有出生资料");
        }
        Map<String, Object> contact = contact(q.p("contactId"));
        int gender = contact != null && "F".equals(contact.get("sex")) ? 0 : 1;
        DaYun[] yun = c.lunar.getEightChar().getYun(gender).getDaYun();
        int thisYear = Solar.fromDate(new Date()).getYear();
        List<Object> charts = new ArrayList<>();
        if (q.i("type", 2) == 3) {
            for (DaYun d : yun) {
                if (d.getStartYear() <= thisYear && thisYear <= d.getEndYear()) {
                    for (LiuNian n : d.getLiuNian()) {
                        charts.add(bar(c, n.getIndex(), n.getYear() == thisYear, n.getYear() + "年 " + n.getAge() + "岁", n.getGanZhi()));
                    }
                }
            }
        } else {
            for (DaYun d : yun) {
                if (d.getIndex() > 0) {
                    charts.add(bar(c, d.getIndex() - 1, d.getStartYear() <= thisYear && thisYear <= d.getEndYear(),
                            d.getStartYear() + "-" + d.getEndYear() + " " + d.getStartAge() + "岁起", d.getGanZhi()));
                }
            }
        }
        String what = q.i("type", 2) == 3 ? "流年" : "大运";
        Map<String, Object> text = m("title", what + "能量", "description", "日主" + c.lunar.getEightChar().getDayGan() + "与各" + what + "天干的十神关系",
                "type", String.valueOf(q.i("type", 2)), "textList", l(), "chartList", charts);
        return ok(m("allAuthority", "N", "item", l(m("title", what + "走势", "description", String.join(" ", c.pillars()), "textList", l(text)))));
    }

    private static Map<String, Object> bar(Chart c, int index, boolean current, String label, String ganZhi) {
        String shiShen = LunarUtil.SHI_SHEN_GAN.get(c.lunar.getEightChar().getDayGan() + ganZhi.substring(0, 1));
        int s = java.util.Arrays.asList(SHI_SHEN).indexOf(shiShen);
        return m("index", index, "isCurrent", current ? "Y" : "N", "description", label, "energy", s < 0 ? 60 : SHI_SHEN_ENERGY[s],
                "isTextColorDiff", current ? "Y" : "N", "textColorDiffIndex", 0, "text", l(ganZhi, shiShen, label));
    }

    private static StubServer.Reply mustKnow(Req q) {
        Chart c = chartOf(q);
        if (c == null) {
            return fail(1, "没有出生资料");
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int b = Chart.mod(c.ming - i);
            String id = "BZBD" + (i + 1);
            String question = "我的" + Chart.PALACES[i] + "（" + c.mainStars(b) + "）说明了什么？";
            // cost in fen (the app shows cost / 100 yuan); the row shows only its picture, which carries the question
            list.add(m("cost", 1000, "image", Pages.picture(question, 720, 240), "viewNum", ((AtomicInteger) map("views").computeIfAbsent(id, k -> new AtomicInteger())).get(),
                    "questionCode", id, "viewed", bought(q, "BiZhiBiDongSinglePurchase", String.valueOf(i + 1), "") ? "Y" : "N",
                    "questionId", String.valueOf(i + 1),
                    "question", question, "reportType", 16));
        }
        return ok(list);
    }

    // ---- famous people (stubs/server-data/famous.csv) ----

    private static List<Map<String, Object>> famousList;

    /** name,gender,calendar (L lunar / S solar),date,hour branch,category,oldPerson */
    static synchronized List<Map<String, Object>> famous() throws IOException {
        if (famousList == null) {
            famousList = new ArrayList<>();
            Path file = Path.of(System.getProperty("stubserver.data", "stubs/server-data"), "famous.csv");
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] f = line.split(",");
                if (line.startsWith("#") || f.length < 7) {
                    continue;
                }
                String[] d = f[3].split("-");
                int hour = Chart.ZHI.indexOf(f[4]) * 2;
                Lunar lunar;
                try {
                    lunar = f[2].equals("L") ? Lunar.fromYmdHms(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), hour, 0, 0)
                            : Solar.fromYmdHms(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), hour, 0, 0).getLunar();
                } catch (RuntimeException e) {
                    System.err.println("StubServer: famous.csv, bad date: " + line);
                    continue;
                }
                Chart c = new Chart(lunar);
                String solar = lunar.getSolar().toYmd();
                famousList.add(m("pkId", String.valueOf(famousList.size() + 1), "personName", f[0], "gender", f[1],
                        "birthday", solar + " " + f[4] + "时", "trueBirthday", solar, "lunarBirthday", c.lunarText(),
                        "mainStar", c.mainStars(c.ming), "mingGong", c.ganZhi(c.ming) + "宫", "oldPerson", f[6],
                        "personCategory", f[5], "avatar", ""));
            }
        }
        return famousList;
    }

    private static StubServer.Reply famous(Req q, java.util.function.Predicate<Map<String, Object>> filter) throws IOException {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> f : famous()) {
            if (filter.test(f)) {
                hits.add(f);
            }
        }
        int size = Math.max(1, q.i("pageSize", 20));
        int from = Math.min(hits.size(), (Math.max(1, q.i("pageIndex", 1)) - 1) * size);
        return ok(hits.subList(from, Math.min(hits.size(), from + size)));
    }
}
