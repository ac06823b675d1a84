/*
 * Binds each Vaccination in a list to a row showing its id, tag string and vaccine, inflating a
 * row only when no recycled one is passed in.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import sqlitedb.Vaccination;

public class VaccinationListDataAdapter extends ArrayAdapter<Vaccination> {
    Context context;
    /**
     * The same list handed to ArrayAdapter; getView reads items from it by position.
     */
    ArrayList<Vaccination> vaccinationArrayList;

    public VaccinationListDataAdapter(@NonNull Context context, int resource, ArrayList<Vaccination> list) {
        super(context, resource, list);
        this.context = context;
        vaccinationArrayList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vaccinationlistitem_layout, parent, false);
        }

        // position indexes the list given to the constructor, so the list and the adapter's count
        // must agree.
        Vaccination vaccination = vaccinationArrayList.get (position);
        // None of the three text views is null-checked, so the row layout must contain all of
        // them.
        TextView t = view.findViewById(R.id.vaccinationListItem_id);
        t.setText(vaccination.getId());

        t = view.findViewById (R.id.vaccinationListItem_tag);
        t.setText(vaccination.getTagString());

        t = view.findViewById (R.id.vaccinationListItem_vaccine);
        t.setText(vaccination.vaccine);

        return view;
    }
}
