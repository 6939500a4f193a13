/*
 * Activity that only inflates the activity_famouse_new layout on creation; it holds no state or
 * logic of its own.
 */
package cn.galvalix.ziweidoushu.activity.famous;

import android.os.Bundle;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.BaseActivity;

public class FamouseNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famouse_new);
    }
}
