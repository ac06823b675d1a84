/*
 * Holds the app-wide constants that other classes share: integer codes for fragments and for the
 * actions a fragment reports, status strings, opaque colours, request codes, time and distance
 * limits, and the farm server addresses. Its one method, serverUrl, reads a base address from the
 * app's private shared preferences and moves a built-in address onto it, so an address constant
 * can be pointed at another host without being edited. photoFragment passes FRAGMENT_PHOTO
 * together with ACTION_BACK, ACTION_OK or ACTION_PHOTO when it reports a tap to its host.
 */
package kz.fentelio.almaz;

import android.content.Context;

public class cv {
    public static final double GPS_DEFAULT_LATITUDE = 43.238;
    public static final double GPS_DEFAULT_LONGITUDE = 76.924;
    public static final long TEXT_INPUT_MAX_TIME = 2000;

    /**
     * Device names for status reports; the STATUS_STATE_ strings below are the states such a
     * report can carry, compared as text.
     */
    public static final String STATUS_DEVICENAME_BLUETOOTH = "Bluetooth";
    public static final String STATUS_DEVICENAME_INTERNET = "Internet";
    public static final String STATUS_DEVICENAME_GPS = "GPS";

    public static final String STATUS_STATE_ON = "On";
    public static final String STATUS_STATE_OFF = "Off";
    public static final String STATUS_STATE_ERROR = "Error";
    public static final String STATUS_STATE_CONNECTED = "Connected";
    public static final String STATUS_STATE_DISCONNECTREQUEST = "DisconnectRequest";
    public static final String STATUS_STATE_CONNECTREQUEST = "ConnectRequest";
    public static final String STATUS_STATE_READY = "Ready";

    /**
     * Name of the private preferences file that serverUrl opens with MODE_PRIVATE;
     * SHARED_PREFERENCES_SERVERURL is a key inside it.
     */
    public static final String SHARED_PREFERENCES_FILENAME = "SharedPreferencesFileName";
    /**
     * Key, in SHARED_PREFERENCES_FILENAME, of the farm server's base address, such as
     * "https://localhost:8443/" (ending with "/"). Unset, every address stays as written in the code.
     */
    public static final String SHARED_PREFERENCES_SERVERURL = "serverUrl";

    /**
     * An address written in the code, with its "https://host/" replaced by the configured base
     * address when one is set: "https://www.herdbook.example/app/getAssets.php" becomes
     * "https://localhost:8443/app/getAssets.php".
     */
    public static String serverUrl(Context context, String url) {
        // The base is read again on every call, with "" as the default, so a newly saved base
        // applies to the next address built without a restart.
        String base = context.getSharedPreferences(SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE)
                .getString(SHARED_PREFERENCES_SERVERURL, "");
        // An empty base, whether unset or saved as "", returns the address exactly as passed in.
        if (base.isEmpty()) return url;
        return base + url.substring(url.indexOf('/', "https://".length()) + 1);
    }

    /**
     * The ACTION_ codes, DISCOVERABLE and the two FILTER_UNCHECK_ codes fill every value from
     * 80101 to 80131, none used twice, so a new code taken outside that range cannot clash with
     * them; ON_ATTACH, ON_DETACH and ON_VIEW_CREATED sit apart at 80000 to 80002.
     */
    public static final int ACTION_LIST = 80102;
    public static final int STATUS_ON = 100;
    public static final int STATUS_OFF = 200;

    /**
     * Fragment codes run from 10001 to 10025 with no two equal; 10006 and 10007 are not used. Each
     * has a FRAGMENT_..._NAME string below.
     */
    public static final int FRAGMENT_MAINMENU = 10001;
    public static final int FRAGMENT_SETUP = 10002;
    public static final int FRAGMENT_SCAN = 10003;
    public static final int FRAGMENT_NEW = 10004;
    public static final int FRAGMENT_VACCINATION = 10005;
    public static final int FRAGMENT_UPDATE = 10008;
    public static final int FRAGMENT_ORDERSLIST = 10009;
    public static final int FRAGMENT_ASSETLIST = 10010;
    public static final int FRAGMENT_ONEASSETREVIEW = 10011;
    public static final int FRAGMENT_NEWFARM = 10012;
    public static final int FRAGMENT_KILLCONFIRMATION = 10013;
    public static final int FRAGMENT_WEIGHTING = 10014;
    public static final int FRAGMENT_NEW_ASSET = 10015;
    public static final int FRAGMENT_ORDERFORASSET = 10016;
    public static final int FRAGMENT_SELLCONFIRMATION = 10017;
    public static final int FRAGMENT_VISITCONFIRMATION = 10018;
    public static final int FRAGMENT_MOVECONFIRMATION = 10019;
    public static final int FRAGMENT_DEATHREPORT = 10020;
    public static final int FRAGMENT_FILTER = 10021;
    public static final int FRAGMENT_INSPECTORS = 10022;
    public static final int FRAGMENT_MILK = 10023;
    public static final int FRAGMENT_NEWTAGDIALOG = 10024;
    public static final int FRAGMENT_PHOTO = 10025;

