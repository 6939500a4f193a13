/*
 * Shows one shop page (buy, cart, coupons, orders or chat) inside a YouzanBrowser, opened through
 * intentShopFunction with a function type and a URL in the intent extras. initView reads those
 * extras, sets the toolbar title from the type and calls openLogin, but the URL is not loaded yet:
 * it loads only when handleResult receives a message with what 201, which setToken turns into a
 * YouzanToken synced to the SDK and the browser. After that the toolbar follows the page title,
 * file choosers the page asks for return through onActivityResult, and back presses step through
 * the page history before closing.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;

import com.youth.banner.Banner;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

public class ShopFunctionActivity extends BaseActivity
{

	private YouzanBrowser function_view;
	private Banner banner;
	public final static String SHOP_DETAIL_URL = "SHOP_DETAIL_URL";
	public final static String SHOP_FUNCTION_TYPE = "SHOP_TYPE";

	public final static int SHOP_FUNCTION_BUY = 1;
	public final static int SHOP_FUNCTION_CART = 2;
	public final static int SHOP_FUNCTION_COUPONS = 3;
	public final static int SHOP_FUNCTION_ORDER = 4;
	public final static int SHOP_FUNCTION_IM = 5;

	/**
	 * Shop id appended as the kdt_id query parameter of each URL below; URL_IM ends in an empty
	 * alias parameter, so text appended to it becomes the alias.
	 */
	public final static String  kdt_id = "183968";

	public static String  URL_CART = "https://h5.youzan.com/v2/trade/cart?kdt_id="+kdt_id;
	public static String  URL_COUPONS = "https://h5.youzan.com/v2/coupons?kdt_id="+kdt_id;
	public static String  URL_IM = "https://h5.youzan.com/v2/im?c=wsc&v=2&kdt_id="+kdt_id+"&alias=";
	public static String  URL_ORDER = "https://h5.youzan.com/v2/orders/all?kdt_id="+kdt_id;

	private String urlString = "";
	/**
	 * Both come from the launching intent; type stays -1 when the extra is missing, which
	 * setTitleString maps to an empty title.
	 */
	private int type = -1;

	//设置页面的的toolbar 文字
	private TextView tvToolbar;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_function);
		initView();
		initListener();
	}


	/**
	 * Used by the toolbar back button: steps back in the page history when there is one, otherwise
	 * hides the soft keyboard and closes the activity.
	 */
	private void doBack()
	{
		if (function_view.pageCanGoBack())
		{
			function_view.pageGoBack();
		} else {
			hideKeyboard();
			finish();
		}
	}

	private void hideKeyboard()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both null checks matter because getCurrentFocus returns null when no view has focus, and
		// the window token is read from that view.
		if (inputMethodManager.isActive() && getCurrentFocus() != null)
		{
			if (getCurrentFocus().getWindowToken() != null)
			{
				inputMethodManager.hideSoftInputFromWindow(
						ShopFunctionActivity.this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// pageGoBack's result decides the outcome, so the system back key closes the activity only
		// once the page cannot go back.
		if (function_view.pageGoBack())
		{
			return;
		}
		super.onBackPressed();
	}

	private void initListener()
	{
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				doBack();
			}
		});
	}

	private void initView()
	{
		tvToolbar = findViewById(R.id.tv_toolbar);
		// Provisional text: setTitleString replaces it from type, and the page title replaces that
		// whenever the browser reports a state change with a non-null title.
		tvToolbar.setText(getResources().getString(R.string.my_collect));
		findViewById(R.id.rl_share).setVisibility(View.GONE);
		type = getIntent().getIntExtra(SHOP_FUNCTION_TYPE, -1);
		urlString = getIntent().getStringExtra(SHOP_DETAIL_URL);
		Log.i("urlString", urlString);
		function_view = (YouzanBrowser) findViewById(R.id.function_view);
		banner = (Banner) findViewById(R.id.shop_banner);

		// The URL is not loaded here; loading waits for the 201 message handled in handleResult.
		openLogin();
		setTitleString();

		function_view.subscribe(new AbsStateEvent()
		{
			@Override
			public void call(Context context)
			{
				if(function_view.getTitle() != null){
					tvToolbar.setText(function_view.getTitle());
				}
			}
		});
		// The page requests a file chooser through this event; the request code comes back in
		// onActivityResult, which hands the picked file to the browser.
		function_view.subscribe(new AbsChooserEvent()
		{
			@Override
			public void call(Context activity, Intent intent, int requestCode) throws ActivityNotFoundException
			{
				startActivityForResult(intent, requestCode);
			}
		});
	}

	/**
	 * Pass one of the SHOP_FUNCTION_* constants as type; any other value shows an empty title. The
	 * url is what setToken loads after sign-in.
	 */
	public static void intentShopFunction(Activity activity, int type, String url)
	{
		Intent intent = new Intent(activity, ShopFunctionActivity.class);
		intent.putExtra(SHOP_FUNCTION_TYPE, type);
		intent.putExtra(SHOP_DETAIL_URL, url);
		activity.startActivity(intent);
	}

	private final int REQUSET_CODE = 6;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is forwarded; a cancelled chooser never reaches receiveFile.
		switch (resultCode)
		{
			case RESULT_OK:
				function_view.receiveFile(requestCode, intent);
				break;
		}
	}


	private void setTitleString()
	{
		switch (type)
		{
			case SHOP_FUNCTION_BUY:
				tvToolbar.setText(getResources().getString(R.string.shop_function_buy));
				break;
			case SHOP_FUNCTION_CART:
				tvToolbar.setText(getResources().getString(R.string.my_cart));
				break;
			case SHOP_FUNCTION_COUPONS:
				tvToolbar.setText(getResources().getString(R.string.shop_function_coupons));
				break;
			case SHOP_FUNCTION_ORDER:
				tvToolbar.setText(getResources().getString(R.string.shop_function_order));
				break;
			case SHOP_FUNCTION_IM:
				tvToolbar.setText(getResources().getString(R.string.shop_function_im));
				break;
			default:
				tvToolbar.setText("");
				break;
		}
	}


	private void setToken(String msg)
	{
		HttpNewResult result = new HttpNewResult(msg);

		youzanToken = new YouzanToken();
		if (result.isOK)
		{
			youzanToken.setAccessToken(result.JsonBody.optString("access_token"));
			youzanToken.setCookieKey(result.JsonBody.optString("cookie_key"));
			youzanToken.setCookieValue(result.JsonBody.optString("cookie_value"));
			// The token is synced to the SDK and the browser before loadUrl, so the URL is
			// requested only after both hold it; when the result is not OK nothing loads and the
			// browser stays blank.
			YouzanSDK.sync(this, youzanToken);
			function_view.sync(youzanToken);
			function_view.loadUrl(urlString);
		}
	}


	@Override
	protected void handleResult(Message msg)
	{
		// Only what 201 is handled; every other message is ignored.
		switch (msg.what)
		{
			case 201:
				setToken(msg.obj.toString());
				break;
		}
	}
}
