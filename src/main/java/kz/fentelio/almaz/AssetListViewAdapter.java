/*
 * Turns each Asset into one list row: it reuses a recycled row view when the ListView supplies one
 * and fills in the text fields, the type icon and five status icons. It reads from the list it was
 * built with, which is the same list handed to ArrayAdapter, so the row count and the rows shown
 * come from one source.
 */
package kz.fentelio.almaz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sqlitedb.Asset;

public class AssetListViewAdapter extends ArrayAdapter<Asset> {

    Context context;
    /**
     * The same list passed to super, so ArrayAdapter's count and the get below index one list.
     */
    ArrayList<Asset> assetArrayList;

    public AssetListViewAdapter(Context context, int resourceId,
                                ArrayList<Asset> objects) {
        super(context, resourceId, objects);
        this.context = context;
        assetArrayList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row still holds the previous asset's values and icon states. Every field and
        // icon below is therefore set on each call, including both branches of each visibility
        // check.
        View view = convertView;
        if (view == null) {
            // Rows are always inflated from assetlistitem_layout, whatever resourceId the
            // constructor received; attachToRoot is false because the ListView adds the row
            // itself.
            view = LayoutInflater.from(context).inflate(R.layout.assetlistitem_layout,parent,false);
        }

        Asset asset = assetArrayList.get(position);

        TextView nickname = view.findViewById(R.id.assetListItem_nickname);
        nickname.setText(asset.getNickname());
        TextView passport = view.findViewById(R.id.assetListItem_passportno);
        passport.setText(asset.getPassportno());
        TextView inventory = view.findViewById(R.id.assetListItem_inventoryno);
        inventory.setText(asset.getInventoryno());
        TextView assetId = view.findViewById(R.id.assetListItem_id);
        assetId.setText(asset.getId());
        TextView location = view.findViewById(R.id.assetListItem_farm);
        // Farm name with the days since the last location in brackets: farm "North" with 4 days
        // shows "North(4d)". The weight line below uses the same pattern.
        location.setText(asset.getFarm()+"(" + asset.getLastlocationDays() + "d)");
        TextView tagString = view.findViewById(R.id.assetListItem_tag);
        tagString.setText(asset.getTagStrings());
        TextView lastWeight = view.findViewById(R.id.assetListItem_weight);
        lastWeight.setText(asset.getWeight()+"(" + asset.getLastweightDays() + "d)");
        TextView owner = view.findViewById(R.id.assetListItem_owner);
        owner.setText(asset.getOwnerName());

        ImageView thumb_image = view.findViewById(R.id.assetListItem_image);
        thumb_image.setImageResource(asset.getTypeIcon());

        // forkill, forvisit and formove show their icon at 0 or above, so -1 hides them. forsale
        // needs a value above 0, and the death image shows only when alive is 0 or less. INVISIBLE
        // keeps each icon's space in the layout.
        if (asset.forkill > -1) {
            view.findViewById(R.id.assetListItem_killIcon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.assetListItem_killIcon).setVisibility(View.INVISIBLE);
        }
        if (asset.forvisit > -1) {
            view.findViewById(R.id.assetListItem_visitIcon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.assetListItem_visitIcon).setVisibility(View.INVISIBLE);
        }
        if (asset.formove > -1) {
            view.findViewById(R.id.assetListItem_moveIcon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.assetListItem_moveIcon).setVisibility(View.INVISIBLE);
        }
        if (asset.forsale > 0) {
            view.findViewById(R.id.assetListItem_sellIcon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.assetListItem_sellIcon).setVisibility(View.INVISIBLE);
        }
        if (asset.alive > 0) {
            view.findViewById(R.id.assetListItem_deathImg).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.assetListItem_deathImg).setVisibility(View.VISIBLE);
        }

        return view;

    }
}
