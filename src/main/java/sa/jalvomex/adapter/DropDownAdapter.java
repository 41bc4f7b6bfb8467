/*
 * Adapts a fixed array of strings to a selection widget: getView and getDropDownView both delegate
 * to getCustomView, which inflates the drop_downitem layout and writes the item's text into its
 * name view.
 */
package sa.jalvomex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sa.jalvomex.R;

/**
 * Creating Drop Down Adapter
 */
public class DropDownAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public DropDownAdapter(Context context, String[] itemList) {
        this.context = context;
        items = itemList;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item if the array order changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, 1);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent, int type) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused; parent is passed with
        // attach set to false so that its layout params apply.
        View row = inflater.inflate(R.layout.drop_downitem, parent, false);

        TextView name=(TextView)row.findViewById(R.id.name);
        // A position past the end of the array leaves the name view with its layout default text
        // instead of throwing.
        if (position < items.length) {
            name.setText(items[position]);
        }
        return row;
    }

    static class ViewHolder {
        public TextView name;

    }
}
