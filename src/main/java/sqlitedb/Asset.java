/*
 * Holds one animal record as public fields: RFID tags, parents, traits, dates, location, weight,
 * status flags and picture names. It converts that record to and from an Android Bundle and into
 * display strings. The constructor fills defaults, with -1 marking an unknown parent and "O" the
 * other type. bundle() writes most fields under keys named like the fields, while unbundle() reads
 * back a subset, each key only when present, so absent keys keep their current values. The display
 * helpers format tags, coordinates, weight and elapsed days, and getAllInfo() joins them into a
 * multi-line summary with Russian labels.
 */
package sqlitedb;

import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kz.fentelio.almaz.R;

//----------------------------------------------------------------------------------------------------------------------------------

public class Asset {
    /**
     * Log tag prefix used by the debug output of bundle() and setPictureFileName().
     */
    private static String TAG = "MyLog: Asset:";
    /**
     * bundle() stores this under "id" but unbundle() does not read it back, so an Asset keeps the
     * id given to its constructor.
     */
    public int id;               // id in sql database

    /**
     * Each tag is a code/number pair stored as doubles; the pair 0 and 0 means no tag, which
     * getTag1String/getTag2String show as dashes and equals(code, number) never matches.
     */
    public double rfidcode1;     // RFID tag #1 code
    public double rfidnumber1;   // RFID tag #1 number
    public double rfidcode2;     // RFID tag #2 code
    public double rfidnumber2;   // RFID tag #2 number

    /**
     * The constructor sets -1 for no known father, and getAllInfo() prints the father line only
     * for other values, with fcode/fnumber in the tag format.
     */
    public int father;           // id of father active asset
    public double fcode;         // father RFID tag code
    public double fnumber;       // father RFID tag number
    public int mother;           // id of mother active asset
    public double mcode;         // mother RFID tag code
    public double mnumber;       // mother RFID tag number

    /**
     * unbundle() sets this from an int index, while getAllInfo() and getTypeIcon() switch on the
     * letter itself.
     */
    public String type;          // [H]orse/[C]ow/[O]ther/[S]heep
    public String breed;         // Breed
    /**
     * getAllInfo() prints male only for exactly 1; every other value reads as female.
     */
    public int male;             // 1 - male; 0 - female

    /**
     * 0 is treated as unknown by getAllInfo(), which then prints a dash instead of a date.
     */
    public long birthday;        // milliseconds since epoch
    public double lastweight;    // last weight (kg)
    public long lastweighttimestamp;     // last weighting date (milliseconds since epoch)
    /**
     * 0 means never recorded, and getAllInfo() and getLastlocationDays() then show a dash;
     * bundle() does not write this field, though unbundle() reads it.
     */
    public long lastlocationtimestamp;   // last coordinates assigned date (milliseconds since epoch)

    public String birthLocationName;    // Birth Location Name
    public String lastLocationName;     // Last Location Name
    public double lastlocationlatitude; // Last Location Latitude
    public double lastlocationlongitude;// Last Location Longitude

    public String nickname;
    public String ownerName;     // owner full name
    public String comment;
    public String passportno;    // passport number
    public String inventoryno;   // inventory number
    public String specialmarks;  // brand

    public int alive;            // 1 - alive; 0 - dead
    /**
     * When exactly 1, getAllInfo() appends sellingpricekzt to the for-sale line.
     */
    public int forsale;          // 0 - not for sale; 1 - for sale
    /**
     * These four flags start at 0; unbundle() falls back to -1 for them only when the key holds a
     * non-int value.
     */
    public int forvisit;
    public int formove;
    public int forkill;
    public int forother;
    public long regdate;         // milliseconds since epoch

    /**
     * Price shown by getAllInfo() when forsale is 1; the constructor leaves it at Java's default 0
     * and bundle() does not write it.
     */
    public double sellingpricekzt;

