/*
 * Shows an almanac page for one selected day and keeps that day in step with the rest of the app.
 * Changing the date goes through initDataStr, whether the change comes from the picker, the
 * previous/next buttons, an event-bus message or a new contact. initDataStr asks HuangLiPresenter
 * for the almanac and nine-palace data, and the presenter hands results back through showHuangLi
 * and showJiuGongFeiXing. A hidden WebView runs a bundled script page whose calls wait in a queue
 * and run one at a time; results are matched to queued calls by callback code. The selected date
 * is shared through the static TimeUtils.dataStr, and a "home" event is posted after a local
 * change.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.FragmentHuangLiBinding;
import cn.galvalix.ziweidoushu.eventBus.HuangLiEvent;
import cn.galvalix.ziweidoushu.network.GsonUtils;
import cn.galvalix.ziweidoushu.network.ImageLoad;
import cn.galvalix.ziweidoushu.network.adapter.GuaAdapter;
import cn.galvalix.ziweidoushu.network.adapter.HomeTabAdapter;
import cn.galvalix.ziweidoushu.network.adapter.JiuGongAdapter;
import cn.galvalix.ziweidoushu.network.adapter.ShiChenAdapter;
import cn.galvalix.ziweidoushu.network.bean.HuangLiBean;
import cn.galvalix.ziweidoushu.network.bean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushu.network.bean.LunarDayShowBean;
import cn.galvalix.ziweidoushu.network.bean.ShenChenBean;
import cn.galvalix.ziweidoushu.network.mvp.presenter.HuangLiPresenter;
import cn.galvalix.ziweidoushu.network.mvp.view.HuangLiView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.js.JSData;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view (hideDate, showHuangLi, showJiuGongFeiXing) and as the click
 * listener for the solar date label and the two day-step buttons.
 */
public class HuangLiFragment extends Fragment implements View.OnClickListener, HuangLiView {

    /**
     * Assigned in onCreateView; every view update below goes through it.
     */
    FragmentHuangLiBinding binding;
    /**
     * year, month and day mirror calendar after each date change, with month 1-based.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Loaded from assets in onViewCreated before initYiJiRecycler, so JiuGongAdapter receives the
     * loaded face rather than null.
     */
    private Typeface typeFace;
    private HomeTabAdapter tabYiAdapter;
    private HomeTabAdapter tabJiAdapter;
    private JiuGongAdapter jiuGongAdapter;
    private List<String> yiList = new ArrayList<String>();
    private List<String> jiList = new ArrayList<String>();
    /**
     * The two ziwei lists are handed to the tab adapters by reference, so showHuangLi clears and
     * refills them in place and then notifies the adapters.
     */
    private List<String> ziweiYiList = new ArrayList<String>();
    private List<String> ziweiJiList = new ArrayList<String>();
    /**
     * Also shared by reference with GuaAdapter and ShiChenAdapter; they are refilled in place for
     * the same reason.
     */
    private List<String> guaList = new ArrayList<>();
    private List<ShenChenBean> shiChenList = new ArrayList<>();
    private HuangLiPresenter presenter;
    /**
     * Starts empty; it is sent with every presenter load and to both tab adapters, and
     * setContactId replaces it and reloads.
     */
    private String contactId = "";
    private TimePickerViewsSS pvCustomLunar;
    private GuaAdapter guaAdapter;
    private ShiChenAdapter shiChenAdapter;
    private CheckBox cb_lunar;
    /**
     * Holds the selected day; the step buttons move it by one day and initDataStr resets it from
     * the parsed date string.
     */
    private Calendar calendar;

    /**
     * 统一 式盘使用同一个WebView ,不同开辟多个
     */
    WebView bazi_web;
    /**
     * Because this is true, every script call, bridge result and evaluate result is logged at
     * error level under the tag "TAG".
     */
    private static final boolean isJSDebug = true;
    /**
     * Handler for callback code 1, the getDateSiZhu call queued by saveInfoToJS; it parses the
     * JSON result into LunarDayShowBean and fills the lunar date and the year, month and day
     * pillar labels.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int code, String result) {
            // Results of ten characters or fewer are dropped without parsing, so short values such
            // as "null" from evaluateJavascript never reach Gson.
            if (code == 1 && result.length() > 10) {
                LunarDayShowBean info = GsonUtils.getGson().fromJson(result, LunarDayShowBean.class);
                binding.lunchData.setText(info.getLunarMonth() + info.getLunarDay());
                binding.year.setText(info.getNianZhu() + "年 ");
                binding.month.setText(info.getYueZhu() + "月 ");
                binding.day.setText(info.getRiZhu() + "日 ");
            }
        }
    };
    /**
     * Last date string given to initDataStr; saveInfoToJS reads it both after a date change and
     * after the page finishes loading.
     */
    private String datas;

