/*
 * Binds a list of DetailsPo products to cells of a fixed height, showing each product's name, a
 * sold-out marker and an image loaded by Picasso. The constructor stores the inflater, layout
 * resource and cell height, and getView looks up the cell's views again and fills them for each
 * position.
 */
package sa.jalvomex.card;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sa.jalvomex.R;
import sa.jalvomex.pojo.DetailsPo;

/**
 * Creating Product Adapter
 */
public class ProductAdapter extends ArrayAdapter<DetailsPo> {

    LayoutInflater mInflater;
    Context context;
    ArrayList<DetailsPo> items;
    int resource;
    /**
     * Height in pixels applied to every cell through AbsListView layout params; the width always
     * fills the parent.
     */
    private final int height;

    public ProductAdapter(Activity context, int resource, ArrayList<DetailsPo> listitems, int h) {
        super(context, resource, listitems);
        this.mInflater = LayoutInflater.from(context);
        this.resource = resource;
        this.context = context;
        items = listitems;
        height=h;
    }

    @Override
    public int getViewTypeCount() {
        // Every position gets its own view type, so a recycled convertView only returns to the
        // position that created it; the max keeps the count at least 1 for an empty list, as
        // AbsListView requires.
        return Math.max(getCount(), 1);
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            // With a null root the attach flag has no effect and the view gets no layout params
            // from a parent, so they are set explicitly below.
            convertView = mInflater.inflate(resource, null, true);
            convertView.setTag(holder);
        }
        holder.meat_name = (TextView) convertView.findViewById(R.id.meat_name);
        holder.sold_out = (ImageView) convertView.findViewById(R.id.sold_out);
        holder.product_img = (ImageView) convertView.findViewById(R.id.meat_img);
        holder.cardView = (LinearLayout) convertView.findViewById(R.id.cardView);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams
                (AbsListView.LayoutParams.MATCH_PARENT, height);

        convertView.setLayoutParams(lp);
        holder.meat_name.setText(items.get(position).getName());
        // A sold-out value of 0 hides the marker; any other value shows it.
        if(items.get(position).getSold_out()==0){
            holder.sold_out.setVisibility(View.GONE);
        }else{
            holder.sold_out.setVisibility(View.VISIBLE);
        }
        Picasso.with(getContext()).load(items.get(position).getIma_url()).into(holder.product_img);
        Log.i("sdfsfsd",items.get(position).getImg_urls()+"sfsfd");

        return convertView;
    }

    private static class Holder {
        public LinearLayout cardView;
        public TextView meat_name;
        public ImageView product_img,sold_out;
    }
}
