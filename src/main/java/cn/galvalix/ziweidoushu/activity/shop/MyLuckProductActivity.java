/*
 * Loads the user's paid-order products once when the screen opens and shows them in a two-column
 * grid, or an empty-state view when nothing usable comes back. makeLuckList posts the request, and
 * the reply returns through the base handler to handleResult. setData then fills productItems and
 * the adapter. Tapping a card opens ShopDetailActivity for that product.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.object.ShopItemModel;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class MyLuckProductActivity extends BaseActivity {

    private RecyclerView rv_my_product;
    private RelativeLayout rl_content;

    private ShopItemAdapter adapter;

    private TextView back,tvToolbar;
    /**
     * Request code linking the reply of makeLuckList to handleResult.
     */
    private static final int HANDLER_PRODUCT_LIST = 1;

    /**
     * Items are only ever appended; with one request per screen the list holds just that reply.
     */
    List<ShopItemModel> productItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_luck_product);
        initView();
        initListener();
    }

    private void initListener() {

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Passes both aliases of the tapped product to ShopDetailActivity and asks it not to show
        // advice.
        adapter.setOnItemClickListener(new ShopItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyLuckProductActivity.this, ShopDetailActivity.class);
                ShopItemModel product = adapter.getObjects().get(position);
                intent.putExtra("taxunAlias", product.getGalvalixProductAlias());
                intent.putExtra("youzanAlias", product.getYouzanProductAlias());
                intent.putExtra("showAdvice", false);
                startActivity(intent);
            }
        });

    }

    /**
     * Must run before initListener, which needs the adapter created here.
     */
    private void initView() {
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.my_buy_title));
        openLogin();
        findViewById(R.id.rl_share).setVisibility(View.GONE);

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        back = (TextView) findViewById(R.id.back);
        rv_my_product = (RecyclerView) findViewById(R.id.rv_my_product);
        adapter = new ShopItemAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_my_product.setLayoutManager(gridLayoutManager);
        rv_my_product.setAdapter(adapter);

        makeLuckList();
    }

    /**
     * Sends no paging parameters, so the whole list comes in one reply.
     */
    private void makeLuckList() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://nginx.shop.example/tmall/product/payedOrdersForDouShu", params, handler, HANDLER_PRODUCT_LIST);
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case HANDLER_PRODUCT_LIST:
                setData(msg.obj.toString());
                break;
        }
    }

    private void setData(String json) {
        HttpNewResult result = new HttpNewResult(json);

        // Three cases end on the empty-state view: a failed reply, a reply without a body, and an
        // empty products array.
        if (result.isOK) {
            if (result.JsonBody == null) {
                rv_my_product.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                return;
            }
            JSONArray jsonArray = result.JsonBody.optJSONArray("products");
            int size = jsonArray.length();
            if (size > 0) {
                // The adapter gets the list and a refresh after each added product; afterwards the
                // grid replaces the empty view.
                for (int i = 0; i < size; i++) {
                    productItems.add(new ShopItemModel(jsonArray.optJSONObject(i)));
                    adapter.setObjects(productItems);
                    adapter.notifyDataSetChanged();
                }
                rv_my_product.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
            } else {
                rv_my_product.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
            }
        } else {
            rv_my_product.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
        }


    }
}
