// Stands in for the remote web pages the app opens in WebViews (classics, date analysis, goods, legal pages, shop h5)
// and for the pictures the backend's answers name.
package cn.galvalix.stubserver;

import static cn.galvalix.stubserver.StubServer.GSON;
import static cn.galvalix.stubserver.StubServer.m;
import static cn.galvalix.stubserver.StubServer.text;

import cn.galvalix.stubserver.StubServer.Req;
import cn.galvalix.stubserver.StubServer.Route;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The remote pages the app opens in WebViews, as plain HTML whose inline scripts call the bridge the Java side
 * registers (QFGJsInterface). Data the pages show is computed here and written into the page. Pictures (banners,
 * buttons, covers) are made on request: one solid rectangle with the item's text on it, in the app's font.
 */
final class Pages {
    private static final String[] CLASSICS = {"太微赋", "骨髓赋", "形性赋", "星垣论", "斗数准绳", "斗数发微论", "女命骨髓赋", "诸星问答论"};
    /** picture colours (white text reads on each); a text always gets the same one */
    private static final int[] COLOURS = {0x8E2C1E, 0x1F4E79, 0x2E6B30, 0x6A3D8F, 0x7A5200};
    private static Font font;

    private Pages() {
    }

    static void addRoutes(Map<String, Route> r) {
        r.put("dianji/DJList/DJPage", Pages::classics);
        r.put("dianji/DJList/DJDetail", Pages::classic);
        r.put("web-zeri/analysisNDS.html", Pages::dates);
        r.put("web-ziWeiZeRi/analysisNDS.html", Pages::dates);
        r.put("web-goodsDetailsDS/index.html", Pages::goods);
        r.put("html/common/douShuUserProtocol.html", q -> legal("用户协议", "使用本应用即表示同意：账号仅限本人使用；排盘与报告内容仅供参考；付费内容购买后不予退还，法律另有规定的除外。"));
        r.put("doushuPrivacyPolicy.html", q -> legal("隐私政策", "本应用只收集排盘所需的出生资料与登录所需的手机号码；不向第三方出售个人信息；注销账号后相关资料一并删除。"));
        r.put("v2/*", Pages::youzan);
        r.put("pic/*", Pages::picture);
        r.put("zwshare/html/lucky.html", q -> page("好运分享", "<p id=\"who\">用户 " + esc(q.p("userId")) + " 的分享</p>", ""));
    }

    static StubServer.Reply page(String title, String body, String script) {
        return text(200, "text/html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head>\n<body>\n<h3>" + title + "</h3>\n" + body + "\n<script>\n" + script + "\n</script>\n</body></html>\n");
    }

    /** the URL of a w×h picture of this text, the text in the path: the app saves a picture under a name made from its
     *  URL and writes the picture only into a name ending in .png or .jpg (and cuts a picture URL at its first '&') */
    static String picture(String text, int w, int h) {
        return "https://media.example/pic/" + w + "x" + h + "/" + URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20") + ".png";
    }

    /** pic/WxH/TEXT.png: a PNG, W×H, one solid rectangle with the text across it in kaiti.TTF */
    private static StubServer.Reply picture(Req q) throws Exception {
        String[] size = q.path.split("/")[1].split("x");
        int w = Integer.parseInt(size[0]);
        int h = Integer.parseInt(size[1]);
        String text = q.path.substring(q.path.indexOf('/', 4) + 1).replaceAll("\\.png$", "");
        synchronized (Pages.class) {
            if (font == null) {
                font = Font.createFont(Font.TRUETYPE_FONT, new File(System.getProperty("stubserver.font", "src/main/assets/fonts/kaiti.TTF")));
            }
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(COLOURS[Math.floorMod(text.hashCode(), COLOURS.length)]));
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        float points = h * 0.4f;
        FontMetrics fm;
        do {
            g.setFont(font.deriveFont(points));
            fm = g.getFontMetrics();
            points *= 0.9f;
        } while (fm.stringWidth(text) > w * 0.9 && points > 6);
        g.setColor(Color.WHITE);
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StubServer.Reply(200, "image/png", png.toByteArray());
    }

