/*
 * One read of an animal tag: its code and number, when it was read, where, and the ids of orders
 * linked to the tag, with -1 meaning no such order. The constructor stamps the current time and
 * falls back to default coordinates when no location is given. checkOrders fills the order ids
 * from the database, check spots a repeat read of the same tag within a time window, and the
 * getters format values for list rows.
 */
package kz.fentelio.almaz;

import android.location.Location;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import sqlitedb.DatabaseHelper;

public class TagReadingData {
    /**
     * Tag code and number are held as doubles and compared with == in check.
     */
    public double tagCode;
    public double tagNumber;
    /**
     * Wall-clock milliseconds since the epoch at construction; used by check and getTagTimestamp.
     */
    private long timeFixUTC;
    private double Longtitude;
    private double Latitude;
    private int id;

    /**
     * Order ids linked to the tag, -1 when none; TagReadingDataAdapter shows an icon for each id
     * that is not -1.
     */
    public int orderother;
    public int ordertokill;
    public int ordertomove;
    public int ordertosell;
    public int ordertovisit;

    public TagReadingData (int id, double tagCode, double tagNumber, Location location) {
        this.id = id;
        this.tagCode = tagCode;
        this.tagNumber = tagNumber;
        this.timeFixUTC = System.currentTimeMillis();
        if (location != null) {
            this.Longtitude = location.getLongitude();
            this.Latitude = location.getLatitude();
        }
        else {
            // Fill with Almaty coordinates if no location detected
            this.Latitude = cv.GPS_DEFAULT_LATITUDE;
            this.Longtitude = cv.GPS_DEFAULT_LONGITUDE;
        }
        // Set all order fields to invalid id
        this.orderother = -1;
        this.ordertokill = -1;
        this.ordertomove = -1;
        this.ordertosell = -1;
        this.ordertovisit = -1;
    }

    /**
     * Returns false and leaves the ids untouched when db is null; a null result from the database
     * resets all five to -1, and any key missing from the Bundle reads as -1.
     */
    public boolean checkOrders(DatabaseHelper db) {
        if (db == null)
            return false;

        Bundle orders = db.checkOrdersForTag(tagCode, tagNumber);
        if (orders != null) {
            orderother = orders.getInt("orderother", -1);
            ordertokill = orders.getInt("ordertokill", -1);
            ordertomove = orders.getInt("ordertomove", -1);
            ordertosell = orders.getInt("ordertosell", -1);
            ordertovisit = orders.getInt("ordertovisit", -1);
            return true;
        }
        else {
            orderother = -1;
            ordertokill = -1;
            ordertomove = -1;
            ordertosell = -1;
            ordertovisit = -1;
            return false;
        }
    }

    /**
     * Example: with GATE_MAX_TIME_DIFFERENCE as the limit in milliseconds, a read of the same code
     * and number gives true only while less than that limit has passed since this object was
     * built; a different tag always gives false.
     */
    public boolean check(double tagCode, double tagNumber) {
        // Same tag read within the last 3 hours
        if (tagCode == this.tagCode && tagNumber == this.tagNumber && ((System.currentTimeMillis() - this.timeFixUTC) < cv.GATE_MAX_TIME_DIFFERENCE)) {
                return true;
        }
        else {
            return false;
        }
    }

    public void setId(int id) { this.id = id; }

    /**
     * Returned as text for a TextView, e.g. id 7 gives "7".
     */
    public String getId() { return "" + this.id; }

    public String getTagString() {
        // Example: tagCode 398 and tagNumber 123456 give "(398)000000123456"; both parts are
        // zero-padded with no decimals, and longer numbers widen the field.
        return String.format("(%03.0f)%012.0f", tagCode, tagNumber);
    }

    public String getTagTimestamp (TimeZone timeZone) {
        // Example: the pattern yields text like "05/03/24 14:07" in the given zone; a new
        // formatter is built per call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
        sdf.setTimeZone(timeZone);
        return sdf.format(new Date(timeFixUTC));
    }

    public String getCoordinatesString () {
        // Example: latitude 43.25 and longitude 76.95 give "N43.250000, E76.950000"; the letter
        // comes from the sign while the number keeps its own sign, and exactly 0 gives S or W.
        return String.format("%1s%2.6f, %1s%2.6f", ((Latitude > 0) ? "N" : "S"), Latitude, ((Longtitude > 0) ? "E" : "W"), Longtitude);
    }
}
