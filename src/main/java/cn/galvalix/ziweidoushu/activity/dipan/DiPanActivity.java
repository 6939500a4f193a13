/*
 * Shows a list of san he pan entries parsed from a JSON string in the launching Intent, and opens
 * SanHePanActivity with chart data when an entry is tapped. onCreate reads the Intent extras into
 * fields, parses the "list" array into models and only then calls initRecycler. initRecycler hands
 * that list, the user name and a click listener to a NoFamousSanHePanAdapter. The click listener
 * builds its Intent from those fields: the launching position picks the type label, the lunar
 * birthday decides whether a saveUserBasicInfo call string is built, and the tapped row decides
 * which star array and palace data are attached.
 */
package cn.galvalix.ziweidoushu.activity.dipan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.famous.FamouseNewActivity;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.SanhePanListModel;
import cn.galvalix.ziweidoushu.paipan.Tools;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.paipan.util.NoFamousSanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.util.UITools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地盘
 */
public class DiPanActivity extends BaseActivity {


    private RecyclerView rvSanHe;
    private NoFamousSanHePanAdapter sanHePanAdapter;
    /**
     * Starts as an empty list, so the adapter still has a list to show when parsing fails.
     * onCreate replaces it with a new list when the JSON list is non-empty.
     */
    private List<SanhePanListModel> models = new ArrayList<>();
    private String userName;

    /**
     * Call string passed on as both birthday extras. Because it is a field, it keeps its value
     * across taps and stays null until a birthday containing a dash has been seen.
     */
    private String jsFun;
    /**
     * Lunar birthday from the Intent. When it contains a dash it must split into at least four
     * parts, since arr[3] is read after the split.
     */
    private String diPanLunarBirthday;
    /**
     * Position from the launching Intent, 0 when absent. A value of 7 selects the type label 地 and
     * any other value selects 人. This is separate from the tapped row position passed to
     * onItemClick.
     */
    private int positions;

    private String _ContactID;
    private String mUserToken;

    /**
     * Must run after the JSON is parsed. It passes the current models list reference to the
     * adapter, and parsing assigns a new list to that field.
     */
    private void initRecycler(){
        rvSanHe = findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(getActivity()));
        sanHePanAdapter = new NoFamousSanHePanAdapter(getActivity());
        rvSanHe.setAdapter(sanHePanAdapter);
        sanHePanAdapter.setSanhePanListModels(models);
        sanHePanAdapter.setUserName(userName);
        sanHePanAdapter.notifyDataSetChanged();

