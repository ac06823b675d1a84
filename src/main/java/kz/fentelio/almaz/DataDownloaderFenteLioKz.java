/*
 * Runs one background synchronisation between the local database and the remote server: it opens a
 * cookie-backed session, uploads each locally changed table as a JSON array, uploads and downloads
 * asset pictures, then downloads reference lists and records and writes them into the local
 * database. All HTTP work happens in doInBackground in a fixed order. The parse helpers feed the
 * shared DatabaseHelper, remap local ids to server ids, and raise listParseFailed when the farm or
 * asset list cannot be read. The field result becomes true only when that whole sequence finishes
 * without an IOException and without a list parse failure; it then gates saving the new sync
 * timestamp and the message sent from onPostExecute. Picture downloads are handed to the system
 * DownloadManager, and a broadcast receiver matches each finished download to its file name
 * through downloadIDList before saving the image and updating the database.
 */
package kz.fentelio.almaz;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.Order;

/**
 * Uses the raw AsyncTask type, so doInBackground takes and returns plain Object. The parameters
 * are ignored and null is returned on every path; the outcome is carried in the result field
 * instead.
 */
public class DataDownloaderFenteLioKz extends AsyncTask {

    private final String TAG = "MyLog:DataDownloader: ";

    Context context;
    DatabaseHelper dbh;
    /**
     * Passed through as the lastUpdateTimestamp query parameter of the farm, asset and order list
     * downloads. Unlike lastSuccessfulUpdateTimestamp, it is neither read from nor written to
     * preferences here.
     */
    long lastUpdateTimestamp;
    /**
     * Wall-clock seconds taken right after the session request and before any upload. It is
     * written to preferences under dbUpdatedTimestampLong only when the run ends with result true.
     */
    private long newLastSuccessfulUpdateTimestamp;
    /**
     * Loaded from preferences at the start of the run, 0 when no earlier run stored a value, and
     * sent as-is in the sessionStart query.
     */
    private long lastSuccessfulUpdateTimestamp;
    String userLoginName;
    /**
     * Overall success flag: false from construction and set only at the end of the try block in
     * doInBackground. It is read by the final preferences step and by onPostExecute on the UI
     * thread. Inside doInBackground several local StringBuilder variables are also named result
     * and hide this field within their blocks.
     */
    boolean result;
    /**
     * Raised only by parseFarmsListJsonString and parseAssetListJsonString when their JSON fails.
     * The other parsers never touch it, so a broken breed, product, inspector or order list still
     * lets the run count as successful.
     */
    private boolean listParseFailed;
    /**
     * Receives the what=200 message from onPostExecute, which is sent only after a successful run.
     */
    Handler tagHandler;

    /**
     * Stores the inputs for the background run and takes the shared DatabaseHelper instance; no
     * network or database work happens until the task is executed.
     */
    public DataDownloaderFenteLioKz(Context c, long lastUpdateTimestamp, String userLoginName, Handler h) {
        Log.d(TAG, "constructor");
        dbh = DatabaseHelper.getInstance(c);

        this.lastUpdateTimestamp = lastUpdateTimestamp;
        this.userLoginName = userLoginName;
        this.context = c;
        result = false;
        this.tagHandler = h;
    }

