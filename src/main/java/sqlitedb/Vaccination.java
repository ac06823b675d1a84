/*
 * Records one vaccination: the tag, vaccine, farm, inspector, position and creation time. check
 * reports whether a given tag matches a record made less than three hours ago.
 */
package sqlitedb;

import android.location.Location;

import kz.fentelio.almaz.cv;

public class Vaccination {
    public int id;
    public int asset;
    public double tagCode;
    public double tagNumber;
    public String vaccine;
    public String farmName;
    public String inspectorName;
    public double latitude;
    public double longitude;

    public long   timeFixUTC;   // time in UTC

    public Vaccination(int id, double tagCode, double tagNumber, Location location, String vaccine, String farmName, String inspectorName){
        this.id = id;
        this.tagCode = tagCode;
        this.tagNumber = tagNumber;
        this.timeFixUTC = System.currentTimeMillis();
        this.vaccine = vaccine;
        this.farmName = farmName;
        this.inspectorName = inspectorName;

        if (location != null)
        {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        else
        {
            // Without a location fix, the GPS_DEFAULT_ coordinates are stored.
            latitude = cv.GPS_DEFAULT_LATITUDE;
            longitude = cv.GPS_DEFAULT_LONGITUDE;
        }
    }


    public boolean check(double code, double number)
    {
        //check that time of this Vaccination is less than 3 hours
        if ( code == tagCode && number == tagNumber && (System.currentTimeMillis() - timeFixUTC < 3 * 3600 * 1000) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setId(int id)
    {
        this.id = id;
    }
    public String getId()
    {
        return ""+id;
    }

    public String getTagString()
    {
        // Zero-pads the code to 3 digits and the number to 12, with no decimals: (982, 123456)
        // gives "(982)000000123456".
        return String.format("(%03.0f)%012.0f",tagCode,tagNumber);
    }
}
