/*
 * Shows one shop sub-category as a recycler list of recommended products and opens a product's
 * detail page when one is tapped. initViews builds the adapter and the refresh layout and sends
 * the first request. Pull-to-refresh and the refresh text send it again through newMakeLuck, which
 * posts to HttpHandler with HANDLER_NEW_MAKE_LIST. The reply arrives in handleMessage2, which
 * closes the progress dialog and then either clears the list and shows the empty layout or passes
 * the JSON to setData. subTypeModel must be set before initViews runs, because its name and
 * description feed the request and the adapter.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.activity.shop.object.MakeLuckObject;
import cn.galvalix.ziweidoushu.activity.shop.object.RecommendationProductObjects;
import cn.galvalix.ziweidoushu.activity.shop.object.ShopSubTypeModel;
import cn.galvalix.ziweidoushu.fragment.BaseFragment;
import cn.galvalix.ziweidoushu.fragment.shop.ShopFragment;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewArrayResult;
import cn.galvalix.ziweidoushu.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The model is passed through a constructor that takes arguments, which is why the ValidFragment
 * lint check is suppressed here; it is kept in the arguments too, for a fragment the system
 * re-creates through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class ShopSubListFragment extends BaseFragment {

    /**
     * Request code handed to httpPost and matched in handleMessage2, so that reply is routed into
     * setData.
     */
    private static final int HANDLER_NEW_MAKE_LIST = 111;

    private XRecyclerView rv_shop_show;

    private MyLuckyAdapter adapter;
    private ShopSubTypeModel subTypeModel;
    SwipeRefreshLayout refreshLayout;
    private TextView emptyTv;
    private LinearLayout emptyLl;
    /**
     * Number of requests this fragment has sent, posted with each request. The value is added
     * before it is incremented, so the first request carries 0, the second 1, and so on. Neither
     * refresh path resets it; they reset only pageNumber.
     */
    private int continuousFlushTimes = 0;

    public ShopSubListFragment() {
    }

    /**
     * Keeps the model in the field for immediate use and also in the arguments under the key
     * subTypeModel, which onCreate reads back.
     */
    public ShopSubListFragment(ShopSubTypeModel subTypeModel){
        this.subTypeModel = subTypeModel;
        Bundle arguments = new Bundle();
        arguments.putSerializable("subTypeModel", subTypeModel);
        setArguments(arguments);
    }

    /**
     * 刷新样式
     */
    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void initRefreshView() {
        refreshLayout = (SwipeRefreshLayout) getContentView().findViewById(R.id.srl_shop_show);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // The same color is passed four times, so the spinner keeps one color through its whole
        // cycle.
        refreshLayout.setColorSchemeResources(R.color.color_btn_purple,
                R.color.color_btn_purple,
                R.color.color_btn_purple,
                R.color.color_btn_purple);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The spinner ends 24dp below the top. applyDimension turns that into pixels, for example
        // 48 at density 2.0, and the int cast drops any fraction.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setOnTouchListener(onTouchListener);
    }


    /**
     * 触屏查看
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the refresh layout still handles the
            // swipe itself.
            return false;
        }
    };

    // swipeLayout刷新listener
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is hidden at once; newMakeLuck shows a progress dialog for the
            // request instead.
            refreshLayout.setRefreshing(false);
            pageNumber = 1;
            newMakeLuck();
        }
    };


    /**
     * 好运加持
     */
    private void newMakeLuck() {
        // The dialog opened here is closed by the dismissProgress call at the start of
        // handleMessage2, which runs for every message that method receives.
        showProgressDialog2();
        List<BasicNameValuePair> pairs = HttpHandler.getDefultParams();
        // show_module is the sub-type's name, so subTypeModel must already be set when this runs.
        pairs.add(new BasicNameValuePair("show_module", subTypeModel.getName()));
        pairs.add(new BasicNameValuePair("continuousFlushTimes", String.valueOf(continuousFlushTimes)));
        pairs.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        pairs.add(new BasicNameValuePair("version", AppData.getVersion()));
        pairs.add(new BasicNameValuePair("client", "dshuAndroid"));
        pairs.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        pairs.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // Incremented after it has been added, so the value sent is the count of earlier calls.
        continuousFlushTimes++;
        HttpHandler.httpPost("https://shop.example/tmall/product/doushuMakeLuck",
                pairs, handler, HANDLER_NEW_MAKE_LIST);
    }

    private void nextPager() {
        // Once isLoadOver is set, no further page is requested and only the spinner is hidden.
        if (isLoadOver) {
            refreshLayout.setRefreshing(false);
            return;
        }
        pageNumber++;
        newMakeLuck();
    }

    /**
     * Parses the reply but shows only the first MakeLuckObject's recommended products; the other
     * entries are parsed into objects and not displayed. When the result is not OK or the array is
     * empty, the adapter keeps its previous list.
     */
    private void setData(String jsonStr) {
        HttpNewArrayResult result = new HttpNewArrayResult(jsonStr);
        if (result.isOK && result.JsonBody.length() > 0) {
            objects = new ArrayList<>();
            for (int i = 0; i < result.JsonBody.length(); i++) {
                objects.add(new MakeLuckObject(result.JsonBody.optJSONObject(i)));
            }
            productObjects = new ArrayList<>();
            // Copies into a new list, so the adapter does not hold the parsed object's own list.
            productObjects.addAll(objects.get(0).getRecommendationProducts());
            adapter.setProductObjects(productObjects);
            adapter.notifyDataSetChanged();
        }
    }

    private List<MakeLuckObject> objects;
    private List<RecommendationProductObjects> productObjects;
    private boolean isLoadOver = false;
    int pageNumber = 1;
    int pageSize = 20;

    @Override
    protected void initViews() {
        // Reads the model's description, so subTypeModel must already have been restored by
        // onCreate.
        final String strDec = subTypeModel.getDesc();
        rv_shop_show = (XRecyclerView) getContentView().findViewById(R.id.rv_shop_show);
        TextView tv_shuaxin = (TextView) getContentView().findViewById(R.id.shuaxin);
        emptyLl = (LinearLayout) getContentView().findViewById(R.id.emptyLl);
        adapter = new MyLuckyAdapter(getActivity());
        adapter.setDec(strDec);
        initRefreshView();
        rv_shop_show.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_shop_show.setAdapter(adapter);
        //好运加持
        newMakeLuck();
        // Tapping the refresh text restarts from page 1, the same as a pull-to-refresh.
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.setRefreshing(false);
                pageNumber = 1;
                newMakeLuck();
            }
        });
    }


    @Override
    protected void handleMessage2(Message msg) {
        dismissProgress();
        switch (msg.what) {
            // For this code the list is emptied and the empty layout is shown, replacing whatever
            // was on screen.
            case Integer.MIN_VALUE:
                productObjects = new ArrayList<>();
                adapter.setProductObjects(productObjects);
                adapter.notifyDataSetChanged();
                emptyLl.setVisibility(View.VISIBLE);
                break;
            case HANDLER_NEW_MAKE_LIST:
                // The empty layout is hidden before parsing. A reply that setData does not use
                // therefore leaves the old list visible and no empty layout.
                emptyLl.setVisibility(View.GONE);
                setData(msg.obj.toString());
                break;
            default:
                break;
        }
    }


    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new MyLuckyAdapter.OnItemClickListener() {
            @Override
            public void onTitleClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current product list. The galvalix alias goes
                // into the page query, while the youzan alias travels as a separate intent extra.
                RecommendationProductObjects objects = adapter.getProductObjects().get(position);
                // ShopFragment.youzanToken must already hold a token here, because its access
                // token is read on every click.
                String url = "https://shop.example/web-goodsDetailsDS/index.html?userId="
                        + String.valueOf(MKBaseData.getUserId()) + "&contactId="
                        + SPUtils.getString("contactIds")
                        + "&galvalixProductAlias=" + objects.getGalvalix_product_alias()
                        + "&accessToken=" + ShopFragment.youzanToken.getAccessToken()
                        + "&client=A" + "&version=" + AppData.getVersion() + "&language=" + AppData.getPPS_Text()
                        + "&timeZoneOffSet=" + Tools.getTimeArea()
                        + "&appName=douShu";

                Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("alias", objects.getYouzan_product_alias());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the model from the arguments. The empty constructor works only if a caller has
        // put the subTypeModel argument there.
        subTypeModel = (ShopSubTypeModel) getArguments().getSerializable("subTypeModel");
    }
    @Override
    protected int getLayoutId() {
        // The layout must provide srl_shop_show, rv_shop_show, shuaxin and emptyLl, because
        // initViews and initRefreshView look all of them up by id.
        return R.layout.layout_shop_recycle_view;
    }
}
