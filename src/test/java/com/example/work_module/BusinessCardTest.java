/*
 * Opens the card through its route and checks that the recorded intent targets
 * Business_CardActivity. It then launches that intent and waits for the doctor's name before
 * checking the text fields and the QR image. Pressing tv_right must leave 保存成功 as the latest
 * toast.
 */
package com.example.work_module;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR business card, opened by its route: it shows doctor 1 (张明, 主治医师, 皮肤科) and the QR
 * code, and saves the card to the gallery (drawn with the real graphics, hence NATIVE).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCardTest extends WorkAreaTestBase {

    @Test
    public void cardShowsTheDoctorAndIsSaved() throws Exception {
        // Under Robolectric, navigation with the application context only records the start, so
        // the test launches the recorded intent itself.
        ARouter.getInstance().build("/work/Business_CardActivity").navigation(RuntimeEnvironment.getApplication());
        idle(100);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Business_CardActivity.class.getName(), opened.getComponent().getClassName());
        Business_CardActivity card = (Business_CardActivity) launch(opened);
        // The fields fill after the server replies, so the name's length is polled before any
        // equality check.
        waitFor(() -> text(card.getWindow().getDecorView(), R.id.business_card_name).length() > 0);

        assertEquals("张明", text(card.getWindow().getDecorView(), R.id.business_card_name));
        assertEquals("主治医师", text(card.getWindow().getDecorView(), R.id.business_card_zhiwei));
        assertEquals("皮肤科", text(card.getWindow().getDecorView(), R.id.business_card_jianjie));
        assertNotNull(((ImageView) card.findViewById(R.id.business_card_erweima)).getDrawable());

        card.findViewById(R.id.tv_right).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
