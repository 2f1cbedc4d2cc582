/*
 * Runs the privacy-password screens end to end against the class-wide server, checking both the
 * doctor's settings record on the server and the app's shared preferences after each flow. The
 * setup signs doctor 1 in with a phone number and strips the four password fields from that
 * record, so each test starts with nothing set. Screens are chained by passing each started intent
 * through next(); type() enters digits, and draw() turns 0-based dot indices into touch events.
 * The security screen is opened as the personal centre would open it, with extras read from the
 * stored record, and the forgotten-password flows pass through confirmPhone first.
 */
package hky.special.dermatology.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.example.mine_module.activity.EarningsWebActivity;
import com.example.mine_module.activity.Old_CodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.personal.ui.Open_Draw_PasswordActivity;
import hky.special.dermatology.personal.ui.Open_SecretActivity;
import hky.special.dermatology.personal.ui.SecurityActivity;
import hky.special.dermatology.personal.ui.Set_Up_DrawActivity;
import hky.special.dermatology.personal.ui.Set_up_Secret2Activity;
import hky.special.dermatology.personal.ui.Set_up_SecretActivity;
import hky.special.dermatology.personal.ui.Up_Data_SecretActivity;
import hky.special.dermatology.personal.view.PasswordInputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Doctor 1's privacy passwords, through the security screen: the digit password is set (typed
 * twice) and then opens the income page, a wrong one is refused; the gesture is drawn twice to set
 * it, a wrong one is refused and the right one turns the lock off; a forgotten one is set anew
 * after a code to the doctor's phone.
 */
