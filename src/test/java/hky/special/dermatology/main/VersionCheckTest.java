/*
 * Drives the check-update entry on the personal tab and follows an update through the offer
 * dialog, the download dialog and the install intent. checkUpdate opens the main screen and clicks
 * the entry once, which triggers a storage permission request. It grants only permissions the
 * manifest declares, then clicks again. acceptUpdate first fakes a connected Wi-Fi network, then
 * accepts the offer dialog tagged versionUpdata. The tests look for the download fragment tagged
 * updata and for an ACTION_VIEW intent carrying the package. noNewerVersionShowsNothing lowers the
 * store's versionCode values and puts them back in finally.
 */
package hky.special.dermatology.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydavio.mylibrary.baseapp.AppManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hky.special.dermatology.R;
import hky.special.dermatology.main.fragment.VersionUpdateFragment;
import hky.special.dermatology.main.ui.DialogFragmentUpData;
import hky.special.dermatology.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check from the personal centre: the update dialog only when the server has a newer
 * version, whose package is then downloaded and handed to the installer.
 */
public class VersionCheckTest extends MainTestSupport {

    private static MainActivity checkUpdate() throws Exception {
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        // The personal centre is found by title and its fragment by its class name as tag.
        main.switchTo(main.getTabTitles().indexOf("个人中心"));
        idle(500);
        Fragment personal = main.getSupportFragmentManager().findFragmentByTag("hky.special.dermatology.personal.fragment.PersonalFragment");
        View check = personal.getView().findViewById(R.id.personl_fragment_relative_check_update);
        // This first click only leads to the permission request. The second click, after granting,
        // runs the actual check.
        check.performClick();
        idle(300);
        // The check asks for storage first; the device asks the person only for what the manifest declares, and it is granted.
        List<String> declared = Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Only permissions the manifest declares are granted, so an asked permission missing from
        // the manifest stays denied, as on a device.
        for (String asked : shadowOf(main).getLastRequestedPermission().requestedPermissions) {
            if (declared.contains(asked)) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        check.performClick();
        // idle(1000) leaves time for the version request and its answer.
        idle(1000);
        return main;
    }

    /** The newer version offered over Wi-Fi and accepted, which brings up its download. */
    private static MainActivity acceptUpdate() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set connected and available before the check. The offer dialog appears only
        // after the server answers, hence waitFor on its tag.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = checkUpdate();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("versionUpdata") != null);
        VersionUpdateFragment offer = (VersionUpdateFragment) main.getSupportFragmentManager().findFragmentByTag("versionUpdata");
        offer.getDialog().findViewById(R.id.version_updata_ok_btn).performClick();
        return main;
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = acceptUpdate();

        Intent install = null;
        // Other intents can start before the installer, so up to 50 started intents are read,
        // idling 100 each, until one has ACTION_VIEW.
        for (int i = 0; i < 50 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) install = nextStarted(main, 100);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI under the app's fileprovider authority, with
        // the package-archive MIME type.
        assertEquals("hky.special.dermatology.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("dermatology-1.1.apk"));
    }

    @Test
    public void downloadSentToTheBackgroundIsHandedToTheInstaller() throws Exception {
        MainActivity main = acceptUpdate();
        // the download dialog comes up, and is sent away before the download ends
        main.getSupportFragmentManager().executePendingTransactions();
        DialogFragmentUpData download = (DialogFragmentUpData) main.getSupportFragmentManager().findFragmentByTag("updata");
        // The view with id flag sends the dialog away. Its tag must then be gone, while the
        // download still reaches the installer.
        download.getDialog().findViewById(R.id.flag).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("updata"));

        Intent install = null;
        for (int i = 0; i < 50 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) install = nextStarted(main, 100);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("dermatology-1.1.apk"));
    }

    @Test
    public void downloadDialogComesBackWhenTheScreenIsRecreated() throws Exception {
        MainActivity main = acceptUpdate();
        main.getSupportFragmentManager().executePendingTransactions();
        // recreate replaces the activity with a new instance. AppManager's current activity is
        // taken as that instance, and the updata fragment must have been restored in it.
        main.recreate();
        idle(100);
        MainActivity again = (MainActivity) AppManager.getAppManager().currentActivity();
        assertNotSame(main, again);
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("updata"));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // IdentityHashMap keys each record by identity, because the records are maps whose equals
        // and hashCode change when versionCode is put. Each value is the old code returned by put.
        Map<Map<String, Object>, Object> codes = new java.util.IdentityHashMap<>();
        synchronized (server.store()) {
            // Every stored version gets code 1, so the server has nothing newer. For example, a
            // record with code 2 becomes 1, and 2 is kept for the restore. The lock matches the
            // one stored() takes on the same store.
            for (Map<String, Object> v : server.store().list("appVersions")) codes.put(v, v.put("versionCode", 1L));
        }
        try {
            MainActivity main = checkUpdate();
            idle(1000);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("versionUpdata"));
        } finally {
            // The old codes are put back even when the check or its assertion fails.
            synchronized (server.store()) {
                for (Map.Entry<Map<String, Object>, Object> e : codes.entrySet()) e.getKey().put("versionCode", e.getValue());
            }
        }
    }
}