    /**
     * Each name string spells the identifier of its int code above, so a fragment added to one
     * list is added to the other with the same spelling.
     */
    public static final String FRAGMENT_MAINMENU_NAME = "FRAGMENT_MAINMENU";
    public static final String FRAGMENT_SETUP_NAME = "FRAGMENT_SETUP";
    public static final String FRAGMENT_SCAN_NAME = "FRAGMENT_SCAN";
    public static final String FRAGMENT_NEW_NAME = "FRAGMENT_NEW";
    public static final String FRAGMENT_VACCINATION_NAME = "FRAGMENT_VACCINATION";
    public static final String FRAGMENT_UPDATE_NAME = "FRAGMENT_UPDATE";
    public static final String FRAGMENT_ORDERSLIST_NAME = "FRAGMENT_ORDERSLIST";
    public static final String FRAGMENT_ASSETLIST_NAME = "FRAGMENT_ASSETLIST";
    public static final String FRAGMENT_NEWFARM_NAME = "FRAGMENT_NEWFARM";
    public static final String FRAGMENT_ONEASSETREVIEW_NAME = "FRAGMENT_ONEASSETREVIEW";
    public static final String FRAGMENT_KILLCONFIRMATION_NAME = "FRAGMENT_KILLCONFIRMATION";
    public static final String FRAGMENT_WEIGHTING_NAME = "FRAGMENT_WEIGHTING";
    public static final String FRAGMENT_NEW_ASSET_NAME = "FRAGMENT_NEW_ASSET";
    public static final String FRAGMENT_ORDERFORASSET_NAME = "FRAGMENT_ORDERFORASSET";
    public static final String FRAGMENT_SELLCONFIRMATION_NAME = "FRAGMENT_SELLCONFIRMATION";
    public static final String FRAGMENT_VISITCONFIRMATION_NAME = "FRAGMENT_VISITCONFIRMATION";
    public static final String FRAGMENT_MOVECONFIRMATION_NAME = "FRAGMENT_MOVECONFIRMATION";
    public static final String FRAGMENT_DEATHREPORT_NAME = "FRAGMENT_DEATHREPORT";
    public static final String FRAGMENT_FILTER_NAME = "FRAGMENT_FILTER";
    public static final String FRAGMENT_INSPECTORS_NAME = "FRAGMENT_INSPECTORS";
    public static final String FRAGMENT_MILK_NAME = "FRAGMENT_MILK";
    public static final String FRAGMENT_NEWTAGDIALOG_NAME = "FRAGMENT_NEWTAGDIALOG";
    public static final String FRAGMENT_PHOTO_NAME = "FRAGMENT_PHOTO";

    public static final int ACTION_BACK = 80104;
    public static final int ACTION_CANCEL = 80120;

    public static final int ACTION_ON = 80101;

    public static final int ON_ATTACH = 80000;
    public static final int ON_DETACH = 80001;
    public static final int ON_VIEW_CREATED = 80002;

    /**
     * Differs from Android's Activity.RESULT_OK, which is -1; inside an Activity subclass the bare
     * name RESULT_OK means the inherited one, so this value is reached as cv.RESULT_OK.
     */
    public static final int RESULT_OK = 20000;

    /**
     * Packed 0xAARRGGBB ints as Android colours use them; the leading FF makes each fully opaque,
     * and because each exceeds 0x7FFFFFFF it is stored as a negative int, so WHITE equals -1 and
     * BLACK equals -16777216.
     */
    public static final int YELLOW = 0xFFFFFF00;
    public static final int RED = 0xFFFF0000;
    public static final int BLUE = 0xFF0000FF;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    public static final int GREEN = 0xFF00FF00;

    public static final int REQUEST_EXIT = 55555;

    public static final int ACTION_CONNECT = 80103;
    public static final int ACTION_GPSON = 80106;
    public static final int ACTION_INIT = 80107;
    public static final int ACTION_DBUPDATE = 80108;
    public static final int ACTION_FINDFARM = 80109;
    public static final int ACTION_DETAILS = 80111;
    public static final int ACTION_NEXT = 80113;
    public static final int ACTION_PREVIOUS = 80112;
    public static final int ACTION_EDIT = 80114;
    public static final int ACTION_ADD = 80118;
    public static final int ACTION_SAVE = 80121;
    public static final int ACTION_OK = 80122;
    public static final int ACTION_YES = 80123;
    public static final int ACTION_NO = 80124;
    public static final int ACTION_WEIGHT = 80125;
    public static final int ACTION_VISIT = 80126;
    public static final int ACTION_FILTER = 80127;
    public static final int ACTION_TAGREAD = 80128;
    public static final int ACTION_PHOTO = 80129;

