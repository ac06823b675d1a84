/*
 * Fills each row of the inspectors list from the matching Inspector, showing its farm and name and
 * revealing a deleted marker for inactive inspectors. Tapping a row's button sends ACTION_DETAILS
 * with that row's position to the host, which the constructor takes from the context, so that
 * context must implement OnFragmentInteractionListener.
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

import sqlitedb.Inspector;

public class InspectorListAdapter extends ArrayAdapter<Inspector> {
        Context context;
        private ArrayList<Inspector> inspectorsArrayList;
        private int resource;
        private OnFragmentInteractionListener mListener;

        public InspectorListAdapter(Context context, int resource, ArrayList<Inspector> inspectorsArraylist) {
            super(context, resource, inspectorsArraylist);
            this.context=context;
            this.inspectorsArrayList=inspectorsArraylist;
            this.resource=resource;
            // The cast throws ClassCastException when the context does not implement the listener,
            // so the adapter cannot be built from any other context.
            mListener=(OnFragmentInteractionListener) context;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            // A null convertView means there is no row to reuse, so a new one is inflated from the
            // layout given to the constructor; otherwise the old row is refilled below.
            if(convertView==null) {
                convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            }
            // The edit button's listener is set again on every call, so a recycled row edits the
            // inspector it now shows.
            convertView.findViewById(R.id.inspectorListitem_imageButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // inspectors screen: edit inspector at this position
                    mListener.onFragmentInteraction(
                            cv.FRAGMENT_INSPECTORS,
                            cv.ACTION_DETAILS,
                            position,
                            null
                            );
                }
            });

            Inspector inspector=inspectorsArrayList.get(position);
            if(convertView!=null){
                ((TextView) convertView.findViewById(R.id.inspectorListitem_farmTextView)).setText(inspector.getFarm());
                ((TextView) convertView.findViewById(R.id.inspectorListitem_nameTextView)).setText(inspector.getName());
                // INVISIBLE rather than GONE keeps the marker's space, so active and inactive rows
                // keep the same layout.
                if(inspector.isActive())
                    convertView.findViewById(R.id.inspectorListitem_deletedImageView).setVisibility(View.INVISIBLE);
                else
                    convertView.findViewById(R.id.inspectorListitem_deletedImageView).setVisibility(View.VISIBLE);

            }

            return convertView;
        }

    }
