package kz.fentelio.almaz;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import sqlitedb.Asset;
import sqlitedb.DatabaseHelper;
import sqlitedb.Farm;
import sqlitedb.MilkProduction;
import sqlitedb.Order;
import sqlitedb.Weight;

public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener {
	
	private Context context;
	/**
	 * Index into assetArrayList; currentAssetIndex below is the index of the same asset in
	 * assetArrayListFiltered. Both must point at the same asset.
	 */
	private int currentAssetIndexMain;
	private int currentAssetIndex;
	private ArrayList<Asset> assetArrayList;
	private ArrayList<Asset> assetArrayListFiltered;
	private ArrayList<Order> orderArrayList;
	private ArrayList<Order> orderArrayListFiltered;
	private ArrayList<Weight> weightArrayList;
	private ArrayList<MilkProduction> milkArrayList;
	private DatabaseHelper dbh;
	private WeighListDataAdapter weighListDataAdapter;
	private int weighListDataAdapterCounter;
	private MilkListDataAdapter milkListDataAdapter;
	private int milkListDataAdapterCounter;
	private OrdersListFragment ordersListFragment;
	private Location lastLocation;
	private String userLoginName;
	private String farmName;
	private ArrayList<Farm> farmArrayList;
	
	/**
	 * A zero code or number means no tag, so the method returns -1 without searching. Otherwise
	 * the first matching position is returned.
	 */
	private int findAssetIndexInList(ArrayList<Asset> listArray, double rfidcode, double rfidnumber) {
		if (rfidcode == 0 || rfidnumber == 0) return -1;
		for (int i = 0; i < listArray.size(); i++) {
			if (listArray.get(i).equals(rfidcode, rfidnumber)) return i;
		}
		return -1;
	}
	
	/**
	 * Returns null for a null or empty name, a null cursor, no matching row, or a failed decode.
	 */
	private Bitmap getPictureBitmap(String filename) {
		Log.d("MyLog: MainActivity:", "getPictureBitmap: filename = " + filename);
		if (filename == null || filename.equals("") || filename.isEmpty()) return null;
		
		String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME};
		// The name is wrapped in % on both sides, so any image whose display name contains it
		// matches. Appending LIMIT 1 to the sort order keeps only the row with the lowest _ID.
		String selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + " LIKE ?";
		String[] selectionArgs = new String[]{"%" + filename + "%"};
		Context context = this.context;
		Objects.requireNonNull(context);
		Cursor cursor = context.getContentResolver()
			.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
				MediaStore.Images.ImageColumns._ID + " LIMIT 1");
		Bitmap bitmap = null;
		if (cursor != null) {
			int id_Column = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
			if (!cursor.moveToFirst()) {
				Log.d("MyLog: MainActivity:", "refreshFragment: cursor has no data");
			} else {
				long id = cursor.getLong(id_Column);
				Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
				Log.d("MyLog: MainActivity:", "refreshFragment: imageUri = " + imageUri.toString());
				try {
					bitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), imageUri);
				} catch (IOException ioe) {
					bitmap = null;
					Log.d("MyLog: MainActivity:", "refreshFragment: fetch bitmap error = " + ioe.toString());
				}
			}
		} else {
			Log.d("MyLog: MainActivity:", "refreshFragment: cursor is null");
		}
		return bitmap;
	}
	
	private boolean updateAssetPhotoFile(String newPhotoFileName) {
		Log.d("MyLog: MainActivity:", "updateAssetPhotoFile: newPhotoFileName=" + newPhotoFileName);
		Log.d("MyLog: MainActivity:", "updateAssetPhotoFile: currentAssetIndexMain=" + Integer.toString(currentAssetIndexMain));
		// Both lists are updated by their own index. The database row is keyed by the id from the
		// main list.
		assetArrayList.get(currentAssetIndexMain).setPictureFileName(newPhotoFileName);
		Log.d("MyLog: MainActivity:", "updateAssetPhotoFile: currentAssetIndex=" + Integer.toString(currentAssetIndex));
		assetArrayListFiltered.get(currentAssetIndex).setPictureFileName(newPhotoFileName);
		dbh.updateAssetPictureFileName(assetArrayList.get(currentAssetIndexMain).id, newPhotoFileName);
		// Always returns true.
		return true;
	}
	
	private void refreshOrderListTopStats() {
		Log.d("MyLog: MainActivity:", "refreshOrderListTopStats: ");
		if (ordersListFragment == null) return;
		if (orderArrayListFiltered == null) return;
		TextView visitFilterNumber = findViewById(R.id.ordersListFragment_visitFilterTextView);
		TextView killFilterNumber = findViewById(R.id.ordersListFragment_killFilterTextView);
		TextView moveFilterNumber = findViewById(R.id.ordersListFragment_moveFilterTextView);
		TextView otherFilterNumber = findViewById(R.id.ordersListFragment_otherFilterTextView);
		TextView farmFilterNumber = findViewById(R.id.ordersListFragment_farmFilterTextView);
		TextView clientFilterNumber = findViewById(R.id.ordersListFragment_clientFilterTextView);
		// Nothing is updated unless all six counters are on screen. This is the case when the
		// orders fragment view is not attached.
		if (visitFilterNumber == null || killFilterNumber == null || moveFilterNumber == null || otherFilterNumber == null || farmFilterNumber == null || clientFilterNumber == null)
			return;
		int visitCount = 0;
		int killCount = 0;
		int moveCount = 0;
		int otherCount = 0;
		int farmCount = 0;
		int clientCount = 0;
		ArrayList<String> farmNames = new ArrayList<>();
		ArrayList<String> clientNames = new ArrayList<>();
		// Farms and clients are counted once per distinct name, in a single pass over the filtered
		// orders.
		for (int i = 0; i < orderArrayListFiltered.size(); i++) {
			if (!farmNames.contains(orderArrayListFiltered.get(i).farmName)) {
				farmCount++;
				farmNames.add(orderArrayListFiltered.get(i).farmName);
			}
			if (!clientNames.contains(orderArrayListFiltered.get(i).clientName)) {
				clientCount++;
				clientNames.add(orderArrayListFiltered.get(i).clientName);
			}
			switch (orderArrayListFiltered.get(i).operation) {
				case "K":
					killCount++;
					break;
				case "M":
					moveCount++;
					break;
				case "O":
					otherCount++;
					break;
				case "V":
					visitCount++;
					break;
				// An operation other than K, M, O or V is logged and not counted in any total.
				default:
					Log.d("MyLog: MainActivity:", "refreshOrderListTopStats: ERROR - unknown type");
			}
		}
		visitFilterNumber.setText(Integer.toString(visitCount));
		killFilterNumber.setText(Integer.toString(killCount));
		moveFilterNumber.setText(Integer.toString(moveCount));
		otherFilterNumber.setText(Integer.toString(otherCount));
		farmFilterNumber.setText(Integer.toString(farmCount));
		clientFilterNumber.setText(Integer.toString(clientCount));
		return;
	}
	
	/**
	 * Entries appear in the order they are added: each "title" row comes before its items.
	 */
	private ListFilter assetListFilterSetup(ArrayList<Asset> arrayList) {
		ListFilter listFilter = new ListFilter();
		ArrayList<String> clients = new ArrayList<>();
		ArrayList<String> farms = new ArrayList<>();
		listFilter.addName("title", "TYPE", "animal", 0);
		listFilter.addName("animal", "Sheep / \u041e\u0432\u0446\u044b", "S", 0);
		listFilter.addName("animal", "Cow / \u041a\u0420\u0421", "C", 0);
		listFilter.addName("animal", "Horses / \u041b\u043e\u0448\u0430\u0434\u0438", "H", 0);
		listFilter.addName("animal", "Other / \u041f\u0440\u043e\u0447\u0435\u0435", "O", 0);
		// The logged-in user is always the first owner, and the current farm, when set, is the
		// first farm. Names from assets come next, then farms from farmArrayList, with duplicates
		// skipped.
		clients.add(userLoginName);
		if (farmName != null && !farmName.isEmpty()) farms.add(farmName);
		for (int i = 0; i < arrayList.size(); i++) {
			if (!clients.contains(arrayList.get(i).ownerName)) {
				clients.add(arrayList.get(i).ownerName);
			}
			if (!farms.contains(arrayList.get(i).lastLocationName)) {
				farms.add(arrayList.get(i).lastLocationName);
			}
		}
		if (farmArrayList != null && !farmArrayList.isEmpty()) {
			for (int i = 0; i < farmArrayList.size(); i++) {
				if (!farms.contains(farmArrayList.get(i).name)) {
					farms.add(farmArrayList.get(i).name);
				}
			}
		}
		listFilter.addName("title", "FARMS", "farm", 0);
		for (int i = 0; i < farms.size(); i++) {
			listFilter.addName("farm", farms.get(i).toString(), farms.get(i).toString(), 0);
		}
		listFilter.addName("title", "OWNERS", "client", 0);
		for (int i = 0; i < clients.size(); i++) {
			listFilter.addName("owner", clients.get(i).toString(), clients.get(i).toString(), 0);
		}
		listFilter.addName("title", "ALIVE", "alive", 0);
		listFilter.addName("alive", "Alive / \u0416\u0438\u0432\u043e\u0439", "1", 0);
		listFilter.addName("alive", "Dead / \u041c\u0435\u0440\u0442\u0432", "0", 0);
		listFilter.addName("title", "MALE/FEMALE", "male", 0);
		listFilter.addName("male", "Male / \u041c\u0443\u0436", "1", 0);
		listFilter.addName("male", "Female / \u0416\u0435\u043d", "0", 0);
		return listFilter;
	}
	
	/**
	 * Farm and client entries come only from the given orders, in first-seen order.
	 */
	private ListFilter orderListFilterSetup(ArrayList<Order> arrayList) {
		ListFilter listFilter = new ListFilter();
		ArrayList<String> clients = new ArrayList<>();
		ArrayList<String> farms = new ArrayList<>();
		for (int i = 0; i < arrayList.size(); i++) {
			if (!clients.contains(arrayList.get(i).clientName)) {
				clients.add(arrayList.get(i).clientName);
			}
			if (!farms.contains(arrayList.get(i).farmName)) {
				farms.add(arrayList.get(i).farmName);
			}
		}
		listFilter.addName("title", "FARMS", "farm", 0);
		for (int i = 0; i < farms.size(); i++) {
			listFilter.addName("farm", farms.get(i).toString(), farms.get(i).toString(), 0);
		}
		listFilter.addName("title", "OWNERS", "client", 0);
		for (int i = 0; i < clients.size(); i++) {
			listFilter.addName("client", clients.get(i).toString(), clients.get(i).toString(), 0);
		}
		listFilter.addName("title", "OPERATION", "operation", 0);
		listFilter.addName("operation", "Kill / \u0417\u0430\u0440\u0435\u0437\u0430\u0442\u044c", "K", 0);
		listFilter.addName("operation", "Visit / \u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c", "V", 0);
		listFilter.addName("operation", "Move / \u041f\u0435\u0440\u0435\u043c\u0435\u0441\u0442\u0438\u0442\u044c", "M", 0);
		listFilter.addName("operation", "Other / \u041f\u0440\u043e\u0447\u0435\u0435", "O", 0);
		return listFilter;
	}
	
	/**
	 * For each operation the tag reading flags (not -1), only the first pending order of that type
	 * for this tag is added. Output order is V, K, M, O. Returns "" when nothing matches.
	 */
	private String getOrdersTextForTag(TagReadingData tr) {
		String allText = "";
		if (tr.ordertovisit != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("V")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		if (tr.ordertokill != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("K")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		if (tr.ordertomove != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("M")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		if (tr.orderother != -1) {
			for (int i = 0; i < orderArrayList.size(); i++) {
				if (orderArrayList.get(i).pending == 1 && orderArrayList.get(i).compareTag(tr.tagCode, tr.tagNumber) && orderArrayList.get(i).operation.equals("O")) {
					allText = allText + orderArrayList.get(i).getAllAsText() + "\n";
					break;
				}
			}
		}
		return allText;
	}
	
	/**
	 * Returns -1 for a negative id, a null or empty list, or no match.
	 */
	private int findOrderById(int orderId) {
		if (orderId < 0) return -1;
		if (orderArrayList == null || orderArrayList.isEmpty()) return -1;
		int orderIndex = -1;
		for (int i = 0; i < orderArrayList.size(); i++) {
			if (orderArrayList.get(i).id == orderId) {
				orderIndex = i;
				break;
			}
		}
		return orderIndex;
	}
	
	/**
	 * A matching order is cancelled even if it is no longer pending; its result timestamp is then
	 * overwritten. Returns the id, or -1 when nothing was found.
	 */
	private int cancelOrder(int orderId) {
		Log.d("MyLog: MainActivity:", "cancelOrder: ");
		if (orderId < 0) return -1;
		if (orderArrayList == null || orderArrayList.isEmpty()) return -1;
		boolean isOrderFound = false;
		for (int i = 0; i < orderArrayList.size(); i++) {
			if (orderArrayList.get(i).id == orderId) {
				isOrderFound = true;
				orderArrayList.get(i).pending = 0;
				orderArrayList.get(i).result = "Cancelled";
				orderArrayList.get(i).resulttimestamp = System.currentTimeMillis();
				// ischanged is set before the order is written, so the stored row carries the
				// flag.
				orderArrayList.get(i).ischanged = 1;
				dbh.addUpdateOrder(orderArrayList.get(i));
				Log.d("MyLog: MainActivity:", "cancelOrder: order updated");
				break;
			}
		}
		if (!isOrderFound) orderId = -1;
		return orderId;
	}
	
	/**
	 * Only the comment and due date change; pending and result are kept.
	 */
	private int updateOrderComment(int orderId, String updateComment, long newDueDate) {
		Log.d("MyLog: MainActivity:", "updateOrderComment: ");
		if (orderId < 0) return -1;
		if (orderArrayList == null || orderArrayList.isEmpty()) return -1;
		boolean isOrderFound = false;
		for (int i = 0; i < orderArrayList.size(); i++) {
			if (orderArrayList.get(i).id == orderId) {
				isOrderFound = true;
				orderArrayList.get(i).comment = updateComment;
				orderArrayList.get(i).duedate = newDueDate;
				orderArrayList.get(i).ischanged = 1;
				dbh.addUpdateOrder(orderArrayList.get(i));
				Log.d("MyLog: MainActivity:", "updateOrderComment: order updated");
				break;
			}
		}
		if (!isOrderFound) orderId = -1;
		return orderId;
	}
	
	/**
	 * The farm name must match exactly, including case.
	 */
	private int findFarmByName(String farmname) {
		if (farmArrayList == null || farmArrayList.isEmpty() || farmname == null || farmname.isEmpty()) return -1;
		for (int i = 0; i < farmArrayList.size(); i++) {
			if (farmArrayList.get(i).name.equals(farmname)) return i;
		}
		return -1;
	}
	
	/**
	 * The same object goes into both lists, so later edits through either list change it.
	 */
	private void addNewAsset(Asset newAsset) {
		dbh.addUpdateAsset(newAsset, true);
		assetArrayList.add(newAsset);
		assetArrayListFiltered.add(newAsset);
	}
	
	private void updateAssetRecord(int index, int assetid, Bundle b) {
		Log.d("MyLog: MainActivity:", "MainActivity: updateAssetRecord: ");
		if (assetArrayListFiltered != null && b != null) {
			// Nickname, comment and picture are written together. A change to any one of them also
			// writes the other two from the bundle.
			if (b.containsKey("newnickname") || b.containsKey("newcomment") || b.containsKey("picturefilename")) {
				String newnickname = b.getString("newnickname");
				String newcomment = b.getString("newcomment");
				String pictureFileName = b.getString("picturefilename");
				Log.d("MyLog: MainActivity:", "updateAssetRecord: picturefilename=[" + pictureFileName + "]");
				Log.d("MyLog: MainActivity:", "updateAssetRecord: update nickname=[" + newnickname + "]; comment=[" + newcomment + "]");
				// A new picture name counts as a change only when it is non-empty and differs.
				// Nickname and comment differences always count.
				if (!newnickname.equals(assetArrayListFiltered.get(index).nickname) || !newcomment.equals(assetArrayListFiltered.get(index).comment)
					|| pictureFileName != null && !pictureFileName.isEmpty() && !pictureFileName.equals("") && !pictureFileName.equals(assetArrayListFiltered.get(index).pictureFileName)) { 
					Log.d("MyLog: MainActivity:", "updateAssetRecord: updating asset with new data: nickname=[" + newnickname + "]"
						+ ", comment=[" + newcomment + "]"
						+ ", pictureFileName=" + pictureFileName);
					assetArrayListFiltered.get(index).nickname = newnickname;
					assetArrayListFiltered.get(index).comment = newcomment;
					assetArrayListFiltered.get(index).pictureFileName = pictureFileName;
					dbh.addUpdateAsset(assetArrayListFiltered.get(index), true);
					// assetid is used as a position in assetArrayList, not as a record id.
					assetArrayList.get(assetid).nickname = newnickname;
					assetArrayList.get(assetid).comment = newcomment;
					assetArrayList.get(assetid).pictureFileName = pictureFileName;
				}
			}
			// Both tag keys must be present. A zero code or number, or a tag type other than 0 or
			// 1, leaves the asset unchanged.
			if (b.containsKey("tagCode") && b.containsKey("tagNumber")) {
				int tagType = b.getInt("tagType", 0);
				double newTagCode = b.getDouble("tagCode", 0);
				double newTagNumber = b.getDouble("tagNumber", 0);
				Log.d("MyLog: MainActivity:", "MainActivity: updateAssetRecord: update tag=" + Integer.toString(tagType) + "; (" + Double.toString(newTagCode) + ")" + Double.toString(newTagNumber));
				if (newTagCode == 0 || newTagNumber == 0 || tagType != 1 && tagType != 0) return;
				// tag type 1 is the first tag, 0 the second one
				if (tagType == 1) {
					assetArrayListFiltered.get(index).rfidcode1 = newTagCode;
					assetArrayListFiltered.get(index).rfidnumber1 = newTagNumber;
					dbh.addUpdateAsset(assetArrayListFiltered.get(index), true);
				} else {
					assetArrayListFiltered.get(index).rfidcode2 = newTagCode;
					assetArrayListFiltered.get(index).rfidnumber2 = newTagNumber;
					dbh.addUpdateAsset(assetArrayListFiltered.get(index), true);
				}
			}
		}
	}
	
	private void addNewWeightData(double code, double number, double weight) {
		// the location fix must be at most 4 hours old
		if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > 4*3600000) {
			Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
			return;
		}
		if (weightArrayList == null) {
			weightArrayList = new ArrayList<>();
			weighListDataAdapterCounter = 0;
		}
		Weight weightData = new Weight();
		int recordIndex = findWeightingRecord(code, number);
		if (recordIndex == -1) {
			// Ids count up from 1 after the list is created. The counter is reset only when the
			// list is null.
			weightData.id = ++weighListDataAdapterCounter;
			weightData.rfidcode = code;
			weightData.rfidnumber = number;
			weightData.weight = weight;
			weightData.latitude = lastLocation.getLatitude();
			weightData.longitude = lastLocation.getLongitude();
			weightData.farmName = farmName;
			weightData.timestamp = System.currentTimeMillis();
			weightData.inspectorName = userLoginName;
			weightArrayList.add(0, weightData);
			dbh.insertWeightData(weightData);
		} else {
			weightData = weightArrayList.get(recordIndex);
			weightData.weight = weight;
			weightData.timestamp = System.currentTimeMillis();
			weightArrayList.remove(recordIndex);
			weightArrayList.add(0, weightData);
			dbh.updateWeightData(weightData);
		}
		// Only the first asset with this tag gets the new weight and the record's timestamp.
		for (int j = 0; j < assetArrayList.size(); j++) {
			if (assetArrayList.get(j).equals(code, number)) {
				assetArrayList.get(j).lastweight = weight;
				assetArrayList.get(j).lastweighttimestamp = weightData.timestamp;
				break;
			}
		}
		// The adapter is created on first use. If it still can't be built, only the fragment
		// refresh runs.
		if (weighListDataAdapter == null) weighListDataAdapterInit();
		if (weighListDataAdapter != null) weighListDataAdapter.notifyDataSetChanged();
		weightingFragmentRefresh();
		return;
	}
	
	private void addNewMilkData(double code, double number, double amount) {
		// 14400000 ms is the same 4-hour limit as in addNewWeightData (4 * 3,600,000). Age is
		// measured from the fix time, not from when the fix arrived.
		if (lastLocation == null || (System.currentTimeMillis() - lastLocation.getTime()) > 14400000) {
			Toast.makeText(getApplicationContext(), R.string.message_LocationIsNotDefined, Toast.LENGTH_LONG).show();
			Log.d("MyLog: MainActivity:", "addNewMilkData: location is not defined - return without adding");
			return;
		}
		if (milkArrayList == null) {
			Log.d("MyLog: MainActivity:", "addNewMilkData: milkArrayList is null, creating it");
			milkArrayList = new ArrayList<>();
			milkListDataAdapterCounter = 0;
		}
		int recordIndex = findMilkRecord(code, number);
		// a record of the same animal younger than 30 minutes is updated instead of adding a new one
		if ((recordIndex <= -1) || (System.currentTimeMillis() - milkArrayList.get(recordIndex).timestamp) > 1800000) {
			MilkProduction milkData = new MilkProduction();
			milkData.id = ++milkListDataAdapterCounter;
			milkData.rfidcode = code;
			milkData.rfidnumber = number;
			milkData.volume = amount;
			milkData.latitude = lastLocation.getLatitude();
			milkData.longitude = lastLocation.getLongitude();
			milkData.farmName = farmName;
			milkData.timestamp = System.currentTimeMillis();
			milkData.inspectorName = userLoginName;
			milkArrayList.add(0, milkData);
			dbh.insertMilkData(milkData);
		} else {
			MilkProduction milkData = milkArrayList.get(recordIndex);
			milkData.timestamp = System.currentTimeMillis();
			milkData.volume = amount;
			milkArrayList.remove(recordIndex);
			milkArrayList.add(0, milkData);
			// The database row is matched by tag here, not by the record's id as in the insert
			// branch.
			dbh.updateMilkData(code, number, amount);
		}
		if (milkListDataAdapter == null) milkListDataAdapterInit();
		if (milkListDataAdapter != null) milkListDataAdapter.notifyDataSetChanged();
		milkFragmentRefresh();
		return;
	}
	
	/**
	 * Exact double comparison of both tag parts. The list must not be null; addNewMilkData creates
	 * it before calling.
	 */
	private int findMilkRecord(double code, double number) {
		for (int i = 0; i < milkArrayList.size(); i++) {
			if (milkArrayList.get(i).rfidcode == code && milkArrayList.get(i).rfidnumber == number) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Exact double comparison of both tag parts. The list must not be null; addNewWeightData
	 * creates it before calling.
	 */
	private int findWeightingRecord(double code, double number) {
		for (int i = 0; i < weightArrayList.size(); i++) {
			if (weightArrayList.get(i).rfidcode == code && weightArrayList.get(i).rfidnumber == number) {
				return i;
			}
		}
		return -1;
	}
	
}
