package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static ActivityController<MainActivity> startMain() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("loginName", "farmer");
        intent.putExtra("internetConnectionOk", "false");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainActivityFrameLayout);
    }

    @Test
    public void startsIntoTheMainMenu() {
        assertTrue(shown(startMain().get()) instanceof MainMenuFragment);
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        int[] buttons = {R.id.mainMenu_Button_AssetList, R.id.mainMenu_Button_ConnnectBt,
                R.id.mainMenu_Button_Dead, R.id.mainMenu_Button_Inspectors, R.id.mainMenu_Button_Milk,
                R.id.mainMenu_Button_NewAsset, R.id.mainMenu_Button_Orders, R.id.mainMenu_Button_ScanTags,
                R.id.mainMenu_Button_Treatment, R.id.mainMenu_Button_Weight};
        Class<?>[] screens = {AssetListFragment.class, SetupFragment.class, DeathReportFragment.class,
                InspectorsFragment.class, MilkProductionFragment.class, NewAssetFragment.class,
                OrdersListFragment.class, ScanFragment.class, VaccinationFragment.class, WeightingFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity activity = startMain().get();
            shown(activity);
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    @Test
    public void exitFinishesWithResultOk() {
        MainActivity activity = startMain().get();
        shown(activity);
        activity.findViewById(R.id.mainMenu_Button_Exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(cv.RESULT_OK, shadowOf((Activity) activity).getResultCode());
    }
}
