/*
 * Robolectric tests that drive MainActivity through its herd screens: the asset list and its
 * filter, the animal card, the new-animal form, a second tag, a sale offer and a photo. Most tests
 * call storeHerd first and then startMain, so the activity reads the stored login, farms and
 * animals when it starts. AppTestSupport does the clicking, tag reading and location fixes, and
 * idle runs queued work after each step. Each test then checks the screen shown, the views' text
 * and the database rows read back through query. The two media providers stand in for the system
 * MediaStore when the photo screen saves or looks up pictures.
 */
package kz.fentelio.almaz;

import static kz.fentelio.almaz.AppTestSupport.click;
import static kz.fentelio.almaz.AppTestSupport.idle;
import static kz.fentelio.almaz.AppTestSupport.shown;
import static kz.fentelio.almaz.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;

/** The herd jobs from the main menu: asset list and filter, the card, a new animal, second tag, photo, sale. */
@RunWith(RobolectricTestRunner.class)
public class HerdTest {

    /** The farmer's login, a breed, farms North and South and three animals, stored before MainActivity reads them. */
    private static DatabaseHelper storeHerd() {
        // forgetDatabase runs before getInstance, so the helper returned is the one the rows below
        // are written to. MainActivity is started later and reads these rows.
        AppTestSupport.forgetDatabase();
        DatabaseHelper dbh = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The login "farmer" owns farms North and South and animals 1 and 2. Animal 3 belongs to
        // "neighbour", which makes two owners in the list's counts.
        dbh.insertupdatelogin("farmer", "hash");
        dbh.addBreedName(1, "Alatau");
        dbh.addFarmName(farm(1, "North", 43.0, 76.0));
        dbh.addFarmName(farm(2, "South", 44.0, 77.0));
        // The animals get types C, S and H, so exactly one is type C. Their tags are 982/1001,
        // 1002 and 1003, which later tests read back as existing tags.
        dbh.addUpdateAsset(animal(1, "C", "farmer", "North", 1001), false);
        dbh.addUpdateAsset(animal(2, "S", "farmer", "South", 1002), false);
        dbh.addUpdateAsset(animal(3, "H", "neighbour", "North", 1003), false);
        return dbh;
    }

    /**
     * Builds a farm owned by "farmer" at the given coordinates. A fix at those coordinates is what
     * lets the new-animal screen pick this farm as the current one.
     */
    private static Farm farm(int id, String name, double latitude, double longitude) {
        Farm farm = new Farm(id);
        farm.name = name;
        farm.latitude = latitude;
        farm.longitude = longitude;
        // The text fields are set to empty strings rather than left unset.
        farm.address = "";
        farm.telephones = "";
        farm.coordinates = "";
        farm.ownerName = "farmer";
        return farm;
    }

    /**
     * Builds an animal named "Animal" plus its id, with tag code 982 and the given tag number as
     * its first tag.
     */
    private static Asset animal(int id, String type, String owner, String farmName, double tagNumber) {
        Asset asset = new Asset(id);
        asset.type = type;
        asset.ownerName = owner;
        asset.lastLocationName = farmName;
        asset.nickname = "Animal" + id;
        asset.rfidcode1 = 982;
        asset.rfidnumber1 = tagNumber;
        return asset;
    }

