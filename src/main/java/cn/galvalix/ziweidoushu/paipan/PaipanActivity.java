/*
 * Shows a chart screen whose title and buttons come from the launching Intent. onCreate sets the
 * layout before initData reads the extras and initView fills the views, because findViewById needs
 * that layout in place. The is-mine flag, which is true when absent, shows the settings button and
 * hides the other one. Only the settings button has an action here: it opens the settings screen
 * for a result with request code 1.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;

public class PaipanActivity extends BaseActivity {

    /**
     * Intent extra keys. The type key's value is the class name string itself.
     */
    public static final String PaiPanType = "PaipanActivity";
    public static final String PaiPanTitle = "PaiPanTitle";
    public static final String PaiPanContactID = "PaiPanContactID";
    public static final String PaiPanJSBirthday = "PaiPanJSBirthday";
    public static final String PaiPanIsMine = "PaiPanIsMine";

    /**
     * Chart type codes 1 through 6 for the PaiPanType extra. When that extra is absent, _type
     * becomes -1.
     */
    public static final int PAIPAN_XianTian = 0x0001;
    public static final int PAIPAN_DaYun = 0x0002;
    public static final int PAIPAN_LiuNian = 0x0003;
    public static final int PAIPAN_LiuYue = 0x0004;
    public static final int PAIPAN_LiuRi = 0x0005;
    public static final int PAIPAN_LiuShi = 0x0006;

    private int _type;
    private String _Title;
    private String _ContactID;
    private String _jsFun;
    private boolean isMinePaiPan = true;

    private void initData() {
        _type = getIntent().getIntExtra(PaiPanType, -1);
        isMinePaiPan = getIntent().getBooleanExtra(PaiPanIsMine, true);
        _Title = getIntent().getStringExtra(PaiPanTitle);
        // Without a title extra, the title falls back to the stored user's name followed by 的命盘.
        if (_Title == null) {
            _Title = UserInfo.getInstance().getmName() + "的命盘";
        }

    }

    private void initView() {
        ((TextView) findViewById(R.id.paipan_title_text)).setText(_Title);

        findViewById(R.id.paipan_to_jiepan).setVisibility(isMinePaiPan ? View.GONE : View.VISIBLE);
        findViewById(R.id.paipan_to_setting).setVisibility(isMinePaiPan ? View.VISIBLE : View.GONE);

        bindClickListener(R.id.paipan_to_jiepan);
        bindClickListener(R.id.paipan_to_setting);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_paipan);
        initData();
        initView();
    }


    @Override
    protected void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.paipan_to_setting:
                startActivityForResult(new Intent(this, PaiPanSettingActivity.class), 1);
                break;
        }
        // Runs after the switch, so every click, including the settings click, also reaches the
        // base class handling.
        super.onViewClick(viewId);
    }

}
