/*
 * Shows a three-tab screen over a ViewPager of three fragments, keeping the tab strip and the
 * pager position in step. Each of initHuangLi, initYunShi and initZeri bolds one tab label and
 * shows only that tab's indicator view. These methods are called from tab taps, from page swipes
 * through onPageSelected, and from a "gohuangli" EventBus event. The activity is registered with
 * EventBus from initView, which runs in onCreate, until onDestroy. It also resets the static
 * TimeUtils.dataStr to the current time each time it is opened.
 */
package cn.galvalix.ziweidoushu.activity.home;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.base.AppBaseActivity;
import cn.galvalix.ziweidoushu.databinding.ActivityPermanentCalendarNewBinding;
import cn.galvalix.ziweidoushu.eventBus.HuangLiEvent;
import cn.galvalix.ziweidoushu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PermanentCalendarNewActivity extends AppBaseActivity implements View.OnClickListener {

    ActivityPermanentCalendarNewBinding binding;
    private HomeHuangLiFragment homeFragment;
    private HuangLiFragment huangLiFragment;
    private ZeriFragment zeriFragment;
    /**
     * Pager pages in adapter order. The index of each fragment here is the page number matched by
     * the switch in onPageSelected.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Marks the first tab as current. The three init methods differ only in which label is bold
     * and which indicator is visible, and they cover pager pages 0, 1 and 2.
     */
    private void initHuangLi() {
        binding.huangliTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.yunshiTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.zeriTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Visibility is written only when it differs from the wanted value.
        if (binding.huangliV.getVisibility() != View.VISIBLE) {
            binding.huangliV.setVisibility(View.VISIBLE);
        }
        if (binding.yunshiV.getVisibility() != View.GONE) {
            binding.yunshiV.setVisibility(View.GONE);
        }
        if (binding.zeriV.getVisibility() != View.GONE) {
            binding.zeriV.setVisibility(View.GONE);
        }
    }

    private void initYunShi() {
        binding.huangliTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.yunshiTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.zeriTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (binding.huangliV.getVisibility() != View.GONE) {
            binding.huangliV.setVisibility(View.GONE);
        }
        if (binding.yunshiV.getVisibility() != View.VISIBLE) {
            binding.yunshiV.setVisibility(View.VISIBLE);
        }
        if (binding.zeriV.getVisibility() != View.GONE) {
            binding.zeriV.setVisibility(View.GONE);
        }
    }

    private void initZeri() {
        binding.huangliTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.yunshiTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.zeriTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (binding.huangliV.getVisibility() != View.GONE) {
            binding.huangliV.setVisibility(View.GONE);
        }
        if (binding.yunshiV.getVisibility() != View.GONE) {
            binding.yunshiV.setVisibility(View.GONE);
        }
        if (binding.zeriV.getVisibility() != View.VISIBLE) {
            binding.zeriV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registration here pairs with the unregister in onDestroy, so this method must run once
        // per activity instance.
        EventBus.getDefault().register(this);
        // Overwrites the static TimeUtils.dataStr with the current time on every opening,
        // replacing whatever value was set before.
        TimeUtils.dataStr = TimeUtils.getCurrentTimeNew();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_permanent_calendar_new);
        binding.backFl.setOnClickListener(this);

        binding.huangliTv.setOnClickListener(this);
        binding.yunshiTv.setOnClickListener(this);
        binding.zeriTv.setOnClickListener(this);

        homeFragment = new HomeHuangLiFragment();
        huangLiFragment = new HuangLiFragment();
        zeriFragment = new ZeriFragment();
        // The order of these adds fixes the page indexes: 0 is homeFragment (huangli tab), 1 is
        // huangLiFragment (yunshi tab), 2 is zeriFragment (zeri tab).
        fragments.add(homeFragment);
        fragments.add(huangLiFragment);
        fragments.add(zeriFragment);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        binding.viewpager.setAdapter(adapter);
        // No init method runs at start, so the first tab's look comes from the layout.
        // onPageSelected does not fire for the item that is already current, and the listener is
        // added only afterwards.
        binding.viewpager.setCurrentItem(0);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        initHuangLi();
                        break;
                    case 1:
                        initYunShi();
                        break;
                    case 2:
                        initZeri();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tab taps restyle directly as well as moving the pager, because tapping the tab that is
        // already current does not trigger onPageSelected.
        switch (view.getId()) {
            case R.id.backFl:
                finish();
                break;
            case R.id.huangliTv:
                initHuangLi();
                binding.viewpager.setCurrentItem(0);
                break;
            case R.id.yunshiTv:
                binding.viewpager.setCurrentItem(1);
                initYunShi();
                break;
            case R.id.zeriTv:
                binding.viewpager.setCurrentItem(2);
                initZeri();
                break;
        }
    }

    /**
     * Serves the given fragment list by position. It keeps a reference to the caller's list, not a
     * copy of it.
     */
    public class TabFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mlist;
        private FragmentManager fragmentManager;

        public TabFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mlist.get(position);
        }

        // Pages are kept alive; nothing is destroyed here
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            // Fixed at three whatever the list size, matching the three tabs and switch cases, so
            // the list must hold at least three fragments.
            return 3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called directly here. initData is empty.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHuangLiEvent(HuangLiEvent event) {
        String type = event.getType();
        // A null type would make this String switch throw a NullPointerException. Only "gohuangli"
        // is handled: it selects page 1 (huangLiFragment) and highlights the yunshi tab, and other
        // types are ignored.
        switch (type) {
            case "gohuangli":
                binding.viewpager.setCurrentItem(1);
                initYunShi();
                break;
        }
    }

}
