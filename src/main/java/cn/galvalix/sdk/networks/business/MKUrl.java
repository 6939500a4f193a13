/*
 * Holds the string constants a networking layer reads. It has relative endpoint paths to be
 * appended to a base host, absolute page addresses, local test hosts, a version string, and four
 * canned JSON responses. Each JSON response has code 0, message "ok" and a data.mingPanList of
 * twelve palace entries (title, subTitle, description, isViewd, panIcon), covering major-period,
 * annual, monthly and natal charts. Nothing here sends a request, holds state or needs calls in
 * any order. Callers join a path to a host, and most paths have no leading slash, so they rely on
 * the host ending in "/".
 */
package cn.galvalix.sdk.networks.business;

/**
 * Every member is a public static final String set from a literal or from a concatenation of
 * literals and other such constants, so each is a compile-time constant. The Java compiler copies
 * compile-time constants into every class that reads them, so editing a value here changes nothing
 * in a class compiled against it until that class is recompiled too. The legal notice address, for
 * example, is Base_Url plus a page path, joined at compile time. It stays that way only while
 * Base_Url keeps that form. The class has no instance state.
 */
public class MKUrl {

    // 后端验证码发送
    public static final String GET_VERIFYCODE = "doushu/verifyCode";

    // 用户登录注册
    public static final String GET_LOGIN = "doushu/login";

    // 是否显示批注获取次数功能
    public static final String GET_FUNCTIONSHOWSTATUS = "comm/getBuyReportUser";

    // 用户角色请求
    public static final String GET_USER_ROLE = "doushu/getDShuUserRole";

    // 最简便个人排盘信息转移
    public static final String GET_TRANSFERCONTACT_NOLOGIN = "doushu/transferContactInNoLogin";

    // 合盘人物转移
    public static final String GET_TRANSFERCONTACT = "doushu/transferContact";

    /**
     * Unlike its neighbours, this constant holds a dotted three-part version number ("1.4.1")
     * rather than a request path, so it is not meant to be joined to a host. Because it is a
     * compile-time constant, code compiled against an older copy of this class keeps the old
     * version string until it is recompiled.
     */
    public static final String VER_SION = "1.4.1";

    // 上传图片接口
    public static final String UPLOAD_IMAGE = "/open/file/upload/image";

    // 联系人列表
    public static final String GET_CONTACTS = "doushu/getContacts";

    // 联系人信息删除
    public static final String GET_DELCONTACTS = "doushu/delContacts";

    // 功能充值请求
    public static final String GET_CHARGEREQUEST = "doushu/chargeRequest";

    // 算命信息生成
    public static final String GET_MINGPANANALY = "doushu/mingPanAnaly";

    // 命盘列表展示
    public static final String GET_MING_PAN_LIST = "doushu/getMingPanList";

    // 八字首页八字、八字大运、八字流年接口
    public static final String GET_BAZI = "user/getUserSiZhu";

    // 获取八字大运信息
    public static final String BAZI_DAYUN_INFO = "doushu/contacterBaZiDaYunInfo";

    // 获取八字流年信息
    public static final String BAZI_LIUNIAN_INFO = "doushu/contacterBaZiLiuNianInfo";

    // 获取八字启运信息
    public static final String BAZI_HOME_INFO = "doushu/contacterBaZiInfo";

    // 获取八字节气信息
    public static final String BAZI_JIEQI_INFO = "doushu/jieQiInfo";

    // 名人srv获取接口信息
    public static final String GET_FAMOUSE = "doushu/getFamousePersonList";

    // 名人查询接口信息
    public static final String GET_FAMOUSE_QUERY = "doushu/getFamousePersonByName";

    /**
     * Holds the same path as GET_BAZI, "user/getUserSiZhu", so the famous-person chart lookup and
     * the home chart lookup hit one endpoint. Moving that endpoint means editing both constants,
     * or they will diverge silently. Identical string literals are interned, so GET_BAZI ==
     * GET_FAMOUR_BAZI is true as well as equals. Code that tells the two features apart by
     * comparing these constants therefore cannot distinguish them.
     */
    public static final String GET_FAMOUR_BAZI = "user/getUserSiZhu";

    // 大运宫位解析
    public static final String GET_DAYUNGONGWEIJIEXI = "baogao/getDaYunGongWeiJieXi";

    // 先天命盘
    public static final String GET_XIANJIANJIEXI = "baogao/getXianTianJieXi";

    /**
     * Prefix shared by every "baogao/" path in this class, such as GET_KING_REPORT and
     * GET_XIANJIANJIEXI. It ends in a slash, so a caller appends only the method segment: BAOGAO +
     * "getReport" gives "baogao/getReport", equal to GET_KING_REPORT. Changing this prefix does
     * not update the full paths, which repeat it as literals.
     */
    public static final String BAOGAO = "baogao/";
    /**
     * Prefix of the "comm/" group. In this class only GET_FUNCTIONSHOWSTATUS starts with it: COMM
     * + "getBuyReportUser" equals that constant. Like the other two prefixes, it ends in a slash
     * and is not a full endpoint on its own.
     */
    public static final String COMM = "comm/";
    /**
     * Prefix of most paths here, including login, contacts, charge, chart and
     * purchase-verification paths. DOUSHU + "getContacts" yields "doushu/getContacts", equal to
     * GET_CONTACTS. The full constants spell the prefix out, so renaming it here leaves them
     * pointing at the old segment. Paths under "user/", and the slash-led image upload path, do
     * not share any of the three prefixes.
     */
    public static final String DOUSHU = "doushu/";

