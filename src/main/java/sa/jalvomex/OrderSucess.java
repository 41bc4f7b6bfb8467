/*
 * Shows the confirmation for a placed order, using values from the launching intent's extras and a
 * tax rate read from LocalDb. onCreate parses the "vat" setting as a percentage, computes tax and
 * grand total from the "total" extra, and fills the summary views. Both the back and next buttons
 * open Call_us with from=4, and the system back action opens MainActivity.
 */
package sa.jalvomex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sa.jalvomex.common.LocalDb;
import sa.jalvomex.pojo.DetailsPo;

public class OrderSucess extends AppCompatActivity {

    TextView order_id, meat_name, meat_price, meat_size, meat_chip, meat_pack, meat_tax, meat_sub_total, meat_grand_total;
    ImageView meat_img;
    LinearLayout back, next;
    Bundle bundle;
    TextView cont;
    private LocalDb localDb;
    private ArrayList<DetailsPo> setting_list;
    private String tax_val = "";
    String packing = "";
    /**
     * Amounts derived once in onCreate; tax holds a percentage, not a fraction.
     */
    double tax = 0, taxamount = 0, subtotal = 0, grandtotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_sucess);
        bundle = getIntent().getExtras();
        localDb = new LocalDb(OrderSucess.this);
        tax_val = localDb.getTax("vat");

        // A missing or empty setting counts as zero tax; a non-numeric one makes parseDouble
        // throw.
        if (tax_val != null && !tax_val.equalsIgnoreCase("")) {
            tax = Double.parseDouble(tax_val);
        } else {
            tax = 0;
        }

        back = (LinearLayout) findViewById(R.id.back);
        order_id = (TextView) findViewById(R.id.order_id);

        next = (LinearLayout) findViewById(R.id.next);
        meat_img = (ImageView) findViewById(R.id.meat_img);
        meat_name = (TextView) findViewById(R.id.meat_name);
        meat_size = (TextView) findViewById(R.id.size);
        meat_chip = (TextView) findViewById(R.id.chipping);
        meat_pack = (TextView) findViewById(R.id.pack);
        meat_tax = (TextView) findViewById(R.id.tax);
        meat_sub_total = (TextView) findViewById(R.id.sub_total);
        meat_grand_total = (TextView) findViewById(R.id.grand_total);


        // For example, total "40" with tax 15 gives taxamount 6 and grandtotal 46, shown as 40.00,
        // 6.00 and 46.00; both branches need "total" to be a parseable number.
        if (tax > 0) {
            subtotal = Double.parseDouble(bundle.getString("total"));
            taxamount = (subtotal * tax) / 100;
            grandtotal = subtotal + taxamount;
        } else {
            subtotal = Double.parseDouble(bundle.getString("total"));

            grandtotal = subtotal;
            taxamount = 0;
        }

        // order_id is read as an int extra, and getInt yields 0 when the key is absent, so the
        // view would show #0.
        order_id.setText("#" + String.valueOf(bundle.getInt("order_id")));
        Picasso.with(getApplicationContext()).load(bundle.getString("img")).into(meat_img);
        meat_name.setText(bundle.getString("name"));
        meat_sub_total.setText(String.format("%.2f", subtotal));

        meat_tax.setText(String.format("%.2f", taxamount));
        meat_grand_total.setText(String.format("%.2f", grandtotal));
        meat_size.setText(bundle.getString("size"));
        meat_chip.setText(bundle.getString("chipping"));

        packing = bundle.getString("packing");
        // Packing arrives comma-separated, and turning commas into newlines lists one option per
        // line; a missing "packing" extra would fail at this call.
        packing = packing.replace(",", "\n");
        Log.d("Value_", packing);
        meat_pack.setText(packing);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrderSucess.this, Call_us.class);
                Bundle s = new Bundle();
                s.putInt("from", 4);
                i.putExtras(s);
                startActivity(i);

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrderSucess.this, Call_us.class);
                Bundle s = new Bundle();
                s.putInt("from", 4);
                i.putExtras(s);
                startActivity(i);
            }
        });

    }

    /**
     * Does not call super, so this screen is not finished; MainActivity is opened on top of it
     * instead.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(OrderSucess.this, MainActivity.class);
        startActivity(i);
    }
}
