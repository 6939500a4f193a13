/*
 * Robolectric tests drive the famous tab of MainActivity and the FamouseNewActivity screen against
 * the stub server, which holds 22 people in category 1. They check that category lists page twenty
 * at a time, that each page keeps its category after a re-creation, name search, the sign-in and
 * pay gate on a tap, and the home list's link. openTab sets the shared main and controller fields
 * and waits for the four-page pager. page and list then return a category page's RecyclerView once
 * its first rows are in, so openTab must run before page.
 */
package cn.galvalix.ziweidoushu.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.famous.FamouseNewActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.fragment.StrFragment;
import cn.galvalix.ziweidoushu.fragment.famous.FamousFragment;

/** The famous tab of MainActivity against the StubServer (stubs/server-data/famous.csv: 22 people in category 1). */
@RunWith(RobolectricTestRunner.class)
public class FamousTabTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Before
    public void startServer() throws Exception {
        // Every test talks to the stub server, so it is started before each one.
        StubServer.start();
    }

    /**
     * Set by openTab; page() looks the pager up through it, so it stays null until openTab has
     * run.
     */
    private MainActivity main;
    /**
     * Kept so a test can re-create the same activity and reach the new instance through
     * controller.get().
     */
    private ActivityController<MainActivity> controller;

    /** Opens the famous tab and waits for the role answer that builds the four category pages. */
    private FamousFragment openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tapping the bottom radio button switches MainActivity to the famous tab.
        main.findViewById(R.id.mHomeFamousRb).performClick();
        Famous.idle();
        FamousFragment famous = null;
        // Keeps the last FamousFragment the manager holds; if there is none, famous stays null and
        // the getView call below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamousFragment) famous = (FamousFragment) f;
        }
        ViewPager pager = famous.getView().findViewById(R.id.famous_view_pager);
        // The pager has no adapter until the role answer arrives, and the test needs all four
        // category pages before it touches any of them.
        Famous.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        return famous;
    }

    private RecyclerView page(int index) {
        return list(main.findViewById(R.id.famous_view_pager), index);
    }

    /** The rows of one category page, once its first page has arrived. */
    private static RecyclerView list(ViewPager pager, int index) {
        // The page's view must already exist for findViewById to work, so only pages the pager has
        // created can be read.
        StrFragment page = (StrFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        RecyclerView list = page.getView().findViewById(R.id.rv_famous);
        // Returns only after rows have arrived, so callers never see an empty first load; a
        // category with no people would never satisfy this wait.
        Famous.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void categoryListPagesTwentyAtATime() {
        openTab();
        RecyclerView first = page(0);
        // The server holds 22 people, so 20 here shows the first request asked for one page of
        // twenty.
        assertEquals(20, first.getAdapter().getItemCount());
        // A scroll far past the end reaches the bottom row, which triggers the load of the next
        // page: 20 + 2 = 22.
        first.scrollBy(0, 100000);
        Famous.waitFor(() -> first.getAdapter().getItemCount() == 22);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 22; i++) {
            // findViewHolderForAdapterPosition is null for rows that are not laid out, so each row
            // is scrolled in and the looper idled before it is read.
            first.scrollToPosition(i);
            Famous.idle();
            names.add(((TextView) first.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_famouse)).getText().toString());
        }
        // 22 distinct names means the second page repeated none of the first page's people.
        assertEquals(22, names.size());
        // the second tab is category "3" (FamousFragment adds 1, 3, 2, 4)
        assertEquals(4, page(1).getAdapter().getItemCount());
    }

    @Test
    public void aTurnOfTheScreenKeepsEachPagesCategory() {
        openTab();
        // Makes sure the second page exists and has loaded before the re-creation.
        page(1);
        // recreate() rebuilds the activity and its fragments as a configuration change does, so
        // restored pages must rebuild their own category.
        controller.recreate();
        Famous.idle();
        // the re-created second page is category "3" again (four people), not the first's twenty
        Fragment second = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.famous_view_pager + ":1");
        RecyclerView list = second.getView().findViewById(R.id.rv_famous);
        Famous.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void searchByNameListsTheMatchesAndAnEmptyNameAsksForOne() {
        View tab = openTab().getView();
        EditText box = tab.findViewById(R.id.et_query);
        View search = tab.findViewById(R.id.iv_query);
        View title = tab.findViewById(R.id.tv_toolbar);
        // Before search opens, the toolbar title and the query button both take room and do not
        // overlap.
        assertApart(title, tab.findViewById(R.id.btn_query));
        search.performClick(); // opens the search box
        assertEquals(View.VISIBLE, box.getVisibility());
        assertApart(title, box);
        // A second tap with an empty box only shows a toast; the result area stays GONE.
        search.performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_query_centent).getVisibility());

        // "李" matches three of the server's people, each name starting with 李.
        box.setText("李");
        search.performClick();
        RecyclerView hits = tab.findViewById(R.id.rv_query_centent);
        // the list starts VISIBLE inside the hidden ll_query_centent, which shows once the answer is in
        Famous.waitFor(() -> tab.findViewById(R.id.ll_query_centent).getVisibility() == View.VISIBLE && hits.getVisibility() == View.VISIBLE);
        // While results show, the category pager area ll_famous is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_famous).getVisibility());
        assertEquals(3, hits.getAdapter().getItemCount()); // 李清照, 李鸿章, 李四光
        for (int i = 0; i < 3; i++) {
            String name = ((TextView) hits.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_famouse)).getText().toString();
            // The name is the failure message, so a wrong hit is reported by name.
            assertTrue(name, name.startsWith("李"));
        }

        // A name with no match shows rl_noquery and hides the hit list.
        box.setText("无此人");
        search.performClick();
        Famous.waitFor(() -> tab.findViewById(R.id.rl_noquery).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hits.getVisibility());
    }

    /** Once the next frames are laid out, both views take room and neither covers the other on the screen. */
    private static void assertApart(View a, View b) {
        // Idling a second of main-looper time lets posted layout passes and visibility changes
        // finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect ra = onScreen(a);
        Rect rb = onScreen(b);
        // An empty Rect means a zero width or height, so a view that takes no room fails as well
        // as two that overlap.
        assertTrue(ra + " " + rb, !ra.isEmpty() && !rb.isEmpty() && !Rect.intersects(ra, rb));
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The view's on-screen top-left corner plus its measured size gives the rectangle it
        // covers.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void aTapAsksToSignInAndASignedInUserWithoutRoleDGetsThePayDialog() {
        openTab();
        RecyclerView first = page(0);
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Signed out, a tap on a person starts LoginActivity instead of any detail screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // signed in (the server has no paid user: role is never "D"); the same tab on the famous screen of the home link
        SPUtils.putInt("userId", 1);
        FamouseNewActivity famous = Robolectric.buildActivity(FamouseNewActivity.class).setup().get();
        ViewPager pager = famous.findViewById(R.id.famous_view_pager);
        Famous.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        first = list(pager, 0);
        first.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A user whose role is not "D" gets no screen started; the pay dialog shows instead.
        assertNull(shadowOf(famous).getNextStartedActivity());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals(famous.getString(R.string.tv_dialog_buy), ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup cancel = pay.findViewById(R.id.ll_bottom_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Only the cancel bar is shown; the ll_bottom bar is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_bottom).getVisibility());
        // the cancel part says so and closes the dialog
        assertEquals(famous.getString(R.string.quxiao), ((TextView) cancel.getChildAt(0)).getText().toString());
        cancel.performClick();
        // Tapping the cancel bar dismisses the dialog.
        assertFalse(pay.isShowing());
    }

    @Test
    public void homeListLinkOpensTheFamousScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView charts = home.findViewById(R.id.rv_san_he);
        Famous.waitFor(() -> charts.getAdapter() != null && charts.getAdapter().getItemCount() > 0);
        // The link to the famous screen is on the list's last row.
        int last = charts.getAdapter().getItemCount() - 1;
        // The last row has to be scrolled in and laid out before its view holder exists.
        charts.scrollToPosition(last);
        Famous.idle();
        ((ViewGroup) charts.findViewHolderForAdapterPosition(last).itemView).getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FamouseNewActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent the home screen started, so the screen sees the same extras as on
        // a device.
        FamouseNewActivity famous = Robolectric.buildActivity(FamouseNewActivity.class, next).setup().get();
        ViewPager pager = famous.findViewById(R.id.famous_view_pager);
        Famous.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // The link's screen loads the first category with the same twenty-row first page.
        assertEquals(20, list(pager, 0).getAdapter().getItemCount());
    }
}
