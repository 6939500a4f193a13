/*
 * Shows a calendar day screen: picking a date loads that day's yi/ji data through HomePresenter,
 * fills the lists and labels, and sends date-based calls into a WebView page loaded from the app's
 * assets. Each date change (from tapping the calendar, the lunar picker, the today button or a
 * "home" EventBus event) goes through onCalendarChange. That method stores dataStr, starts the
 * data load, queues two JS calls and updates the week label. JS calls run one at a time from the
 * allCallJsFunction queue on the main-thread baziHandler. A result arrives either through
 * evaluateJavascript or through the JSData listener, and removeCallBackNew then hands it to the
 * call's JSInterface and starts the next call.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.databinding.FragmentHomeHuangliBinding;
import cn.galvalix.ziweidoushu.eventBus.HuangLiEvent;
import cn.galvalix.ziweidoushu.network.GsonUtils;
import cn.galvalix.ziweidoushu.network.PhoneNetStateUtils;
import cn.galvalix.ziweidoushu.network.adapter.HomeFootAdapter;
import cn.galvalix.ziweidoushu.network.adapter.JieQiAdapter;
import cn.galvalix.ziweidoushu.network.bean.DateBean;
import cn.galvalix.ziweidoushu.network.bean.DoushuYiJiBean;
import cn.galvalix.ziweidoushu.network.bean.LunarDayShowBean;
import cn.galvalix.ziweidoushu.network.mvp.presenter.HomePresenter;
import cn.galvalix.ziweidoushu.network.mvp.view.HomeView;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.PaiPanSettingActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.js.JSData;
import cn.galvalix.ziweidoushu.paipan.js.JSInterface;
import cn.galvalix.ziweidoushu.utils.DensityUtil;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;
import com.contrarywind.view.WheelViews;
import com.necer.calendar.BaseCalendar;
import com.necer.listener.OnCalendarChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;

public class HomeHuangLiFragment extends Fragment implements View.OnClickListener, HomeView {

    /**
     * Assigned in onCreateView, so every later view access depends on that having run first.
     */
    private FragmentHomeHuangliBinding binding;
    private Typeface typeFace;
    /**
     * Only the first calendar change loads data at once; later changes broadcast an event and load
     * after a delay.
     */
    private boolean isFirst = true;
    /**
     * Selected day as yyyy-MM-dd, also copied into TimeUtils.dataStr; it stays null until the
     * calendar first reports a date.
     */
    private String dataStr;
    /**
     * Passed to every loadDoushuYiJi call and to the foot adapter; empty until setContactId is
     * called.
     */
    private String contactId = "";
    private JieQiAdapter jieQiAdapter;
    private HomeFootAdapter adapter;
    private HomePresenter homePresenter;
    /**
     * These three lists hold the latest response so the scroll listener can decide whether the
     * week bar may collapse.
     */
    private List<DateBean> overseasHoliday;
    private List<DateBean> daoLi;
    private List<DateBean> foLi;
    /**
     * Built once in initLunarPicker and opened from the title click.
     */
    private TimePickerViewsSS pvCustomLunar;

    /**
     * Gives the yyyy-MM-dd form that jumpDate is fed with.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_huangli, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // start and stop.
        Animation qiangRuo = AnimationUtils.loadAnimation(getContext(), R.anim.xuanzhuan);
        qiangRuo.setInterpolator(new LinearInterpolator());
        if (qiangRuo != null) {
            binding.title.taiji.startAnimation(qiangRuo);
        }
        binding.title.liuri.setOnClickListener(this);
        // EventBus throws if the same subscriber registers twice, and onViewCreated can run again
        // on the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Results come back through showDoushuYiJi and hideDoushuYiJi, since this fragment is the
        // HomeView.
        homePresenter = new HomePresenter(getContext(), this);
        binding.miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate date) {

                binding.title.title.setText(year + "年" + month + "月");

                if (date != null) {
                    // LocalDate.toString gives ISO yyyy-MM-dd, the format zhouWeek parses and
                    // getUserBasicInfoSanHeForJS compares with today.
                    dataStr = date.toString();
                    TimeUtils.dataStr = dataStr;
                    // Later changes first post "huangli" and then load 500 ms later on a
                    // background thread, reading dataStr at that moment, so a newer pick made in
                    // between is the one loaded.
                    if (isFirst) {
                        homePresenter.loadDoushuYiJi(contactId, dataStr);
                        isFirst = false;
                    } else {
                        EventBus.getDefault().post(new HuangLiEvent("huangli"));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    homePresenter.loadDoushuYiJi(contactId, dataStr);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    // Queues code 0 with the setting config, then code 1 with the date call; the
                    // queue runs them in this order.
                    runBaZiJsFunction(0, PaiPanSettingActivity.getPaiPanSettingConfig(), null);
                    saveInfoToJS();
                    // Must follow the dataStr assignment above, because zhouWeek parses that
                    // field.
                    zhouWeek();
                }
            }
        });

        initRecyclerView();
        initLunarPicker();
        binding.title.title.setOnClickListener(this);
        binding.title.todayImg.setOnClickListener(this);
        // Font for the lunar day text, applied when the code 1 JS result arrives.
        typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        initWebView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener on the JSData singleton stops it keeping a reference to this
        // fragment's listener after the fragment is gone.
        if (typeFace != null) {
            typeFace = null;
            System.gc();
        }
        EventBus.getDefault().unregister(this);
        JSData.getInstance().setJSDataCallBackListener(null);
        if (pvCustomLunar != null) {
            pvCustomLunar.dismiss();
        }
    }

    /**
     * Only type "home" acts, by jumping to the shared TimeUtils.dataStr, which fires
     * onCalendarChange again; the "huangli" event this fragment posts itself matches no case and
     * is ignored.
     */
    @Subscribe
    public void onHuangLiEvent(HuangLiEvent event) {
        String type = event.getType();
        switch (type) {
            case "home":
                binding.miui10Calendar.jumpDate(TimeUtils.dataStr);
                break;

        }

    }

    private void initLunarPicker() {
        // The picker opens on the current moment and allows years 1900 to 2099; Calendar months
        // are zero-based, so 0 is January.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, Calendar.DECEMBER, 31);
        pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String LunarCalendar) {
                // The chosen date goes back to the calendar, whose change listener then runs the
                // same load path as a tap.
                binding.miui10Calendar.jumpDate(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunarss, new CustomListeners() {
                    @Override
                    public void customLayout(View v) {
                        // The day wheel is pushed left and the wheel found by R.id.year is pushed
                        // right.
                        final WheelViews wvDay = (WheelViews) v.findViewById(R.id.day);
                        final WheelViews wvMonth = (WheelViews) v.findViewById(R.id.year);
                        wvDay.setGravity(Gravity.LEFT);
                        wvMonth.setGravity(Gravity.RIGHT);
                        final ImageView tvSubmit = (ImageView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel selection to onTimeSelect,
                                // and the picker is closed only after that.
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

                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's own current mode instead of reading
                                // isChecked.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                            }
                        });

                    }

                    private void setTimePickerChildWeight(View v, float yearWeight, float otherWeight) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void initRecyclerView() {
        // Nested scrolling is turned off on both lists so they move with the outer
        // NestedScrollView rather than scrolling on their own.
        binding.bazi.jqRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.bazi.jqRecycler.setNestedScrollingEnabled(false);
        jieQiAdapter = new JieQiAdapter(getContext());
        binding.bazi.jqRecycler.setAdapter(jieQiAdapter);

        binding.homeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.homeRecycler.setNestedScrollingEnabled(false);
        adapter = new HomeFootAdapter(getContext());
        binding.homeRecycler.setAdapter(adapter);

        // The empty placeholder is attached only if the network is unavailable when this setup
        // runs.
        if (!PhoneNetStateUtils.isNetWorkAvailble(getContext())) {
            binding.homeRecycler.setEmptyView(binding.place);
        }

        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The week bar collapses only when the latest response had holiday, daoLi or foLi
                // entries; otherwise it is always shown with no calendar offset.
                if ((overseasHoliday != null && overseasHoliday.size() > 0) || (daoLi != null && daoLi.size() > 0) || (foLi != null && foLi.size() > 0)) {
                    // Scrolling content upward past 280 px hides the week bar and lifts the
                    // calendar by 60 dp. Coming back within 5 px of the top restores both. Upward
                    // scrolls between those limits change nothing.
                    if (scrollY > oldScrollY) {
                        //上滑
                        if (scrollY > 280) {
                            if (binding.weekBar.getVisibility() != View.GONE) {
                                binding.weekBar.setVisibility(View.GONE);
                            }
                            initHight(60);

                        }
                    } else if (scrollY < 5) {
                        //下滑
                        if (binding.weekBar.getVisibility() != View.VISIBLE) {
                            binding.weekBar.setVisibility(View.VISIBLE);
                        }
                        initHight(0);
                    }
                    // The view is at the bottom when scrollY equals the child's height minus the
                    // viewport height; reaching it posts "gohuangli".
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        //滑动到底部
                        EventBus.getDefault().post(new HuangLiEvent("gohuangli"));
                    }
                } else {
                    if (binding.weekBar.getVisibility() != View.VISIBLE) {
                        binding.weekBar.setVisibility(View.VISIBLE);
                    }
                    initHight(0);
                }
            }
        });

    }

    /**
     * A single LayoutParams object is reused and reassigned on each initHight call.
     */
    LinearLayout.LayoutParams layoutParamsCLy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * 设置间距
     *
     * @param i dp
     */
    private void initHight(int i) {
        // The top margin is negated, so i = 60 pulls the calendar up by the pixel value
        // DensityUtil gives for 60 dp, and i = 0 resets it.
        layoutParamsCLy.setMargins(DensityUtil.dip2px(getActivity(), 0), DensityUtil.dip2px(getActivity(), -i), DensityUtil.dip2px(getActivity(), 0), DensityUtil.dip2px(getActivity(), 0));
        binding.miui10Calendar.setLayoutParams(layoutParamsCLy);
    }

    /**
     * Turns dataStr into a getDateSiZhu call with the dashes replaced by commas. For today, the
     * hour part comes from TimeUtils.shengChen of the current hour; any other day uses 子. For
     * example, "Y-M-D" on another day gives getDateSiZhu("<PPS text>,Y,M,D,子"). With no date it
     * returns "", which is still queued by saveInfoToJS.
     */
    public String getUserBasicInfoSanHeForJS() {
        String jsString = "";
        String hour;
        try {
            if (!TextUtils.isEmpty(dataStr)) {
                if (dataStr.equals(TimeUtils.getCurrentTimeNew())) {
                    hour = TimeUtils.shengChen(TimeUtils.getHour());
                    String date = dataStr.replaceAll("-", ",");
                    jsString = "getDateSiZhu(\"" + AppData.getPPS_Text() +
                            "," + date + "," + hour + "" +
                            "\")";
                } else {
                    String date = dataStr.replaceAll("-", ",");
                    jsString = "getDateSiZhu(\"" + AppData.getPPS_Text() +
                            "," + date + "," + "子" + "" +
                            "\")";
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsString;
    }

    @Override
    public void onClick(View v) {

        // Dispatches the three clickable views registered in onViewCreated.
        switch (v.getId()) {
            case R.id.title:
                if (pvCustomLunar != null)
                    pvCustomLunar.show();

                break;
            case R.id.todayImg:
                if (binding.miui10Calendar != null) {
                    // toToday moves the calendar, which fires onCalendarChange like any other date
                    // change.
                    binding.miui10Calendar.toToday();
                }
                break;
            case R.id.liuri:
                // Opens SanHePanActivity with fixed extras marking the chart as the user's own,
                // type 4, in "liuri" mode.
                Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                intent.putExtra("PaiPanIsMine", true);
                intent.putExtra("paiPanType", 4);
                intent.putExtra("liuri", "liuri");
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Before onViewCreated the presenter is null, so the id is only stored and used by the first
     * calendar change; afterwards it reloads at once, possibly with a still-null dataStr.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
        if (homePresenter != null) {
            homePresenter.loadDoushuYiJi(contactId, dataStr);
        }
    }

    @Override
    public void showDoushuYiJi(DoushuYiJiBean doushuYiJiBean) {

        if (doushuYiJiBean != null) {
            // A dash-separated value with at least three parts becomes "A年 B月 C日"; fewer parts
            // leave the old text; a value without dashes is shown as is.
            if (!TextUtils.isEmpty(doushuYiJiBean.getSiZhuNoShiZhu())) {
                if (doushuYiJiBean.getSiZhuNoShiZhu().contains("-")) {
                    String[] siZhuNoShiZhu = doushuYiJiBean.getSiZhuNoShiZhu().split("-");
                    if (siZhuNoShiZhu.length >= 3)
                        binding.bazi.zhuTv.setText(siZhuNoShiZhu[0] + "年 " + siZhuNoShiZhu[1] + "月 " + siZhuNoShiZhu[2] + "日");
                } else {
                    binding.bazi.zhuTv.setText(doushuYiJiBean.getSiZhuNoShiZhu());
                }

            }

            // The container becomes visible as soon as any non-null response arrives.
            binding.Ll.setVisibility(View.VISIBLE);
            List<String> siZhuAll = doushuYiJiBean.getJiQiInfo();
            // A non-empty jieqi list sets the label and fills the grid; otherwise the label is
            // blanked and the grid is given an empty list.
            if (siZhuAll != null && siZhuAll.size() > 0 && jieQiAdapter != null) {
                binding.bazi.jieqiTv.setVisibility(View.VISIBLE);
                binding.bazi.jieqiTv.setText(R.string.jieqi_colon_text);
                jieQiAdapter.setList(siZhuAll);
            } else {
                binding.bazi.jieqiTv.setText("");
                if (jieQiAdapter != null) {
                    jieQiAdapter.setList(new ArrayList<String>());
                }
            }
            // The right-hand jieqi is shown only for values of two or more characters; a
            // one-character value leaves its previous text and visibility unchanged.
            String day = doushuYiJiBean.getCurrentJieQi();
            if (!TextUtils.isEmpty(day)) {
                if (day.length() >= 2) {
                    binding.bazi.jieqiTv.setText(R.string.jieqi_colon_text);
                    binding.bazi.jieqiRightRl.setVisibility(View.VISIBLE);
                    binding.bazi.jieqiRight.setText(day);
                }
            } else {
                binding.bazi.jieqiRightRl.setVisibility(View.INVISIBLE);
            }

            List<String> yiJiTextListYi = doushuYiJiBean.getYiText();
            List<String> yiJiTextListJi = doushuYiJiBean.getJiText();
            String huangLiYiText = doushuYiJiBean.getHuangLiYiText();
            String huangLiJiText = doushuYiJiBean.getHuangLiJiText();
            // Stored in fields as well as passed on, because the scroll listener reads them.
            overseasHoliday = doushuYiJiBean.getOverseasHoliday();
            daoLi = doushuYiJiBean.getDaoLi();
            foLi = doushuYiJiBean.getFoLi();
            List<DateBean> wanxiangLi = doushuYiJiBean.getWanxiangLi();
            if (adapter != null) {
                adapter.setContactId(contactId);
                adapter.setHuangLiYiText(huangLiYiText);
                adapter.setHuangLiJiText(huangLiJiText);
                adapter.setYiText(yiJiTextListYi);
                adapter.setJiText(yiJiTextListJi);
                adapter.setOverseasHoliday(overseasHoliday);
                adapter.setDaoLi(daoLi);
                adapter.setFoLi(foLi);
                adapter.setWanxiangLi(wanxiangLi);
                // All setters run first so the list redraws once with the complete data.
                adapter.notifyDataSetChanged();
            }

        } else {
            // A null response clears the same views as hideDoushuYiJi.
            binding.bazi.jieqiTv.setText("");
            binding.bazi.jieqiRightRl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideDoushuYiJi() {
        binding.bazi.jieqiTv.setText("");
        binding.bazi.jieqiRightRl.setVisibility(View.INVISIBLE);
    }

    /**
     * Parses dataStr and shows "第N周 " plus the weekday from TimeUtils. The week number is
     * Calendar.WEEK_OF_YEAR with Sunday as the first day; the minimal days of the first week still
     * come from the default locale.
     */
    private void zhouWeek() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = simpleDateFormat.parse(dataStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        mCalendar.setTime(d);
        int weekOfYear = mCalendar.get(Calendar.WEEK_OF_YEAR);
        binding.bazi.zhouTv.setText("第" + weekOfYear + "周 " + TimeUtils.getWeekOfDate(d));
    }

    //////////////////排盘start ////////////////////
    private static final boolean isJSDebug = true;
    WebView bazi_web;


    /**
     * Handles only code 1 results longer than 10 characters, parsing them as JSON into the lunar
     * month and day (in the kaiti font) and the hour pillar with zodiac text.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        public void callback(int callBackCode, String Str) {
            if (callBackCode == 1 && Str.length() > 10) {
                LunarDayShowBean lunarDayShowBean = GsonUtils.getGson().fromJson(Str, LunarDayShowBean.class);
                binding.bazi.lunarDay.setTypeface(typeFace);
                binding.bazi.lunarDay.setText(lunarDayShowBean.getLunarMonth() + lunarDayShowBean.getLunarDay());
                binding.bazi.zhuTv1.setText(" " + binding.bazi.zhuTv1.getResources().getString(R.string.shi_shuxiang_text, lunarDayShowBean.getShiZhu(), lunarDayShowBean.getShuXiang()));
            }
        }
    };


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The JSData singleton is exposed to the page as "BaziJsData", which is how the page
        // reports results back through jsBackListener.
        JSData jsData = JSData.getInstance();
        bazi_web = binding.getRoot().findViewById(R.id.bazi_web);
        bazi_web.getSettings().setDefaultTextEncodingName("UTF-8");
        bazi_web.getSettings().setJavaScriptEnabled(true);
        bazi_web.clearCache(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so together with clearCache the asset page is read
        // fresh on each load.
        bazi_web.getSettings().setCacheMode(2);
        bazi_web.addJavascriptInterface(jsData, "BaziJsData");
        bazi_web.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        JSData.getInstance().setJSDataCallBackListener(jsBackListener);
        bazi_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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

    /**
     * Created when the fragment is constructed, on the main thread, so all queue handling posted
     * to it runs there.
     */
    Handler baziHandler = new Handler();


    /**
     * Called by JSData with a code and result; the handling is posted to baziHandler so the queue
     * is only touched on the main thread.
     */
    private JSData.JSDataCallBackListener jsBackListener = new JSData.JSDataCallBackListener() {
        @Override
        public void callback(final int backCode, final String str) {
            Log.e("TAG", "JS BackCode : " + backCode + " , Str : " + str);
            baziHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeCallBackNew(backCode, str);
                }
            });
        }
    };


    /**
     * Finds the first queued entry with the same code, passes the result to its JSInterface (null
     * for code 0 calls), removes it, clears the busy flag and starts the next call. If no entry
     * matches, nothing changes and the queue does not advance.
     */
    final void removeCallBackNew(int backCode, String str) {
        int size = allCallJsFunction.size();
        for (int i = 0; i < size; i++) {
            JSFunData jsFunData = allCallJsFunction.get(i);
            if (jsFunData.mCallBackCode != backCode) {
                continue;
            }
            if (jsFunData.mJS != null) {
                jsFunData.mJS.callback(jsFunData.mCallBackCode, str);
            }
            allCallJsFunction.remove(jsFunData);
            isRunJS = false;
            runJs();
            break;
        }

    }

    /**
     * FIFO of pending calls; the head is the call in flight and stays in the list until its result
     * arrives.
     */
    private ArrayList<JSFunData> allCallJsFunction = new ArrayList<>();
    /**
     * True while the head call is waiting for a result, which stops runJs from starting a second
     * call.
     */
    private boolean isRunJS = false;

    /**
     * Starts only the head and does not remove it; removal happens in removeCallBackNew when the
     * result comes back.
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
        JSFunData jsFunData = allCallJsFunction.get(0);
        handlerRunJS(jsFunData);
    }

    /**
     * Appends the call and starts it if the queue is idle; it returns true in every case.
     */
    public boolean runBaZiJsFunction(int callBackCode, String jsFunction, JSInterface jsInterface) {
        allCallJsFunction.add(new JSFunData(callBackCode, jsFunction, jsInterface));
        runJs();
        return true;
    }

    /**
     * Runs on the main thread. It sets the back code on JSData before the page runs, so a result
     * reported through BaziJsData carries the right code. On API 19 and above the return value
     * also comes through evaluateJavascript. Below that, loadUrl returns nothing, so only the
     * JSData listener can complete the call.
     */
    private void handlerRunJS(final JSFunData jsFunData) {
        baziHandler.post(new Runnable() {
            @Override
            public void run() {
                JSData.getInstance().setBackCode(jsFunData.mCallBackCode);
                Log.e("TAG", "JS Run : Old : " + jsFunData.mFun);
                String jsFun = "javascript:" + jsFunData.mFun;
                if (bazi_web == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    bazi_web.evaluateJavascript(jsFun, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String s) {
                            Log.e("TAG", "JS BackCode : " + jsFunData.mCallBackCode + " , Str : " + s);
                            baziHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If the JSData listener has already completed this entry, the
                                    // check keeps the second result from completing another queued
                                    // entry that has the same code.
                                    if (allCallJsFunction.contains(jsFunData)) {
                                        removeCallBackNew(jsFunData.mCallBackCode, s);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    bazi_web.loadUrl(jsFun);
                }
            }
        });
    }

    /**
     * One queued call: its result code, the script text and an optional result handler. It has no
     * equals override, so contains and remove compare by instance.
     */
    static class JSFunData {
        public int mCallBackCode = 0;
        public String mFun = null;
        public JSInterface mJS = null;

        public JSFunData(int callBackCode, String jsFun, JSInterface js) {
            mCallBackCode = callBackCode;
            mFun = jsFun;
            mJS = js;
        }
    }

    /**
     * Queues the date call as code 1 so its result reaches jsInterface and fills in the lunar day
     * views.
     */
    public void saveInfoToJS() {
        //更新排盘
        runBaZiJsFunction(1, getUserBasicInfoSanHeForJS(), jsInterface);
    }

    //////////////////排盘end////////////////////

}