    public static final int ACTION_NEWFARM = 80119;
    public static final int ACTION_KILL = 80117;
    public static final int ACTION_MOVE = 80116;
    public static final int ACTION_SELL = 80115;
    public static final int ACTION_REFRESH = 80110;
    /**
     * Each floor is 1,000,000,000; the largest int is 2,147,483,647, so an int id counted upward
     * from a floor has room for 1,147,483,648 values before it overflows to a negative number.
     */
    public static final int NEW_FARM_MIN_ID = 1_000_000_000;
    public static final int NEW_ASSET_MIN_ID = 1_000_000_000;
    public static final int NEW_ORDER_MIN_ID = 1_000_000_000;
    public static final int NEW_INSPECTOR_MIN_ID = 1_000_000_000;
    /**
     * The INTENT_ request codes 101 to 105 are all different, so a result or permission callback
     * can tell them apart by code alone; as shorts they stay within the 16 bits a FragmentActivity
     * allows for a request code.
     */
    public static final short INTENT_REQUEST_IMAGE_CAPTURE = 103;
    public static final short INTENT_REQUEST_CAMERA_PERMISSION = 104;
    public static final short INTENT_REQUEST_WRITEEXTERNALSTORAGE_PERMISSION = 105;
    public static final String FOLDERNAME_MAIN = "herdbook";
    public static final String FOLDERNAME_PICTURES = "herdbook-pictures";
    public static final short INTENT_TAGDATARECEIVED = 102;
    public static final short INTENT_BLUETOOTH_ENABLE = 101;

    public static final long GATE_MAX_TIME_DIFFERENCE = 10800000;
    public static final long GPS_MAX_TIME_DIFFERENCE = 14400000;
    public static final double GPS_MAX_DISTANCE_TO_FARM = 10000.0;
    /**
     * Typed float and long, the types LocationManager.requestLocationUpdates takes for its minimum
     * distance and minimum time between updates.
     */
    public static final float GPS_LOCATIONUPDATES_MINDISTANCE = 100.0F;
    public static final long GPS_LOCATIONUPDATES_MINTIME = 5000;
    public static final long PRODUCTION_MILK_MAX_TIME_DIFFERENCE = 1800000;
    /**
     * Initial delay equals the period, so a periodic timer given both runs the first update one
     * full period after it is scheduled, not at once.
     */
    public static final long DBUPDATERTASK_PERIOD = 600000;
    public static final long DBUPDATERTASK_INITIALDELAY = 600000;
    public static final int FILTER_UNCHECK_USER = 80130;
    public static final int FILTER_UNCHECK_FARM = 80131;
    public static final long BLUETOOTH_INCOMINGBUFFERRESET_DELAY_MS = 3000;
    public static final int DISCOVERABLE = 80105;

    public static final String URL_LOGIN_PLUSNAME = "https://www.herdbook.example/app/loginpass.php?login=";
    public static final String URL_GETUSERDETAILS = "https://www.herdbook.example/app/getUserDetails.php";
    public static final String URL_GETASSETS = "https://www.herdbook.example/app/getAssets.php";
    public static final String URL_POST_TEST = "https://www.herdbook.example/app/dataReceiverTest.php";
    public static final String URL_GETFARMSLIST = "https://www.herdbook.example/app/getFarmsList.php";
    public static final String URL_POST_SESSIONSTART = "https://www.herdbook.example/app/sessionStart.php?username=";
    public static final String URL_POST_SESSIONDESTROY = "https://www.herdbook.example/app/sessionDestroy.php";
    public static final String URL_POST_VACCINATION = "https://www.herdbook.example/app/vaccinationInfoReceiver.php";
    public static final String URL_POST_ASSET = "https://www.herdbook.example/app/assetInfoReceiver.php";
    public static final String URL_POST_GATE = "https://www.herdbook.example/app/gateInfoReceiver.php";
    public static final String URL_POST_FARM = "https://www.herdbook.example/app/farmInfoReceiver.php";
    public static final String URL_POST_WEIGHT = "https://www.herdbook.example/app/weightInfoReceiver.php";
    public static final String URL_POST_ORDER = "https://www.herdbook.example/app/orderInfoReceiver.php";
    public static final String URL_GETPRODUCTS = "https://www.herdbook.example/app/getProducts.php";
    public static final String URL_GETBREEDS = "https://www.herdbook.example/app/getBreeds.php";
    public static final String URL_GETORDERS = "https://www.herdbook.example/app/getOrders.php";
    public static final String URL_GETINSPECTORS = "https://www.herdbook.example/app/getInspector.php";
    public static final String URL_POST_INSPECTOR = "https://www.herdbook.example/app/inspectorInfoReceiver.php";
    public static final String URL_POST_PRODUCTION = "https://www.herdbook.example/app/productionInfoReceiver.php";
    public static final String URL_POST_PICTURES = "https://www.herdbook.example/app/pictureReceiver.php";
    public static final String URL_GETPICTURESDIR = "https://www.herdbook.example/assetPictures/";

}