    /**
     * Returns column 0 of the first row of the result as a string, or null if there are no rows.
     * The cursor is closed on both paths.
     */
    private static String query(DatabaseHelper dbh, String sql) {
        Cursor cursor = dbh.getReadableDatabase().rawQuery(sql, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    private static ListView assetList(MainActivity activity) {
        return activity.findViewById(R.id.assetListFragment_assetListView);
    }

    private static String text(MainActivity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Builds the row's view through the adapter and hands it to performItemClick, which reaches
     * the list's item-click listener the way a tap would. idle then lets any fragment change it
     * starts finish.
     */
    private static void openRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void assetListShowsTheAnimalsRefreshesAndOpensCardOrNewAnimal() {
        DatabaseHelper dbh = storeHerd();
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_AssetList);
        // Three animals give counts 1, 2 and 2. Only animal 1 is type C. The farms are North and
        // South. The owners are farmer and neighbour.
        assertEquals(3, assetList(activity).getAdapter().getCount());
        assertEquals("1", text(activity, R.id.assetListFragment_countCowTextView));
        assertEquals("2", text(activity, R.id.assetListFragment_countFarmTextView));
        assertEquals("2", text(activity, R.id.assetListFragment_countOwnerTextView));

        // Animal 4 is added after the list was built, so it only shows once Refresh reloads it.
        // Then the list holds 4 rows and the type-C count goes from 1 to 2.
        dbh.addUpdateAsset(animal(4, "C", "farmer", "South", 1004), false);
        click(activity, R.id.assetListFragment_buttonRefresh);
        assertEquals(4, assetList(activity).getAdapter().getCount());
        assertEquals("2", text(activity, R.id.assetListFragment_countCowTextView));

        // Row 1 is animal 2 here, so its card shows "Animal2".
        openRow(assetList(activity), 1);
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);
        assertEquals("Animal2", text(activity, R.id.oneAssetReviewFragment_nicknameEditText));

        click(activity, R.id.oneAssetReviewFragment_BackButton);
        click(activity, R.id.assetListFragment_buttonAdd);
        assertTrue(shown(activity) instanceof NewAssetFragment);
    }
    /** Ticks or unticks the filter row with this caption as a tap on it does. */
    private static void tapFilterRow(MainActivity activity, String caption) {
        ListView list = activity.findViewById(R.id.filterFragment_list);
        // Row i of the filter list is taken to be entry i of activity.assetListFilter.filter. The
        // row is found by its caption, and an AssertionError naming the caption is thrown when no
        // entry matches.
        for (int i = 0; i < activity.assetListFilter.filter.size(); i++) {
            if (activity.assetListFilter.filter.get(i).caption.equals(caption)) {
                openRow(list, i);
                return;
            }
        }
        throw new AssertionError(caption);
    }

    @Test
    public void untickingAFarmOrAnOwnerHidesItsAnimalsAndResetShowsAll() {
        storeHerd();
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_AssetList);
        click(activity, R.id.assetListFragment_filterImageButton);
        // Unticking South hides animal 2 and unticking neighbour hides animal 3, which leaves only
        // Animal1 once the filter screen is closed.
        tapFilterRow(activity, "South");
        tapFilterRow(activity, "neighbour");
        click(activity, R.id.filterFragment_backButton);
        assertEquals(1, assetList(activity).getAdapter().getCount());
        assertEquals("Animal1", ((Asset) assetList(activity).getAdapter().getItem(0)).nickname);

        click(activity, R.id.assetListFragment_filterImageButton);
        // Reset restores every tick, so all three animals show again.
        click(activity, R.id.filterFragment_resetButton);
        click(activity, R.id.filterFragment_backButton);
        assertEquals(3, assetList(activity).getAdapter().getCount());
    }
    /** From the main menu, with a fix at farm North, to the new-animal screen. */
    private static MainActivity openNewAnimal() {
        storeHerd();
        MainActivity activity = startMain();
        // The fix at 43.0, 76.0 is exactly farm North's coordinates, so the form starts with North
        // as the current farm.
        AppTestSupport.giveFix(activity, 43.0, 76.0);
        click(activity, R.id.mainMenu_Button_NewAsset);
        return activity;
    }

    /** Reads a tag into the new-animal field with this id and saves the animal. */
    private static void registerAnimal(MainActivity activity, int fieldId, double tagNumber) {
        // The field is given focus first, so the tag read goes into that field. Saving then stores
        // the animal.
        activity.findViewById(fieldId).requestFocus();
        AppTestSupport.readTag(activity, 982, tagNumber);
        click(activity, R.id.newAssetFragment_saveButton);
    }

