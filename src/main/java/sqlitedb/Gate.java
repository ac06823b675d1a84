/*
 * Plain record of one RFID tag read: farm, time, position and asset.
 */
package sqlitedb;

import java.util.Date;

public class Gate {
  public int id;
  public int farm;
  public Date timestamp;
  public double latitude;
  public double longitude;
  public int asset;
  public double rfidcode;
  public double rfidnumber;

}
