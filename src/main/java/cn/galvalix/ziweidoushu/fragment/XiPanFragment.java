/*
 * Shows a four-pillar chart and its ten-year, yearly and monthly periods by driving a hidden
 * WebView that runs a bundled script page, plus two network requests. Script calls go into the
 * allCallJsFunction queue and run one at a time: runBaZiJsFunction appends, runJs sends the head
 * entry, and removeCallBackNew passes the result to the entry's receiver, drops the entry and
 * starts the next. That result comes either from evaluateJavascript or from the BaziJsData bridge.
 * After the page loads, a user-info call returns a token that every later script call embeds. Its
 * result fans out into basic info, the period list and an HTTP request for the four pillars, whose
 * reply triggers a calibration and a refetch. Selecting a period cascades to the next list, and
 * isCurrent, yearIsCurrent and monthIsCurrent pick which entry the detail TextViews show.
 */
package cn.galvalix.ziweidoushu.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.IService;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.bazi.XiaoYunModel1;
import cn.galvalix.ziweidoushu.activity.bazi.XiaoYunModel2;
import cn.galvalix.ziweidoushu.adapter.DaYunAdapter;
import cn.galvalix.ziweidoushu.adapter.LiuNianAdapter;
import cn.galvalix.ziweidoushu.adapter.LiuYueAdapter;
import cn.galvalix.ziweidoushu.eventBus.XiPanEvent;
import cn.galvalix.ziweidoushu.fragment.bazi.BaZiBasicInfo;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.network.MyObserver;
import cn.galvalix.ziweidoushu.network.RetrofitUtil;
import cn.galvalix.ziweidoushu.network.ToastUtils;
import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.JieQiBean;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.js.BaziJsData;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class XiPanFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message code that routes the getUserSiZhu HTTP reply from handleMessage2 to setBazi1.
     */
    private static final int HANDLER_CODE_PAN_BAZI1 = 121;
    private static final boolean isJSDebug = true;

    private TextView t1;
    private TextView t11;
    private TextView t2;
    private TextView t22;
    private TextView t3;
    private TextView t33;
    private TextView t4;
    private TextView t44;
    private TextView d1;
    private TextView d11;
    private TextView d2;
    private TextView d22;
    private TextView d3;
    private TextView d33;
    private TextView d4;
    private TextView d44;
    private TextView x1;
    private TextView x2;
    private TextView x3;
    private TextView x4;
    private TextView k1;
    private TextView k2;
    private TextView k3;
    private TextView k4;
    private TextView yun1;
    private TextView yun2;
    private TextView yun3;
    private TextView yun4;
    private TextView yun5;
    private TextView yun6;
    private TextView yun7;
    private TextView year1;
    private TextView year2;
    private TextView year3;
    private TextView year4;
    private TextView year5;
    private TextView year6;
    private TextView year7;
    private TextView month1;
    private TextView month2;
    private TextView month3;
    private TextView month4;
    private TextView month5;
    private TextView month6;
    private TextView month7;
    private BaZiBasicInfo baZiBasicInfo;
    /**
     * Columns of the ten-year list, filled in getData1. showDayun reads every one of them at index
     * isCurrent, so each must have more than isCurrent entries.
     */
    private List<String> daYunKongWangsDa;
    private List<String> tianGansDa;
    private List<String> zhuXingDa;
    private List<String> diZhisDa;
    private List<String> fuXingDa;
    private List<String> xingYunDa;
    private List<String> yearsDa;
    private List<String> agesDa;
    DaYunAdapter daYunAdapter;
    /**
     * Start year of the selected ten-year period, kept as text and parsed with Integer.valueOf
     * when the yearly script call is built.
     */
    private String years = "0";
    /**
     * Year of the selected yearly entry. It is sent both to the monthly script call and as the
     * year parameter of yearJieQiInfo.
     */
    private String yearss = "0";
    /**
     * Year count reported for the first ten-year period. Num takes this value when index 0 is
     * selected and "10" for any other index, and Num is passed to the yearly script.
     */
    private String xiaoYunYearNum = "0";
    private String Num = "0";
    private String lunarBirthdays = "";
    /**
     * Index into monthModels shown by initMonth. A month click or the last jieqi entry flagged
     * current sets it, and loading a new year does not reset it.
     */
    private int monthIsCurrent = 0;
    private List<XiaoYunModel1> monthModels = new ArrayList<>();
    /**
     * Index into xiaoYunModels shown by initYear. A ten-year click resets it to 0 before the new
     * yearly list arrives.
     */
    private int yearIsCurrent = 0;
    private List<XiaoYunModel2> xiaoYunModels = new ArrayList<>();
    /**
     * Index of the selected ten-year period, shared by daYunAdapter and showDayun.
     */
    private int isCurrent = 0;
    private LiuNianAdapter liuNianAdapter;
    private LiuYueAdapter liuYueAdapter;
    /**
     * Jieqi entries for yearss. The list object is reused: yearJieQiInfo clears and refills it,
     * then hands it to liuYueAdapter.
     */
    List<JieQiBean> jieQiList = new ArrayList<>();

    /**
     * Token from the user-info script with its surrounding quotes removed. Every later script call
     * embeds it as its first, double-quoted argument.
     */
    public String userToken;


    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * fragment. Every queue change and WebView call is posted through it, so they all run on that
     * one thread.
     */
    Handler baziHandler = new Handler();

    /**
     * Dispatches a script result by the code it was queued with. evaluateJavascript returns
     * JSON-encoded text, so string results arrive wrapped in quotes with escaped inner quotes. The
     * branches therefore strip the first and last character and every backslash before parsing. A
     * script that returns null yields "null", which becomes "ul" after stripping; that is why the
     * getData methods stop on "ul". These branches need at least two characters.
     */
    private void callbackJS(int num, String result) {
        switch (num) {
            case 10031:
                // Quotes are stripped only when the result is longer than three characters. The
                // JSON string "tok" (five characters with its quotes) becomes tok, while a result
                // of three or fewer characters is kept whole.
                userToken = result.length() > 3 ? result.substring(1, result.length() - 1) : result;
                getBaZiBasicInfoAndroid();//获取八字基本信息
                getDaYunBaZiInfoInterface();//大运调用
                Log.e("xipanjson1", userToken);
                // This runs alongside the queued script calls. Its HTTP reply later queues a
                // calibration (10035), whose result re-runs the two calls above. Both hour-mark
                // characters are removed from the birthday string before it is sent.
                getBaZi1(UserInfo.getInstance().getLunarBirthdayForBazi().replace("时", "").replace("時", ""));
                break;

            case 100321: {
                String returnStr = result;
                returnStr = returnStr.substring(1, returnStr.length() - 1).replace("\\", "");

                Log.e("xipanjson21", result);

                getData(returnStr);
                break;
            }

            case 10033: {
                String returnStr = result;
                returnStr = returnStr.substring(1, returnStr.length() - 1).replace("\\", "");
                Log.i("getDaYunBaZi11:", result);
                getData1(returnStr);
                break;
            }
            case 10034: {
                String returnStr = result;
                returnStr = returnStr.substring(1, returnStr.length() - 1).replace("\\", "");
                Log.i("getLiuNianBaZi21:", result);
                getData2(returnStr);
                break;
            }

            case 10046: {
                String returnStr = result;
                returnStr = returnStr.substring(1, returnStr.length() - 1).replace("\\", "");
                Log.i("getLiuNianBaZi31:", result);
                getData3(returnStr);
                break;
            }

            // Calibration has finished, so basic info and the ten-year list are fetched again to
            // reflect the pillars from the server.
            case 10035: {
                getBaZiBasicInfoAndroid();//获取八字基本信息
                getDaYunBaZiInfoInterface();//大运调用
                break;
            }
        }
    }

    /**
     * @param paipanInfo   农历生日
     */
    private void getBaZi1(String paipanInfo) {
        // The request goes through HttpHandler. The reply arrives on the base class handler with
        // code HANDLER_CODE_PAN_BAZI1 and reaches setBazi1 via handleMessage2. contactId is read
        // from the value stored under contactIds in SPUtils.
        Log.i("getData__", paipanInfo);
        lunarBirthdays = paipanInfo;

        List<BasicNameValuePair> postParams = HttpHandler.getDefultParams();
        postParams.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        postParams.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        postParams.add(new BasicNameValuePair("client", "dshuAndroid"));
        postParams.add(new BasicNameValuePair("version", AppData.getVersion()));
        postParams.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // 获取四柱
        postParams.add(new BasicNameValuePair("type", "1"));
        HttpHandler.httpPost("https://api.example/user/getUserSiZhu", postParams, handler, HANDLER_CODE_PAN_BAZI1);
    }


    /**
     * Queues the ten-year period script (10033), whose JSON is parsed by getData1. The language
     * setting is spliced into the script unquoted, so it must be valid script text such as a
     * number.
     */
    private void getDaYunBaZiInfoInterface(){

        runBaZiJsFunction(10033,"BaZi.getDaYunBaZiInfoInterface(\"" + userToken + "\"," + AppData.getPPS_Text() + ")",jsInterface);

    }




    /**
     * Fills the four pillar columns from the basic-info JSON, with indexes 0 to 3 going to the
     * views numbered 1 to 4. Each group is written only when its driving list has at least four
     * entries. The paired list in the same block (zhuXings with tianGans, fuxings with diZhis) is
     * also read at indexes 0 to 3, so it must be at least as long.
     */
    private void getData(String data) {
        if (data.equals("ul")) return;

        baZiBasicInfo = new BaZiBasicInfo(data);
        List<String> tianGans = baZiBasicInfo.getTianGans();
        List<String> zhuXings = baZiBasicInfo.getZhuXings();
        if (tianGans.size() >= 4) {
            t1.setText(tianGans.get(0));
            t2.setText(tianGans.get(1));
            t3.setText(tianGans.get(2));
            t4.setText(tianGans.get(3));

            // Each stem view is coloured by AppData according to its own text; the branch views
            // below are coloured the same way.
            AppData.getTextColor(getContext(), t1, tianGans.get(0));
            AppData.getTextColor(getContext(), t2, tianGans.get(1));
            AppData.getTextColor(getContext(), t3, tianGans.get(2));
            AppData.getTextColor(getContext(), t4, tianGans.get(3));

            t11.setText(zhuXings.get(0));
            t22.setText(zhuXings.get(1));
            t33.setText(zhuXings.get(2));
            t44.setText(zhuXings.get(3));
        }

        List<String> diZhis = baZiBasicInfo.getDiZhis();
        List<String> fuxings = baZiBasicInfo.getFuxings();
        if (diZhis.size() >= 4) {
            d1.setText(diZhis.get(0));
            d2.setText(diZhis.get(1));
            d3.setText(diZhis.get(2));
            d4.setText(diZhis.get(3));

            AppData.getTextColor(getContext(), d1, diZhis.get(0));
            AppData.getTextColor(getContext(), d2, diZhis.get(1));
            AppData.getTextColor(getContext(), d3, diZhis.get(2));
            AppData.getTextColor(getContext(), d4, diZhis.get(3));

            d11.setText(fuxings.get(0));
            d22.setText(fuxings.get(1));
            d33.setText(fuxings.get(2));
            d44.setText(fuxings.get(3));
        }
        List<String> xingYuns = baZiBasicInfo.getXingYuns();
        if (xingYuns.size() >= 4) {
            x1.setText(xingYuns.get(0));
            x2.setText(xingYuns.get(1));
            x3.setText(xingYuns.get(2));
            x4.setText(xingYuns.get(3));
        }
        List<String> kongWangs = baZiBasicInfo.getKongWangs();
        if (kongWangs.size() >= 4) {
            k1.setText(kongWangs.get(0));
            k2.setText(kongWangs.get(1));
            k3.setText(kongWangs.get(2));
            k4.setText(kongWangs.get(3));
        }


    }

    /**
     * Parses {"data":{...}} into the ten-year columns and hands four of them to daYunAdapter. It
     * then selects the first period flagged "true" in isCurrentDayuns. That selection sets Num and
     * years, queues the yearly script and refreshes the adapter. If no period is flagged, the
     * yearly and monthly lists are not loaded, and the adapter gets its data without a refresh
     * here.
     */
    private void getData1(String data) {
        if (data.equals("ul")) return;
        Log.i("getData__", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject object = jsonObject.optJSONObject("data");
            // xiaoYunYearNum and Num start out equal; Num is overwritten below once a current
            // period is found.
            xiaoYunYearNum = object.optString("xiaoYunYearNum");
            Num = object.optString("xiaoYunYearNum");

            agesDa = getListString(object.optJSONArray("daYunAges"));
            daYunAdapter.setAgesDa(agesDa);
            yearsDa = getListString(object.optJSONArray("daYunYears"));
            daYunAdapter.setYearsDa(yearsDa);
            tianGansDa = getListString(object.optJSONArray("daYunTianGans"));
            daYunAdapter.setTianGansDa(tianGansDa);
            diZhisDa = getListString(object.optJSONArray("daYunDiZhis"));
            daYunAdapter.setDiZhisDa(diZhisDa);
            zhuXingDa = getListString(object.optJSONArray("daYunZhuXings"));
            // Hidden stems come from getListData, which joins each element's nested array and can
            // return fewer entries than the other columns.
            fuXingDa = getListData(object.optJSONArray("daYunFuXings"));
            xingYunDa = getListString(object.optJSONArray("daYunXingYuns"));
            daYunKongWangsDa = getListString(object.optJSONArray("daYunKongWangs"));

            List<String> isCurrentDa = getListString(object.optJSONArray("isCurrentDayuns"));
            for (int i = 0; i < isCurrentDa.size(); i++) {
                if ("true".equals(isCurrentDa.get(i))) {
                    isCurrent = i;
                    // Example: flags ["false","true",...] give isCurrent 1, Num "10" and years set
                    // to yearsDa at index 1. A flag at index 0 uses the reported year count
                    // instead.
                    if (i == 0){
                        Num = xiaoYunYearNum;
                    }else {
                        Num = "10";
                    }
                    years = yearsDa.get(isCurrent);
                    getLiuNianBaZiInfoInterface();
                    daYunAdapter.setIsCurrent(isCurrent);
                    daYunAdapter.notifyDataSetChanged();
                    showDayun();
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the yearly list from the script's array. yearIsCurrent ends at the last entry whose
     * year equals Tools.getYear(), and keeps its previous value when none matches. The chosen
     * entry's year then drives both the monthly script and the jieqi request. Any exception, such
     * as a non-numeric year in Integer.valueOf, is only logged.
     */
    private void getData2(String data) {
        Log.i("getData__", data);
        if (data.equals("ul")) return;

        try {
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                xiaoYunModels = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    xiaoYunModels.add(new XiaoYunModel2(array.optJSONObject(i)));
                }
                for (int i = 0; i < xiaoYunModels.size(); i++) {
                    // Example: if only the second entry's year equals Tools.getYear(),
                    // yearIsCurrent becomes 1.
                    if (Tools.getYear() == Integer.valueOf(xiaoYunModels.get(i).getYear())) {
                        yearIsCurrent = i;
                    }
                }
                yearss = xiaoYunModels.get(yearIsCurrent).getYear();
                liuNianAdapter.setIsCurrent(yearIsCurrent);
                liuNianAdapter.setXiaoYunModels(xiaoYunModels);
                liuNianAdapter.notifyDataSetChanged();
                initYear();
                getLiuYueBaZiInfoInterface();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the monthly list and redraws it using the existing monthIsCurrent. The jieqi request
     * may change that index before or after this runs. Both paths call initMonth, so whichever
     * finishes last decides the month detail row.
     */
    private void getData3(String data) {
        Log.i("getData4_", data);
        if (data.equals("ul")) return;

        try {
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                monthModels = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    monthModels.add(new XiaoYunModel1(array.optJSONObject(i)));
                }
                liuYueAdapter.setIsCurrent(monthIsCurrent);
                liuYueAdapter.setXiaoYunModels(monthModels);
                liuYueAdapter.notifyDataSetChanged();
                initMonth();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the jieqi list for yearss over Retrofit, subscribing on the io scheduler and
     * delivering on the main thread. On code 0 the shared jieQiList is replaced (left empty when
     * data is null) and passed to liuYueAdapter. monthIsCurrent then moves to the last entry
     * flagged current, and is unchanged when none is flagged or the list is empty. Any other code
     * shows the server message as a toast.
     */
    public void yearJieQiInfo() {

        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.example/")
                .create(IService.class);

        Map<String, String> map = new HashMap<>();
        map.put("version", AppData.getVersion());
        map.put("language", AppData.getPPS_Text());

        map.put("client", "A");
        map.put("app", "app_ziweidoushu");
        map.put("year", yearss);
        map.put("userId", String.valueOf(MKBaseData.getUserId()));

        iService.yearJieQiInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<List<JieQiBean>>>(getActivity()) {
                    @Override
                    public void onNext(XResponse<List<JieQiBean>> response) {
                        super.onNext(response);
                        if (response.getCode() == 0) {
                            jieQiList.clear();
                            List<JieQiBean> dataBeans = response.getData();
                            if (dataBeans != null) {
                                jieQiList.addAll(dataBeans);
                            }
                            liuYueAdapter.setJieqiList(jieQiList);

                            if (dataBeans != null && dataBeans.size() > 0) {
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    if (dataBeans.get(i).current) {
                                        monthIsCurrent = i;
                                    }
                                }
                                liuYueAdapter.setIsCurrent(monthIsCurrent);
                                initMonth();
                            }

                            liuYueAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showMsg(XiPanFragment.this.getActivity(), response.getMsg());
                        }
                    }
                });
    }

    /**
     * Shows the monthModels entry at monthIsCurrent. The empty check covers a call before any
     * monthly data has arrived. The index must still fall within monthModels, which holds when
     * monthIsCurrent came from a list of the same length.
     */
    private void initMonth() {
        if (monthModels != null && monthModels.size() > 0) {
            XiaoYunModel1 model = monthModels.get(monthIsCurrent);
            month1.setText(model.getJieqi() + "\n" + model.getDate());
            month2.setText(model.getTianGan());
            AppData.getTextColor(getContext(), month2, model.getTianGan());
            month3.setText(model.getZhuxing());
            month4.setText(model.getDiZhi());
            AppData.getTextColor(getContext(), month4, model.getDiZhi());
            month5.setText(model.getFuXingDa());
            month6.setText(model.getXingyun());
            month7.setText(model.getKongWang());
        }
    }

    /**
     * Shows the yearly entry at yearIsCurrent. Unlike initMonth it has no empty check; both of its
     * callers run only after xiaoYunModels has been filled.
     */
    private void initYear() {
        XiaoYunModel2 model = xiaoYunModels.get(yearIsCurrent);
        year1.setText(model.getAge() + "\n" + model.getYear());
        year2.setText(model.getTianGan());
        AppData.getTextColor(getContext(), year2, model.getTianGan());
        year3.setText(model.getZhuxing());
        year4.setText(model.getDiZhi());
        AppData.getTextColor(getContext(), year4, model.getDiZhi());
        year5.setText(model.getFuXingDa());
        year6.setText(model.getXingyun());
        year7.setText(model.getKongWang());
    }

    /**
     * Turns each element's daYunCangGan array into one newline-joined string, so ["a","b"] becomes
     * "a\nb". An element whose array is missing or empty adds nothing, and the result then has
     * fewer entries than the input array.
     */
    private List<String> getListData(JSONArray optJSONArray) {
        List<String> list = new ArrayList<>();
        if (optJSONArray != null && optJSONArray.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                StringBuffer stringBuffer = new StringBuffer();
                JSONArray optJSONArray1 = optJSONArray.optJSONObject(i).optJSONArray("daYunCangGan");
                if (optJSONArray1 != null && optJSONArray1.length() > 0) {
                    for (int j = 0; j < optJSONArray1.length(); j++) {
                        if (j != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(optJSONArray1.optString(j));
                    }
                    list.add(stringBuffer.toString());
                }
            }
        }

        return list;
    }

    /**
     * Copies each element as text via optString. A null or empty array gives an empty list rather
     * than null, so callers can call size() on the result.
     */
    private List<String> getListString(JSONArray optJSONArray) {
        List<String> list = new ArrayList<>();
        if (optJSONArray != null && optJSONArray.length() > 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                list.add(optJSONArray.optString(i));
            }
        }

        return list;
    }

    /**
     * Queues the yearly script (10034) with the period's start year, year count and language. Each
     * value goes through Integer.valueOf so the script receives a bare number; for example, Num
     * "10" appears as 10 in the call. A non-numeric value throws NumberFormatException here.
     */
    private void getLiuNianBaZiInfoInterface() {
        String liuNianBaZiInfoInterface = "BaZi.getLiuNianBaZiInfoInterface(\"" + userToken + "\"," + Integer.valueOf(years) + "," + Integer.valueOf(Num) + "," + Integer.valueOf(AppData.getPPS_Text()) + ")";
        Log.e("zhejosn", liuNianBaZiInfoInterface);
        runBaZiJsFunction(10034,liuNianBaZiInfoInterface,jsInterface);
    }

    /**
     * One queued script call: the code used to match its result, the script text without the
     * javascript: prefix, and the receiver of the result. The receiver is null when only the
     * ordering matters.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int code, String fun, JSInterface js) {
            mCallBackCode = code;
            mFun = fun;
            mJS = js;
        }
    }

    /**
     * True from the moment the head entry is sent until removeCallBackNew gets a result with its
     * code. While it is true runJs sends nothing, so at most one script runs at a time.
     */
    private boolean isRunJS = false;

    /**
     * Pending script calls in FIFO order; index 0 is the entry that is running or about to run.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /**
     * Receiver for every call that returns data; it forwards the result to callbackJS.
     */
    private JSInterface jsInterface= new JSInterface() {
        @Override
        public void callback(int code, String str) {
            callbackJS(code,str);
        }
    };

    /**
     * 将JS调用加入队列，依次执行
     *
     * @param code 回调码
     * @param str  要执行的JS语句
     * @return 总是返回 true
     */

    public boolean runBaZiJsFunction(int code, String str,JSInterface js) {
        // Appending and then calling runJs starts the queue only when it is idle; otherwise the
        // entry waits its turn. The return value is constant.
        JSFunData data = new JSFunData(code, str,js);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }


    @Override
    protected void handleMessage2(Message msg) {
        // Every message dismisses the progress indicator, but only the four-pillar reply is acted
        // on.
        dismissProgress();
        if (msg.what == HANDLER_CODE_PAN_BAZI1) {
            setBazi1(msg.obj.toString());
        }
    }

    private void setBazi1(String msgObj) {
        // On success, queues the calibration script (10035) with the four pillar strings from the
        // server. JSONObject.quote turns each string into an escaped, double-quoted literal so it
        // can be spliced into the script. A failed result queues nothing, so the chart the script
        // computed stays as it is.
        HttpNewResult result = new HttpNewResult(msgObj);

        if (result.isOK) {
            String shiZhu = result.JsonBody.optString("shiZhu");
            String riZhu = result.JsonBody.optString("riZhu");
            String yueZhu = result.JsonBody.optString("yueZhu");
            String nianZhu = result.JsonBody.optString("nianZhu");
            runBaZiJsFunction(10035, "BaZi.calibrationBaZiInfoInterface(\"" + userToken + "\"," + JSONObject.quote(nianZhu) + "," + JSONObject.quote(riZhu) + "," + JSONObject.quote(yueZhu) + "," + JSONObject.quote(shiZhu) + ")", jsInterface);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xipan;
    }


    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroyView, so XiPanEvent is received only while
        // the view exists.
        EventBus.getDefault().register(this);

        t1 = (TextView) findViewById(R.id.t1);
        t11 = (TextView) findViewById(R.id.t11);
        t2 = (TextView) findViewById(R.id.t2);
        t22 = (TextView) findViewById(R.id.t22);
        t3 = (TextView) findViewById(R.id.t3);
        t33 = (TextView) findViewById(R.id.t33);
        t4 = (TextView) findViewById(R.id.t4);
        t44 = (TextView) findViewById(R.id.t44);

        d1 = (TextView) findViewById(R.id.d1);
        d11 = (TextView) findViewById(R.id.d11);
        d2 = (TextView) findViewById(R.id.d2);
        d22 = (TextView) findViewById(R.id.d22);
        d3 = (TextView) findViewById(R.id.d3);
        d33 = (TextView) findViewById(R.id.d33);
        d4 = (TextView) findViewById(R.id.d4);
        d44 = (TextView) findViewById(R.id.d44);

        x1 = (TextView) findViewById(R.id.x1);
        x2 = (TextView) findViewById(R.id.x2);
        x3 = (TextView) findViewById(R.id.x3);
        x4 = (TextView) findViewById(R.id.x4);

        k1 = (TextView) findViewById(R.id.k1);
        k2 = (TextView) findViewById(R.id.k2);
        k3 = (TextView) findViewById(R.id.k3);
        k4 = (TextView) findViewById(R.id.k4);

        yun1 = (TextView) findViewById(R.id.yun1);
        yun2 = (TextView) findViewById(R.id.yun2);
        yun3 = (TextView) findViewById(R.id.yun3);
        yun4 = (TextView) findViewById(R.id.yun4);
        yun5 = (TextView) findViewById(R.id.yun5);
        yun6 = (TextView) findViewById(R.id.yun6);
        yun7 = (TextView) findViewById(R.id.yun7);

        year1 = (TextView) findViewById(R.id.year1);
        year2 = (TextView) findViewById(R.id.year2);
        year3 = (TextView) findViewById(R.id.year3);
        year4 = (TextView) findViewById(R.id.year4);
        year5 = (TextView) findViewById(R.id.year5);
        year6 = (TextView) findViewById(R.id.year6);
        year7 = (TextView) findViewById(R.id.year7);

        month1 = (TextView) findViewById(R.id.month1);
        month2 = (TextView) findViewById(R.id.month2);
        month3 = (TextView) findViewById(R.id.month3);
        month4 = (TextView) findViewById(R.id.month4);
        month5 = (TextView) findViewById(R.id.month5);
        month6 = (TextView) findViewById(R.id.month6);
        month7 = (TextView) findViewById(R.id.month7);

        // The WebView starts loading here. Nothing is sent to the script until onPageFinished
        // starts the queue.
        initWebView();
        initRecycler();
    }

    /**
     * Sets up three horizontal lists (ten-year, yearly, monthly), each with nested scrolling
     * turned off. A click in the first list reloads the second through the script. A click in the
     * second reloads the third along with its jieqi data. A click in the third only redraws from
     * data already held.
     */
    private void initRecycler() {
        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(layoutManager);

        daYunAdapter = new DaYunAdapter(getActivity());
        recyclerView1.setAdapter(daYunAdapter);
        daYunAdapter.setOnClickListening(new DaYunAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // Makes the same selection as getData1 and also resets yearIsCurrent to 0.
                // getData2 then falls back to the first year when no entry in the new period
                // matches the current year.
                isCurrent = position;
                if (position == 0){
                    Num = xiaoYunYearNum;
                }else {
                    Num = "10";
                }
                yearIsCurrent = 0;
                years = yearsDa.get(isCurrent);
                getLiuNianBaZiInfoInterface();
                daYunAdapter.setIsCurrent(isCurrent);
                daYunAdapter.notifyDataSetChanged();
                showDayun();
            }
        });

        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setLayoutManager(layoutManager2);
        liuNianAdapter = new LiuNianAdapter(getActivity());
        recyclerView2.setAdapter(liuNianAdapter);
        liuNianAdapter.setOnClickListening(new LiuNianAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                yearIsCurrent = position;
                // The clicked entry's year becomes yearss, which both the monthly script and the
                // jieqi request use.
                yearss = xiaoYunModels.get(yearIsCurrent).getYear();
                getLiuYueBaZiInfoInterface();
                liuNianAdapter.setIsCurrent(yearIsCurrent);
                liuNianAdapter.notifyDataSetChanged();
                initYear();
            }
        });


        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.setLayoutManager(layoutManager3);
        liuYueAdapter = new LiuYueAdapter(getActivity());
        recyclerView3.setAdapter(liuYueAdapter);
        liuYueAdapter.setOnClickListening(new LiuYueAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // Nothing new is fetched; the month row is redrawn from monthModels.
                monthIsCurrent = position;
                liuYueAdapter.setIsCurrent(monthIsCurrent);
                liuYueAdapter.notifyDataSetChanged();
                initMonth();
            }
        });
    }

    /**
     * Queues the monthly script (10046) and, without waiting for its result, starts the jieqi
     * network request for the same yearss.
     */
    private void getLiuYueBaZiInfoInterface() {

        runBaZiJsFunction(10046, "BaZi.getLiuYueBaZiInfoInterface(\"" + userToken + "\"," + yearss + "," + AppData.getPPS_Text() + ")", jsInterface);
        yearJieQiInfo();//获取节气信息
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Shows the ten-year entry at isCurrent by reading that index from all eight columns,
     * including fuXingDa from getListData. Each column must have more than isCurrent entries.
     */
    private void showDayun() {
        yun1.setText(agesDa.get(isCurrent) + "\n" + yearsDa.get(isCurrent));
        yun2.setText(tianGansDa.get(isCurrent));
        AppData.getTextColor(getContext(), yun2, tianGansDa.get(isCurrent));
        yun3.setText(zhuXingDa.get(isCurrent));
        yun4.setText(diZhisDa.get(isCurrent));
        AppData.getTextColor(getContext(), yun4, diZhisDa.get(isCurrent));
        yun5.setText(fuXingDa.get(isCurrent));
        yun6.setText(xingYunDa.get(isCurrent));
        yun7.setText(daYunKongWangsDa.get(isCurrent));
    }


    public WebView bazi_web;

    /**
     * Loads the bundled script page and wires both return paths. BaziJsData is exposed to the page
     * under that name, and its listener feeds removeCallBackNew. The queue starts only in
     * onPageFinished, so no script call is sent before the page exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        BaziJsData jsData = BaziJsData.getInstance();

        bazi_web = (WebView) findViewById(R.id.bazi_web);

        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");

        //设置支持JavaScript
        bazi_web.getSettings().setJavaScriptEnabled(true);

        // The cache is cleared and disabled so the asset page and its scripts are read fresh on
        // every load.
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //添加JavaScript接口
        bazi_web.addJavascriptInterface(jsData, "BaziJsData");

        bazi_web.loadUrl("file:///android_asset/xiPan/feiXinginterface.html");//加载本地资源

        BaziJsData.getInstance().setJSDataCallBackListener(jsBackListener);

        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Posted to baziHandler so queue access stays on the handler's thread.
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The settings script uses code 0 and has no receiver. Its result only
                        // advances the queue, which makes the user-info call run after the
                        // settings are applied.
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(), null);
                        saveInfoToJS();
                    }
                });
            }
        });
    }

    /**
     * Queues the basic-info script (100321); getData parses its result.
     */
    public void getBaZiBasicInfoAndroid() {
        runBaZiJsFunction(100321, "BaZi.getBaZiBasicInfoAndroid(\"" + userToken + "\"," + AppData.getPPS_Text() + ")", jsInterface);
    }

    /**
     * Receives results that the page reports through the BaziJsData bridge, which is the only
     * return path when loadUrl is used. Bridge methods may be invoked on another thread, so the
     * result is posted to baziHandler before the queue is touched.
     */
    private BaziJsData.BaziJsDataCallBackListener jsBackListener = new BaziJsData.BaziJsDataCallBackListener() {
        @Override
        public void callback(int code, String returnStr) {
            LogUtils.e("TAG", "JS BackCode : " + code + " , Str : " + returnStr);
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(code, returnStr);
                }
            });
        }
    };

    /**
     * Completes the first queued entry whose code matches: it passes the result to the entry's
     * receiver if there is one, removes the entry, clears isRunJS and sends the next entry.
     * Because matching uses the code rather than the position, two pending calls with the same
     * code complete in queue order. A result whose code matches no entry is ignored and leaves
     * isRunJS unchanged.
     */
    final void removeCallBackNew(int code, String str) {
        int nums = allCallJsFunction.size();
        for (int i = 0; i < nums; i++) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode == code) {
                if (data.mJS != null){
                    data.mJS.callback(code, str);
                }
                // Removing an element inside the index loop works only because the method returns
                // right after.
                allCallJsFunction.remove(data);
                isRunJS = false;
                runJs();
                return;
            }
        }
    }

    /**
     * Sends the head entry if no call is in flight. isRunJS is set before the empty check and
     * cleared again when the queue is empty, so the runner is idle for the next runBaZiJsFunction.
     */
    private void runJs() {

        if (isRunJS) {
            return;
        }
        isRunJS = true;
        if (allCallJsFunction.size() == 0) {
            isRunJS = false;
            return;
        }
        JSFunData data = allCallJsFunction.get(0);
        handlerRunJS(data);
    }

    /**
     * Runs the entry on baziHandler. The entry's code is first recorded on BaziJsData so that a
     * result reported through the bridge carries it. From KITKAT on, evaluateJavascript returns
     * the script's value, which is posted to removeCallBackNew. On older versions loadUrl returns
     * no value, so completion depends on the bridge callback. Either way the entry stays at the
     * head of the queue until its result arrives.
     */
    private void handlerRunJS(final JSFunData data) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                BaziJsData.getInstance().setBackCode(data.mCallBackCode);
                LogUtils.e("TAG", "JS Run : Old : " + data.mFun);
                // The javascript: prefix lets loadUrl run the text as script; the same string is
                // also passed to evaluateJavascript.
                final String fun = "javascript:" + data.mFun;
                if (bazi_web == null){
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bazi_web.evaluateJavascript(fun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String returnStr) {

                            LogUtils.e("TAG", "JS BackCode : " + data.mCallBackCode + " , Str : " + returnStr);

                            baziHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeCallBackNew(data.mCallBackCode, returnStr);
                                }
                            });
                        }
                    });
                } else {
                    bazi_web.loadUrl(fun);
                }
            }
        });
    }

    /**
     * Detaches from the event bus and clears the listener on the shared BaziJsData instance, so
     * bridge results no longer reach this fragment. Entries already in the queue are left as they
     * are.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        BaziJsData.getInstance().setJSDataCallBackListener(null);
    }

    /**
     * Repeats the start-up sequence on each XiPanEvent: the settings script, then the user-info
     * script, whose result reloads the whole chart.
     */
    @Subscribe
    public void onXiPanEvent(XiPanEvent xiPanEvent) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfigXiaYue(), null);
                saveInfoToJS();
            }
        });
    }

    /**
     * Queues the user-info script built by UserInfo. Its result is the token handled in callbackJS
     * case 10031, which starts every other load.
     */
    public void saveInfoToJS() {
        String userInfo = UserInfo.getInstance().getUserBasicInfoSanHeForJS();
        Log.i("getUserBasicInfo", userInfo);
        runBaZiJsFunction(10031, userInfo,jsInterface);
    }
}
