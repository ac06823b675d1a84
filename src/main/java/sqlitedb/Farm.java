/*
 * Describes a farm with contacts, per-species capacities and a position, and supports ranking
 * farms by distance from a point. defineDistance measures the distance to the farm and caches it
 * on the instance. The comparator then orders farms by that cached value, nearest first.
 */
package sqlitedb;

import android.location.Location;

import java.util.Comparator;

//----------------------------------------------------------------------------------------------------------------------------------

public class Farm {
  public int id;
  public String name;
  public String address;
  public String telephones;
  public int horse_capacity;
  public int sheep_capacity;
  public int cow_capacity;
  public String coordinates;
  public int ischanged;
  public double longitude;
  public double latitude;
  public String ownerName;
  /**
   * Starts at 1,000,000, so farms not yet measured sort after any farm measured closer than that.
   */
  public double distance = 1000000;

  //----------------------------------------------------------------------------------------------------------------------------------

  public Farm(int id) {
    super();
    this.id = id;
  }

  //----------------------------------------------------------------------------------------------------------------------------------

  public double defineDistance(double latitude, double longitude) {
    // distanceBetween writes the distance in metres to results[0], and the bearings to the later
    // slots when the array has room.
    float[] results = new float[3];
    Location.distanceBetween(latitude,longitude,this.latitude,this.longitude,results);
    this.distance = results[0];
    return this.distance;
  }

  //----------------------------------------------------------------------------------------------------------------------------------

  // Comparator for distance sorting
  public static Comparator<Farm> getComparator() {
    return new Comparator<Farm>() {
      @Override
      public int compare(Farm f0, Farm f1) {
        return Double.compare(f0.distance, f1.distance); // distance sort
      }
    };
  }
}
