/*
 * Robolectric tests of the login screen, run against a local farm server that is started for each
 * test. Each test goes through logIn, which types credentials into a newly set-up LoginActivity,
 * presses Sign in and waits for background work. The test then inspects the intent the activity
 * started, which carries the login name and an "internetConnectionOk" flag passed as the string
 * "true" or "false". The offline case depends on an online login earlier in the same test. The
 * exit case feeds MainActivity's result back into the login screen by hand.
 */
package kz.fentelio.almaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.finishBackground;
import static kz.fentelio.almaz.AppTestSupport.forgetDatabase;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.startFarmServer;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import farmserver.FarmServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private FarmServer server;

    @Before
    public void setUp() throws Exception {
        forgetDatabase();
        server = startFarmServer();
    }

    @After
    public void tearDown() throws Exception {
        finishBackground();
        server.stop();
    }

    /** The launcher with the login and password typed and Sign in pressed, once the check has finished. */
    private LoginActivity logIn(String login, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.loginName)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        // Waiting here is what lets the returned activity reflect the finished check; without it
        // the started intent or the password error may not exist yet.
        finishBackground();
        return activity;
    }

    @Test
    public void onlineLoginOpensTheMainMenu() throws Exception {
        // getNextStartedActivity returns the intent LoginActivity launched. Both extras are read
        // with getStringExtra, so a boolean extra would read as null here.
        Intent started = shadowOf(logIn("farmer", "farmer123")).getNextStartedActivity();
        assertEquals("farmer", started.getStringExtra("loginName"));
        assertEquals("true", started.getStringExtra("internetConnectionOk"));
        // The same intent builds MainActivity, so the main menu starts with exactly the extras
        // that login produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(shown(main) instanceof MainMenuFragment);
    }

    @Test
    public void offlineLoginWorksWithTheLoginCachedOnline() throws Exception {
        // The first login runs while the server is up. Its outcome is not checked here; it only
        // has to leave the login known locally.
        logIn("farmer", "farmer123");
        // With the server stopped, the same credentials must still start the next screen, now with
        // the flag "false".
        server.stop();
        Intent started = shadowOf(logIn("farmer", "farmer123")).getNextStartedActivity();
        assertEquals("false", started.getStringExtra("internetConnectionOk"));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        LoginActivity activity = logIn("farmer", "farmer124");
        // A rejected password starts no activity and leaves the login screen open, with an error
        // set on the password field.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNotNull(((EditText) activity.findViewById(R.id.password)).getError());
    }

    @Test
    public void exitFromTheMainMenuClosesTheLoginScreen() throws Exception {
        LoginActivity login = logIn("farmer", "farmer123");
        ShadowActivity shadowLogin = shadowOf(login);
        Intent started = shadowLogin.getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        click(main, R.id.mainMenu_Button_Exit);
        // receiveResult hands MainActivity's result code and intent to LoginActivity as the answer
        // to the intent it started. The login screen must finish in response.
        shadowLogin.receiveResult(started, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        assertTrue(login.isFinishing());
    }
}