    /**
     * Runs the whole sync on the background thread in a fixed order: session start; uploads of
     * farms, inspectors, assets, orders, gates, vaccinations, weights and production; picture
     * uploads; cleanup of uploaded tables; downloads of user details, breeds, products, farms,
     * inspectors, assets and orders; then queuing of picture downloads. Any IOException aborts
     * every remaining step, leaves result false and skips the timestamp save.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        Log.d(TAG, "doInBackground: ");

        // Declared outside the try block so that the finally clause can disconnect whichever
        // connection was open when an exception interrupted a section.
        HttpsURLConnection conn = null;
        BufferedInputStream isr;
        int rowsTotal;
        String answer;

        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Preferences are read here and written again after the try block, so the stored timestamp
        // moves forward only when the run succeeds.
        SharedPreferences spref=context.getSharedPreferences(cv.SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);

        lastSuccessfulUpdateTimestamp = spref.getLong("dbUpdatedTimestampLong", 0L);

        Log.d(TAG, "doInBackground: begins: lastSuccessfulUpdateTimestamp = " + Long.toString(lastSuccessfulUpdateTimestamp));

        String hosturl=cv.serverUrl(context, "https://www.livestock-app.example/app/");

        // Installing a process-wide CookieManager lets HttpsURLConnection keep the cookies set by
        // sessionStart.php and send them back on every later request in this run. Without a
        // default CookieHandler, no cookies would be stored between requests. Because it replaces
        // the default handler, it also affects other connections made in the process.
        CookieHandler.setDefault( new CookieManager() );   //session imitation by using cookie

        String line;
        try {
            // The login name and the last successful timestamp are appended to the query string as
            // they are. The request is a POST with an empty body, and its short 3 s connect and 5
            // s read timeouts apply only to this call.
            String url=hosturl+"sessionStart.php?username="+userLoginName+"&lastSuccessfulUpdateTimestamp="+Long.toString(lastSuccessfulUpdateTimestamp);
            conn = (HttpsURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");

            int responseCode;

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches (false);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();
            Log.d(TAG, "doInBackground: session starter...");
            responseCode=conn.getResponseCode();
            // A non-200 answer is only logged; the run carries on with the uploads either way.
            if(responseCode==HttpsURLConnection.HTTP_OK) {

// буфер для результата
                StringBuilder result = new StringBuilder();

                InputStream stream=new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                while ((line = reader.readLine()) != null) {
// сохраняем
                    result.append(line);
                }

                stream.close();
                Log.d(TAG, "doInBackground: sessionStart response: " + result.toString());
            } else {
                Log.d(TAG, "doInBackground: sessionStart response code = "+responseCode);
            }

            conn.disconnect();

            // Seconds since the epoch: for example, 1,700,000,000,500 ms becomes 1,700,000,000
            // after the integer division. It is captured here, before any upload or download, and
            // kept only if result ends true.
            newLastSuccessfulUpdateTimestamp = System.currentTimeMillis() / 1000;

            //upload farms data
            String farmsJson = dbh.getFarmsJsonArray();
            // Each upload section follows one pattern. The DatabaseHelper builds a JSON array of
            // rows to send, and the literal "[]" means nothing to send and skips the request.
            // Otherwise the array is POSTed as a chunked JSON body with 15 s timeouts. For farms,
            // the server reply is handed to parseFarmsUpdates to apply new ids and names; a
            // non-200 reply is only logged.
            if (!farmsJson.equals("[]")) {
                url = hosturl+"farmInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length header.
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(farmsJson);

                writer.flush();
                // Closing the writer ends the chunked request body before getResponseCode waits
                // for the reply.
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: farm data was sent");

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    stream.close();
                    Log.d(TAG, "doInBackground: FARMS upload response:" + result.toString());
                    parseFarmsUpdates(result.toString());
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                }

                conn.disconnect();
            }
// inspector upload
            String InspectorJson = dbh.getInspectorJsonArray();
            // noChangedInspectors ends true when there was nothing to send or the server did not
            // answer 200. Only when it stays false is the inspector table cleaned, after the
            // picture step. The reply body is logged but not parsed.
            boolean noChangedInspectors = false;
            if (InspectorJson.equals("[]")) noChangedInspectors = true;
            else {
                url = hosturl+"inspectorInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(InspectorJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: inspector data was sent");

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    Log.d(TAG, "doInBackground: Inspector upload response:" + result.toString());
                    stream.close();
                } else {
                    Log.d(TAG, "doInBackground: Inspector response code = " + responseCode);
                    noChangedInspectors = true;
                }

                conn.disconnect();
            }

            // The asset reply drives parseAssetsUpdates, which remaps ids and deletes rows whose
            // newid is -1. After that, markAssetsUnchanged runs for this user. On a non-200 reply
            // neither runs.
            String assetJson = dbh.getAssetsJsonArray();
            Log.d(TAG, "doInBackground: AssetsJsonString = "+ assetJson);
            if (!assetJson.equals("[]")) {
                url = hosturl+"assetInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(assetJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: Asset data was sent");

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    stream.close();
                    Log.d(TAG, "doInBackground: Asset upload response:" + result.toString());
                    parseAssetsUpdates(result.toString());
                    markAssetsUnchanged(userLoginName);
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                }
                conn.disconnect();
            }
            //orders upload
            String ordersJson = dbh.getOrdersJsonArray();
            // ordersNotUploaded is set only by a non-200 reply. An empty order array leaves it
            // false, so cleanOrdersTable still runs later; in the gate, vaccination, weight and
            // production sections, by contrast, an empty array also blocks cleaning. On a 200
            // reply, parseOrdersUpdates maps local order ids to server ids.
            boolean ordersNotUploaded = false;
            if (!ordersJson.equals("[]")) {
                url = hosturl+"orderInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(ordersJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: Order data was sent");

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }
                    stream.close();
                    Log.d(TAG, "doInBackground: Order upload response:" + result.toString());
                    parseOrdersUpdates(result.toString());
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                    ordersNotUploaded = true;
                }
                conn.disconnect();
            }

/// Gates upload
            String gatesJson = dbh.getGatesJsonArray();
            // Gates, vaccinations, weights and production follow the inspector pattern: the flag
            // is true when the array is "[]" or the reply is not 200, and the reply body is only
            // logged.
            boolean noChangedGates = false;
            if (gatesJson.equals("[]")) noChangedGates = true;
            else {
                url = hosturl+"gateInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(gatesJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: Gates data was sent:" + gatesJson);

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    Log.d(TAG, "doInBackground: Gates upload response:" + result.toString());
                    stream.close();
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                    noChangedGates = true;
                }

                conn.disconnect();
            }

            //// Vaccination upload
            String vaccinationJson = dbh.getVacinationJsonArray();
            boolean noChangedVaccination = false;
            if (vaccinationJson.equals("[]")) noChangedVaccination = true;
            else {
                url = hosturl+"vaccinationInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(vaccinationJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: Vaccination data was sent:" + vaccinationJson);

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    stream.close();
                    Log.d(TAG, "doInBackground: vaccination upload response:" + result.toString());
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                    noChangedVaccination=true;
                }

                conn.disconnect();
            }
            // Weights upload
            String weightsJson = dbh.getWeightsJsonArray();
            boolean noChangedWeights = false;
            if (weightsJson.equals("[]")) noChangedWeights = true;
            else {
                url = hosturl+"weightInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(weightsJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: Weight data was sent:" + weightsJson);

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    stream.close();
                    Log.d(TAG, "doInBackground: Weight upload response:" + result.toString());
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                    noChangedWeights=true;
                }

                conn.disconnect();
            }
            //  Production records upload
            String productionJson = dbh.getProductionJsonArray();
            // This is the last table upload; an IOException in any earlier section skips it, the
            // picture step and every clean step below.
            boolean noChangedProduction = false;
            if (productionJson.equals("[]")) noChangedProduction = true;
            else {
                url = hosturl+"productionInfoReceiver.php";
                conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setChunkedStreamingMode(0);

                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
                writer.write(productionJson);

                writer.flush();
                writer.close();
                out.close();

                Log.d(TAG, "doInBackground: Production data was sent:" + productionJson);

                responseCode = conn.getResponseCode();
                if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                    StringBuilder result = new StringBuilder();

                    InputStream stream=new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

// пока данные есть
                    while ((line = reader.readLine()) != null) {
// сохраняем
                        result.append(line);
                    }

                    stream.close();
                    Log.d(TAG, "doInBackground: Production upload response:" + result.toString());
                } else {
                    Log.d(TAG, "doInBackground: response code = " + responseCode);
                    noChangedProduction=true;
                }

                conn.disconnect();
            }
            ////  Pictures upload
            ArrayList<String> pictureFileNameList=dbh.getPictureFileNameListForUpload();

            Log.d(TAG, "doInBackground: pictureFileNameList.size before = " + Integer.toString(pictureFileNameList.size()));
            //filter by  exist on device
            String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
            // Pictures queued for upload are checked against the device's media store before
            // sending; entries with no matching image are dropped instead of uploaded.
            ContentResolver cr = context.getContentResolver();
            // The list is walked from the end so that removing index i-1 never shifts an entry
            // that has not been visited yet. Example: with entries a, b, c, the loop visits c, b,
            // a; removing b leaves a at index 0, where the next step expects it.
            for (int i=pictureFileNameList.size();i>0;i--) {
                // The LIKE pattern wraps the stored name in % wildcards, so a display name such as
                // NAME.jpg matches a stored NAME. Results are sorted by _ID, and only the first
                // row is used when several images match.
                String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
                String[] selectionArgs = {"%" + pictureFileNameList.get(i-1) + "%"};

                Cursor query = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, MediaStore.Images.Media._ID);
                if (query != null && query.moveToFirst()) {
                    // file exists: upload it to server
                    long theImageId = query.getLong(0);
                    Uri ImageUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "" + theImageId);
                    // uploadPictureFile catches its own IOException and records success in the
                    // database itself, so a failed picture upload does not stop this loop.
                    uploadPictureFile(pictureFileNameList.get(i-1), ImageUri);
                } else {
                    // file not on device: remove it from the list
                    dbh.removePictureFileName(pictureFileNameList.get(i-1));
                    // A picture missing from the media store is removed both from the database
                    // list and from this list, so the count logged below covers only the pictures
                    // that were sent for upload.
                    pictureFileNameList.remove(i-1);
                }
                // Closing each cursor inside the loop keeps at most one query open at a time,
                // including when the query found nothing.
                if (query != null) query.close();
            }

            Log.d(TAG, "doInBackground: pictureFileNameList.size after (uploaded) = " + Integer.toString(pictureFileNameList.size()));

            // Change tables are cleared only here, after every upload section and the picture loop
            // have run without an IOException. A section that failed, or had nothing to send
            // (except orders), keeps its rows. cleanInspectorTable is scoped to the current user.
            if (!ordersNotUploaded) dbh.cleanOrdersTable();
            if (!noChangedGates) dbh.cleanGatesTable();
            if (!noChangedVaccination) dbh.cleanVaccinationTable();
            if (!noChangedWeights) dbh.cleanWeightsTable();
            if (!noChangedProduction) dbh.cleanProductionTable();
            if (!noChangedInspectors) dbh.cleanInspectorTable(userLoginName);

//// download user details
            url = hosturl+"getUserDetails.php?ownerLogin="+userLoginName;
            // The downloads are plain GETs with only a 10 s connect timeout. getInputStream throws
            // an IOException for HTTP error statuses, so any failing download ends the run in the
            // catch block with result false, even though earlier lists may already be written to
            // the database.
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);

            // Reading line by line to the end of the stream joins the whole reply into one string
            // with line breaks dropped. The JSON parsers accept that, since newlines are only
            // whitespace in JSON.
            isr = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(isr));
            StringBuilder response = new StringBuilder();
            String line2 = null;

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            // The returned id is only logged; 0 means the array was empty or its first element
            // could not be read.
            int userId = parseUserDetailsJsonString(answer);

            Log.d(TAG, "doInBackground: User details downloaded, id:" + userId);

            //// download breeds
            url = hosturl+"getBreeds.php?ownerLogin="+userLoginName;
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);
            isr = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(isr));
            response = new StringBuilder();

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            rowsTotal=parseBreedsListJsonString(answer);

            Log.d(TAG, "doInBackground: Breeds downloaded:" + rowsTotal);

            //// download products
            url = hosturl+"getProducts.php?ownerLogin="+userLoginName;
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);
            isr = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(isr));
            response = new StringBuilder();

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            rowsTotal=parseProductsListJsonString(answer);

            Log.d(TAG, "doInBackground: Products downloaded:" + rowsTotal);


// download farms list
            url = hosturl+"getFarmsList.php?ownerLogin="+userLoginName+"&lastUpdateTimestamp="+Long.toString(lastUpdateTimestamp);
            // Farms, assets and orders are requested with the constructor's lastUpdateTimestamp,
            // while user details, breeds, products and inspectors are requested in full on each
            // run.
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);

            isr = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(isr));
            response = new StringBuilder();

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            rowsTotal=parseFarmsListJsonString(answer);

            Log.d(TAG, "doInBackground: Farms downloaded:" + rowsTotal);

            //Inspector's farms list
            url = hosturl+"getInspector.php?ownerLogin="+userLoginName;
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);

            isr = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(isr));
            response = new StringBuilder();

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            rowsTotal=parseInspectorListJsonString(answer);

            Log.d(TAG, "doInBackground: Inspector records downloaded:" + rowsTotal);

// download assets list
            url = hosturl+"getAssets.php?ownerLogin="+userLoginName+"&lastUpdateTimestamp="+Long.toString(lastUpdateTimestamp);
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);

            isr = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(isr));
            response = new StringBuilder();

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            rowsTotal=parseAssetListJsonString(answer);

            Log.d(TAG, "doInBackground: Assets downloaded:"+rowsTotal);

// download orders list
            url = hosturl+"getOrders.php?ownerLogin="+userLoginName+"&lastUpdateTimestamp="+Long.toString(lastUpdateTimestamp);
            conn = (HttpsURLConnection) new URL(url).openConnection();

            conn.setConnectTimeout(10000);

            isr = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(isr));
            response = new StringBuilder();

            while ((line2 = reader.readLine()) != null) {
                response.append(line2);
            }
            isr.close();
            conn.disconnect();
            answer=response.toString();

            rowsTotal=parseOrderListJsonString(answer);

            Log.d(TAG, "doInBackground: Orders downloaded:"+rowsTotal);

// выдакли файлы фоточек, которые еще не загружены
            ArrayList<String> AssetImageFileNameList=dbh.getPictureFileNameListToDownload();
            // Asset pictures known to the database but not yet on the device are queued with the
            // system DownloadManager. The transfers finish after this method returns and are
            // handled by downloadReceiver, not by this thread.
            Log.d(TAG, "doInBackground: pictureFileNameList.size to download = " + Integer.toString(AssetImageFileNameList.size()));

            ///download picture list begins
            if (downloadIDList==null) downloadIDList=new ArrayList<FileDownloaderPair>();

            // downloadIDList is created once per task object and only grows, so the receiver can
            // resolve the id of every download queued by this task.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            // The receiver is registered before any enqueue, so no completion broadcast for a
            // download queued here can arrive unheard.
            context.registerReceiver(downloadReceiver, filter);
            Long downloaderID=0l;

            for (int i=AssetImageFileNameList.size();i>0;i--) {
                //download picture from URL
                downloaderID=downloadPictureFile(AssetImageFileNameList.get(i-1));
                // downloadPictureFile returns -1 for a name that is not exactly 25 characters.
                // That -1 is still stored in a pair, but the receiver skips any broadcast whose id
                // extra is -1.
                FileDownloaderPair fd=new FileDownloaderPair();
                fd.id=downloaderID;
                fd.filename=AssetImageFileNameList.get(i-1);
                downloadIDList.add(fd);
            }
            //download picture list ends

            result=!listParseFailed;

            Log.d(TAG, "doInBackground: update finished");

        } catch (IOException ex) {
            // Only IOException is caught here; JSONException is handled inside each parser.
            // Reaching this point therefore means a network or stream failure, and result stays
            // false.
            Log.e(TAG, "doInBackground: IOException: "+ex.getMessage());
        } finally {
            // Disconnecting again in finally covers a connection left open when an exception
            // interrupted a section before its own disconnect call.
            if(conn!=null) {
                conn.disconnect();
            }
        }
        ////// closing execution code
        SharedPreferences.Editor ed=spref.edit();

        // The new timestamp is committed synchronously on the background thread, and only on
        // success. On failure the stored value stays at lastSuccessfulUpdateTimestamp, so the next
        // run sends the same starting point again.
        if(result) {
            ed.putLong("dbUpdatedTimestampLong", newLastSuccessfulUpdateTimestamp);
            ed.commit();
            Log.d(TAG, "doInBackground: lastSuccessfulUpdateTimestamp="+Long.toString(newLastSuccessfulUpdateTimestamp));
        } else {
            Log.d(TAG, "doInBackground: update flag = false!");
        }
        return null;
    }

    /**
     * Handles each DownloadManager completion broadcast delivered to the context. For an id found
     * in downloadIDList, it decodes the downloaded file into a Bitmap, saves a copy through
     * saveImageToStorage, and records the picture name against its asset with
     * updatePictureFileName. An id with no pair ends with the empty-filename log.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(id != -1) {
                Log.d(TAG, "onReceive: file downloaded: reference = "+id);

                //referencing download file name
                int ii=downloadIDList.size();
                // The scan runs from the last pair to the first and overwrites filename on each
                // match, so if an id appears more than once the earliest pair wins. Example: ids
                // 5, 7, 5 at indices 0, 1, 2 give the name stored at index 0.
                String filename="";
                while (ii>0) {
                    if (downloadIDList.get(ii-1).id.equals(id)) filename=downloadIDList.get(ii-1).filename;
                    ii--;
                }

                // filename starts as the empty string, so this test is what separates a matched id
                // from an unmatched one.
                if ((filename!=null)&&!filename.isEmpty()&&!filename.equals("")) {

                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri fileUri = downloadManager.getUriForDownloadedFile(id);
                    Bitmap bitmap;

                    try {
                        // getBitmap throws IOException when the downloaded URI cannot be read;
                        // that is caught below, and the picture stays unrecorded in the database.
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), fileUri);
                        if (bitmap!=null) {
                            saveImageToStorage(bitmap,filename);
                            updatePictureFileName(filename);
                        } else Log.d(TAG, "onReceive: bitmap == null");


                    } catch (IOException e) {
                        Log.d(TAG, "onReceive: Error:" + e.toString());
                        e.printStackTrace();
                    }
                }else {
                    Log.d(TAG, "onReceive: error: filename is empty");
                }
            }

        }
    };
    /**
     * Pairs of DownloadManager id and picture name, filled by doInBackground and read by
     * downloadReceiver. It is created lazily at the start of the picture download step.
     */
    private ArrayList<FileDownloaderPair> downloadIDList;
    /**
     * Holder for one queued download. Because id is a boxed Long, the receiver compares it with
     * equals against the autoboxed broadcast id, which compares values.
     */
    class FileDownloaderPair {
        Long id;
        String filename;
    }

