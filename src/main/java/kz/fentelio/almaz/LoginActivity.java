/*
 * Signs the user in: the trimmed login and a hash of the password go to the server on a background
 * AsyncTask, and onPostExecute on the main thread acts on the answer. An "OK" answer stores the
 * login and hash through DatabaseHelper and starts MainActivity with internetConnectionOk "true".
 * No answer falls back to dbh.checkpasshash and starts it with "false", and any other answer marks
 * the password field. The userLoginTask field is shared by attemptLogin and the task, so a tap
 * while a check is in flight does nothing. When MainActivity returns with the exit result, this
 * screen finishes too.
 */
package kz.fentelio.almaz;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import kz.fentelio.almaz.databinding.ActivityLoginBinding;
import sqlitedb.Auth;
import sqlitedb.DatabaseHelper;

/**
 * The launcher. The login and the MD5 hash of the password are checked by the farm server; when the
 * server can't be reached, by the login saved on the phone (DatabaseHelper.checkpasshash, valid 20
 * days). MainActivity is then started with loginName and internetConnectionOk, and its Exit
 * (result 20000) closes this screen too.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "MyLog: LoginActivity:";

    private ActivityLoginBinding binding;
    /**
     * Singleton fetched in onCreate; after a check it either verifies a saved login while offline
     * or stores one after a server OK.
     */
    private DatabaseHelper dbh;
    /**
     * Non-null from the moment a check starts until its onPostExecute runs; attemptLogin reads it
     * to ignore repeat taps.
     */
    private UserLoginTask userLoginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dbh = DatabaseHelper.getInstance(this);

        binding.emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    /**
     * Validates the form and starts the check. The login is trimmed, so "  farmer " is sent as
     * "farmer", but the password is hashed exactly as typed, spaces included. An empty field gets
     * an error and returns before any network work.
     */
    private void attemptLogin() {
        // one check at a time
        if (userLoginTask != null) return;

        // Errors from the previous attempt are cleared first, so only the current problem shows.
        binding.loginName.setError(null);
        binding.password.setError(null);
        String login = binding.loginName.getText().toString().trim();
        String password = binding.password.getText().toString();

        if (login.isEmpty()) {
            binding.loginName.setError("Enter the login name");
            return;
        }
        if (password.isEmpty()) {
            binding.password.setError("Enter the password");
            return;
        }

        Log.d(TAG, "attemptLogin: login=" + login);
        // The form stays hidden until onPostExecute calls showProgress(false), so the fields can't
        // be edited during a check.
        showProgress(true);
        // Only the hash is handed to the task; the plain password stays in this method.
        userLoginTask = new UserLoginTask(login, new Auth().MD5(password));
        userLoginTask.execute((Void) null);
    }

    private void showProgress(boolean show) {
        binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Both extras are Strings, so the connection flag is "true" or "false" and not a boolean. The
     * activity is started for a result so that onActivityResult sees its exit.
     */
    private void startMainActivity(String login, String internetConnectionOk) {
        Log.d(TAG, "startMainActivity: internetConnectionOk=" + internetConnectionOk);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("loginName", login);
        intent.putExtra("internetConnectionOk", internetConnectionOk);
        startActivityForResult(intent, cv.REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        // MainActivity.closeApp answers 20000: the whole app closes
        if (requestCode == cv.REQUEST_EXIT && resultCode == cv.RESULT_OK) {
            finish();
        }
    }

    /**
     * Sends the hash to the login endpoint. The result is the server's answer ("OK" when login and
     * hash match), or null when the server gave no answer.
     */
    private class UserLoginTask extends AsyncTask<Void, Void, String> {
        private final String login;
        private final String passhash;

        UserLoginTask(String login, String passhash) {
            this.login = login;
            this.passhash = passhash;
        }

        /**
         * Runs off the main thread. The login is appended to the server address and the hash is
         * posted as a form body. A status other than 200 yields null, and so does any IOException,
         * such as missing the 3 s connect or 5 s read timeout.
         */
        @Override
        protected String doInBackground(Void... params) {
            HttpsURLConnection conn = null;
            try {
                String url = cv.serverUrl(LoginActivity.this, cv.URL_LOGIN_PLUSNAME) + login;
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // Closing the writer ends the request body; getResponseCode then sends the request
                // and waits for the reply.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
                writer.write("passhash=" + passhash);
                writer.close();

                int responseCode = conn.getResponseCode();
                if (responseCode != HttpsURLConnection.HTTP_OK) {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                    return null;
                }
                // Lines are joined with no separator, so a reply of "OK\n" becomes "OK" and
                // matches the test in onPostExecute.
                StringBuilder result = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                reader.close();
                Log.d(TAG, "doInBackground: login response: " + result.toString());
                return result.toString();
            } catch (IOException e) {
                Log.d(TAG, "doInBackground: server not reached: " + e.getMessage());
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String answer) {
            // Cleared before any branch, so a new attempt can start whatever the outcome.
            userLoginTask = null;
            showProgress(false);
            if (answer == null) {
                // offline: only a login saved on this phone by an online login within 20 days
                if (dbh.checkpasshash(login, passhash)) {
                    startMainActivity(login, "false");
                } else {
                    binding.password.setError("No connection to the server, and no valid saved login for this password");
                }
            } else if (answer.equals("OK")) {
                // The saved login is refreshed only after a server OK; a later offline check
                // relies on this record.
                dbh.insertupdatelogin(login, passhash);
                startMainActivity(login, "true");
            } else {
                binding.password.setError("Wrong login name or password");
            }
        }
    }
}
