/*
 * Shows the shopping cart stored through DBController as a list of inflated rows, lets the user
 * change quantities or remove rows, and hands the cart to Delivery at checkout. reDraw reloads the
 * rows from the database and rebuilds every row view. setCart reads the total and count back from
 * the database to refresh the grand total and to swap between the filled and empty layouts. Each
 * row edit writes to the database first and then calls setCart, and removals also call reDraw, so
 * the screen follows stored state rather than in-memory sums.
 */
package sa.jalvomex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import sa.jalvomex.common.DBController;
import sa.jalvomex.pojo.CartBo;

public class CartActivity extends AppCompatActivity {
    LinearLayout lv;
    /**
     * Rows last loaded by reDraw; checkoutIntent builds the order from this list, so it must be
     * reloaded whenever rows are removed.
     */
    private ArrayList<CartBo> cartlist;
    private DBController dbCon;
    TextView checkout;
    private TextView grandtotal;
    private TextView startshop;
    private FrameLayout success;
    private FrameLayout emplay;
    private LinearLayout menuclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_layout);
        getSupportActionBar().hide();
        // The controller is created before reDraw and setCart run, since both read from it.
        dbCon = new DBController(getApplicationContext());
        success = (FrameLayout) findViewById(R.id.success);
        emplay = (FrameLayout) findViewById(R.id.emplay);
        checkout = (TextView) findViewById(R.id.checkout);
        menuclick = (LinearLayout) findViewById(R.id.menuclick);
        menuclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        grandtotal = (TextView) findViewById(R.id.grandtotal);
        startshop = (TextView) findViewById(R.id.startshop);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(checkoutIntent());
            }
        });

        startshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this screen, so the cart stays on the back
                // stack.
                Intent i=new Intent(CartActivity.this,MainActivity.class);
                startActivity(i);
            }
        });
        lv = (LinearLayout) findViewById(R.id.list);
        // reDraw needs lv found above; setCart then shows either the success layout or the empty
        // layout, based on the stored count.
        reDraw();
        setCart();
    }

    /**
     * Inflates one cart row into lv and wires its buttons to that row's CartBo; the listeners
     * capture the CartBo, so quantity changes update it in place as well as in the database.
     */
    public void addData(final CartBo sList, int totalcount, int rowno) {
        View cartlayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cart_item,lv,false);
        TextView proname = (TextView) cartlayout.findViewById(R.id.from_name);
        TextView size = (TextView) cartlayout.findViewById(R.id.size);
        TextView cut = (TextView) cartlayout.findViewById(R.id.cut);
        TextView pack = (TextView) cartlayout.findViewById(R.id.pack);
        TextView price = (TextView) cartlayout.findViewById(R.id.price);
        ImageView productimg = (ImageView) cartlayout.findViewById(R.id.list_image);
        TextView plus = (TextView) cartlayout.findViewById(R.id.plus);
        TextView minus = (TextView) cartlayout.findViewById(R.id.minus);
        final TextView qtyv = (TextView) cartlayout.findViewById(R.id.addqty);
        TextView category = (TextView) cartlayout.findViewById(R.id.category);
        final TextView tamount = (TextView) cartlayout.findViewById(R.id.tamt);
        ImageView cancel=(ImageView)cartlayout.findViewById(R.id.cancel);
        price.setText("SAR "+String.format("%.2f",sList.getPrice()));
        // The line total is price times quantity to two decimals, e.g. price 12.5 and qty 3 gives
        // 37.50.
        tamount.setText(""+String.format("%.2f",(sList.getPrice()*sList.getQty())));
        // Size, cut and pack names are set only when present, so a null keeps the layout's default
        // text.
        if(sList.getSize_name()!=null){
            size.setText(sList.getSize_name());
        }
        if(sList.getCut_name()!=null){
            cut.setText(sList.getCut_name());
        }
        if(sList.getPack_name()!=null){
            pack.setText(sList.getPack_name());
        }
        Picasso.with(getApplicationContext()).
                load(sList.getImgpath()).
                into(productimg);

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local quantity is raised, while the database gets a delta of +1 rather than
                // the new value, so the two must move in step.
                int qty = sList.getQty()+1;
                sList.setQty(qty);
                qtyv.setText(""+qty);
                dbCon.updateCart(sList.getCartid(), 1);
                tamount.setText(""+String.format("%.2f",(sList.getPrice()*sList.getQty())));
                setCart();
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At quantity 1 a minus press removes the row instead of reaching zero, which
                // needs a full reDraw because the row view itself goes away.
                if (sList.getQty() > 1) {
                    int qty = sList.getQty() -1;
                    sList.setQty(qty);
                    dbCon.updateCart(sList.getCartid(), -1);
                    qtyv.setText("" + sList.getQty());
                    tamount.setText(""+String.format("%.2f",(sList.getPrice()*sList.getQty())));
                    setCart();
                }else{
                    dbCon.delCart(sList.getCartid());
                    reDraw();
                    setCart();
                }
            }
        });

        proname.setText(sList.getProname());
        qtyv.setText("" + sList.getQty());

        // Cancel deletes the row whatever its quantity.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbCon.delCart(sList.getCartid());
                reDraw();
                setCart();
            }
        });

        lv.addView(cartlayout);
    }
    /**
     * Hands the cart to Delivery as the order, in the form OrderPage gives one product: one item
     * per row with its size, cutting and packing.
     */
    private Intent checkoutIntent() {
        JSONObject json = new JSONObject();
        // The order total comes from the database, not from summing the rows here.
        double total = dbCon.getCartTotal();
        String names = "";
        try {
            JSONArray item = new JSONArray();
            for (CartBo row : cartlist) {
                JSONObject items = new JSONObject();
                items.put("product_id", String.valueOf(row.getProid()));
                items.put("product_sku", row.getSku());
                items.put("product_name", row.getProname());
                // unit_price stays numeric while qty and total_price are strings, e.g. price 12.5
                // and qty 2 give total_price "25.0".
                items.put("unit_price", row.getPrice());
                items.put("qty", String.valueOf(row.getQty()));
                items.put("total_price", String.valueOf(row.getPrice() * row.getQty()));
                JSONArray customattribute = new JSONArray();
                // Each row gets three attribute entries, labelled with localized strings for size,
                // cutting and packing.
                customattribute.put(new JSONObject().put("value", row.getSize_name()).put("attribute_code", getString(R.string.sizes)));
                customattribute.put(new JSONObject().put("value", row.getCut_name()).put("attribute_code", getString(R.string.cutting)));
                customattribute.put(new JSONObject().put("value", row.getPack_name()).put("attribute_code", getString(R.string.packing)));
                items.put("customattribute", customattribute);
                item.put(items);
                // Product names are joined with commas, e.g. rows A and B give "A, B".
                names = names.isEmpty() ? row.getProname() : names + ", " + row.getProname();
            }
            // The date comes from OrderPage's static helper; subtotal and total_amount are both
            // set to the database total.
            json.put("date", OrderPage.getDateTime());
            json.put("subtotal", String.valueOf(total));
            json.put("total_amount", String.valueOf(total));
            json.put("item", item);
        } catch (JSONException e) {

        }
        Intent i = new Intent(CartActivity.this, Delivery.class);
        i.putExtra("Values", json.toString());
        // q is the item count reported by the database, which Delivery sends as order_qty.
        i.putExtra("q", String.valueOf(dbCon.getCount()));
        i.putExtra("total", String.valueOf(total));
        i.putExtra("name", names);
        // One order holds several products, so the per-product display lines stay empty.
        i.putExtra("packing", "");
        return i;
    }

    /**
     * Replaces cartlist from the database and rebuilds every row, so removed rows disappear and
     * checkoutIntent sees the current list.
     */
    private void reDraw() {
        cartlist = dbCon.getCartList();
        lv.removeAllViews();
        for(int i=0;i<cartlist.size();i++)
            addData(cartlist.get(i),cartlist.size(),i);
    }
    /**
     * Shows the grand total to two decimals; success is shown when the stored count is positive
     * and emplay when it is zero.
     */
    public void setCart(){
        double tot=dbCon.getCartTotal();
        grandtotal.setText(String.format("%.2f",tot));
        if(dbCon.getCount()>0){
            success.setVisibility(View.VISIBLE);
            emplay.setVisibility(View.GONE);
        }else{
            success.setVisibility(View.GONE);
            emplay.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens MainActivity instead of calling super, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(CartActivity.this,MainActivity.class);
        startActivity(i);
    }
}
