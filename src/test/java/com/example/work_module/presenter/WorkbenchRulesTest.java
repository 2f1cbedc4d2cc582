package com.example.work_module.presenter;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.work_module.WorkAreaTestBase;
import com.example.work_module.bean.QueryOneDoctorBean;
import com.example.work_module.contract.WorkContract;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The workbench's rules (WorkPresenter against the server; the workbench screen itself waits for
 * the case-history screen it opens): what a doctor sees by certification state, the first-reward
 * and service-settings reminders, and the counts.
 */
public class WorkbenchRulesTest extends WorkAreaTestBase {

    /** Records what the presenter asks the workbench to show. */
    static class Screen implements WorkContract.View {
        final List<String> shown = new ArrayList<>();
        /**
         * -1 means "not reported yet", so start's wait can tell a reported count of zero from no
         * report; 0 passes the >= 0 check.
         */
        int patients = -1, unread = -1;
        /**
         * Stays null until the presenter reports the lock state; the reminder test resets it to
         * null so it can wait for a second start.
         */
        Boolean locked;

        public void setPatientCount(int count) { patients = count; }
        public void setUnReadMsgCount(int count) { unread = count; }
        public void showIdentificationFromQuickMarkDialog(String title, CharSequence content, String rightText) { shown.add("quickMark:" + content); }
        public void informRenZhengSuccessDialog() { shown.add("success"); }
        public void informRenZhengfailedDialog() { shown.add("failed"); }
        public void showIdentificationFailedDialog(String title, CharSequence content, String rightText) { shown.add("failedQuickMark"); }
        public void isShowLockView(boolean isShow) { locked = isShow; }
        public void showDoAfterIdentificationDialog() { shown.add("identify"); }
        public void showRewardDialog(String tips) { shown.add("reward"); }
        public void toNotHasZhuLiActivity() { shown.add("noAssistant"); }
        public void showCheckingDialog() { shown.add("checking"); }
        public void showToServiceSetDialog() { shown.add("toServiceSet"); }
        public void isShowUserInfoAndSetInfo(boolean isShow, QueryOneDoctorBean bean) { shown.add("info:" + isShow); }
        public void toChatWithZhuLi(String zhuLiId) { shown.add("chat:" + zhuLiId); }
        public void setPresenter(WorkContract.Presenter presenter) { }
    }

    private static WorkPresenter start(Screen screen, String doctorId) throws Exception {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", doctorId);
        WorkPresenter presenter = new WorkPresenter(screen, doctorId);
        presenter.start();
        // waitFor gives up and fails after 100 idles of 100 ms each.
        waitFor(() -> screen.locked != null && screen.patients >= 0 && screen.unread >= 0);
        return presenter;
    }

    @Test
    public void certifiedDoctorIsUnlockedWithCounts() throws Exception {
        Screen screen = new Screen();
        start(screen, "1");
        assertEquals(Boolean.FALSE, screen.locked);
        assertTrue(screen.shown.contains("info:true"));
        assertEquals(4, screen.patients);
        // The expected count comes from the store rather than a fixed number: user 1's messages
        // whose isRead, read as text, is not "1". A missing isRead reads as "null" and so counts
        // as unread.
        long unread = server.store().where("assistantMessages", "userId", "1").stream()
                .filter(m -> !"1".equals(String.valueOf(m.get("isRead")))).count();
        assertEquals(unread, screen.unread);
        assertEquals("张明", SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "userName"));
    }

    @Test
    public void doctorUnderReviewIsLockedAndToldSo() throws Exception {
        Screen screen = new Screen();
        WorkPresenter presenter = start(screen, "2");
        assertEquals(Boolean.TRUE, screen.locked);
        presenter.onLockViewClick();
        // Only the last entry is checked, so any dialogs that start showed earlier do not affect
        // this assertion.
        assertEquals("checking", screen.shown.get(screen.shown.size() - 1));
    }

    @Test
    public void firstRewardAndServiceReminderShowOnce() throws Exception {
        synchronized (server.store()) {
            stored("newDoctorRewards", "doctorId", "1").put("showNewDoctorMoney", 1L);
            stored("doctors", "doctorId", "1").put("docSysSet", "0");
        }
        Screen screen = new Screen();
        WorkPresenter presenter = start(screen, "1");
        waitFor(() -> screen.shown.contains("success"));
        // String.valueOf lets a stored zero match whether it is kept as a number or as text, since
        // the test stored 1L but the server may write back another type.
        waitFor(() -> "0".equals(String.valueOf(stored("newDoctorRewards", "doctorId", "1").get("showNewDoctorMoney"))));
        assertTrue(screen.shown.contains("toServiceSet"));

        // Going to the settings is stored; coming back shows neither again.
        presenter.editDocShowSet();
        waitFor(() -> "1".equals(stored("doctors", "doctorId", "1").get("docSysSet")));
        // Both the log and the lock state are cleared, so the wait below sees only what the second
        // start reports.
        screen.shown.clear();
        screen.locked = null;
        presenter.start();
        waitFor(() -> screen.locked != null);
        // Gives late answers time to show their dialogs; without this, the absence check could
        // pass only because those answers had not arrived yet.
        idle(500);
        assertTrue(!screen.shown.contains("success") && !screen.shown.contains("toServiceSet"));
    }
}
