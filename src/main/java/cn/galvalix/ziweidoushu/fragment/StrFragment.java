/*
 * Fragment that pages through a server list of people of one category and shows them with
 * FamouseAdapter inside a pull-to-refresh frame. getFamousePersonList posts a request for page
 * pageIndex with size 20. The reply comes back to the base handler, which dismisses the progress
 * dialog and calls handleMessage2; setReportData then fills famouseJsonList and updates the
 * refresh and load-more state. pageIndex is the shared state: a refresh resets it to 1, a
 * load-more raises it, and a failed later page lowers it again. A row tap needs a logged-in user,
 * then opens the chart screen or the pay dialog according to vipAccess.
 */
package cn.galvalix.ziweidoushu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.famous.ShowFamousActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.dialog.CustomDialog;
import cn.galvalix.ziweidoushu.net.HttpHandler;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.HttpNewArrayResult;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 * 名人排盘fragment
 */
@SuppressLint("ValidFragment")
public class StrFragment extends BaseFragment {

    private RecyclerAdapterWithHF hfAdapter;
    private RecyclerView rv_famous;
    private PtrClassicFrameLayout ptr_frame_layout;
    private FamouseAdapter famouseAdapter;
    /**
     * The adapter is given this same list object, so row positions from taps index into it
     * directly; it is replaced on each successful first page.
     */
    private List<FamouseJson> famouseJsonList = new ArrayList<>();
    /**
     * 1-based page number of the latest request, kept in step with server replies by
     * setReportData.
     */
    private int pageIndex = 1;

    /**
     * Server category sent with each request; onCreate overwrites it from the arguments.
     */
    private String personCategory = "1";

    /**
     * Keys for the extras placed on the intent that opens the chart screen.
     */
    public static final String FAMOUS_TYPE = "type";
    public static final String FAMOUS_NAME = "name";
    public static final String FAMOUS_SEX = "sex";
    public static final String FAMOUS_LUNAR = "lunar";
    public static final String FAMOUS_PEOPLE = "famousePeople";
    public static final String FAMOUS_OlD_PEOPLE = "oldPeople";
    /**
     * Not stored in the arguments, so an instance re-created through the empty constructor keeps
     * false and its taps show the pay dialog.
     */
    boolean vipAccess = false;
    private CustomDialog customDialog;

    public StrFragment() {
    }

    /**
     * Arguments come through the constructor. personCategory selects which list is requested, and
     * vipAccess decides whether a tap opens the chart or the pay dialog. personCategory is kept in
     * the arguments too, for a fragment the system re-creates through the empty constructor.
     */
    public StrFragment(String personCategory, boolean vipAccess) {
        this.personCategory = personCategory;
        this.vipAccess = vipAccess;
        Bundle arguments = new Bundle();
        arguments.putString("personCategory", personCategory);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the category saved by the two-argument constructor; this needs arguments to
        // be set, as that constructor does.
        personCategory = getArguments().getString("personCategory");
    }

