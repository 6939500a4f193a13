/*
 * Menu screen: the back area closes it, and four tiles open shop pages. The order and cart tiles
 * go through ShopFunctionActivity.intentShopFunction with an index and a URL constant, and the
 * other two start their activities directly. onCreate runs initView, which sets the toolbar title
 * and hides the share area, before initListener wires the clicks.
 */
package cn.galvalix.ziweidoushu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.CollectShopActivity;
import cn.galvalix.ziweidoushu.activity.shop.MyLuckProductActivity;
import cn.galvalix.ziweidoushu.activity.shop.ShopFunctionActivity;
import cn.galvalix.ziweidoushu.base.BaseActivity;

public class MyCisActivity extends BaseActivity {

	private TextView tvToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cis);
		initView();
		initListener();
	}

	private void initListener() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.iv_bg_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Order passes index 4 with URL_ORDER; the cart tile below passes 2 with URL_CART.
				ShopFunctionActivity.intentShopFunction(MyCisActivity.this,4,ShopFunctionActivity.URL_ORDER);
			}
		});

		findViewById(R.id.iv_bg_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShopFunctionActivity.intentShopFunction(MyCisActivity.this,2,ShopFunctionActivity.URL_CART);
			}
		});
		findViewById(R.id.iv_bg_jiachi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This tile and the collect tile start their activities with no extras.
				startActivity(new Intent(getActivity(), MyLuckProductActivity.class));

			}
		});
		findViewById(R.id.iv_bg_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), CollectShopActivity.class));

			}
		});
	}

	private void initView() {
		tvToolbar = findViewById(R.id.tv_toolbar);
		tvToolbar.setText(getResources().getString(R.string.my_shop));
		findViewById(R.id.rl_share).setVisibility(View.GONE);
	}
}
