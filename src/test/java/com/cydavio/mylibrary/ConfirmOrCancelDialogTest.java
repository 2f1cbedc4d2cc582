/*
 * Shows a ConfirmOrCancelDialog from a Robolectric LoginActivity with content text and two button
 * texts but no title. It then presses each button in turn and checks the displayed texts, the
 * order of callbacks recorded in a shared list, and that the dialog is gone from its manager after
 * each press.
 */
package com.cydavio.mylibrary;

import android.view.View;
import android.widget.TextView;

import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;
import com.example.login_module.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The save-or-discard question the editing screens ask: its texts, and which button calls back what. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfirmOrCancelDialogTest {

    /**
     * Both listeners add to this list across both dialogs, so its printed form shows the order of
     * the presses.
     */
    private final List<String> pressed = new ArrayList<>();

    private ConfirmOrCancelDialog show(LoginActivity host) {
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog.Builder().setContent("是否保存本次编辑？")
                .leftBtnText("不保存").rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        pressed.add("left");
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        pressed.add("right");
                    }
                })
                .build();
        dialog.show(host.getSupportFragmentManager());
        // Runs the pending fragment transaction so the dialog's view exists before the caller
        // looks it up.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void eachButtonCallsItsOwnListenerAndCloses() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ConfirmOrCancelDialog dialog = show(host);
        View root = dialog.getView();
        assertEquals("是否保存本次编辑？", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        // The builder was given no title, so the title view is expected to be hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_title).getVisibility());
        TextView right = root.findViewById(R.id.btn_right);
        assertEquals("保存", right.getText().toString());
        right.performClick();
        // Lets the dismissal run before the test checks that the fragment is no longer added.
        ShadowLooper.idleMainLooper();
        assertEquals("[right]", pressed.toString());
        assertFalse(dialog.isAdded());

        dialog = show(host);
        dialog.getView().findViewById(R.id.btn_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[right, left]", pressed.toString());
        // Accepts a dialog that is still being removed as well as one that is already gone.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
