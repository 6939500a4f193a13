/*
 * Forwarding screen: reads isMine (default false) and the year (default 2017) from its Intent,
 * then starts YunShiLiuNianFragment with the same two extras. It finishes itself so it does not
 * stay on the back stack.
 */
package cn.galvalix.ziweidoushu.report;

import android.content.Intent;
import android.os.Bundle;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;

public class YunShiLiuNianActivity extends BaseActivity{
	
	
	private YunShiLiuNianFragment fgLiuNianFragment;
	
	private boolean isMine = true;
	
	/**
	 * Extra key names shared with YunShiLiuNianFragment; the values are only key strings.
	 */
	public static final String YunShiIsMine = "YunShi2017Activity";
	public static final String YunShiYear = "YunShi2017ActivityYear";
	private int _Year;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yunshi_report_year_all);
		initData();
	}
	
	private void initData(){
		Intent intent = getIntent();
		isMine = intent.getBooleanExtra(YunShiIsMine, false);
		_Year = intent.getIntExtra(YunShiYear, 2017);
		
		// 年运报告页本身是 Activity：带上参数打开它
		startActivity(new Intent(this, YunShiLiuNianFragment.class).putExtra(YunShiIsMine, isMine).putExtra(YunShiYear, _Year));
		finish();
	}

}
