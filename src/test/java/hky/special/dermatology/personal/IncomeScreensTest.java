/*
 * Walks the income screens in order: the earnings list, the monthly statement it opens, and the
 * details of that statement's first month. Each next screen is taken from the intent the previous
 * one started and is launched by hand, and each list's row count is checked against the server's
 * data.
 */
package hky.special.dermatology.personal;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.personal.ui.EarningsActivity;
import hky.special.dermatology.personal.ui.MonthDetailsActivity;
import hky.special.dermatology.personal.ui.MonthlystatementbillActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The income screens: the earnings list shows its income lines, the monthly statement opens from
 * it, and a month opens its details.
 */
public class IncomeScreensTest extends AppTestBase {

    @Test
    public void earningsLeadToTheMonthlyStatementAndItsDetails() throws Exception {
        EarningsActivity earnings = launch(EarningsActivity.class);
        assertEquals(4, ((ListView) earnings.findViewById(R.id.earnings_list)).getAdapter().getCount());
        earnings.findViewById(R.id.earnings_monthly_statement).performClick();
        // The intent the earnings screen started after the tap is launched here because
        // Robolectric does not start it on its own.
        Activity months = launch(nextStarted(earnings, 500));
        assertTrue(months instanceof MonthlystatementbillActivity);
        ListView list = months.findViewById(R.id.month_list);
        assertTrue(list.getAdapter().getCount() > 0);
        // Clicks the first month; a null view and id 0 are enough for the list's item listener.
        list.performItemClick(null, 0, 0);
        Activity details = launch(nextStarted(months, 500));
        assertTrue(details instanceof MonthDetailsActivity);
        assertEquals(4, ((ListView) details.findViewById(R.id.month_details_list)).getAdapter().getCount());
    }
}
