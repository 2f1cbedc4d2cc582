/*
 * Exercises doctor 1's personal centre against the class-wide server. It covers the main screen's
 * personal tab with its earnings and settings rows, the introduction editor, and changing each
 * privacy password. Screens are chained through the intents each one starts. settings() exposes
 * the doctor's settings record so tests can preset the old password, and toggle_button in
 * preferences is set by hand to the state the security screen would have left. type() and draw()
 * enter digits and gestures as in PasswordFlowTest.
 */
package hky.special.dermatology.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.login_module.LoginActivity;
import com.example.mine_module.activity.EarningsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.main.ui.MainActivity;
import hky.special.dermatology.personal.fragment.PersonalFragment;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.Per_CenterActivity;
import hky.special.dermatology.personal.ui.SecurityActivity;
import hky.special.dermatology.personal.ui.Set_Up_DrawActivity;
import hky.special.dermatology.personal.ui.Set_up_Secret2Activity;
import hky.special.dermatology.personal.ui.Set_up_SecretActivity;
import hky.special.dermatology.personal.view.PasswordInputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doctor 1's personal centre: the introduction is edited and stored for review (unchanged text is
 * refused), both passwords are changed after the old one is checked, a certified doctor
 * opens the earnings from the centre, and signing out in its settings ends the session.
 */
public class PersonalCentreTest extends AppTestBase {

    @Before
    public void signIn() {
        // Only the doctor id is stored; these flows need no phone number.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    private static Map<String, Object> settings() {
        return server.store().find("doctorSets", "doctorId", "1");
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = nextStarted(from, 3000);
        assertNotNull("no screen opened", intent);
        return launch(intent);
    }

    private static void type(Activity screen, int inputId, String digits) {
        ((PasswordInputView) screen.findViewById(inputId)).mHintEditText.setText(digits);
        idle(100);
    }

    private static void draw(View pad, int... dots) {
        // Same grid mapping as the password tests: dot n is touched at the centre of row n / 3,
        // column n % 3 of the centred square grid.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i] % 3) + cell / 2, y = top + cell * (dots[i] / 3) + cell / 2;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle(100);
    }

