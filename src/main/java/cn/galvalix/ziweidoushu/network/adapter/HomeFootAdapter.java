/*
 * Builds a fixed six-row footer list: rows 0 and 1 show word tags split from two strings, each
 * with an optional four-column grid of HomeTabAdapter cells, and rows 2 to 5 each show a titled
 * list of DateBean entries through HolidayAdapter. Callers fill the data through the setters, none
 * of which calls notifyDataSetChanged, so the caller has to refresh the adapter afterwards.
 * getItemCount stays 0 until either the yi word list or overseasHoliday has entries. After that,
 * every row is built and rows without data are collapsed by setVisibility. Clicking the header of
 * row 0 or 1 opens ShopWebActivity with a URL that carries the user, version, contact, language,
 * time zone and selected date, with intoType yi or ji.
 */
package cn.galvalix.ziweidoushu.network.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.network.bean.DateBean;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder receives the base ViewHolder and casts it to
 * HomePageViewHolder.
 */
public class HomeFootAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Filled only by setHuangLiYiText, and its size also decides whether the adapter shows any
     * rows at all.
     */
    private List<String> huangLiYiTextList = new ArrayList<>();
    /**
     * Filled only by setHuangLiJiText and read only by the JI row. It does not affect
     * getItemCount.
     */
    private List<String> huangLiJiTextList = new ArrayList<>();
    /**
     * daoLi, foLi and wanxiangLi are held by reference and stay null until their setters run.
     * Binding treats null the same as empty.
     */
    private List<DateBean> daoLi;
    private List<DateBean> foLi;
    private List<DateBean> wanxiangLi;
    /**
     * Unlike the other date lists, this is this adapter's own list: setOverseasHoliday copies into
     * it, so later structural changes to the caller's list are not seen here.
     */
    private List<DateBean> overseasHoliday = new ArrayList<>();
    /**
     * Entries for the YI row's tab grid. Null or empty hides the grid label.
     */
    private List<String> yiText;
    private List<String> jiText;
    /**
     * The view type constants equal the row positions 0 to 5, so getItemViewType maps each
     * position to itself.
     */
    private static final int YI = 0;
    private static final int JI = 1;
    private static final int RILI = 2;
    private static final int DAOLI = 3;
    private static final int FOLI = 4;
    private static final int Wanxiang = 5;
    /**
     * Handed to every HomeTabAdapter created during binding. The header click URLs here read
     * "contactIds" from SPUtils instead.
     */
    private String contactId;

    public HomeFootAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Either 0 or 6. For example, with no yi words and no overseas holidays the list is empty,
        // even if daoLi has entries. Once either one is non-empty, all six rows exist and the
        // empty ones collapse.
        return huangLiYiTextList.size() == 0 && overseasHoliday.size() == 0 ? 0 : 6;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return YI;
            case 1:
                return JI;
            case 2:
                return RILI;
            case 3:
                return DAOLI;
            case 4:
                return FOLI;
            case 5:
                return Wanxiang;
        }
        // Not reached for real rows, because getItemCount never exceeds 6.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // YI and JI share yiji_layout, and the four date rows share holiday_father_layout.
        // Inflating with a null parent means the XML root's layout params are not applied.
        if (viewType == YI) {
            view = LayoutInflater.from(context).inflate(R.layout.yiji_layout, null);
        } else if (viewType == JI) {
            view = LayoutInflater.from(context).inflate(R.layout.yiji_layout, null);
        } else if (viewType == RILI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == DAOLI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == FOLI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == Wanxiang) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        }
        return new HomePageViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so its view is never reused for a different
        // position.
        holder.setIsRecyclable(false);
        // The cast holds because onCreateViewHolder only creates HomePageViewHolder instances.
        HomePageViewHolder holder1 = (HomePageViewHolder) holder;
        switch (getItemViewType(position)) {
            case YI:
                // With no words, only the header row is collapsed and binding stops. The flow and
                // the tab grid are left untouched.
                if (huangLiYiTextList.size() == 0) {
                    setVisibility(false, holder1.mingci);
                    break;
                }
                setVisibility(true, holder1.mingci);
                // Inflates one string_black_layout per word and appends it to the FlowLayout in
                // list order. For example, [a, b, c] adds three tags.
                for (int i = 0; i < huangLiYiTextList.size(); i++) {
                    View rootView = inflater.inflate(R.layout.string_black_layout, null);
                    TextView name = rootView.findViewById(R.id.name);
                    name.setText(huangLiYiTextList.get(i));
                    /*
                     * 遍历list，对每一个TextView赋值
                     */
                    ((FlowLayout) holder1.flow).addView(rootView);
                }
                // The tab grid has four columns, so six entries lay out as rows of 4 and 2. The
                // text label is shown only when the grid has entries.
                if (yiText != null && yiText.size() > 0) {
                    holder1.text.setVisibility(View.VISIBLE);
                    holder1.tabYiRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                    // Turning off nested scrolling lets the grid move with the outer list instead
                    // of scrolling on its own.
                    holder1.tabYiRecycler.setNestedScrollingEnabled(false);
                    // An empty types value makes HomeTabAdapter use its purple, intoType=yi
                    // branch.
                    HomeTabAdapter tabAdapter = new HomeTabAdapter(context, yiText, "");
                    tabAdapter.setContactId(contactId);
                    holder1.tabYiRecycler.setAdapter(tabAdapter);
                } else {
                    holder1.text.setVisibility(View.GONE);
                }
                // The URL is built at click time, so it uses the user id, stored contact id and
                // TimeUtils.dataStr current when the tap happens.
                holder1.mingci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShopWebActivity.class);
                        intent.putExtra("types", "mingci");
                        String url = "http://nginx.app-host.example/web-ziWeiZeRi/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) +
                                "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr+"&intoType=yi";
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            case JI:
                if (huangLiJiTextList.size() == 0) {
                    setVisibility(false, holder1.mingci);
                    break;
                }
                setVisibility(true, holder1.mingci);
                ((ImageView) holder1.yijiIv).setBackgroundResource(R.mipmap.home_ji);
                for (int i = 0; i < huangLiJiTextList.size(); i++) {
                    View rootView = inflater.inflate(R.layout.string_black_layout, null);
                    TextView name = rootView.findViewById(R.id.name);
                    name.setText(huangLiJiTextList.get(i));
                    /*
                     * 遍历list，对每一个TextView赋值
                     */
                    ((FlowLayout) holder1.flow).addView(rootView);
                }
                if (jiText != null && jiText.size() > 0) {
                    holder1.text.setVisibility(View.VISIBLE);
                    holder1.tabJiRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                    holder1.tabJiRecycler.setNestedScrollingEnabled(false);
                    // A non-empty types value ("ji") selects HomeTabAdapter's green, intoType=ji
                    // branch.
                    HomeTabAdapter tabAdapter = new HomeTabAdapter(context, jiText, "ji");
                    tabAdapter.setContactId(contactId);
                    holder1.tabJiRecycler.setAdapter(tabAdapter);
                } else {
                    holder1.text.setVisibility(View.GONE);
                }
                holder1.mingci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShopWebActivity.class);
                        intent.putExtra("types","mingci");
                        String url = "http://nginx.app-host.example/web-ziWeiZeRi/analysisNDS.html?userId=" + String.valueOf(MKBaseData.getUserId()) +
                                "&version=" + AppData.getVersion() + "&contactId=" + SPUtils.getString("contactIds") + "&client=A&language=" + AppData.getPPS_Text() + "&client=A&timeZoneOffSet=" + Tools.getTimeArea() + "&selectDate=" + TimeUtils.dataStr+"&intoType=ji";
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                break;
            case RILI:
                // Rows 2 to 5 follow the same pattern: title from a string resource, a vertical
                // LinearLayoutManager and a new HolidayAdapter on each bind. A null or empty list
                // collapses holidayRl.
                if (overseasHoliday != null && overseasHoliday.size() > 0) {
                    setVisibility(true, holder1.holidayRl);
                    holder1.holidayTitle.setText(context.getResources().getString(R.string.jiejiari));
                    holder1.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    holder1.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, overseasHoliday);
                    holder1.holidayRecycler.setAdapter(holidayAdapter);
                } else {
                    setVisibility(false, holder1.holidayRl);
                }
                break;
            case DAOLI:
                // daoLi is null until setDaoLi is called, which the null check covers.
                if (daoLi != null && daoLi.size() > 0) {
                    setVisibility(true, holder1.holidayRl);
                    holder1.holidayTitle.setText(context.getResources().getString(R.string.daoli));
                    holder1.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    holder1.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, daoLi);
                    holder1.holidayRecycler.setAdapter(holidayAdapter);
                } else {
                    setVisibility(false, holder1.holidayRl);
                }
                break;
            case FOLI:
                if (foLi != null && foLi.size() > 0) {
                    setVisibility(true, holder1.holidayRl);
                    holder1.holidayTitle.setText(context.getResources().getString(R.string.foli));
                    holder1.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    holder1.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, foLi);
                    holder1.holidayRecycler.setAdapter(holidayAdapter);
                } else {
                    setVisibility(false, holder1.holidayRl);
                }
                break;
            case Wanxiang:
                if (wanxiangLi != null && wanxiangLi.size() > 0) {
                    setVisibility(true, holder1.holidayRl);
                    holder1.holidayTitle.setText(context.getResources().getString(R.string.tianxiang));
                    holder1.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    holder1.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, wanxiangLi);
                    holder1.holidayRecycler.setAdapter(holidayAdapter);
                } else {
                    setVisibility(false, holder1.holidayRl);
                }
                break;
        }

    }

    /**
     * Replaces the view's layout params with new RecyclerView.LayoutParams: MATCH_PARENT by
     * WRAP_CONTENT when visible, 0 by 0 plus GONE when hidden. A null view is ignored, and any
     * exception is printed and swallowed.
     */
    public void setVisibility(boolean isVisibility, View view) {
        if (view != null) {
            try {
                // The initial sizes are always overwritten by one of the branches below. The new
                // params carry zero margins.
                ViewGroup.MarginLayoutParams vlp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                if (isVisibility) {
                    vlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    vlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Zero size is set as well as GONE, so the row takes no space even under
                    // layout params that would otherwise reserve it.
                    vlp.height = 0;
                    vlp.width = 0;
                    view.setVisibility(View.GONE);
                }
                // This replaces whatever params the view had, including any margins from its XML.
                view.setLayoutParams(vlp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears first, so each call replaces the previous holidays. A null argument makes addAll
     * throw NullPointerException.
     */
    public void setOverseasHoliday(List<DateBean> overseasHoliday) {
        this.overseasHoliday.clear();
        this.overseasHoliday.addAll(overseasHoliday);
    }

    /**
     * Stored by reference. Null is allowed and means no tab grid for the YI row.
     */
    public void setYiText(List<String> yiText) {
        this.yiText = yiText;
    }

    public void setJiText(List<String> jiText) {
        this.jiText = jiText;
    }

    public void setDaoLi(List<DateBean> daoLi) {
        this.daoLi = daoLi;
    }

    public void setFoLi(List<DateBean> foLi) {
        this.foLi = foLi;
    }

    public void setWanxiangLi(List<DateBean> wanxiangLi) {
        this.wanxiangLi = wanxiangLi;
    }

    /**
     * Takes effect for tab adapters created on the next bind of rows 0 and 1.
     */
    public void setContactId(String contactId){
        this.contactId=contactId;
    }

    /**
     * Each constructor branch looks up only the views of its own row type and leaves the other
     * fields null. onBindViewHolder must therefore touch only the fields that belong to the
     * holder's type.
     */
    private class HomePageViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView huangLiYiRecycler;
        private FlowLayout flow;
        private RecyclerView tabYiRecycler;
        private RelativeLayout holidayRl;
        private RecyclerView holidayRecycler;
        private TextView holidayTitle;
        private RelativeLayout mingci;
        private RecyclerView huangLiJiRecycler;
        private RecyclerView tabJiRecycler;
        private ImageView yijiIv;
        private TextView text;

        public HomePageViewHolder(View itemView, int type) {
            super(itemView);
            // YI and JI both read R.id.huangLiRecycler and R.id.tabRecycler into separate fields,
            // because both rows come from yiji_layout.
            if (type == YI) {
                huangLiYiRecycler = itemView.findViewById(R.id.huangLiRecycler);
                flow = itemView.findViewById(R.id.flow);
                tabYiRecycler = itemView.findViewById(R.id.tabRecycler);
                mingci = itemView.findViewById(R.id.mingci);
                text=itemView.findViewById(R.id.text);
            } else if (type == JI) {
                flow = itemView.findViewById(R.id.flow);
                huangLiJiRecycler = itemView.findViewById(R.id.huangLiRecycler);
                tabJiRecycler = itemView.findViewById(R.id.tabRecycler);
                mingci = itemView.findViewById(R.id.mingci);
                // yijiIv is found only for JI, which is the only row that changes its icon.
                yijiIv = itemView.findViewById(R.id.yijiIv);
                text=itemView.findViewById(R.id.text);
            } else if (type == RILI) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            } else if (type == DAOLI) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            } else if (type == FOLI) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            } else if (type == Wanxiang) {
                holidayRl = itemView.findViewById(R.id.holidayRl);
                holidayRecycler = itemView.findViewById(R.id.holidayRecycler);
                holidayTitle = itemView.findViewById(R.id.holidayTitle);
            }
        }
    }

    /**
     * Splits on spaces if any space is present, otherwise on "|". For example, "a b c" gives [a,
     * b, c], "a|b" gives [a, b], and "a|b c" gives [a|b, c]. A single word gives a list of that
     * word, and an empty string leaves the list empty. Two spaces in a row add an empty entry, and
     * String.split drops trailing separators. Null input throws.
     */
    public void setHuangLiYiText(String 元神健康第六組合) {

        // Clearing first makes each call a replacement, not an append. The resulting size also
        // switches getItemCount between 0 and 6.
        huangLiYiTextList.clear();
        if (元神健康第六組合.contains(" ")) {
            String[] split = 元神健康第六組合.split(" ");
            for (int j = 0; j < split.length; j++) {
                huangLiYiTextList.add(split[j]);
            }
        } else if (!元神健康第六組合.isEmpty()) {
            String[] split = 元神健康第六組合.split("\\|");
            for (int j = 0; j < split.length; j++) {
                huangLiYiTextList.add(split[j]);
            }
        }
    }

    /**
     * Splits in the same way as setHuangLiYiText but fills the JI list. For example, "x|y" gives
     * [x, y], and "x y" gives [x, y].
     */
    public void setHuangLiJiText(String 元神健康第六組合) {

        huangLiJiTextList.clear();
        if (元神健康第六組合.contains(" ")) {
            String[] split = 元神健康第六組合.split(" ");
            for (int j = 0; j < split.length; j++) {
                huangLiJiTextList.add(split[j]);
            }
        } else if (!元神健康第六組合.isEmpty()) {
            String[] split = 元神健康第六組合.split("\\|");
            for (int j = 0; j < split.length; j++) {
                huangLiJiTextList.add(split[j]);
            }
        }
    }
}
