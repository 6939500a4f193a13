/*
 * Shows the signed-in user's collected shop items in a two-column grid, fetched from the server
 * twenty at a time. favorList posts the current pageNum and pageSize. The reply comes back through
 * the base handler to handleResult and then setData, which starts a fresh list on page 1 and
 * appends for later pages. Pull-to-refresh and a "collectMessage" event both restart from page 1,
 * and each idle scroll asks nextPager for the following page until an empty page sets isLoadOver.
 * pageNum, isLoadOver and favorItems are the paging state that all of these share.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.activity.shop.object.ShopItemModel;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class CollectShopActivity extends BaseActivity {

    private TextView tvToolbar;
    SwipeRefreshLayout refreshLayout;
    private RelativeLayout rl_content;

    private RecyclerView rv_collect;
    private ShopItemAdapter adapter;

    /**
     * Request code passed to HttpHandler.httpPost and matched again in handleResult, so the reply
     * of favorList reaches setData.
     */
    private static final int HANDLER_FAVOR_LIST = 1;

    /**
     * Pull-to-refresh hides the spinner at once instead of waiting for the reply, then reloads
     * from page 1; setData clears the list and isLoadOver when that page arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            pageNum = 1;
            favorList();
        }
    };

    /**
     * Returning false leaves every touch unconsumed, so the refresh layout still handles its own
     * pull gesture.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Fires whenever a scroll or fling comes to rest, not only at the end of the list, so
            // each stop asks for one more page until isLoadOver is set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)// 当不滚动时
            {
                nextPager();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            refreshLayout.setEnabled(true);
        }
    };

    /**
     * Set by setData when a successful page holds no favors, after which nextPager sends no more
     * requests; reset by a successful page 1 or a collectMessage event.
     */
    private boolean isLoadOver = false;

    /**
     * List handed to the adapter; replaced by a new list when page 1 succeeds and appended to for
     * later pages.
     */
    List<ShopItemModel> favorItems = new ArrayList<>();

    /**
     * 1-based page index sent with each request: nextPager advances it, a failed reply steps it
     * back, and refresh or collectMessage resets it to 1.
     */
    int pageNum = 1;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_shop);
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


        // Opens the tapped item in ShopWebActivity; the query string carries the user id, stored
        // contact ids, the item's galvalix alias, an access token, the app version, language and
        // time-zone offset, and the item's other alias travels as the "alias" extra.
        adapter.setOnItemClickListener(new ShopItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShopItemModel productItem = adapter.getObjects().get(position);
                Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                intent.putExtra("url", "https://nginx.shop.example/web-goodsDetailsDS/index.html?" +
                        "userId=" + MKBaseData.getUserId() +
                        "&contactId=" + SPUtils.getString("contactIds") +
                        "&galvalixProductAlias=" + productItem.getGalvalixProductAlias() +
                        "&accessToken=" + youzanToken.getAccessToken() +
                        "&client=A" +
                        "&version=" + AppData.getVersion() +
                        "&language=" + AppData.getPPS_Text() +
                        "&timeZoneOffSet=" + Tools.getTimeArea() +
                        "&appName=douShu");
                intent.putExtra("alias",productItem.getYouzanProductAlias());
                startActivity(intent);
            }
        });

    }

    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void initRefreshView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_collect);
        refreshLayout.setOnRefreshListener(onRefreshListener);

        refreshLayout.setColorSchemeResources(R.color.color_btn_purple, R.color.color_btn_purple, R.color.color_btn_purple, R.color.color_btn_purple);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The spinner starts at the top and travels 24dp down; applyDimension turns that dp value
        // into pixels for the current screen density.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        refreshLayout.setOnTouchListener(onTouchListener);
        // Needs rv_collect to be looked up already, which is why initView calls this method only
        // after finding the list.
        rv_collect.setOnScrollListener(onScrollListener);
    }

    @Subscribe
    private void initView() {
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.my_collect));
        openLogin();
        findViewById(R.id.rl_share).setVisibility(View.GONE);

        // Registration lets onEvent receive MessageEvent posts; onDestroy removes it.
        EventBus.getDefault().register(this);//订阅

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        rv_collect = (RecyclerView) findViewById(R.id.rv_collect);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_collect.setLayoutManager(gridLayoutManager);
        initRefreshView();
        // The adapter must exist before onCreate calls initListener, which attaches the item click
        // handler to it.
        adapter = new ShopItemAdapter(getActivity());
        adapter.setHasStableIds(true);
        rv_collect.setAdapter(adapter);

        // First load uses pageNum 1; the grid fills only once setData runs.
        favorList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消订阅
        }
    }


    /**
     * Only posts the request with the current pageNum and returns; the result arrives later
     * through handleResult, so callers set pageNum before calling.
     */
    private void favorList() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://nginx.shop.example/tmall/product/favorList", params, handler, HANDLER_FAVOR_LIST);
    }

    private void nextPager() {
        // Once a page came back empty there is nothing more to fetch, so only the spinner is
        // stopped.
        if (isLoadOver) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The page number is advanced before the request. A response with isOK false steps it
        // back, so the next idle scroll asks for the same page again.
        pageNum++;
        favorList();
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // On "collectMessage" the list reloads from page 1 and paging is enabled again.
        if (messageEvent.getMessage().equals("collectMessage")) {
            isLoadOver = false;
            pageNum = 1;
            favorList();
        }
    }


    @Override
    protected void handleResult(Message msg) {
        super.handleResult(msg);

        if (msg.what == HANDLER_FAVOR_LIST) {
            // msg.obj holds the response text, which setData parses.
            setData(msg.obj.toString());
        }
    }

    private void setData(String json) {

        HttpNewResult result = new HttpNewResult(json);

        // Undoes the advance made by nextPager: a failed request for page 3 leaves pageNum at 2. A
        // failed page 1 keeps pageNum at 1 and leaves the shown list as it was.
        if (!result.isOK && pageNum > 1) {
            pageNum--;
        }

        if (result.isOK) {
            // A successful page 1 starts a new list instead of appending, so a refresh does not
            // duplicate items.
            if (pageNum == 1) {
                isLoadOver = false;
                favorItems = new ArrayList<>();
            }

            JSONArray json_list = result.JsonBody == null ? null : result.JsonBody.optJSONArray("favors");

            // A missing body or a missing "favors" array counts as zero items.
            int size = json_list == null ? 0 : json_list.length();
            if (size > 0) {
                rl_content.setVisibility(View.GONE);
                rv_collect.setVisibility(View.VISIBLE);
                // The adapter is handed the whole list and notified after each added item, so it
                // holds the same list object as favorItems.
                for (int i = 0; i < size; i++) {
                    favorItems.add(new ShopItemModel(json_list.optJSONObject(i)));
                    adapter.setObjects(favorItems);
                    adapter.notifyDataSetChanged();
                }

            } else {
                // An empty page ends paging. On page 1 the empty-state view replaces the grid, and
                // the adapter keeps whatever list it held before.
                isLoadOver = true;
                if (pageNum == 1) {
                    rl_content.setVisibility(View.VISIBLE);
                    rv_collect.setVisibility(View.GONE);
                }
            }
        }
    }
}