    @Test
    public void aNewAnimalIsSavedWithItsTagAndShowsInTheAssetList() {
        MainActivity activity = openNewAnimal();
        activity.findViewById(R.id.newAssetFragment_tag1EditText).requestFocus();
        AppTestSupport.readTag(activity, 982, 5001);
        // The field shows code 982 followed by the number padded to 12 digits: 5001 becomes
        // 000000005001.
        assertEquals("982000000005001", text(activity, R.id.newAssetFragment_tag1EditText));
        click(activity, R.id.newAssetFragment_saveButton);
        // The new animal takes the logged-in owner and farm North from the fix.
        assertEquals("North", query(DatabaseHelper.getInstance(activity),
                "select lastlocationName from asset where rfidnumber1=5001 and ownerName='farmer'"));

        click(activity, R.id.newAssetFragment_backButton);
        click(activity, R.id.mainMenu_Button_AssetList);
        // The three stored animals plus the new one make 4 rows.
        assertEquals(4, assetList(activity).getAdapter().getCount());
    }

    @Test
    public void aTagThatBelongsToAnAnimalIsRefusedAsTheNewAnimalsTag() {
        MainActivity activity = openNewAnimal();
        activity.findViewById(R.id.newAssetFragment_tag1EditText).requestFocus();
        // Tag 1001 is animal 1's tag, so the field is left empty and the tag-exists message is
        // shown as a toast.
        AppTestSupport.readTag(activity, 982, 1001);
        assertEquals("", text(activity, R.id.newAssetFragment_tag1EditText));
        assertEquals(activity.getString(R.string.message_tagAlreadyExists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCalfRegisteredWithItsParentsTagsPointsToTheirIds() {
        MainActivity activity = openNewAnimal();
        activity.findViewById(R.id.newAssetFragment_motherTagEditText).requestFocus();
        // Tag 1002 is animal 2's and tag 1003 is animal 3's, so the saved calf stores mother 2 and
        // father 3. Animal 3's owner is not the logged-in one.
        AppTestSupport.readTag(activity, 982, 1002);
        activity.findViewById(R.id.newAssetFragment_fatherTagEditText).requestFocus();
        AppTestSupport.readTag(activity, 982, 1003);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5001);
        DatabaseHelper dbh = DatabaseHelper.getInstance(activity);
        assertEquals("2", query(dbh, "select mother from asset where rfidnumber1=5001"));
        assertEquals("3", query(dbh, "select father from asset where rfidnumber1=5001"));
    }

    @Test
    public void twoAnimalsRegisteredOneAfterTheOtherBothStay() {
        // Between the two saves the test leaves the form and comes back through the asset list, so
        // both are saved from a freshly opened form. 3 stored plus 2 new gives 5.
        MainActivity activity = openNewAnimal();
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5001);
        click(activity, R.id.newAssetFragment_backButton);
        click(activity, R.id.mainMenu_Button_AssetList);
        click(activity, R.id.assetListFragment_buttonBack);
        click(activity, R.id.mainMenu_Button_NewAsset);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5002);
        click(activity, R.id.newAssetFragment_backButton);
        click(activity, R.id.mainMenu_Button_AssetList);
        assertEquals(5, assetList(activity).getAdapter().getCount());
    }

