/*
 * Maps this package's 37 Android layout resource ids and view tag strings to their data binding
 * classes, as an implementation of the data binding library's DataBinderMapper. A layout resource
 * id is first turned into a small local id (1 to 37) through a static SparseIntArray. A switch on
 * that local id then checks the root view's tag and constructs the matching binding class.
 * getLayoutId runs the other way, turning a tag string into a layout resource id through a
 * HashMap. The binding-variable name table and the tag table sit in nested holder classes that
 * load on first use, and collectDependencies returns one further mapper for the base adapters
 * library.
 */
package cn.galvalix.ziweidoushu;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.galvalix.ziweidoushu.databinding.ActivityDiPanBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ActivityPermanentCalendarNewBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ActivitySearchBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ActivityShopWebBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ActivityZeriBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ActivityZhuXiaoBindingImpl;
import cn.galvalix.ziweidoushu.databinding.BaziLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.BaziTextChildLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.BaziTextLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.BaziZhuChildLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.BaziZhuLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.DayunLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.FeixingsihuaLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.FragmentHomeHuangliBindingImpl;
import cn.galvalix.ziweidoushu.databinding.FragmentHuangLiBindingImpl;
import cn.galvalix.ziweidoushu.databinding.FragmentXipanBindingImpl;
import cn.galvalix.ziweidoushu.databinding.FragmentZeriBindingImpl;
import cn.galvalix.ziweidoushu.databinding.FragmentZiweidoushuBindingImpl;
import cn.galvalix.ziweidoushu.databinding.GuaLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.HolidayLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.HomeTabLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.HuangliJiLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.HuangliYijiLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.JieqiLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.JiugongLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.LayoutShopRecycleViewBindingImpl;
import cn.galvalix.ziweidoushu.databinding.LiunianLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.LiuyueLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.PrivacyLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.RiliTitleLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.SearchLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ShenchenAdapterLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.ShenchenTableLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.StringBlackLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.TableLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.XipanLayoutBindingImpl;
import cn.galvalix.ziweidoushu.databinding.YijiLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both getDataBinder overloads and getLayoutId read only static tables filled in static
 * initializers, so an instance holds no state of its own and any number of instances behave
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 37 with no gaps and no zero, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats 0 as not one of this package's layouts; a new layout
   * needs a new unused positive value here, a put below, a case in the switch and a key in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYDIPAN = 1;

  private static final int LAYOUT_ACTIVITYPERMANENTCALENDARNEW = 2;

  private static final int LAYOUT_ACTIVITYSEARCH = 3;

  private static final int LAYOUT_ACTIVITYSHOPWEB = 4;

  private static final int LAYOUT_ACTIVITYZERI = 5;

  private static final int LAYOUT_ACTIVITYZHUXIAO = 6;

  private static final int LAYOUT_BAZILAYOUT = 7;

  private static final int LAYOUT_BAZITEXTCHILDLAYOUT = 8;

  private static final int LAYOUT_BAZITEXTLAYOUT = 9;

  private static final int LAYOUT_BAZIZHUCHILDLAYOUT = 10;

  private static final int LAYOUT_BAZIZHULAYOUT = 11;

  private static final int LAYOUT_DAYUNLAYOUT = 12;

  private static final int LAYOUT_FEIXINGSIHUALAYOUT = 13;

  private static final int LAYOUT_FRAGMENTHOMEHUANGLI = 14;

  private static final int LAYOUT_FRAGMENTHUANGLI = 15;

  private static final int LAYOUT_FRAGMENTXIPAN = 16;

  private static final int LAYOUT_FRAGMENTZERI = 17;

  private static final int LAYOUT_FRAGMENTZIWEIDOUSHU = 18;

  private static final int LAYOUT_GUALAYOUT = 19;

  private static final int LAYOUT_HOLIDAYLAYOUT = 20;

  private static final int LAYOUT_HOMETABLAYOUT = 21;

  private static final int LAYOUT_HUANGLIJILAYOUT = 22;

  private static final int LAYOUT_HUANGLIYIJILAYOUT = 23;

  private static final int LAYOUT_JIEQILAYOUT = 24;

  private static final int LAYOUT_JIUGONGLAYOUT = 25;

  private static final int LAYOUT_LAYOUTSHOPRECYCLEVIEW = 26;

  private static final int LAYOUT_LIUNIANLAYOUT = 27;

  private static final int LAYOUT_LIUYUELAYOUT = 28;

  private static final int LAYOUT_PRIVACYLAYOUT = 29;

  private static final int LAYOUT_RILITITLELAYOUT = 30;

  private static final int LAYOUT_SEARCHLAYOUT = 31;

  private static final int LAYOUT_SHENCHENADAPTERLAYOUT = 32;

  private static final int LAYOUT_SHENCHENTABLELAYOUT = 33;

  private static final int LAYOUT_STRINGBLACKLAYOUT = 34;

  private static final int LAYOUT_TABLELAYOUT = 35;

  private static final int LAYOUT_XIPANLAYOUT = 36;

  private static final int LAYOUT_YIJILAYOUT = 37;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; the initial capacity of 37
   * equals the number of puts. The static block fills it during class initialization, which
   * completes before any method of this class can run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each put pairs one layout resource with its own local id; if two resources shared a local
    // id, the switch would run one case for both and the tag check would throw for the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_di_pan, LAYOUT_ACTIVITYDIPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permanent_calendar_new, LAYOUT_ACTIVITYPERMANENTCALENDARNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_web, LAYOUT_ACTIVITYSHOPWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zeri, LAYOUT_ACTIVITYZERI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhu_xiao, LAYOUT_ACTIVITYZHUXIAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_layout, LAYOUT_BAZILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_text_child_layout, LAYOUT_BAZITEXTCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_text_layout, LAYOUT_BAZITEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_zhu_child_layout, LAYOUT_BAZIZHUCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_zhu_layout, LAYOUT_BAZIZHULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dayun_layout, LAYOUT_DAYUNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feixingsihua_layout, LAYOUT_FEIXINGSIHUALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_huangli, LAYOUT_FRAGMENTHOMEHUANGLI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_huang_li, LAYOUT_FRAGMENTHUANGLI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xipan, LAYOUT_FRAGMENTXIPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zeri, LAYOUT_FRAGMENTZERI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ziweidoushu, LAYOUT_FRAGMENTZIWEIDOUSHU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gua_layout, LAYOUT_GUALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holiday_layout, LAYOUT_HOLIDAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_tab_layout, LAYOUT_HOMETABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.huangli_ji_layout, LAYOUT_HUANGLIJILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.huangli_yiji_layout, LAYOUT_HUANGLIYIJILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jieqi_layout, LAYOUT_JIEQILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jiugong_layout, LAYOUT_JIUGONGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shop_recycle_view, LAYOUT_LAYOUTSHOPRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.liunian_layout, LAYOUT_LIUNIANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.liuyue_layout, LAYOUT_LIUYUELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_layout, LAYOUT_PRIVACYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rili_title_layout, LAYOUT_RILITITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_layout, LAYOUT_SEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shenchen_adapter_layout, LAYOUT_SHENCHENADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shenchen_table_layout, LAYOUT_SHENCHENTABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.string_black_layout, LAYOUT_STRINGBLACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.table_layout, LAYOUT_TABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xipan_layout, LAYOUT_XIPANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yiji_layout, LAYOUT_YIJILAYOUT);
  }

  /**
   * Builds a fresh one-element list on each call, holding a new mapper for the base adapters
   * library, so that mapper is offered alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only local id 0 is registered, with the name "_all"; SparseArray.get returns null for a
   * missing key, so every other id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.brNameLookup.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId makes get return 0, which fails the > 0 test and falls through to the
    // null at the end, so a layout outside this table returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be in the table; a known layout whose
      // root view has no tag raises a RuntimeException, while an unknown layout never reads the
      // tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name written as "layout/<name>_0", and
      // otherwise throws IllegalArgumentException quoting the received tag. Example:
      // R.layout.gua_layout maps to 19, case LAYOUT_GUALAYOUT then needs the tag
      // "layout/gua_layout_0" and returns a new GuaLayoutBindingImpl, while a tag of
      // "layout/gua_layout_1" reaches the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDIPAN: {
          // The literal is the receiver of equals, so a tag of any type is compared without a
          // cast; a non-String tag never matches and reaches the throw below.
          if ("layout/activity_di_pan_0".equals(tag)) {
            return new ActivityDiPanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_di_pan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMANENTCALENDARNEW: {
          if ("layout/activity_permanent_calendar_new_0".equals(tag)) {
            return new ActivityPermanentCalendarNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_permanent_calendar_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPWEB: {
          if ("layout/activity_shop_web_0".equals(tag)) {
            return new ActivityShopWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZERI: {
          if ("layout/activity_zeri_0".equals(tag)) {
            return new ActivityZeriBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_zeri is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZHUXIAO: {
          if ("layout/activity_zhu_xiao_0".equals(tag)) {
            return new ActivityZhuXiaoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_zhu_xiao is invalid. Received: " + tag);
        }
        // This tag string must equal the bazi_layout key in InnerLayoutIdLookup.sKeys, since
        // getLayoutId resolves that same tag back to R.layout.bazi_layout; changing one without
        // the other breaks the round trip from tag to layout id to binding.
        case  LAYOUT_BAZILAYOUT: {
          if ("layout/bazi_layout_0".equals(tag)) {
            return new BaziLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bazi_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZITEXTCHILDLAYOUT: {
          if ("layout/bazi_text_child_layout_0".equals(tag)) {
            return new BaziTextChildLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bazi_text_child_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZITEXTLAYOUT: {
          if ("layout/bazi_text_layout_0".equals(tag)) {
            return new BaziTextLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bazi_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIZHUCHILDLAYOUT: {
          if ("layout/bazi_zhu_child_layout_0".equals(tag)) {
            return new BaziZhuChildLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bazi_zhu_child_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIZHULAYOUT: {
          if ("layout/bazi_zhu_layout_0".equals(tag)) {
            return new BaziZhuLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bazi_zhu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYUNLAYOUT: {
          if ("layout/dayun_layout_0".equals(tag)) {
            return new DayunLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dayun_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEIXINGSIHUALAYOUT: {
          if ("layout/feixingsihua_layout_0".equals(tag)) {
            return new FeixingsihuaLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feixingsihua_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEHUANGLI: {
          if ("layout/fragment_home_huangli_0".equals(tag)) {
            return new FragmentHomeHuangliBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_huangli is invalid. Received: " + tag);
        }
        // fragment_huang_li and fragment_home_huangli are separate layouts with separate local ids
        // (15 and 14) and separate tags, so the tag must match the exact resource name,
        // underscores included.
        case  LAYOUT_FRAGMENTHUANGLI: {
          if ("layout/fragment_huang_li_0".equals(tag)) {
            return new FragmentHuangLiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_huang_li is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTXIPAN: {
          if ("layout/fragment_xipan_0".equals(tag)) {
            return new FragmentXipanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_xipan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZERI: {
          if ("layout/fragment_zeri_0".equals(tag)) {
            return new FragmentZeriBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zeri is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIWEIDOUSHU: {
          if ("layout/fragment_ziweidoushu_0".equals(tag)) {
            return new FragmentZiweidoushuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ziweidoushu is invalid. Received: " + tag);
        }
        // Case for local id 19; as in every case, the constructor receives the caller's
        // bindingComponent and the tagged root view unchanged.
        case  LAYOUT_GUALAYOUT: {
          if ("layout/gua_layout_0".equals(tag)) {
            return new GuaLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gua_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLIDAYLAYOUT: {
          if ("layout/holiday_layout_0".equals(tag)) {
            return new HolidayLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for holiday_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETABLAYOUT: {
          if ("layout/home_tab_layout_0".equals(tag)) {
            return new HomeTabLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HUANGLIJILAYOUT: {
          if ("layout/huangli_ji_layout_0".equals(tag)) {
            return new HuangliJiLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for huangli_ji_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HUANGLIYIJILAYOUT: {
          if ("layout/huangli_yiji_layout_0".equals(tag)) {
            return new HuangliYijiLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for huangli_yiji_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_JIEQILAYOUT: {
          if ("layout/jieqi_layout_0".equals(tag)) {
            return new JieqiLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for jieqi_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_JIUGONGLAYOUT: {
          if ("layout/jiugong_layout_0".equals(tag)) {
            return new JiugongLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for jiugong_layout is invalid. Received: " + tag);
        }
        // The resource name itself starts with layout_, which is why the expected tag reads
        // "layout/layout_shop_recycle_view_0" with the word twice.
        case  LAYOUT_LAYOUTSHOPRECYCLEVIEW: {
          if ("layout/layout_shop_recycle_view_0".equals(tag)) {
            return new LayoutShopRecycleViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_shop_recycle_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LIUNIANLAYOUT: {
          if ("layout/liunian_layout_0".equals(tag)) {
            return new LiunianLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for liunian_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIUYUELAYOUT: {
          if ("layout/liuyue_layout_0".equals(tag)) {
            return new LiuyueLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for liuyue_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYLAYOUT: {
          if ("layout/privacy_layout_0".equals(tag)) {
            return new PrivacyLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for privacy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RILITITLELAYOUT: {
          if ("layout/rili_title_layout_0".equals(tag)) {
            return new RiliTitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rili_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHLAYOUT: {
          if ("layout/search_layout_0".equals(tag)) {
            return new SearchLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENCHENADAPTERLAYOUT: {
          if ("layout/shenchen_adapter_layout_0".equals(tag)) {
            return new ShenchenAdapterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shenchen_adapter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENCHENTABLELAYOUT: {
          if ("layout/shenchen_table_layout_0".equals(tag)) {
            return new ShenchenTableLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shenchen_table_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STRINGBLACKLAYOUT: {
          if ("layout/string_black_layout_0".equals(tag)) {
            return new StringBlackLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for string_black_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLELAYOUT: {
          if ("layout/table_layout_0".equals(tag)) {
            return new TableLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for table_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_XIPANLAYOUT: {
          if ("layout/xipan_layout_0".equals(tag)) {
            return new XipanLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for xipan_layout is invalid. Received: " + tag);
        }
        // Last case, for local id 37, the highest value in INTERNAL_LAYOUT_ID_LOOKUP; a local id
        // present in that table but lacking a case here would skip the switch and return null
        // without any error.
        case  LAYOUT_YIJILAYOUT: {
          if ("layout/yiji_layout_0".equals(tag)) {
            return new YijiLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for yiji_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every one of the 37
    // known local ids either returns a binding or throws inside its case.
    return null;
  }

  /**
   * Runs the tag checks above in reverse: a tag string gives back its layout resource id, and both
   * a null tag and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the holder class is touched, so the tag table is not loaded for
    // it.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup, so the 37-entry map is built only when a tag
    // lookup is first needed; the null check then turns a missing key into 0 instead of unboxing
    // null, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout with several root views, which reads its tag from views[0] only. The
   * switch has no cases, so past the tag check it returns null for every layoutId; a known layout
   * whose first view has no tag still throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read, since indexing an empty array
    // would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holder for the binding-variable name table, initialized on the first call to
   * convertBrIdToString rather than with the outer class; capacity 1 matches its single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNameLookup = new SparseArray<String>(1);

    static {
      brNameLookup.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId; its 37 keys are the same tag strings
   * the switch in getDataBinder accepts, each mapped to the R.layout id that
   * INTERNAL_LAYOUT_ID_LOOKUP translates to the matching case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Example round trip: getLayoutId("layout/activity_di_pan_0") returns
      // R.layout.activity_di_pan, INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and case
      // LAYOUT_ACTIVITYDIPAN accepts the same tag and returns ActivityDiPanBindingImpl. A repeated
      // key would be overwritten by the later put, since HashMap.put replaces the value.
      sKeys.put("layout/activity_di_pan_0", R.layout.activity_di_pan);
      sKeys.put("layout/activity_permanent_calendar_new_0", R.layout.activity_permanent_calendar_new);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_shop_web_0", R.layout.activity_shop_web);
      sKeys.put("layout/activity_zeri_0", R.layout.activity_zeri);
      sKeys.put("layout/activity_zhu_xiao_0", R.layout.activity_zhu_xiao);
      sKeys.put("layout/bazi_layout_0", R.layout.bazi_layout);
      sKeys.put("layout/bazi_text_child_layout_0", R.layout.bazi_text_child_layout);
      sKeys.put("layout/bazi_text_layout_0", R.layout.bazi_text_layout);
      sKeys.put("layout/bazi_zhu_child_layout_0", R.layout.bazi_zhu_child_layout);
      sKeys.put("layout/bazi_zhu_layout_0", R.layout.bazi_zhu_layout);
      sKeys.put("layout/dayun_layout_0", R.layout.dayun_layout);
      sKeys.put("layout/feixingsihua_layout_0", R.layout.feixingsihua_layout);
      sKeys.put("layout/fragment_home_huangli_0", R.layout.fragment_home_huangli);
      sKeys.put("layout/fragment_huang_li_0", R.layout.fragment_huang_li);
      sKeys.put("layout/fragment_xipan_0", R.layout.fragment_xipan);
      sKeys.put("layout/fragment_zeri_0", R.layout.fragment_zeri);
      sKeys.put("layout/fragment_ziweidoushu_0", R.layout.fragment_ziweidoushu);
      sKeys.put("layout/gua_layout_0", R.layout.gua_layout);
      sKeys.put("layout/holiday_layout_0", R.layout.holiday_layout);
      sKeys.put("layout/home_tab_layout_0", R.layout.home_tab_layout);
      sKeys.put("layout/huangli_ji_layout_0", R.layout.huangli_ji_layout);
      sKeys.put("layout/huangli_yiji_layout_0", R.layout.huangli_yiji_layout);
      sKeys.put("layout/jieqi_layout_0", R.layout.jieqi_layout);
      sKeys.put("layout/jiugong_layout_0", R.layout.jiugong_layout);
      sKeys.put("layout/layout_shop_recycle_view_0", R.layout.layout_shop_recycle_view);
      sKeys.put("layout/liunian_layout_0", R.layout.liunian_layout);
      sKeys.put("layout/liuyue_layout_0", R.layout.liuyue_layout);
      sKeys.put("layout/privacy_layout_0", R.layout.privacy_layout);
      sKeys.put("layout/rili_title_layout_0", R.layout.rili_title_layout);
      sKeys.put("layout/search_layout_0", R.layout.search_layout);
      sKeys.put("layout/shenchen_adapter_layout_0", R.layout.shenchen_adapter_layout);
      sKeys.put("layout/shenchen_table_layout_0", R.layout.shenchen_table_layout);
      sKeys.put("layout/string_black_layout_0", R.layout.string_black_layout);
      sKeys.put("layout/table_layout_0", R.layout.table_layout);
      sKeys.put("layout/xipan_layout_0", R.layout.xipan_layout);
      // Last of the 37 entries, matching the count in INTERNAL_LAYOUT_ID_LOOKUP and the capacity
      // given to sKeys; a layout added to one table but not the other resolves in only one
      // direction.
      sKeys.put("layout/yiji_layout_0", R.layout.yiji_layout);
    }
  }
}
