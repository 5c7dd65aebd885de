/*
 * Shows scanned devices as rows of name and address, with signal strength when a scan result is
 * attached, and reports the tapped BluetoothDevice to the Listener. The owner supplies the whole
 * list through setDevices, which redraws every row.
 */
package com.gartatra.pad.ui.set.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of scanned foot pedals: name, address and signal; a tap hands the device to the
 * listener.
 */
public class BleDevAdapter extends RecyclerView.Adapter<BleDevAdapter.VH> {
    private final Listener mListener;
    private List<BleDev> mDevices = new ArrayList<>();

    public BleDevAdapter(Listener listener) {
        mListener = listener;
    }

    public void setDevices(List<BleDev> devices) {
        // Null becomes an empty list; otherwise the caller's list is kept as is, so later changes
        // to it appear only after another setDevices or notify call.
        mDevices = devices == null ? new ArrayList<BleDev>() : devices;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_dev, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BleDev bleDev = mDevices.get(position);
        String name = bleDev.dev.getName();
        // A device without a name shows an empty name line.
        holder.name.setText(name == null ? "" : name);
        String info = bleDev.dev.getAddress();
        if (bleDev.scanResult != null) {
            // For example an RSSI of -62 gives the address followed by two spaces and -62dBm;
            // without a scan result only the address is shown.
            info += "  " + bleDev.scanResult.getRssi() + "dBm";
        }
        holder.address.setText(info);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bleDev.dev);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        VH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }

    public interface Listener {
        void onItemClick(BluetoothDevice dev);
    }
}
