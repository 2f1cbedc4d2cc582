/*
 * Checks the club tab of the main screen, reached through the ARouter route and its 知识圈 tab title.
 * ClubNewFragment keeps two child fragments, found by class-name tags: SwitchTo(0) shows the
 * followed list and SwitchTo(1) the hot articles. The followed list holds a reference to the club
 * home so it can switch back. After the screen is recreated, the club must keep a single hot
 * fragment and show it again.
 */
package hky.special.dermatology.main;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hky.special.dermatology.club.fragment.ClubFocusFragment;
import hky.special.dermatology.club.ui.CopyUrlActivity;
import hky.special.dermatology.main.fragment.ClubNewFragment;
import hky.special.dermatology.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club tab: it opens on the hot articles, and its lists send the doctor back there. */
public class ClubHomeTest extends MainTestSupport {

    /**
     * Child fragments are tagged with their class names, so these strings are used with
     * findFragmentByTag and to count fragments by class.
     */
    private static final String HOT = "hky.special.dermatology.club.fragment.ClubHotFragment";
    private static final String FOCUS = "hky.special.dermatology.club.fragment.ClubFocusFragment";

    @Test
    public void clubOpensOnHotArticlesAndSwitchesBetweenItsTabs() throws Exception {
        // The route starts MainActivity through the application, so the started intent is taken
        // from the application's shadow and launched.
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(300);
        // The tab is chosen by its title's index, so a renamed title makes indexOf return -1.
        main.switchTo(main.getTabTitles().indexOf("知识圈"));
        idle(500);
        ClubNewFragment club = (ClubNewFragment) main.getSupportFragmentManager().findFragmentByTag(ClubNewFragment.class.getName());
        Fragment hot = club.getChildFragmentManager().findFragmentByTag(HOT);
        assertNotNull(hot);
        assertTrue(hot.isVisible());

        // SwitchTo(0) shows the followed list and hides the hot one; the hot fragment object is
        // kept and must still exist.
        club.SwitchTo(0);
        idle(500);
        Fragment focus = club.getChildFragmentManager().findFragmentByTag(FOCUS);
        assertTrue(focus.isVisible());
        assertTrue(hot.isHidden());

        // The followed-authors list is given the club home, and calls SwitchTo(1) when it is empty.
        assertSame(club, ((ClubFocusFragment) focus).getFragement());
        club.SwitchTo(1);
        idle(300);
        assertTrue(hot.isVisible());
        assertTrue(focus.isHidden());

        // a new article starts from a pasted link
        find(club.getView(), "写文章").performClick();
        assertEquals(CopyUrlActivity.class.getName(), nextStarted(main, 500).getComponent().getClassName());
    }

    @Test
    public void recreatedScreenKeepsOneOfEachClubTab() throws Exception {
        ARouter.getInstance().build("/main/MainActivity").navigation(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle(300);
        screen.get().switchTo(screen.get().getTabTitles().indexOf("知识圈"));
        idle(500);
        // The followed tab is shown before recreation, to check which tab comes back afterwards.
        club(screen.get()).SwitchTo(0);
        idle(500);

        // a turn of the device recreates the screen; the club shows its hot articles again, once
        MainActivity main = screen.recreate().get();
        idle(500);
        ClubNewFragment club = club(main);
        long hots = club.getChildFragmentManager().getFragments().stream().filter(f -> f.getClass().getName().equals(HOT)).count();
        assertEquals(1, hots);
        assertTrue(club.getChildFragmentManager().findFragmentByTag(HOT).isVisible());
        Fragment focus = club.getChildFragmentManager().findFragmentByTag(FOCUS);
        assertTrue(focus.isHidden());
        // The restored followed list must point at the new club instance, not the destroyed one.
        assertSame(club, ((ClubFocusFragment) focus).getFragement());
    }

    private static ClubNewFragment club(MainActivity main) {
        return (ClubNewFragment) main.getSupportFragmentManager().findFragmentByTag(ClubNewFragment.class.getName());
    }
}
