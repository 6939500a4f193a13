/*
 * Shows and edits the chart-layout settings that AppData keeps as short numeric string codes, such
 * as "0", "1" or "2". onCreate inflates the layout, then initView loads views and presets every
 * label and radio button from AppData, and then initListener adds the handlers. Each radio group
 * and each selection dialog writes its choice back to AppData at once. On back, the activity may
 * restart MainActivity if the text setting changed, then uploads the full set of codes to the
 * server. The static builders turn the same stored codes into a setSystemConfig("{...}") call
 * string for other screens to use.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.SingleWebViewActivity;
import cn.galvalix.ziweidoushu.activity.ZhuXiaoActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.eventBus.ZhuXiaoEvent;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.report.ui.HomeTools;

import com.r0adkll.slidr.Slidr;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaiPanSettingActivity extends BaseActivity {

    /**
     * Message codes for the two server calls. HttpHandler.httpPost passes one back with each
     * reply, and handleResult switches on it to tell the upload reply (1) from the fetch reply
     * (2).
     */
    private static final int HANDLER_CODE_runYueHandleConfig = 1;
    private static final int HANDLER_CODE_GET_RunYue = 2;

    private TextView toolbar;
    private TextView tvToolbar;
    private RelativeLayout rl_share;
    private RelativeLayout re_mianze, re_pingjia;
    private RelativeLayout about;
    private RelativeLayout zhuxiaoRl;
    private RadioGroup rg_text, wzs_text, rg_jiagan, rg_xingan, rg_guigan, rg_wugan, rg_gengan, rg_rengan, rg_tianma,
            rg_runyue, rg_xinyao;

    private RadioButton rb_text0, rb_text1, rb_wugan0, rb_wugan1, rb_gengan0, rb_gengan1, rb_gengan2, rb_gengan3,
            rb_gengan4, rb_rengan0, rb_rengan1,
            rb_rengan2, rb_tianma0, rb_tianma1, rb_runyue0, rb_runyue1, rb_xinyao0,
            rb_xinyao1, wz_text0, wz_text1, rb_jiagan0, rb_jiagan1, rb_xingan0,
            rb_xingan1, rb_guigan0, rb_guigan1
            , rb_runyue2;

    private TextView tv_WuHua, tv_GenHua, tv_RenHua, tv_TianMa, tv_MiaoWang, tv_RunYue;
    /**
     * Key of the MessageEvent that handleResult posts after the settings upload replies.
     */
    public static final String PAIPANSETTING = "paiPanSetting";
    /**
     * Set in initView to whether PPS_Text was "1" when the screen opened. onBackPressed compares
     * it with the current value to see whether the user changed that switch.
     */
    private boolean select;
    /**
     * Index into R.array.pps_runyue, parsed by setData from the stored run-month code.
     */
    private int runYue = 0;

    /**
     * Must run after setContentView, because every findViewById below depends on the inflated
     * layout. onCreate keeps that order.
     */
    @Subscribe
    public void initView() {
        // Lets the user close the screen with a swipe gesture, as well as with the back controls.
        Slidr.attach(this);
        // Registration is needed for onZhuXiaoEvent and onEvent to be delivered. onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // The current run-month handling is requested before any view is looked up. Its reply
        // comes back through handleResult under HANDLER_CODE_GET_RunYue.
        getDoushuRunYueHandleConfig();
        toolbar = findViewById(R.id.about_toolbar);//设置

        tvToolbar = findViewById(R.id.tv_toolbar);
        rl_share = findViewById(R.id.rl_share);
        // The share row from the shared toolbar layout is hidden on this screen.
        rl_share.setVisibility(View.GONE);
        tvToolbar.setText(getResources().getString(R.string.drw_hitset));
        re_mianze = findViewById(R.id.re_mianze);// 免责声明
        re_pingjia = findViewById(R.id.re_pingjia);// 给个评价

        findViewById(R.id.back).setOnClickListener(OnClickListener);

        tv_WuHua = (TextView) findViewById(R.id.pps_wugan);
        tv_GenHua = (TextView) findViewById(R.id.pps_genhua);
        tv_RenHua = (TextView) findViewById(R.id.pps_renhua);
        tv_TianMa = (TextView) findViewById(R.id.pps_tianma);
        tv_MiaoWang = (TextView) findViewById(R.id.pps_miaowang);
        tv_RunYue = (TextView) findViewById(R.id.pps_runyue);
        // A user id of 0 is treated as not logged in, so the row stays as the layout defines it
        // and gets no listener.
        if (MKBaseData.getUserId() != 0) {
            zhuxiaoRl = findViewById(R.id.zhuxiaoRl);
            zhuxiaoRl.setVisibility(View.VISIBLE);
            zhuxiaoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PaiPanSettingActivity.this, ZhuXiaoActivity.class));
                }
            });
        }
        Resources resources = getResources();
        // Captured once, before any listener can change PPS_Text, so it holds the value from when
        // the screen opened.
        select = AppData.getPPS_Text().equals("1");

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each stored code is parsed as an int and used directly as an array index. For example, a
        // stored "1" shows the second entry of pps_wuhua. A code that is not a number throws
        // NumberFormatException here, and one at or past the array length throws
        // ArrayIndexOutOfBoundsException.
        tv_WuHua.setText(resources.getStringArray(R.array.pps_wuhua)[Integer.parseInt(AppData.getPPS_WuHua())]);
        tv_GenHua.setText(resources.getStringArray(R.array.pps_genhua)[Integer.parseInt(AppData.getPPS_GenHua())]);
        tv_RenHua.setText(resources.getStringArray(R.array.pps_renhua)[Integer.parseInt(AppData.getPPS_RenHua())]);
        tv_TianMa.setText(resources.getStringArray(R.array.pps_tianma)[Integer.parseInt(AppData.getPPS_TianMa())]);
        tv_MiaoWang.setText(resources.getStringArray(R.array.pps_miaowang)[Integer.parseInt(AppData.getPPS_MiaoWang())]);

        // Labels and their rows share one listener, which switches on the view id. Both ids of a
        // pair open the same dialog.
        tv_WuHua.setOnClickListener(OnClickListener);
        tv_GenHua.setOnClickListener(OnClickListener);
        tv_RenHua.setOnClickListener(OnClickListener);
        tv_TianMa.setOnClickListener(OnClickListener);
        tv_MiaoWang.setOnClickListener(OnClickListener);
        tv_RunYue.setOnClickListener(OnClickListener);

        findViewById(R.id.pps_wugan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_gengan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_rengan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_runyue_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_tianma_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_wugan_id).setOnClickListener(OnClickListener);
        findViewById(R.id.pps_xingyao_id).setOnClickListener(OnClickListener);

        // Radio groups are only looked up here. Their change listeners are added later, in
        // initListener.
        rg_text = (RadioGroup) findViewById(R.id.rg_text);
        wzs_text = (RadioGroup) findViewById(R.id.wzs_text);
        rg_jiagan = (RadioGroup) findViewById(R.id.rg_jiagan);
        rg_xingan = (RadioGroup) findViewById(R.id.rg_xingan);
        rg_guigan = (RadioGroup) findViewById(R.id.rg_guigan);
        rg_wugan = (RadioGroup) findViewById(R.id.rg_wugan);
        rg_gengan = (RadioGroup) findViewById(R.id.rg_gengan);
        rg_rengan = (RadioGroup) findViewById(R.id.rg_rengan);
        rg_tianma = (RadioGroup) findViewById(R.id.rg_tianma);
        rg_runyue = (RadioGroup) findViewById(R.id.rg_runyue);
        rg_xinyao = (RadioGroup) findViewById(R.id.rg_xinyao);

        rb_text0 = (RadioButton) findViewById(R.id.rb_text0);
        rb_wugan0 = (RadioButton) findViewById(R.id.rb_wugan0);
        rb_gengan0 = (RadioButton) findViewById(R.id.rb_gengan0);
        rb_rengan0 = (RadioButton) findViewById(R.id.rb_rengan0);
        rb_tianma0 = (RadioButton) findViewById(R.id.rb_tianma0);

        rb_runyue0 = (RadioButton) findViewById(R.id.rb_runyue0);
        rb_xinyao0 = (RadioButton) findViewById(R.id.rb_xinyao0);

        rb_text1 = (RadioButton) findViewById(R.id.rb_text1);
        rb_wugan1 = (RadioButton) findViewById(R.id.rb_wugan1);
        rb_gengan1 = (RadioButton) findViewById(R.id.rb_gengan1);
        rb_rengan1 = (RadioButton) findViewById(R.id.rb_rengan1);
        rb_rengan2 = (RadioButton) findViewById(R.id.rb_rengan2);

        rb_tianma1 = (RadioButton) findViewById(R.id.rb_tianma1);
        rb_runyue1 = (RadioButton) findViewById(R.id.rb_runyue1);
        rb_xinyao1 = (RadioButton) findViewById(R.id.rb_xinyao1);

        rb_gengan2 = (RadioButton) findViewById(R.id.rb_gengan2);
        rb_gengan3 = (RadioButton) findViewById(R.id.rb_gengan3);
        rb_gengan4 = (RadioButton) findViewById(R.id.rb_gengan4);

        wz_text0 = (RadioButton) findViewById(R.id.wz_text0);
        wz_text1 = (RadioButton) findViewById(R.id.wz_text1);

        rb_jiagan0 = (RadioButton) findViewById(R.id.rb_jiagan0);
        rb_jiagan1 = (RadioButton) findViewById(R.id.rb_jiagan1);

        rb_xingan0 = (RadioButton) findViewById(R.id.rb_xingan0);
        rb_xingan1 = (RadioButton) findViewById(R.id.rb_xingan1);

        rb_guigan0 = (RadioButton) findViewById(R.id.rb_guigan0);
        rb_guigan1 = (RadioButton) findViewById(R.id.rb_guigan1);

        rb_runyue2 = (RadioButton) findViewById(R.id.rb_runyue2);

        // Current codes, read once to preset the radio buttons below.
        String wbzs = AppData.getPPS_Text();
        String wbWZS = AppData.getPPS_WanZiShi();
        String wbJia = AppData.getPPS_JiaGan();
        String wbXIN = AppData.getPPS_XinGan();
        String wbGui = AppData.getPPS_GuiGan();
        String wbwugna = AppData.getPPS_WuHua();
        String wbGengan = AppData.getPPS_GenHua();
        String wbRengan = AppData.getPPS_RenHua();
        String wbTianma = AppData.getPPS_TianMa();
        String wbRunuyue = AppData.getPPS_RunYue();
        String wbxinyao = AppData.getPPS_MiaoWang();
        // Each switch checks only the codes that have their own button. Any other value, including
        // an empty string, falls to button 0. These setChecked calls run before initListener adds
        // the change listeners, so presetting does not write anything back to AppData.
        switch (wbzs) {
            case "1":
                rb_text1.setChecked(true);
                break;
            default:
                rb_text0.setChecked(true);
                break;
        }
        switch (wbWZS) {
            case "1":
                wz_text1.setChecked(true);
                break;
            default:
                wz_text0.setChecked(true);
                break;
        }
        switch (wbJia) {
            case "1":
                rb_jiagan1.setChecked(true);
                break;
            default:
                rb_jiagan0.setChecked(true);
                break;
        }
        switch (wbXIN) {
            case "1":
                rb_xingan1.setChecked(true);
                break;
            default:
                rb_xingan0.setChecked(true);
                break;
        }
        switch (wbGui) {
            case "1":
                rb_guigan1.setChecked(true);
                break;
            default:
                rb_guigan0.setChecked(true);
                break;
        }
        switch (wbwugna) {
            case "1":
                rb_wugan1.setChecked(true);
                break;
            default:
                rb_wugan0.setChecked(true);
                break;
        }
        // This setting has five choices, so the codes "1" to "4" each get a button and everything
        // else selects rb_gengan0.
        switch (wbGengan) {
            case "1":
                rb_gengan1.setChecked(true);
                break;
            case "2":
                rb_gengan2.setChecked(true);
                break;
            case "3":
                rb_gengan3.setChecked(true);
                break;
            case "4":
                rb_gengan4.setChecked(true);
                break;
            default:
                rb_gengan0.setChecked(true);
                break;
        }
        switch (wbRengan) {
            case "1":
                rb_rengan1.setChecked(true);
                break;
            case "2":
                rb_rengan2.setChecked(true);
                break;
            default:
                rb_rengan0.setChecked(true);
                break;
        }
        switch (wbTianma) {
            case "1":
                rb_tianma1.setChecked(true);
                break;
            default:
                rb_tianma0.setChecked(true);
                break;
        }
        // Codes "1" and "2" select their own buttons. Any other value selects rb_runyue0, the same
        // button that runYueHandleConfig sends as 下月 for "0".
        switch (wbRunuyue) {
            case "1":
                rb_runyue1.setChecked(true);
                break;
            case "2":
                rb_runyue2.setChecked(true);
                break;
            default:
                rb_runyue0.setChecked(true);
                break;
        }
        switch (wbxinyao) {
            case "1":
                rb_xinyao1.setChecked(true);
                break;
            default:
                rb_xinyao0.setChecked(true);
                break;
        }

    }

    /**
     * Sends the same identifying fields as runYueHandleConfig, but no setting values. The reply
     * reaches handleResult with HANDLER_CODE_GET_RunYue and is parsed by setData. Without a login,
     * userId goes out as "0".
     */
    private void getDoushuRunYueHandleConfig() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        HttpHandler.httpPost("https://api.app.example/setting/getDoushuRunYueHandleConfig", params, handler,
                HANDLER_CODE_GET_RunYue);
    }

    /**
     * Each stored code is concatenated without quotes, so the codes become bare numbers inside the
     * single-quoted object. For example, 晚子时 "1" and every other code "0" give
     * setSystemConfig("{'hourcritical':1,'jiagansihua':0,...,'miaowang':0}"). An empty code would
     * leave nothing after its colon.
     */
    public static String getPaiPanSettingConfig() {
        String wugan = AppData.getPPS_WuHua();
        String genhua = AppData.getPPS_GenHua();
        String rengan = AppData.getPPS_RenHua();
        String tianma = AppData.getPPS_TianMa();
        String miaowang = AppData.getPPS_MiaoWang();
        String runyue = AppData.getPPS_RunYue();
        String WZS = AppData.getPPS_WanZiShi();
        return "setSystemConfig(\"{'hourcritical':" + WZS
                + ",'jiagansihua':" + AppData.getPPS_JiaGan()
                + ",'xingansihua':" + AppData.getPPS_XinGan()
                + ",'guigansihua':" + AppData.getPPS_GuiGan()
                + ",'wugansihua':" + wugan
                + ",'genggansihua':" + genhua
                + ",'rengansihua':" + rengan
                + ",'tianmacfg':" + tianma
                + ",'runyue':" + runyue
                + ",'miaowang':" + miaowang
                + "}\")";
    }

    public static void setPaiPanSetting() {

    }

    /**
     * Uses the same stored codes, keys and key order as getPaiPanSettingConfig.
     */
    public static String getPaiPanSettingConfigBenYue() {
        String wugan = AppData.getPPS_WuHua();
        String genhua = AppData.getPPS_GenHua();
        String rengan = AppData.getPPS_RenHua();
        String tianma = AppData.getPPS_TianMa();
        String miaowang = AppData.getPPS_MiaoWang();
        String runyue = AppData.getPPS_RunYue();
        AppData.getPPS_WanZiShi();
        // Unlike getPaiPanSettingConfig, hourcritical is always "0" whatever the stored value.
        return "setSystemConfig(\"{'hourcritical':" + "0"
                + ",'jiagansihua':" + AppData.getPPS_JiaGan()
                + ",'xingansihua':" + AppData.getPPS_XinGan()
                + ",'guigansihua':" + AppData.getPPS_GuiGan()
                + ",'wugansihua':" + wugan
                + ",'genggansihua':" + genhua
                + ",'rengansihua':" + rengan
                + ",'tianmacfg':" + tianma
                + ",'runyue':" + runyue
                + ",'miaowang':" + miaowang
                + "}\")";
    }

    /**
     * For the same stored values, the string returned matches that of getPaiPanSettingConfig
     * character for character.
     */
    public static String getPaiPanSettingConfigXiaYue() {
        String wugan = AppData.getPPS_WuHua();
        String genhua = AppData.getPPS_GenHua();
        String rengan = AppData.getPPS_RenHua();
        String tianma = AppData.getPPS_TianMa();
        String miaowang = AppData.getPPS_MiaoWang();
        String runyue = AppData.getPPS_RunYue();
        String WZS = AppData.getPPS_WanZiShi();
        // Same as getPaiPanSettingConfigBenYue, except that hourcritical is the stored 晚子时 value
        // (as in getPaiPanSettingConfig).
        return "setSystemConfig(\"{'hourcritical':" + WZS
                + ",'jiagansihua':" + AppData.getPPS_JiaGan()
                + ",'xingansihua':" + AppData.getPPS_XinGan()
                + ",'guigansihua':" + AppData.getPPS_GuiGan()
                + ",'wugansihua':" + wugan
                + ",'genggansihua':" + genhua
                + ",'rengansihua':" + rengan
                + ",'tianmacfg':" + tianma
                + ",'runyue':" + runyue
                + ",'miaowang':" + miaowang
                + "}\")";
    }


    /**
     * Needs initView to have run first, since it dereferences the radio groups and rows found
     * there. Each group listener stores its choice in AppData as soon as it changes, so settings
     * persist even if the upload on back fails. Ids that are not matched are ignored.
     */
    private void initListener() {
        rg_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_text0://关闭
                        AppData.setPPS_Text("0");
                        break;
                    case R.id.rb_text1://开启
                        AppData.setPPS_Text("1");
                        break;

                    default:
                        break;
                }
            }
        });
        wzs_text.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.wz_text0://关闭
                        AppData.setPPS_WanZiShi("0");
                        break;
                    case R.id.wz_text1://开启
                        AppData.setPPS_WanZiShi("1");
                        break;

                    default:
                        break;
                }
            }
        });
        rg_jiagan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jiagan0:
                        AppData.setPPS_JiaGan("0");
                        break;
                    case R.id.rb_jiagan1:
                        AppData.setPPS_JiaGan("1");
                        break;

                    default:
                        break;
                }
            }
        });
        rg_xingan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_xingan0:
                        AppData.setPPS_XinGan("0");
                        break;
                    case R.id.rb_xingan1:
                        AppData.setPPS_XinGan("1");
                        break;

                    default:
                        break;
                }
            }
        });
        rg_guigan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_guigan0:
                        AppData.setPPS_GuiGan("0");
                        break;
                    case R.id.rb_guigan1:
                        AppData.setPPS_GuiGan("1");
                        break;

                    default:
                        break;
                }
            }
        });
        rg_wugan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wugan0:
                        AppData.setPPS_WuHua("0");
                        break;
                    case R.id.rb_wugan1:
                        AppData.setPPS_WuHua("1");
                        break;

                    default:
                        break;
                }
            }
        });
        // Maps the five buttons onto codes "0" to "4". These are the same codes initView checks
        // when presetting and getPaiPanSettingConfig sends as genggansihua.
        rg_gengan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_gengan0:
                        AppData.setPPS_GenHua("0");
                        break;
                    case R.id.rb_gengan1:
                        AppData.setPPS_GenHua("1");
                        break;
                    case R.id.rb_gengan2:
                        AppData.setPPS_GenHua("2");
                        break;
                    case R.id.rb_gengan3:
                        AppData.setPPS_GenHua("3");
                        break;
                    case R.id.rb_gengan4:
                        AppData.setPPS_GenHua("4");
                        break;

                    default:
                        break;
                }
            }
        });
        // Three choices map to "0", "1" and "2". The same codes index R.array.pps_renhua when
        // initView sets tv_RenHua.
        rg_rengan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rengan0:
                        AppData.setPPS_RenHua("0");
                        break;
                    case R.id.rb_rengan1:
                        AppData.setPPS_RenHua("1");
                        break;
                    case R.id.rb_rengan2:
                        AppData.setPPS_RenHua("2");
                        break;
                    default:
                        break;
                }
            }
        });
        rg_tianma.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tianma0:
                        AppData.setPPS_TianMa("0");
                        break;
                    case R.id.rb_tianma1:
                        AppData.setPPS_TianMa("1");
                        break;

                    default:
                        break;
                }
            }
        });
        // The return statements end onCheckedChanged just as break would, because the switch is
        // its last statement.
        rg_runyue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_runyue0:
                        AppData.setPPS_RunYue("0");
                        return;
                    case R.id.rb_runyue1:
                        AppData.setPPS_RunYue("1");
                        return;
                    case R.id.rb_runyue2:
                        AppData.setPPS_RunYue("2");
                        return;
                    default:
                        return;
                }
            }
        });
        rg_xinyao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_xinyao0:
                        AppData.setPPS_MiaoWang("0");
                        break;
                    case R.id.rb_xinyao1:
                        AppData.setPPS_MiaoWang("1");
                        break;

                    default:
                        break;
                }
            }
        });

        // Hands off to HomeTools.toComment with this activity as the context. Nothing here depends
        // on what it returns.
        re_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeTools.toComment(PaiPanSettingActivity.this);
            }
        });
        // Opens the disclaimer page in the in-app web view, titled from a string resource.
        re_mianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SingleWebViewActivity.toWebView(PaiPanSettingActivity.this,
                        "https://api.app.example/html/common/douShuUserProtocol.html",
                        getResources().getString(R.string.title_mianzeshengming));
            }
        });
        findViewById(R.id.rl_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleWebViewActivity.toWebView(PaiPanSettingActivity.this, "http://www.app.example/doushuPrivacyPolicy.html",
                        getResources().getString(R.string.title_yinsitiaokuan));
            }
        });
        // Opens the URL in whichever app handles ACTION_VIEW for web links, outside this app.
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://beian.miit.gov.cn"));
                startActivity(intent);
            }
        });
    }

    /**
     * Each dialog callback gets the index of the chosen entry and its text. It shows the text on
     * the label and stores the index as a decimal string, so index 2 becomes "2". These are the
     * same codes initView uses to index the arrays, so a reopened screen shows the same entries.
     */
    private View.OnClickListener OnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Two ids lead to each dialog: the row (*_id) and its label.
            switch (v.getId()) {
                case R.id.pps_wugan_id:
                case R.id.pps_wugan://戊干四化
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "戊干四化",
                            R.array.pps_wuhua, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int wugan, String value) {

                                    tv_WuHua.setText(value);
                                    AppData.setPPS_WuHua(wugan + "");

                                }
                            }).show();
                    break;
                case R.id.pps_gengan_id:
                case R.id.pps_genhua://庚干四化
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "庚干四化",
                            R.array.pps_genhua, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int genhua, String value) {

                                    tv_GenHua.setText(value);
                                    AppData.setPPS_GenHua(genhua + "");

                                }
                            }).show();
                    break;
                case R.id.pps_rengan_id:
                case R.id.pps_renhua://壬干四化
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "壬干四化",
                            R.array.pps_renhua, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int renhua, String value) {

                                    tv_RenHua.setText(value);
                                    AppData.setPPS_RenHua(renhua + "");

                                }
                            }).show();
                    break;
                case R.id.pps_tianma_id:
                case R.id.pps_tianma://天    马
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "天   马",
                            R.array.pps_tianma, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int tianma, String value) {

                                    tv_TianMa.setText(value);
                                    AppData.setPPS_TianMa(tianma + "");

                                }
                            }).show();
                    break;
                case R.id.pps_xingyao_id:
                case R.id.pps_miaowang://星耀庙陷
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "星耀庙陷",
                            R.array.pps_miaowang, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int miaowang, String value) {

                                    tv_MiaoWang.setText(value);
                                    AppData.setPPS_MiaoWang(miaowang + "");

                                }
                            }).show();
                    break;
                case R.id.pps_runyue_id:
                case R.id.pps_runyue://闰月
                    new SelectDialog().createNoCancel(PaiPanSettingActivity.this, "闰月",
                            R.array.pps_runyue, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void select(int runyue, String value) {

                                    tv_RunYue.setText(value);
                                    AppData.setPPS_RunYue(runyue + "");

                                }
                            }).show();
                    break;
                // The toolbar back view takes the same path as the system back key, including the
                // upload.
                case R.id.back:
                    onBackPressed();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * setResult runs before super.onBackPressed, so the caller receives result code 1 with no
     * data. The two checks together mean "PPS_Text differs from the value at open". For example, a
     * switch opened as "0" (select false) and turned to "1" restarts MainActivity, while unchanged
     * values do not. The upload is started only after super.onBackPressed, and its reply arrives
     * later through handleResult.
     */
    @Override
    public void onBackPressed() {
        setResult(1, null);
        this.getResources().getConfiguration();
        this.getResources().getDisplayMetrics();
        if (AppData.getPPS_Text().equals("1")) {
            if (!select) {
                backToMainActivity();
            }
        } else if (select) {
            backToMainActivity();
        }

        super.onBackPressed();
        // Runs on every back press, whether or not any setting changed.
        runYueHandleConfig();
    }

    /**
     * Sends every stored code apart from the 星耀 one. The run-month code becomes text: "0" is 下月,
     * "1" is 月中 and "2" is 本月. With any other code, the runYueHandleFlag field is left out
     * entirely. setData reverses this mapping when the fetch reply comes in.
     */
    private void runYueHandleConfig() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        if (AppData.getPPS_RunYue().equals("0")) {
            params.add(new BasicNameValuePair("runYueHandleFlag", "下月"));
        } else if (AppData.getPPS_RunYue().equals("1")) {
            params.add(new BasicNameValuePair("runYueHandleFlag", "月中"));
        } else if (AppData.getPPS_RunYue().equals("2")) {
            params.add(new BasicNameValuePair("runYueHandleFlag", "本月"));
        }
        params.add(new BasicNameValuePair("wuGanConfig", AppData.getPPS_WuHua()));
        params.add(new BasicNameValuePair("genGanConfig", AppData.getPPS_GenHua()));
        params.add(new BasicNameValuePair("renGanConfig", AppData.getPPS_RenHua()));
        params.add(new BasicNameValuePair("tianmaConfig", AppData.getPPS_TianMa()));
        params.add(new BasicNameValuePair("criticalHour", AppData.getPPS_WanZiShi()));
        params.add(new BasicNameValuePair("jiaGanConfig", AppData.getPPS_JiaGan()));
        params.add(new BasicNameValuePair("xinGanConfig", AppData.getPPS_XinGan()));
        params.add(new BasicNameValuePair("guiGanConfig", AppData.getPPS_GuiGan()));

        HttpHandler.httpPost("https://api.app.example/setting/doushuRunYueHandleConfig", params, handler,
                HANDLER_CODE_runYueHandleConfig);
    }

    /**
     * 跳转页面
     */
    private void backToMainActivity() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in the task, the activities
        // above it are cleared, so the settings screen does not stay on the stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("text", "text");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so the menu event is consumed even when it is not the home
        // button.
        if (item.getItemId() == android.R.id.home) { // 结束界面
            finish();
        }
        return true;
    }

    /**
     * Delivered through the EventBus registration made in initView, and closes this screen when
     * the event is posted.
     */
    @Subscribe
    public void onZhuXiaoEvent(ZhuXiaoEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initView looks up views, and initView
        // must preset the buttons before initListener adds listeners. Otherwise the presets would
        // be written straight back to AppData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_paipan_setting_layout);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids calling unregister on an instance that is not registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void handleResult(Message msg) {
        // The base handler runs after this switch for every message, so its own handling still
        // sees these replies.
        switch (msg.what) {
            // The reply to the settings upload posts the PAIPANSETTING event so subscribers can
            // reload the chart settings. msg.obj must be non-null here, because toString is called
            // on it.
            case HANDLER_CODE_runYueHandleConfig:
                //设置闰月
                EventBus.getDefault().post(new MessageEvent(PAIPANSETTING, true));
                setRunYueHandleConfig(msg.obj.toString());
                break;
            // The reply is passed on as text. setData parses it and updates the stored code and
            // the label.
            case HANDLER_CODE_GET_RunYue://获取闰月情况
                setData(msg.obj.toString());
                break;
        }
        super.handleResult(msg);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    private void setRunYueHandleConfig(String data) {
    }

    /**
     * Runs for both OK and failed replies. The label update below always shows whatever code is
     * stored now.
     */
    private void setData(String data) {
        HttpNewResult result = new HttpNewResult(data);
        if (result.isOK) {
            // The flag maps back to the code runYueHandleConfig sent: 下月 "0", 本月 "2", any other "1"
            // (月中). If the result is not OK, the stored value is kept as is.
            if (result.JsonBody.optString("runYueFlag").equals("下月")) {
                AppData.setPPS_RunYue("0");
            } else if (result.JsonBody.optString("runYueFlag").equals("本月")) {
                AppData.setPPS_RunYue("2");
            } else {
                AppData.setPPS_RunYue("1");
            }
        }
        // The stored code becomes an array index. For example, a reply with 本月 stores "2", so the
        // label shows the third entry of pps_runyue.
        runYue = Integer.parseInt(AppData.getPPS_RunYue());
        tv_RunYue.setText(getResources().getStringArray(R.array.pps_runyue)[runYue]);
    }

}
