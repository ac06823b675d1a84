/*
 * Binds FilterListItem entries to rows that show a caption, a tick state and a zero-padded count.
 * Entries of type "title" appear as headings with the checkbox hidden.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class FilterListAdapter extends ArrayAdapter<FilterListItem> {
    Context context;
    ArrayList<FilterListItem> filterListItems;

    public FilterListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<FilterListItem> objects) {
        super(context, resource, objects);
        this.context = context;
        filterListItems = objects;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.filter_listitem_layout, parent, false);
        }

        // Counts are padded to at least three digits: 7 shows as "007", while 1234 stays "1234".
        FilterListItem filterListItem = filterListItems.get(position);

        ((TextView) row.findViewById(R.id.filterListItem_caption)).setText(filterListItem.caption);

        // Visibility is set in both branches because convertView may be a recycled row, and a row
        // last used for a title would otherwise keep its checkbox hidden. On title rows the
        // checkbox state is left as it was.
        if (filterListItem.type.equals("title")) {
            row.findViewById(R.id.filterListItem_checkbox).setVisibility(View.INVISIBLE);
        } else {
            row.findViewById(R.id.filterListItem_checkbox).setVisibility(View.VISIBLE);
            ((CheckBox) row.findViewById(R.id.filterListItem_checkbox)).setChecked(filterListItem.ischecked);
        }

        ((TextView) row.findViewById(R.id.filterListItem_count)).setText(String.format("%03d", filterListItem.count));

        return row;
    }

    /**
     * Empties the adapter and then the list held in filterListItems, so getView has nothing left
     * to index.
     */
    public void clear() {
        super.clear();
        filterListItems.clear();
    }
}
