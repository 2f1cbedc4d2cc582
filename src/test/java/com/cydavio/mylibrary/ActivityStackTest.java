package com.cydavio.mylibrary;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.example.login_module.GuideActivity;
import com.example.login_module.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The activity stack that BaseActivity keeps in AppManager as the app's screens open and close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ActivityStackTest {

    @Test
    public void screensJoinTheStackAndLeaveItWhenFinishedOrDestroyed() {
        AppManager manager = AppManager.getAppManager();
        manager.finishAllActivity();

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertSame(login.get(), manager.currentActivity());
        assertTrue(manager.isOpenActivity(GuideActivity.class));

        // what the app does to close a screen further down the stack by its class
        manager.finishActivity(GuideActivity.class);
        assertTrue(guide.isFinishing());
        assertFalse(manager.isOpenActivity(GuideActivity.class));
        assertSame(login.get(), manager.currentActivity());

        // a screen the system destroys leaves the stack too
        login.pause().stop().destroy();
        assertFalse(manager.isOpenActivity(LoginActivity.class));
        assertNotSame(login.get(), manager.currentActivity());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        manager.finishAllActivity();
        assertTrue(again.isFinishing());
        assertFalse(manager.isOpenActivity(LoginActivity.class));
    }
}
