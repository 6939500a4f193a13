/*
 * Forwards the current user's chart request to SanHePanActivity and finishes, so this screen does
 * not stay on the back stack.
 */
package cn.galvalix.ziweidoushu.paipan;

import android.content.Intent;
import android.os.Bundle;

import cn.galvalix.sdk.utils.MKConstants;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.base.BaseActivity;

/**
 * 当前用户的命盘：按 PaipanActivity 的类型（1 先天 ... 6 流时）打开三合盘
 */
public class MingPanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(PaipanActivity.PaiPanType, PaipanActivity.PAIPAN_XianTian);
        Intent intent = new Intent(this, SanHePanActivity.class);
        // Turns PaipanActivity's type into an offset from XianTian: XianTian itself gives 0, and a
        // missing extra defaults to XianTian, so 0 as well.
        intent.putExtra(SanHePanActivity.PAIPAN_TYPE, type - PaipanActivity.PAIPAN_XianTian);
        intent.putExtra("PaiPanIsMine", true);
        intent.putExtra("PaiPanContactID", SPUtils.getString("contactIds"));
        // True only when MKConstants.ISGU is exactly "Y".
        intent.putExtra("oldPeople", "Y".equals(MKConstants.ISGU));
        startActivity(intent);
        finish();
    }
}
