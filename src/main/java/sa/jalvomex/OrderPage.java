/*
 * Shows one product's order screen. The user picks a size, a quantity, and cutting and packing
 * options, and the order is handed on to the Delivery screen. onCreate loads the product row and
 * its price list from LocalDb using the "product_id" extra, fills the size spinner from the price
 * list and wires the listeners. Choosing a size updates the shown price and the click_button flag.
 * The next button checks that flag, then builds the order JSON with getdetails and getDateTime and
 * starts Delivery with it plus flat copies of the chosen values.
 */
package sa.jalvomex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sa.jalvomex.common.LocalDb;
import sa.jalvomex.pojo.DetailsPo;
import sa.jalvomex.pojo.Optionpo;

public class OrderPage extends AppCompatActivity {
    LinearLayout back, next;
    TextView meat_title, meat_price, meat_name, des;
    ArrayList<DetailsPo> single_product;
    ImageView meat_img, sold_out;
    Spinner meat_size, cutting, packing;
    Spinner qty;
    private int i = 1;
    /**
     * Order payload filled on each successful next tap; as an instance field it is reused, so a
     * later tap overwrites the same keys rather than starting from an empty object.
     */
    JSONObject json = new JSONObject();
    RadioGroup rg1, rg2, rg3;
    RadioButton p1, p2, p3, p4, p5, p6;
    LocalDb localDb;
    Bundle bundle;
    TextView size, cut, pack;
    /**
     * One entry per size option of the product, in the same order as the size spinner, so a
     * spinner position indexes this list directly.
     */
    private ArrayList<Optionpo> pricelist;
    /**
     * Names of the checked packing options, or null for unchecked ones; getdetails sets all three
     * before joining them.
     */
    private String process1 = "", process2 = "", process3 = "";
    ArrayList<Optionpo> arrayList;
    /**
     * Quantity times unit price from the last next tap; sent on to Delivery as the "total" extra.
     */
    double totalPrice = 0;
    /**
     * False while the selected size is marked sold out, which makes the next button show a toast
     * instead of continuing; starts true so it holds before any size is selected.
     */
    private boolean click_button = true;