    private static StubServer.Reply legal(String title, String text) {
        return page(title, "<p>" + text + "</p>", "");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** the shop provider's h5 pages (cart, orders, coupons, customer service, goods): nothing can be ordered here */
    private static StubServer.Reply youzan(Req q) {
        String what = q.path.startsWith("v2/trade/cart") ? "购物车是空的" : q.path.startsWith("v2/orders") ? "没有订单"
                : q.path.startsWith("v2/coupons") ? "没有优惠券" : q.path.startsWith("v2/im") ? "客服不在线" : "商品 " + esc(q.path.substring(q.path.lastIndexOf('/') + 1)) + " 暂不能下单";
        return page("有赞商城", "<p>" + what + "</p>", "");
    }

    /**
     * 典籍 list: a reader without the all-access purchase (or logged out) gets the login/pay prompt, others open a text
     * in ShopWebActivity. The app's URL names no user, so the page carries the ids that hold the purchase; the tab
     * reloads it after a purchase (EventbusSuecss).
     */
    private static StubServer.Reply classics(Req q) {
        List<String> allAccess = new ArrayList<>();
        for (String bought : StubServer.map("bought").keySet()) {
            if (bought.contains(":AllPurchase:")) {
                allAccess.add(bought.substring(0, bought.indexOf(':')));
            }
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (int i = 0; i < CLASSICS.length; i++) {
            list.append("<li onclick=\"openBook(").append(i).append(")\">").append(CLASSICS[i]).append("</li>");
        }
        list.append("</ul><button onclick=\"chant()\">诵读</button><button onclick=\"stopChant()\">停止</button>");
        return page("典籍", list.toString(), "var books = " + GSON.toJson(CLASSICS) + ", allAccess = " + GSON.toJson(allAccess) + ";\n"
                + "var bridge = typeof QFGJsInterface === 'undefined' ? null : QFGJsInterface;\n"
                + "var project = bridge ? bridge.projectType() : '';\n"
                + "var padding = bridge ? bridge.ScreenStateHeight() + bridge.BottomStateHeight() : 0;\n"
                + "function openBook(i) {\n"
                + "  if (!bridge) return;\n"
                + "  if (allAccess.indexOf(bridge.getUerId()) < 0) { bridge.goPayOrLogin(); return; }\n"
                + "  bridge.intoDateList('http://nginx.example/dianji/DJList/DJDetail?book=' + encodeURIComponent(books[i]) + '&userId=' + bridge.getUerId());\n"
                + "}\n"
                + "function chant() { if (bridge && bridge.getAudioCanOpen() === '1') bridge.audioStart(); }\n"
                + "function stopChant() { if (bridge) bridge.audioStop(); }");
    }

    /** a book of the list: the replacement holds no book's text, which a reader with the all-access purchase is told */
    private static StubServer.Reply classic(Req q) {
        String text = Doushu.bought(q, "AllPurchase", "", "") ? "本服务未收录此书原文。" : "原文需开通后阅读。";
        return page(esc(q.p("book")), "<p>" + esc(q.p("book")) + "：" + text + "</p><button onclick=\"back()\">返回</button>",
                "function back() { if (typeof QFGJsInterface !== 'undefined' && QFGJsInterface.backHome) QFGJsInterface.backHome(''); }");
    }

    /**
     * 择日 page: the yi (intoType=yi) or ji list of each day from selectDate on, for a year; its two buttons open the
     * app's date picker, whose obtainStartDate and obtainEndDate (called by the app with "三月初五,2026年4月21日") narrow
     * the range shown in #range, a tap opens the day.
     */
    private static StubServer.Reply dates(Req q) {
        Lunar first = Chart.parseSolar(q.p("selectDate") + " 12");
        Solar s = first == null ? Solar.fromDate(new Date()) : first.getSolar();
        boolean yi = !"ji".equals(q.p("intoType"));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 366; i++, s = s.next(1)) {
            Lunar l = s.getLunar();
            days.add(m("day", s.getYear() + "年" + s.getMonth() + "月" + s.getDay() + "日", "ymd", s.toYmd().replace("-", ""),
                    "lunar", l.getMonthInChinese() + "月" + l.getDayInChinese(), "list", yi ? l.getDayYi() : l.getDayJi()));
        }
        return page(yi ? "宜" : "忌", "<button onclick=\"pickStart()\">开始日期</button><button onclick=\"pickEnd()\">结束日期</button>"
                + "<div id=\"range\"></div><ul id=\"days\"></ul>", "var days = " + GSON.toJson(days) + ";\n"
                + "var start = days[0].ymd, end = days[Math.min(30, days.length - 1)].ymd, shown = [], range = document.getElementById('range');\n"
                + "function ymd(text) { var p = text.split(',').pop().match(/\\d+/g); return p[0] + ('0' + p[1]).slice(-2) + ('0' + p[2]).slice(-2); }\n"
                + "function day(ymd) { return +ymd.slice(0, 4) + '年' + +ymd.slice(4, 6) + '月' + +ymd.slice(6) + '日'; }\n"
                + "function show() {\n"
                + "  shown = days.filter(function (d) { return d.ymd >= start && d.ymd <= end; });\n"
                + "  if (range) range.textContent = day(start) + ' 至 ' + day(end) + '，' + shown.length + '天';\n"
                + "  var el = document.getElementById('days');\n"
                + "  if (el) el.innerHTML = shown.map(function (d, i) { return '<li onclick=\"openDay(' + i + ')\">' + d.day + ' ' + d.lunar + ' ' + d.list.join(' ') + '</li>'; }).join('');\n"
                + "  return shown.length;\n"
                + "}\n"
                + "function obtainStartDate(text) { start = ymd(text); return show(); }\n"
                + "function obtainEndDate(text) { end = ymd(text); return show(); }\n"
                + "function pickStart() { QFGJsInterface.selectDate('start'); }\n"
                + "function pickEnd() { QFGJsInterface.selectDate('end'); }\n"
                + "function openDay(i) { QFGJsInterface.intoDetails(shown[i].day); }\n"
                + "show();");
    }

    /** goods detail page of a shop.csv product */
    private static StubServer.Reply goods(Req q) throws Exception {
        Map<String, Object> item = ReportShop.item(q);
        if (item == null) {
            return text(404, "text/plain", "商品不存在：" + q.p("galvalixProductAlias"));
        }
        String alias = (String) item.get("galvalixProductAlias");
        Object share = m("title", item.get("productName"), "descr", item.get("gongweiStatusDesc"), "thumImage", picture((String) item.get("productName"), 300, 300),
                "goodsShareDetailUrl", "https://shop.example/web-goodsDetailsDS/index.html?galvalixProductAlias=" + alias,
                "username", "", "weChartUrl", "pages/goods?alias=" + alias);
        return page(esc((String) item.get("productName")), "<p>￥" + item.get("strPrice") + "</p>"
                        + "<button onclick=\"buy()\">购买</button><button onclick=\"cart()\">购物车</button><button onclick=\"chat()\">客服</button>"
                        + "<button onclick=\"share()\">分享</button>",
                "var item = " + GSON.toJson(item) + ";\n"
                        + "function buy() { QFGJsInterface.goPayShop('h5.youzan.com/v2/goods/' + item.youzanProductAlias); }\n"
                        + "function share() { QFGJsInterface.shareShunWu(JSON.stringify(" + GSON.toJson(share) + ")); }\n"
                        + "function cart() { QFGJsInterface.goShopTrolley(''); }\n"
                        + "function chat() { QFGJsInterface.goChat(''); }\n"
                        + "function pay() { QFGJsInterface.goPayName(item.galvalixProductAlias); }\n"
                        + "function back() { QFGJsInterface.backHome(''); }");
    }
}
