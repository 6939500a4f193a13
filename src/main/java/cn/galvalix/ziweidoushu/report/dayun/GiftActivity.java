/*
 * Declares an activity with no members of its own beyond two static string keys, each formed by
 * appending a suffix to the running application's package name.
 */
package cn.galvalix.ziweidoushu.report.dayun;

import cn.galvalix.ziweidoushu.base.BaseActivity;
import cn.galvalix.ziweidoushu.paipan.MainApplication;

public class GiftActivity extends BaseActivity {
    public static final String PRODUCT_ID = MainApplication.getInstance().getPackageName() + "_PRODUCT_ID";
    public static final String GIFTLIST = MainApplication.getInstance().getPackageName() + "_GiftList";
}
