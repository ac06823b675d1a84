/*
 * Binds TagReadingData entries to list rows: it reuses a recycled row or inflates a new one, fills
 * the id, tag string, timestamp and coordinates, then shows or hides five order icons. It keeps
 * the same list reference passed to ArrayAdapter, so rows reflect that list's contents whenever
 * the list view asks for them. Timestamps use the device time zone read once at construction.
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
import java.util.Calendar;
import java.util.TimeZone;

public class TagReadingDataAdapter extends ArrayAdapter<TagReadingData> {
    Context context;
    ArrayList<TagReadingData> tagReadingDataArrayList;
    /**
     * Read once in the constructor, so a later change of device time zone does not affect rows of
     * this adapter.
     */
    TimeZone tz;

    public TagReadingDataAdapter(@NonNull Context context, int resource, ArrayList<TagReadingData> list) {
        super(context, resource, list);
        this.context = context;
        tagReadingDataArrayList = list;
        tz = Calendar.getInstance().getTimeZone();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        // A recycled row arrives with the previous item's texts and icon states, which is why
        // every field is set again below.
        if (view == null) {
            // Inflate list item view from layout
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate (R.layout.tagreadingdata_layout, parent, false);
        }

        // Read item data from the list
        TagReadingData t = tagReadingDataArrayList.get(position);

        TextView tvId = view.findViewById(R.id.tagReadingData_Id);
        TextView tvTag = view.findViewById(R.id.tagReadingData_Tag);
        TextView tvDateTime = view.findViewById(R.id.tagReadingData_DateTime);
        TextView tvLocation = view.findViewById(R.id.tagReadingData_Location);

        // The text views are optional, but the five icon views below have no null check, so the
        // row layout must contain all of them.
        if (tvId != null)
            tvId.setText(t.getId());
        if (tvTag != null)
            tvTag.setText(t.getTagString());
        if (tvDateTime != null)
            tvDateTime.setText(t.getTagTimestamp(tz));
        if (tvLocation != null)
            tvLocation.setText(t.getCoordinatesString());

        // Установить невидимость значков, поскольку при заполнении listView элементы с текущего экрана используются повторно
        view.findViewById(R.id.tagReadingData_killImg).setVisibility(t.ordertokill != -1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.tagReadingData_moveImg).setVisibility(t.ordertomove != -1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.tagReadingData_visitImg).setVisibility(t.ordertovisit != -1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.tagReadingData_otherImg).setVisibility(t.orderother != -1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.tagReadingData_sellImg).setVisibility(t.ordertosell != -1 ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}