    private boolean renameDeleteFile() {
        return true;
    }

    /**
     * Derives the asset id from the first ten characters of the picture name and stores the name
     * against that asset. Example: a name starting with 0000000042 gives asset id 42. If the first
     * ten characters are not digits, or their value exceeds the int range (such as 9999999999),
     * Integer.parseInt throws NumberFormatException, which is not caught here. A name shorter than
     * ten characters throws from substring.
     */
    private boolean updatePictureFileName(String filename) {
        int assetId;

        if ((filename==null)||filename.isEmpty()||filename.equals("")) return false;

        assetId = Integer.parseInt(filename.substring(0,10));
        // Ids of zero or less, for example ten zeros, return false without touching the database.
        if (assetId<=0) return false;

        dbh.updatePictureFileName(assetId,filename);
        return true;
    }

    /**
     * Delegates to the DatabaseHelper. doInBackground calls it only after a 200 reply to the asset
     * upload, once parseAssetsUpdates has applied the id changes.
     */
    public void markAssetsUnchanged(String userLoginName) {
        dbh.markAssetsUnchanged(userLoginName);
    }

    /**
     * Queues one picture download and returns its DownloadManager id, or -1 when the name is null,
     * empty or not exactly 25 characters. The remote file is the name plus .jpg. Downloads may use
     * Wi-Fi or mobile data but not roaming, and land in the app's external Downloads directory
     * under one fixed sub-path.
     */
    private long downloadPictureFile(String filename) {

        if ((filename==null)||filename.isEmpty()||filename.equals("")||(filename.length()!=25)) {
            Log.d(TAG, "downloadPictureFile: ERROR: wrong filename =["+filename+"]");
            return -1;
        }

        String url;
        DownloadManager downloadManager;

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        url=cv.serverUrl(context, "https://www.livestock-app.example/assetPictures/"+filename+".jpg");

        Uri uri = Uri.parse(url);
// Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);

//Setting title of request
        request.setTitle(filename);
        request.setMimeType("image/jpeg");
//Setting description of request
        request.setDescription(filename);
//Set the local destination for the downloaded file to a path within the application's external files directory
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,"zhailau-online-pictures");