    /**
     * Only pictureFileName is read back by unbundle(); the server name is written by bundle() but
     * never restored from a bundle.
     */
    public String pictureFileName; // local picture file name
    public String pictureFileNameServer; // remote picture file name

    //------------------------------------------------------------------------------------------------------------------------------

    public Asset(int id) {
        super();
        // Defaults follow the empty conventions the display code checks: -1 for no parent, 0 for
        // unset tags, dates and weight, alive set to 1, and empty strings for the text fields.
        // Parent tag values, lastlocationtimestamp and sellingpricekzt are not set here and stay
        // at Java's default 0.
        this.id = id;

        this.father = -1;
        this.mother = -1;

        this.rfidcode1 = 0;
        this.rfidnumber1 = 0;
        this.rfidcode2 = 0;
        this.rfidnumber2 = 0;

        this.male = 0;
        this.alive = 1;
        this.forsale = 0;
        this.forother = 0;
        this.forvisit = 0;
        this.forkill = 0;
        this.formove = 0;

        this.regdate = 0;
        this.birthday = 0;

        this.birthLocationName = "";
        this.lastLocationName = "";

        this.lastweight = 0;
        this.lastweighttimestamp = 0;

        // With "O", getTypeIcon() returns the question-mark icon and getAllInfo() prints Other
        // until unbundle() sets a type.
        this.type = "O";

        this.comment = "";
        this.nickname = "";
        this.breed = "";
        this.ownerName = "";
        this.passportno = "";
        this.inventoryno = "";
        this.specialmarks = "";

        this.lastlocationlatitude = 0;
        this.lastlocationlongitude = 0;

        pictureFileName = "";
        pictureFileNameServer = "";

    }

    //------------------------------------------------------------------------------------------------------------------------------

    // returns bundle with local changeable data

