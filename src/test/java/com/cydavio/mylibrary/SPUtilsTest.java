/*
 * Checks SPUtils against Robolectric's application context. An unset string reads as null, and a
 * string, an int and a boolean each read back as written. removeAllDatas then clears those three,
 * while the boolean written through setSharedBooleanDataNotDel survives it.
 */
package com.cydavio.mylibrary;

import android.content.Context;

import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the login and logout code stores: the round trip, and what logging out (removeAllDatas) keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilsTest {

    @Test
    public void storedValuesComeBackAndLogoutKeepsOnlyNotDelData() {
        Context context = RuntimeEnvironment.getApplication();
        // an unset string is null, so callers' "!= null ? value : default" picks the default
        assertNull(SPUtils.getSharedStringData(context, "jgBasicDose"));

        SPUtils.setSharedStringData(context, "token", "abc");
        SPUtils.setSharedIntData(context, "login_state", 1);
        SPUtils.setSharedBooleanData(context, "Is_Force_Offline_Failed", true);
        // This setter takes no context and writes through the separate NotDel store, and the last
        // assertion relies on that store being left alone by removeAllDatas.
        SPUtils.setSharedBooleanDataNotDel("IsAutoShowRenZhenFailedDialog7", true);
        assertEquals("abc", SPUtils.getSharedStringData(context, "token"));
        assertEquals(1, SPUtils.getSharedIntData(context, "login_state"));
        assertTrue(SPUtils.getSharedBooleanData(context, "Is_Force_Offline_Failed"));

        SPUtils.removeAllDatas(context);
        assertNull(SPUtils.getSharedStringData(context, "token"));
        // Cleared int and boolean keys read back as 0 and false rather than failing.
        assertEquals(0, SPUtils.getSharedIntData(context, "login_state"));
        assertFalse(SPUtils.getSharedBooleanData(context, "Is_Force_Offline_Failed"));
        assertTrue(SPUtils.getSharedBooleanDataNotDel("IsAutoShowRenZhenFailedDialog7"));
    }
}