        // enqueue only schedules the transfer and returns at once; the id it returns is what the
        // completion broadcast carries in EXTRA_DOWNLOAD_ID.
        return downloadManager.enqueue(request);

    }

    /**
     * Sends one device image as a multipart/form-data POST. The image is decoded from the content
     * URI, re-encoded as JPEG at quality 100 in memory, and written between boundary lines with
     * the part named uploaded_file and the file name NAME.jpg. A 200 reply marks the picture
     * uploaded through pictureUploadedOk. The method returns false on every path, including
     * success, and IOExceptions are logged rather than thrown.
     */
    private boolean uploadPictureFile(String filename, Uri uri) {

        HttpsURLConnection httpUrlConnection;
        DataOutputStream request;

        // The same boundary string must appear in the Content-Type header and in the opening and
        // closing boundary lines written below, or the multipart body cannot be split into parts.
        String boundary = "*****";

        String urlServer=cv.serverUrl(context, "https://www.livestock-app.example/app/pictureReceiver.php");
        Bitmap originalBitmap;

        if (uri==null) {
            Log.d(TAG, "uploadPictureFile: ERROR: uri == null" );
            return false;
        }

        // Names must be exactly 25 characters, the same check that downloadPictureFile applies.
        if ((filename==null)||filename.isEmpty()||filename.equals("")||(filename.length()!=25)) {
            Log.d(TAG, "uploadPictureFile: ERROR: wrong filename =["+filename+"]");
            return false;
        }

        Log.d(TAG, "uploadPictureFile: trying to upload file: "+filename);

        try {
            originalBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Re-encoding means the uploaded bytes are a fresh JPEG of the decoded bitmap rather
            // than the stored file. The whole encoded image is held in memory as one byte array.
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            ByteArrayInputStream mByteArrayInputStream = new ByteArrayInputStream(bytes.toByteArray());

            URL url = new URL(urlServer);
            httpUrlConnection = (HttpsURLConnection) url.openConnection();
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setConnectTimeout(15000);
            httpUrlConnection.setReadTimeout(15000);

            httpUrlConnection.setRequestMethod("POST");

            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            httpUrlConnection.setRequestProperty("uploaded_file", filename);

            request = new DataOutputStream(httpUrlConnection.getOutputStream());

            //This line is REALLY IMPORTANT. This is what differs a file upload
            //from other uploads
            request.writeBytes("--" + boundary + "\r\n");
            // The two CRLFs form the blank line that ends the part headers; no Content-Type header
            // is given for the part.
            request.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + filename +".jpg" + "\"" + "\r\n" + "\r\n");
            int bufferSize = 250000;

            byte[] buffer = new byte[bufferSize];
            int bytesRead = 0;

            // In the copy loop, each pass reads up to bufferSize bytes and writes bufferSize
            // bytes, and bufferSize only shrinks to what remains. Example: 600,000 bytes are sent
            // as 250,000, 250,000 and 100,000; then available is 0, the read of length 0 returns
            // 0, and the loop stops. Writing bufferSize rather than bytesRead gives the same bytes
            // here, because ByteArrayInputStream fills the full requested length when that many
            // bytes remain.
            bufferSize = Math.min(mByteArrayInputStream.available(), bufferSize);
            bytesRead = mByteArrayInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                request.write(buffer, 0, bufferSize);
                bufferSize = Math.min(mByteArrayInputStream.available(), bufferSize);

                bytesRead = mByteArrayInputStream.read(buffer, 0, bufferSize);
            }

            // The closing boundary carries the trailing -- that marks the end of the multipart
            // body.
            request.writeBytes("\r\n");
            request.writeBytes("--" + boundary + "--" + "\r\n");

            // Reading the response code completes the request; the output stream is flushed and
            // closed only afterwards.
            int responseCode = httpUrlConnection.getResponseCode();
            mByteArrayInputStream.close();

