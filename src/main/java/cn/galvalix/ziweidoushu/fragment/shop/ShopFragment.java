/*
 * Loads the shop screen through two chained POST requests and shows the product categories as
 * swipeable tabs. Binding the views, tapping the refresh label, or unhiding the fragment after the
 * stored contact id changed each call openLogin. Its reply arrives in handleMessage2 under
 * HANDLER_GET_TOKEN, and setToken builds a YouzanToken, syncs it into the SDK and the embedded
 * browser, then calls showCategory. That reply comes back under HANDLER_GET_JUHE_DATA and fills
 * categoryModels, and initTabLayout builds the tabs and the pager from that shared list. A network
 * failure clears the list and shows the empty layout instead.
 */
package cn.galvalix.ziweidoushu.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.ShopSubListFragment;
import cn.galvalix.ziweidoushu.activity.shop.object.ShopSubTypeModel;
import cn.galvalix.ziweidoushu.fragment.BaseFragment;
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

@SuppressLint("ValidFragment")
public class ShopFragment extends BaseFragment {
    /**
     * Shared by the tab setup and the pager adapter, which reads its size and entries live; change
     * it only together with notifyDataSetChanged or a new adapter.
     */
    private List<ShopSubTypeModel> categoryModels = new ArrayList<>();
    private ShopPageAdapter shopPageAdapter;
    /**
     * Reply code for the category request, matched in handleMessage2.
     */
    private static final int HANDLER_GET_JUHE_DATA = 1;
    /**
     * Contact id in effect when the shop was last loaded; onHiddenChanged compares it with the
     * stored value to decide whether to reload.
     */
    private String contactId;
    private XTabLayout tabLayout1;
    private ViewPager viewPager1;
    /**
     * Static, so the last token obtained by any instance stays readable from other classes until a
     * later successful login replaces it.
     */
    public static YouzanToken youzanToken;


    /**
     * Shown when the token or category request fails, and hidden again once categories arrive.
     */
    private LinearLayout emptyLl;

    protected static final int HANDLER_GET_TOKEN = 201;
    private YouzanBrowser function_view;


    /**
     * Adds one tab per category, then attaches a fresh adapter and selects the first page. With an
     * empty list it changes nothing, so an earlier adapter and its tabs stay in place.
     */
    private void initTabLayout() {

        if (categoryModels != null && categoryModels.size() > 0) {
            for (int i = 0; i < categoryModels.size(); i++) {
                tabLayout1.addTab(tabLayout1.newTab().setText(categoryModels.get(i).getNameCH()));
            }
            shopPageAdapter = new ShopPageAdapter(getChildFragmentManager());
            viewPager1.setAdapter(shopPageAdapter);
            tabLayout1.setupWithViewPager(viewPager1);
            viewPager1.setCurrentItem(0);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Remembered here so that a later change of the stored contact id can be detected.
        contactId = SPUtils.getString("contactIds");
        function_view = (YouzanBrowser) findViewById(R.id.function_view);
        tabLayout1 = (XTabLayout) findViewById(R.id.shop_tab_layout1);
        viewPager1 = (ViewPager) findViewById(R.id.shop_view_pager1);
        TextView shuaxin = (TextView) getContentView().findViewById(R.id.shuaxin);
        emptyLl = (LinearLayout) getContentView().findViewById(R.id.emptyLl);
        // The first load starts as soon as the views are bound.
        openLogin();
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin();
            }
        });
    }

    @Override
    protected void handleMessage2(Message msg) {
        // Runs for every reply, closing the dialog opened by showCategory.
        dismissProgress();
        switch (msg.what) {
            // HttpHandler.NET_ERROR (Integer.MIN_VALUE), sent for a non-200 status, a failed read
            // or any exception during the request.
            case -2147483648:
                // initTabLayout does nothing for an empty list, so the existing adapter is told
                // of the cleared list here.
                categoryModels.clear();
                if (shopPageAdapter != null) {
                    shopPageAdapter.notifyDataSetChanged();
                }
                initTabLayout();
                emptyLl.setVisibility(View.VISIBLE);
                break;
            case HANDLER_GET_JUHE_DATA:
                emptyLl.setVisibility(View.GONE);
                // msg.obj is the raw response body, which HttpHandler sets only for successful
                // replies.
                setCatagory(msg.obj.toString());
                break;
            case HANDLER_GET_TOKEN:
                setToken(msg.obj.toString());
                break;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String currentContactId = SPUtils.getString("contactIds");
        // Reloads only when becoming visible and the stored contact id differs; TextUtils.equals
        // treats two nulls as equal, so a missing id on both sides triggers nothing.
        if (!hidden && !TextUtils.equals(currentContactId, contactId)) {
            contactId = currentContactId;
            openLogin();
        }
    }

    /**
     * Pages are built on demand by the state adapter, so the count and titles always reflect
     * categoryModels at the moment they are asked for.
     */
    private class ShopPageAdapter extends FragmentStatePagerAdapter {

        public ShopPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            return categoryModels.size();
        }

        @Override
        public Fragment getItem(int i) {
            // A new sub-list fragment is built each time the adapter needs the page at index i.
            return new ShopSubListFragment(categoryModels.get(i));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryModels.get(position).getNameCH();
        }

        // Pages are destroyed through the base adapter
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Rebuilds the category list from a successful reply; when isOK is false, the current list and
     * tabs are kept. Array entries that are not JSON objects reach the model constructor as null,
     * since optJSONObject returns null for them.
     */
    private void setCatagory(String msg) {
        HttpNewArrayResult httpNewResult = new HttpNewArrayResult(msg);
        if (httpNewResult.isOK) {
            categoryModels.clear();
            JSONArray jsonArray = httpNewResult.JsonBody;
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    categoryModels.add(new ShopSubTypeModel(jsonArray.optJSONObject(i)));
                }
            }
            initTabLayout();
        }
    }

    /**
     * Requests the shop login token. The user id is sent with a doushu_ prefix, so user 42 goes
     * out as doushu_42, and HttpHandler.httpPost appends a language parameter before sending.
     */
    public void openLogin() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("userId", "doushu_" + MKBaseData.getUserId()));
        HttpHandler.httpPost("https://nginx.shop-service.example/youzanauth/openLogin", params, handler, HANDLER_GET_TOKEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_new;
    }

    @Override
    protected void initListener() {

    }

    private void setToken(final String s) {
        HttpNewResult httpNewResult = new HttpNewResult(s);
        // The shared token is replaced only after the status check succeeds.
        if (httpNewResult.isOK) {
            youzanToken = new YouzanToken();
            // optString yields an empty string rather than null when a key is missing from the
            // body.
            youzanToken.setAccessToken(httpNewResult.JsonBody.optString("access_token"));
            youzanToken.setCookieKey(httpNewResult.JsonBody.optString("cookie_key"));
            youzanToken.setCookieValue(httpNewResult.JsonBody.optString("cookie_value"));
            // The SDK and the browser view both receive the token before the categories are
            // requested.
            YouzanSDK.sync(getActivity(), youzanToken);
            function_view.sync(youzanToken);
            // Categories are fetched only after a successful login.
            showCategory();
        } else {
            emptyLl.setVisibility(View.VISIBLE);
        }
    }

    private void showCategory() {
        // Opens the progress dialog that handleMessage2 dismisses when the reply arrives.
        showProgressDialog2();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        // The contact id is read fresh from storage here, not from the contactId field.
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        // Here the user id is sent plain, without the prefix used in openLogin.
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://nginx.shop-service.example/tmall/product/showCatagoryForDouShu", params, handler, HANDLER_GET_JUHE_DATA);
    }
}
