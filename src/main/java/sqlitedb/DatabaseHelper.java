/*
 * Keeps the app's local SQLite store of animals, farms, orders, inspectors, logins and field
 * records (gate scans, weighings, vaccinations, milk), reached through the single helper that
 * getInstance builds. Apart from checkpasshash and the platform callbacks, the methods work on one
 * static connection that is opened lazily with getWritableDatabase. setOwnerLogin fills a static
 * login that the order and asset list queries filter by. Rows made on the phone get ids from the
 * find…NextId methods at or above a threshold; that threshold and the ischanged flag decide what
 * the JSON export methods return, and the update…NewId methods later renumber such rows and clear
 * the flag. Asset picture names start with a ten-digit asset id, and the download and upload lists
 * compare what follows that prefix in the local and server names.
 */
package sqlitedb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kz.fentelio.almaz.cv;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is lower
 * than DATABASE_VERSION; a higher stored version reaches the default onDowngrade, which this class
 * does not override.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final String TAG = "MyLog: DatabaseHelper: ";
    /**
     * Product id that insertMilkData writes into every production row; through the foreign key it
     * names the product row with id 1.
     */
    private static final int productionIdMilk = 1;
    /**
     * Age limit in days for a stored password hash; checkpasshash converts it to milliseconds in
     * int arithmetic.
     */
    private static final int DAYS_FOR_PASSWORD_TO_EXPIRE = 20;
    /**
     * A different name makes SQLiteOpenHelper open another file, so onCreate runs for it and rows
     * in the old file are no longer read.
     */
    private static final String DATABASE_NAME = "zhailau.online.v01.db";
    /**
     * Raising this makes the platform call onUpgrade, which drops and recreates every table except
     * auth, so all local data apart from logins is lost.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Breed names keyed by the id that addBreedName receives; getBreedNameList returns them sorted
     * by name.
     */
    private static final String CREATE_TABLE_BREED = "CREATE TABLE " + "breed "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "name TEXT NOT NULL" + ")";
    /**
     * name is UNIQUE, so an INSERT OR REPLACE in addProductName that reuses a name under a new id
     * deletes the row that held the name before.
     */
    private static final String CREATE_TABLE_PRODUCT = "CREATE TABLE " + "product "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "name TEXT NOT NULL UNIQUE,"
            + "measure TEXT NOT NULL" + ")";
    /**
     * Each animal can carry two tags, each a (code, number) pair stored as REAL, and lookups match
     * a tag against pair 1 or pair 2. father and mother hold other asset ids, farms appear only as
     * name text, ischanged marks rows for export, and pictureFileName and pictureFileNameServer
     * hold the local and uploaded picture names.
     */
    private static final String CREATE_TABLE_ASSET = "CREATE TABLE " + "asset "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "rfidcode1 REAL,"
            + "rfidnumber1 REAL,"
            + "rfidcode2 REAL,"
            + "rfidnumber2 REAL,"
            + "type TEXT,"
            + "male INTEGER,"
            + "alive INTEGER,"
            + "forsale INTEGER,"
            + "father INTEGER,"
            + "mother INTEGER,"
            + "regdate INTEGER,"
            + "birthday INTEGER,"
            + "birthlocationName TEXT,"
            + "lastlocationName TEXT,"
            + "lastlocationtimestamp INTEGER,"
            + "lastlocationlatitude REAL,"
            + "lastlocationlongitude REAL,"
            + "comment TEXT,"
            + "nickname TEXT,"
            + "breed TEXT,"
            + "lastweight REAL,"
            + "lastweighttimestamp INTEGER,"
            + "sellingpricekzt REAL,"
            + "ownerName TEXT,"
            + "passportno TEXT,"
            + "inventoryno TEXT,"
            + "specialmarks TEXT,"
            + "ischanged INTEGER DEFAULT 0,"
            + "dayofdeath INTEGER DEFAULT NULL,"
            + "pictureFileName TEXT,"
            + "pictureFileNameServer TEXT"
            + ")";
    /**
     * Farms have an id, but every other table refers to a farm by its name text, which is why
     * updateFarmsNewId rewrites names across tables when a farm is renamed.
     */
    private static final String CREATE_TABLE_FARM = "CREATE TABLE " + "farm "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "name TEXT NOT NULL,"
            + "address TEXT,"
            + "telephones TEXT,"
            + "coordinates TEXT,"
            + "latitude REAL,"
            + "longitude REAL,"
            + "sheep_capacity INTEGER,"
            + "cow_capacity INTEGER,"
            + "horse_capacity INTEGER,"
            + "ownerName TEXT,"
            + "ischanged INTEGER DEFAULT 0" + ")";
    /**
     * Links a person (name, nameId) to a farm (farm, farmId). active defaults to 1 and only
     * updateInspector sets it; the asset list query counts only rows with active=1.
     */
    private static final String CREATE_TABLE_INSPECTOR = "CREATE TABLE " + "inspector "
            + "("
            + "id INTEGER PRIMARY KEY,"
            + "nameId INTEGER,"
            + "name TEXT NOT NULL,"
            + "farmId INTEGER,"
            + "farm TEXT NOT NULL,"
            + "active INTEGER NOT NULL DEFAULT 1"
            + ")";
    /**
     * Log of tag scans. No insert here supplies id, so SQLite assigns it, and INSERT OR REPLACE
     * into this table always adds a row.
     */
    private static final String CREATE_TABLE_GATE = "CREATE TABLE " + "gate "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "timestamp INTEGER,"
            + "farmName TEXT,"
            + "rfidcode REAL NOT NULL,"
            + "rfidnumber REAL NOT NULL,"
            + "latitude REAL,"
            + "longitude REAL,"
            + "inspectorName TEXT"
            + ")";
    /**
     * vaccine is NOT NULL, but addUpdateVaccinationRecord passes it through String.valueOf, so a
     * Java null arrives as the text "null" and passes the constraint.
     */
    private static final String CREATE_TABLE_VACCINATION = "CREATE TABLE " + "vaccination "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "rfidcode REAL,"
            + "rfidnumber REAL,"
            + "timestamp INTEGER,"
            + "farmName TEXT,"
            + "latitude REAL,"
            + "longitude REAL,"
            + "inspectorName TEXT,"
            + "vaccine TEXT NOT NULL"
            + ")";

    /**
     * operation holds a one-letter code; the code here reads 'K', 'M', 'V' and 'O'. pending=1
     * marks an open order. Tag columns default to 0, while addUpdateAsset writes zero asset tag
     * parts as NULL, and NULL never equals 0 in the tag joins.
     */
    private static final String CREATE_TABLE_ORDERS = "CREATE TABLE " + "orders "
            + "(" + "id INTEGER PRIMARY KEY,"
            + "timestamp INTEGER,"
            + "clientName TEXT,"
            + "operation TEXT,"
            + "duedate INTEGER,"
            + "comment TEXT,"
            + "result TEXT,"
            + "resulttimestamp INTEGER,"
            + "previousorder INTEGER,"
            + "farmName TEXT,"
            + "pending INTEGER,"
            + "ischanged INTEGER DEFAULT 0,"
            + "rfidcode1 REAL DEFAULT 0,"
            + "rfidnumber1 REAL DEFAULT 0,"
            + "rfidcode2 REAL DEFAULT 0,"
            + "rfidnumber2 REAL DEFAULT 0,"
            + "FOREIGN KEY (previousorder) REFERENCES orders(id)" + ")";

    /**
     * One row per weighing; insertWeightData also copies the value into the asset's lastweight and
     * adds a gate scan.
     */
    private static final String CREATE_TABLE_WEIGHT = "CREATE TABLE " + "weight "
            + "(" + "id INTEGER PRIMARY KEY,"  // уникальный номер записи
            + "rfidcode REAL,"
            + "rfidnumber REAL,"
            + "timestamp INTEGER,"
            + "farmName TEXT,"
            + "latitude REAL,"
            + "longitude REAL,"
            + "inspectorName TEXT,"
            + "weight REAL NOT NULL"
            + ")";
    /**
     * product refers to product(id); insertMilkData always writes productionIdMilk here.
     */
    private static final String CREATE_TABLE_PRODUCTION = "CREATE TABLE " + "production "
            + "(" + "id INTEGER PRIMARY KEY,"  // уникальный номер записи
            + "rfidcode REAL,"
            + "rfidnumber REAL,"
            + "timestamp INTEGER,"
            + "farmName TEXT,"
            + "latitude REAL, "
            + "longitude REAL,"
            + "inspectorName TEXT,"
            + "product INTEGER,"
            + "volume REAL,"
            + "FOREIGN KEY (product) REFERENCES product(id)"
            + ")";
    /**
     * login is UNIQUE, so an INSERT OR REPLACE keyed on login removes the old row, and columns not
     * given come back as NULL. dropALLTables leaves this table alone, so logins survive onUpgrade
     * and cleanAllTablesData.
     */
    private static final String CREATE_TABLE_AUTH = "CREATE TABLE " + "auth "
            + "(" + "id INTEGER PRIMARY KEY , "
            + "login TEXT NOT NULL UNIQUE, "
            + "passhash TEXT NOT NULL, "
            + "passhashdate INTEGER, "
            + "contactphone TEXT, "
            + "contactemail TEXT, "
            + "fullname TEXT, "
            + "passportno TEXT" + ")";

    /**
     * Process-wide helper, created on the first getInstance call and returned on every later one.
     */
    public static DatabaseHelper sInstance;
    /**
     * Set by setOwnerLogin and read by populateOrderArrayList and populateAssetArrayList. Until it
     * is set it is null, and String.valueOf turns it into the text "null" in those queries, so
     * they match only rows holding that text.
     */
    private static String ownerLogin;
    /**
     * One connection shared by every method that uses the field. Most open it lazily, but several
     * use it directly and so need an earlier call that opened it. close is empty, so the
     * connection stays open.
     */
    private static SQLiteDatabase db;
    /**
     * Directory against which deleteFile resolves picture names; until setPhotoPath is called,
     * deleteAsset removes the row but not the file.
     */
    private String photoPath;
    /**
     * Application context given by getInstance; renameFile uses it for the media store and
     * cleanAllTablesData for shared preferences.
     */
    private Context context;

    /**
     * The only constructor that stores context, and the one getInstance calls.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Leaves context null, so renameFile returns false and cleanAllTablesData throws
     * NullPointerException on an instance built here.
     */
    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // SQLiteOpenHelper(Context context, String dbName, CursorFactory factory, int dbVersion)
        super(context, name, factory, version);
    }

    /**
     * Also passes a DatabaseErrorHandler, which SQLite calls on detected corruption; context stays
     * null as in the constructor above.
     */
    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Sets only the local picture name and leaves ischanged and pictureFileNameServer as they are.
     * Whether the asset then enters the upload list depends on how the new name's suffix compares
     * with the server name. A null name is stored as the text "null".
     */
    public void updatePictureFileName(int assetId, String pictureFileName) {
        if (db == null) db = this.getWritableDatabase();
        String sql = "UPDATE asset SET pictureFileName=? " + "WHERE id=" + assetId;
        db.execSQL(sql, new Object[]{String.valueOf(pictureFileName)});
    }

    /**
     * Clears ischanged on every asset row. After this, getAssetsJsonArray returns only rows whose
     * id is at or above NEW_ASSET_MIN_ID, until another write sets the flag again.
     */
    public void markAssetsUnchanged(String login) {
        if (db == null) db = this.getWritableDatabase();
        String sql = "UPDATE asset SET ischanged=0";
        db.execSQL(sql);
    }

    /**
     * Lists server picture names that the phone should fetch. A name is listed when the local name
     * is NULL or empty and a server name exists, or when the part after the ten-character id
     * prefix is lower locally than on the server.
     */
    public ArrayList<String> getPictureFileNameListToDownload() {
        Log.d(TAG, "getPictureFileNameListToDownload: ");
        ArrayList<String> pictureFileNames = new ArrayList<>();
        if (db == null) db = this.getWritableDatabase();
        // substr(x, 11) counts from 1, so it drops the first ten characters and compares the rest
        // as text. For example, a local 0000000042a against a server 0000000042b gives a < b, so
        // the server name is listed. If either side is NULL, the comparison is NULL and the row
        // can qualify only through the first branch.
        Cursor cursor = db.rawQuery("SELECT pictureFileNameServer " +
                "FROM asset " +
                "WHERE " +
                "( " +
                "( " +
                "(pictureFileName IS NULL OR pictureFileName = '') " +
                "AND " +
                "(NOT pictureFileNameServer IS NULL AND pictureFileNameServer<>'') " +
                ") " +
                "OR " +
                "( substr(pictureFileName, 11) < substr(pictureFileNameServer, 11) ) " +
                ") ", null);
        // The index is looked up once and reused for every row in the loop.
        int columnIndex = cursor.getColumnIndexOrThrow("pictureFileNameServer");
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                pictureFileNames.add(cursor.getString(columnIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.d(TAG, "getPictureFileNameListToDownload: size = " + pictureFileNames.size());
        return pictureFileNames;
    }

    /**
     * Lists local picture names to upload: a local name with no server name, or a local suffix
     * after the id prefix that sorts above the server's. pictureUploadedOk then copies the local
     * name into the server column, after which the two are equal and the row matches neither
     * branch.
     */
    public ArrayList<String> getPictureFileNameListForUpload() {
        Log.d(TAG, "getpictureFileNames: ");
        ArrayList<String> pictureFileNames = new ArrayList<>();
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, pictureFileName " +
                "FROM asset " +
                "WHERE " +
                "( NOT pictureFileName IS NULL AND pictureFileNameServer IS NULL ) " +
                "OR " +
                "( substr(pictureFileName, 11) > substr(pictureFileNameServer, 11) )", null);
        int columnIndex = cursor.getColumnIndexOrThrow("pictureFileName");
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                pictureFileNames.add(cursor.getString(columnIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.d(TAG, "getPictureFileNameListForUpload: size = " + pictureFileNames.size());
        return pictureFileNames;
    }

    /**
     * Stores the login in the static field that the order and asset list queries filter by, then
     * loads the matching auth row. If no row exists, the returned Auth carries only the login, and
     * its other fields are left as the Auth constructor sets them.
     */
    public Auth setOwnerLogin(String loginname) {
        String query;
        ownerLogin = loginname;  // save name for other tables models
        Auth auth = new Auth();
        auth.login = ownerLogin;

        if (db == null) db = getWritableDatabase();
        query = "select id, contactphone, contactemail, fullname from auth where login=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ownerLogin)});
        if ((cursor != null) && (cursor.moveToFirst())) {
            auth.fullname = cursor.getString(cursor.getColumnIndex("fullname"));
            auth.contactemail = cursor.getString(cursor.getColumnIndex("contactemail"));
            auth.contactphone = cursor.getString(cursor.getColumnIndex("contactphone"));
            auth.id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        if (cursor != null) cursor.close();
        return auth;
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls still
     * build a single helper. Later calls ignore their context argument.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // use application context to prevent singleton instance to link to any other activity
        // that singleton is instance of activity that called first getInstance() function

        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * deleteAsset removes picture files from disk only after a non-empty path has been set here.
     */
    public void setPhotoPath(String path) {
        photoPath = path;
    }

    /**
     * Creates auth only when sqlite_master has no entry for it, because dropALLTables keeps auth.
     * The other ten CREATE TABLE statements have no IF NOT EXISTS and throw if their table already
     * exists, so the callers run this on a new file (onCreate) or right after dropALLTables
     * (onUpgrade, cleanAllTablesData).
     */
    private void createTables(SQLiteDatabase db) {
        Log.d(TAG, "createTables: ");
        if (db == null) {
            Log.d(TAG, "createTables: db == null");
            return;
        }
        if (!db.isOpen()) {
            Log.d(TAG, "createTables: db in not opened");
            return;
        }
        Cursor cursor;
        // A count of 0 means the schema has no auth table yet.
        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'auth'", null);
        if ((cursor == null) || (cursor.getCount() == 0))
            db.execSQL(CREATE_TABLE_AUTH);
        if (cursor != null) cursor.close();
        Log.d(TAG, "createTables: creating tables...");
        db.execSQL(CREATE_TABLE_BREED);
        db.execSQL(CREATE_TABLE_PRODUCT);
        db.execSQL(CREATE_TABLE_INSPECTOR);
        db.execSQL(CREATE_TABLE_FARM);
        db.execSQL(CREATE_TABLE_ASSET);
        db.execSQL(CREATE_TABLE_GATE);
        db.execSQL(CREATE_TABLE_WEIGHT);
        db.execSQL(CREATE_TABLE_ORDERS);
        db.execSQL(CREATE_TABLE_VACCINATION);
        db.execSQL(CREATE_TABLE_PRODUCTION);
    }

    /**
     * SQLiteOpenHelper calls this inside its own transaction when the file is first created; db
     * here is the parameter, not the static field.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: ");
        createTables(db);
    }

    /**
     * Whatever oldVersion is, this drops the ten data tables and recreates them, keeping auth and
     * its logins. For example, a version-2 file opened with DATABASE_VERSION 3 comes back with
     * empty asset, order and farm tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: oldVersion = " + Integer.toString(oldVersion) + "; newVersion = " + Integer.toString(newVersion));
        dropALLTables(db);
        createTables(db);
    }

    /**
     * Drops every table that createTables makes except auth. IF EXISTS lets it run on a partial
     * schema, and production is dropped before product, the table its foreign key names.
     */
    private void dropALLTables(SQLiteDatabase db) {
        Log.d(TAG, "dropALLTables: deleting all tables");
        if (db == null) return;
        if (!db.isOpen()) return;
        db.execSQL("DROP TABLE IF EXISTS production");
        db.execSQL("DROP TABLE IF EXISTS product");
        db.execSQL("DROP TABLE IF EXISTS vaccination");
        db.execSQL("DROP TABLE IF EXISTS orders");
        db.execSQL("DROP TABLE IF EXISTS breed");
        db.execSQL("DROP TABLE IF EXISTS weight");
        db.execSQL("DROP TABLE IF EXISTS gate");
        db.execSQL("DROP TABLE IF EXISTS asset");
        db.execSQL("DROP TABLE IF EXISTS farm");
        db.execSQL("DROP TABLE IF EXISTS inspector");
    }

    /**
     * Marks every asset carrying this tag on either pair as dead and queued for export, and stores
     * comment on it. Then it closes each pending 'K' order for the tag with result Done at the
     * given time. It uses the static db directly, so the connection must already be open, and the
     * two updates commit separately unless the caller wraps them in beginTransaction.
     */
    public void addUpdateDeathRecord(double rfidcode, double rfidnumber, long timestamp, String comment) {
        Log.d(TAG, "addUpdateDeathRecord: ");
        // not filtered by owner name
        String sql;
        // Tag values are concatenated through Double.toString, for example 398.0, and matched by
        // exact REAL equality. A null comment is stored as the text "null".
        sql = "UPDATE asset SET alive=0, ischanged=1"
                + ", comment=?"
                + " WHERE (rfidcode1=" + rfidcode + " AND rfidnumber1=" + rfidnumber + ")"
                + " OR (rfidcode2=" + rfidcode + " AND rfidnumber2=" + rfidnumber + ")";
        db.execSQL(sql, new Object[]{String.valueOf(comment)});
        sql = "UPDATE orders SET comment=?"
                + ", ischanged=1"
                + ", result='Done'"
                + ", resulttimestamp=" + Long.toString(timestamp)
                + ", pending=0 "
                + " WHERE operation='K' AND pending=1 AND "
                + "((rfidcode1=" + rfidcode + " AND rfidnumber1=" + rfidnumber + ")"
                + " OR (rfidcode2=" + rfidcode + " AND rfidnumber2=" + rfidnumber + "))";
        db.execSQL(sql, new Object[]{String.valueOf(comment)});
    }

    /**
     * Returns -1 when either tag part is 0 or no asset has the tag on pair 1 or pair 2; if several
     * assets match, the first row returned wins. A zero part could not match a row written by
     * addUpdateAsset anyway, since zero parts are stored as NULL. Uses db directly.
     */
    public int findAssetIdByTag(double rfidcode, double rfidnumber) {
        int assetid = -1;
        if ((rfidcode != 0.0) && (rfidnumber != 0.0)) {
            String query = "SELECT id FROM asset WHERE " +
                    "(rfidcode1=" + rfidcode + " AND rfidnumber1=" + rfidnumber + ")" +
                    " OR " +
                    "(rfidcode2=" + rfidcode + " AND rfidnumber2=" + rfidnumber + ")";
            Cursor cursor = db.rawQuery(query, null);
            if ((cursor != null) && (cursor.moveToFirst()))
                assetid = cursor.getInt(cursor.getColumnIndex("id"));

            Log.d(TAG, "findAssetIdByTag: id=" + Integer.toString(assetid));
        }
        return assetid;
    }

    /**
     * Skips negative ids and empty names; a null name throws NullPointerException at isEmpty.
     * REPLACE on id overwrites the name already stored for that id. Uses db directly.
     */
    public void addBreedName(int id, String breedname) {
        if ((id < 0) || (breedname.isEmpty())) return;
        String sql = "INSERT OR REPLACE INTO breed (id, name) VALUES (" + id + ", ?)";
        db.execSQL(sql, new Object[]{breedname});
    }

    /**
     * Skips a negative id or an empty name or measure. Because name is UNIQUE, an existing name
     * under another id is replaced along with its old id. Uses db directly.
     */
    public void addProductName(int id, String productname, String measure) {
        if ((id < 0) || (productname.isEmpty()) || (measure.isEmpty())) return;
        String sql = "INSERT OR REPLACE INTO product (id, name, measure) VALUES (" + id + ", ?, ?)";
        db.execSQL(sql, new Object[]{productname, measure});
    }

    /**
     * Accepts -1 for nameId and farmId but rejects lower values and empty names. active is not in
     * the column list, so REPLACE on an existing id resets it to its default of 1 and undoes an
     * earlier updateInspector. Uses db directly.
     */
    public void addInspector(int id, int nameId, int farmId, String name, String farm) {
        if ((id < 0) || (nameId < -1) || (farmId < -1) || (name.isEmpty()) || (farm.isEmpty()))
            return;
        String sql = "INSERT OR REPLACE INTO inspector (id, nameId, farmId, name, farm) VALUES (" + id + ", " + nameId + ", " + farmId + ", ?, ?)";
        db.execSQL(sql, new Object[]{name, farm});
    }

    /**
     * Unpacks the Inspector into the checked overload above; a null argument throws
     * NullPointerException.
     */
    public void addInspector(Inspector Insp) {
        addInspector(Insp.getId(), Insp.getNameId(), Insp.getFarmId(), Insp.getName(), Insp.getFarm());
    }

    /**
     * Deletes inspector rows that name the login as inspector or point at a farm the login owns.
     * The farm test reads the farm table, so if the farms are deleted first, rows that match only
     * through their farm are no longer removed.
     */
    public void cleanInspectorTable(String loginname) {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from inspector where name=? " + "or farm in (select name from farm where ownerName=?)";
        db.execSQL(sql, new Object[]{String.valueOf(loginname), String.valueOf(loginname)});
    }

    /**
     * Uses the same two conditions as cleanInspectorTable(String), so it returns exactly the rows
     * that method would delete. active becomes true only for the stored value 1; 0 or any other
     * value gives false.
     */
    public ArrayList<Inspector> getInspectorList(String ownerLogin) {
        ArrayList<Inspector> inspectorlist = new ArrayList<>();
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, farmId, farm, nameId, name, active FROM inspector " +
                                                "WHERE " +
                                                "name = ? " +
                                                "OR " +
                                                "farm in (SELECT name FROM farm WHERE ownerName = ?)",
                                        new String[]{String.valueOf(ownerLogin), String.valueOf(ownerLogin)});
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                Inspector inspector = new Inspector(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("nameId")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("farmId")),
                        cursor.getString(cursor.getColumnIndex("farm")));
                inspector.setActive((cursor.getInt(cursor.getColumnIndex("active")) == 1));
                inspectorlist.add(inspector);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return inspectorlist;
    }

    /**
     * Writes only the active flag, selected by id; a later addInspector for the same id sets it
     * back to 1.
     */
    public void updateInspector(Inspector inspector) {
        if (db == null) db = this.getWritableDatabase();
        String sql = "UPDATE inspector SET active=" + (inspector.isActive() ? "1" : "0") + " WHERE id=" + inspector.getId();
        db.execSQL(sql);
    }

    /**
     * Serialises every inspector, with no owner filter, into a JSON array string; with no rows it
     * returns "[]". If an exception occurs in the loop, it is logged and the objects built so far
     * are returned.
     */
    public String getInspectorJsonArray(){
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, farmId, farm, nameId, name, active FROM inspector", null);
        JSONArray resultsarray = new JSONArray();
        if ((cursor == null) || (!cursor.moveToFirst())) return resultsarray.toString();
        try {
            int columnIndex_id = cursor.getColumnIndex("id");
            int columnIndex_farmId = cursor.getColumnIndex("farmId");
            int columnIndex_farm = cursor.getColumnIndex("farm");
            int columnIndex_nameId = cursor.getColumnIndex("nameId");
            int columnIndex_name = cursor.getColumnIndex("name");
            int columnIndex_active = cursor.getColumnIndex("active");
            do {
                JSONObject inspector_json = new JSONObject();
                inspector_json.put("id", cursor.getInt(columnIndex_id));
                inspector_json.put("farmId", cursor.getInt(columnIndex_farmId));
                inspector_json.put("farm", cursor.getString(columnIndex_farm));
                inspector_json.put("nameId", cursor.getInt(columnIndex_nameId));
                inspector_json.put("name", cursor.getString(columnIndex_name));
                inspector_json.put("active", cursor.getInt(columnIndex_active));
                resultsarray.put(inspector_json);
            } while (cursor.moveToNext());
            cursor.close();

        } catch (Exception e) {
            Log.d(TAG, "getInspectorJsonArray: Exception=" + e.getMessage());
        }
        return  resultsarray.toString();
    }

    /**
     * Returns breed names sorted by name, or an empty list. Uses db directly.
     */
    public ArrayList<String> getBreedNameList() {
        ArrayList<String> namelist = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM breed ORDER BY name", null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                namelist.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return namelist;
    }

    /**
     * Returns only farms whose ownerName is the given login; getFarmsNameList also returns farms
     * reached through inspector rows.
     */
    public ArrayList<String> getMyFarmsNameList(String ownerName) {
        ArrayList<String> namelist = new ArrayList<>();

        String query = "SELECT name FROM farm WHERE ownerName = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ownerName)});
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                namelist.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return namelist;
    }

    /**
     * Adds to the owned farms any farm that has an inspector row with this name. The match is on
     * farm name, not farmId, and it ignores the active flag, whereas populateAssetArrayList counts
     * only active inspectors.
     */
    public ArrayList<String> getFarmsNameList(String ownerName) {
        ArrayList<String> namelist = new ArrayList<>();

        String query = "SELECT name FROM farm " +
                "WHERE " +
                "ownerName = ? " +
                " OR EXISTS (SELECT id FROM inspector WHERE name=? AND farm=farm.name)";
        Cursor csr = db.rawQuery(query, new String[]{String.valueOf(ownerName), String.valueOf(ownerName)});
        if ((csr != null) && (csr.moveToFirst())) {
            do {
                namelist.add(csr.getString(0));
            } while (csr.moveToNext());
        }
        return namelist;
    }

    /**
     * Every login stored in auth, in the order the table returns them.
     */
    public ArrayList<String> getOwnerNameList() {
        ArrayList<String> namelist = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT login FROM auth", null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                namelist.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return namelist;
    }

    /**
     * Makes three writes: a weight row, an asset update, and a gate row. The asset update sets
     * last weight, its time, the last location name and time and the ischanged flag, whatever the
     * asset's current lastlocationtimestamp is, and leaves latitude and longitude alone. Uses db
     * directly, and without a surrounding beginTransaction, a failure part way leaves the earlier
     * writes in place.
     */
    public void insertWeightData(Weight w) {
        if (w == null) return;
        Log.d(TAG, "dbhelper: insertWeightData: ");
        // условие владельца не ставим
        String sql = "INSERT INTO weight (rfidcode, rfidnumber, timestamp, farmName, latitude, longitude, inspectorName, weight) VALUES (" +
                Double.toString(w.rfidcode) + ", " + Double.toString(w.rfidnumber) + ", " +
                Long.toString(w.timestamp) + ", ?, " +
                Double.toString(w.latitude) + ", " + Double.toString(w.longitude) + ", ?, " +
                Double.toString(w.weight) + ")";
        // String.valueOf turns a null farm or inspector name into the text "null".
        db.execSQL(sql, new Object[]{String.valueOf(w.farmName), String.valueOf(w.inspectorName)});
        sql = "UPDATE asset " +
                "SET lastweight=" + w.weight + ", " +
                "lastweighttimestamp=" + w.timestamp + ", " +
                "ischanged=1" + ",  " +
                "lastlocationtimestamp=" + w.timestamp + ", " +
                "lastlocationName=? " +
                " WHERE " +
                "( " +
                "(rfidcode1=" + w.rfidcode + " AND rfidnumber1=" + w.rfidnumber + ") " +
                "OR " +
                "(rfidcode2=" + w.rfidcode + " AND rfidnumber2=" + w.rfidnumber + ") " +
                ")";
        db.execSQL(sql, new Object[]{String.valueOf(w.farmName)});

        // The weighing also counts as a gate scan, so getGatesJsonArray exports it with the other
        // scans.
        sql = "INSERT INTO gate (rfidcode, rfidnumber, timestamp, farmName, latitude, longitude, inspectorName) VALUES (" +
                Double.toString(w.rfidcode) + ", " + Double.toString(w.rfidnumber) + ", " + Long.toString(w.timestamp) +
                ", ?, " + Double.toString(w.latitude) + ", " + Double.toString(w.longitude) + ", ?)";
        db.execSQL(sql, new Object[]{String.valueOf(w.farmName), String.valueOf(w.inspectorName)});
    }

    /**
     * Rewrites every weight row with this tag that the same inspector recorded, not only the
     * newest one. It then updates the asset's last weight and weight time and sets ischanged,
     * leaving its location as it is. A null inspector name becomes "null" and matches only rows
     * stored with that text.
     */
    public void updateWeightData(Weight w) {
        // условие владельца не ставим
        if (w == null) return;
        Log.d(TAG, "dbhelper: updateWeightData: ");
        String sql = "UPDATE weight " +
                "SET " +
                "timestamp = " + Long.toString(w.timestamp) + ", " +
                "farmName = ?, " +
                "latitude = " + Double.toString(w.latitude) + ", " +
                "longitude = " + Double.toString(w.longitude) + ", " +
                "weight = " + Double.toString(w.weight) +
                " WHERE rfidcode = " + Double.toString(w.rfidcode) + " AND rfidnumber = " + Double.toString(w.rfidnumber) +
                " AND inspectorName=?";
        db.execSQL(sql, new Object[]{String.valueOf(w.farmName), String.valueOf(w.inspectorName)});
        sql = "UPDATE asset " +
                "SET lastweight=" + w.weight + ", " +
                "lastweighttimestamp=" + w.timestamp + ",  " +
                "ischanged=1 " +
                " WHERE " +
                "( " +
                "(rfidcode1=" + w.rfidcode + " AND rfidnumber1=" + w.rfidnumber + ") " +
                "OR " +
                "(rfidcode2=" + w.rfidcode + " AND rfidnumber2=" + w.rfidnumber + ") " +
                ")";
        db.execSQL(sql);
    }

    /**
     * Stores one production row with product fixed to productionIdMilk; a null record is ignored.
     * Uses db directly.
     */
    public void insertMilkData(MilkProduction milk) {
        if (milk == null) return;
        Log.d(TAG, "dbhelper: insertMilkData: ");
        // условие владельца не ставим
        String sql = "INSERT INTO production (rfidcode, rfidnumber, timestamp, farmName, latitude, longitude, inspectorName, product, volume) VALUES (" +
                Double.toString(milk.rfidcode) + ", " +
                Double.toString(milk.rfidnumber) + ", " +
                Long.toString(milk.timestamp) + ", " +
                "?, " +
                Double.toString(milk.latitude) + ", " +
                Double.toString(milk.longitude) + ", " +
                "?, " +
                Integer.toString(productionIdMilk) + ", " +
                Double.toString(milk.volume) + ")";
        db.execSQL(sql, new Object[]{String.valueOf(milk.farmName), String.valueOf(milk.inspectorName)});
        Log.d(TAG, "insertMilkData: added successfully");
    }

    /**
     * Overwrites the volume and moves the timestamp to now on each production row of this tag
     * whose timestamp falls within PRODUCTION_MILK_MAX_TIME_DIFFERENCE of now; older rows stay as
     * they are. Because each call moves the timestamp to now, repeated calls keep finding the same
     * rows. The product column is not checked.
     */
    public void updateMilkData(double rfidcode, double rfidnumber, double volume) {
        // обновляем записи за последние 30 мин, условие владельца не ставим
        Log.d(TAG, "dbhelper: updateMilkData: ");
        String sql = "UPDATE production " +
                "SET " +
                "timestamp = " + Long.toString(System.currentTimeMillis()) + ", " +
                "volume = " + Double.toString(volume) +
                " WHERE rfidcode = " + Double.toString(rfidcode) + " AND rfidnumber = " + Double.toString(rfidnumber) +
                " AND timestamp > " + Long.toString(System.currentTimeMillis() - cv.PRODUCTION_MILK_MAX_TIME_DIFFERENCE);  // 30min ago
        db.execSQL(sql);
    }

    /**
     * Exports orders that have ischanged set or a local id at or above NEW_ORDER_MIN_ID.
     * updateOrderNewId later renumbers such an order and clears its flag, and once the new id is
     * below the threshold the order leaves this export.
     */
    public String getOrdersJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select id, rfidcode1, rfidnumber1, rfidcode2, rfidnumber2, " +
                "timestamp, clientName, operation, duedate, comment, result, resulttimestamp, previousorder, farmName, pending" +
                " from orders where ischanged<>0 or id>=" + Integer.toString(cv.NEW_ORDER_MIN_ID), null);

        JSONArray resultsarray = new JSONArray();
        // Android's JSONObject.put with a null value stores no key, so NULL text columns are
        // simply missing from the object. If an exception occurs, it is logged and the objects
        // built so far are returned.
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_id = cursor.getColumnIndex("id");
                int columnIndex_rfidcode1 = cursor.getColumnIndex("rfidcode1");
                int columnIndex_rfidnumber1 = cursor.getColumnIndex("rfidnumber1");
                int columnIndex_rfidcode2 = cursor.getColumnIndex("rfidcode2");
                int columnIndex_rfidnumber2 = cursor.getColumnIndex("rfidnumber2");
                int columnIndex_timestamp = cursor.getColumnIndex("timestamp");
                int columnIndex_clientName = cursor.getColumnIndex("clientName");
                int columnIndex_operation = cursor.getColumnIndex("operation");
                int columnIndex_duedate = cursor.getColumnIndex("duedate");
                int columnIndex_comment = cursor.getColumnIndex("comment");
                int columnIndex_result = cursor.getColumnIndex("result");
                int columnIndex_resulttimestamp = cursor.getColumnIndex("resulttimestamp");
                int columnIndex_previousorder = cursor.getColumnIndex("previousorder");
                int columnIndex_farmName = cursor.getColumnIndex("farmName");
                int columnIndex_pending = cursor.getColumnIndex("pending");

                do {
                    JSONObject order_json = new JSONObject();
                    order_json.put("id", cursor.getInt(columnIndex_id));
                    order_json.put("rfidcode1", cursor.getDouble(columnIndex_rfidcode1));
                    order_json.put("rfidnumber1", cursor.getDouble(columnIndex_rfidnumber1));
                    order_json.put("rfidcode2", cursor.getDouble(columnIndex_rfidcode2));
                    order_json.put("rfidnumber2", cursor.getDouble(columnIndex_rfidnumber2));
                    order_json.put("timestamp", cursor.getLong(columnIndex_timestamp));
                    order_json.put("clientName", cursor.getString(columnIndex_clientName));
                    order_json.put("operation", cursor.getString(columnIndex_operation));
                    order_json.put("duedate", cursor.getLong(columnIndex_duedate));
                    order_json.put("comment", cursor.getString(columnIndex_comment));
                    order_json.put("result", cursor.getString(columnIndex_result));
                    order_json.put("resulttimestamp", cursor.getLong(columnIndex_resulttimestamp));
                    order_json.put("previousorder", cursor.getInt(columnIndex_previousorder));
                    order_json.put("farmName", cursor.getString(columnIndex_farmName));
                    order_json.put("pending", cursor.getInt(columnIndex_pending));
                    resultsarray.put(order_json);
                } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                Log.d(TAG, "getOrdersJsonArray: Exception=[" + e.getMessage() + "]");
            }
        }
        return resultsarray.toString();
    }

    /**
     * Exports every weight row with no filter; rows stay in the export until cleanWeightsTable
     * deletes them.
     */
    public String getWeightsJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select timestamp, farmName, rfidcode, rfidnumber, latitude, longitude, weight, inspectorName from weight", null);

        JSONArray resultsarray = new JSONArray();
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_rfidcode = cursor.getColumnIndex("rfidcode");
                int columnIndex_rfidnumber = cursor.getColumnIndex("rfidnumber");
                int columnIndex_timestamp = cursor.getColumnIndex("timestamp");
                int columnIndex_farmName = cursor.getColumnIndex("farmName");
                int columnIndex_latitude = cursor.getColumnIndex("latitude");
                int columnIndex_longitude = cursor.getColumnIndex("longitude");
                int columnIndex_inspectorName = cursor.getColumnIndex("inspectorName");
                int columnIndex_weight = cursor.getColumnIndex("weight");

                do {
                    JSONObject weight_json = new JSONObject();
                    weight_json.put("timestamp", cursor.getLong(columnIndex_timestamp));
                    weight_json.put("farmName", cursor.getString(columnIndex_farmName));
                    weight_json.put("rfidcode", cursor.getDouble(columnIndex_rfidcode));
                    weight_json.put("rfidnumber", cursor.getDouble(columnIndex_rfidnumber));
                    weight_json.put("latitude", cursor.getDouble(columnIndex_latitude));
                    weight_json.put("longitude", cursor.getDouble(columnIndex_longitude));
                    weight_json.put("weight", cursor.getDouble(columnIndex_weight));
                    weight_json.put("inspectorName", cursor.getString(columnIndex_inspectorName));
                    resultsarray.put(weight_json);
                } while (cursor.moveToNext());
                cursor.close();

            } catch (Exception e) {
                Log.d(TAG, "getWeightsJsonArray: Exception=" + e.getMessage());
            }
        }
        return resultsarray.toString();
    }

    /**
     * Exports every production row with no filter, including the product id, which insertMilkData
     * always sets to productionIdMilk.
     */
    public String getProductionJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select timestamp, farmName, rfidcode, rfidnumber, latitude, longitude, product, volume, inspectorName from production", null);

        JSONArray resultsarray = new JSONArray();
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_rfidcode = cursor.getColumnIndex("rfidcode");
                int columnIndex_rfidnumber = cursor.getColumnIndex("rfidnumber");
                int columnIndex_timestamp = cursor.getColumnIndex("timestamp");
                int columnIndex_farmName = cursor.getColumnIndex("farmName");
                int columnIndex_latitude = cursor.getColumnIndex("latitude");
                int columnIndex_longitude = cursor.getColumnIndex("longitude");
                int columnIndex_inspectorName = cursor.getColumnIndex("inspectorName");
                int columnIndex_product = cursor.getColumnIndex("product");
                int columnIndex_volume = cursor.getColumnIndex("volume");

                do {
                    JSONObject production_json = new JSONObject();
                    production_json.put("timestamp", cursor.getLong(columnIndex_timestamp));
                    production_json.put("farmName", cursor.getString(columnIndex_farmName));
                    production_json.put("rfidcode", cursor.getDouble(columnIndex_rfidcode));
                    production_json.put("rfidnumber", cursor.getDouble(columnIndex_rfidnumber));
                    production_json.put("latitude", cursor.getDouble(columnIndex_latitude));
                    production_json.put("longitude", cursor.getDouble(columnIndex_longitude));
                    production_json.put("volume", cursor.getDouble(columnIndex_volume));
                    production_json.put("product", cursor.getInt(columnIndex_product));
                    production_json.put("inspectorName", cursor.getString(columnIndex_inspectorName));
                    resultsarray.put(production_json);
                } while (cursor.moveToNext());
                cursor.close();

            } catch (Exception e) {
                Log.d(TAG, "getProductionsJsonArray: Exception=" + e.getMessage());
            }
        }
        return resultsarray.toString();
    }

    /**
     * Exports assets that are changed or have a local id. Each parent is also given as its first
     * tag (mothercode and mothernumber, fathercode and fathernumber) through correlated subqueries
     * next to the local parent ids; a missing parent or tag gives NULL.
     */
    public String getAssetsJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select id, rfidcode1, rfidnumber1, rfidcode2, rfidnumber2, " +
                "type, male, alive, forsale, father, mother, regdate, birthday, birthlocationName, lastlocationName, " +
                "lastlocationtimestamp, comment, nickname, breed, lastweight, lastweighttimestamp, sellingpricekzt, ownername, " +
                "(select rfidcode1 from asset as m where m.id=asset.mother) as mothercode," +
                "(select rfidnumber1 from asset as m1 where m1.id=asset.mother) as mothernumber," +
                "(select rfidcode1 from asset as f where f.id=asset.father) as fathercode," +
                "(select rfidnumber1 from asset as f1 where f1.id=asset.father) as fathernumber," +
                "passportno, inventoryno, specialmarks, pictureFileName from asset where ischanged<>0 or id>=" + Integer.toString(cv.NEW_ASSET_MIN_ID), null);

        JSONArray resultsarray = new JSONArray();
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_id = cursor.getColumnIndex("id");
                int columnIndex_rfidcode1 = cursor.getColumnIndex("rfidcode1");
                int columnIndex_rfidnumber1 = cursor.getColumnIndex("rfidnumber1");
                int columnIndex_rfidcode2 = cursor.getColumnIndex("rfidcode2");
                int columnIndex_rfidnumber2 = cursor.getColumnIndex("rfidnumber2");
                int columnIndex_type = cursor.getColumnIndex("type");
                int columnIndex_male = cursor.getColumnIndex("male");
                int columnIndex_alive = cursor.getColumnIndex("alive");
                int columnIndex_forsale = cursor.getColumnIndex("forsale");
                int columnIndex_father = cursor.getColumnIndex("father");
                int columnIndex_mother = cursor.getColumnIndex("mother");
                int columnIndex_regdate = cursor.getColumnIndex("regdate");
                int columnIndex_birthday = cursor.getColumnIndex("birthday");
                int columnIndex_birthlocationName = cursor.getColumnIndex("birthlocationName");
                int columnIndex_lastlocationName = cursor.getColumnIndex("lastlocationName");
                int columnIndex_lastlocationtimestamp = cursor.getColumnIndex("lastlocationtimestamp");
                int columnIndex_comment = cursor.getColumnIndex("comment");
                int columnIndex_nickname = cursor.getColumnIndex("nickname");
                int columnIndex_breed = cursor.getColumnIndex("breed");
                int columnIndex_lastweight = cursor.getColumnIndex("lastweight");
                int columnIndex_lastweighttimestamp = cursor.getColumnIndex("lastweighttimestamp");
                int columnIndex_sellingpricekzt = cursor.getColumnIndex("sellingpricekzt");
                int columnIndex_ownerName = cursor.getColumnIndex("ownerName");
                int columnIndex_mothercode = cursor.getColumnIndex("mothercode");
                int columnIndex_mothernumber = cursor.getColumnIndex("mothernumber");
                int columnIndex_fathercode = cursor.getColumnIndex("fathercode");
                int columnIndex_fathernumber = cursor.getColumnIndex("fathernumber");
                int columnIndex_passportno = cursor.getColumnIndex("passportno");
                int columnIndex_inventoryno = cursor.getColumnIndex("inventoryno");
                int columnIndex_specialmarks = cursor.getColumnIndex("specialmarks");
                int columnIndex_picturefilename = cursor.getColumnIndex("pictureFileName");

                do {
                    JSONObject asset_json = new JSONObject();
                    asset_json.put("id", cursor.getInt(columnIndex_id));
                    asset_json.put("rfidcode1", cursor.getDouble(columnIndex_rfidcode1));
                    asset_json.put("rfidnumber1", cursor.getDouble(columnIndex_rfidnumber1));
                    asset_json.put("rfidcode2", cursor.getDouble(columnIndex_rfidcode2));
                    asset_json.put("rfidnumber2", cursor.getDouble(columnIndex_rfidnumber2));
                    asset_json.put("type", cursor.getString(columnIndex_type));
                    asset_json.put("male", cursor.getInt(columnIndex_male));
                    asset_json.put("alive", cursor.getInt(columnIndex_alive));
                    asset_json.put("forsale", cursor.getInt(columnIndex_forsale));
                    asset_json.put("father", cursor.getInt(columnIndex_father));
                    asset_json.put("mother", cursor.getInt(columnIndex_mother));
                    asset_json.put("regdate", cursor.getLong(columnIndex_regdate));
                    asset_json.put("birthday", cursor.getLong(columnIndex_birthday));
                    asset_json.put("birthlocationName", cursor.getString(columnIndex_birthlocationName));
                    asset_json.put("lastlocationName", cursor.getString(columnIndex_lastlocationName));
                    asset_json.put("lastlocationtimestamp", cursor.getLong(columnIndex_lastlocationtimestamp));
                    asset_json.put("comment", cursor.getString(columnIndex_comment));
                    asset_json.put("nickname", cursor.getString(columnIndex_nickname));
                    asset_json.put("breed", cursor.getString(columnIndex_breed));
                    asset_json.put("lastweight", cursor.getDouble(columnIndex_lastweight));
                    asset_json.put("lastweighttimestamp", cursor.getLong(columnIndex_lastweighttimestamp));
                    asset_json.put("sellingpricekzt", cursor.getDouble(columnIndex_sellingpricekzt));
                    asset_json.put("ownerName", cursor.getString(columnIndex_ownerName));
                    asset_json.put("mothercode", cursor.getDouble(columnIndex_mothercode));
                    asset_json.put("mothernumber", cursor.getDouble(columnIndex_mothernumber));
                    asset_json.put("fathercode", cursor.getDouble(columnIndex_fathercode));
                    asset_json.put("fathernumber", cursor.getDouble(columnIndex_fathernumber));
                    asset_json.put("passportno", cursor.getString(columnIndex_passportno));
                    asset_json.put("inventoryno", cursor.getString(columnIndex_inventoryno));
                    asset_json.put("specialmarks", cursor.getString(columnIndex_specialmarks));
                    // The JSON key is all lower case even though the column is pictureFileName.
                    asset_json.put("picturefilename", cursor.getString(columnIndex_picturefilename));

                    resultsarray.put(asset_json);
                } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                Log.d(TAG, "getAssetsJsonArray: Exception=" + e.getMessage());
            }
        }
        return resultsarray.toString();
    }

    /**
     * Exports every vaccination row with no filter.
     */
    public String getVacinationJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select timestamp, farmName, rfidcode, rfidnumber, " +
                "latitude, longitude, inspectorName, vaccine from vaccination", null);

        JSONArray resultsarray = new JSONArray();
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_rfidcode = cursor.getColumnIndex("rfidcode");
                int columnIndex_rfidnumber = cursor.getColumnIndex("rfidnumber");
                int columnIndex_timestamp = cursor.getColumnIndex("timestamp");
                int columnIndex_farmName = cursor.getColumnIndex("farmName");
                int columnIndex_latitude = cursor.getColumnIndex("latitude");
                int columnIndex_longitude = cursor.getColumnIndex("longitude");
                int columnIndex_inspectorName = cursor.getColumnIndex("inspectorName");
                int columnIndex_vaccine = cursor.getColumnIndex("vaccine");

                do {
                    JSONObject vaccine_json = new JSONObject();
                    vaccine_json.put("timestamp", cursor.getLong(columnIndex_timestamp));
                    vaccine_json.put("farmName", cursor.getString(columnIndex_farmName));
                    vaccine_json.put("rfidcode", cursor.getDouble(columnIndex_rfidcode));
                    vaccine_json.put("rfidnumber", cursor.getDouble(columnIndex_rfidnumber));
                    vaccine_json.put("latitude", cursor.getDouble(columnIndex_latitude));
                    vaccine_json.put("longitude", cursor.getDouble(columnIndex_longitude));
                    vaccine_json.put("inspectorName", cursor.getString(columnIndex_inspectorName));
                    vaccine_json.put("vaccine", cursor.getString(columnIndex_vaccine));

                    resultsarray.put(vaccine_json);
                } while (cursor.moveToNext());
                cursor.close();
            } catch (Exception e) {
                Log.d(TAG, "getVaccinationJsonArray: Exception=" + e.getMessage());
            }
        }
        return resultsarray.toString();
    }

    /**
     * Exports every gate scan, including those added by insertWeightData.
     */
    public String getGatesJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor csr = db.rawQuery("select timestamp, farmName, rfidcode, rfidnumber, latitude, longitude, inspectorName " +
                "from gate", null);

        JSONArray resultsarray = new JSONArray();
        if ((csr != null) && (csr.moveToFirst())) {
            try {
                int columnIndex_rfidcode = csr.getColumnIndex("rfidcode");
                int columnIndex_rfidnumber = csr.getColumnIndex("rfidnumber");
                int columnIndex_timestamp = csr.getColumnIndex("timestamp");
                int columnIndex_farmName = csr.getColumnIndex("farmName");
                int columnIndex_latitude = csr.getColumnIndex("latitude");
                int columnIndex_longitude = csr.getColumnIndex("longitude");
                int columnIndex_inspectorName = csr.getColumnIndex("inspectorName");

                do {
                    JSONObject gate_json = new JSONObject();
                    gate_json.put("timestamp", csr.getLong(columnIndex_timestamp));
                    gate_json.put("farmName", csr.getString(columnIndex_farmName));
                    gate_json.put("rfidcode", csr.getDouble(columnIndex_rfidcode));
                    gate_json.put("rfidnumber", csr.getDouble(columnIndex_rfidnumber));
                    gate_json.put("latitude", csr.getDouble(columnIndex_latitude));
                    gate_json.put("longitude", csr.getDouble(columnIndex_longitude));
                    gate_json.put("inspectorName", csr.getString(columnIndex_inspectorName));

                    resultsarray.put(gate_json);
                } while (csr.moveToNext());
                csr.close();
            } catch (Exception e) {
                Log.d(TAG, "getGatesJsonArray: Exception=" + e.getMessage());
            }
        }
        return resultsarray.toString();
    }

    /**
     * Exports farms that are changed or have an id at or above NEW_FARM_MIN_ID.
     */
    public String getFarmsJsonArray() {
        if (db == null) db = this.getWritableDatabase();
        Cursor csr = db.rawQuery("select id, " +
                "name, address, telephones, coordinates, latitude, longitude, " +
                "sheep_capacity, cow_capacity, horse_capacity, ownerName " +
                "from farm where ischanged<>0 or id>=" + Integer.toString(cv.NEW_FARM_MIN_ID), null);

        JSONArray resultsarray = new JSONArray();
        if ((csr != null) && (csr.moveToFirst())) {
            try {
                int columnIndex_id = csr.getColumnIndex("id");
                int columnIndex_name = csr.getColumnIndex("name");
                int columnIndex_address = csr.getColumnIndex("address");
                int columnIndex_telephones = csr.getColumnIndex("telephones");
                int columnIndex_coordinates = csr.getColumnIndex("coordinates");
                int columnIndex_latitude = csr.getColumnIndex("latitude");
                int columnIndex_longitude = csr.getColumnIndex("longitude");
                int columnIndex_sheep_capacity = csr.getColumnIndex("sheep_capacity");
                int columnIndex_cow_capacity = csr.getColumnIndex("cow_capacity");
                int columnIndex_horse_capacity = csr.getColumnIndex("horse_capacity");
                int columnIndex_ownerName = csr.getColumnIndex("ownerName");
                do {
                    JSONObject farm_json = new JSONObject();
                    farm_json.put("id", csr.getInt(columnIndex_id));
                    farm_json.put("name", csr.getString(columnIndex_name));
                    farm_json.put("address", csr.getString(columnIndex_address));
                    farm_json.put("telephones", csr.getString(columnIndex_telephones));
                    farm_json.put("coordinates", csr.getString(columnIndex_coordinates));
                    farm_json.put("latitude", csr.getDouble(columnIndex_latitude));
                    farm_json.put("longitude", csr.getDouble(columnIndex_longitude));
                    farm_json.put("sheep_capacity", csr.getInt(columnIndex_sheep_capacity));
                    farm_json.put("cow_capacity", csr.getInt(columnIndex_cow_capacity));
                    farm_json.put("horse_capacity", csr.getInt(columnIndex_horse_capacity));
                    farm_json.put("ownerName", csr.getString(columnIndex_ownerName));

                    resultsarray.put(farm_json);
                } while (csr.moveToNext());
                csr.close();
            } catch (Exception e) {
                Log.d(TAG, "getFarmsJsonArray: Exception=" + e.getMessage());
            }
        }
        return resultsarray.toString();
    }

    /**
     * Renumbers a locally created order to the id the caller passes and clears its ischanged flag.
     * Equal ids do nothing, so the flag stays set. If newid already exists, the primary key makes
     * execSQL throw.
     */
    public void updateOrderNewId(int oldid, int newid) {
        Log.d(TAG, "updateOrderNewId: oldid=" + oldid + "; newid=" + newid);
        if (db == null) db = this.getWritableDatabase();
        if (oldid != newid) {
            Log.d(TAG, "updateOrderNewId: id changed");
            db.execSQL("UPDATE orders SET id = " + Integer.toString(newid) + ", ischanged=0" + " WHERE id = " + Integer.toString(oldid));
        }
    }

    /**
     * Needs a positive id and a non-empty name; otherwise it only logs. Clearing
     * pictureFileNameServer puts the row into the first branch of getPictureFileNameListForUpload,
     * and ischanged=1 puts the asset into the next getAssetsJsonArray export.
     */
    public void updateAssetPictureFileName(int assetid, String pictureFileName) {
        if ((assetid > 0) && (pictureFileName != null) && (!pictureFileName.isEmpty())) {
            String sql = "UPDATE asset SET pictureFileName = ?, ischanged=1" + ", pictureFileNameServer=null" + " WHERE id=" + Integer.toString(assetid);
            Log.d(TAG, "updateAssetPictureFileName: sql=" + sql);
            if (db == null) db = this.getWritableDatabase();
            db.execSQL(sql, new Object[]{pictureFileName});
        } else {
            Log.d(TAG, "updateAssetPictureFileName: wrong asset ID or empty file name");
        }
    }

    /**
     * Clears the local name on each asset using it. Rows that still have a server name then match
     * getPictureFileNameListToDownload.
     */
    public void removePictureFileName(String filename) {
        Log.d(TAG, "removePictureFileName: [" + filename + "]");
        if (db == null) db = this.getWritableDatabase();
        String sql = "update asset set pictureFileName=null where pictureFileName=?";
        db.execSQL(sql, new Object[]{String.valueOf(filename)});
    }

    /**
     * Makes the server name equal to the local name, so the row drops out of the upload list. Uses
     * db directly.
     */
    public void pictureUploadedOk(String pictureFileName) {
        Log.d(TAG, "pictureUploadedOk: filename=[" + pictureFileName + "]");
        String sql = "UPDATE asset SET pictureFileNameServer = pictureFileName " +
                "WHERE pictureFileName=?";
        db.execSQL(sql, new Object[]{String.valueOf(pictureFileName)});
    }

    /**
     * Moves a locally created asset to newid, clears its ischanged flag, points children's mother
     * and father at the new id, and renames the picture so that its ten-digit prefix is the new
     * id. Equal ids do nothing.
     */
    public void updateAssetNewId(int oldid, int newid) {
        Log.d(TAG, "updateAssetNewId: oldid=" + oldid + "; newid=" + newid);
        String oldPictureFileName;
        String newPictureFileName;
        if (db == null) db = this.getWritableDatabase();
        if (oldid != newid) {
            Log.d(TAG, "updateAssetNewId: id changed");
            // The picture name is read before renumbering, because afterwards no row has oldid.
            Cursor cursor = db.rawQuery("SELECT pictureFileName FROM asset WHERE id=" + Integer.toString(oldid), null);
            if ((cursor != null) && (cursor.moveToFirst())) oldPictureFileName = cursor.getString(0);
            else oldPictureFileName = "";

            db.execSQL("UPDATE asset SET id = " + Integer.toString(newid) + ", ischanged=0" + " WHERE id = " + Integer.toString(oldid));
            // mother and father are rewritten across all rows, so children linked under the old id
            // still point at this animal.
            db.execSQL("UPDATE asset SET mother = " + Integer.toString(newid) + " WHERE mother = " + Integer.toString(oldid));
            db.execSQL("UPDATE asset SET father = " + Integer.toString(newid) + " WHERE father = " + Integer.toString(oldid));
            // For example, newid 1234 gives 0000001234 followed by the old name from its eleventh
            // character on. A non-empty name shorter than ten characters makes substring throw
            // StringIndexOutOfBoundsException.
            if ((oldPictureFileName != null) && (!oldPictureFileName.isEmpty()) && (!oldPictureFileName.equals(""))) {
                // picture file name starts with the 10-digit asset id,
                // replace it with the new asset ID (newid)
                newPictureFileName = String.format("%010d", newid) + oldPictureFileName.substring(10);
                Log.d(TAG, "updateAssetNewId: oldFileName=" + oldPictureFileName + ", newFileName=" + newPictureFileName);
                // The row gets the new name only when renameFile reports success; otherwise the
                // row keeps the name with the old id prefix.
                if (renameFile(oldPictureFileName, newPictureFileName)) {
                    Log.d(TAG, "updateAssetNewId: picture file renamed from[" + oldPictureFileName + "] to[" + newPictureFileName + "] success");
                    db.execSQL("UPDATE asset SET pictureFileName = ? " +
                            "WHERE id = " + Integer.toString(newid), new Object[]{newPictureFileName});
                } else {
                    Log.d(TAG, "updateAssetNewId: ERROR picture file rename failed from:" + oldPictureFileName + " to:" + newPictureFileName);
                }
            }
        }
    }

    /**
     * Looks in the shared media store for an image whose display name contains oldfilename and
     * sets its display name to newfilename. Returns false for empty names, a null context or no
     * match, and true once update has been called, without checking the row count that update
     * returns.
     */
    private boolean renameFile(String oldfilename, String newfilename) {
        Log.d(TAG, "renameFile: oldfilename=" + oldfilename + ", newfilename=" + newfilename);
        if ((oldfilename == null) || (oldfilename.isEmpty())) {
            Log.d(TAG, "renameFile: empty oldfilename, do nothing - no file");
            return false;
        }
        if ((newfilename == null) || (newfilename.isEmpty()) || (newfilename.equals(""))) {
            Log.d(TAG, "renameFile: empty newfilename - return");
            return false;
        }
        if (this.context == null) {
            Log.d(TAG, "renameFile: context is null - return");
            return false;
        }

        String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME};
        // With % on both sides the name can match anywhere, and any % or _ inside oldfilename also
        // acts as a LIKE wildcard.
        String selection = MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?";
        String[] selectionArgs = new String[]{"%" + oldfilename + "%"};
        // Sorted by _ID with no LIMIT in the sort order, which the media provider refuses from
        // Android 11 on. Of several matches, only the one with the lowest _ID is renamed.
        String sortOrder = MediaStore.Images.ImageColumns._ID;

        ContentResolver contentResolver = Objects.requireNonNull(this.context).getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            if (cursor.moveToFirst()) {
                long imageID = cursor.getLong(columnIndex);
                // On this path the cursor is closed before the update, and on the no-match path
                // after the else, so each path closes it once.
                cursor.close();
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imageID));
                Log.d(TAG, "renameFile: imageUri = " + uri.toString());
                ContentValues updatedValues = new ContentValues();
                updatedValues.put(MediaStore.Images.Media.DISPLAY_NAME, newfilename);
                contentResolver.update(uri, updatedValues, null, null);
                Log.d(TAG, "renameFile: updating filename...");
                return true;
            } else Log.d(TAG, "renameFile: cursor has no data");
            cursor.close();
        } else Log.d(TAG, "renameFile: cursor is null");
        return false;
    }

    /**
     * -1 means no asset and does nothing. The picture name is read before the DELETE because the
     * row is gone afterwards. The file is removed only if photoPath is set, and a failed file
     * delete does not stop the row from being deleted.
     */
    public void deleteAsset(int oldid) {
        Log.d(TAG, "deleteAsset: oldid=");
        String oldName;
        if (db == null) db = this.getWritableDatabase();
        if (oldid != -1) {
            Cursor csr = db.rawQuery("SELECT pictureFileName FROM asset WHERE id=" + Integer.toString(oldid), null);
            if ((csr != null) && (csr.moveToFirst())) {
                oldName = csr.getString(0);
                if (oldName != null && !oldName.isEmpty()) deleteFile(oldName);
            }
            db.execSQL("DELETE FROM asset WHERE id = " + Integer.toString(oldid));
        }
    }

    /**
     * Returns the result of File.delete, which is false when the file is missing or cannot be
     * removed, and false when no photoPath was set.
     */
    private boolean deleteFile(String filename) {
        if (photoPath != null && !photoPath.isEmpty()) {
            return new File(photoPath, filename).delete();
        } else {
            Log.d(TAG, "deleteFile: photoPath was not set");
            return false;
        }
    }

    /**
     * Applies the id and name the caller passes to a farm. The id changes only on the farm row,
     * because other tables refer to farms by name. A name change rewrites that name in farm, in
     * the asset birth and last location, and in gate, weight, orders, inspector, vaccination and
     * production. A null oldname throws NullPointerException at equals.
     */
    public void updateFarmsNewId(int oldid, String oldname, int newid, String newname) {
        Log.d(TAG, "updateFarmsNewId: oldid=" + oldid + "; oldname=" + oldname + "; newid=" + newid + "; newname=" + newname);
        if (db == null) db = this.getWritableDatabase();

        if (oldid != newid) {
            Log.d(TAG, "updateFarmsNewId: id changed");
            db.execSQL("UPDATE farm SET id = " + Integer.toString(newid) + " WHERE id = " + Integer.toString(oldid));
        }
        if (!oldname.equals(newname)) {
            Log.d(TAG, "updateFarmsNewId: name changed");
            // The new name fills the SET placeholder and the old name the WHERE placeholder, in
            // that order, for each statement.
            Object[] names = new Object[]{String.valueOf(newname), oldname};
            db.execSQL("UPDATE farm SET name = ? WHERE name = ?", names);
            db.execSQL("UPDATE asset SET birthlocationName = ? WHERE birthlocationName = ?", names);
            db.execSQL("UPDATE asset SET lastlocationName = ? WHERE lastlocationName = ?", names);
            db.execSQL("UPDATE gate SET farmName = ? WHERE farmName = ?", names);
            db.execSQL("UPDATE weight SET farmName = ? WHERE farmName = ?", names);
            db.execSQL("UPDATE orders SET farmName = ? WHERE farmName = ?", names);
            db.execSQL("UPDATE inspector SET farm = ? WHERE farm = ?", names);
            db.execSQL("UPDATE vaccination SET farmName = ? WHERE farmName = ?", names);
            db.execSQL("UPDATE production SET farmName = ? WHERE farmName = ?", names);
        }
    }

    /**
     * Collects the tag's pending orders into a Bundle under ordertomove, ordertovisit, ordertokill
     * or orderother, each holding an order id. When two orders share a type, the row read later
     * overwrites the earlier one, and no ORDER BY fixes which that is. ordertosell is always set:
     * 1 if an asset with this tag has forsale above 0, otherwise -1. An order key that was not set
     * reads as 0 through Bundle.getInt.
     */
    public Bundle checkOrdersForTag(double rfidcode, double rfidnumber) {
        Bundle bundle = new Bundle();
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, operation FROM orders WHERE (" +
                "(rfidcode1=" + Double.toString(rfidcode) + " AND rfidnumber1=" + Double.toString(rfidnumber) + ")" +
                " OR " +
                "(rfidcode2=" + Double.toString(rfidcode) + " AND rfidnumber2=" + Double.toString(rfidnumber) + ")" +
                ")" +
                " AND pending = 1", null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                String operation = cursor.getString(1);
                // A NULL operation makes this switch on a String throw NullPointerException.
                switch (operation) {
                    case "M":
                        bundle.putInt("ordertomove", cursor.getInt(0));
                        break;
                    case "V":
                        bundle.putInt("ordertovisit", cursor.getInt(0));
                        break;
                    case "K":
                        bundle.putInt("ordertokill", cursor.getInt(0));
                        break;
                    default:
                        bundle.putInt("orderother", cursor.getInt(0));
                        break;
                }
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) cursor.close();
        cursor = db.rawQuery("SELECT * FROM asset WHERE forsale>0 " +
                "AND (" +
                "(rfidcode1=" + Double.toString(rfidcode) + " AND rfidnumber1=" + Double.toString(rfidnumber) + ")" +
                " OR " +
                "(rfidcode2=" + Double.toString(rfidcode) + " AND rfidnumber2=" + Double.toString(rfidnumber) + ")" +
                ")", null);
        if ((cursor != null) && (cursor.moveToFirst()))
            bundle.putInt("ordertosell", 1);
        else bundle.putInt("ordertosell", -1);
        if (cursor != null) cursor.close();

        return bundle;
    }

    /**
     * Appends the orders placed by ownerLogin as client or made on a farm it owns, and returns how
     * many were added. It filters by the static ownerLogin, so setOwnerLogin must run first, and
     * it uses db directly. If an SQLException is caught, the orders already added stay in the list
     * and the count so far is returned.
     */
    public int populateOrderArrayList(ArrayList<Order> orderlist) {
        Cursor cursor = db.rawQuery("select " +
                "id, rfidcode1, rfidnumber1, rfidcode2, rfidnumber2, timestamp, " +
                "operation, duedate, comment, result, resulttimestamp, previousorder, pending, farmName, clientName, ischanged" +
                " from orders " +
                "where clientName=? " +
                "or farmName in (select name from farm where ownerName = ?)",
                new String[]{String.valueOf(ownerLogin), String.valueOf(ownerLogin)});
        Log.d(TAG, "populateOrderArrayList: query done - ok");
        int recordsamount = 0;
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_Id = cursor.getColumnIndexOrThrow("id");
                int columnIndex_rfidcode1 = cursor.getColumnIndexOrThrow("rfidcode1");
                int columnIndex_rfidnumber1 = cursor.getColumnIndexOrThrow("rfidnumber1");
                int columnIndex_rfidcode2 = cursor.getColumnIndexOrThrow("rfidcode2");
                int columnIndex_rfidnumber2 = cursor.getColumnIndexOrThrow("rfidnumber2");
                int columnIndex_timestamp = cursor.getColumnIndexOrThrow("timestamp");
                int columnIndex_clientName = cursor.getColumnIndexOrThrow("clientName");
                int columnIndex_operation = cursor.getColumnIndexOrThrow("operation");
                int columnIndex_duedate = cursor.getColumnIndexOrThrow("duedate");
                int columnIndex_comment = cursor.getColumnIndexOrThrow("comment");
                int columnIndex_result = cursor.getColumnIndexOrThrow("result");
                int columnIndex_resulttimestamp = cursor.getColumnIndexOrThrow("resulttimestamp");
                int columnIndex_previousorder = cursor.getColumnIndexOrThrow("previousorder");
                int columnIndex_pending = cursor.getColumnIndexOrThrow("pending");
                int columnIndex_farmName = cursor.getColumnIndexOrThrow("farmName");
                int columnIndex_ischanged = cursor.getColumnIndexOrThrow("ischanged");
                do {
                    Order order = new Order(cursor.getInt(columnIndex_Id));
                    order.timestamp = cursor.getLong(columnIndex_timestamp);
                    order.operation = cursor.getString(columnIndex_operation);
                    order.duedate = cursor.getLong(columnIndex_duedate);
                    order.comment = cursor.getString(columnIndex_comment);
                    order.result = cursor.getString(columnIndex_result);
                    order.resulttimestamp = cursor.getLong(columnIndex_resulttimestamp);
                    order.previousorder = cursor.getInt(columnIndex_previousorder);
                    order.pending = cursor.getInt(columnIndex_pending);
                    order.farmName = cursor.getString(columnIndex_farmName);
                    order.clientName = cursor.getString(columnIndex_clientName);
                    order.rfidcode1 = cursor.getDouble(columnIndex_rfidcode1);
                    order.rfidcode2 = cursor.getDouble(columnIndex_rfidcode2);
                    order.rfidnumber1 = cursor.getDouble(columnIndex_rfidnumber1);
                    order.rfidnumber2 = cursor.getDouble(columnIndex_rfidnumber2);
                    order.ischanged = cursor.getInt(columnIndex_ischanged);

                    // Shows tag 1 unless both its parts are 0, then tag 2, then a dashed
                    // placeholder. %3.0f and %12.0f round to whole numbers and pad with spaces on
                    // the left, so code 398 and number 42 give (398) followed by ten spaces and
                    // 42.
                    if ((order.rfidcode1 == 0) && (order.rfidnumber1 == 0)) {
                        if ((order.rfidcode2 == 0) && (order.rfidnumber2 == 0))
                            order.assetTag = "(---)------------";
                        else
                            order.assetTag = String.format("(%3.0f)%12.0f", order.rfidcode2, order.rfidnumber2);
                    } else
                        order.assetTag = String.format("(%3.0f)%12.0f", order.rfidcode1, order.rfidnumber1);

                    orderlist.add(order);
                    recordsamount++;
                } while (cursor.moveToNext());
                cursor.close();
            } catch (SQLException e) {
                Log.d(TAG, "populateOrderArrayList: SQLException: " + e.getMessage());
            }
        }
        return recordsamount;
    }

    /**
     * Appends the farms the login owns, the farms where it has an inspector row (active or not),
     * and the farms where one of its assets was last seen, then returns how many were added.
     */
    public int populateFarmArrayList(ArrayList<Farm> farmslist, String ownerName) {
        int i = 0;
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select id, " +
                "name, address, telephones, coordinates, latitude, longitude, " +
                "sheep_capacity, horse_capacity, cow_capacity, ownerName, ischanged " +
                "from farm WHERE ownerName = ? " +
                " OR EXISTS (SELECT id FROM inspector WHERE name=? AND farm=farm.name) " +
                "OR name IN (SELECT DISTINCT lastlocationname FROM asset WHERE ownername=?)",
                new String[]{String.valueOf(ownerName), String.valueOf(ownerName), String.valueOf(ownerName)});

        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_id = cursor.getColumnIndexOrThrow("id");
                int columnIndex_name = cursor.getColumnIndexOrThrow("name");
                int columnIndex_address = cursor.getColumnIndexOrThrow("address");
                int columnIndex_telephones = cursor.getColumnIndexOrThrow("telephones");
                int columnIndex_coordinates = cursor.getColumnIndexOrThrow("coordinates");
                int columnIndex_latitude = cursor.getColumnIndexOrThrow("latitude");
                int columnIndex_longitude = cursor.getColumnIndexOrThrow("longitude");
                int columnIndex_sheep_capacity = cursor.getColumnIndexOrThrow("sheep_capacity");
                int columnIndex_cow_capacity = cursor.getColumnIndexOrThrow("cow_capacity");
                int columnIndex_horse_capacity = cursor.getColumnIndexOrThrow("horse_capacity");
                int columnIndex_ownerName = cursor.getColumnIndexOrThrow("ownerName");
                int columnIndex_ischanged = cursor.getColumnIndexOrThrow("ischanged");
                do {
                    Farm farm = new Farm(cursor.getInt(columnIndex_id));
                    // Each NULL column becomes a default: empty text, zero capacities and flag,
                    // and the GPS_DEFAULT_ pair for a missing latitude or longitude.
                    if (!cursor.isNull(columnIndex_name))
                        farm.name = cursor.getString(columnIndex_name);
                    else farm.name = "";
                    if (!cursor.isNull(columnIndex_address))
                        farm.address = cursor.getString(columnIndex_address);
                    else farm.address = "";
                    if (!cursor.isNull(columnIndex_telephones))
                        farm.telephones = cursor.getString(columnIndex_telephones);
                    else farm.telephones = "";
                    if (!cursor.isNull(columnIndex_coordinates))
                        farm.coordinates = cursor.getString(columnIndex_coordinates);
                    else farm.coordinates = "";
                    if (!cursor.isNull(columnIndex_latitude))
                        farm.latitude = cursor.getDouble(columnIndex_latitude);
                    else farm.latitude = cv.GPS_DEFAULT_LATITUDE; // Almaty coordinates
                    if (!cursor.isNull(columnIndex_longitude))
                        farm.longitude = cursor.getDouble(columnIndex_longitude);
                    else farm.longitude = cv.GPS_DEFAULT_LONGITUDE;
                    if (!cursor.isNull(columnIndex_sheep_capacity))
                        farm.sheep_capacity = cursor.getInt(columnIndex_sheep_capacity);
                    else farm.sheep_capacity = 0;
                    if (!cursor.isNull(columnIndex_cow_capacity))
                        farm.cow_capacity = cursor.getInt(columnIndex_cow_capacity);
                    else farm.cow_capacity = 0;
                    if (!cursor.isNull(columnIndex_horse_capacity))
                        farm.horse_capacity = cursor.getInt(columnIndex_horse_capacity);
                    else farm.horse_capacity = 0;
                    if (!cursor.isNull(columnIndex_ownerName))
                        farm.ownerName = cursor.getString(columnIndex_ownerName);
                    else farm.ownerName = "";
                    if (!cursor.isNull(columnIndex_ischanged))
                        farm.ischanged = cursor.getInt(columnIndex_ischanged);
                    else farm.ischanged = 0;

                    farmslist.add(farm);
                    i++;
                } while (cursor.moveToNext());
                cursor.close();
            } catch (SQLException e) {
                Log.d(TAG, "populateFarmArrayList: SQLException:" + e.getMessage());
            }
        }
        return i;
    }

    /**
     * An asset count above 0 clears the record and asset tables but keeps breed, product and farm.
     * An empty asset table clears the reference tables and then drops and recreates the ten data
     * tables; auth is kept in both cases. Uses db directly, and COUNT(*) always returns one row,
     * so moveToFirst succeeds.
     */
    public void cleanAllTablesData() {
        Cursor csr = db.rawQuery("SELECT COUNT(*) FROM asset", null);
        csr.moveToFirst();
        if (csr.getInt(0) != 0) {  // there is some data in assets table = user has logged on before
            cleanOrdersTable();
            cleanGatesTable();
            cleanVaccinationTable();
            cleanWeightsTable();
            cleanProductionTable();
            cleanInspectorTable();
            cleanAssetTable();
        } else {  // empty assets table = fresh installation
            cleanInspectorTable();
            cleanBreedTable();
            cleanProductTable();
            cleanFarmTable();
            dropALLTables(db);
            createTables(db);
        }
        csr.close();
        // Both branches reset dbUpdatedTimestampLong to 0; apply writes it in the background.
        // Reads context, which only the one-argument constructor sets.
        SharedPreferences prefs = context.getSharedPreferences(cv.SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("dbUpdatedTimestampLong", 0);   // setting last update timestamp to 0 for complete db update
        editor.apply();
    }

    /**
     * Deletes every weight row, so getWeightsJsonArray returns "[]" until new weighings are
     * stored.
     */
    public void cleanWeightsTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from weight";
        db.execSQL(sql);
    }

    public void cleanProductionTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from production";
        db.execSQL(sql);
    }

    /**
     * Deletes every order, including unsent local ones.
     */
    public void cleanOrdersTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from orders";
        db.execSQL(sql);
    }

    public void cleanGatesTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from gate";
        db.execSQL(sql);
    }

    public void cleanVaccinationTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from vaccination";
        db.execSQL(sql);
    }

    /**
     * Deletes every asset row; picture files on disk are not touched here, unlike in deleteAsset.
     */
    public void cleanAssetTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from asset";
        db.execSQL(sql);
    }

    public void cleanFarmTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from farm";
        db.execSQL(sql);
    }

    /**
     * Deletes every inspector, whereas the String overload deletes only those tied to one login.
     */
    public void cleanInspectorTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from inspector";
        db.execSQL(sql);
    }

    public void cleanBreedTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from breed";
        db.execSQL(sql);
    }

    public void cleanProductTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from product";
        db.execSQL(sql);
    }

    /**
     * Removes all logins, after which checkpasshash returns false for every user until
     * insertupdatelogin adds a row again.
     */
    public void cleanAuthTable() {
        if (db == null) db = this.getWritableDatabase();
        String sql = "delete from auth";
        db.execSQL(sql);
    }

    /**
     * Appends the assets visible to ownerLogin and returns how many were added; a null list
     * returns 0 without a query. setOwnerLogin must run first, because the filter reads the static
     * field.
     */
    public int populateAssetArrayList(ArrayList<Asset> assetlist) {
        Log.d(TAG, "populateAssetArrayList: start");
        if (assetlist == null) return 0;

        if (db == null) db = this.getWritableDatabase();
        // Each for… column is the highest id of a pending order of one operation ('K', 'M', 'V',
        // 'O') whose tag matches the asset in one of four pairings: order tag 1 to asset tag 1, 2
        // to 2, 1 to 2, and 2 to 1. NULL tag parts never match. fcode through mnumber are the
        // parents' first tags. Rows count if the login owns them, they sit at a farm it owns, or
        // they sit at a farm where it is an active inspector.
        Cursor cursor = db.rawQuery("SELECT id, rfidcode1, rfidnumber1, rfidcode2, rfidnumber2, " +
                "type, male, alive, forsale, " +
                "regdate, birthday, birthlocationName, lastlocationName, lastlocationtimestamp, " +
                "comment, nickname, breed, lastweight, lastweighttimestamp, " +
                "sellingpricekzt, ownerName" +
                ", (select max(id) from orders where ((orders.rfidcode1=asset.rfidcode1 and orders.rfidnumber1=asset.rfidnumber1) OR (orders.rfidcode2=asset.rfidcode2 and orders.rfidnumber2=asset.rfidnumber2) OR (orders.rfidcode1=asset.rfidcode2 and orders.rfidnumber1=asset.rfidnumber2) OR (orders.rfidcode2=asset.rfidcode1 and orders.rfidnumber2=asset.rfidnumber1)) and pending=1 and operation='K') as forkill" +
                ", (select max(id) from orders where ((orders.rfidcode1=asset.rfidcode1 and orders.rfidnumber1=asset.rfidnumber1) OR (orders.rfidcode2=asset.rfidcode2 and orders.rfidnumber2=asset.rfidnumber2) OR (orders.rfidcode1=asset.rfidcode2 and orders.rfidnumber1=asset.rfidnumber2) OR (orders.rfidcode2=asset.rfidcode1 and orders.rfidnumber2=asset.rfidnumber1)) and pending=1 and operation='M') as formove" +
                ", (select max(id) from orders where ((orders.rfidcode1=asset.rfidcode1 and orders.rfidnumber1=asset.rfidnumber1) OR (orders.rfidcode2=asset.rfidcode2 and orders.rfidnumber2=asset.rfidnumber2) OR (orders.rfidcode1=asset.rfidcode2 and orders.rfidnumber1=asset.rfidnumber2) OR (orders.rfidcode2=asset.rfidcode1 and orders.rfidnumber2=asset.rfidnumber1)) and pending=1 and operation='V') as forvisit" +
                ", (select max(id) from orders where ((orders.rfidcode1=asset.rfidcode1 and orders.rfidnumber1=asset.rfidnumber1) OR (orders.rfidcode2=asset.rfidcode2 and orders.rfidnumber2=asset.rfidnumber2) OR (orders.rfidcode1=asset.rfidcode2 and orders.rfidnumber1=asset.rfidnumber2) OR (orders.rfidcode2=asset.rfidcode1 and orders.rfidnumber2=asset.rfidnumber1)) and pending=1 and operation='O') as forother" +
                ", (select rfidcode1 from asset as f where f.id=asset.father) as fcode" +
                ", (select rfidnumber1 from asset as f1 where f1.id=asset.father) as fnumber" +
                ", (select rfidcode1 from asset as m where m.id=asset.mother) as mcode" +
                ", (select rfidnumber1 from asset as m1 where m1.id=asset.mother) as mnumber" +
                ",mother, father, passportno, inventoryno, specialmarks, " +
                "lastlocationlatitude, lastlocationlongitude, pictureFileName " +
                "FROM asset WHERE ownerName=? " +
                "or lastlocationName in (select name from farm where ownerName=?) " +
                "or lastlocationName in (select farm from inspector where name=? and active=1)",
                new String[]{String.valueOf(ownerLogin), String.valueOf(ownerLogin), String.valueOf(ownerLogin)});
        Log.d(TAG, "populateAssetArrayList: query - done ok");
        int recordsamount = 0;
        if ((cursor != null) && (cursor.moveToFirst())) {
            try {
                int columnIndex_id = cursor.getColumnIndexOrThrow("id");
                int columnIndex_rfidcode1 = cursor.getColumnIndexOrThrow("rfidcode1");
                int columnIndex_rfidnumber1 = cursor.getColumnIndexOrThrow("rfidnumber1");
                int columnIndex_rfidcode2 = cursor.getColumnIndexOrThrow("rfidcode2");
                int columnIndex_rfidnumber2 = cursor.getColumnIndexOrThrow("rfidnumber2");
                int columnIndex_type = cursor.getColumnIndexOrThrow("type");
                int columnIndex_male = cursor.getColumnIndexOrThrow("male");
                int columnIndex_alive = cursor.getColumnIndexOrThrow("alive");
                int columnIndex_forsale = cursor.getColumnIndexOrThrow("forsale");
                int columnIndex_regdate = cursor.getColumnIndexOrThrow("regdate");
                int columnIndex_birthday = cursor.getColumnIndexOrThrow("birthday");
                int columnIndex_birthlocationName = cursor.getColumnIndexOrThrow("birthlocationName");
                int columnIndex_lastlocationName = cursor.getColumnIndexOrThrow("lastlocationName");
                int columnIndex_lastlocationtimestamp = cursor.getColumnIndexOrThrow("lastlocationtimestamp");
                int columnIndex_comment = cursor.getColumnIndexOrThrow("comment");
                int columnIndex_nickname = cursor.getColumnIndexOrThrow("nickname");
                int columnIndex_breed = cursor.getColumnIndexOrThrow("breed");
                int columnIndex_lastweight = cursor.getColumnIndexOrThrow("lastweight");
                int columnIndex_lastweighttimestamp = cursor.getColumnIndexOrThrow("lastweighttimestamp");
                int columnIndex_sellingpricekzt = cursor.getColumnIndexOrThrow("sellingpricekzt");
                int columnIndex_ownerName = cursor.getColumnIndexOrThrow("ownerName");
                int columnIndex_forkill = cursor.getColumnIndexOrThrow("forkill");
                int columnIndex_formove = cursor.getColumnIndexOrThrow("formove");
                int columnIndex_forvisit = cursor.getColumnIndexOrThrow("forvisit");
                int columnIndex_forother = cursor.getColumnIndexOrThrow("forother");
                int columnIndex_fcode = cursor.getColumnIndexOrThrow("fcode");
                int columnIndex_fnumber = cursor.getColumnIndexOrThrow("fnumber");
                int columnIndex_mcode = cursor.getColumnIndexOrThrow("mcode");
                int columnIndex_mnumber = cursor.getColumnIndexOrThrow("mnumber");
                int columnIndex_mother = cursor.getColumnIndexOrThrow("mother");
                int columnIndex_father = cursor.getColumnIndexOrThrow("father");
                int columnIndex_passportno = cursor.getColumnIndexOrThrow("passportno");
                int columnIndex_inventoryno = cursor.getColumnIndexOrThrow("inventoryno");
                int columnIndex_specialmarks = cursor.getColumnIndexOrThrow("specialmarks");
                int columnIndex_lastlocationlatitude = cursor.getColumnIndexOrThrow("lastlocationlatitude");
                int columnIndex_lastlocationlongitude = cursor.getColumnIndexOrThrow("lastlocationlongitude");
                int columnIndex_pictureFileName = cursor.getColumnIndexOrThrow("pictureFileName");

                do {
                    Asset asset = new Asset(cursor.getInt(columnIndex_id));
                    asset.rfidcode1 = cursor.getDouble(columnIndex_rfidcode1);
                    asset.rfidnumber1 = cursor.getDouble(columnIndex_rfidnumber1);
                    asset.rfidcode2 = cursor.getDouble(columnIndex_rfidcode2);
                    asset.rfidnumber2 = cursor.getDouble(columnIndex_rfidnumber2);
                    asset.type = cursor.getString(columnIndex_type);
                    asset.male = cursor.getInt(columnIndex_male);
                    asset.alive = cursor.getInt(columnIndex_alive);
                    asset.forsale = cursor.getInt(columnIndex_forsale);
                    asset.regdate = cursor.getLong(columnIndex_regdate);
                    asset.birthday = cursor.getLong(columnIndex_birthday);
                    asset.birthLocationName = cursor.getString(columnIndex_birthlocationName);
                    asset.lastLocationName = cursor.getString(columnIndex_lastlocationName);
                    asset.lastlocationtimestamp = cursor.getLong(columnIndex_lastlocationtimestamp);
                    asset.comment = cursor.getString(columnIndex_comment);
                    asset.nickname = cursor.getString(columnIndex_nickname);
                    asset.breed = cursor.getString(columnIndex_breed);

                    if (!cursor.isNull(columnIndex_lastweight))
                        asset.lastweight = cursor.getDouble(columnIndex_lastweight);
                    else asset.lastweight = 0;

                    asset.lastweighttimestamp = cursor.getLong(columnIndex_lastweighttimestamp);

                    if (!cursor.isNull(columnIndex_sellingpricekzt))
                        asset.sellingpricekzt = cursor.getDouble(columnIndex_sellingpricekzt);
                    else asset.sellingpricekzt = 0;

                    asset.ownerName = cursor.getString(columnIndex_ownerName);

                    // -1 means no pending order of that type, or no parent; 0 stands for a missing
                    // parent tag part, weight or price.
                    if (!cursor.isNull(columnIndex_forkill))
                        asset.forkill = cursor.getInt(columnIndex_forkill);
                    else asset.forkill = -1;
                    if (!cursor.isNull(columnIndex_formove))
                        asset.formove = cursor.getInt(columnIndex_formove);
                    else asset.formove = -1;
                    if (!cursor.isNull(columnIndex_forvisit))
                        asset.forvisit = cursor.getInt(columnIndex_forvisit);
                    else asset.forvisit = -1;
                    if (!cursor.isNull(columnIndex_forother))
                        asset.forother = cursor.getInt(columnIndex_forother);
                    else asset.forother = -1;
                    if (!cursor.isNull(columnIndex_fcode))
                        asset.fcode = cursor.getDouble(columnIndex_fcode);
                    else asset.fcode = 0;
                    if (!cursor.isNull(columnIndex_fnumber))
                        asset.fnumber = cursor.getDouble(columnIndex_fnumber);
                    else asset.fnumber = 0;
                    if (!cursor.isNull(columnIndex_mcode))
                        asset.mcode = cursor.getDouble(columnIndex_mcode);
                    else asset.mcode = 0;
                    if (!cursor.isNull(columnIndex_mnumber))
                        asset.mnumber = cursor.getDouble(columnIndex_mnumber);
                    else asset.mnumber = 0;
                    if (!cursor.isNull(columnIndex_mother))
                        asset.mother = cursor.getInt(columnIndex_mother);
                    else asset.mother = -1;
                    if (!cursor.isNull(columnIndex_father))
                        asset.father = cursor.getInt(columnIndex_father);
                    else asset.father = -1;
                    asset.passportno = cursor.getString(columnIndex_passportno);
                    asset.inventoryno = cursor.getString(columnIndex_inventoryno);
                    asset.specialmarks = cursor.getString(columnIndex_specialmarks);
                    asset.lastlocationlatitude = cursor.getDouble(columnIndex_lastlocationlatitude);
                    asset.lastlocationlongitude = cursor.getDouble(columnIndex_lastlocationlongitude);
                    asset.pictureFileName = cursor.getString(columnIndex_pictureFileName);

                    assetlist.add(asset);
                    recordsamount++;
                } while (cursor.moveToNext());
                cursor.close();
            } catch (SQLException e) {
                Log.d(TAG, "populateAssetArrayList: SQLException:" + e.getMessage());
            }
        }
        return recordsamount;
    }

    /**
     * Opens the shared connection if needed and starts a transaction; writes through db until
     * endTransaction belong to it.
     */
    public void beginTransaction() {
        if (db == null) db = this.getWritableDatabase();
        db.beginTransaction();
    }

    /**
     * Always marks the transaction successful before ending it, so every write since
     * beginTransaction commits, including the batch around statements whose SQLException was
     * caught and logged. Uses db directly, so beginTransaction must come first.
     */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * REPLACE on id rewrites the whole order row from the Order fields, and null text fields
     * become the text "null". Always returns 0, and an SQLException is only logged.
     */
    public int addUpdateOrder(Order order) {
        if (db == null) db = this.getWritableDatabase();

        try {
            String sql = "insert or replace into orders ("
                    + "id, timestamp, clientName, operation, duedate, comment, result, resulttimestamp, previousorder, farmName, pending, ischanged, rfidcode1, rfidnumber1, rfidcode2, rfidnumber2 )"
                    + " values ("
                    + Integer.toString(order.id) + ","
                    + Long.toString(order.timestamp) + ","
                    + "?,"
                    + "?,"
                    + Long.toString(order.duedate) + ","
                    + "?,"
                    + "?,"
                    + Long.toString(order.resulttimestamp) + ","
                    + Integer.toString(order.previousorder) + ","
                    + "? ,"
                    + Integer.toString(order.pending) + ", "
                    + Integer.toString(order.ischanged) + ", "
                    + Double.toString(order.rfidcode1) + ", "
                    + Double.toString(order.rfidnumber1) + ", "
                    + Double.toString(order.rfidcode2) + ", "
                    + Double.toString(order.rfidnumber2)
                    + " )";
            db.execSQL(sql, new Object[]{String.valueOf(order.clientName), String.valueOf(order.operation),
                    String.valueOf(order.comment), String.valueOf(order.result), String.valueOf(order.farmName)});
        } catch (SQLException e) {
            Log.d(TAG, "addUpdateOrder: insert error SQLException:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Returns "" when no asset has this id and null when its column is NULL.
     */
    public String getPictureFileNameForAssetId(int oldid) {
        Log.d(TAG, "getPictureFileNameForAssetId: " + oldid);
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT pictureFileName FROM asset WHERE id=?", new String[]{Integer.toString(oldid)});
        if ((cursor != null) && (cursor.moveToFirst())) return cursor.getString(0);
        else return "";
    }

    /**
     * REPLACE on id rewrites the whole row. Columns not listed here, such as dayofdeath, go back
     * to their defaults. A 0 tag, weight, weight time or regdate is stored as NULL, and a parent
     * id of -1 is stored as NULL. A null Java string passed through String.valueOf is stored as
     * the text "null"; a null picture name stays NULL. Always returns 0, and an SQLException is
     * only logged.
     */
    public int addUpdateAsset(Asset asset, boolean ischanged) {
        if (db == null) db = this.getWritableDatabase();

        try {
            // if mother id=-1 and mcode,mnumber != 0 -> try to find corresponding record in local database by rfidcode1, rfidnumber1
            if ((asset.mother == -1) && (asset.mcode != 0) && (asset.mnumber != 0)) {
                // Before the SQL is built, a parent given only by tag is resolved to a local id,
                // and that id is written back into the caller's Asset. Only the candidate parent's
                // first tag is searched, and with several matches the first row wins.
                Cursor cursor = db.rawQuery("SELECT id FROM asset as a1 WHERE a1.rfidcode1=" + Double.toString(asset.mcode) +
                        " AND a1.rfidnumber1=" + Double.toString(asset.mnumber), null);
                if ((cursor != null) && (cursor.moveToFirst())) {
                    asset.mother = cursor.getInt(0);
                }
            }
            // if father id=-1 and fcode,fnumber != 0 -> try to find corresponding record in local database by rfidcode1, rfidnumber1
            if ((asset.father == -1) && (asset.fcode != 0) && (asset.fnumber != 0)) {
                Cursor cursor = db.rawQuery("SELECT id FROM asset as a1 WHERE a1.rfidcode1=" + Double.toString(asset.fcode) +
                        " AND a1.rfidnumber1=" + Double.toString(asset.fnumber), null);
                if ((cursor != null) && (cursor.moveToFirst())) {
                    asset.father = cursor.getInt(0);
                }
            }
            // The ? placeholders and the twelve-element argument array below must stay in the same
            // order, from type through pictureFileNameServer.
            String sql = "insert or replace into asset (" +
                    "id, rfidcode1, rfidnumber1, rfidcode2, rfidnumber2, type, male, alive, forsale, " +
                    "birthday, birthlocationName, lastlocationName, lastlocationtimestamp, " +
                    " comment, nickname, breed, lastweight, lastweighttimestamp, sellingpricekzt, ownerName, ischanged, " +
                    "mother, father, regdate, passportno, inventoryno, specialmarks, lastlocationlatitude, lastlocationlongitude, pictureFileName, pictureFileNameServer )" +
                    " values ("
                    + Integer.toString(asset.id) + ","
                    + (asset.rfidcode1 != 0.0 ? Double.toString(asset.rfidcode1) : "null") + ","
                    + (asset.rfidnumber1 != 0.0 ? Double.toString(asset.rfidnumber1) : "null") + ","
                    + (asset.rfidcode2 != 0.0 ? Double.toString(asset.rfidcode2) : "null") + ","
                    + (asset.rfidnumber2 != 0.0 ? Double.toString(asset.rfidnumber2) : "null") + ","
                    + "?, "
                    + Integer.toString(asset.male) + ", "
                    + Integer.toString(asset.alive) + ", "
                    + Integer.toString(asset.forsale) + ", "
                    + Long.toString(asset.birthday) + ","
                    + "? ,"
                    + "?,"
                    + Long.toString(asset.lastlocationtimestamp) + ","
                    + "?,"
                    + "?,"
                    + "?,"
                    + ((asset.lastweight != 0.0) ? Double.toString(asset.lastweight) : "null") + ","
                    + ((asset.lastweighttimestamp != 0) ? Long.toString(asset.lastweighttimestamp) : "null") + ","
                    + Double.toString(asset.sellingpricekzt) + ","
                    + "?, "
                    + (ischanged ? "1" : "0") + ", "
                    + ((asset.mother != -1) ? Integer.toString(asset.mother) : "null") + ", "
                    + ((asset.father != -1) ? Integer.toString(asset.father) : "null") + ", "
                    + ((asset.regdate != 0) ? Long.toString(asset.regdate) : "null") + ", "
                    + "?, "
                    + "?, "
                    + "?, "
                    + Double.toString(asset.lastlocationlatitude) + ", "
                    + Double.toString(asset.lastlocationlongitude) + ", "
                    + "?, "
                    + "?)";
            db.execSQL(sql, new Object[]{
                    String.valueOf(asset.type), String.valueOf(asset.birthLocationName), String.valueOf(asset.lastLocationName),
                    String.valueOf(asset.comment), String.valueOf(asset.nickname), String.valueOf(asset.breed),
                    String.valueOf(asset.ownerName), String.valueOf(asset.passportno), String.valueOf(asset.inventoryno),
                    String.valueOf(asset.specialmarks), asset.pictureFileName, String.valueOf(asset.pictureFileNameServer)});
        } catch (SQLException e) {
            Log.d(TAG, "addUpdateAsset: insert error SQLException:" + e.getMessage());
        }
        return 0;
    }

    /**
     * Inserts or replaces a farm by id with the caller's ischanged flag; text fields pass through
     * String.valueOf, so the NOT NULL name gets "null" rather than failing. Always returns 0, and
     * an SQLException is only logged.
     */
    public int addFarmName(Farm farm) {
        if (db == null) db = this.getWritableDatabase();

        try {
            db.execSQL("insert or replace into farm (" +
                    "id, name, telephones, address, coordinates, latitude, longitude, " +
                    "sheep_capacity, cow_capacity, horse_capacity, ownerName, ischanged, latitude, longitude)" +
                    "values(" +
                    Integer.toString(farm.id) + ", " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    Double.toString(farm.latitude) + "," + Double.toString(farm.longitude) + "," +
                    Integer.toString(farm.sheep_capacity) + "," +
                    Integer.toString(farm.cow_capacity) + "," +
                    Integer.toString(farm.horse_capacity) + "," +
                    "?, " +
                    Integer.toString(farm.ischanged) + "," +
                    Double.toString(farm.latitude) + "," + Double.toString(farm.longitude) +
                    ")",
                    new Object[]{String.valueOf(farm.name), String.valueOf(farm.telephones), String.valueOf(farm.address),
                            String.valueOf(farm.coordinates), String.valueOf(farm.ownerName)});
        } catch (SQLException e) {
            Log.d(TAG, "addFarmName: insert: SQLExeption=" + e.getMessage());
        }
        return 0;
    }

    /**
     * Adds a gate scan, then moves the matching asset's last location, its coordinates and time
     * and sets ischanged. Returns true when both statements run and false when an SQLException is
     * caught.
     */
    public boolean addUpdateGatesRecord(double rfidcode, double rfidnumber, long timestamp, double latitude, double longitude, String inspectorName, String farmName) {
        Log.d(TAG, "addGatesRecord: ");
        // здесь не ставим условие владельца
        if (db == null) db = this.getWritableDatabase();
        try {
            String gatequery = "insert or replace into gate (timestamp, farmName, rfidcode, rfidnumber, latitude, longitude, inspectorName)" +
                    "values (" +
                    Long.toString(timestamp) + ", " +
                    "?," +
                    rfidcode + "," + rfidnumber + "," +
                    latitude + "," + longitude + "," +
                    "?)";
            db.execSQL(gatequery, new Object[]{String.valueOf(farmName), String.valueOf(inspectorName)});
            // The lastlocationtimestamp<=timestamp guard keeps a later location from being
            // replaced by an older scan. An asset whose lastlocationtimestamp is NULL never
            // satisfies it, so its location is not set here.
            gatequery = "UPDATE asset " +
                    "SET lastlocationName=?, " +
                    "lastlocationtimestamp=" + timestamp + ", " +
                    "ischanged=1" + ", " +
                    "lastlocationlatitude=" + Double.toString(latitude) + ", " +
                    "lastlocationlongitude=" + Double.toString(longitude) + " " +
                    "WHERE (" +
                    "(rfidcode1=" + rfidcode + " AND rfidnumber1=" + rfidnumber + ") OR " +
                    "(rfidcode2=" + rfidcode + " AND rfidnumber2=" + rfidnumber + ")" +
                    ") AND " +
                    " lastlocationtimestamp<=" + timestamp;
            db.execSQL(gatequery, new Object[]{String.valueOf(farmName)});
            return true;
        } catch (SQLException e) {
            Log.d(TAG, "addUpdateGatesRecord: SQLException:" + e.getMessage());
        }
        return false;
    }

    /**
     * REPLACE on the record's id, then moves the asset's last location name and time under the
     * same <= guard as addUpdateGatesRecord, leaving latitude and longitude alone. Returns false
     * only when an SQLException is caught.
     */
    public boolean addUpdateVaccinationRecord(Vaccination vacinationRecord) {
        Log.d(TAG, "addUpdateVaccinationRecord: ");
        // здесь не ставим условие владельца
        if (db == null) db = this.getWritableDatabase();
        try {
            String sql = "insert or replace into vaccination (" +
                    "id, rfidcode, rfidnumber, timestamp, farmName, latitude, longitude, inspectorName, vaccine)" +
                    "values (" +
                    Integer.toString(vacinationRecord.id) + ", " +
                    vacinationRecord.tagCode + ", " +
                    vacinationRecord.tagNumber + ", " +
                    Long.toString(vacinationRecord.timeFixUTC) + ", " +
                    "?, " +
                    Double.toString(vacinationRecord.latitude) + ", " +
                    Double.toString(vacinationRecord.longitude) + ", " +
                    "?" + ", " +
                    "?" +
                    ")";
            db.execSQL(sql, new Object[]{String.valueOf(vacinationRecord.farmName),
                    String.valueOf(vacinationRecord.inspectorName), String.valueOf(vacinationRecord.vaccine)});
            sql = "UPDATE asset " +
                    "SET lastlocationName=?, " +
                    "lastlocationtimestamp=" + vacinationRecord.timeFixUTC + ", " +
                    "ischanged=1 " +
                    " WHERE (" +
                    "(rfidcode1=" + vacinationRecord.tagCode + " AND rfidnumber1=" + vacinationRecord.tagNumber + ") OR " +
                    "(rfidcode2=" + vacinationRecord.tagCode + " AND rfidnumber2=" + vacinationRecord.tagNumber + ")" +
                    ") AND " +
                    " lastlocationtimestamp<=" + vacinationRecord.timeFixUTC;
            db.execSQL(sql, new Object[]{String.valueOf(vacinationRecord.farmName)});
            return true;
        } catch (SQLException e) {
            Log.d(TAG, "addUpdateVacinationRecord: SQLException:" + e.getMessage());
        }
        return false;
    }

    /**
     * Ids made on the phone start at 1,000,000,000, so they stay apart from server ids, which this
     * code expects to be lower. The method returns max + 1 when the largest id is at or above
     * 1,000,000,000, otherwise 1,000,000,000. For example, a largest id of 1,000,000,007 gives
     * 1,000,000,008. On an empty table max(id) is NULL, getInt reads it as 0, and the start value
     * is returned. An int tops out at 2,147,483,647, which leaves room for about 1.1 billion local
     * ids.
     */
    public int findAssetNextId() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select max(id) from asset", null);
        int maxid = cv.NEW_ASSET_MIN_ID; // ids created on the phone start from 1e9
        if ((cursor != null) && (cursor.moveToFirst())) {
            if (cursor.getInt(0) >= cv.NEW_ASSET_MIN_ID) {
                maxid = cursor.getInt(0) + 1;
            }
            cursor.close();
        }
        return maxid;
    }

    /**
     * Same scheme as findAssetNextId, using NEW_ORDER_MIN_ID. Two calls with no insert between
     * them return the same id.
     */
    public int findOrderNextId() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select max(id) from orders", null);
        int maxid = cv.NEW_ORDER_MIN_ID; // ids created on the phone start from 1e9
        if ((cursor != null) && (cursor.moveToFirst())) {
            if (cursor.getInt(0) >= cv.NEW_ORDER_MIN_ID) {
                maxid = cursor.getInt(0) + 1;
            }
            cursor.close();
        }
        return maxid;
    }

    /**
     * Same scheme as findAssetNextId, using NEW_FARM_MIN_ID; on an empty table the threshold
     * itself is returned.
     */
    public int findFarmNextId() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select max(id) from farm", null);
        int maxid = cv.NEW_FARM_MIN_ID; // ids created on the phone start from 1e9
        if ((cursor != null) && (cursor.moveToFirst())) {
            if (cursor.getInt(0) >= cv.NEW_FARM_MIN_ID) {
                maxid = cursor.getInt(0) + 1;
            }
            cursor.close();
        }
        return maxid;
    }

    /**
     * The same id scheme as findAssetNextId, applied to inspectors.
     */
    public int findInspectorNextId() {
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select max(id) from inspector", null);
        int maxid = cv.NEW_INSPECTOR_MIN_ID; // ids created on the phone start from 1e9
        if ((cursor != null) && (cursor.moveToFirst())) {
            if (cursor.getInt(0) >= cv.NEW_INSPECTOR_MIN_ID) {
                maxid = cursor.getInt(0) + 1;
            }
            cursor.close();
        }
        return maxid;
    }

    /**
     * Creates auth first when sqlite_master has no entry for it, so the insert does not fail on a
     * missing table. Always returns true; a failing execSQL throws instead.
     */
    public boolean insertupdatelogin(String loginname, String passhash) {
        Log.d(TAG, "insertupdatelogin: ");
        ContentValues cv = new ContentValues();
        if (db == null) db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'auth'", null);
        if ((cursor == null) || (cursor.getCount() == 0))
            db.execSQL(CREATE_TABLE_AUTH);

        String sql = "insert or replace into auth(login, passhash, passhashdate)" +
                "values (?, ?, ?)";
        // passhashdate restarts at now, which opens a new expiry window for checkpasshash. Because
        // login is UNIQUE, REPLACE removes the old row, so its id and contact details are lost.
        db.execSQL(sql, new Object[]{String.valueOf(loginname), String.valueOf(passhash), System.currentTimeMillis()});
        return true;
    }

    /**
     * Valid only when a row for the login exists, its passhash equals md5hash exactly, and
     * passhashdate is later than now minus DAYS_FOR_PASSWORD_TO_EXPIRE days. Opens its own
     * readable handle instead of the static db.
     */
    public boolean checkpasshash(String login, String md5hash) {
        SQLiteDatabase db;
        Cursor csr;
        boolean isvalid = false;
        db = this.getReadableDatabase();
        if (db != null) {
            csr = db.rawQuery("SELECT passhash, passhashdate FROM auth WHERE login=?", new String[]{String.valueOf(login)});
            if (csr.moveToFirst()) {
                if (csr.getString(csr.getColumnIndex("passhash")).equals(md5hash)) {
                    // 20 * 24 * 3600 * 1000 is 1,728,000,000 ms, below the int limit of
                    // 2,147,483,647. At 25 days the product (2,160,000,000) would wrap negative,
                    // because the multiplication happens in int before the long subtraction.
                    if (csr.getLong(csr.getColumnIndex("passhashdate")) > (System.currentTimeMillis() - DAYS_FOR_PASSWORD_TO_EXPIRE * 24 * 3600 * 1000)) {
                        isvalid = true;
                        Log.d(TAG, "result: checkpasshash(): all OK - password is valid");
                    } else
                        Log.d(TAG, "result: checkpasshash(): password is expired");
                } else
                    Log.d(TAG, "result: checkpasshash(): wrong password");
            } else
                Log.d(TAG, "error: checkpasshash(): record for given login was not found or expired");
            csr.close();
        } else
            Log.d(TAG, "error: checkpasshash(): db is null");
        return isvalid;
    }

    /**
     * Upserts contact details and keeps the stored hash and date, because the subselects read them
     * before REPLACE removes the old row. With no earlier row for the login, passhash gets the
     * text defaultnullpasshash and passhashdate is NULL. If id already belongs to a different
     * login, REPLACE removes that row as well, since both id and login can conflict.
     */
    public void updateUserDetails(String login, int id, String contactPhone, String contactEmail, String fullName) {
        if (db == null) db = this.getWritableDatabase();
        try {
            String sql = "INSERT OR REPLACE INTO auth (id, login, contactphone, contactemail, fullname, passhash, passhashdate) " +
                    "VALUES (" + id + ", " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +
                    "ifnull((select passhash from auth where login=?),'defaultnullpasshash')," +
                    "(select passhashdate from auth where login=?)" +
                    ")";
            db.execSQL(sql, new Object[]{String.valueOf(login), String.valueOf(contactPhone), String.valueOf(contactEmail),
                    String.valueOf(fullName), String.valueOf(login), String.valueOf(login)});
        } catch (SQLException e) {
            Log.d(TAG, "updateUserDetails: insert: SQLExeption=" + e.getMessage());
        }
    }

    /**
     * Left empty, so callers cannot close the shared static connection through the helper, and it
     * stays open for later calls.
     */
    @Override
    public void close() {
    }
}