    @Test
    public void aFixedMotherTagIsGivenToTheNextAnimalToo() {
        MainActivity activity = openNewAnimal();
        activity.findViewById(R.id.newAssetFragment_motherTagEditText).requestFocus();
        AppTestSupport.readTag(activity, 982, 1002);
        // Ticking the fix box keeps the mother tag after a save, so the second animal, saved
        // without reading the tag again, still gets mother 2.
        click(activity, R.id.newAssetFragment_motherTagFixCheckbox);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5001);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5002);
        assertEquals("982000000001002", text(activity, R.id.newAssetFragment_motherTagEditText));
        assertEquals("2", query(DatabaseHelper.getInstance(activity), "select mother from asset where rfidnumber1=5002"));
    }

    @Test
    public void theBirthLocationStartsAtTheCurrentFarmAndAFixedOneStays() {
        // A third farm, East, is added so that the birth-location spinner has a farm other than
        // the one from the fix.
        storeHerd().addFarmName(farm(3, "East", 45.0, 78.0));
        MainActivity activity = startMain();
        // 44.0, 77.0 are South's coordinates, so the first animal's birth location is South.
        AppTestSupport.giveFix(activity, 44.0, 77.0);
        click(activity, R.id.mainMenu_Button_NewAsset);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5001);
        // The box is ticked before East is chosen. The test then checks East on animal 5003, two
        // saves later, so the choice outlasts more than one save.
        click(activity, R.id.newAssetFragment_birthlocationNameFixCheckbox);
        Spinner birthLocation = activity.findViewById(R.id.newAssetFragment_birthlocationNameSpinner);
        birthLocation.setSelection(((ArrayAdapter<String>) birthLocation.getAdapter()).getPosition("East"));
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5002);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5003);
        DatabaseHelper dbh = DatabaseHelper.getInstance(activity);
        assertEquals("South", query(dbh, "select birthlocationName from asset where rfidnumber1=5001"));
        assertEquals("East", query(dbh, "select birthlocationName from asset where rfidnumber1=5003"));
    }

    @Test
    public void beforeASyncBroughtBreedsAndFarmsANewAnimalIsSavedAndTheScreenLeft() {
        // Only a login is stored here, with no breeds, farms or fix. The form must still save
        // animal 5001 with owner farmer and go back to the main menu.
        DatabaseHelper dbh = AppTestSupport.freshDatabase();
        dbh.insertupdatelogin("farmer", "hash");
        MainActivity activity = AppTestSupport.launchMain();
        click(activity, R.id.mainMenu_Button_NewAsset);
        registerAnimal(activity, R.id.newAssetFragment_tag1EditText, 5001);
        click(activity, R.id.newAssetFragment_backButton);
        assertTrue(shown(activity) instanceof MainMenuFragment);
        assertEquals("farmer", query(dbh, "select ownerName from asset where rfidnumber1=5001"));
    }
    /** From the main menu through the asset list to the card of animal 1. */
    private static MainActivity openCardOfAnimal1() {
        // Row 0 is animal 1 here. The herd must be stored before calling, because startMain reads
        // it.
        MainActivity activity = startMain();
        click(activity, R.id.mainMenu_Button_AssetList);
        openRow(assetList(activity), 0);
        return activity;
    }

    @Test
    public void theCardWrapsRoundTheListAndSavesEditsWhenLeft() {
        DatabaseHelper dbh = storeHerd();
        MainActivity activity = openCardOfAnimal1();
        // Previous from the first animal wraps to the last one, Animal3, and Next from there wraps
        // back to Animal1.
        click(activity, R.id.oneAssetReviewFragment_PreviousButton);
        assertEquals("Animal3", text(activity, R.id.oneAssetReviewFragment_nicknameEditText));
        click(activity, R.id.oneAssetReviewFragment_NextButton);
        assertEquals("Animal1", text(activity, R.id.oneAssetReviewFragment_nicknameEditText));

        ((EditText) activity.findViewById(R.id.oneAssetReviewFragment_nicknameEditText)).setText("Burenka");
        // Leaving the card writes the edited nickname to row id 1. Refresh then shows the new name
        // in row 0 of the list.
        click(activity, R.id.oneAssetReviewFragment_BackButton);
        assertEquals("Burenka", query(dbh, "select nickname from asset where id=1"));
        click(activity, R.id.assetListFragment_buttonRefresh);
        assertEquals("Burenka", ((Asset) assetList(activity).getAdapter().getItem(0)).nickname);
    }

    @Test
    public void anUnknownTagReadOnTheCardIsStoredAsTheChosenSecondTag() {
        DatabaseHelper dbh = storeHerd();
        MainActivity activity = openCardOfAnimal1();
        // Tag 982/9009 belongs to no animal, so reading it on the card opens the dialog found by
        // the tag "FRAGMENT_NEWTAGDIALOG".
        AppTestSupport.readTag(activity, 982, 9009);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_NEWTAGDIALOG").getView();
        // A type button is pressed before Ok. The tag then lands in the second tag columns, and
        // the card's details show it as "(982)000000009009".
        dialog.findViewById(R.id.NewItemDialog_ImageButton_TypeGlass).performClick();
        dialog.findViewById(R.id.NewItemDialog_ImageButton_Ok).performClick();
        idle();
        assertEquals("1", query(dbh, "select count(*) from asset where id=1 and rfidcode2=982 and rfidnumber2=9009"));
        assertTrue(text(activity, R.id.oneAssetReviewFragment_detailsTextView).contains("(982)000000009009"));
    }

    @Test
    public void theNewTagDialogStillShowsTheTagWhenItIsRecreated() {
        storeHerd();
        MainActivity activity = openCardOfAnimal1();
        AppTestSupport.readTag(activity, 982, 9009);
        List<Activity> created = new ArrayList<>();
        // recreate makes a new activity instance, and this callback records it, so created.get(0)
        // is that new MainActivity and the dialog is looked up in its fragment manager.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        });
        activity.recreate();
        idle();
        View dialog = ((MainActivity) created.get(0)).getSupportFragmentManager().findFragmentByTag("FRAGMENT_NEWTAGDIALOG").getView();
        // The recreated dialog still shows the tag it was opened with, in the form "(982)
        // 000000009009", with a space.
        assertEquals("(982) 000000009009", ((TextView) dialog.findViewById(R.id.NewItemDialog_TextView_TagNo)).getText().toString());
    }

    @Test
    public void turningTheScreenWithTheNewTagDialogOpenKeepsTheCardAndOkStoresTheTag() {
        DatabaseHelper dbh = storeHerd();
        MainActivity activity = openCardOfAnimal1();
        AppTestSupport.readTag(activity, 982, 9009);
        // The Robolectric shadow's "controller" field gives the controller that drives this
        // activity, so a landscape configuration change can be applied to it. controller.get()
        // then returns the activity showing after the change.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        idle();
        MainActivity shownActivity = (MainActivity) controller.get();
        shownActivity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_NEWTAGDIALOG").getView()
                .findViewById(R.id.NewItemDialog_ImageButton_Ok).performClick();
        idle();
        // No type button is pressed here, so the check accepts 9009 in either tag column.
        assertEquals("1", query(dbh, "select count(*) from asset where id=1 and 9009 in (rfidnumber1, rfidnumber2)"));
        assertTrue(text(shownActivity, R.id.oneAssetReviewFragment_detailsTextView).contains("(982)000000009009"));
    }

    @Test
    public void saveWithAPriceOffersTheAnimalForSaleAndCancelWithdrawsIt() {
        DatabaseHelper dbh = storeHerd();
        MainActivity activity = openCardOfAnimal1();
        click(activity, R.id.oneAssetReviewFragment_SellButton);
        ((EditText) activity.findViewById(R.id.sellConfirmationFragment_priceEditText)).setText("150000");
        click(activity, R.id.sellConfirmationFragment_saveButton);
        // forsale and sellingpricekzt are joined with a space, so a price of 150000 reads back as
        // "1 150000.0". Cancel resets both, giving "0 0.0".
        assertEquals("1 150000.0", query(dbh, "select forsale || ' ' || sellingpricekzt from asset where id=1"));
        assertTrue(text(activity, R.id.oneAssetReviewFragment_detailsTextView).contains("150000"));

        click(activity, R.id.oneAssetReviewFragment_SellButton);
        click(activity, R.id.sellConfirmationFragment_cancelButton);
        assertEquals("0 0.0", query(dbh, "select forsale || ' ' || sellingpricekzt from asset where id=1"));
    }

    /** Plays the system's MediaStore: keeps each inserted image in a file and finds it by display name. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Position i in this list is the image with id i + 1. insert, openFile and query all rely
         * on this numbering.
         */
        private final List<String> names = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // An insert records only the display name. The uri gets an id equal to the new size of
            // the list, so the first image gets id 1.
            names.add(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            return ContentUris.withAppendedId(uri, names.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Each image id maps to its own file, "media" plus the id, in the cache folder.
            // Writing to that uri and reading it back therefore meet in the same file.
            File file = new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME});
            for (int i = 0; i < names.size(); i++) {
                // A row matches when its name contains the first selection argument with every "%"
                // removed. The pattern "%0000000001_cow%" therefore matches "0000000001_cow.jpg".
                // The selection arguments must not be null or empty.
                if (names.get(i).contains(args[0].replace("%", ""))) cursor.addRow(new Object[]{i + 1, names.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider calls do nothing: getType answers null, and delete and update
            // report 0 rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void okOnThePhotoScreenWithoutAPhotoReturnsToTheCardAndChangesNothing() {
        DatabaseHelper dbh = storeHerd();
        MainActivity activity = openCardOfAnimal1();
        // Whatever the card holds now, possibly null, must be unchanged after Ok.
        String picture = query(dbh, "select pictureFileName from asset where id=1");
        // A long click on the card's image opens the photo screen.
        activity.findViewById(R.id.oneAssetReviewFragment_imageView).performLongClick();
        idle();
        click(activity, R.id.photoFragment_buttonOk);
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);
        assertEquals(picture, query(dbh, "select pictureFileName from asset where id=1"));
    }

    @Test
    public void aPhotoTakenOnTheCardIsSavedShownAndGivenToTheAnimal() throws Exception {
        DatabaseHelper dbh = storeHerd();
        // The photo path is run with mounted external storage, the camera permission granted and
        // MediaProvider registered under the MediaStore authority.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = openCardOfAnimal1();
        activity.findViewById(R.id.oneAssetReviewFragment_imageView).performLongClick();
        idle();
        click(activity, R.id.photoFragment_buttonNew);

        // No camera runs under Robolectric. The test takes the started capture intent, writes an
        // 8×8 JPEG to its EXTRA_OUTPUT uri, then returns RESULT_OK as the camera would.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = activity.getContentResolver().openOutputStream(
                camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertTrue(((ImageView) activity.findViewById(R.id.photoFragment_imageView)).getDrawable() instanceof BitmapDrawable);

        click(activity, R.id.photoFragment_buttonOk);
        // The saved picture name starts with the animal id padded to 10 digits and an underscore:
        // id 1 becomes "0000000001_".
        assertTrue(query(dbh, "select pictureFileName from asset where id=1").startsWith("0000000001_"));
        assertTrue(((ImageView) activity.findViewById(R.id.oneAssetReviewFragment_imageView)).getDrawable() instanceof BitmapDrawable);
    }

    /** The system's MediaStore from Android 11 on: a LIMIT in the sort order is refused. Keeps the cursors it hands out. */
    public static class StrictMediaProvider extends MediaProvider {
        /**
         * Each cursor handed out is kept here, so the test can check afterwards that every one was
         * closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The test fails if the app asks the MediaStore query for a LIMIT in its sort order.
            if (sortOrder != null && sortOrder.contains("LIMIT")) throw new IllegalArgumentException("Invalid token LIMIT");
            Cursor cursor = super.query(uri, projection, selection, args, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void theAnimalsPictureShowsOnTheCardAndThePhotoScreenAndEveryLookupIsClosed() throws Exception {
        // Animal 1's picture name is set before a matching image is put in the provider, so the
        // card finds the picture when it opens.
        storeHerd().updatePictureFileName(1, "0000000001_cow");
        StrictMediaProvider media = Robolectric.setupContentProvider(StrictMediaProvider.class, MediaStore.AUTHORITY);
        ContentValues image = new ContentValues();
        image.put(MediaStore.MediaColumns.DISPLAY_NAME, "0000000001_cow.jpg");
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity activity = openCardOfAnimal1();
        assertTrue(((ImageView) activity.findViewById(R.id.oneAssetReviewFragment_imageView)).getDrawable() instanceof BitmapDrawable);
        activity.findViewById(R.id.oneAssetReviewFragment_imageView).performLongClick();
        idle();
        assertTrue(((ImageView) activity.findViewById(R.id.photoFragment_imageView)).getDrawable() instanceof BitmapDrawable);
        click(activity, R.id.photoFragment_buttonBack);
        assertTrue(shown(activity) instanceof OneAssetReviewFragment);
        // The card, the photo screen and the card again after Back each look the picture up. At
        // least three cursors are expected, and every one must be closed.
        assertTrue(media.cursors.size() >= 3);
        for (Cursor cursor : media.cursors) assertTrue(cursor.isClosed());
    }
}
