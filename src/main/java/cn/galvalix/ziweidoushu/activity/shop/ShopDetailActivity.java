/*
 * Shows one shop product: it reads the product alias and display options from the launching
 * intent, fetches the product detail from the shop server, and fills the banner, prices, tags,
 * recommendation panel and a web-view description from the reply. Network replies come back
 * through the handler into handleResult, which routes them by message code to setItemDetail,
 * setFavor or setCancelFavor. The item object parsed there is the shared state that the favor
 * toggle, sharing and the customer-service link read afterwards. The title bar fades in as the
 * page scrolls, and up to four recent order messages slide in and out on fixed timers.
 */
package cn.galvalix.ziweidoushu.activity.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sdk.view.MyScrollView;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.shop.object.ItemsDetailObject;
import cn.galvalix.ziweidoushu.activity.shop.object.OrderMsgObject;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.MainApplication;
import cn.galvalix.ziweidoushu.paipan.util.AnimationUtil;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewResult;
import cn.galvalix.ziweidoushu.paipan.util.ShareTools;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.report.dayun.MKShareDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youzan.androidsdk.YouzanToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopDetailActivity extends BaseActivity {
    /**
     * Message codes passed to HttpHandler.httpPost and matched again in handleResult, so each
     * reply reaches its own parser.
     */
    private static final int HANDLER_FAVOR = 1;                     // 加入收藏
    private static final int HANDLER_UN_FAVOR = 2;                  // 取消收藏
    private static final int Handler_ITEM_DETAIL = 3;               // 产品信息详情
    public static final String COLLECT_MESSAGE = "collectMessage";

    public static final String SHOW_ADVICE = "showAdvice";
    public static final String OTHER_ID = "otherUserId";            // id 变量
    public static final String OTHER_HEAD = "otherUserHead";        // 头像 变量
    public static final String YOUZAN_ALIAS = "youzanAlias";        // 有赞 字段
    public static final String TAXUN_ALIAS = "taxunAlias";

    /**
     * Set from the intent; when false, the recommendation panel stays hidden even if the item
     * carries advice text.
     */
    boolean showAdvice = true;
    String otherUserId = "";
    String otherUserHead = "";
    private String youzanAlias = "";
    /**
     * The initial value only lasts until getIntentData, which assigns the extra unconditionally,
     * so a missing extra leaves this null.
     */
    private String taxunAlias = "galvalix_276e56khtq4i8"; //初始化
    private Banner banner;
    /**
     * Built lazily by showShareDialog and dismissed by the share callbacks as well as by its own
     * buttons.
     */
    private Dialog bottomDialog;              // 底部弹窗
    /**
     * Null until the first successful detail reply; click handling and shopShare check for this
     * before using it.
     */
    private ItemsDetailObject itemsObject;
    private TextView tv_order;
    private LinearLayout shop_recommend;
    RelativeLayout topLayout;
    MyScrollView scrollView;
    View topView;
    private Context context;
    private LinearLayout ll_order;
    private WebView wvShow;
    private ImageView iv_order;
    /**
     * Paired by index with goneTimes: message i appears at visibleTimes[i] ms and leaves at
     * goneTimes[i] ms, so each stays up for 1800 ms (e.g. the second shows at 7000 and hides at
     * 8800).
     */
    private int[] visibleTimes = {3000, 7000, 13000, 18000};
    private int[] goneTimes = {4800, 8800, 14800, 19800};
    TextView collectTextView;
    ImageView collectIconView;
    TextView titleView;
    TextView productNameView; //商品名称
    TextView priceView; //原价格
    TextView vipPriceView; //会员价格
    TextView peopleNumberView;//加持人数
    private ImmersionBar mImmersionBar;
    private List<String> productTags = new ArrayList<>();//商品标签
    private MKShareDialog shareDialog;

    /**
     * Main-thread handler for the delayed order-message runnables; onDestroy clears every pending
     * one.
     */
    private Handler handlerAnimation = new Handler();
    // 标题栏随滚动距离渐变
    MyScrollView.OnScrollListener scrollListener = new MyScrollView.OnScrollListener() {
        @Override
        public void onScroll(int scrollY) {
            // Three bands: below 100 px the bar is fully transparent, from 100 to 859 alpha grows
            // as (scrollY - 100) / 3, e.g. scrollY 400 gives 100 and 859 gives 253, and from 860
            // it is fully opaque at 255. mutate() keeps the change on this drawable instance.
            if (scrollY < 100) {
                topLayout.getBackground().mutate().setAlpha(0);
                titleView.setTextColor(getResources().getColor(R.color.transparent));
                topView.getBackground().mutate().setAlpha(0);
            } else if (scrollY >= 100 && scrollY < 860) {
                titleView.setTextColor(getResources().getColor(R.color.text_unact_color));
                Drawable d = topLayout.getBackground().mutate();
                d.setAlpha((scrollY - 100) / 3);
                topView.getBackground().mutate().setAlpha((scrollY - 100) / 3);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.textcolor));
                topLayout.getBackground().mutate().setAlpha(255);
                topView.getBackground().mutate().setAlpha(255);
            }
        }
    };
    /**
     * Cleared when a favor or unfavor request is sent and set again by handleResult on any reply,
     * so while a request is pending every click routed through onViewClick, including back, is
     * ignored.
     */
    boolean clickable = true;

    /**
     * Must run before initView, because initView ends by requesting the detail with taxunAlias.
     */
    private void getIntentData() {
        youzanAlias = getIntent().getStringExtra(YOUZAN_ALIAS);
        taxunAlias = getIntent().getStringExtra(TAXUN_ALIAS); //取出taxun
        showAdvice = getIntent().getBooleanExtra(SHOW_ADVICE, true);
        // The other user's id and avatar are taken only together and only when the id is
        // non-empty; otherwise both keep their empty defaults.
        if (getIntent().getStringExtra(OTHER_ID) != null && getIntent().getStringExtra(OTHER_ID).length() > 0) {
            otherUserId = getIntent().getStringExtra(OTHER_ID);
            otherUserHead = getIntent().getStringExtra(OTHER_HEAD);
        }
    }

    /**
     * Needs itemsObject to be set, since the share text and URL are read from it once here and
     * then captured by every button listener.
     */
    private void initShareDialog() {
        bottomDialog = new Dialog(this, R.style.dialog_bottom_full);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        // If the item has no detail URL, or the URL is the literal text "null", the fixed short
        // link is shared instead.
        View view = View.inflate(this, R.layout.layout_share_dialog, null);
        //创建Tools
        ShareTools shareTools = new ShareTools();
        //标题设置
        if (itemsObject.getProductName() != null && itemsObject.getProductName().length() > 0) {
            shareTools._ShareDetail = itemsObject.getProductName();
        } else {
            shareTools._ShareDetail = getResources().getString(R.string.app_name);
        }
        //注册分享的回调
        ShareTools.shareListener = umShareListener;

        //Url设置
        String shareUrl = (itemsObject.getYouzanDetailUrl() != null && itemsObject.getYouzanDetailUrl().length() > 0 && !itemsObject.getYouzanDetailUrl().equals("null")) ? itemsObject.getYouzanDetailUrl() : "http://t.cn/RZlhuXg";

        //分享事件的实现
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });

        // Each share target passes a channel label to ShareTools and closes the dialog at once;
        // the result toast comes later through umShareListener.
        view.findViewById(R.id.ll_share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, shareUrl, "朋友圈");
                bottomDialog.dismiss();

            }
        });

        view.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, shareUrl, "微信好友");
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, shareUrl, "QQ");
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, shareUrl, "QZONE");
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.ll_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTools.shareUrl(ShopDetailActivity.this, shareUrl, "微博");
                bottomDialog.dismiss();
            }
        });
        window.setContentView(view);         //设置内容
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); //设置布局
    }

    //商品信息展示
    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    private void initView() {
        // Registration with EventBus here is balanced by the unregister in onDestroy.
        context = this;
        EventBus.getDefault().register(this);// eventBus

        topView = findViewById(R.id.top_view);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        // Sizes the spacer view to the status bar height so the fading title bar sits below the
        // immersive status bar.
        lp.height = BaseActivity.getStatusBarHeight(ShopDetailActivity.this);
        topView.setLayoutParams(lp);
        // The item panel stays hidden until setItemDetail receives a successful reply.
        invisibleView(R.id.rl_item);

        wvShow = (WebView) findViewById(R.id.view);
        openLogin();

        //购买及客服设置
        bindClickListener(R.id.tv_fast_buy);  //购买
        // These ids are dispatched through onViewClick.
        bindClickListener(R.id.tv_add_cart);  //加入购物车
        bindClickListener(R.id.ll_service);

        bindClickListener(R.id.ll_collection);//收藏
        bindClickListener(R.id.back);    //返回
        bindClickListener(R.id.shop_share);           //商品分享
        // Google Play builds hide the share entry entirely.
        if(AppData.isGooglePlay()) {
            invisibleView(R.id.shop_share);
        }
        bindClickListener(R.id.iv_cart); //我的购物车入口

        //基本资料设置
        titleView = (TextView) findViewById(R.id.title);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        priceView = (TextView) findViewById(R.id.tv_product_price);
        vipPriceView = (TextView) findViewById(R.id.tv_vip_price);
        peopleNumberView = (TextView) findViewById(R.id.tv_people_number);
        tv_order = (TextView) findViewById(R.id.tv_order);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        iv_order = (ImageView) findViewById(R.id.iv_order);

        collectTextView = (TextView) findViewById(R.id.tv_collect);
        collectIconView = (ImageView) findViewById(R.id.iv_collect);

        topLayout = (RelativeLayout) findViewById(R.id.ll_top);
        scrollView = (MyScrollView) findViewById(R.id.scroller);
        topLayout.getBackground().setAlpha(0);
        topLayout.getBackground().setAlpha(0);

        banner = (Banner) findViewById(R.id.shop_banner);
        scrollView.setScrolListener(scrollListener);

        // 配置wvShow
        WebSettings settings = wvShow.getSettings();
        //适配http图和https
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, allows http resources inside an https description page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true); //启用js
        settings.setPluginState(WebSettings.PluginState.ON); //启用插件
        settings.setLoadsImagesAutomatically(true);//自动加载图片
        settings.setUseWideViewPort(true); //图片自适应
        settings.setLoadWithOverviewMode(true);//图片自适应

        //获取商品信息
        itemDetail();
    }

    // 商品信息详情
    private void itemDetail() {
        // The reply arrives as Handler_ITEM_DETAIL and is parsed by setItemDetail; all views used
        // there are already looked up by the time this request is sent.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("galvalixProductAlias", taxunAlias));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://shop-api.example/tmall/product/itemDetail", params, handler, Handler_ITEM_DETAIL);
    }

    //设置Token的结果
    private void setToken(String detail) {
        new HttpNewResult(detail);
        new YouzanToken();
    }

    // 留言显示
    private void showOrder() {
        // At most four messages are scheduled, bounded both by the list size and by the four
        // entries of the timing arrays.
        for (int i = 0; i < itemsObject.getLatestOrderMsg().size() && i < 4; i++) {
            handlerAnimation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // orderIndex, not i, picks the text: the hide runnable increments it, so each
                    // show step reads the message after the one just hidden, starting from 0.
                    tv_order.setText(((OrderMsgObject) itemsObject.getLatestOrderMsg().get(orderIndex)).getMsg());
                    ll_order.setVisibility(View.VISIBLE);
                    AnimationUtil.moveToViewLocation(ll_order);
                }
            }, visibleTimes[i]);

            handlerAnimation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderIndex++;
                    AnimationUtil.moveToViewTop(ll_order);
                }
            }, goneTimes[i]);
        }
    }

    // 分享
    private void showShareDialog() {
        // The dialog is created once and reused on later calls.
        if (bottomDialog == null) {
            initShareDialog();
        }
        bottomDialog.show();
    }

    // 加载图片轮播
    private List<String> images = new ArrayList<>();
    /**
     * Shared cursor into the order-message list, advanced only by the hide runnables in showOrder.
     */
    private int orderIndex = 0;

    /**
     * Rotates every 5000 ms; each image path is turned into a string and loaded through AppData.
     */
    private void showBanner() {
        images = itemsObject.getBasePics();
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setImages(images);
        //设置加载图片的方式
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                AppData.displayDownloadImageNoOptions(String.valueOf(path), imageView);
            }
        });
        banner.start();
    }

    // 分享事件处理
    private void shopShare(){
        // Called from the permission flow, which can run before the detail has loaded; without an
        // item there is nothing to share.
        if (itemsObject == null) {
            return;
        }
        // Unlike the bottom dialog, only null and empty URLs fall back here.
        String shareUrl = (itemsObject.getYouzanDetailUrl() != null && itemsObject.getYouzanDetailUrl().length() > 0) ? itemsObject.getYouzanDetailUrl() : "http://t.cn/RZlhuXg";
        String shareDetail = getResources().getString(R.string.app_name);
        if (itemsObject.getProductName() != null && itemsObject.getProductName().length() > 0) {
            shareDetail = itemsObject.getProductName();
        }
        if (shareDialog == null) {
            // Created with the values of the first call and reused afterwards, so later calls do
            // not rebuild it.
            shareDialog = new MKShareDialog(ShopDetailActivity.this, shareUrl, shareDetail);
        }
        shareDialog.show();
    }

    /**
     * Handed to ShareTools as a static listener when the bottom dialog is built; every outcome
     * except onStart closes that dialog and shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            bottomDialog.dismiss();
            UITools.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            bottomDialog.dismiss();
            UITools.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            bottomDialog.dismiss();
            UITools.showToast("分享取消");
        }
    };

    /**
     * Switches the collect button text and icon; the icon assignment follows the resources as
     * named here.
     */
    private void showCollected(boolean isFavored) {
        if (isFavored) {
            collectTextView.setText("已收藏");
            collectIconView.setImageResource(R.mipmap.icon_goods_unsave);
        } else {
            collectTextView.setText("收藏");
            collectIconView.setImageResource(R.mipmap.icon_goods_saved);
        }
    }

    /**
     * On success the favor id is reset to 0 and the item marked unfavored, so the next collect
     * click sends a favor request; an EventBus message tells other subscribers about the change.
     */
    private void setCancelFavor(String detailInfo) {
        HttpNewResult result = new HttpNewResult(detailInfo);
        if (result.isOK) {
            showCollected(false);
            itemsObject.setFavorId(0);
            //事件的发送
            EventBus.getDefault().post(new MessageEvent(COLLECT_MESSAGE, false));
            itemsObject.setIsFavored(false);
            UITools.showToast("取消收藏成功");
        }
    }

    //设置商品信息
    @SuppressLint("SetTextI18n")
    private void setItemDetail(String jsonString) {
        // Nothing happens when the reply is not OK: the item panel stays hidden and no toast is
        // shown.
        HttpNewResult result = new HttpNewResult(jsonString);
        if (result.isOK) {
            shop_recommend = (LinearLayout) findViewById(R.id.shop_recommend);
            showView(R.id.rl_item);
            //取出商品信息，转换对象
            if (result.JsonBody.optJSONObject("item") != null) {
                itemsObject = new ItemsDetailObject(result.JsonBody.optJSONObject("item"));
                // A product name equal to the literal text "null" is treated as a missing product
                // and closes the page.
                if (itemsObject.getProductName()!=null && itemsObject.getProductName().length()>0 && itemsObject.getProductName().equals("null")){
                    UITools.showToast("商品不存在!");
                    finish();
                    return;
                }
                //基本信息设置
                youzanAlias = itemsObject.getYouzanProductAlias();
                // The panel needs showAdvice and non-empty advice; the title wording depends on
                // whether another user's avatar came in the intent.
                if (showAdvice && itemsObject.getJiachiAdvice() != null && itemsObject.getJiachiAdvice().length() > 0) {
                    shop_recommend.setVisibility(View.VISIBLE);
                    TextView tvGongweiStatus = (TextView) findViewById(R.id.tvGongweiStatus);
                    TextView tvTitle = (TextView) findViewById(R.id.tv_advice_title);
                    ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
                    if (otherUserHead != null && otherUserHead.length() > 0) {
                        tvTitle.setText("大师推荐TA加持此物");
                    } else {
                        tvTitle.setText("大师推荐你加持此物");
                    }
                    TextView tvJiachiAdvice = (TextView) findViewById(R.id.tvJiachiAdvice);
                    tvGongweiStatus.setText(itemsObject.getGongweiStatusDesc());
                    tvJiachiAdvice.setText(itemsObject.getJiachiAdvice());
                } else {
                    shop_recommend.setVisibility(View.GONE);
                }
                productNameView.setText(itemsObject.getProductName());
                // With a level discount the VIP price is shown large and the regular price struck
                // through; without it the regular price takes the large slot and the second price
                // is blank.
                if (itemsObject.getJoinLevelDiscount()) {
                    showView(R.id.iv_vip);
                    vipPriceView.setText("￥" + itemsObject.getStrVIPPrice());
                    priceView.setText("￥" + itemsObject.getStrNewPrice());
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    hideView(R.id.iv_vip);
                    vipPriceView.setText("￥" + itemsObject.getStrNewPrice());
                    priceView.setText("");
                }
                // After this the page is filled in order: banner, web description under the shop
                // host, tags, the timed order messages and the favor state.
                peopleNumberView.setText("加持人" + itemsObject.getJiachiNum());

                // 轮播图
                showBanner();               // 加载图片轮播
                // 富文本
                wvShow.loadUrl("https://shop-api.example/" + itemsObject.getDetailUrl());
                // 显示商品标签
                showShopTag();
                // 展示留言
                showOrder();
                // 展示收藏
                showCollected(itemsObject.getIsFavored());
            } else {
                // The item key is missing from an OK reply; the page stays open.
                UITools.showToast("商品不存在!");
            }
        }
    }

    private void showDialog() {

    }

    // 加入收藏
    public void favorShop() {
        // Same identity parameters as itemDetail plus an action type; the reply returns as
        // HANDLER_FAVOR.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("galvalixProductAlias", taxunAlias));
        params.add(new BasicNameValuePair("actionType", "favor"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://shop-api.example/tmall/product/favor", params, handler, HANDLER_FAVOR);
    }

    /**
     * The button and event update on any OK reply, but the local favor state only changes when a
     * non-zero favorId comes back, since optInt yields 0 for a missing key.
     */
    private void setFavor(String detailInfo) {
        HttpNewResult result = new HttpNewResult(detailInfo);
        if (result.isOK) {
            Log.i("setFavor", "ok");
            UITools.showToast("收藏成功");
            showCollected(true);
            //事件的发送
            EventBus.getDefault().post(new MessageEvent(COLLECT_MESSAGE, true));
            int id = result.JsonBody.optInt("favorId");
            if (id != 0) {
                itemsObject.setFavorId(id);
                itemsObject.setIsFavored(true);
            }
        } else {
            Log.i("setFavor", "bad");
        }
    }

    // 展示标签
    private void showShopTag() {
        // 获取标签
        productTags = itemsObject.getProductTags();
        // Removing old views first keeps a repeat call from stacking tags; the tag layout's
        // background must be a GradientDrawable or the cast fails.
        FlowLayout fl_tag = (FlowLayout) findViewById(R.id.shop_tag);
        fl_tag.removeAllViews();
        LayoutInflater from = LayoutInflater.from(this);
        for (int a = 0; a < productTags.size(); a++) {
            View inflate = from.inflate(R.layout.shop_tag_item, null);
            TextView added = (TextView) inflate.findViewById(R.id.text);
            // 直接操作控件
            GradientDrawable gd = (GradientDrawable) added.getBackground();
            gd.setColor(MainApplication._PurpleTextColor);
            added.setText(productTags.get(a));
            fl_tag.addView(inflate);
        }
    }

    /**
     * Sends the favor id stored from the detail reply or from setFavor; the reply returns as
     * HANDLER_UN_FAVOR.
     */
    public void unFavorShop() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("favorId", String.valueOf(itemsObject.getFavorId())));
        params.add(new BasicNameValuePair("galvalixProductAlias", taxunAlias));
        params.add(new BasicNameValuePair("actionType", "unfavor"));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://shop-api.example/tmall/product/favor", params, handler, HANDLER_UN_FAVOR);
    }

    //负责展示活动自身内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before initView because initView immediately requests the detail
        // with the alias.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        //沉浸标题栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();

        //获取intent的内容
        getIntentData();
        //初始化界面内容
        initView();
    }

    // eventbus
    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    /**
     * Pending order animations are removed first so no runnable touches the views after the page
     * closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerAnimation.removeCallbacksAndMessages(null);
        // The title bar background is set back to fully opaque before the page goes away.
        topLayout.getBackground().mutate().setAlpha(255);
        // eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    //权限回调结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request started by checkPermission is handled; sharing proceeds only if
        // every requested permission was granted.
        if (requestCode == Permissions_WRITE_EXTERNAL_STORAGE) {
            try {
                // An empty result array, which Android delivers when the request is interrupted,
                // does nothing.
                if (grantResults.length > 0) {
                    List<String> deniedPermissionsList = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissionsList.add(permission);
                        }
                    }
                    if (deniedPermissionsList.isEmpty()) {
                        shopShare();
                    } else {
                        UITools.showToast(getResources().getString(R.string.denied_permission_write_external_storage));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onViewClick(int id) {
        // When clickable is false the call returns without passing the click to the base class
        // either.
        if (clickable) {
            super.onViewClick(id);
            switch (id) {
                case R.id.iv_cart://我的购物车
                    ShopFunctionActivity.intentShopFunction(this, 2, ShopFunctionActivity.URL_CART);
                    break;
                case R.id.back://返回
                    finish();
                    break;
                case R.id.ll_collection: //收藏
                    if (itemsObject == null) {
                        break;
                    }
                    // Blocks further clicks until handleResult sees the favor or unfavor reply.
                    clickable = false;
                    if (itemsObject.getIsFavored()) {
                        unFavorShop();
                    } else {
                        favorShop();
                    }
                    break;
                case R.id.tv_add_cart:
                    showDialog();
                    break;
                case R.id.tv_fast_buy:
                    showDialog();
                    break;
                case R.id.ll_service:
                    ShopFunctionActivity.intentShopFunction(this, 5, ShopFunctionActivity.URL_IM + youzanAlias);
                    break;
                case R.id.shop_share: //商品分享
                    checkPermission();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * clickable is restored before dispatch, so even a failed or unmatched reply unlocks the
     * buttons.
     */
    @Override
    protected void handleResult(Message msg) {
        super.handleResult(msg);
        clickable = true;
        switch (msg.what) {
            case HANDLER_FAVOR://加入收藏
                setFavor(msg.obj.toString());
                break;
            case HANDLER_UN_FAVOR://取消收藏
                setCancelFavor(msg.obj.toString());
                break;
            case Handler_ITEM_DETAIL://基础数据处理
                setItemDetail(msg.obj.toString());
                break;
            // Code 201 is not one of this class's constants; its reply goes to setToken.
            case 201: //设置token
                setToken(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the storage permission; it is matched only in onRequestPermissionsResult,
     * separate from the handler message codes.
     */
    private final int Permissions_WRITE_EXTERNAL_STORAGE = 1;

    // 分享操作
    private void checkPermission() {
        // Below API 23 storage access is granted at install, so sharing starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck =ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // A rationale toast appears only when Android reports that the user denied the
                // permission before; the request is made either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UITools.showToast(getResources().getString(R.string.tip_permission_write_external_storage));
                }
                // The answer comes back asynchronously in onRequestPermissionsResult, which then
                // calls shopShare.
                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Permissions_WRITE_EXTERNAL_STORAGE);
            } else {
                shopShare();
            }
        } else {
            shopShare();
        }
    }
}
