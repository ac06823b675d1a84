/*
 * Holds an inspector's own id together with the ids and display names of the inspector's name and
 * farm. It also keeps an active flag that starts true and can be set or toggled. The ids and names
 * cannot be changed after construction, since there are no setters for them.
 */
package sqlitedb;

public class Inspector {
    private String name;
    private String farm;
    private boolean active;
    private int id;
    private int nameId;
    private int farmId;

    public Inspector(int id, int nameId, String name, int farmId, String farm) {
    	this.id = id;
    	this.nameId = nameId;
        this.name = name;
        this.farmId = farmId;
        this.farm = farm;
        this.active = true;
    }

    public String getName() {
        return name;
    }
    
    public String getFarm() {
        return farm;
    }    

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void flipActive() {
    	active = !active;
    }
    
    
    public int getId() {
        return id;
    }
    
    public int getNameId() {
    	return nameId;
    }
    
    public int getFarmId() {
    	return farmId;
    }
}
