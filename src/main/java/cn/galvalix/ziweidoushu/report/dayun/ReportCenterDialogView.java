/*
 * Builds a payment prompt dialog whose visible sections, texts and animation depend on a
 * ReportCenterDialogType. setDialogType inflates the layout, looks up the views and wires the two
 * buttons. Then setVisable hides sections and initRes fills in default texts, images and a started
 * frame animation for that type. The public setters only write into those views, so they must come
 * after setDialogType, and the factories keep that order. Tapping the 天币 or package button
 * dismisses the dialog and calls _ShowResultListener, which the constructor leaves null, so
 * callers assign it before the dialog can be tapped.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

public class ReportCenterDialogView extends Dialog {

    
    /**
     * Sets only the type and outside-touch cancel, keeping the texts initRes chose for
     * MINGPAN_Pay_TianBi; the dialog is returned unshown, so the caller adds texts and calls show.
     */
    public static ReportCenterDialogView createMingPanJiXi(Context baseContext,String questionTitle,String btnBtn) {
        ReportCenterDialogView rp = new ReportCenterDialogView(baseContext);
        rp.setDialogType(ReportCenterDialogType.ReportCenterDialogType_MINGPAN_Pay_TianBi);
        rp.setCanceledOnTouchOutside(true);
        return rp;
    }
    
    
    /**
     * Uses the eight-argument setPayInfo, so the title, package texts and the ￥388.00 price on the
     * package button are fixed here and the liuyue text and button get empty strings; only the
     * question text and its button come from the caller.
     */
    public static ReportCenterDialogView createBiZhiBiDong(Context baseContext,String questionTitle,String btnBtn) {
        ReportCenterDialogView rp = new ReportCenterDialogView(baseContext);
        rp.setDialogType(ReportCenterDialogType.ReportCenterDialogType_Pay_BiZhiBiDong);
        rp.setCanceledOnTouchOutside(true);
        rp.setPayInfo("天币开启问题答案", questionTitle, btnBtn, "以上问题可选择更超值套餐", "购买必知必懂问题套餐", "￥388.00", "", "");
        rp.show();
        return rp;
    }
    
    /**
     * setDialogType must run before setPayInfo because it inflates the views. setPayInfo then keeps
     * the texts initRes set for the type where the caller passes null.
     */
    public static ReportCenterDialogView create(Context baseContext,ReportCenterDialogType type,String questionTitle,String btnBtn,String answerTitle,String taoCanInfo,String liuyueQuestion,String liuyueBtn) {
        ReportCenterDialogView rp = new ReportCenterDialogView(baseContext);
        rp.setDialogType(type);
        rp.setCanceledOnTouchOutside(true);
        rp.setPayInfo(questionTitle, btnBtn, answerTitle, taoCanInfo, liuyueQuestion, liuyueBtn);
        rp.show();
        return rp;
    }
    
    /**
     * Each constant picks one branch in both setVisable and initRes, and every constant has a
     * branch in each, so a new constant needs a case in both or it keeps the layout's defaults.
     */
    public enum ReportCenterDialogType{
        ReportCenterDialogType_Report_Question,//报告页面 问题
        ReportCenterDialogType_LiuNian_JieXi, //流年观点
        ReportCenterDialogType_LiuNian_Question,//流年问题
        ReportCenterDialogType_LiuYue_Question,//流月问题报告
        ReportCenterDialogType_HePan,//合盘问题
        ReportCenterDialogType_Pay_TianBi,//支付问题
        ReportCenterDialogType_Pay_DaYun_Pay,//运势充值 大运支付
        ReportCenterDialogType_Pay_BiZhiBiDong,//必知必懂支付
        ReportCenterDialogType_Pay_PouFuChan,//剖腹产支付
        ReportCenterDialogType_MINGPAN_Pay_TianBi,//查看命盘的问题
    }
    
    public FirstPayLisener _FirstPayLisener;
    public ShowResultListener _ShowResultListener;
    /**
     * All view fields stay null until setDialogType calls initView, which fills them from the
     * freshly inflated layout.
     */
    private ImageView btnPayToVIPBtn,ivAnim;
    private Button btnPayQuestionTianBiBtn,btnPayLiuYueButton,btnPayTaoCanBtn;
    private TextView tvPayTitle,tvPayQuestionTitle,tvPayTaoCanTitle,tvPayTaoCanText,tvPayLiuYueText,tvPayToVip;
    private ViewGroup vgPayLiuYue,vgPayYinYuan;
    /**
     * Set by setDialogType and read only by the setVisable and initRes switches.
     */
    private ReportCenterDialogType _ReportCenterDialogType;
    private Context mContext;
    private String _Month;
    private int _Year = 2017;
    
    /**
     * Must run on the view just set as content, since every later setter writes into the views
     * found here; an id missing from the layout leaves its field null.
     */
    private void initView(View view) {
        tvPayTitle = (TextView) view.findViewById(R.id.tv_pay_title);
        ivAnim = (ImageView) view.findViewById(R.id.iv_anim);
        tvPayQuestionTitle = (TextView) view.findViewById(R.id.tv_pay_question_title);
        btnPayQuestionTianBiBtn = (Button) view.findViewById(R.id.btn_pay_question_tianbi);
        vgPayLiuYue = (ViewGroup) view.findViewById(R.id.vg_pay_liuyue);
        tvPayLiuYueText = (TextView) view.findViewById(R.id.tv_pay_liuyue_text);
        btnPayLiuYueButton = (Button) view.findViewById(R.id.btn_pay_liuyue);
        tvPayTaoCanTitle = (TextView) view.findViewById(R.id.tv_pay_taocan_title);
        vgPayYinYuan = (ViewGroup) view.findViewById(R.id.vg_pay_yinyuan);
        tvPayTaoCanText = (TextView) view.findViewById(R.id.tv_pay_taocan_text);
        btnPayTaoCanBtn = (Button) view.findViewById(R.id.btn_pay_taocan);
        tvPayToVip = (TextView) view.findViewById(R.id.tv_pay_to_vip);
        btnPayToVIPBtn = (ImageView) view.findViewById(R.id.btn_pay_to_vip);
        // The 天币 button pays for the question, the package button shows the example; both close the dialog.
        btnPayQuestionTianBiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                _ShowResultListener.clickTianBi();
            }
        });
        btnPayTaoCanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                _ShowResultListener.clickExples();
            }
        });
    }
    
    /**
     * Only stores the context and applies the transparent_dialog style; no content view exists
     * yet, so setDialogType has to run before show or any setter.
     */
    public ReportCenterDialogView(Context baseContext) {
        super(baseContext,R.style.transparent_dialog);
        mContext = baseContext;
        _ShowResultListener = null;
    }

    /**
     * Each call inflates a new layout and replaces the window's content, so texts set earlier are
     * lost and the type's defaults are applied again. The type is stored first because setVisable
     * and initRes read it, and both need the views initView has just found.
     */
    public ReportCenterDialogView setDialogType(ReportCenterDialogType type) {
        _ReportCenterDialogType = type;
        LayoutInflater flater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the layout parameters declared on the XML root are
        // not applied.
        View view = flater.inflate(R.layout.dialog_report_center, null);
        getWindow().setContentView(view);
        initView(view); 
        setVisable();
        initRes();
        return this;
    }

    /**
     * Loads the drawable from the application's resources and starts it before returning, so the
     * animation runs as soon as an ImageView shows it; the cast requires the resource to be an
     * animation-list drawable.
     */
    private AnimationDrawable getAnim(int animDrawId) {
        AnimationDrawable anim = (AnimationDrawable) MainApplication.getInstance().getResources()
                .getDrawable(animDrawId);
        anim.start();
        return anim;
    }

    private void initRes() {
        // Default VIP image for every type; LiuNian_JieXi, LiuNian_Question and LiuYue_Question
        // replace it with charge_198_jiexi below.
        btnPayToVIPBtn.setImageResource(R.drawable.charge_698_report);
        // Branches only write texts and images; a type whose case leaves tvPayTitle or
        // tvPayTaoCanTitle alone keeps the layout's text, which the six-argument setPayInfo then
        // reads.
        switch (_ReportCenterDialogType) {
            case ReportCenterDialogType_HePan:
                tvPayTaoCanText.setText("合盘套餐");
                btnPayTaoCanBtn.setText("套餐介绍");
                break;
            case ReportCenterDialogType_LiuNian_JieXi:
                tvPayTitle.setText("天币支付开启运势解析");
                tvPayTaoCanTitle.setText("看以上运势解析可选择更超值套餐");
                btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report));
                break;
            case ReportCenterDialogType_LiuNian_Question:
                tvPayTitle.setText("天币支付开启问题答案");
                tvPayTaoCanTitle.setText("看以上问题可选择更超值套餐");
                btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report));
                break;
            case ReportCenterDialogType_Report_Question:
                tvPayTitle.setText("天币支付开启问题答案");
                tvPayTaoCanTitle.setText("看以上报告所有问题可选择更超值套餐");
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_jiexie));
                break;
            case ReportCenterDialogType_LiuYue_Question:
                tvPayTitle.setText("天币支付开启问题答案");
                tvPayTaoCanTitle.setText("看以上问题可选择更超值套餐");
                btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_liuyue_question));
                break;
            case ReportCenterDialogType_Pay_TianBi:
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_tianbi));
                break;
            case ReportCenterDialogType_MINGPAN_Pay_TianBi:
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_tianbi));
                tvPayTitle.setText("天币支付开启命盘解析");
                break;
            case ReportCenterDialogType_Pay_DaYun_Pay:
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_tianbi));
                tvPayTitle.setText("天币支付开启问题答案");
                break;
            // The six-argument setPayInfo, used by create, replaces this price with 套餐介绍; only the
            // eight-argument one, as in createBiZhiBiDong, sets a price again.
            case ReportCenterDialogType_Pay_BiZhiBiDong:
                tvPayTaoCanText.setText("必知必懂问题套餐");
                btnPayTaoCanBtn.setText("￥388.00");
                break;
            case ReportCenterDialogType_Pay_PouFuChan:
                tvPayTitle.setText("支付查看所有问题答案");
                break;
        }
    }

    /**
     * Only hides or shows views and never restores them, so any view a case does not touch keeps
     * the visibility it has in the layout.
     */
    private void setVisable() {
        switch (_ReportCenterDialogType) {
            case ReportCenterDialogType_HePan:
                btnPayToVIPBtn.setVisibility(View.VISIBLE);
                vgPayLiuYue.setVisibility(View.GONE);
                ivAnim.setVisibility(View.INVISIBLE);
                break;
            case ReportCenterDialogType_LiuNian_JieXi:
                ivAnim.setVisibility(View.VISIBLE);
                btnPayTaoCanBtn.setVisibility(View.GONE);
                tvPayToVip.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                vgPayLiuYue.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_LiuNian_Question:
                tvPayToVip.setVisibility(View.GONE);
                ivAnim.setVisibility(View.VISIBLE);
                btnPayTaoCanBtn.setVisibility(View.GONE);
                vgPayLiuYue.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_Report_Question:
                vgPayLiuYue.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                // initRes later sets the same animation again for this type, starting a second
                // AnimationDrawable from the same resource.
                ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_jiexie));
                break;
            // This is the only case that leaves vgPayLiuYue in its layout state and the only one
            // that hides the VIP image button.
            case ReportCenterDialogType_LiuYue_Question:
                vgPayYinYuan.setVisibility(View.GONE);
                tvPayToVip.setVisibility(View.GONE);
                btnPayToVIPBtn.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_Pay_TianBi:
                vgPayLiuYue.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_MINGPAN_Pay_TianBi:
                vgPayLiuYue.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_Pay_DaYun_Pay:
                vgPayLiuYue.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_Pay_BiZhiBiDong:
                ivAnim.setVisibility(View.GONE);
                vgPayLiuYue.setVisibility(View.GONE);
                break;
            case ReportCenterDialogType_Pay_PouFuChan:
                ivAnim.setVisibility(View.GONE);
                vgPayLiuYue.setVisibility(View.GONE);
                vgPayYinYuan.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes straight into the package title, text and button, so calling it after setPayInfo
     * replaces just those three texts.
     */
    public void setDaYunInfoComment(String taoFanTitle,String taoCanText, String taoCanBtn) {
        tvPayTaoCanTitle.setText(taoFanTitle);
        tvPayTaoCanText.setText(taoCanText);
        btnPayTaoCanBtn.setText(taoCanBtn);
    }

    /**
     * Takes spannable titles so styled text reaches the views; the package button and liuyue texts
     * are left as they are.
     */
    public void setHePanPayInfo(SpannableStringBuilder titleSb,SpannableStringBuilder titleSb2,String zhichi,String taoCanTitle,String taoCanText){
        tvPayTitle.setText(titleSb);
        btnPayQuestionTianBiBtn.setText(zhichi);
        tvPayQuestionTitle.setText(titleSb2);
        tvPayTaoCanTitle.setText(taoCanTitle);
        tvPayTaoCanText.setText(taoCanText);
    }
    
    public interface FirstPayLisener{
        void pay();
    }
    
    /**
     * The package button gets a fixed string, and the question and liuyue texts and buttons come
     * from the caller. Title, package title and package text keep what initRes set for the type
     * unless the caller passes its own; a type without a title or package title gets generic ones.
     */
    public void setPayInfo(String questionText, String questionBtn,String answerTitle,String taoCanTitle,String liuyueText,String liuYueBtn) {
        // TextView.length() is the current text length, so an empty title falls back to the
        // generic one; for example Pay_TianBi sets no title in initRes, so the layout's text is
        // used, or this fallback if that text is empty.
        String title = tvPayTitle.length() > 0 ? tvPayTitle.getText().toString() : "天币支付开启问题答案";
        if (answerTitle == null)
            answerTitle = tvPayTaoCanTitle.length() > 0 ? tvPayTaoCanTitle.getText().toString() : "看以上问题可选择更超值套餐";
        // Unlike the title, there is no fallback here: a null taoCanTitle takes whatever
        // tvPayTaoCanText shows, for example 合盘套餐 for HePan, or an empty string if nothing set it.
        if (taoCanTitle == null)
            taoCanTitle = tvPayTaoCanText.getText().toString();
        setPayInfo(title, questionText, questionBtn, answerTitle, taoCanTitle, "套餐介绍", liuyueText, liuYueBtn);
    }
    
    /**
     * Writes all eight texts in one pass with no fallbacks, so every argument, empty strings
     * included, replaces what initRes or an earlier call set.
     */
    public void setPayInfo(String title,String questionText,String questionBtn,String answerTitle,String taoCanTitle,String taoCanBtn,String liuyueText,String liuYueBtn){
        tvPayTitle.setText(title);
        tvPayQuestionTitle.setText(questionText);
        btnPayQuestionTianBiBtn.setText(questionBtn);
        tvPayTaoCanTitle.setText(answerTitle);
        tvPayTaoCanText.setText(taoCanTitle);
        btnPayTaoCanBtn.setText(taoCanBtn);
        tvPayLiuYueText.setText(liuyueText);
        btnPayLiuYueButton.setText(liuYueBtn);
    }
    /**
     * Exactly 2018 selects the 2018 image and animation; any other year restores the images
     * initRes uses for the LiuNian types. It changes the images whatever the dialog type, and it
     * must follow setDialogType because it writes into the views.
     */
    public void setLiuNianYear(int year){
        _Year = year;
        if( _Year == 2018 ){
            btnPayToVIPBtn.setImageResource(R.drawable.charge_liunian_jiexi_2018);
            ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report_2018));
        }else{
            btnPayToVIPBtn.setImageResource(R.drawable.charge_198_jiexi);
            ivAnim.setImageDrawable(getAnim(R.drawable.report_vip_center_report));
        }
    }
    
    /**
     * clickTianBi follows a tap on the question button and clickExples a tap on the package
     * button, each after the dialog has been dismissed.
     */
    public interface ShowResultListener{
        void clickTianBi();
        void clickExples();
    }

    
}
