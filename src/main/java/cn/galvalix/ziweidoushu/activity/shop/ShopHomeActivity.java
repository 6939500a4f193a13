/*
 * Shows the shop's product categories as swipeable tabs, each page a ShopSubListFragment for one
 * category. Work runs as a chain of messages: initView calls openLogin, handleResult with what 201
 * passes the reply to setToken, which syncs a YouzanToken and posts the category request. The
 * category reply arrives as HANDLER_GET_JUHE_DATA, fills categoryModels and builds the tabs and
 * pager. The pager adapter reads categoryModels directly, so the list must be filled before
 * initTabLayout sets the adapter.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.object.ShopSubTypeModel;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewArrayResult;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;

import com.androidkun.xtablayout.XTabLayout;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopHomeActivity extends BaseActivity {

    private YouzanBrowser function_view;

    private XTabLayout    tabLayout;
    private ViewPager     viewPager;
    private ShopPageAdapter shopPageAdapter;
    private List<ShopSubTypeModel> categoryModels = new ArrayList<>();

    /**
     * Message code for the category reply; it must differ from 201, which handleResult uses for
     * the sign-in token.
     */
    private static final int HANDLER_GET_JUHE_DATA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);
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
    }

    private void initTabLayout(){
        //ttabLayout初始化
        for (int i = 0; i < categoryModels.size(); i++) {
            // One tab per category in list order, labelled with the same name getPageTitle
            // returns.
            tabLayout.addTab(tabLayout.newTab().setText(categoryModels.get(i).getNameCH()));
        }
        shopPageAdapter = new ShopPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shopPageAdapter);
        // Links tab taps and page swipes; this runs only after categoryModels is filled, since the
        // adapter's count and titles come from it.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initView() {

        function_view = (YouzanBrowser) findViewById(R.id.function_view);
        tabLayout = findViewById(R.id.shop_tab_layout);
        viewPager = findViewById(R.id.shop_view_pager);
        // No tabs exist yet; they appear only after the token reply and then the category reply
        // arrive.
        openLogin();
    }

    //适配器
    private class ShopPageAdapter extends FragmentStatePagerAdapter {

        public ShopPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categoryModels.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each requested position, holding that position's
            // category model.
            ShopSubTypeModel subTypeModel = categoryModels.get(position);
            ShopSubListFragment subListFragment = new ShopSubListFragment(subTypeModel);
            return subListFragment;
        }

        /**
         * The empty body skips the base class's removal, so pages scrolled away are kept rather
         * than destroyed and rebuilt.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryModels.get(position).getNameCH();
        }
    }

    private void setToken(String msg) {
        HttpNewResult result = new HttpNewResult(msg);

        YouzanToken youzanToken = new YouzanToken();
        if (result.isOK) {
            youzanToken.setAccessToken(result.JsonBody.optString("access_token"));
            youzanToken.setCookieKey(result.JsonBody.optString("cookie_key"));
            youzanToken.setCookieValue(result.JsonBody.optString("cookie_value"));
            YouzanSDK.sync(this, youzanToken);
            function_view.sync(youzanToken);
            // Categories are requested only after the token sync; if the token reply is not OK
            // nothing loads and the pager stays empty.
            showCategory();
        }
    }

    private void showCategory() {
        String url = "https://api.example/tmall/product/showCatagoryForDouShu";
        // Starts from the shared default parameters, then adds the app code, version, client name,
        // the stored contact ids and the user id.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        //App应用代号
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        // 版本号
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        // 操作系统
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // HANDLER_GET_JUHE_DATA is the code handleResult switches on to route the reply to
        // setCatagory.
        HttpHandler.httpPost(url, params, handler, HANDLER_GET_JUHE_DATA);

    }

    private void setCatagory(String msg) {
        HttpNewArrayResult arrayResult = new HttpNewArrayResult(msg);
        if (arrayResult.isOK) {
            JSONArray jsonArray = arrayResult.JsonBody;
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ShopSubTypeModel subTypeModel = new ShopSubTypeModel(jsonObject);
                    // Entries are appended and the list is never cleared, so a second reply adds
                    // its categories after the first set.
                    categoryModels.add(subTypeModel);
                }
            }
            // Runs even for an empty array, giving a pager with no pages; when the result is not
            // OK nothing is built.
            initTabLayout();
        }
    }

    @Override
    protected void handleResult(Message msg) {
        switch (msg.what) {
            case 201:
                setToken(msg.obj.toString());
                break;
            case HANDLER_GET_JUHE_DATA:
                setCatagory(msg.obj.toString());
                break;
        }
    }
}