public class PasswordFlowTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
        // confirmPhone looks up the sent code by this same number, so the two must match.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "mobile", "13800000001");
        // Each test starts with no privacy password stored (the server lives for the whole class).
        for (String f : new String[]{"secretPassword", "gesturePassword", "isSecret", "isGesture"}) settings().remove(f);
    }

    private static String sp(String key) {
        // Reads the app's own copy of a value, as opposed to the server record that settings()
        // returns.
        return SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), key);
    }

    private static Map<String, Object> settings() {
        // Doctor 1's settings record in the server store; tests edit it through the returned map
        // to preset passwords and flags, and read it back to check what the app saved.
        return server.store().find("doctorSets", "doctorId", "1");
    }


    private static Activity next(Activity from) throws Exception {
        Intent intent = nextStarted(from, 3000);
        // Fails here, with a clear message, when the tap opened nothing, instead of failing later
        // in a cast.
        assertNotNull("no screen opened", intent);
        return launch(intent);
    }

    private static void type(Activity screen, int inputId, String digits) {
        ((PasswordInputView) screen.findViewById(inputId)).mHintEditText.setText(digits);
        // The short idle lets the screen act on the completed entry, for example by opening its
        // next screen or showing a toast.
        idle(100);
    }

    /** Draws through the dots (0..8, row by row) of the nine-dot pad. */
    private static void draw(View pad, int... dots) {
        // The 3x3 grid is taken as a centred square of side min(width, height); for a 300 x 450
        // pad each cell is 100 px, left is 0 and top is 75, so dot 7 (row 2, column 1) is touched
        // at (150, 325).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i] % 3) + cell / 2, y = top + cell * (dots[i] / 3) + cell / 2;
            // The first dot starts the stroke and the others extend it; an UP one tick after the
            // last point ends the gesture so the pad evaluates it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle(100);
    }

    /** Opens the security screen with the stored settings, as the personal centre passes them. */
    private static SecurityActivity openSecurity() throws Exception {
        // Flags missing from the record default to 0, and stored numbers are read through Number
        // because the store holds them as Long; absent passwords are passed as null.
        Map<String, Object> set = settings();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class)
                .putExtra("isSecret", set.get("isSecret") == null ? 0 : ((Number) set.get("isSecret")).intValue())
                .putExtra("isGesture", set.get("isGesture") == null ? 0 : ((Number) set.get("isGesture")).intValue())
                .putExtra("secretPassword", (String) set.get("secretPassword"))
                .putExtra("gesturePassword", (String) set.get("gesturePassword"));
        return (SecurityActivity) launch(intent);
    }

    private static void pressInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its label anywhere in the latest dialog's view tree.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle(100);
    }


    /** Asks for the code to the doctor's phone and enters what the server's SMS stand-in sent. */
    private static Activity confirmPhone(Activity code) throws Exception {
        assertTrue(code instanceof Old_CodeActivity);
        code.findViewById(R.id.old_code_send_text).performClick();
        // The code arrives asynchronously, so this waits until the server has recorded one for the
        // number before typing it.
        waitFor(() -> server.sms().lastCode("13800000001") != null);
        ((EditText) code.findViewById(R.id.old_code_send_edit)).setText(server.sms().lastCode("13800000001"));
        code.findViewById(R.id.old_code_down).performClick();
        return next(code);
    }

    @Test
    public void digitPasswordIsSetTwiceThenOpensIncome() throws Exception {
        SecurityActivity security = openSecurity();
        // With no password set, tapping the switch first asks for confirmation; 确定 accepts and
        // leads to the first entry screen.
        security.findViewById(R.id.security_switch_toggle).performClick();
        pressInDialog("确定");
        Activity first = next(security);
        assertTrue(first instanceof Set_up_SecretActivity);
        type(first, R.id.set_up_password, "2580");
        Activity second = next(first);
        assertTrue(second instanceof Set_up_Secret2Activity);
        type(second, R.id.set_up2_password, "2580");
        // Waiting on the local copy shows that the save has finished. The server record then holds
        // the password with isSecret 1 and isGesture 0, and toggle_button 1 marks the digit
        // password as the active one.
        waitFor(() -> "2580".equals(sp("secret_password")));
        assertEquals("2580", settings().get("secretPassword"));
        assertEquals(1L, settings().get("isSecret"));
        assertEquals(0L, settings().get("isGesture"));
        assertEquals("1", sp("toggle_button"));

        // Back on the security screen the switch shows the password on.
        SecurityActivity again = openSecurity();
        // Reopened from the updated record, the switch reads checked because isSecret is now 1.
        assertTrue(((CheckBox) again.findViewById(R.id.security_switch_toggle)).isChecked());

        // The income page asks for it: a wrong one is refused, the right one opens the page.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), Open_SecretActivity.class).putExtra("type", "EarningsWebActivity");
        Activity check = launch(ask);
        type(check, R.id.open_password, "1111");
        // A wrong password starts no screen and shows a toast instead.
        assertNull(nextStarted(check, 1500));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ((PasswordInputView) check.findViewById(R.id.open_password)).mHintEditText.setText("");
        type(check, R.id.open_password, "2580");
        Intent opened = nextStarted(check, 3000);
        // The type extra names the page opened on success, here the earnings page.
        assertEquals(EarningsWebActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void secondDigitEntryMustMatchTheFirst() throws Exception {
        // The second entry screen is launched directly with 1234 as the first entry, so the first
        // screen is skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Set_up_Secret2Activity.class)
                .putExtra("password", "1234").putExtra("id", "id").putExtra("type", "isFirstSet");
        Activity second = launch(intent);
        type(second, R.id.set_up2_password, "4321");
        assertEquals("您2次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // The idle gives any save time to reach the server before the record is checked; setup
        // removed the password, so it stays null unless something was stored.
        idle(1000);
        assertTrue(settings().get("secretPassword") == null || !"4321".equals(settings().get("secretPassword")));
    }

    @Test
    public void gestureIsDrawnTwiceThenTurnsOffWithTheRightOne() throws Exception {
        // Opens the gesture setup directly in its isFirstSet mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Set_Up_DrawActivity.class)
                .putExtra("id", "id").putExtra("type", "isFirstSet");
        Activity set = launch(intent);
        View pad = set.findViewById(R.id.cl);
        draw(pad, 0, 3, 6, 7);
        // After one valid drawing the screen asks for the same pattern again.
        assertEquals("再次绘制解锁图案", ((TextView) set.findViewById(R.id.tvWarn)).getText().toString());
        draw(pad, 0, 3, 6, 7);
        // Dots 0, 3, 6, 7 are stored on the server and in preferences as the 1-based digits 1478,
        // while the lock_pwd preferences keep the 0-based indices joined by commas.
        waitFor(() -> "1478".equals(sp("gesture_password")));
        assertEquals("1478", settings().get("gesturePassword"));
        assertEquals(1L, settings().get("isGesture"));
        assertEquals(0L, settings().get("isSecret"));
        // Setting the gesture leaves isSecret at 0, and toggle_button 2 marks the gesture as
        // active.
        assertEquals("2", sp("toggle_button"));
        assertEquals("0,3,6,7", RuntimeEnvironment.getApplication().getSharedPreferences("lock_pwd", 0).getString("pwd", null));

        // Turning the lock off asks for the gesture: a wrong one is refused, the right one clears both flags.
        Intent close = new Intent(RuntimeEnvironment.getApplication(), Open_Draw_PasswordActivity.class)
                .putExtra("id", "id").putExtra("type", "close");
        Activity check = launch(close);
        View checkPad = check.findViewById(R.id.cl);
        // 2, 4, 6, 8 differs from the stored pattern, so the screen stays open and shows the
        // mismatch in title1.
        draw(checkPad, 2, 4, 6, 8);
        waitFor(() -> "与原密码不符，请重新绘制".equals(((TextView) check.findViewById(R.id.title1)).getText().toString()));
        assertEquals("与原密码不符，请重新绘制", ((TextView) check.findViewById(R.id.title1)).getText().toString());
        draw(checkPad, 0, 3, 6, 7);
        waitFor(check::isFinishing);
        assertTrue(check.isFinishing());
        // Turning the lock off finishes the screen, clears isGesture on the server and sets
        // toggle_button to 3.
        assertEquals(0L, settings().get("isGesture"));
        assertEquals("3", sp("toggle_button"));
    }

    @Test
    public void gestureRulesShortAndMismatch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Set_Up_DrawActivity.class)
                .putExtra("id", "id").putExtra("type", "editPsw");
        Activity set = launch(intent);
        View pad = set.findViewById(R.id.cl);
        // Three dots are under the four-dot minimum, so the pattern is refused with a toast and
        // does not count as the first drawing.
        draw(pad, 0, 1, 2);
        assertEquals("最少连接4点，请重新绘制", ShadowToast.getTextOfLatestToast());
        // This becomes the first drawing; the next one differs in its last dot, which the screen
        // reports in tvWarn.
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 4);
        assertEquals("与上一次绘制不一致，请重新绘制", ((TextView) set.findViewById(R.id.tvWarn)).getText().toString());
        // Neither the short pattern nor the mismatch reaches the server record.
        assertNull(settings().get("gesturePassword"));
    }

    @Test
    public void switchingTheDigitPasswordBackOnKeepsTheStoredOne() throws Exception {
        // A stored password with both flags off stands for a password set earlier and then
        // switched off.
        settings().put("secretPassword", "9753");
        settings().put("isSecret", 0L);
        settings().put("isGesture", 0L);
        SecurityActivity security = openSecurity();
        CheckBox digit = security.findViewById(R.id.security_switch_toggle);
        // With a password stored, the tap turns it back on directly, with no confirmation dialog
        // or entry screens, and the stored digits stay as they were.
        digit.performClick();
        waitFor(() -> Long.valueOf(1).equals(settings().get("isSecret")));
        assertEquals(1L, settings().get("isSecret"));
        assertEquals("9753", settings().get("secretPassword"));
        assertTrue(digit.isChecked());
        assertEquals("1", sp("toggle_button"));
    }

    @Test
    public void forgottenDigitPasswordIsSetAnewAfterThePhoneCode() throws Exception {
        settings().put("secretPassword", "9753");
        SecurityActivity security = openSecurity();
        // The forget row leads to the phone-code screen, after which the new password is entered.
        security.findViewById(R.id.security_relative_forget).performClick();
        Activity first = confirmPhone(next(security));
        assertTrue(first instanceof Up_Data_SecretActivity);
        // Focus goes to the first box before the digits are entered one per box: 1, 5, 9, 0.
        first.findViewById(R.id.new_secret_one).requestFocus();
        int[] boxes = {R.id.new_secret_one, R.id.new_secret_two, R.id.new_secret_three, R.id.new_secret_four};
        for (int i = 0; i < 4; i++) ((EditText) first.findViewById(boxes[i])).setText("1590".substring(i, i + 1));
        Activity second = next(first);
        // The new password is confirmed on the same second-entry screen used when it is set for
        // the first time.
        assertTrue(second instanceof Set_up_Secret2Activity);
        type(second, R.id.set_up2_password, "1590");
        waitFor(() -> "1590".equals(settings().get("secretPassword")));
        assertEquals("1590", sp("secret_password"));
    }

    @Test
    public void forgottenGestureIsDrawnAnewAfterThePhoneCode() throws Exception {
        settings().put("gesturePassword", "1235");
        SecurityActivity security = openSecurity();
        security.findViewById(R.id.security_relative_forget_shou).performClick();
        Activity set = confirmPhone(next(security));
        assertTrue(set instanceof Set_Up_DrawActivity);
        // Dots 2, 4, 6, 7 become 3578, which replaces the stored 1235 once the pattern is drawn
        // the same way twice.
        draw(set.findViewById(R.id.cl), 2, 4, 6, 7);
        draw(set.findViewById(R.id.cl), 2, 4, 6, 7);
        waitFor(() -> "3578".equals(settings().get("gesturePassword")));
        assertEquals("3578", sp("gesture_password"));
    }
}