    /**
     * Needs a "product_id" extra, and reads the product lookup at index 0, so LocalDb must return
     * at least one row for that id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_page);
        next = (LinearLayout) findViewById(R.id.next);
        meat_img = (ImageView) findViewById(R.id.meat_img);
        meat_price = (TextView) findViewById(R.id.meat_price);
        sold_out = (ImageView) findViewById(R.id.sold_out);

        meat_size = (Spinner) findViewById(R.id.size_spinner);
        cutting = (Spinner) findViewById(R.id.cutting_spinner);
        packing = (Spinner) findViewById(R.id.packing);

        rg1 = (RadioGroup) findViewById(R.id.radio1);
        rg2 = (RadioGroup) findViewById(R.id.radio2);
        rg3 = (RadioGroup) findViewById(R.id.radio3);

        back = (LinearLayout) findViewById(R.id.back);
        meat_title = (TextView) findViewById(R.id.meat_title);

        qty = (Spinner) findViewById(R.id.qty);
        size = (TextView) findViewById(R.id.size);
        cut = (TextView) findViewById(R.id.cut);
        pack = (TextView) findViewById(R.id.pack);

        p1 = (RadioButton) findViewById(R.id.pack1);
        p2 = (RadioButton) findViewById(R.id.pack2);
        p3 = (RadioButton) findViewById(R.id.pack3);
        p4 = (RadioButton) findViewById(R.id.pack4);
        p5 = (RadioButton) findViewById(R.id.pack5);
        p6 = (RadioButton) findViewById(R.id.pack6);


        bundle = getIntent().getExtras();

        localDb = new LocalDb(OrderPage.this);

        single_product = localDb.singleproduct(bundle.getString("product_id"));

        pricelist = localDb.getPricelist(bundle.getString("product_id"));

        Log.i("orderpage", bundle.getString("product_id") + "---" + pricelist.size());
        // Label i belongs to pricelist entry i: a non-empty weight gives "size-weight", otherwise
        // the label is the size alone.
        String[] sizeLabels = new String[pricelist.size()];

        for (int i = 0; i < pricelist.size(); i++) {
            Log.i("meatsize", pricelist.get(i).getSize() + " sold-- " + pricelist.get(i).getSold_out() + " " + pricelist.get(i).getValue() + " " + pricelist.get(i).getProid());
            if (pricelist.get(i).getWeight() != null && !pricelist.get(i).getWeight().equalsIgnoreCase("")) {
                sizeLabels[i] = pricelist.get(i).getSize() + "-" + pricelist.get(i).getWeight();
            } else {

                sizeLabels[i] = pricelist.get(i).getSize();
            }

        }
        // spinner_item styles the closed spinner and spinner_item1 the dropdown rows.
        ArrayAdapter adapter = new ArrayAdapter<>(OrderPage.this,
                R.layout.spinner_item, sizeLabels);
        adapter.setDropDownViewResource(R.layout.spinner_item1);
        meat_size.setAdapter(adapter);


        // Until a size is selected, the header shows the product's sales price rounded to a whole
        // number, so "12.5" is shown as 13.
        Picasso.with(getApplicationContext()).load(single_product.get(0).getIma_url()).into(meat_img);
        meat_title.setText(single_product.get(0).getName());
        meat_price.setText("" + Math.round(Double.parseDouble(single_product.get(0).getSales_price())));


        // The position indexes pricelist because the adapter was built from it in the same order.
        // A sold_out of 0 means available: the badge is hidden, the button turns orange and next
        // is allowed. Any other value shows the badge, grays the button and blocks next.
        meat_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                meat_price.setText("" + Math.round(pricelist.get(position).getPrice()));
                Log.i("tag", "mar_size" + pricelist.get(position).getSize() + " -- " + pricelist.get(position).getWeight());
                Log.i("tag", "mar_slot" + pricelist.get(position).getSold_out());

                if (pricelist.get(position).getSold_out() == 0) {
                    sold_out.setVisibility(View.GONE);
                    click_button = true;
                    next.setBackgroundColor(getResources().getColor(R.color.orange));

                } else {
                    sold_out.setVisibility(View.VISIBLE);
                    click_button = false;
                    next.setBackgroundColor(getResources().getColor(R.color.gray));

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three radio groups must have a checked button, then the price list must be
                // non-empty; the first failing check shows its toast and nothing else runs.
                if (click_button) {
                    int pro = rg1.getCheckedRadioButtonId();
                    int packing = rg2.getCheckedRadioButtonId();
                    int cut = rg3.getCheckedRadioButtonId();
                    if (pro == View.NO_ID || packing == View.NO_ID || cut == View.NO_ID) {
                        Toast.makeText(OrderPage.this, getResources().getString(R.string.pk), Toast.LENGTH_LONG).show();
                    } else if (packing == View.NO_ID) {
                        Toast.makeText(OrderPage.this, getResources().getString(R.string.pk), Toast.LENGTH_LONG).show();
                    } else if (cut == View.NO_ID) {
                        Toast.makeText(OrderPage.this, getResources().getString(R.string.pk), Toast.LENGTH_LONG).show();

                    } else if (pro == View.NO_ID) {
                        Toast.makeText(OrderPage.this, getResources().getString(R.string.pk), Toast.LENGTH_LONG).show();
                    } else if (pricelist.size() < 1) {
                        Toast.makeText(OrderPage.this, getResources().getString(R.string.size_alert), Toast.LENGTH_LONG).show();

                    } else {
                        // getdetails always returns size, cutting and packing in that order, which
                        // the index-based reads below depend on.
                        arrayList = getdetails();
                        try {
                            json.put("date", getDateTime());

                            // Quantity comes from the spinner's text, so its items must parse as
                            // integers; for example qty "3" with unit price 12.5 gives 37.5.
                            double subtotal = Integer.parseInt(qty.getSelectedItem().toString()) * pricelist.get(meat_size.getSelectedItemPosition()).getPrice();

                            json.put("subtotal", String.valueOf(subtotal));
                            // Nothing is added for tax or delivery here, so total_amount equals
                            // subtotal.
                            json.put("total_amount", String.valueOf(subtotal));


                            JSONArray item = new JSONArray();
                            JSONObject items = new JSONObject();
                            items.put("product_id", single_product.get(0).getId());
                            items.put("product_sku", single_product.get(0).getSku());
                            items.put("product_name", single_product.get(0).getName());
                            items.put("unit_price", pricelist.get(meat_size.getSelectedItemPosition()).getPrice());
                            items.put("qty", qty.getSelectedItem().toString());
                            // Same product as subtotal above, kept in the field so it can be
                            // passed as "total" after the try block.
                            totalPrice = Integer.parseInt(qty.getSelectedItem().toString()) * pricelist.get(meat_size.getSelectedItemPosition()).getPrice();
                            items.put("total_price", String.valueOf(totalPrice));

                            JSONArray customattribute = new JSONArray();
                            // Exactly three attributes, one for each entry getdetails adds.
                            for (int i = 0; i < 3; i++) {
                                JSONObject attribute = new JSONObject();
                                attribute.put("value", arrayList.get(i).getValue());
                                attribute.put("attribute_code", arrayList.get(i).getTypes());
                                customattribute.put(attribute);
                            }

                            items.put("customattribute", customattribute);
                            item.put(items);
                            json.put("item", item);
                        } catch (JSONException e) {

                        }

                        Log.d("Save_", json.toString());

                        Intent i = new Intent(OrderPage.this, Delivery.class);

                        // This local bundle hides the bundle field, which still holds this
                        // screen's own extras.
                        Bundle bundle = new Bundle();

                        // "Values" carries the full JSON; the other keys repeat parts of it as
                        // plain strings for the next screen.
                        bundle.putString("Values", json.toString());
                        bundle.putString("q", qty.getSelectedItem().toString());
                        bundle.putString("amount", pricelist.get(meat_size.getSelectedItemPosition()).getPrice() + "");
                        bundle.putString("size", arrayList.get(0).getValue());
                        bundle.putString("chipping", arrayList.get(1).getValue());
                        // The comma-joined packing list, which is empty when no packing option is
                        // checked.
                        bundle.putString("packing", arrayList.get(2).getValue());
                        bundle.putString("img", single_product.get(0).getIma_url());
                        bundle.putString("name", single_product.get(0).getName());
                        bundle.putString("total", String.valueOf(totalPrice));
                        i.putExtras(bundle);

                        startActivity(i);

                    }

                }
                else {
                    // Reached only while the selected size is sold out.
                    Toast.makeText(OrderPage.this, R.string.sold_out_stock, Toast.LENGTH_SHORT).show();

                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds three Optionpo entries in the fixed order size, cutting, packing, each pairing the
     * chosen value with a resource string as its type. Packing reads only p2, p4 and p6: each
     * checked one contributes its process string, and each unchecked one sets its process field to
     * null.
     */
    private ArrayList getdetails() {
        if (p2.isChecked()) {
            process1 = getResources().getString(R.string.process1);
        } else {
            process1 = null;
        }

        if (p4.isChecked()) {
            process2 = getResources().getString(R.string.process2);
        } else {
            process2 = null;
        }

        if (p6.isChecked()) {
            process3 = getResources().getString(R.string.process3);
        } else {
            process3 = null;
        }

        ArrayList<Optionpo> arrayList = new ArrayList<>();
        {
            Optionpo size = new Optionpo();
            // The value is the spinner label, so it can include the "-weight" suffix.
            size.setValue(meat_size.getSelectedItem().toString());
            size.setTypes(getResources().getString(R.string.sizes));
            arrayList.add(size);
        }

        {
            Optionpo cut = new Optionpo();
            cut.setValue(cutting.getSelectedItem().toString());
            cut.setTypes(getResources().getString(R.string.cutting));
            arrayList.add(cut);
        }

        {

            Optionpo packing = new Optionpo();

            // Joins the selected packing options with commas
            String pack = "";

            // For example, with p2 and p6 checked, process1 gets a trailing comma because process3
            // is set, process2 is skipped, and process3 ends the string, giving
            // "process1,process3" with no trailing comma; with none checked, pack stays empty.
            if (process1 != null) {
                if (process2 == null && process3 == null) {
                    pack = pack + process1;
                } else {
                    pack = pack + process1 + ",";
                }
            }


            if (process2 != null) {

                if (process3 == null) {
                    pack = pack + process2;
                } else {
                    pack = pack + process2 + ",";
                }
            }


            if (process3 != null) {
                pack = pack + process3;
            }


            Log.d("Packing_", pack);
            packing.setValue(pack);
            packing.setTypes(getResources().getString(R.string.packing));
            arrayList.add(packing);
        }

        return arrayList;
    }


    /**
     * Today's date in the device's default time zone, as a four-digit year, two-digit month and
     * two-digit day joined by hyphens.
     */
    static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }


}