    // 大王报告详细接口
    public static final String GET_KING_REPORT = "baogao/getReport";

    //专业牛批接口
    public static final String GET_BAOGAO = "baogao/getTaoCanJieShao";

    //比值比动接口
    public static final String GET_BIZHIBIDONG = "doushu/getBiZhiBiDongList";

    //域名
    public static final String Base_Url = "https://service.example/";

    //免责声明
    public static final String MIANZE_SHENGMING = Base_Url + "html/common/douShuUserProtocol.html";

    //本地测试
    public static final String GET_LOCALHOST = "http://10.0.1.179:8090/";

    //本地测试
    public static final String GET_XZMLOCALHOST = "http://10.0.1.192:8088/";


    //大运展示命盘解读列表
    public static final String DaYunShow = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之命宫\",\"title\":\"第三大运命宫\"},{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之事业宫\",\"title\":\"第三大运事业宫\"},{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之财帛宫\",\"title\":\"第三大运财帛宫\"},{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之迁移宫\",\"title\":\"第三大运迁移宫\"},{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之夫妻宫\",\"title\":\"第三大运夫妻宫\"},{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之福德宫\",\"title\":\"第三大运福德宫\"},{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之疾厄宫\",\"title\":\"第三大运疾厄宫\"},{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之田宅宫\",\"title\":\"第三大运田宅宫\"},{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之子女宫\",\"title\":\"第三大运子女宫\"},{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之父母宫\",\"title\":\"第三大运父母宫\"},{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之兄弟宫\",\"title\":\"第三大运兄弟宫\"},{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"第三大运之交友宫\",\"title\":\"第三大运交友宫\"}]},\"message\":\"ok\"}";



    //流年展示命盘解读列表
    public static final String liuNianShow = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之命宫\",\"title\":\"命宫\"}," +
            "{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之事业宫\",\"title\":\"事业宫\"}," +
            "{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之财帛宫\",\"title\":\"财帛宫\"}," +
            "{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之迁移宫\",\"title\":\"迁移宫\"}," +
            "{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之夫妻宫\",\"title\":\"夫妻宫\"}," +
            "{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之福德宫\",\"title\":\"福德宫\"}," +
            "{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之疾厄宫\",\"title\":\"疾厄宫\"}," +
            "{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之田宅宫\",\"title\":\"田宅宫\"}," +
            "{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之子女宫\",\"title\":\"子女宫\"}," +
            "{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之父母宫\",\"title\":\"父母宫\"}," +
            "{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之兄弟宫\",\"title\":\"兄弟宫\"}," +
            "{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流年之交友宫\",\"title\":\"交友宫\"}]},\"message\":\"ok\"}";


    //流月展示命盘解读列表
    public static final String liuYueShow = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之命宫\",\"title\":\"2018流月之命宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之事业宫\",\"title\":\"2018流月之事业宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之财帛宫\",\"title\":\"2018流月之财帛宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018流月之迁移宫\",\"title\":\"2018流月之迁移宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之夫妻宫\",\"title\":\"2018流月之夫妻宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之福德宫\",\"title\":\"2018流月之福德宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之疾厄宫\",\"title\":\"2018流月之疾厄宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之田宅宫\",\"title\":\"2018流月之田宅宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之子女宫\",\"title\":\"2018流月之子女宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之父母宫\",\"title\":\"2018流月之父母宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之兄弟宫\",\"title\":\"2018流月之兄弟宫\"},"
            + "{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"2018八月之交友宫\",\"title\":\"2018流月之交友宫\"}]},\"message\":\"ok\"}";


    //先天命盘命盘解读列表
    public static final String xianTianShow = "{\"code\":0,\"data\":{\"mingPanList\":[{\"description\":\"命宫三方四正吉凶详解\",\"isViewd\":\"Y\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之命宫\",\"title\":\"命宫\"},"
            + "{\"description\":\"事业宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之事业宫\",\"title\":\"事业宫\"},"
            + "{\"description\":\"财帛宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之财帛宫\",\"title\":\"财帛宫\"},"
            + "{\"description\":\"迁移宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之迁移宫\",\"title\":\"迁移宫\"},"
            + "{\"description\":\"夫妻宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之夫妻宫\",\"title\":\"夫妻宫\"},"
            + "{\"description\":\"福德宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之福德宫\",\"title\":\"福德宫\"},"
            + "{\"description\":\"身体宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之疾厄宫\",\"title\":\"疾厄宫\"},"
            + "{\"description\":\"田宅宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之田宅宫\",\"title\":\"田宅宫\"},"
            + "{\"description\":\"子女宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之子女宫\",\"title\":\"子女宫\"},"
            + "{\"description\":\"父母宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之父母宫\",\"title\":\"父母宫\"},"
            + "{\"description\":\"兄弟宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之兄弟宫\",\"title\":\"兄弟宫\"},"
            + "{\"description\":\"交友宫三方四正吉凶详解\",\"isViewd\":\"N\",\"panIcon\":\"\",\"subTitle\":\"先天命盘12宫之交友宫\",\"title\":\"交友宫\"}"
            + "]},\"message\":\"ok\"}";


    //google
    public static final String GOOGLE_LINCENSENUMBER = "doushu/googleIapLicenseNumber";
    //google回调
    public static final String GOOGLE_GOOLETAPVERIFY = "doushu/googleIapVerify";

    //隐私条款
    public static final String PRIVACY_URL  = "http://www.vendor.example/doushuPrivacyPolicy.html";
}