    public Bundle bundle()
    {
        // Logs the id, both formatted tags and the local picture name before packing.
        Log.d(TAG,"bundle: id="+Integer.toString(this.id)+", tags:"+this.getTag1String()+", "+this.getTag2String()+", pictureFileName:"+this.pictureFileName);

        Bundle bundle = new Bundle();

        // Keys equal the field names; lastlocationtimestamp and sellingpricekzt are not written,
        // so an Asset filled by unbundle() from this bundle keeps its own values for them.
        bundle.putInt("id", this.id);

        // tags
        bundle.putDouble("rfidcode1", this.rfidcode1);
        bundle.putDouble("rfidnumber1", this.rfidnumber1);
        bundle.putDouble("rfidcode2", this.rfidcode2);
        bundle.putDouble("rfidnumber2", this.rfidnumber2);

        // parents
        bundle.putInt("father", this.father);
        bundle.putInt("mother", this.mother);

        // mother tag
        bundle.putDouble("mcode", this.mcode);
        bundle.putDouble("mnumber", this.mnumber);
        // father tag
        bundle.putDouble("fcode", this.fcode);
        bundle.putDouble("fnumber", this.fnumber);

        // characteristics
        bundle.putInt("male", this.male);
        bundle.putInt("alive", this.alive);
        bundle.putInt("forsale", this.forsale);
        bundle.putInt("forother", this.forother);
        bundle.putInt("forvisit", this.forvisit);
        bundle.putInt("forkill", this.forkill);
        bundle.putInt("formove", this.formove);

        bundle.putLong("regdate", this.regdate);
        bundle.putLong("birthday", this.birthday);

        bundle.putString("birthLocationName", this.birthLocationName);
        bundle.putString("lastLocationName", this.lastLocationName);

        bundle.putDouble("lastweight", this.lastweight);
        bundle.putLong("lastweighttimestamp", this.lastweighttimestamp);

        // Written as the letter string, e.g. "C".
        bundle.putString("type", this.type);

        bundle.putString("comment", this.comment);
        bundle.putString("nickname", this.nickname);
        bundle.putString("breed", this.breed);
        bundle.putString("ownerName", this.ownerName);
        bundle.putString("passportno", this.passportno);
        bundle.putString("inventoryno", this.inventoryno);
        bundle.putString("specialmarks", this.specialmarks);

        bundle.putDouble("lastlocationlatitude", this.lastlocationlatitude);
        bundle.putDouble("lastlocationlongitude", this.lastlocationlongitude);

        bundle.putString("pictureFileName", this.pictureFileName);
        bundle.putString("pictureFileNameServer", this.pictureFileNameServer);

        return bundle;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    // parses bundle one parameter at a time

    public boolean unbundle(Bundle bundle)
    {
        // Each key is applied only when present, so a partial bundle updates just the fields it
        // carries; each getX(key, default) returns its default only when the stored value is of
        // another type (or, for strings, null). A present but empty nickname is replaced further
        // down by generateNickname(), which runs after type is set so the generated name starts
        // with the new type letter.
        if (bundle.containsKey("nickname"))
            this.nickname = bundle.getString("nickname", "");

        // tags

        if (bundle.containsKey("rfidcode1"))
            this.rfidcode1 = bundle.getDouble("rfidcode1", 0);

        if (bundle.containsKey("rfidnumber1"))
            this.rfidnumber1 = bundle.getDouble("rfidnumber1", 0);

        if (bundle.containsKey("rfidcode2"))
            this.rfidcode2 = bundle.getDouble("rfidcode2", 0);

        if (bundle.containsKey("rfidnumber2"))
            this.rfidnumber2 = bundle.getDouble("rfidnumber2", 0);

        // types

        if (bundle.containsKey("type")) {
            // The type key is read as a position index: 0 maps to S, 1 to C, 2 to H, and any other
            // value, including the -1 fallback, to O.
            int item = bundle.getInt("type", -1);
            switch (item)
            {
                case 0: this.type = "S"; break; // sheep
                case 1: this.type = "C"; break; // cows
                case 2: this.type = "H"; break; // horses
                default: this.type = "O";       // other
            }
        }

        if (bundle.containsKey("breed"))
            this.breed = bundle.getString("breed", "");

        // gender

        if (bundle.containsKey("male"))
            this.male = bundle.getInt("male", 0);           // 1 - male; 0 - female

        // date of birth

        if (bundle.containsKey("birthday"))
            this.birthday = bundle.getLong("birthday", System.currentTimeMillis());

        // location of birth

        if (bundle.containsKey("birthLocationName"))
            this.birthLocationName = bundle.getString("birthLocationName", "demo");

        // Like birthLocationName above, this falls back to "demo" rather than an empty string when
        // the stored value is null or not a String.
        if (bundle.containsKey("ownerName"))
            this.ownerName = bundle.getString("ownerName", "demo");

        // comment

        if (bundle.containsKey("comment"))
            this.comment = bundle.getString("comment", "");

        // passport number

        if (bundle.containsKey("passportno"))
            this.passportno = bundle.getString("passportno", "");

        // inventory number

        if (bundle.containsKey("inventoryno"))
            this.inventoryno = bundle.getString("inventoryno", "");

        // special marks

        if (bundle.containsKey("specialmarks"))
            this.specialmarks = bundle.getString("specialmarks", "");

        // animal is alive

        if (bundle.containsKey("alive"))
            this.alive = bundle.getInt("alive", 1);          // 1 - alive; 0 - dead

        if (bundle.containsKey("forsale"))
            this.forsale = bundle.getInt("forsale", 0);           // 0 - not for sale; 1 - for sale

        if (bundle.containsKey("forvisit"))
            this.forvisit = bundle.getInt("forvisit", -1);

        if (bundle.containsKey("formove"))
            this.formove = bundle.getInt("formove", -1);

        if (bundle.containsKey("forkill"))
            this.forkill = bundle.getInt("forkill", -1);

        if (bundle.containsKey("forother"))
            this.forother = bundle.getInt("forother", -1);

        // last weight and date of weighting

        if (bundle.containsKey("lastweight"))
            this.lastweight = bundle.getDouble("lastweight", 0);

        if (bundle.containsKey("lastweighttimestamp"))
            this.lastweighttimestamp = bundle.getLong("lastweighttimestamp", 0);

        // Only the timestamp of the last location is read; lastLocationName and the
        // latitude/longitude keep whatever this Asset already held.
        if (bundle.containsKey("lastlocationtimestamp"))
            this.lastlocationtimestamp = bundle.getLong("lastlocationtimestamp", System.currentTimeMillis());

        // date of registration

        if (bundle.containsKey("regdate"))
            this.regdate = bundle.getLong("regdate", System.currentTimeMillis());

        // Read here although bundle() does not write this key.
        if (bundle.containsKey("sellingpricekzt"))
            this.sellingpricekzt = bundle.getDouble("sellingpricekzt", 0);

        // generate nickname if not yet defined

        if (bundle.containsKey("nickname"))
            if (this.nickname == "" || this.nickname.isEmpty())
                this.nickname = generateNickname();

        // picture file name

        if (bundle.containsKey("pictureFileName"))
            this.pictureFileName = bundle.getString("pictureFileName", "");

        // Always returns true, so callers cannot tell from the result which keys were missing.
        return true;

    }

    //------------------------------------------------------------------------------------------------------------------------------

    public void setPictureFileName(String pictureFileName) {
        // Logs without the new name; pictureFileNameServer is left unchanged.
        Log.d(TAG,"setPictureFileName: ");
        this.pictureFileName = pictureFileName;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    public boolean equals(double code, double number) {
        // An overload taking a tag pair, not Object.equals. A zero code or zero number never
        // matches, so unset tags cannot pair two assets. Otherwise the result is true when the
        // pair equals either tag 1 or tag 2, e.g. (7, 12345) matches an asset whose
        // rfidcode2/rfidnumber2 are 7 and 12345.
        if (code != 0 && number != 0)
            if ((this.rfidcode1 == code && this.rfidnumber1 == number)
                    || (this.rfidcode2 == code && this.rfidnumber2 == number))
                return true;
        return false;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    public String getAllInfo() {

        String s = "";
        // Date-and-time format for the location and weighting stamps and date-only format for
        // registration and birth; one Date object is reused by resetting its time before each
        // format, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();

        // Lines are appended in a fixed order, each ending in a newline; type and sex carry
        // English text beside the Russian.
        s = s + "ИСЖ: " + this.passportno + "\n";
        s = s + "Инв №: " + this.inventoryno + "\n";
        s = s + "Тавро: " + this.specialmarks + "\n";

        s = s + "Метка 1 : " + this.getTag1String() + "\n";
        s = s + "Метка 2 : " + this.getTag2String() + "\n";

        // Any value other than S, C or H, such as the default O, prints Other.
        switch (this.type) {
            case "S":
                s = s + "Тип : Sheep/Овцы" + "\n";
                break;
            case "C":
                s = s + "Тип : Cows/Коровы" + "\n";
                break;
            case "H":
                s = s + "Тип : Horses/Лошади" + "\n";
                break;
            default:
                s = s + "Тип : Other/Прочее" + "\n";
                break;
        }

        s = s + "Порода : " + this.breed + "\n";
        s = s + "Пол : " + (this.male == 1 ? "male/мужской" : "female/женский") + "\n";
        s = s + "Живой : " + (this.alive == 1 ? "да" : "нет") + "\n";

        // 0 counts as unset and prints a dash instead of a date.
        if (this.regdate != 0) {
            date.setTime(this.regdate);
            s = s + "Дата регистрации : " + dateFormat.format(date) + "\n";
        } else s = s + "Дата регистрации : -" + "\n";

        if (this.birthday != 0) {
            date.setTime(this.birthday);
            s = s + "Дата рождения : " + dateFormat.format(date);
            // The birth place is added in brackets only when it is not null, and an empty name
            // shows as " - ".
            if (this.birthLocationName != null)
                s = s + " (" + ((this.birthLocationName.isEmpty()) ? " - " : this.birthLocationName) + ")";
            s = s + "\n";
        } else s = s + "Дата рождения : -" + "\n";

        // Parent lines appear only when the id is not -1. The tag uses the zero-padded format of
        // getTag1String, e.g. code 7 and number 12345 print (007)000000012345, but a 0/0 tag is
        // not replaced by dashes here.
        if (this.mother != -1) {
            s = s + "Мать" + " [" + Integer.toString(this.mother) + "] " + String.format("(%03.0f)%012.0f", this.mcode, this.mnumber) + "\n";
        }
        if (this.father != -1) {
            s = s + "Отец" + " [" + Integer.toString(this.father) + "] " + String.format("(%03.0f)%012.0f", this.fcode, this.fnumber) + "\n";
        }

        // The farm name from getFarm() ("?" when unset) is always shown; the date and
        // getCoordinates() are added only when a location timestamp is set.
        if (this.lastlocationtimestamp != 0) {
            date.setTime(this.lastlocationtimestamp);
            s = s + "Расположение : " + this.getFarm()+" (" + format.format(date) + "; " + this.getCoordinates() + ")" + "\n";
        }
        else s = s + "Расположение : " + this.getFarm() + " ( - )" + "\n";

        // Weight is always printed through getWeight(), so an unset weight shows 0.00 kg; only the
        // date part depends on the timestamp.
        if (this.lastweighttimestamp != 0) {
            date.setTime(this.lastweighttimestamp);
            s = s + "Вес : " + this.getWeight() + " (" + format.format(date) + ")" + "\n";
        }
        else s = s + "Вес : " + this.getWeight() + " ( - )" + "\n";

        s = s + "Владелец : " + this.getOwnerName() + "\n";
        // The price is shown only when forsale is exactly 1, with two decimals and a KZT suffix.
        s = s + "Продается : " + ((this.forsale == 1)?("да : "+String.format("%.2f KZT",this.sellingpricekzt)):"нет") + "\n";
        return s;
    } // getAllInfo

    //------------------------------------------------------------------------------------------------------------------------------

    public String getGoogleCoordinates() {

        // Builds a geo: URI from the signed coordinates with four decimals, e.g. latitude 43.25
        // and longitude 76.95 give geo:43.2500,76.9500.
        return String.format("geo:%7.4f,%7.4f", this.lastlocationlatitude, this.lastlocationlongitude);

    } // getGoogleCoordinates

    //------------------------------------------------------------------------------------------------------------------------------

    public String getCoordinates() {

        // Hemisphere letters come from the sign, and the value is printed unsigned. Zero counts as
        // S or W, since only strictly positive values get N or E. E.g. -33.9 and 18.4 give
        // S33.9000 E18.4000.
        return String.format("%c%7.4f %c%7.4f",
                (this.lastlocationlatitude > 0 ? 'N' : 'S'),
                Math.abs(this.lastlocationlatitude),
                (this.lastlocationlongitude > 0 ? 'E' : 'W'),
                Math.abs(this.lastlocationlongitude));

    } // getCoordinates

    //------------------------------------------------------------------------------------------------------------------------------

    public String getId() {

        return Integer.toString(this.id);

    } // getId

    //------------------------------------------------------------------------------------------------------------------------------

    public String getTag1String() {
        // Dashes are returned only when both parts are 0. Otherwise the code is zero-padded to
        // three digits and the number to twelve, with no fraction, e.g. 7 and 12345 give
        // (007)000000012345.
        if (this.rfidcode1 == 0 && this.rfidnumber1 == 0)
            return "(---)------------";
        return String.format("(%03.0f)%012.0f", this.rfidcode1, this.rfidnumber1);

    } // getTag1String

    //------------------------------------------------------------------------------------------------------------------------------

    public String getTag2String() {
        // Same format and placeholder rule as getTag1String, applied to the second tag.
        if (this.rfidcode2 == 0 && this.rfidnumber2 == 0)
            return "(---)------------";
        return String.format("(%03.0f)%012.0f", this.rfidcode2, this.rfidnumber2);

    } // getTag2String

    //------------------------------------------------------------------------------------------------------------------------------

    public String getTagStrings() {

        return getTag1String() + "  "+getTag2String();

    } // getTagStrings

    //------------------------------------------------------------------------------------------------------------------------------

    public String getWeight() {

        return String.format("%.2f kg", this.lastweight);

    } // getWeight

    //------------------------------------------------------------------------------------------------------------------------------

    public int getTypeIcon() {
        // Any other letter, including O, falls through to the question-mark icon.
        if (this.type.equals("S")) return R.drawable.ic_a1_sheep;
        else if (this.type.equals("C")) return R.drawable.ic_a1_cow;
        else if (this.type.equals("H")) return R.drawable.ic_a1_horse;
        return R.drawable.ic_question_mark;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    public String getOwnerName() {
        return this.ownerName;
    } // getOwnerName

    //------------------------------------------------------------------------------------------------------------------------------

    public String generateNickname() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
        // Keeps a non-empty nickname. Otherwise it builds the type letter, a dash and the current
        // local time, e.g. type C yields C-yyyyMMdd-HHmmss with the digits filled in. The result
        // is not stored here; unbundle() assigns it.
        return (this.nickname == null || this.nickname.equals("")) ? (this.type + "-" + format.format(Calendar.getInstance().getTime())) : this.nickname;
    } // generateNickname

    //------------------------------------------------------------------------------------------------------------------------------

    public String getNickname() {
        // Turns null into an empty string.
        return (this.nickname == null || this.nickname.equals("")) ? "" : this.nickname;
    } // getNickname

    //------------------------------------------------------------------------------------------------------------------------------

    public String getPassportno() {
        // Prefixes the passport number with its label, or shows a dash when it is null or empty.
        return (this.passportno == null || this.passportno.equals("")) ? "ИСЖ: -" : "ИСЖ: " + this.passportno;
    } // getPassportno

    //------------------------------------------------------------------------------------------------------------------------------

    public String getInventoryno() {
        // Same pattern as getPassportno, with the inventory label.
        return (this.inventoryno == null || this.inventoryno.equals("")) ? "Инв: -" : "Инв: " + this.inventoryno;
    } // getInventoryno

    //------------------------------------------------------------------------------------------------------------------------------

    public String getFarm() {
        // A null or empty last location name becomes "?"; getAllInfo() uses this for its location
        // line.
        return (this.lastLocationName == null || this.lastLocationName.equals("")) ? "?" : this.lastLocationName;
    } // getFarm

    //------------------------------------------------------------------------------------------------------------------------------

    public String getLastlocationDays() {
        // Counts whole days since the last location stamp. The millisecond difference is divided
        // by 86,400,000 with integer division, so it is truncated before Math.round sees it; e.g.
        // a stamp 36 hours old gives 1. Returns a dash when the stamp is 0.
        return (this.lastlocationtimestamp != 0) ? (Long.toString(Math.round((System.currentTimeMillis() - this.lastlocationtimestamp) / (24 * 60 * 60 * 1000)))) : "-";
    } // getLastlocationDays

    //------------------------------------------------------------------------------------------------------------------------------

    public String getLastweightDays() {
        // Same whole-day calculation as getLastlocationDays, for the last weighting stamp.
        return (this.lastweighttimestamp != 0) ? (Long.toString(Math.round((System.currentTimeMillis() - this.lastweighttimestamp) / (24 * 60 * 60 * 1000)))) : "-";
    } // getLastweightDays

    //------------------------------------------------------------------------------------------------------------------------------

} // Asset class
