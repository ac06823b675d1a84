/*
 * Fills each row of the milk list from the MilkProduction at that position, showing its id, its
 * tag as code and number, and its volume in litres.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sqlitedb.MilkProduction;

public class MilkListDataAdapter extends ArrayAdapter<MilkProduction> {
Context context;
/**
 * The same list passed to the superclass; getView reads it by position, so it must stay in step
 * with the count the adapter reports.
 */
ArrayList<MilkProduction> milkArrayList;
    public MilkListDataAdapter(Context context, int resource, ArrayList<MilkProduction> objects) {
        super(context, resource, objects);
        this.milkArrayList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; otherwise every text view
        // of the old row is overwritten. For example, code 982, number 123456789012 and volume 9
        // give "(982) 123456789012" and "9.00 l".
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.milklistitem_layout, parent, false);
        }
        // The tag shows as in the weight list: "(005) 000000012345".
        MilkProduction milk = milkArrayList.get(position);
        ((TextView)convertView.findViewById(R.id.milkListItem_id)).setText(Integer.toString(milk.id));
        ((TextView)convertView.findViewById(R.id.milkListItem_tag)).setText(String.format("(%03.0f) %012.0f",milk.rfidcode, milk.rfidnumber));
        ((TextView)convertView.findViewById(R.id.milkListItem_volume)).setText(String.format("%.2f l",milk.volume));
        return convertView;
    }
}