    @Test
    public void certifiedDoctorOpensTheEarningsFromTheCentre() throws Exception {
        // Main is opened through its ARouter path, and the intent Robolectric recorded is then
        // launched to get the activity.
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        // The tab is chosen by its title, so the test does not depend on the tab order.
        main.switchTo(main.getTabTitles().indexOf("个人中心"));
        idle(300);
        // The personal fragment is looked up by its class name, which serves as its tag.
        View centre = main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView();
        // the centre keeps that the doctor is certified once it has the doctor's record
        waitFor(() -> SPUtils.getSharedIntData(RuntimeEnvironment.getApplication(), "renzhengtype") == 1);
        centre.findViewById(R.id.personl_fragment_relative_settlement).performClick();
        // A one-element array lets the lambda below keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] opened = new Intent[1];
        // Polls for a started intent and stops as soon as the centre has opened a screen.
        waitFor(() -> (opened[0] = nextStarted(main, 0)) != null);
        assertEquals(EarningsWebActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void signOutInTheSettingsEndsTheSessionAndOpensLogin() throws Exception {
        Map<String, Object> token = new java.util.HashMap<>();
        token.put("memberId", "1");
        // The token row is keyed by _token and tied to member 1, so the sign-out can be checked by
        // the row disappearing.
        server.store().insert("tokens", token, "_token");
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        main.switchTo(main.getTabTitles().indexOf("个人中心"));
        idle(300);
        main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView()
                .findViewById(R.id.personl_fragment_relative_set_up).performClick();
        // The settings row opens the security screen, which carries the sign-out button.
        Activity security = next(main);
        assertTrue(security instanceof SecurityActivity);
        security.findViewById(R.id.security_exit).performClick();
        assertEquals(LoginActivity.class.getName(), next(security).getClass().getName());
        // Sign-out clears the stored doctor id and removes the member's tokens on the server.
        assertNull(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "id"));
        assertTrue(server.store().where("tokens", "memberId", "1").isEmpty());
    }

    @Test
    public void introductionIsStoredForReviewAndUnchangedTextRefused() {
        Per_CenterActivity centre = launch(Per_CenterActivity.class);
        // The introduction loads asynchronously; the save is tapped only once the field holds the
        // stored text, so the tap sends unchanged text.
        waitFor(() -> text(centre, R.id.per_center_edit).length() > 0);
        centre.findViewById(R.id.tv_right).performClick();
        assertEquals("您没有输入新的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) centre.findViewById(R.id.per_center_edit)).setText("十五年皮肤科临床经验，擅长痤疮。");
        centre.findViewById(R.id.tv_right).performClick();
        // The rows are read right after the tap, and the wait holds until the server has one more
        // introduction row than that.
        List<Map<String, Object>> saved = server.store().where("abstracts", "doctorId", "1");
        waitFor(() -> saved.size() < server.store().where("abstracts", "doctorId", "1").size());
        List<Map<String, Object>> now = server.store().where("abstracts", "doctorId", "1");
        // The newest row is the last one in the list.
        assertEquals("十五年皮肤科临床经验，擅长痤疮。", now.get(now.size() - 1).get("docAbstract"));

        Per_CenterActivity again = launch(Per_CenterActivity.class);
        // A relaunch reads the pending introduction and shows it as 审核中.
        waitFor(() -> "审核中".equals(text(again, R.id.tv_error_info)));
        assertEquals("审核中", text(again, R.id.tv_error_info));
    }

    @Test
    public void digitPasswordIsChangedAfterTheOldOneIsChecked() throws Exception {
        // The old password that the check screen compares the entry against.
        settings().put("secretPassword", "1357");
        // The security screen, which leads here, has stored which password is on.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "toggle_button", "1");
        // With type editPsw, the right old password leads to the new-password entry, headed 输入新密码.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Open_SecretActivity.class)
                .putExtra("id", "id").putExtra("type", "editPsw");
        Activity check = launch(intent);
        type(check, R.id.open_password, "1357");
        Activity first = next(check);
        assertTrue(first instanceof Set_up_SecretActivity);
        assertEquals("输入新密码", text(first, R.id.four));
        type(first, R.id.set_up_password, "2468");
        Activity second = next(first);
        assertTrue(second instanceof Set_up_Secret2Activity);
        type(second, R.id.set_up2_password, "2468");
        // The local copy is awaited first; by then the server record holds the same new password.
        waitFor(() -> "2468".equals(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "secret_password")));
        assertEquals("2468", settings().get("secretPassword"));
        assertEquals("2468", SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "secret_password"));
    }

    @Test
    public void gestureIsChangedAfterTheOldOneIsChecked() throws Exception {
        // The stored gesture 1235 is drawn below as dots 0, 1, 2, 4, each one lower than its
        // digit.
        settings().put("gesturePassword", "1235");
        // toggle_button 2 marks the gesture as active, as the security screen stores it.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "toggle_button", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Open_Draw_PasswordActivity.class)
                .putExtra("id", "id").putExtra("type", "editPsw");
        Activity check = launch(intent);
        assertEquals("请输入原手势密码", text(check, R.id.title1));
        draw(check.findViewById(R.id.cl), 0, 1, 2, 4);
        Activity set = next(check);
        assertTrue(set instanceof Set_Up_DrawActivity);
        View pad = set.findViewById(R.id.cl);
        // The five dots 6, 4, 2, 5, 8 are saved as 75369 once they are drawn the same way twice.
        draw(pad, 6, 4, 2, 5, 8);
        draw(pad, 6, 4, 2, 5, 8);
        waitFor(() -> "75369".equals(settings().get("gesturePassword")));
        assertEquals("75369", settings().get("gesturePassword"));
    }
}
