/*
 * Plain record of one milk volume reading for an asset, with time, farm, inspector, position and
 * tag.
 */
package sqlitedb;

public class MilkProduction {
  public int id;
  public long timestamp;
  public String farmName;
  public String inspectorName;
  public double latitude;
  public double longitude;
  public int asset;
  public double rfidcode;
  public double rfidnumber;
  public double volume;
}
