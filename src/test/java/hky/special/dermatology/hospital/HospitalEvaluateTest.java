/*
 * Exercises the doctor's evaluation list against the server's evaluations records for doctor 1.
 * rows reads the adapter's data rather than the views, and open waits until that data is
 * non-empty. showUnreplied taps the filter and waits until every row has neither an explain value
 * nor a _sign of 1. openReply goes from the first row's back button, through the popup's reply
 * item, to the latest dialog, where the reply tests type and send. The refresh and load-more tests
 * point the backend elsewhere and check that the screen keeps a sane state.
 */
package hky.special.dermatology.hospital;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.adapter.Hospital_Evaluate_List_Adapter;
import hky.special.dermatology.hospital.bean.Hospital_Evaluate_List_Bean;
import hky.special.dermatology.hospital.ui.Hospital_Evaluate_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patients' evaluations of doctor 1: the list shows them with their times and gifts, the "not
 * replied" filter keeps the ones without a reply, a reply is stored, and an empty reply is refused.
 */
public class HospitalEvaluateTest extends HospitalTestSupport {

    /**
     * Reads the adapter's data rather than laid-out views, so rows that are off screen still
     * count.
     */
    private static List<Hospital_Evaluate_List_Bean> rows(Hospital_Evaluate_activity screen) {
        RecyclerView rv = screen.findViewById(R.id.hospital_evaluate_recyclerView);
        return ((Hospital_Evaluate_List_Adapter) rv.getAdapter()).getData();
    }

    private static Hospital_Evaluate_activity open() {
        Hospital_Evaluate_activity screen = launch(Hospital_Evaluate_activity.class);
        waitFor(() -> !rows(screen).isEmpty());
        return screen;
    }

    /** Taps the "not replied" filter and returns its rows once they are shown. */
    private static List<Hospital_Evaluate_List_Bean> showUnreplied(Hospital_Evaluate_activity screen) {
        screen.findViewById(R.id.cb_no_reply).performClick();
        // Both conditions are needed. An empty list would pass onlyUnreplied trivially, and just
        // after the tap the unfiltered rows may still be shown.
        waitFor(() -> !rows(screen).isEmpty() && onlyUnreplied(rows(screen)));
        // Copied so that later changes the screen makes to the adapter's list do not alter what
        // the caller holds.
        return new java.util.ArrayList<>(rows(screen));
    }

    private static boolean onlyUnreplied(List<Hospital_Evaluate_List_Bean> rows) {
        for (Hospital_Evaluate_List_Bean row : rows) {
            // A row counts as replied if it has an explain text or its _sign is 1. This matches
            // the rule the list test applies to the stored maps.
            if (row.getExplain() != null || row.get_sign() == 1) return false;
        }
        return true;
    }

    /** Opens the reply dialog of the first row through its popup. */
    private static Dialog openReply(Hospital_Evaluate_activity screen) {
        RecyclerView rv = screen.findViewById(R.id.hospital_evaluate_recyclerView);
        layout(rv);
        // Position 0 must already be bound, which the layout call above ensures. The back button
        // opens a popup, not the dialog itself.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hospital_evaluate_back).performClick();
        // The popup is not part of the activity's view tree, so it is found through the
        // application's shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pingjia_huifu).performClick();
        // The short idle lets the dialog appear before it is fetched as the latest dialog.
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsEvaluationsAndFiltersUnreplied() {
        Hospital_Evaluate_activity screen = open();
        assertEquals(server.store().where("evaluations", "doctorId", "1").size(), rows(screen).size());
        // Each row shows its time (wzDate 2025-12-02 08:00:00 for the first); the gift (third) its one gift.
        RecyclerView rv = screen.findViewById(R.id.hospital_evaluate_recyclerView);
        layout(rv);
        // The date may be shown with or without the year, so the pattern accepts both 2025-12-02
        // and 12-02 followed by the time.
        assertTrue(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pingjia_time)).getText().toString().matches("(2025-)?12-02.*"));
        // The row at position 2 holds a nested RecyclerView for gifts, and its adapter must have
        // exactly one item.
        assertEquals(1, ((RecyclerView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.hospital_evaluate_img)).getAdapter().getItemCount());

        int unreplied = 0;
        for (java.util.Map<String, Object> e : server.store().where("evaluations", "doctorId", "1")) {
            // Stored _sign values may be numbers or strings, so they are compared through
            // String.valueOf. For example, a stored 1L and a stored "1" both count as replied.
            if (e.get("explain") == null && !"1".equals(String.valueOf(e.get("_sign")))) unreplied++;
        }
        // Copied into an effectively final local because the lambda below cannot capture the
        // counter changed in the loop.
        int expected = unreplied;
        screen.findViewById(R.id.cb_no_reply).performClick();
        waitFor(() -> rows(screen).size() == expected);
        assertEquals(expected, rows(screen).size());
        for (Hospital_Evaluate_List_Bean row : rows(screen)) assertNull(row.getExplain());
    }

    @Test
    public void failedRefreshStopsTheSpinner() {
        Hospital_Evaluate_activity screen = open();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.hospital_evaluate_refreshLayout);
        // the doctor pulls the list while the server cannot be reached
        System.setProperty("backend.url", "http://127.0.0.1:1");
        // The spinner is turned on by hand, as a pull gesture would do, so the assertion checks
        // that the failure path turns it off.
        refresh.setRefreshing(true);
        screen.onRefresh();
        awaitAnswers();
        // Restored before the assertion, so a failing assertion does not leave later tests pointed
        // at the unreachable address.
        System.setProperty("backend.url", server.baseUrl());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void loadMoreWithoutDataKeepsTheRows() throws Exception {
        Hospital_Evaluate_activity screen = open();
        int shown = rows(screen).size();
        // Every backend path answers with a JSON null body while the next page is requested. The
        // number of rows shown must not change.
        withBackend(path -> "null", screen::onLoadMoreRequested);
        assertEquals(shown, rows(screen).size());
    }

    @Test
    public void replyIsStored() {
        Hospital_Evaluate_activity screen = open();
        List<Hospital_Evaluate_List_Bean> before = showUnreplied(screen);
        String id = before.get(0).getId();
        int count = before.size();

        Dialog dialog = openReply(screen);
        ((EditText) dialog.findViewById(R.id.evaluate_dialog_edittext)).setText("谢谢您的信任记得按时复诊");
        dialog.findViewById(R.id.evaluate_dialog_fasong).performClick();
        // A replied row drops out of the unreplied filter, so the list shrinks by one once the
        // reply has gone through.
        waitFor(() -> rows(screen).size() == count - 1);

        assertEquals("谢谢您的信任记得按时复诊", stored("evaluations", "id", id).get("explain"));
    }

    @Test
    public void replyWithSymbolsIsNotTyped() {
        Hospital_Evaluate_activity screen = open();
        showUnreplied(screen);
        EditText text = (EditText) openReply(screen).findViewById(R.id.evaluate_dialog_edittext);
        // The full-width exclamation mark is refused by the input: the field ends up empty and a
        // toast is shown instead.
        text.setText("谢谢！");

        assertEquals("", text.getText().toString());
        assertEquals("不支持输入特殊字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyReplyIsRefused() {
        Hospital_Evaluate_activity screen = open();
        String id = showUnreplied(screen).get(0).getId();

        Dialog dialog = openReply(screen);
        ((EditText) dialog.findViewById(R.id.evaluate_dialog_edittext)).setText("  ");
        dialog.findViewById(R.id.evaluate_dialog_fasong).performClick();
        idle(300);

        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(stored("evaluations", "id", id).get("explain"));
    }
}
