/*
 * Provides a milk-yield entry screen: an on-screen keypad builds a volume in litres digit by
 * digit, the host activity supplies the inspector, farm, running counters and the current animal
 * tag, and the OK key hands the volume and tag back to the host. The host must implement
 * OnFragmentInteractionListener; onAttach stores it, and onViewCreated binds the views, wires the
 * keys and sends ACTION_INIT last. setInspectorFarm and updateTag read views through getView, so
 * they work only once the view exists. volumeValue and currentRegister together hold the keypad
 * state, and updateVolume redraws it along with the counters and the current time.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MilkProductionFragment extends Fragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach; every button handler and the
     * ACTION_INIT call go through it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Volume typed so far; reset to 0 by the reset key, after OK, and on view creation.
     */
    private double volumeValue;
    /**
     * Place value of the next digit: 1 while typing the whole part, then 0.1, 0.01 after the
     * point. keyPressed compares it with == 1, which works because it is only ever set back to
     * exactly 1, never computed as 1.
     */
    private double currentRegister;

    private TextView volumeValueTextView;

    private TextView itemsCountTextView;
    /**
     * Shown by updateVolume, not by setInspectorFarm, so a new value appears on the next redraw.
     */
    public int itemsCount;

    private TextView totalVolumeTextView;
    public double totalVolume;

    /**
     * Current animal tag; 0 means none, and OK sends a record only when both parts are non-zero.
     */
    private double tagCode;
    private double tagNumber;

    /**
     * Captured once in onCreateView from the default calendar and applied to the date label in
     * updateVolume.
     */
    private TimeZone timeZone;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        timeZone = Calendar.getInstance().getTimeZone();

        return inflater.inflate(R.layout.fragment_milk_production, container, false);
    }

    /**
     * Fills the inspector and farm labels at once but only stores the counters; they reach the
     * screen on the next updateVolume call, such as the next keypress.
     */
    public void setInspectorFarm(String inspector, String farm, int itemsCount, double totalVolume) {
        Log.d("MyLog", "Milk Fragment: setInspectorFarm: ");
        ((TextView)getView().findViewById(R.id.milkFragment_InspetorTextView)).setText("Inspector: " + inspector);
        ((TextView)getView().findViewById(R.id.milkFragment_FarmTextView)).setText("Farm: " + farm);
        this.itemsCount = itemsCount;
        this.totalVolume = totalVolume;
    }

    /**
     * Redraws the typed volume and both counters with two decimals, so 12.53 shows as "12.53 L",
     * and stamps the date label with the current time as dd/MM/yyyy HH:mm; that time therefore
     * changes only when this runs.
     */
    private void updateVolume() {
        Log.d("MyLog", "Milk Fragment: updateVolume: ");

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf.setTimeZone(timeZone);

        volumeValueTextView.setText(String.format("%.2f L", volumeValue));

        itemsCountTextView.setText(Integer.toString(itemsCount));
        totalVolumeTextView.setText(String.format("%.2f L", totalVolume));

        ((TextView)getView().findViewById(R.id.milkFragment_DateTimeTextView)).setText("Date: " + sdf.format(new Date()));
    }

    /**
     * Clears nickname and passport by passing empty strings; used on view creation and after OK.
     */
    public void updateTag(double tagCode, double tagNumber) {
        updateTag(tagCode, tagNumber, "", "");
    }

    /**
     * Stores the tag for the OK handler and shows it zero-padded as (code)number: code 7 and
     * number 123 give (007)000000000123, and 0 and 0 give (000)000000000000.
     */
    public void updateTag(double tagCode, double tagNumber, String animalNick, String animalPassport) {
        this.tagCode = tagCode;
        this.tagNumber = tagNumber;
        ((TextView) getView().findViewById(R.id.milkFragment_currentTagTextView)).setText(String.format("(%03.0f)%012.0f", tagCode, tagNumber));
        ((TextView) getView().findViewById(R.id.milkFragment_NicknameTextView)).setText(animalNick);
        ((TextView) getView().findViewById(R.id.milkFragment_PassportTextView)).setText(animalPassport);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keypad state is reset each time the view is created, before the first redraw.
        volumeValue = 0;
        currentRegister=1;

        // Bound before updateVolume runs, since it writes to these fields directly.
        volumeValueTextView = (TextView) getView().findViewById(R.id.milkFragment_currentVolumeTextView);
        itemsCountTextView = (TextView) getView().findViewById(R.id.milkFragment_StatValue1TextView);
        totalVolumeTextView = (TextView) getView().findViewById(R.id.milkFragment_StatValue2TextView);

        updateVolume();
        updateTag(0, 0);

        ((ImageButton)getView().findViewById(R.id.milkFragment_volumeReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                volumeValue = 0;
                currentRegister = 1;
                updateVolume();
            }
        });

        Button mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_ok);
        mButton.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           // All three values must be non-zero for a record to go
                                           // to the host; otherwise the press only clears the
                                           // entry.
                                           if (volumeValue != 0 && tagCode != 0 && tagNumber != 0) {
                                               // передаём данные измерения в главный Активити
                                               Bundle args = new Bundle();
                                               args.putDouble("volumeValue", volumeValue);
                                               args.putDouble("tagCode", tagCode);
                                               args.putDouble("tagNumber", tagNumber);
                                               mListener.onFragmentInteraction(cv.FRAGMENT_MILK, cv.ACTION_ADD, -1, args);
                                           }
                                           // The entry and the tag are cleared whether or not
                                           // anything was sent, so the next animal starts blank.
                                           volumeValue = 0;
                                           currentRegister = 1;
                                           updateVolume();
                                           updateTag(0,0);
                                       }
                                   });

        mButton = (Button) getView().findViewById(R.id.milkFragment_Button_Back);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(cv.FRAGMENT_MILK, cv.ACTION_BACK, -1, null);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_0);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(0);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_1);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(1);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_2);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(2);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_3);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(3);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_4);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(4);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_5);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(5);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_6);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(6);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_7);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(7);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_8);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(8);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_9);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyPressed(9);
            }
        });

        mButton = (Button) getView().findViewById(R.id.milkFragment_keyboardTable_dot);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The point key is code 10, the value keyPressed treats as the decimal point.
                keyPressed(10);
            }
        });

        // Sent last, after every view field and click listener is in place.
        mListener.onFragmentInteraction(cv.FRAGMENT_MILK, cv.ACTION_INIT, -1, null);
    }

    // key 0..9 is a digit, key 10 is the decimal point
    private void keyPressed(int key) {
        // Codes outside 0..10 are ignored without a redraw.
        if (key>=0 && key<=10) {
            if (key==10) {
                // Only the first press of the point starts the tenths; a later press changes
                // nothing, so 12.5, then point, then 3, gives 12.53.
                if (currentRegister == 1) currentRegister=0.1;
            } else {
                if (currentRegister == 1) {
                    // Whole-part digits shift the value left: 1 then 2 gives 12.
                    volumeValue = volumeValue*10  + key;
                } else {
                    // Each fractional digit moves the register down one place. Digits pressed once
                    // it has fallen to 0.001 are dropped (0.1*0.1*0.1 is a little above 0.001, so
                    // the bound is 0.005). The display shows two decimals only.
                    if (currentRegister > 0.005) {
                        volumeValue += key*currentRegister;
                        currentRegister = currentRegister*0.1;
                    }
                }
            }
            updateVolume();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener, so mListener is non-null from
        // attach until detach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
