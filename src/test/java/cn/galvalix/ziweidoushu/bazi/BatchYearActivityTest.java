/*
 * Drives BatchYearActivity under Robolectric for a signed-in user whose saved contact has been
 * uploaded, opening it for 2026 with isViewed off or on, then checks the first month row of its
 * list. firstRow does the shared setup and waits for the rows. Each test then checks which of the
 * row's two layouts is visible, or that the row spans the list's width.
 */
package cn.galvalix.ziweidoushu.bazi;

import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.BatchYearActivity;

/** The year batch report, started as the chart's report list starts it for type 19 (year, isViewed). */
@RunWith(RobolectricTestRunner.class)
public class BatchYearActivityTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Runs before each test, so each firstRow sign-in posts its login and contact events to a bus
     * that no earlier test's activity is registered on.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        BaziTestSupport.freshEventBus();
    }


    /**
     * Builds the activity only after signInWithContact has stored the server's contact id. A
     * toolbar title other than the year plus 年 fails here, before any wait.
     */
    private static View firstRow(boolean viewed) throws Exception {
        BaziTestSupport.signInWithContact();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchYearActivity.class);
        intent.putExtra("year", "2026");
        intent.putExtra("isViewed", viewed);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // toolbar and list exist when they are read.
        BatchYearActivity activity = Robolectric.buildActivity(BatchYearActivity.class, intent).setup().get();
        assertEquals("2026年", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv_batch_year);
        // An item count of 12 alone is not enough: until layout adds a child, getChildAt(0) would
        // return null.
        waitUntil("the months", () -> rv.getAdapter().getItemCount() == 12 && rv.getChildCount() > 0);
        return rv.getChildAt(0);
    }

    @Test
    public void unboughtReportShowsOnlyTheMonths() throws Exception {
        View row = firstRow(false);
        // lunar-javascript: Lunar.fromYmd(2026, 1, 1).getMonthInGanZhi() = 庚寅
        assertEquals("正月 庚寅", ((TextView) row.findViewById(R.id.tv_month_no_vip)).getText().toString());
        // With isViewed false, the month shows in the no-vip block and the vip block stays gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_no_vip).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_item_vip).getVisibility());
    }

    @Test
    public void boughtReportShowsTheMonthsItems() throws Exception {
        View row = firstRow(true);
        assertEquals("正月 庚寅", ((TextView) row.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_item_vip).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_item_no_vip).getVisibility());
    }

    @Test
    public void monthRowsFillTheListWidth() throws Exception {
        View row = firstRow(false);
        // The row's parent is the RecyclerView, so a row laid out narrower than its content area
        // fails this check.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
    }
}