        sanHePanAdapter.setClickListener(new NoFamousSanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SanhePanListModel model, String pans) {
                // The launch value positions chooses between the two blocks below, which differ
                // only in the types extra they send.
                if (positions == 7) {

                    // With a birthday, the target gets PaiPanIsMine false plus a diPanBirthday
                    // extra. Without one, it gets PaiPanIsMine true and no diPanBirthday extra.
                    if (!TextUtils.isEmpty(diPanLunarBirthday)) {
                        if(diPanLunarBirthday.contains("-")){
                            // For a birthday a-b-c-d, the string becomes saveUserBasicInfo("<PPS
                            // text>,XXX,<sex>,a,b,c,d时,true"). A non-empty birthday without a dash
                            // skips this step, so the Intent gets whatever jsFun already held.
                            String[] arr = diPanLunarBirthday.split("-");
                            jsFun = "saveUserBasicInfo(\"" + AppData.getPPS_Text()
                                    + "," + "XXX,"
                                    + UserInfo.getInstance().getmSex()
                                    + "," + arr[0]
                                    + "," + arr[1]
                                    + "," + arr[2]
                                    + "," + arr[3]
                                    + "时,true\")";
                        }

                        Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID",_ContactID);
                        intent.putExtra("paiPanType",position);
                        intent.putExtra("oldPeople",false);
                        intent.putExtra("PaiPanIsMine",false);
                        intent.putExtra("PaiPanJSJianBirthday",jsFun);
                        intent.putExtra("PaiPanJSBirthday",jsFun);
                        intent.putExtra("userPaiPanToken",mUserToken);
                        intent.putExtra("diPanBirthday",diPanLunarBirthday);
                        intent.putExtra("types","地");
                        // Only rows 7 and 8 carry chart data: row 7 gets the di pan star array and
                        // gong wei, and row 8 gets the ren pan ones. Other rows open the activity
                        // without these two extras.
                        if (position == 7) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    } else {

                        // Without a birthday, jsFun is never rebuilt here, so both birthday extras
                        // carry what earlier taps left, or null on the first tap.
                        Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID",_ContactID);
                        intent.putExtra("paiPanType",position);
                        intent.putExtra("oldPeople",false);
                        intent.putExtra("PaiPanIsMine",true);
                        intent.putExtra("PaiPanJSJianBirthday",jsFun);
                        intent.putExtra("PaiPanJSBirthday",jsFun);
                        intent.putExtra("userPaiPanToken",mUserToken);
                        intent.putExtra("types","地");
                        if (position == 7) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }
                }else{

                    // Same flow as the block above, but types is 人 for any launch position other
                    // than 7.
                    if (!TextUtils.isEmpty(diPanLunarBirthday)) {
                        if(diPanLunarBirthday.contains("-")){
                            String[] arr = diPanLunarBirthday.split("-");
                            jsFun = "saveUserBasicInfo(\"" + AppData.getPPS_Text()
                                    + "," + "XXX,"
                                    + UserInfo.getInstance().getmSex()
                                    + "," + arr[0]
                                    + "," + arr[1]
                                    + "," + arr[2]
                                    + "," + arr[3]
                                    + "时,true\")";
                        }

                        Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID",_ContactID);
                        intent.putExtra("paiPanType",position);
                        intent.putExtra("oldPeople",false);
                        intent.putExtra("PaiPanIsMine",false);
                        intent.putExtra("PaiPanJSJianBirthday",jsFun);
                        intent.putExtra("PaiPanJSBirthday",jsFun);
                        intent.putExtra("userPaiPanToken",mUserToken);
                        intent.putExtra("diPanBirthday",diPanLunarBirthday);
                        intent.putExtra("types","人");
                        if (position == 7) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                        intent.putExtra("PaiPanContactID",_ContactID);
                        intent.putExtra("paiPanType",position);
                        intent.putExtra("oldPeople",false);
                        intent.putExtra("PaiPanIsMine",true);
                        intent.putExtra("PaiPanJSJianBirthday",jsFun);
                        intent.putExtra("PaiPanJSBirthday",jsFun);
                        intent.putExtra("userPaiPanToken",mUserToken);
                        intent.putExtra("types","人");
                        if (position == 7) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getDiPanGongWei());
                        } else if (position == 8) {
                            intent.putExtra("startArray",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanStarArray());
                            intent.putExtra("paiGongWei",sanHePanAdapter.getSanhePanListModels().get(position).getRenPanGongWei());
                        }
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFamousClick(View view) {
                // Checks connectivity first, so FamouseNewActivity opens only when the device
                // reports a network. Otherwise a toast with the http_error string is shown.
                if (!Tools.isNetworkConnected(getActivity())) {
                    UITools.showToast(getActivity().getResources().getString(R.string.http_error));
                } else {

                    Intent intent = new Intent(getActivity(),FamouseNewActivity.class);
                    startActivity(intent);

                }
            }

            // Taps reported through these two callbacks do nothing on this screen.
            @Override
            public void onZiweidashiClick(View view) {

            }

            @Override
            public void onBottomClick(View view, int position) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di_pan);
        RelativeLayout rl_share = findViewById(R.id.rl_share);
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.rl_back);
        TextView titleView = (TextView) findViewById(R.id.tv_toolbar);
        // The toolbar's share button is hidden on this screen.
        rl_share.setVisibility(View.GONE);

        // The local String named models shadows the field, so the list field is reached through
        // this.models below.
        String models = getIntent().getStringExtra("model");
        String titles = getIntent().getStringExtra("title");
        userName = getIntent().getStringExtra("userName");
        _ContactID = getIntent().getStringExtra("_ContactID");
        mUserToken = getIntent().getStringExtra("mUserToken");
        diPanLunarBirthday = getIntent().getStringExtra("diPanLunarBirthday");
        // Defaults to 0 when the extra is missing, which selects the 人 type in the click listener.
        positions = getIntent().getIntExtra("position",0);
        titleView.setText(titles);

        try {
            JSONObject jsonObject = new JSONObject(models);

            // getJSONArray throws JSONException when "list" is missing. A missing list or
            // malformed JSON therefore lands in the catch, and the screen shows the initial empty
            // list.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                int len = jsonArray.length();
                // A new list is built rather than filling the old one, which is why initRecycler
                // must come after this block.
                this.models = new ArrayList<>();

                for (int i = 0; i < len; i++) {
                    // Entries keep the JSON array order. That order is the row order the adapter
                    // shows and the index the click listener uses with get(position).
                    this.models.add(new SanhePanListModel(jsonArray.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called last, once userName and models are set, since the adapter receives both here.
        initRecycler();
    }

}