    /**
     * Every queue change and every WebView call is posted through this handler, so they run in
     * order on its thread; onDestroyView removes anything still pending.
     */
    Handler baziHandler = new Handler();

    /**
     * Receives results that the page pushes through the "BaziJsData" bridge object and reposts
     * them to baziHandler before the queue is touched.
     */
    private final JSData.JSDataCallBackListener jsBackListener = new JSData.JSDataCallBackListener() {
        @Override
        public void callback(final int code, final String str) {
            if (isJSDebug) {
                Log.e("TAG", "JS BackCode : " + code + " , Str : " + str);
            }
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(code, str);
                }
            });
        }
    };

    /**
     * One queued script call: the expression to evaluate, the code that identifies its result, and
     * an optional handler. removeCallBackNew and the contains check compare entries by object
     * identity.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int CallBackCode, String Fun, JSInterface JS) {
            mCallBackCode = CallBackCode;
            mFun = Fun;
            mJS = JS;
        }
    }

    /**
     * True while the head of the queue has been dispatched and its result has not yet come back;
     * runJs checks it to keep a single call in flight.
     */
    private boolean isRunJS = false;
    /**
     * FIFO queue in which the head is the call in flight; an entry is removed only when a result
     * with its code arrives.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();

    /**
     * Sets the bridge's back code first so the page reports this call's code, then evaluates the
     * expression with a "javascript:" prefix. On KitKat and later, evaluateJavascript's return
     * value can complete the entry as well; on older versions loadUrl is used and only the bridge
     * listener can complete it.
     */
    private void handlerRunJS(final JSFunData data) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                JSData.getInstance().setBackCode(data.mCallBackCode);
                if (isJSDebug) {
                    Log.e("TAG", "JS Run : Old : " + data.mFun);
                }
                String newUrl = "javascript:" + data.mFun;
                // bazi_web is null after onDestroyView, so a task posted after that dispatches
                // nothing.
                if (null == bazi_web) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bazi_web.evaluateJavascript(newUrl, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(final String result) {
                                    if (isJSDebug) {
                                        Log.e("TAG", "JS BackCode : " + data.mCallBackCode + " , Str : " + result);
                                    }
                                    baziHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Both the bridge listener and this return value can
                                            // report the same call; if the bridge already removed
                                            // this entry, the contains check makes the second
                                            // report do nothing.
                                            if (allCallJsFunction.contains(data)) {
                                                removeCallBackNew(data.mCallBackCode, result);
                                            }
                                        }
                                    });
                                }
                            }
                    );
                } else {
                    bazi_web.loadUrl(newUrl);
                }
            }
        });
    }

    /**
     * Scans from the head for the first entry with a matching code, runs its handler, removes it
     * and starts the next call. Example: with a queue of [code 0 config, code 1 date], a result
     * with code 0 removes the config entry, clears the busy flag, and runJs dispatches the date
     * call.
     */
    final void removeCallBackNew(int callBackCode, String str) {
        int nSize = allCallJsFunction.size();
        for (int i = 0; i < nSize; ++i) {
            JSFunData data = allCallJsFunction.get(i);
            if (data.mCallBackCode != callBackCode) {
                continue;
            }
            if (null != data.mJS) {
                data.mJS.callback(data.mCallBackCode, str);
            }
            // Removes the entry by object rather than by index, and the break that follows stops
            // the loop before the cached nSize can be used on the shrunken list.
            allCallJsFunction.remove(data);
            // The flag must be cleared before runJs, or runJs would see a call still in flight and
            // return without dispatching the next one.
            isRunJS = false;

            runJs();
            break;
        }
    }

    /**
     * Does nothing while a call is in flight. With an empty queue it resets the flag; otherwise it
     * dispatches the head without removing it, because the head stays queued until its result
     * arrives.
     */
    private void runJs() {
        if (isRunJS) {
            //已经有事件正在处理
            return;
        }
        isRunJS = true;
        if (0 == allCallJsFunction.size()) {
            isRunJS = false;
            return;
        }
        JSFunData data = allCallJsFunction.get(0);
        handlerRunJS(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (FragmentHuangLiBinding) DataBindingUtil.inflate(
                inflater, R.layout.fragment_huang_li, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a second registration when the view is rebuilt, since the instance stays
        // registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Queued calls from an earlier view were aimed at a WebView that has since been destroyed,
        // so the queue and busy flag start fresh.
        allCallJsFunction.clear();
        isRunJS = false;
        calendar = Calendar.getInstance();
        // Built before initDataStr runs so that initDataStr can sync the picker's date.
        initLunarPicker();
        binding.solarData.setOnClickListener(this);
        binding.lunchLeft.setOnClickListener(this);
        binding.lunchRight.setOnClickListener(this);
        // The face must be loaded before initYiJiRecycler, which passes it to JiuGongAdapter.
        typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.lunchData.setTypeface(typeFace);
        initYiJiRecycler();
        // Created before initDataStr, because initDataStr skips both data loads while presenter is
        // null.
        presenter = new HuangLiPresenter(getActivity(), this);

        // The script calls queued here run from a posted task, after initWebView has set bazi_web;
        // onPageFinished queues the config and date calls again once the page has loaded.
        initDataStr(TimeUtils.dataStr);

        initWebView();
    }

    /**
     * Presenter callback that hides the two lunar-year labels; showHuangLi makes them visible
     * again when their text is non-empty.
     */
    @Override
    public void hideDate() {
        binding.lunarYearDaysNum.setVisibility(View.GONE);
        binding.lunarYearLiChun.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancels posted tasks so none of them reach the destroyed WebView, and detaches the
        // listener from the JSData singleton so it no longer points at this fragment.
        baziHandler.removeCallbacksAndMessages(null);
        JSData.getInstance().setJSDataCallBackListener(null);
        if (bazi_web != null) {
            // The interface name must match the "BaziJsData" name given to addJavascriptInterface
            // in initWebView.
            bazi_web.removeJavascriptInterface("BaziJsData");
            bazi_web.destroy();
            bazi_web = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        if (typeFace != null) {
            typeFace = null;
            System.gc();
        }
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated, so the fragment keeps receiving events
        // across view rebuilds until it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接受万年历筛选时间消息
     */
    @Subscribe
    public void onHuangLiEvent(cn.galvalix.ziweidoushu.eventBus.HuangLiEvent event) {
        // Only "huangli" events reload the page. The "home" events this fragment posts itself fall
        // through the switch, so posting one does not loop back here.
        switch (event.getType()) {
            case "huangli":
                // Reads the shared TimeUtils.dataStr, which the sender of the event is expected to
                // have set.
                initDataStr(TimeUtils.dataStr);
                break;
        }
    }


    //更新老黄历数据
    private void initDataStr(String s) {
        // A null or empty string does nothing. Otherwise the steps run in this order: request both
        // data sets, store the date, queue the config and date scripts, update calendar and its
        // fields, set the label, and sync the picker. An exception at any step, such as a parse
        // failure, is only logged, and the remaining steps are skipped.
        try {
            if (!TextUtils.isEmpty(s)) {
                if (presenter != null) {
                    presenter.loadHuangLi(contactId, s);
                    // For today, the nine-palace request carries the current time; any other day
                    // string s is sent as s followed by " 00:00:00".
                    if (TimeUtils.IsToday(new SimpleDateFormat("yyyy-MM-dd").parse(s))) {
                        presenter.loadJiuGongFeiXing(contactId, TimeUtils.getCurrentTimeNew3());
                    } else {
                        presenter.loadJiuGongFeiXing(contactId, s + " 00:00:00");
                    }
                }
                TimeUtils.dataStr = s;
                this.datas = s;
                // The config call (code 0, no handler) is queued ahead of the date call (code 1),
                // so the page is configured before getDateSiZhu runs.
                runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                saveInfoToJS();

                Date date = TimeUtils.parseDate(s);
                // If parseDate returns null, calendar keeps the previous day, and the year, month
                // and day below come from that day.
                if (calendar != null && date != null) {
                    calendar.setTime(date);
                }
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so one is added to get the month as shown.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // Today's label shows the current clock time and other days show midnight,
                // matching the time sent to loadJiuGongFeiXing above.
                if (TimeUtils.IsToday(new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + month + "-" + day))) {
                    binding.solarData.setText(year + "年" + month + "月" + day + "日 " + TimeUtils.getCurrentTime("HH:mm:ss"));
                } else {
                    binding.solarData.setText(year + "年" + month + "月" + day + "日 " + "00:00:00");
                }

                if (pvCustomLunar != null) {
                    // This local Calendar shadows the field, so the picker gets its own instance
                    // instead of the one the step buttons change.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(TimeUtils.parseDate(s));
                    pvCustomLunar.setDate(calendar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 万年历阳历选择时间控件
     */
    @SuppressWarnings("all")
    private void initLunarPicker() {

        // The picker opens on the current moment, and selection is limited to the range set by
        // startDate1 and endDate.
        Calendar startDate = Calendar.getInstance();
        Calendar startDate1 = Calendar.getInstance();
        startDate1.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, Calendar.DECEMBER, 31);
        pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String text) {
                // Formats the chosen day as yyyy-MM-dd, reloads through initDataStr, and posts a
                // "home" event so other subscribers pick up the new TimeUtils.dataStr.
                if (date != null) {
                    String s = TimeUtils.getFormatDate(date, "yyyy-MM-dd");
                    if (!TextUtils.isEmpty(s)) {
                        initDataStr(s);
                        TimeUtils.dataStr = s;
                        EventBus.getDefault().post(new HuangLiEvent("home"));
                    }
                }
            }
        })
                .setDate(startDate)
                .setRangDate(startDate1, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListeners() {
                    // Wires the custom layout's confirm and cancel images and the lunar check box.
                    @Override
                    public void customLayout(View v) {
                        final ImageView tvSubmit = (ImageView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current value to onTimeSelect;
                                // dismiss then closes the dialog.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });

                        cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        // The listener ignores isChecked and flips the picker's current mode, so
                        // each change of the box toggles between lunar and solar once.
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });
                    }

                    private void setTimePickerChildWeight(View view, float left, float
                            center) {
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false).setDividerColor(Color.RED).build();
        // The picker starts in solar mode. The next line needs cb_lunar to have been assigned by
        // customLayout; if checking the box changes its state, the listener then flips the picker
        // to lunar.
        pvCustomLunar.setLunarCalendar(false);
        cb_lunar.setChecked(true);
    }


    /**
     * 宜忌九宫TAB布局
     */
    private void initYiJiRecycler() {
        // The nine palaces are laid out in three columns; the yi and ji tabs below use four.
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.jiugongRecycler.setNestedScrollingEnabled(false);
        jiuGongAdapter = new JiuGongAdapter(getContext(), typeFace);
        binding.jiugongRecycler.setAdapter(jiuGongAdapter);

        // The yj frame backgrounds are cast to GradientDrawable, so the layout must give them that
        // drawable type; each gets its own fill color and label.
        GradientDrawable yiDrawable = (GradientDrawable) binding.yi.yjFl.getBackground();
        yiDrawable.setColor(getResources().getColor(R.color.wannianli_color));
        binding.yi.yjTv.setText("宜");

        GradientDrawable jiDrawable = (GradientDrawable) binding.ji.yjFl.getBackground();
        jiDrawable.setColor(Color.parseColor("#2BAD8F"));
        binding.ji.yjTv.setText("忌");

        binding.yi.tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.yi.tabRecycler.setNestedScrollingEnabled(false);
        // The third argument differs between the two adapters, empty for yi and "ji" for ji; both
        // read the ziwei lists that showHuangLi refills.
        tabYiAdapter = new HomeTabAdapter(getContext(), ziweiYiList, "");
        binding.yi.tabRecycler.setAdapter(tabYiAdapter);

        binding.ji.tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.ji.tabRecycler.setNestedScrollingEnabled(false);
        tabJiAdapter = new HomeTabAdapter(getContext(), ziweiJiList, "ji");
        binding.ji.tabRecycler.setAdapter(tabJiAdapter);

        // Horizontal list of the day's time periods; showHuangLi scrolls it to the entry for the
        // current hour after each load.
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tableShenChen.tableRecycler.setNestedScrollingEnabled(false);
        binding.tableShenChen.tableRecycler.setLayoutManager(mLayoutManager);
        shiChenAdapter = new ShiChenAdapter(getContext(), shiChenList);
        binding.tableShenChen.tableRecycler.setAdapter(shiChenAdapter);

        binding.guaRecycler.setNestedScrollingEnabled(false);
        binding.guaRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        guaAdapter = new GuaAdapter(getContext(), guaList);
        binding.guaRecycler.setAdapter(guaAdapter);
    }

    /**
     * 表格 信息
     */
    private void initTable(HuangLiBean.LaoHuangLi bean) {
        // Builds each cell as an HTML string from the show helpers and renders it with
        // Html.fromHtml. The auspicious-spirit cell is left unchanged when its list is null or
        // empty, while the ill-spirit cell is always set, even if it has only its title.
        binding.tableLine.wuxing.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.wuxing), bean.getRiWuXing())));
        binding.tableLine.chongsha.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.chongsha), bean.getXiangChong())));
        binding.tableLine.zhishen.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.zhishen), bean.getZhiShen())));
        binding.tableLine.shiershen.setText(bean.getShierShen());
        binding.tableLine.xingsu.setText(bean.getXingXiu());
        String text = "";
        List<String> jishens = bean.getJishen();
        if (jishens != null && jishens.size() > 0) {
            for (String j : jishens) {
                // Each item gets a leading <br>, so every spirit name starts on its own line below
                // the title.
                text += ("<br>" + j);
            }
            binding.tableLine.jishenyiqu.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.jishenyiqu)) + showTextHei(text)));
        }
        binding.tableLine.jinridaishen.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.jinridaishen)) + "<br>" + showTextHei(bean.getTaiShenForDay())));
        text = "";
        List<String> xioshens = bean.getXiongshen();
        if (xioshens != null) {
            for (String j : xioshens) {
                text += ("<br>" + j);
            }
        }
        binding.tableLine.xiongshenyiji.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.xiongshenyiji)) + showTextHei(text)));
        binding.tableLine.pengzubaiji.setText(Html.fromHtml(showTextOrange(getResources().getString(R.string.pengzubaoiji)) + "<br>" + showTextHei(bean.getPengzuBaiJi())));
        String kongwang = showTextBlack(getResources().getString(R.string.kongwangsuozhi), bean.getKongWangSuoZhi());
        text = bean.getYangGuiShen();
        String text2 = bean.getYinGuiShen();
        String gui = "";
        // Each noble text is split into its first three characters as a title and the rest as a
        // value; for example, a five-character text gives a three-character title and a
        // two-character value. If either text is three characters or shorter, gui stays empty and
        // only the break and kongwang are shown.
        if (text.length() > 3 && text2.length() > 3) {
            gui = showTextBlack(text.substring(0, 3), text.substring(3, text.length())) + "  " + showTextBlack(text2.substring(0, 3), text2.substring(3, text2.length()));
        }
        binding.tableLine.jiuxing.setText(Html.fromHtml(gui + "<br>" + kongwang));

    }

    /**
     * Each helper wraps text in font tags, giving titles one color and values another; showText
     * uses a lighter value color than showTextBlack.
     */
    private String showText(String title, String text) {
        return "<font color=\"#715CD0\">" + title + " </font><font color=\"#666666\">" + text + "</font>";
    }

    private String showTextBlack(String title, String text) {
        return "<font color=\"#715CD0\">" + title + " </font><font color=\"#1C1B1B\">" + text + "</font>";
    }

    private String showTextHei(String text) {
        return "<font color=\"#1C1B1B\">" + text + "</font>";
    }

    private String showTextOrange(String tittle) {
        return "<font color=\"#715CD0\">" + tittle + "</font>";
    }

    /**
     * The solar label opens the picker; the left and right buttons step calendar back or forward
     * by one day and reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.solarData:
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.lunchLeft:
                // Calendar.add rolls over month and year boundaries. The resulting string is not
                // zero-padded (month 3, day 5 gives "-3-5"), which the yyyy-MM-dd parse in
                // initDataStr still accepts.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                initDataStr(year + "-" + month + "-" + day);
                TimeUtils.dataStr = year + "-" + month + "-" + day;
                // Lets other subscribers follow the new shared date; this fragment's own handler
                // ignores "home".
                EventBus.getDefault().post(new HuangLiEvent("home"));
                break;
            case R.id.lunchRight:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                initDataStr(year + "-" + month + "-" + day);
                TimeUtils.dataStr = year + "-" + month + "-" + day;
                EventBus.getDefault().post(new HuangLiEvent("home"));
                break;
        }
    }

    //更新用户信息
    public void setContactId(String contactId) {
        // Stores the new contact and reloads the current shared date, so both requests and the tab
        // adapters use it.
        this.contactId = contactId;
        initDataStr(TimeUtils.dataStr);
    }


    @Override
    public void showHuangLi(HuangLiBean bean) {
        if (bean != null) {
            try {
                binding.huangliContent.setVisibility(View.VISIBLE);
                HuangLiBean.LaoHuangLi laohuangli = bean.getLaoHuangLi();
                if (laohuangli != null) {
                    String lunarYearDesc = laohuangli.getLunarYearDaysNum();
                    if (!TextUtils.isEmpty(lunarYearDesc)) {
                        binding.lunarYearDaysNum.setVisibility(View.VISIBLE);
                        binding.lunarYearDaysNum.setText(lunarYearDesc);
                    } else {
                        binding.lunarYearDaysNum.setVisibility(View.GONE);
                    }
                    String lunarYearLiChun = laohuangli.getLunarYearLiChunTimeDesc();
                    if (!TextUtils.isEmpty(lunarYearLiChun)) {
                        binding.lunarYearLiChun.setVisibility(View.VISIBLE);
                        binding.lunarYearLiChun.setText(lunarYearLiChun);
                    } else {
                        binding.lunarYearLiChun.setVisibility(View.GONE);
                    }
                    String lunarJieQi = laohuangli.getTodayJieQiName();
                    if (!TextUtils.isEmpty(lunarJieQi)) {
                        binding.jieqiRightRl.setVisibility(View.VISIBLE);
                        binding.jieqiRight.setText(lunarJieQi);
                    } else {
                        binding.jieqiRightRl.setVisibility(View.GONE);
                    }
                    binding.yearWuXing.setText(laohuangli.getNianWuXing());
                    binding.monthWuXing.setText(laohuangli.getYueWuXing());
                    binding.dayWuXing.setText(laohuangli.getRiWuXing());
                    binding.shuxing.setText("[" + laohuangli.getShuXiang() + "] " + laohuangli.getDayOfWeek() + " " + laohuangli.getWeekNumber());
                    binding.yueming.setText(Html.fromHtml(showText(getResources().getString(R.string.yueming), laohuangli.getYueming())
                            + "\t\t" + showText(getResources().getString(R.string.wuhou), laohuangli.getWuhou()) +
                            "\t\t" + showText(getResources().getString(R.string.yuexiang), laohuangli.getYuexiang())));
                    binding.rilu.setText(Html.fromHtml(showText(getResources().getString(R.string.rilu), laohuangli.getRilu()) + "\t\t" + showText(getResources().getString(R.string.rulueri), laohuangli.getRulueri())));
                    List<HuangLiBean.LaoHuangLi.CurMonthJieQis> jieqis = laohuangli.getCurMonthJieQis();
                    // At most the first two solar terms of the month are shown, one per label.
                    if (jieqis != null && jieqis.size() > 0) {
                        if (jieqis.size() == 1) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jql = jieqis.get(0);
                            binding.jieqi1.setText(Html.fromHtml(showTextBlack(jql.getName(), jql.getDesc())));
                        } else if (jieqis.size() >= 2) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jql0 = jieqis.get(0);
                            HuangLiBean.LaoHuangLi.CurMonthJieQis jql1 = jieqis.get(1);
                            binding.jieqi1.setText(Html.fromHtml(showTextBlack(jql0.getName(), jql0.getDesc())));
                            binding.jieqi2.setText(Html.fromHtml(showTextBlack(jql1.getName(), jql1.getDesc())));
                        }
                    }
                    // The lists are emptied before they are refilled, since the adapters hold the
                    // ziwei lists and repeated loads would otherwise pile up entries.
                    yiList.clear();
                    jiList.clear();
                    ziweiYiList.clear();
                    ziweiJiList.clear();
                    List<String> yilist = laohuangli.getTodayYis();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // The flow containers are emptied so that reloading does not add duplicate
                    // tags.
                    binding.ji.flow.removeAllViews();
                    binding.yi.flow.removeAllViews();
                    // getTodayYis must not return null; a null list throws here, and the outer
                    // catch skips every view update after this point.
                    if (yilist.size() == 0) {
                        binding.yi.ll.setVisibility(View.GONE);
                    } else {
                        binding.yi.ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < yilist.size(); i++) {
                            View view = inflater.inflate(R.layout.string_black_layout, null);
                            TextView name = (TextView) view.findViewById(R.id.name);
                            name.setText(yilist.get(i));
                            // Each yi tag opens ShopWebActivity on an analysis page. The URL is
                            // built at click time from the user id, app version, the contact id
                            // saved in SPUtils, language, time zone, the current TimeUtils.dataStr
                            // and intoType=yi.
                            name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(getActivity(), ShopWebActivity.class);
                                    intent1.putExtra("types", "mingci");
                                    intent1.putExtra("url", "http://web.example/web-ziWeiZeRi/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId())
                                            + "&version=" + AppData.getVersion() +
                                            "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet="
                                            + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=yi");
                                    startActivity(intent1);
                                }
                            });
                            binding.yi.flow.addView(view);
                        }
                    }
                    List<String> jilist = laohuangli.getTodayJis();
                    if (jilist.size() == 0) {
                        binding.ji.ll.setVisibility(View.GONE);
                    } else {
                        binding.ji.ll.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jilist.size(); i++) {
                            View view = inflater.inflate(R.layout.string_black_layout, null);
                            TextView name = (TextView) view.findViewById(R.id.name);
                            name.setText(jilist.get(i));
                            // Same as the yi tags, except the page is opened with intoType=ji.
                            name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(getActivity(), ShopWebActivity.class);
                                    intent1.putExtra("types", "mingci");
                                    intent1.putExtra("url", "http://web.example/web-ziWeiZeRi/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId())
                                            + "&version=" + AppData.getVersion() +
                                            "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet="
                                            + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr + "&intoType=ji");
                                    startActivity(intent1);
                                }
                            });
                            binding.ji.flow.addView(view);
                        }
                    }
                    // These locals shadow the fields, so the this. prefix below is what targets
                    // the adapter-backed lists.
                    List<String> ziweiYiList = laohuangli.getZiweiTodayYis();
                    List<String> ziweiJiList = laohuangli.getZiweiTodayJis();
                    this.yiList.addAll(yilist);
                    this.jiList.addAll(jilist);
                    if (ziweiYiList != null && ziweiYiList.size() > 0) {
                        this.ziweiYiList.addAll(ziweiYiList);
                        binding.yi.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.yi.text.setVisibility(View.GONE);
                    }
                    if (ziweiJiList != null && ziweiJiList.size() > 0) {
                        this.ziweiJiList.addAll(ziweiJiList);
                        binding.ji.text.setVisibility(View.VISIBLE);
                    } else {
                        binding.ji.text.setVisibility(View.GONE);
                    }

                    // The adapters get the current contactId before they redraw from the refilled
                    // lists.
                    if (tabYiAdapter != null) {
                        tabYiAdapter.setContactId(contactId);
                        tabYiAdapter.notifyDataSetChanged();
                    }
                    if (tabJiAdapter != null) {
                        tabJiAdapter.setContactId(contactId);
                        tabJiAdapter.notifyDataSetChanged();
                    }

                    binding.shenPos.setText(Html.fromHtml(showTextBlack(getResources().getString(R.string.xishen), laohuangli.getXiShenPos()) +
                            "\t\t" + showTextBlack(getResources().getString(R.string.fushen), laohuangli.getFuShenPos()) +
                            "\t\t" + showTextBlack(getResources().getString(R.string.caishen), laohuangli.getCaiShenPos())));

                    initTable(laohuangli);
                    shiChenList.clear();

                    List<ShenChenBean> list = laohuangli.getShiChengBasicInfoList();
                    if (list != null && list.size() > 0) {
                        shiChenList.addAll(list);
                        if (shiChenAdapter != null) {
                            shiChenAdapter.notifyDataSetChanged();
                        }

                        // Scrolls to the index that TimeUtils derives from the current hour, so
                        // the period in progress is in view.
                        int position = TimeUtils.getHour(TimeUtils.getHour());
                        binding.tableShenChen.tableRecycler.scrollToPosition(position);
                    }
                    ImageLoad.loadImage(getContext(), laohuangli.getGuaXiangPic(), binding.guaIv);
                    String guaText = laohuangli.getGuaxiangDesc();
                    if (!TextUtils.isEmpty(guaText)) {
                        // The description is split at the full-width closing parenthesis: the part
                        // before it, with the parenthesis put back, is shown in the title color,
                        // and the part after goes on the next line. With "X（Y）Z", the title is
                        // "X（Y）" and the body is "Z"; text after a second parenthesis is not
                        // shown.
                        if (guaText.contains("）")) {
                            String[] guas = guaText.split("）");
                            binding.guaTv.setText(Html.fromHtml(showTextOrange(guas[0]) + "）" + "<br>" + showTextHei(guas.length > 1 ? guas[1] : "")));
                        } else {
                            binding.guaTv.setText(Html.fromHtml(showTextHei(guaText)));
                        }
                    }
                    List<String> gualist = laohuangli.getGuaXiang();
                    // The hexagram list is replaced only when the new one is non-empty; otherwise
                    // the previous items stay.
                    if (gualist != null && gualist.size() > 0) {
                        guaList.clear();
                        guaList.addAll(gualist);
                        if (guaAdapter != null) {
                            guaAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Without almanac details, only the lunar-year labels are hidden; the other
                    // views keep their last content.
                    binding.lunarYearDaysNum.setVisibility(View.GONE);
                    binding.lunarYearLiChun.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void showJiuGongFeiXing(JiuGongFeiXingBean bean) {
        // The palace grid is replaced only when the new list is non-empty, but the four summary
        // labels are set whenever the result object exists.
        if (bean != null) {
            try {
                JiuGongFeiXingBean.JiuGongFeiXing result = bean.getJiuGongFeiXing();
                if (result != null) {
                    List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> list = result.getDanGongFeiXingList();
                    if (list != null && list.size() > 0) {
                        jiuGongAdapter.setList(list);
                    }
                    binding.yearJg.setText(result.getYearSummary());
                    binding.monthJg.setText(result.getMonthSummary());
                    binding.dayJg.setText(result.getDaySummary());
                    binding.hourJg.setText(result.getHourSummary());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /********************************
     * 脚本类
     ********************************/
    public boolean runBaZiJsFunction(int CallBackCode, String Fun, JSInterface JS) {
        // Adds the call to the end of the queue and starts it at once if nothing is in flight; the
        // return value is always true. Code 0 is used for the config call without a handler, and
        // code 1 for the date call.
        JSFunData data = new JSFunData(CallBackCode, Fun, JS);
        allCallJsFunction.add(data);
        runJs();
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        JSData data = JSData.getInstance();
        // Turns on JavaScript, clears the cache and disables caching, so every load reads the
        // bundled page fresh.
        bazi_web = (WebView) binding.getRoot().findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        bazi_web.clearCache(true);
        bazi_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge name must match the one removed in onDestroyView; JSData reports the page's
        // results through jsBackListener.
        bazi_web.addJavascriptInterface(data, "BaziJsData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        data.setJSDataCallBackListener(jsBackListener);
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has loaded, the config and date calls are queued again through the
                // handler, so the page receives them after it is ready.
                baziHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                        saveInfoToJS();
                    }
                });

            }
        });
    }

    public void saveInfoToJS() {
        // Does nothing when datas is empty or has no hyphen. Otherwise the hyphens become commas
        // inside the argument: a date string with parts Y-M-D becomes "<language>,Y,M,D,子", which
        // is passed to getDateSiZhu as code 1 with jsInterface as the handler.
        if (!TextUtils.isEmpty(datas)) {
            if (datas.contains("-")) {
                String ZJName = AppData.getPPS_Text() + "," + datas.replaceAll("-", ",") + "," + "子";
                String funStr = "getDateSiZhu(\"" + ZJName + "\")";
                runBaZiJsFunction(1, funStr, jsInterface);
            }
        }
    }


}
