/*
 * Adapts a list of Farm records to a dropdown widget, using one row layout for both the closed
 * view and the dropdown rows. Each row shows the farm's distance in kilometres, its name, numeric
 * id, owner and telephones. Every notifyDataSetChanged call re-sorts the list with Farm's
 * comparator before the widget redraws, so after each notification the shown order follows that
 * comparator.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import sqlitedb.Farm;

public class FarmDropDownListArrayAdapter extends ArrayAdapter<Farm> {
    Context context;
    int resource;
    ArrayList<Farm> farmArrayList;
    LayoutInflater layoutInflater;
    
    public FarmDropDownListArrayAdapter(@NonNull Context context, int resource, @NonNull ArrayList farmArrayList) {
        super(context, resource, farmArrayList);
        this.context = context;
        this.resource = resource;
        this.farmArrayList = farmArrayList;
        layoutInflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
    
    /**
     * Reuses convertView when one is given, so every field is set on each call to overwrite what a
     * recycled row showed. distance is divided by 1000 and labelled km, so it is read as metres:
     * 12500 shows as "12.5 km".
     */
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Farm farm = farmArrayList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.farm_dropdownitem_layout, parent, false);
        }
        
        TextView farmDropDown_distance = convertView.findViewById(R.id.farmDropDown_distance);
        farmDropDown_distance.setText(String.format("%.1f km", farm.distance/1000.0));
        
        TextView farmDropDown_name = convertView.findViewById(R.id.farmDropDown_name);
        farmDropDown_name.setText("\u0424\u0435\u0440\u043c\u0430:" + farm.name);
    
        TextView farmDropDown_id = convertView.findViewById(R.id.farmDropDown_id);
        farmDropDown_id.setText("ID:" + Integer.toString(farm.id));
    
        TextView farmDropDown_owner = convertView.findViewById(R.id.farmDropDown_owner);
        farmDropDown_owner.setText("\u0412\u043b\u0430\u0434\u0435\u043b\u0435\u0446:" + farm.ownerName);
    
        TextView farmDropDown_telephones = convertView.findViewById(R.id.farmDropDown_telephones);
        farmDropDown_telephones.setText("(tel:" + farm.telephones + ")");
    
        return convertView;
    }
    
    /**
     * While notify-on-change is on, sort() itself calls notifyDataSetChanged, which would re-enter
     * this override without end. Turning it off first makes sort only reorder the list, and the
     * single super call then redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        setNotifyOnChange(false);
        // Sort the list again in this method
        sort(Farm.getComparator());
        setNotifyOnChange(true);
        super.notifyDataSetChanged();
    }

}
