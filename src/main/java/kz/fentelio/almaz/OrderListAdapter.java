/*
 * Turns a list of orders into list rows. Each row in order_listitem_layout gets an operation icon,
 * the order id, the due date, the client name, two RFID tag values and a done mark. getView reads
 * the list given to the constructor directly by position, and every row uses one shared yyyy-MM-dd
 * formatter.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sqlitedb.Order;

public class OrderListAdapter extends ArrayAdapter<Order> {
    Context context;
    int resource;
    private ArrayList<Order> ordersArrayList;
    SimpleDateFormat sdf ;

    public OrderListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Order> objects) {
        super (context, resource, objects);

        this.context = context;
        this.ordersArrayList = objects;
        this.resource = resource;

        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // reuse the recycled view if there is one
        View currentView = convertView;

        if (currentView == null) {
            // Inflated only when no recycled row is given. Every field below is set on each call,
            // so no value is left over from the row's previous order.
            currentView = LayoutInflater.from(context).inflate(R.layout.order_listitem_layout, parent, false);
        }

        Order order = ordersArrayList.get(position);

        // The due date is read as epoch milliseconds. The tag text prints each code as three
        // zero-padded digits and each number as twelve, with no decimals, so code 398 and number
        // 123456789 give (398)000123456789.
        if (currentView != null) {

            // Codes K, M and V map to the kill, move and visit icons, and any other code to a
            // question mark. operation must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (order.operation) {
                case "K":
                    ((ImageView)currentView.findViewById(R.id.orderListItem_operationImageView)).setImageResource(R.drawable.ic_knife3_black);
                    break;
                case "M":
                    ((ImageView)currentView.findViewById(R.id.orderListItem_operationImageView)).setImageResource(R.drawable.ic_move_black_24dp);
                    break;
                case "V":
                    ((ImageView)currentView.findViewById(R.id.orderListItem_operationImageView)).setImageResource(R.drawable.ic_appoint_visit_black);
                    break;
                default:
                    ((ImageView)currentView.findViewById(R.id.orderListItem_operationImageView)).setImageResource(R.drawable.ic_question_mark);
                    break;
            }

            ((TextView) currentView.findViewById(R.id.orderListItem_idTextview)).setText(Integer.toString(order.id));

            ((TextView) currentView.findViewById(R.id.orderListItem_duedateTextview)).setText(sdf.format(new Date(order.duedate)));
            ((TextView) currentView.findViewById(R.id.orderListItem_clientTextview)).setText(order.clientName);

            ((TextView) currentView.findViewById(R.id.orderListItem_tagTextview)).setText(String.format("(%03.0f)%012.0f, (%03.0f)%012.0f", order.rfidcode1, order.rfidnumber1, order.rfidcode2, order.rfidnumber2));


            // The done mark shows only when pending is 0; INVISIBLE keeps the mark's space in the
            // row.
            if (order.pending == 0) {
                currentView.findViewById(R.id.orderListItem_doneImageView).setVisibility(View.VISIBLE);
            } else {
                currentView.findViewById(R.id.orderListItem_doneImageView).setVisibility(View.INVISIBLE);
            }
        }

        return currentView;
    }
}
