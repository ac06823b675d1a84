/*
 * Array adapter that draws each Weight as one list row showing its id, RFID tag and weight,
 * reusing row views handed back by the list.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sqlitedb.Weight;

public class WeighListDataAdapter extends ArrayAdapter<Weight> {
Context context;
ArrayList<Weight> weightArrayList;
    public WeighListDataAdapter(Context context, int resource, ArrayList<Weight> objects) {
        super(context, resource, objects);
        this.weightArrayList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its three texts are rewritten.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.weightlistitem_layout, parent, false);
        }
        // The tag code is zero-padded to three digits and the number to twelve, both without
        // decimals: code 5 and number 123 show as (005) 000000000123.
        Weight weight = weightArrayList.get(position);
        ((TextView)convertView.findViewById(R.id.weightListItem_id)).setText(Integer.toString(weight.id));
        ((TextView)convertView.findViewById(R.id.weightListItem_tag)).setText(String.format("(%03.0f) %012.0f",weight.rfidcode, weight.rfidnumber));
        ((TextView)convertView.findViewById(R.id.weightListItem_weight)).setText(String.format("%.2f kg",weight.weight));
        return convertView;
    }
}
