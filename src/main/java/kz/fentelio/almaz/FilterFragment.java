/*
 * Lets the user tick or untick filter entries for either the asset list or the order list, then
 * hands the edited entries to the matching filter object on MainActivity. setup must run before
 * the view is created, because every button and row handler reads filterListItems and filterType.
 * Back applies the current ticks and reports ACTION_BACK. Delete unticks every entry and reset
 * ticks every entry; both apply the result and report ACTION_REFRESH. A row tap only changes that
 * entry's flag, and the change is applied when one of the buttons is pressed.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FilterFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    private ArrayList<FilterListItem> filterListItems;
    /**
     * Selects which MainActivity filter receives the entries, "asset" or "order". With any other
     * value the listener events are still sent, but no filter is updated.
     */
    public String filterType;

    public FilterFragment() {
    }

    /**
     * Copies the entries into a new list, but the FilterListItem objects themselves are shared, so
     * ticking here also changes the caller's items.
     */
    public void setup(ArrayList<FilterListItem> getFilterListItems, String getEntityType) {
        filterListItems = new ArrayList<>();
        filterListItems.addAll(getFilterListItems);
        filterType = getEntityType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((Button) getView().findViewById(R.id.filterFragment_backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (filterType) {
                    case "asset":
                        ((MainActivity) getActivity()).assetListFilter.setFilter(filterListItems);
                        break;
                    case "order":
                        ((MainActivity) getActivity()).orderListFilter.setFilter(filterListItems);
                        break;
                }
                // The filter is applied before ACTION_BACK is sent, so the host already has the
                // updated filter when it leaves this screen.
                mListener.onFragmentInteraction(cv.FRAGMENT_FILTER, cv.ACTION_BACK, -1, null);
            }
        });

        ((Button) getView().findViewById(R.id.filterFragment_deleteButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int i = 0; i < filterListItems.size(); i++) {
                    filterListItems.get(i).ischecked = false;
                }

                // Unlike a row tap, clearing applies the change at once and asks for a refresh
                // instead of leaving the screen.
                switch (filterType) {
                    case "asset":
                        ((MainActivity) getActivity()).assetListFilter.setFilter(filterListItems);
                        break;
                    case "order":
                        ((MainActivity) getActivity()).orderListFilter.setFilter(filterListItems);
                        break;
                }
                mListener.onFragmentInteraction(cv.FRAGMENT_FILTER, cv.ACTION_REFRESH, -1, null);

            }
        });

        ((Button) getView().findViewById(R.id.filterFragment_resetButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < filterListItems.size(); i++) {
                    filterListItems.get(i).ischecked = true;
                }

                switch (filterType) {
                    case "asset":
                        ((MainActivity) getActivity()).assetListFilter.setFilter(filterListItems);
                        break;
                    case "order":
                        ((MainActivity) getActivity()).orderListFilter.setFilter(filterListItems);
                        break;
                }
                mListener.onFragmentInteraction(cv.FRAGMENT_FILTER, cv.ACTION_REFRESH, -1, null);

            }
        });

        ((ListView) getView().findViewById(R.id.filterFragment_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Toggles the row's checkbox and stores its new state in the entry at the same
            // position, so the list view's rows must be in the same order as filterListItems.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((CheckBox) view.findViewById(R.id.filterListItem_checkbox)).setChecked(!((CheckBox) view.findViewById(R.id.filterListItem_checkbox)).isChecked());
                filterListItems.get(i).ischecked = ((CheckBox) view.findViewById(R.id.filterListItem_checkbox)).isChecked();
                // Unchecking a farm or owner row in an asset filter sends an extra signal.
                // Checking one sends nothing.
                if (filterType.equals("asset") && filterListItems.get(i).type.equals("farm") && !((CheckBox) view.findViewById(R.id.filterListItem_checkbox)).isChecked()) {
                    mListener.onFragmentInteraction(cv.FRAGMENT_FILTER, cv.FILTER_UNCHECK_FARM, -1, null);
                }
                if (filterType.equals("asset") && filterListItems.get(i).type.equals("owner") && !((CheckBox) view.findViewById(R.id.filterListItem_checkbox)).isChecked()) {
                    mListener.onFragmentInteraction(cv.FRAGMENT_FILTER, cv.FILTER_UNCHECK_USER, -1, null);
                }

            }
        });
        //fragment is fully created and ready for accepting data
        mListener.onFragmentInteraction(cv.FRAGMENT_FILTER, cv.ACTION_INIT, -1, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
