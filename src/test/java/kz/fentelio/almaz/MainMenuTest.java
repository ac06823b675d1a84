/*
 * Robolectric tests of MainActivity's main menu. They cover the screen it starts on, where each
 * menu button leads, the tags its fragments are registered under, the result it returns on Exit,
 * and that destroying it stops the timer thread it starts. Most tests begin from a new activity
 * made by startMain and identify the visible screen with shown. The timer check compares live
 * java.util.TimerThread threads before and after startup instead of reading any field of the
 * activity.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.startMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void startsIntoTheMainMenu() {
        assertTrue(shown(startMain()) instanceof MainMenuFragment);
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        // buttons and screens are parallel arrays: entry i of one pairs with entry i of the other.
        // Edit both together and keep them the same length.
        int[] buttons = {R.id.mainMenu_Button_AssetList, R.id.mainMenu_Button_ConnnectBt,
                R.id.mainMenu_Button_Dead, R.id.mainMenu_Button_Inspectors, R.id.mainMenu_Button_Milk,
                R.id.mainMenu_Button_NewAsset, R.id.mainMenu_Button_Orders, R.id.mainMenu_Button_ScanTags,
                R.id.mainMenu_Button_Treatment, R.id.mainMenu_Button_Weight};
        Class<?>[] screens = {AssetListFragment.class, SetupFragment.class, DeathReportFragment.class,
                InspectorsFragment.class, MilkProductionFragment.class, NewAssetFragment.class,
                OrdersListFragment.class, ScanFragment.class, VaccinationFragment.class, WeightingFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new activity is made for each button, so every click starts from the main menu
            // rather than from the screen the previous button opened.
            MainActivity activity = startMain();
            click(activity, buttons[i]);
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    /**
     * Collects every live thread whose runtime class is java.util.TimerThread, the thread class
     * behind java.util.Timer. It matches by class name because that class is not public.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) threads.add(thread);
        }
        return threads;
    }

    @Test
    public void closingTheMainScreenEndsItsDownloadTimer() throws Exception {
        Set<Thread> before = timerThreads();
        MainActivity activity = startMain();
        Set<Thread> started = timerThreads();
        // Removing the threads that existed before leaves only the timers startMain created, so
        // timers left over from other tests do not count. Exactly one must be new.
        started.removeAll(before);
        assertEquals(1, started.size());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        Thread timer = started.iterator().next();
        // Waits at most 5 seconds for the timer thread to exit after onDestroy. If it is still
        // alive, the test fails rather than hanging.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void theDeathReportAndTheFilterAreFoundByTheirOwnTags() {
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_Dead);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Each screen must be found under its own tag and not under the move-confirmation tag.
        // This is checked once for the death report and once for the filter opened from the orders
        // list.
        assertTrue(fragments.findFragmentByTag(cv.FRAGMENT_DEATHREPORT_NAME) instanceof DeathReportFragment);
        assertNull(fragments.findFragmentByTag(cv.FRAGMENT_MOVECONFIRMATION_NAME));
        activity = startMain();
        click(activity, R.id.mainMenu_Button_Orders);
        click(activity, R.id.ordersListFragment_filterImageButton);
        fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag(cv.FRAGMENT_FILTER_NAME) instanceof FilterFragment);
        assertNull(fragments.findFragmentByTag(cv.FRAGMENT_MOVECONFIRMATION_NAME));
    }

    @Test
    public void exitFinishesWithResultOk() {
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_Exit);
        assertTrue(activity.isFinishing());
        // The cast selects the Activity overload of shadowOf, which gives a ShadowActivity that
        // exposes the result code set by setResult.
        assertEquals(cv.RESULT_OK, shadowOf((Activity) activity).getResultCode());
    }
}
