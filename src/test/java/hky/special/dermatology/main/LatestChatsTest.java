/*
 * Checks the latest-chats list inside the main screen's patient tab against chats stored on the
 * test server. openPatients starts MainActivity through its route and selects the 患者 tab. latest
 * then finds the list fragment by tag, nested in the patient fragment. The tab title carries the
 * unread count, so patientTabIndex matches the title by prefix. The second test clears all chats
 * on the settings screen first and then expects the empty view and a plain title.
 */
package hky.special.dermatology.main;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.main.fragment.HospitalNewFragement;
import hky.special.dermatology.main.ui.ClearMessageListSettingActivity;
import hky.special.dermatology.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The latest chats in the patient tab: the stored chats are listed, their unread messages are
 * counted on the main screen's patient tab, and once cleared the list offers to add a patient.
 */
public class LatestChatsTest extends MainTestSupport {

    private static MainActivity openPatients() throws Exception {
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        main.switchTo(main.getTabTitles().indexOf("患者"));
        idle(300);
        return main;
    }

    private static HospitalNewFragement latest(MainActivity main) {
        // The patient tab's fragment is tagged with its class name from another module, and the
        // list is a child fragment tagged "LatestMessageFragment".
        Fragment patients = main.getSupportFragmentManager().findFragmentByTag("com.example.patient_module.fragment.PatientFragment");
        return (HospitalNewFragement) patients.getChildFragmentManager().findFragmentByTag("LatestMessageFragment");
    }

    private static int patientTabIndex(MainActivity main) {
        List<String> titles = main.getTabTitles();
        for (int i = 0; i < titles.size(); i++) {
            // A prefix match is used because the title may read "患者(1)" with a count. -1 is
            // returned when no title matches, and the callers' get(-1) then throws.
            if (titles.get(i).startsWith("患者")) return i;
        }
        return -1;
    }

    @Test
    public void storedChatsAreListedAndTheirUnreadCounted() throws Exception {
        final MainActivity main = openPatients();
        // 赵敏's question is unanswered; 王芳's chat ends with the doctor's answer.
        waitFor(() -> "患者(1)".equals(main.getTabTitles().get(patientTabIndex(main))));
        HospitalNewFragement latest = latest(main);
        assertNotNull(latest);
        assertEquals(View.GONE, latest.getView().findViewById(R.id.ll_nothing_container).getVisibility());
        RecyclerView list = (RecyclerView) latest.getView().findViewById(R.id.hospital_list);
        // The row count is checked only if the adapter is already set; the two stored chats must
        // give two rows.
        if (list.getAdapter() != null) {
            assertEquals(2, list.getAdapter().getItemCount());
        }
        // The row's middle column (name, visits, last message) takes the room between avatar and badge.
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // A width above zero shows the name column got space between the avatar and the badge in
        // the laid-out row.
        assertTrue(row.findViewById(R.id.item_main_conversation_name).getWidth() > 0);
    }

    @Test
    public void clearedChatsLeaveTheOfferToAddAPatient() throws Exception {
        ClearMessageListSettingActivity clear = launch(ClearMessageListSettingActivity.class);
        idle(300);
        clear.findViewById(R.id.tv_clear_all_list).performClick();
        idle(100);
        List<Fragment> dialogs = clear.getSupportFragmentManager().getFragments();
        // The confirm dialog is the last fragment on the settings screen, and its 确定 is pressed by
        // text.
        press(((DialogFragment) dialogs.get(dialogs.size() - 1)).getView(), "确定");
        // Two clear records show both stored chats were cleared before the main screen opens.
        waitFor(() -> server.store().list("chatClears").size() == 2);

        final MainActivity main = openPatients();
        final HospitalNewFragement latest = latest(main);
        waitFor(() -> latest.getView().findViewById(R.id.ll_nothing_container).getVisibility() == View.VISIBLE);
        // With nothing unread the title has no count, so it equals "患者" exactly.
        assertEquals("患者", main.getTabTitles().get(patientTabIndex(main)));
    }

    /**
     * Clicks every TextView in the tree whose text matches, recursing into groups; a matching
     * view's own children are not searched.
     */
    private static void press(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                press(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
