/*
 * Lets the user search their contacts and pick one. On opening, it fetches the full contact list
 * from the server, sorts it by pinyin and shows it in a list with a letter side bar and a header
 * of search-history chips. A search, typed or chosen from a chip, switches to a results list built
 * by substring-matching the keyword against each contact's Gson JSON text. Picking a contact in
 * either list posts a ContactEvent carrying it over EventBus and closes the screen. History is
 * stored through AppData as a JSON string array, oldest entry last-but-newest-last, and is shown
 * newest first; clearing the search box brings the history panel back.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.language.AppLanguageUtils;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.ziweidoushu.IService;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.adapter.AreaCodeAdapter;
import cn.galvalix.ziweidoushu.adapter.SearchAdapter;
import cn.galvalix.ziweidoushu.application.App;
import cn.galvalix.ziweidoushu.databinding.ActivitySearchBinding;
import cn.galvalix.ziweidoushu.eventBus.ContactEvent;
import cn.galvalix.ziweidoushu.network.GsonUtils;
import cn.galvalix.ziweidoushu.network.MyObserver;
import cn.galvalix.ziweidoushu.network.RetrofitUtil;
import cn.galvalix.ziweidoushu.network.ToastUtils;
import cn.galvalix.ziweidoushu.network.XResponse;
import cn.galvalix.ziweidoushu.network.bean.ContactList;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.GongWei.FlowLayout;
import cn.galvalix.ziweidoushu.paipan.util.UITools;
import cn.galvalix.ziweidoushu.utils.DensityUtil;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;
import cn.galvalix.ziweidoushu.view.PinyinComparator;
import cn.galvalix.ziweidoushu.view.SideBar;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    ActivitySearchBinding binding;
    private ImageView clear;
    /**
     * Search history in display order, newest first. It is put back into storage order only while
     * a new search is being saved.
     */
    private List<String> list = new ArrayList<>();
    private FlowLayout flowLayout;

    private SearchAdapter searchAdapter;
    private String keywords = "";
    private int page = 1;
    /**
     * Backing list of searchAdapter. It is refilled in place so the adapter sees each change after
     * notifyDataSetChanged.
     */
    List<UserDateInfo> searchResults = new ArrayList<>();
    /**
     * Full contact list from the server. It is sorted in place by pinyin in contactList, because
     * sortedContacts is this same list object.
     */
    List<UserDateInfo> allContacts = new ArrayList<>();
    List<UserDateInfo> sortedContacts;
    private AreaCodeAdapter adapter;
    private String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    /**
     * Pushes the letter labels to the side bar and returns allContacts itself, not a copy, so
     * sorting the result also sorts allContacts.
     */
    private List<UserDateInfo> filledData() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < letter.length; i++) {
            stringList.add(letter[i]);
        }
        Collections.sort(stringList);
        binding.sidrbar.setIndexText(stringList);
        return allContacts;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Like the base activities: the screen's resources follow the 繁体 setting.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, AppData.getPPS_Text()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        DensityUtil.statusBarHide(this);
        binding.back.setOnClickListener(this);
        // contactList is asynchronous, so adapter stays null and the contact list stays empty
        // until the server answers on the main thread.
        initSearch();
        initRecycler();
        contactList();
        binding.sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters touched before the contacts have loaded do nothing, since adapter is
                // still null.
                if (adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    binding.sidrbar.setTextView(binding.dialog);
                    if (position != -1) {
                        // Adds one to skip the header view at list position 0. For example, if the
                        // first "C" contact is adapter index 4, the list selects position 5.
                        binding.schoolList.setSelection(position + 1);
                    }
                }
            }
        });
        LinearLayout headLayout = (LinearLayout) View.inflate(this, R.layout.search_head_layout, null);
        // The header is not selectable. It shifts every row down by one, and the side bar and
        // item-click handlers both allow for that shift.
        binding.schoolList.addHeaderView(headLayout, null, false);
        clear = headLayout.findViewById(R.id.clear);
        flowLayout = headLayout.findViewById(R.id.flowLayout);
        clear.setOnClickListener(this);
        // This must come after flowLayout is looked up in the header, since initLishi fills it.
        initLishi();
    }

    /**
     * Rebuilds the chips from list, one per entry in display order.
     */
    private void flowLayout() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        flowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = mInflater.inflate(R.layout.lishi_search_layout, null);
            TextView item = itemView.findViewById(R.id.name);
            item.setText(list.get(i));
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    page = 1;
                    keywords = list.get(index);
                    // The text set here is never empty, so afterTextChanged does not switch back
                    // to the history panel.
                    binding.searchEt.setText(keywords);
                    searchContact();
                }
            });
            flowLayout.addView(itemView);
        }
    }

    /**
     * Hides the keyboard only when the input method is active and the focused view has a window
     * token. Any exception is printed and ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
            case R.id.clear:
                SharedPreferencesUtils.clear(App.getInstance(), "LiShi");
                initLishi();
                // initLishi leaves list alone when storage is empty, and the next search saves
                // whatever list holds. Without this clear, the old entries would be saved again.
                list.clear();
                break;
        }
    }

    private void initLishi() {
        String lishi = AppData.getLiShi();
        if (!TextUtils.isEmpty(lishi)) {
            flowLayout.setVisibility(View.VISIBLE);
            list.clear();
            List<String> paramList = GsonUtils.getGson().fromJson(lishi, new TypeToken<List<String>>() {
            }.getType());
            list.addAll(paramList);
            // Storage keeps the newest entry last, so reversing puts it first. For example, stored
            // ["a","b"] shows chips "b" then "a".
            Collections.reverse(list);
            flowLayout();
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setEmptyView(binding.emptyTv);
        searchAdapter = new SearchAdapter(this, searchResults);
        binding.recyclerView.setAdapter(searchAdapter);
        // Both gestures are switched off here, so the refresh and load-more listeners below run
        // only if they are enabled again.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setRefreshHeader(binding.classicsHeader);
        binding.refreshLayout.setRefreshFooter(binding.classicsFooter);
        //刷新
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(AppData.RefreshTime);
                page = 1;
                searchContact();

            }
        });
        //加载更多
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(AppData.RefreshTime);
                page++;
                searchContact();
            }
        });
        searchAdapter.setOnClickListening(new SearchAdapter.OnClickListening() {
            @Override
            public void onItemClick(UserDateInfo bean) {
                // Posts the chosen contact to EventBus subscribers, then closes the screen.
                EventBus.getDefault().post(new ContactEvent(bean));
                finish();
            }
        });
        binding.schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    return;
                }
                // Subtracting one turns the list position into an adapter index, because position
                // 0 is the header.
                UserDateInfo contacts = (UserDateInfo) adapter.getItem(position - 1);
                EventBus.getDefault().post(new ContactEvent(contacts));
                finish();
            }
        });
        binding.schoolList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position, so the side bar shows only once the header has
                // scrolled out of view.
                if (i >= 1) {
                    binding.sidrbar.setVisibility(View.VISIBLE);
                } else {
                    binding.sidrbar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSearch() {
        binding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions return false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        hideKeyboard();
                        String temp = binding.searchEt.getText().toString().trim();
                        if (!TextUtils.isEmpty(temp)) {
                            page = 1;
                            keywords = temp;
                            // Drops an earlier copy of the keyword so it appears only once in the
                            // history.
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (keywords.equals(list.get(i))) {
                                        list.remove(i);
                                    }
                                }
                            }
                            // Puts list back into storage order, appends the keyword as newest and
                            // saves. initLishi then reloads and reverses it: display ["b","a"]
                            // plus a search for "a" becomes ["b"], then ["b","a"] stored, shown as
                            // "a","b".
                            Collections.reverse(list);
                            list.add(keywords);
                            String listStr = GsonUtils.getGson().toJson(list);
                            AppData.setLiShi(listStr);
                            initLishi();
                            searchContact();
                        } else {
                            UITools.showToast("请搜索名字/出生时间");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });
        binding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box returns to the history panel. searchContact makes the opposite
                // switch.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.lishiLl.setVisibility(View.VISIBLE);
                    binding.listRl.setVisibility(View.GONE);
                }
            }
        });
    }

    public void contactList() {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken("https://api.example/").create(IService.class);
        Map params = new HashMap();
        params.put("version", AppData.getVersion());
        params.put("language", AppData.getPPS_Text());
        params.put("client", "A");
        params.put("app", "app_ziweidoushu");
        //1：获取联系人列表
        params.put("type", 1);
        params.put("userId", String.valueOf(MKBaseData.getUserId()));
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch views.
        iService.contactList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<ContactList>>(this) {
                    @Override
                    public void onNext(XResponse<ContactList> tXResponse) {
                        super.onNext(tXResponse);
                        int code = tXResponse.getCode();
                        if (code == 0) {
                            List<UserDateInfo> contactList = tXResponse.getData().contactList;
                            // The list is cleared even when the response holds no contacts, but
                            // the previous adapter then stays attached.
                            allContacts.clear();
                            if (contactList != null && contactList.size() > 0) {
                                allContacts.addAll(contactList);
                                // This first call only refreshes the side bar, and its return
                                // value is discarded.
                                filledData();

                                sortedContacts = filledData();
                                // Sorting here also reorders allContacts, so search results come
                                // out in pinyin order.
                                Collections.sort(sortedContacts, new PinyinComparator());

                                adapter = new AreaCodeAdapter(SearchActivity.this, sortedContacts);
                                binding.schoolList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showMsg(SearchActivity.this, tXResponse.getMsg());
                        }
                    }
                });
    }

    public void searchContact() {
        binding.lishiLl.setVisibility(View.GONE);
        binding.listRl.setVisibility(View.VISIBLE);
        // If no contacts have loaded, searchResults keeps the previous search's entries and is
        // shown unchanged.
        if (allContacts != null && allContacts.size() > 0) {
            searchResults.clear();
            for (int i = 0; i < allContacts.size(); i++) {
                UserDateInfo contacts = allContacts.get(i);
                String jsonData = GsonUtils.getGson().toJson(contacts);
                // Case-sensitive substring test over the whole JSON text, field names included, so
                // a keyword can match any serialized field.
                if (jsonData.contains(keywords)) {
                    searchResults.add(contacts);
                }
            }
            searchAdapter.notifyDataSetChanged();
        }
    }
}
