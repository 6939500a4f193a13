/*
 * Robolectric tests of the contacts kept in MainActivity's drawer: adding a person, who becomes
 * the current contact and is saved through SPUtils; switching and deleting; the server copy for a
 * signed-in account; and picking a contact on the search screen. Activities come up through the
 * Home helpers, and every controller a test starts is collected in started so that close() can
 * tear it down and stop the stub server. Before each test the EventBus default instance is reset
 * so that activities left from other tests do not answer this test's events. Offline tests work on
 * the locally saved list only. Server tests first sign in and wait for the upload, then check the
 * account's copy with serverContacts.
 */
package cn.galvalix.ziweidoushu.home;

import static cn.galvalix.ziweidoushu.home.Home.contacts;
import static cn.galvalix.ziweidoushu.home.Home.drawer;
import static cn.galvalix.ziweidoushu.home.Home.menu;
import static cn.galvalix.ziweidoushu.home.Home.nextStarted;
import static cn.galvalix.ziweidoushu.home.Home.row;
import static cn.galvalix.ziweidoushu.home.Home.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.home.SearchActivity;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;

/**
 * The drawer's contacts: adding a person (who becomes the current contact and is kept across restarts), switching
 * and deleting, and picking one from the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Every controller a test starts through startHome, or adds by hand, is kept so that close()
     * can end its lifecycle.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void isolate() throws Exception {
        // Clears EventBus's default instance by reflection, so the next getDefault() builds a new
        // bus with no old subscribers.
        Home.freshEventBus();
    }

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            // Each activity goes through pause, stop and destroy in that order, as the platform
            // would end it.
            c.pause().stop().destroy();
        }
        // Runs after every test, including those that never started the server.
        StubServer.stop();
    }

    private MainActivity startHome() {
        // Home.startHome returns only once the chart list and the drawer's contacts are both
        // non-empty.
        ActivityController<MainActivity> home = Home.startHome();
        started.add(home);
        return home.get();
    }

    /** The current contact's name as the drawer shows it */
    private static TextView currentName(MainActivity home) {
        return drawer(home).findViewById(R.id.tv_username);
    }

    /** Adds a person through the drawer's 添加用户 and the add screen's date dialog (its default date) */
    private static AddUserActivity addPerson(MainActivity home, String name) {
        // Keeps the date dialog's default calendar, the solar button.
        return addPerson(home, name, R.id.userinfo_solar);
    }

    /** The same, with the date dialog's calendar button (solar, lunar or 古历) */
    private static AddUserActivity addPerson(MainActivity home, String name, int calendar) {
        // Drawer menu item 0 is 添加用户; it starts AddUserActivity, and the helper builds that
        // activity from the started intent.
        menu(home, 0);
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, nextStarted(home)).setup().get();
        ((EditText) add.findViewById(R.id.et_user)).setText(name);
        add.findViewById(R.id.rb_woman).performClick();
        add.findViewById(R.id.tv_date).performClick();
        // The calendar button must be tapped before OK so the chosen calendar applies to the
        // default date.
        ShadowDialog.getLatestDialog().findViewById(calendar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_date_ok).performClick();
        // Submitting needs both a name and a date; without them the screen shows a toast and stays
        // open, as addScreenAsksForANameAndABirthday checks.
        add.findViewById(R.id.btn_adduser).performClick();
        return add;
    }

    @Test
    public void addedPersonBecomesCurrentAndIsKeptAcrossRestarts() {
        MainActivity home = startHome();
        AddUserActivity add = addPerson(home, "王五");
        // Two contacts are the sample person at 0 and the new one at 1; the add screen finishes
        // once the save is done.
        waitFor("the added person", () -> add.isFinishing() && contacts(home).size() == 2);
        UserDateInfo added = contacts(home).get(1);
        assertEquals("王五", added.getUserName());
        assertEquals("F", added.getSex());
        // The date dialog's default date comes back as this lunar birthday; the assertion message
        // shows the actual value.
        assertTrue(added.getLunarBirthDay(), added.getLunarBirthDay().startsWith("1999-冬月-廿五-子"));
        assertFalse(added.getMingGong().isEmpty());
        // SPUtils "positions" holds the index of the current contact, here the new person at 1.
        assertEquals(1, SPUtils.getInt("positions", 0));
        assertEquals("王五", currentName(home).getText().toString());

        // a new start reads the same list back from SPUtils and shows the saved current contact
        MainActivity again = startHome();
        assertEquals(2, contacts(again).size());
        assertEquals("王五", contacts(again).get(1).getUserName());
        assertEquals(added.getLunarBirthDay(), contacts(again).get(1).getLunarBirthDay());
        assertEquals("王五", currentName(again).getText().toString());
    }

    @Test
    public void ancientPersonGetsTheShortChartListWithoutBaZi() {
        MainActivity home = startHome();
        AddUserActivity add = addPerson(home, "古人", R.id.gudai);
        RecyclerView charts = Home.charts(home);
        // 先天, 大运, 流年, 当前男, 当前女, 随机 and the bottom row
        waitFor("the ancient person's list", () -> add.isFinishing() && charts.getAdapter().getItemCount() == 7);
        assertEquals("Y", contacts(home).get(1).getAncientPerson());
        assertTrue(((TextView) row(charts, 3).findViewById(R.id.tv_pan_type)).getText().toString().endsWith("当前男盘"));
        // Row 3's start intent carries paiPanType 9 and oldPeople true for an ancient person.
        row(charts, 3).findViewById(R.id.rl_item).performClick();
        android.content.Intent now = nextStarted(home);
        assertEquals(9, now.getIntExtra("paiPanType", -1));
        assertTrue(now.getBooleanExtra("oldPeople", false));
        // For an ancient person the BaZi tab and the tongsheng view are hidden.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.mHomeBaziRb).getVisibility());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.tongsheng).getVisibility());

        // back to the sample person: the full list and the BaZi tab
        home.findViewById(R.id.ll_open_draw).performClick();
        // Tapping row 0's name switches back to the sample person, which restores the 13-row list
        // and the BaZi tab.
        row(drawer(home).findViewById(R.id.rv_user_list), 0).findViewById(R.id.item_text).performClick();
        waitFor("the full list", () -> charts.getAdapter().getItemCount() == 13);
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.mHomeBaziRb).getVisibility());
    }

    @Test
    public void addScreenAsksForANameAndABirthday() {
        // Built without an intent or a started home, only the add screen's own checks run.
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        add.findViewById(R.id.btn_adduser).performClick();
        // An empty name is refused first, before the birthday is checked.
        assertEquals(add.getString(R.string.input_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_user)).setText("赵六");
        add.findViewById(R.id.btn_adduser).performClick();
        assertEquals(add.getString(R.string.input_birthday_empty), ShadowToast.getTextOfLatestToast());
        // After either refusal the screen stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void drawerSwitchesAndDeletesContacts() {
        MainActivity home = startHome();
        AddUserActivity add = addPerson(home, "王五");
        waitFor("the added person", () -> add.isFinishing() && contacts(home).size() == 2);
        home.findViewById(R.id.ll_open_draw).performClick();
        RecyclerView list = drawer(home).findViewById(R.id.rv_user_list);

        row(list, 0).findViewById(R.id.item_text).performClick();
        assertEquals("示例人物", currentName(home).getText().toString());
        // Picking row 0 also stores position 0 in SPUtils.
        assertEquals(0, SPUtils.getInt("positions", -1));

        // a finger held on 王五 asks about deleting only: after 否 the current contact stays (the screen is tall
        // enough for the drawer to lay the contacts out)
        Home.idle();
        View name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_text);
        // A DOWN event, then a second of looper time, longer than the platform's long-press
        // timeout, then an UP event, makes a real long press.
        long t = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        name.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After 否 in the dialog, nothing is deleted and the current contact is unchanged.
        Home.idle();
        assertEquals("示例人物", currentName(home).getText().toString());

        // the 删除 label of a swiped row asks as the row's own delete does
        row(list, 1).findViewById(R.id.item_slide).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.idle();
        assertEquals(1, contacts(home).size());
        // The deletion reaches both the drawer's list and the list saved under "userDateInfoList".
        assertEquals(1, SPUtils.getList("userDateInfoList").size());

        // the last contact stays (long press)
        row(list, 0).findViewById(R.id.item_text).performLongClick();
        assertEquals("此条目不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, contacts(home).size());
    }

    @Test
    public void signedInDrawerKeepsTheAccountsContactsOnTheServer() throws Exception {
        // The server must be running before home starts, so that the sign-in can upload the sample
        // person.
        StubServer.start();
        MainActivity home = startHome();
        Home.signIn();
        // The sample person's id is "0" until the server has stored it, so a changed id marks the
        // upload as done.
        waitFor("the uploaded sample person", () -> !"0".equals(contacts(home).get(0).getId()));
        AddUserActivity add = addPerson(home, "王五");
        waitFor("the uploaded person", () -> add.isFinishing() && contacts(home).size() == 2 && !"0".equals(contacts(home).get(1).getId()));
        // The account now holds two contacts on the server.
        assertEquals(2, serverContacts().length);

        home.findViewById(R.id.ll_open_draw).performClick();
        // Deleting row 1 signed in also removes that contact from the account.
        row(drawer(home).findViewById(R.id.rv_user_list), 1).findViewById(R.id.item_text).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deletion", () -> contacts(home).size() == 1);
        assertEquals(1, serverContacts().length);

        // 同步 reloads the list from the account and says so once the server has answered
        home.findViewById(R.id.ll_open_draw).performClick();
        // Menu row 3 is 同步; the reload is asynchronous, so right after the tap the success toast
        // is not there yet.
        row(drawer(home).findViewById(R.id.menu_recy), 3).performClick();
        assertFalse("同步成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the reload", () -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("示例人物", contacts(home).get(0).getUserName());
        // With the server stopped, the same sync shows the http_error toast.
        StubServer.stop();
        menu(home, 3);
        waitFor("the failed sync", () -> home.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));

        // another account (its list on the server is empty) replaces the list; adding a person still works
        menu(home, 4);
        Home.signIn();
        waitFor("the new account's empty list", () -> contacts(home).isEmpty());
        AddUserActivity again = addPerson(home, "赵六");
        // A person added on the new account is uploaded too, and the server then holds only that
        // contact.
        waitFor("the person on the new account", () -> again.isFinishing() && contacts(home).size() == 1 && !"0".equals(contacts(home).get(0).getId()));
        assertEquals("赵六", contacts(home).get(0).getUserName());
        assertEquals(1, serverContacts().length);
    }

    @Test
    public void aSecondDeleteOfTheSameRowBeforeTheServerAnswersRemovesOnlyThatContact() throws Exception {
        StubServer.start();
        MainActivity home = startHome();
        Home.signIn();
        waitFor("the uploaded sample person", () -> !"0".equals(contacts(home).get(0).getId()));
        List<UserDateInfo> upload = new ArrayList<>();
        for (String name : new String[]{"张三", "李四"}) {
            UserDateInfo other = new UserDateInfo();
            other.setId("");
            other.setUserName(name);
            other.setSex("M");
            other.setLunarBirthDay("1988-五月-初八-辰");
            upload.add(other);
        }
        // A one-element array lets the anonymous listener report completion while the test polls
        // it with waitFor.
        boolean[] done = new boolean[1];
        // Puts two contacts on the account directly through UserDataCenter; the app's list only
        // picks them up on the next sync.
        UserDataCenter.transferContact(upload, MKBaseData.getUserId(), new MKBusinessListener() {
            @Override public void onSuccess(MKBaseObject object) { done[0] = true; }
            @Override public void onFail(MKBaseObject object) { throw new AssertionError(object.getMessage()); }
            @Override public void onError() { throw new AssertionError("network"); }
        });
        waitFor("the upload", () -> done[0]);
        menu(home, 3);
        // After the sync, the list holds the sample person and the two uploaded people.
        waitFor("the synced list", () -> contacts(home).size() == 3);
        // The names at positions 1 and 2 are recorded so the result can show which one was
        // removed.
        String second = contacts(home).get(1).getUserName();
        String third = contacts(home).get(2).getUserName();

        // the row still shows while the first delete waits for the server, and is deleted again
        home.findViewById(R.id.ll_open_draw).performClick();
        // The row's view is taken once and long-pressed twice, so both deletes target the same row
        // before the first answer arrives.
        View row = row(drawer(home).findViewById(R.id.rv_user_list), 1).findViewById(R.id.item_text);
        // A snapshot of the live threads, so the threads started by the two delete requests can be
        // told apart afterwards.
        java.util.Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 2; i++) {
            row.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // the two requests' threads (MKNetwork starts a plain new Thread for each)
        List<Thread> deletes = new ArrayList<>(Thread.getAllStackTraces().keySet());
        // Keeps only threads that are new since the snapshot and have the default "Thread-" names
        // of plain new Thread() calls.
        deletes.removeIf(t -> earlier.contains(t) || !t.getName().startsWith("Thread-"));
        // Waiting until both request threads have ended ensures both server answers were handled
        // before checking.
        waitFor("both answers", () -> deletes.stream().noneMatch(Thread::isAlive));
        // Of three contacts only one is gone, on the server and locally, and the third has moved
        // up to position 1.
        assertEquals(2, serverContacts().length);
        assertEquals(2, contacts(home).size());
        assertFalse(second.equals(contacts(home).get(1).getUserName()));
        assertEquals(third, contacts(home).get(1).getUserName());
    }

    /** The account's contacts as UserDataCenter.getContacts reads them */
    private static UserDateInfo[] serverContacts() {
        List<UserDateInfo> got = new ArrayList<>();
        boolean[] done = new boolean[1];
        // The request is asynchronous, so the method polls with waitFor until onSuccess has copied
        // the contacts; onFail and onError throw.
        UserDataCenter.getContacts("100", "1", MKBaseData.getUserId(), new MKBusinessListener() {
            @Override public void onSuccess(MKBaseObject object) {
                got.addAll(((cn.galvalix.sdk.networks.dataCenter.user.model.GetContactsResponse) object).getData().getContacts());
                done[0] = true;
            }
            @Override public void onFail(MKBaseObject object) { throw new AssertionError(object.getMessage()); }
            @Override public void onError() { throw new AssertionError("network"); }
        });
        waitFor("the account's contacts", () -> done[0]);
        // The array's length is the number of contacts the account holds on the server.
        return got.toArray(new UserDateInfo[0]);
    }

    @Test
    public void searchListsTheAccountsContactsAndPickingOneMakesItCurrent() throws Exception {
        StubServer.start();
        MainActivity home = startHome();
        Home.signIn();
        waitFor("the uploaded sample person", () -> !"0".equals(contacts(home).get(0).getId()));
        // a second person stored on the account from elsewhere
        UserDateInfo other = new UserDateInfo();
        // 张三 is uploaded directly to the account, so the search screen has a second contact to
        // list.
        other.setId("");
        other.setUserName("张三");
        other.setSex("M");
        other.setLunarBirthDay("1988-五月-初八-辰");
        List<UserDateInfo> upload = new ArrayList<>();
        upload.add(other);
        boolean[] done = new boolean[1];
        UserDataCenter.transferContact(upload, MKBaseData.getUserId(), new MKBusinessListener() {
            @Override public void onSuccess(MKBaseObject object) { done[0] = true; }
            @Override public void onFail(MKBaseObject object) { throw new AssertionError(object.getMessage()); }
            @Override public void onError() { throw new AssertionError("network"); }
        });
        waitFor("the upload", () -> done[0]);

        // Menu item 5 starts SearchActivity, which is built from that intent.
        menu(home, 5);
        AppData.setPPS_Text("1"); // 繁体: the search screen's own texts follow the setting too
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, nextStarted(home)).setup();
        started.add(controller);
        SearchActivity search = controller.get();
        ListView all = search.findViewById(R.id.school_list);
        // Three rows: the history header at 0, then the account's two contacts.
        waitFor("the contact list", () -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        ViewGroup history = (ViewGroup) ((ViewGroup) all.getAdapter().getView(0, null, all)).getChildAt(0);
        assertEquals("歷史搜索", ((TextView) history.getChildAt(0)).getText().toString());

        EditText box = search.findViewById(R.id.searchEt);
        box.setText("张");
        // The keyboard's search action runs the search and stores the word in the history.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(AppData.getLiShi().contains("张"));
        // a search with no hit says so
        box.setText("诸葛亮");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView none = search.findViewById(R.id.emptyTv);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(search.getString(R.string.zanwujieguo), none.getText().toString());

        // Starts at 1 to skip the header; if 张三 were missing, getItem would run past the end and
        // throw.
        int zhang = 1;
        while (!"张三".equals(((UserDateInfo) all.getAdapter().getItem(zhang)).getUserName())) {
            zhang++;
        }
        String id = ((UserDateInfo) all.getAdapter().getItem(zhang)).getId();
        // A click on a list item picks that contact, finishes the search screen and makes it
        // current.
        all.performItemClick(null, zhang, 0);
        Home.idle();
        assertTrue(search.isFinishing());
        assertEquals("张三", currentName(home).getText().toString());
        // The picked contact's server id is saved under "contactIds".
        assertEquals(id, SPUtils.getString("contactIds"));
    }

    @Test
    public void searchHistoryKeepsTheOrderOfTheSearches() throws Exception {
        StubServer.start();
        // Built without an intent, only the search box is used.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        started.add(controller);
        EditText box = controller.get().findViewById(R.id.searchEt);
        for (String word : new String[]{"张", "李", "王"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // The history is saved as a JSON array of the words in the order they were searched.
        assertEquals("[\"张\",\"李\",\"王\"]", AppData.getLiShi());
    }
}
