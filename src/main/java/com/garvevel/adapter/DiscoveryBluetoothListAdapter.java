/*
 * Supplies a list of discovered Bluetooth devices, one row per entry of the device list, inflating
 * list_item for each row and filling its name and address views. The parallel nameList gives a
 * fallback label by index when a device reports no name, so it must hold an entry at every
 * position the device list has.
 */
package com.garvevel.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevel.R;

import java.util.List;

public class DiscoveryBluetoothListAdapter extends BaseAdapter {

    private Context context;
    private List<BluetoothDevice> list;
    /**
     * Indexed like list, and read only when the device's own name is null or empty.
     */
    private List<String> nameList;

    public DiscoveryBluetoothListAdapter(Context context, List<BluetoothDevice> list,
                                         List<String> nameList) {
        this.context = context;
        this.list = list;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item, null);
        String name = list.get(position).getName();
        if (null == name || name.isEmpty()){
            name = nameList.get(position);
        }
        TextView bluetoothName = (TextView) layout.findViewById(R.id.name);
        TextView bluetoothAddress = (TextView) layout.findViewById(R.id.address);
        // Only the name gets the larger 20sp size; the address keeps the size set in the layout.
        bluetoothName.setTextSize(20);
        bluetoothName.setText(name);
        bluetoothAddress.setText(list.get(position).getAddress());
        return layout;
    }
}