// upload success -- write to DB record about successful upload
            if(responseCode== HttpsURLConnection.HTTP_OK) {
// буфер для результата
                InputStream stream=new BufferedInputStream(httpUrlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder result = new StringBuilder();
                String line;

// пока данные есть
                while ((line = reader.readLine()) != null) {
// сохраняем
                    result.append(line);
                }

                stream.close();

                Log.d(TAG, "uploadPictureFile: UploadPicture response: "+result.toString());

                dbh.pictureUploadedOk(filename);
            } else {
                Log.d(TAG, "uploadPictureFile: Error Response code: " + responseCode);
            }
            request.flush();
            request.close();

        } catch (IOException e) {
            Log.d(TAG, "uploadPictureFile: Error:" +e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a JSON array of user records and passes each one to updateUserDetails, returning the
     * most recently read id. An empty array returns 0. A JSONException stops the loop, keeps the
     * records already stored, and returns the last id read before the failure, or 0 if none was
     * read.
     */
    private int parseUserDetailsJsonString(String userDetailsjsonString) {

        Log.d(TAG, "parseUserDetails: start");

        int userId=0;
        try {
            JSONArray jArr = new JSONArray(userDetailsjsonString);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject json_data = jArr.getJSONObject(i);
                userId=json_data.getInt("id");

                String userLoginName=json_data.getString("login");
                String contactPhone=json_data.getString("contactphone");
                String contactEmail=json_data.getString("contactemail");
                String fullName=json_data.getString("fullname");
                dbh.updateUserDetails(userLoginName,userId,contactPhone,contactEmail,fullName);
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseUserDetails: JSONException=" + e.getMessage());
        }
        return userId;
    }

    /**
     * Applies the server's id mapping to uploaded orders. Each element has id and newid, and
     * updateOrderNewId runs only when both differ from -1 and from each other. Example:
     * {id:17,newid:120} passes 17 and 120 to updateOrderNewId, while {id:120,newid:120} and
     * {id:17,newid:-1} are counted but change nothing. The count includes skipped elements and
     * stops at the first JSONException.
     */
    private int parseOrdersUpdates(String orderUpdatesjsonString) {
        Log.d(TAG, "parseOrdersUpdates: start");

        int numbOfRecords=0;
        try {
            JSONArray jArr = new JSONArray(orderUpdatesjsonString);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject json_data = jArr.getJSONObject(i);
                int orderId =json_data.getInt("id");
                int orderNewId=json_data.getInt("newid");

                if ((orderId!=-1)
                        &&(orderNewId!=-1)
                        &&(orderId!=orderNewId))
                    dbh.updateOrderNewId(orderId,orderNewId);

                numbOfRecords++;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseOrdersUpdates: JSONException=" + e.getMessage());
        }
        return numbOfRecords;
    }

    /**
     * Uses the same mapping as for orders, and in addition a newid of -1 deletes the local asset
     * with that id. Example: {id:8,newid:-1} calls deleteAsset(8), and {id:-1,newid:-1} calls
     * deleteAsset(-1) without any remapping.
     */
    private int parseAssetsUpdates(String assetUpdatesjsonString) {
        Log.d(TAG, "parseAssetsUpdates: start");

        int numbOfRecords=0;
        try {
            JSONArray jArr = new JSONArray(assetUpdatesjsonString);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject json_data = jArr.getJSONObject(i);
                int assetId =json_data.getInt("id");
                int assetNewId=json_data.getInt("newid");

                if ((assetId!=-1)
                        &&(assetNewId!=-1)
                        &&(assetId!=assetNewId))
                    dbh.updateAssetNewId(assetId,assetNewId);

                if (assetNewId == -1) {//record have to be deleted
                    dbh.deleteAsset(assetId);
                }

                numbOfRecords++;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseAssetsUpdates: JSONException=" + e.getMessage());
        }
        return numbOfRecords;
    }

    /**
     * Each element carries an old and new id and an old and new name. updateFarmsNewId runs when
     * neither id is -1 and both names are non-empty. Unlike the order and asset versions, it does
     * not require the ids to differ, so a name-only change with equal ids still reaches the
     * database.
     */
    private int parseFarmsUpdates(String farmsUpdatesjsonString) {
        Log.d(TAG, "parseFarmsUpdates: start");

        int numbOfRecords=0;
        try {
            JSONArray jArr = new JSONArray(farmsUpdatesjsonString);
            for (int i = 0; i < jArr.length(); i++) {
                JSONObject json_data = jArr.getJSONObject(i);
                int farmId =json_data.getInt("id");
                String farmlName =json_data.getString("name");

                int farmNewId=json_data.getInt("newid");
                String farmNewlName =json_data.getString("newname");

                if ((farmId!=-1)
                        &&(farmNewId!=-1)
                            &&!farmNewlName.isEmpty()
                                && !farmlName.isEmpty())
                    dbh.updateFarmsNewId(farmId,farmlName,farmNewId,farmNewlName);

                numbOfRecords++;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseFarmsUpdates: JSONException=" + e.getMessage());
        }
        return numbOfRecords;
    }


    /**
     * Writes every downloaded order through addUpdateOrder inside one DatabaseHelper transaction.
     * beginTransaction is called only after the whole string parses as an array, which is why the
     * catch ends the transaction only when jArr is set. Returns how many orders were written; a
     * bad element stops the loop but, unlike the farm and asset lists, does not set
     * listParseFailed.
     */
    private int parseOrderListJsonString(String userOrdersjsonString) {

        Log.d(TAG, "parseOrderListJsonString: start");

        int i=0;
        JSONArray jArr = null;
        try {
            jArr = new JSONArray(userOrdersjsonString);
            dbh.beginTransaction();
            while (i< jArr.length()) {
                JSONObject json_data = jArr.getJSONObject(i);
                int orderId=json_data.getInt("id");
                Order o=new Order(orderId);

                // Missing or null fields get defaults: 0 for times and numbers, ? for client name
                // and operation, and empty text for the rest.
                if (!json_data.isNull("timestamp")) o.timestamp=json_data.getLong("timestamp"); else o.timestamp=0l;
                if (!json_data.isNull("clientName")) o.clientName=json_data.getString("clientName"); else o.clientName="?";
                if (!json_data.isNull("operation")) o.operation=json_data.getString("operation"); else o.operation="?";
                if (!json_data.isNull("duedate")) o.duedate=json_data.getLong("duedate"); else o.duedate=0L;
                if (!json_data.isNull("comment"))   o.comment=json_data.getString("comment"); else o.comment="";

                if (!json_data.isNull("result")) o.result=json_data.getString("result"); else o.result="";
                if (!json_data.isNull("resulttimestamp")) o.resulttimestamp=json_data.getLong("resulttimestamp"); else o.resulttimestamp=0L;
                if (!json_data.isNull("previousorder")) o.previousorder=json_data.getInt("previousorder"); else o.previousorder=0;
                if (!json_data.isNull("farmName")) o.farmName=json_data.getString("farmName"); else o.farmName="";
                // Boolean-like fields arrive as text: exactly t gives 1, and anything else,
                // including f, gives 0.
                if (!json_data.isNull("pending")) o.pending=json_data.getString("pending").equals("t") ? 1:0; else o.pending=0;

                // ischanged is forced to 0 for every downloaded order, whatever the server sends.
                o.ischanged=0;
                if (!json_data.isNull("rfidcode1")) o.rfidcode1=json_data.getDouble("rfidcode1"); else o.rfidcode1=0d;
                if (!json_data.isNull("rfidnumber1")) o.rfidnumber1=json_data.getDouble("rfidnumber1"); else o.rfidnumber1=0d;
                if (!json_data.isNull("rfidcode2")) o.rfidcode2=json_data.getDouble("rfidcode2"); else o.rfidcode2=0d;
                if (!json_data.isNull("rfidnumber2")) o.rfidnumber2=json_data.getDouble("rfidnumber2"); else o.rfidnumber2=0d;

                dbh.addUpdateOrder(o);
                i++;
            }
            dbh.endTransaction();
            Log.d(TAG, "parseOrderListJsonString: ended successfully");
            return i;
        } catch (JSONException e) {
            Log.e(TAG, "parseOrderListJsonString: JSONException:"+e.getMessage());
            if (jArr != null) dbh.endTransaction();
            return i;
        }
    }

    /**
     * Follows the same transaction and count pattern as the order list, but a JSONException also
     * sets listParseFailed, which makes the whole run unsuccessful. Defaults differ per field: a
     * null type becomes S, a null alive becomes 1, the other flags 0, numbers 0, owner name ?, and
     * text empty. addUpdateAsset is called with false for every row.
     */
    private int parseAssetListJsonString(String assetListJsonString) {

        Log.d(TAG, "parseAssetListJsonString: start");

        int i=0;
        JSONArray jArr = null;
        try {
            jArr = new JSONArray(assetListJsonString);
            dbh.beginTransaction();
            while (i< jArr.length()) {
                JSONObject json_data = jArr.getJSONObject(i);
                int assetID=json_data.getInt("id");
                Asset a=new Asset(assetID);
                if (!json_data.isNull("rfidcode1")) a.rfidcode1=json_data.getDouble("rfidcode1"); else a.rfidcode1=0d;
                if (!json_data.isNull("rfidnumber1")) a.rfidnumber1=json_data.getDouble("rfidnumber1"); else a.rfidnumber1=0d;
                if (!json_data.isNull("rfidcode2")) a.rfidcode2=json_data.getDouble("rfidcode2"); else a.rfidcode2=0d;
                if (!json_data.isNull("rfidnumber2")) a.rfidnumber2=json_data.getDouble("rfidnumber2"); else a.rfidnumber2=0d;

                if (!json_data.isNull("type")) a.type=json_data.getString("type"); else a.type="S";
                if (!json_data.isNull("male")) a.male=json_data.getString("male").equals("t") ? 1:0; else a.male=0;
                if (!json_data.isNull("alive")) a.alive=json_data.getString("alive").equals("t") ? 1:0; else a.alive=1;
                if (!json_data.isNull("birthday")) a.birthday = json_data.getLong("birthday"); else a.birthday=0L;
                if (!json_data.isNull("lastweight")) a.lastweight=json_data.getDouble("lastweight"); else a.lastweight=0d;
                if (!json_data.isNull("lastweighttimestamp")) a.lastweighttimestamp=json_data.getLong("lastweighttimestamp"); else a.lastweighttimestamp=0L;
                if (!json_data.isNull("lastlocationName")) a.lastLocationName=json_data.getString("lastlocationName"); else a.lastLocationName="";
                if (!json_data.isNull("lastlocationtimestamp")) a.lastlocationtimestamp=json_data.getLong("lastlocationtimestamp"); else a.lastlocationtimestamp=0L;
                if (!json_data.isNull("lastlocationlatitude")) a.lastlocationlatitude=json_data.getDouble("lastlocationlatitude"); else a.lastlocationlatitude=0d;
                if (!json_data.isNull("lastlocationlongitude")) a.lastlocationlongitude=json_data.getDouble("lastlocationlongitude"); else a.lastlocationlongitude=0d;
                if (!json_data.isNull("ownerName")) a.ownerName=json_data.getString("ownerName"); else a.ownerName="?";
                if (!json_data.isNull("comment")) a.comment=json_data.getString("comment"); else a.comment="";
                if (!json_data.isNull("nickname")) a.nickname=json_data.getString("nickname"); else a.nickname="";
                if (!json_data.isNull("breed")) a.breed=json_data.getString("breed"); else a.breed="";
                if (!json_data.isNull("forsale")) a.forsale=json_data.getString("forsale").equals("t") ? 1:0; else a.forsale=0;
                if (!json_data.isNull("sellingpricekzt")) a.sellingpricekzt=json_data.getDouble("sellingpricekzt"); else a.sellingpricekzt=0d;

                if (!json_data.isNull("birthlocationName")) a.birthLocationName=json_data.getString("birthlocationName"); else a.birthLocationName="";
                if (!json_data.isNull("regdate")) a.regdate=json_data.getLong("regdate"); else a.regdate=0L;
                if (!json_data.isNull("fcode")) a.fcode=json_data.getDouble("fcode"); else a.fcode=0d;
                if (!json_data.isNull("fnumber")) a.fnumber=json_data.getDouble("fnumber"); else a.fnumber=0d;
                if (!json_data.isNull("mcode")) a.mcode=json_data.getDouble("mcode"); else a.mcode=0d;
                if (!json_data.isNull("mnumber")) a.mnumber=json_data.getDouble("mnumber"); else a.mnumber=0d;
                if (!json_data.isNull("passportno")) a.passportno=json_data.getString("passportno"); else a.passportno="";
                if (!json_data.isNull("inventoryno")) a.inventoryno=json_data.getString("inventoryno"); else a.inventoryno="";
                if (!json_data.isNull("specialmarks")) a.specialmarks=json_data.getString("specialmarks"); else a.specialmarks="";
                if (!json_data.isNull("pictureFileName")) a.pictureFileNameServer=json_data.getString("pictureFileName"); else a.pictureFileNameServer="";

                dbh.addUpdateAsset(a,false);
                i++;
            }
            dbh.endTransaction();
            Log.d(TAG, "parseAssetListJsonString: ended successfully");
            return i;
        } catch (JSONException e) {
            Log.e(TAG, "parseAssetListJsonString: JSONException:"+e.getMessage());
            listParseFailed = true;
            if (jArr != null) dbh.endTransaction();
            return i;
        }

    }

    /**
     * Writes downloaded farms through addFarmName in one transaction, filling missing numbers and
     * text with 0 or empty; a null name leaves whatever the Farm constructor set. A JSONException
     * sets listParseFailed. When latitude or longitude is 0, the position is rebuilt from the
     * coordinates text, or from the default constants if that text is null.
     */
    private int parseFarmsListJsonString(String farmsListJsonString) {
        Log.d(TAG, "parseFarmsListJsonString: start");
        int i=0;
        JSONArray jArr = null;
        try {
            jArr = new JSONArray(farmsListJsonString);
            dbh.beginTransaction();
            while (i<jArr.length()) {
                JSONObject json_data = jArr.getJSONObject(i);

                int farmId=json_data.getInt("id");
                Farm f = new Farm(farmId);
                if (!json_data.isNull("name")) f.name = json_data.getString("name");
                if (!json_data.isNull("ownerName")) f.ownerName = json_data.getString("ownerName"); else f.ownerName="";
                if (!json_data.isNull("address")) f.address = json_data.getString("address"); else f.address="";
                if (!json_data.isNull("telephones")) f.telephones = json_data.getString("telephones"); else f.telephones="";


                if (!json_data.isNull("sheep_capacity")) f.sheep_capacity = json_data.getInt("sheep_capacity"); else f.sheep_capacity=0;
                if (!json_data.isNull("cow_capacity")) f.cow_capacity = json_data.getInt("cow_capacity"); else f.cow_capacity=0;
                if (!json_data.isNull("horse_capacity")) f.horse_capacity = json_data.getInt("horse_capacity"); else f.horse_capacity = 0;
                if (!json_data.isNull("latitude")) f.latitude = json_data.getDouble("latitude"); else f.latitude = 0d;
                if (!json_data.isNull("longitude")) f.longitude = json_data.getDouble("longitude"); else f.longitude = 0d;
                if (!json_data.isNull("coordinates")) f.coordinates = json_data.getString("coordinates"); else f.coordinates = "";

                // The coordinates text must be a letter and number, then a comma or whitespace,
                // then a letter and number. Example: N10.5, E20.25 splits at the comma and again
                // at the space into N10.5, an empty token and E20.25, so the empty second token
                // sends the code to the third. This gives latitude 10.5 and longitude 20.25. Any
                // first letter other than N or E gives a negative value, so S12.5 W30 becomes
                // -12.5 and -30.
                if ((f.latitude==0)||(f.longitude==0)){
                    if (!json_data.isNull("coordinates")) {
                        f.coordinates = json_data.getString("coordinates");
                        String[] tokens = f.coordinates.trim().split("[,\\s]");
                        String longitudeToken = tokens[1];
                        if (longitudeToken.isEmpty()) longitudeToken = tokens[2];
                        f.latitude = (tokens[0].substring(0, 1).equals("N") ? 1 : -1) * Double.parseDouble(tokens[0].substring(1));
                        f.longitude = (longitudeToken.substring(0, 1).equals("E") ? 1 : -1) * Double.parseDouble(longitudeToken.substring(1));
                        // The parsed values are written back in one canonical form with six
                        // decimals and a sign letter, for example N10.500000 E20.250000. A value
                        // of exactly 0 is labelled S or W, because only positive values get N or
                        // E.
                        f.coordinates = String.format(Locale.US, "%c%.6f %c%.6f", (f.latitude>0 ? 'N':'S'), Math.abs(f.latitude), (f.longitude >0 ? 'E':'W'), Math.abs(f.longitude));
                        f.ischanged = 0;
                    } else {// no coordinates: default location
                        // With no coordinates at all, the default constants and a fixed text are
                        // used and ischanged is set to 1, the opposite of the parsed branch, which
                        // sets it to 0.
                        f.latitude=cv.GPS_DEFAULT_LATITUDE;
                        f.longitude=cv.GPS_DEFAULT_LONGITUDE;
                        f.coordinates = "N43.238, E76.924";
                        f.ischanged = 1;
                    }
                }
                dbh.addFarmName(f);
                i++;
            }
            dbh.endTransaction();
            Log.d(TAG, "parseFarmsListJsonString: ended successfully");
            return i;
        } catch (JSONException e) {
            Log.e(TAG, "parseFarmsListJsonString: JSONException: " + e.getMessage());
            listParseFailed = true;
            if (jArr != null) dbh.endTransaction();
            return i;
        }
    }



    /**
     * Writes each id and name pair through addBreedName in one transaction and returns the count
     * written. A JSONException stops early but does not set listParseFailed.
     */
    private int parseBreedsListJsonString(String breedJsonString) {
        Log.d(TAG, "parseBreedsListJsonString: start");
        int i=0;
        JSONArray jArr = null;
        try {
            jArr = new JSONArray(breedJsonString);
            dbh.beginTransaction();
            while (i<jArr.length()) {
                JSONObject json_data = jArr.getJSONObject(i);
                int bid=json_data.getInt("id");
                String bname=json_data.getString("name");

                dbh.addBreedName(bid,bname);
                i++;
            }
            dbh.endTransaction();
            Log.d(TAG, "parseBreedsListJsonString: ended successfully");
            return i;
        } catch (JSONException e) {
            Log.e(TAG, "parseBreedsListJsonString: JSONException: "+e.getMessage());
            if (jArr != null) dbh.endTransaction();
            return i;
        }
    }

    /**
     * Follows the breed pattern with a third field, measure. All three fields are required, so a
     * missing one raises JSONException and stops the list at that element.
     */
    private int parseProductsListJsonString(String productsJsonString) {
        Log.d(TAG, "parseProductsListJsonString: start");
        int i=0;
        JSONArray jArr = null;
        try {
            jArr = new JSONArray(productsJsonString);
            dbh.beginTransaction();
            while (i<jArr.length()) {
                JSONObject json_data = jArr.getJSONObject(i);
                int id =json_data.getInt("id");
                String pname=json_data.getString("name");
                String measure=json_data.getString("measure");
                dbh.addProductName(id,pname,measure);
                i++;
            }
            dbh.endTransaction();
            Log.d(TAG, "parseProductsListJsonString: ended successfully");
            return i;
        } catch (JSONException e) {
            Log.e(TAG, "parseProductsListJsonString: JSONException: "+e.getMessage());
            if (jArr != null) dbh.endTransaction();
            return i;
        }
    }

    /**
     * Each element links an inspector record id and name id to a farm id and farm name, and all
     * five fields are required. The transaction and count pattern is the same as for breeds, and a
     * failure does not mark the run unsuccessful.
     */
    private int parseInspectorListJsonString(String inspectorListJsonString) {
        Log.d(TAG, "parseBreedsListJsonString: start");
        int i=0;
        JSONArray jArr = null;
        try {
            jArr = new JSONArray(inspectorListJsonString);
            dbh.beginTransaction();
            while (i<jArr.length()) {
                JSONObject json_data = jArr.getJSONObject(i);

                int inspectorRecordId=json_data.getInt("id");

                int farmId=json_data.getInt("farmId");
                String farmName=json_data.getString("farm");
                int inspectorNameId=json_data.getInt("nameId");
                String inspectorName=json_data.getString("name");

                dbh.addInspector(inspectorRecordId,inspectorNameId,farmId,inspectorName,farmName);
                i++;
            }
            dbh.endTransaction();
            Log.d(TAG, "parseBreedsListJsonString: ended successfully");
            return i;
        } catch (JSONException e) {
            Log.e(TAG, "parseBreedsListJsonString: JSONException: "+e.getMessage());
            if (jArr != null) dbh.endTransaction();
            return i;
        }
    }

    /**
     * AsyncTask calls this on the UI thread instead of onPostExecute when the task is cancelled.
     * It only shows a toast and sends nothing to tagHandler.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "onCancelled: AsyncTask cancelled");
        Toast.makeText(context, "Database Update Cancelled", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on the UI thread after doInBackground returns. On success it shows a toast and sends
     * tagHandler a message with what 200 and a two-entry bundle (device Internet, state Ready). On
     * failure only an error toast appears, so the handler receives nothing.
     */
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        Log.d(TAG, "onPostExecute: AsyncTask finished");
        if (result) {
            Toast.makeText(context, "Database Updated Successfully", Toast.LENGTH_LONG).show();
            Bundle b = new Bundle(2);

            b.putString("device", "Internet");
            b.putString("state", "Ready");

            Message msg = tagHandler.obtainMessage();
            msg.setData(b);
            msg.what = 200;
            tagHandler.sendMessage(msg);

        } else {
            Toast.makeText(context, "Database Update ERROR", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Writes a 400 by 400 JPEG copy of the bitmap into a fixed subfolder of the shared Pictures
     * directory. From Android Q on, it inserts a MediaStore row with that relative path and the
     * display name NAME.jpg, which the LIKE query of the upload step can match. Before Q, it opens
     * a file in the public Pictures directory directly, and FileOutputStream throws
     * FileNotFoundException if that folder does not exist. Returns false when the stream cannot be
     * opened or closed.
     */
    private boolean saveImageToStorage(Bitmap bitmap, String filename) {
        OutputStream fos;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename+".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+"/zhailau-online-pictures");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String pathToFiles = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()+"/zhailau-online-pictures";
            File image = new File(pathToFiles, filename+".jpg");
            try {
                fos = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

        // Scaling ignores the aspect ratio, so a 1200 by 800 image is stretched to 400 by 400
        // before being compressed at quality 100 into the opened stream.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            Objects.requireNonNull(fos).close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Log.d(TAG, "saveImageToStorage: image saved: "+filename);

        return true;
    }


}