    /**
     * Builds a new purchase dialog on each call and replaces the previous reference. The normal
     * bottom row is hidden, and the cancel row only dismisses the dialog.
     */
    private void payDialong() {
        getResources().getDisplayMetrics();
        customDialog = new CustomDialog(getActivity(), R.layout.set_meal_dialog,
                R.style.pay_method_dialog_style);

        TextView inTextView = customDialog.findViewById(R.id.tv_title);
        inTextView.setText(getResources().getString(R.string.tv_dialog_buy));
        customDialog.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setVisibility(View.VISIBLE);
        customDialog.findViewById(R.id.ll_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.str_fragment;
    }

    @Override
    protected void initViews() {
        rv_famous = (RecyclerView) getContentView().findViewById(R.id.rv_famous);
        ptr_frame_layout = (PtrClassicFrameLayout) getContentView().findViewById(R.id.ptr_frame_layout);
        famouseAdapter = new FamouseAdapter(getActivity());
        hfAdapter = new RecyclerAdapterWithHF(famouseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_famous.setLayoutManager(layoutManager);
        rv_famous.setAdapter(hfAdapter);
        // Requests the first page as soon as the views exist; the reply arrives as a handler
        // message whose what is HANDLER_CODE_Report.
        getFamousePersonList(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleMessage2(Message handlerMessage) {
        // Only HANDLER_CODE_Report is handled; obj is turned into a string and parsed as the list
        // reply.
        switch (handlerMessage.what) {
            case HANDLER_CODE_Report:
                setReportData(handlerMessage.obj.toString());
                break;
            default:
                break;
        }
    }

    private void setReportData(String obj) {
        HttpNewArrayResult result = new HttpNewArrayResult(obj);
        // Responses that are not OK only end the indicator and undo the page advance.
        if (result.isOK) {
            // A successful first page starts a fresh list and ends the refresh indicator; a later
            // page ends the load-more indicator.
            if (pageIndex == 1) {
                famouseJsonList = new ArrayList<>();
                ptr_frame_layout.refreshComplete();
            } else {
                ptr_frame_layout.loadMoreComplete(true);
            }
            int num = result.JsonBody.length();
            if (num > 0) {
                // With a page size of 20, a first page of 20 or more rows enables load-more and a
                // shorter one disables it. Example: 20 rows enable it, while 7 rows disable it
                // because no further page is expected.
                if (pageIndex == 1) {
                    if (20 < num) {
                        ptr_frame_layout.setLoadMoreEnable(true);
                    } else if (20 == num) {
                        ptr_frame_layout.setLoadMoreEnable(true);
                    } else {
                        ptr_frame_layout.setLoadMoreEnable(false);
                    }
                } else {
                    // On later pages only exactly 20 rows report that more may follow; any other
                    // count, such as 13 rows on page 3, reports the end.
                    if (20 == num) {
                        ptr_frame_layout.loadMoreComplete(true);
                    } else if (20 == num) {
                        ptr_frame_layout.loadMoreComplete(true);
                    } else {
                        ptr_frame_layout.loadMoreComplete(false);
                    }
                }
                // Each row is appended to famouseJsonList, and the adapter is pointed at that same
                // list and notified after every row.
                for (int i = 0; i < num; ++i) {
                    JSONObject json = result.JsonBody.optJSONObject(i);
                    FamouseJson famouseJson = new FamouseJson(json);
                    famouseJsonList.add(famouseJson);
                    famouseAdapter.setFamouseBens(famouseJsonList);
                    famouseAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty reply on the first page clears both the fresh list and the list the
                // adapter still holds, so old rows disappear. On any page, an empty reply stops
                // both refresh and load-more.
                if (pageIndex == 1) {
                    famouseJsonList = new ArrayList<>();
                    if (famouseAdapter.getFamouseBens() != null) {
                        famouseAdapter.getFamouseBens().clear();
                    }
                    famouseAdapter.notifyDataSetChanged();
                }
                ptr_frame_layout.refreshComplete();
                ptr_frame_layout.setLoadMoreEnable(false);
            }
        } else {
            if (pageIndex == 1) {
                ptr_frame_layout.refreshComplete();
            } else {
                // Example: a failed page 3 sets pageIndex back to 2, so the next load-more sends 3
                // again; a failed first page stays at 1.
                pageIndex--;
                ptr_frame_layout.loadMoreComplete(true);
            }
        }
    }

    /**
     * Message code that ties the request posted in getFamousePersonList to the case in
     * handleMessage2.
     */
    private static final int HANDLER_CODE_Report = 1;

    public void getFamousePersonList(boolean isNew) {
        // Shown before every request; the base handler dismisses it when the reply message is
        // handled.
        showProgressDialog2();
        if (isNew) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("version", AppData.getVersion()));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        params.add(new BasicNameValuePair("personCategory", personCategory));
        // Must match the 20 that setReportData compares row counts against when deciding whether
        // more pages exist.
        params.add(new BasicNameValuePair("pageSize", "20"));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));

        //请求数据
        HttpHandler.httpPost("https://nginx.service.example/doushu/getFamousePersonList", params, handler, HANDLER_CODE_Report);
    }

    @Override
    protected void initListener() {

        // Load-more moves to the next page; pull-to-refresh restarts from page 1.
        ptr_frame_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getFamousePersonList(false);
            }
        });
        ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFamousePersonList(true);
            }
        });
        famouseAdapter.setClickLitener(new FamouseAdapter.onClickLitener() {
            @Override
            public void famousOnClick(View view, int position) {
                // A userId of 0 counts as not logged in and leads to the login screen; a logged-in
                // user without vipAccess sees the pay dialog.
                if (MKBaseData.getUserId() != 0) {
                    if (vipAccess) {
                        // position comes from the adapter, which shows this same list, so it
                        // indexes the tapped person.
                        FamouseJson famouseBen = famouseJsonList.get(position);
                        String text = AppData.getPPS_Text();
                        // Builds a script call from the language text, the literal XXX, the gender
                        // character, the converted lunar birthday and true. For language text T,
                        // gender 男 and converted date D it reads
                        // saveUserBasicInfo("T,XXX,男,D,true").
                        String PaiPanJSJianBirthday = "saveUserBasicInfo(\"" + text + ",XXX" +
                                "," + famouseBen.getGender() + "," + UserInfo.getInstance().transLunarZiWeiData(famouseBen.getLunarBirthday()) + ",true\")";
                        // For an old person the same string gets a second argument, 1, after the
                        // closing quote: saveUserBasicInfo("...,true",1).
                        if (famouseBen.getOldPerson()) {
                            //八字加老
                            PaiPanJSJianBirthday = "saveUserBasicInfo(\"" + text + ",XXX" +
                                    "," + famouseBen.getGender() + "," + UserInfo.getInstance().transLunarZiWeiData(famouseBen.getLunarBirthday()) + ",true\",1)";
                        }
                        Intent intent = new Intent(getActivity(), ShowFamousActivity.class);
                        String lunar = famouseBen.getLunarBirthday();
                        String sex = famouseBen.getGender();
                        intent.putExtra(FAMOUS_LUNAR, lunar);
                        intent.putExtra(FAMOUS_SEX, sex);
                        intent.putExtra(FAMOUS_TYPE, 99);
                        intent.putExtra("PaiPanIsMine", false);
                        intent.putExtra("PaiPanJSJianBirthday", PaiPanJSJianBirthday);
                        intent.putExtra(FAMOUS_NAME, famouseBen.getPersonName());
                        intent.putExtra(FAMOUS_OlD_PEOPLE, famouseBen.getOldPerson());
                        // Besides being passed as an extra, the lunar birthday is stored through
                        // SPUtils under the key "lunar".
                        SPUtils.putString("lunar", famouseBen.getLunarBirthday());
                        startActivity(intent);
                    } else {
                        payDialong();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Repeats the base sequence without assigning mContext, so getMContext() stays null in
        // this fragment and the code here uses getActivity() for contexts.
        contentView = inflater.inflate(getLayoutId(), container, false);

        preInit();
        initViews();
        initData();
        initListener();

        return contentView;
    }

}
