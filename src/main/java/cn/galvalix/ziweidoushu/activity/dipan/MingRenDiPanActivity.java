package cn.galvalix.ziweidoushu.activity.dipan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.famous.FamousSanHeActivity;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.SanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.SanhePanListModel;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名人地盘/人盘（position 7 为地盘，8 为人盘），点击打开名人三合盘
 */
public class MingRenDiPanActivity extends BaseActivity {

    private SanHePanAdapter sanHePanAdapter;
    private List<SanhePanListModel> models = new ArrayList<>();

    private String famousType;
    private String _ContactID;
    private String mUserToken;
    private String jsFun;
    private boolean isMinePaiPan;
    private boolean oldPeople;
    private int positions;
    private String lunarBirthday;

    private void initRecycler(String userName) {
        RecyclerView rvSanHe = findViewById(R.id.rv_san_he);
        rvSanHe.setLayoutManager(new LinearLayoutManager(this));
        sanHePanAdapter = new SanHePanAdapter(this);
        sanHePanAdapter.userName = userName;
        sanHePanAdapter.setOldPerson(oldPeople);
        sanHePanAdapter.setSanhePanListModels(models);
        rvSanHe.setAdapter(sanHePanAdapter);

        sanHePanAdapter.setClickListener(new SanHePanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SanhePanListModel model, String name) {
                String birthday = jsFun;
                // 有第二生日时用它排盘，古人加 ",1"
                if (!TextUtils.isEmpty(lunarBirthday) && lunarBirthday.contains("-")) {
                    birthday = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX," + famousType + ","
                            + UserInfo.getInstance().transLunarZiWeiData(lunarBirthday) + ",true\"" + (oldPeople ? ",1)" : ")");
                }
                Intent intent = new Intent(MingRenDiPanActivity.this, FamousSanHeActivity.class);
                intent.putExtra("PaiPanContactID", _ContactID);
                intent.putExtra("paiPanType", position);
                intent.putExtra("oldPeople", oldPeople);
                intent.putExtra("PaiPanIsMine", isMinePaiPan);
                intent.putExtra("PaiPanJSJianBirthday", birthday);
                intent.putExtra("PaiPanJSBirthday", birthday);
                intent.putExtra("userPaiPanToken", mUserToken);
                intent.putExtra("types", positions == 7 ? "地" : "人");
                if (positions == 7) {
                    intent.putExtra("startArray", model.getDiPanStarArray());
                    intent.putExtra("paiGongWei", model.getDiPanGongWei());
                } else if (positions == 8) {
                    intent.putExtra("startArray", model.getRenPanStarArray());
                    intent.putExtra("paiGongWei", model.getRenPanGongWei());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_di_pan);
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getIntent().getStringExtra("title"));

        famousType = getIntent().getStringExtra("famousType");
        _ContactID = getIntent().getStringExtra("_ContactID");
        mUserToken = getIntent().getStringExtra("mUserToken");
        jsFun = getIntent().getStringExtra("jsFun");
        isMinePaiPan = getIntent().getBooleanExtra("isMinePaiPan", false);
        oldPeople = getIntent().getBooleanExtra("oldPeople", false);
        positions = getIntent().getIntExtra("position", 7);
        lunarBirthday = getIntent().getStringExtra(positions == 7 ? "diPanLunarBirthday" : "renPanLunarBirthday");

        try {
            JSONArray jsonArray = new JSONObject(getIntent().getStringExtra("model")).getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                models.add(new SanhePanListModel(jsonArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecycler(getIntent().getStringExtra("userName"));
    }
}
