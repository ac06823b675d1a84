/*
 * Holds a list of checkable filter items, each keyed by type, caption and value, and uses it to
 * choose which assets and orders to keep. Callers fill the list with addName or setFilter, change
 * the ischecked flags, then call applyAssetFilter or applyOrderFilter. Both build and return new
 * lists and leave their inputs unchanged. A value passes only when an item with the same type and
 * value exists and is checked, so values never added are filtered out.
 */
package kz.fentelio.almaz;

import android.util.Log;

import java.util.ArrayList;

import sqlitedb.Asset;
import sqlitedb.Order;

public class ListFilter {
    private String TAG = "MyLog: OrderListFilter: ";
    public ArrayList<FilterListItem> filter=new ArrayList<>();
    /**
     * When true, the owner and farm checks in applyAssetFilter pass whatever the items say. Order
     * filtering reads neither flag.
     */
    public boolean allUsers=true;
    public boolean allFarms=true;

    public void setFilter(ArrayList<FilterListItem> filterList){
        if(filterList!=null){
            filter.clear();
            filter.addAll(filterList);
        }
    }
    public void resetSelection(){

        allFarms=true;
        allUsers=true;
        for(int i=0; i<filter.size(); i++) {
            // Items of type "title" keep their flag; every other item is checked again.
            if (!filter.get(i).type.equals("title")) {
                filter.get(i).ischecked = true;
            }
        }
    }
    public void addName(String type, String caption, String value,int count){
        // Duplicates are judged by type, caption and value but not by count, so adding the same
        // entry again with a new count keeps the old count.
        if(findName(type, caption, value)!=-1) return; // don't add if name already in the list
        FilterListItem item=new FilterListItem(type);
        item.ischecked=true;
        item.caption=caption;
        item.value=value;
        item.count=count;
        filter.add(item);
    }
    public int findName(String type, String caption, String value){
        for(int i=0; i<filter.size(); i++){
            if(filter.get(i).type.equals(type) &&
                    filter.get(i).caption.equals(caption) &&
                    filter.get(i).value.equals(value)) return i;
        }
        return -1;
    }

    public ArrayList<Asset> applyAssetFilter(ArrayList<Asset> assets){
        ArrayList<Asset> finalList=new ArrayList<>();
        // For example, an asset with alive 1 and male 0 passes only if items ("alive","1") and
        // ("male","0") exist and are checked, along with an "animal" item for its type.
        for(int i=0; i<assets.size(); i++) {
            if ((isChecked("owner", assets.get(i).ownerName)||allUsers) &&
                    (isChecked("farm", assets.get(i).lastLocationName)||allFarms) &&
                    isChecked("animal", assets.get(i).type) &&
                    isCheckedInt("alive",assets.get(i).alive) &&
                    isCheckedInt("male",assets.get(i).male)){
                finalList.add(assets.get(i));
            }
        }
        Log.d(TAG, "applyAssetFilter: initial list size = "+assets.size() +"; filtered list size ="+ finalList.size());
        return finalList;
    }

    public ArrayList<Order> applyOrderFilter(ArrayList<Order> orders){
        ArrayList<Order> finalList=new ArrayList<>();
        for(int i=0; i<orders.size(); i++) {
            if(isChecked("client",orders.get(i).clientName)&&
                isChecked("farm",orders.get(i).farmName)&&
                isChecked("operation",orders.get(i).operation)){
                    finalList.add(orders.get(i));
            }
        }
        return finalList;
    }
    private boolean isChecked(String type, String value){
        for(int i=0; i<filter.size(); i++) {
            // The first item with the same type and value decides, so later items with the same
            // value but another caption are ignored.
            if (filter.get(i).type.equals(type)
                    && filter.get(i).value.equals(value)) return filter.get(i).ischecked;
        }
        // When no item exists for the value, the record is dropped.
        return false;
    }
    private boolean isCheckedInt(String type, int value){
        for(int i=0; i<filter.size(); i++) {
            if (filter.get(i).type.equals(type)
                    && filter.get(i).value.equals(Integer.toString(value))) return filter.get(i).ischecked;
        }
        return false;
    }
}
