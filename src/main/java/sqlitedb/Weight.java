/*
 * Plain holder for one tagged weight reading with farm, inspector, position and timestamp.
 */
package sqlitedb;

public class Weight {
    public int id;
    public int asset;
    public double rfidcode;
    public double rfidnumber;

    public double weight;
    public String farmName;
    public String inspectorName;

    public double latitude;
    public double longitude;

    public long timestamp;
}
