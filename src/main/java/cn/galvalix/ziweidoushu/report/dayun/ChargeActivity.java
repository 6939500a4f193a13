/*
 * Keeps the charge type codes and intent extra keys that other screens use when asking for a
 * payment. When launched, it shows nothing itself. It copies every extra from its launching intent
 * onto an intent for DredgePay, starts it and finishes at once.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import android.content.Intent;
import android.os.Bundle;

import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.pay.DredgePay;

/**
 * Holds charge type codes and key strings; started as a screen, it hands the charge on to DredgePay.
 */
public class ChargeActivity extends BaseActivity {
	public static final String TAG = "ChargeActivity";
	public static final int Charge_Type_TianBi = 1;
	public static final int Charge_Type_YinYuan = 2;
	public static final int Charge_Type_HePan = 4;
	public static final int Charge_Type_LiuNian = 5;

	public static final int Charge_Type_Report = 7;
	public static final int Charge_Type_BiZhiBiDong_TaoCan = 16;

	public static final int Charge_Type_BiZhiBiDong_Question = 117;

	public static final int Charge_Type_DaYun = 12;
	/**
	 * Charge_Type_LiuYue shares the value 7 with Charge_Type_Report, so code comparing charge
	 * types cannot tell them apart.
	 */
	public static final int Charge_Type_LiuYue = 7;

	/**
	 * These are keys for intent extras; this class reads none of them, and they reach DredgePay
	 * through the copied extras.
	 */
	public static final String DaYun = "DaYun";
	public static final String BiZhiBiDongQuestionStr = "BiZhiBiDongQuestionStr";
	public static final String BiZhiBiDongQuestionPayMoney = "BiZhiBiDongQuestionPay";
	public static final String BiZhiBiDongQuestionID = "BiZhiBiDongQuestionID";

	public static final String BiZhiBiDongQuestionCode = "BiZhiBiDongQuestionCode";

	public static final String TimeYear = "TimeYear";
	public static final String TimeMonth = "TimeMonth";

	public static final int Charge_Type_JianKang = 13;
	public static final int Charge_Type_CaiFu = 14;
	public static final int Charge_Type_ShiYeGongZuo = 15;
	public static final int Charge_Type_PouFuChan = 17;

	/**
	 * Extra key for the charge type; onCreate tests for it before adding the default.
	 */
	public static final String CHARGE_TYPE = "CHARGE_TYPE";

	private int payMenoy;
	private int defalutMoney;

	private int _ChargeType;
	private String strTitle;
	private String strPayTitle;
	private String strPaySubTitle;
	private String payChannel;

	private String _biZhiBiDongQuestionStr = null;
	private String _biZhiBiDongQuestionId = null;
	private String _biZhiBiDongQuestionCode = null;

	private final static int REQUEST_CODE_PAYMENT = 10101;

	private final static int HEPAN_One_Person = 1;
	private final static int HEPAN_ALL_Person = 2;

	private int _HePanType = -1;

	// 充值交给 DredgePay，未指定类型时充天币
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, DredgePay.class).putExtras(getIntent());
		// A caller-supplied type is left as is; only a missing one is set.
		if (!intent.hasExtra(CHARGE_TYPE)) {
			intent.putExtra(CHARGE_TYPE, Charge_Type_TianBi);
		}
		startActivity(intent);
		// Finishing right after starting DredgePay keeps this blank screen off the back stack.
		finish();
	}
}
