/*
 * Collects the customer's name, mobile, address, city and preferred contact option for an order
 * prepared by the previous screen, validates them, and posts the order. The prepared order arrives
 * as a JSON string in the "Values" extra; MeatSaveTask parses it, adds the customer fields and
 * sends it to AppConstant.product_save through Connection. On a successful reply it opens
 * OrderSucess with the returned order id and the incoming extras passed along, and every failure
 * path shows the same fail_order toast. The option field holds the chosen contact label and is
 * shared by the radio handlers, the task and the success screen.
 */
package sa.jalvomex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.logentries.android.AndroidLogger;

import org.json.JSONObject;

import sa.jalvomex.adapter.DropDownAdapter;
import sa.jalvomex.common.AppConstant;
import sa.jalvomex.common.CommonFunctions;
import sa.jalvomex.common.Connection;
import sa.jalvomex.common.Validation;

public class Delivery extends AppCompatActivity {
    LinearLayout next;
    LinearLayout back;
    EditText name;
    EditText mobile;
    EditText address;
    FrameLayout nonetwork;
    Button retry;
    /**
     * Extras from the previous screen, read again by the task both when sending and when
     * forwarding to OrderSucess.
     */
    Bundle bundle;
    /**
     * Localized label of the selected contact option; this text, not an index, is what gets sent
     * and forwarded.
     */
    String option="";
    RadioGroup group;
    RadioButton option1;
    RadioButton option2;
    LinearLayout opt1,opt2;
    TextView text3;
    Spinner city_list;
    private AndroidLogger logger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery);
        logger = AndroidLogger.getLogger(getApplicationContext(), AppConstant.LOGID, false);
        next=(LinearLayout)findViewById(R.id.next);
        back=(LinearLayout)findViewById(R.id.back);
        name=(EditText)findViewById(R.id.name);
        mobile=(EditText)findViewById(R.id.mobile);
        address=(EditText)findViewById(R.id.address);
        nonetwork=(FrameLayout)findViewById(R.id.nonetwork);
        retry=(Button)findViewById(R.id.retry);
        group=(RadioGroup)findViewById(R.id.type);
        option1=(RadioButton)findViewById(R.id.option1);
        option2=(RadioButton)findViewById(R.id.option2);
        opt1=(LinearLayout)findViewById(R.id.op1);
        opt2=(LinearLayout)findViewById(R.id.op2);
        text3=(TextView)findViewById(R.id.text3);
        city_list=(Spinner) findViewById(R.id.city_list);
        city_list.setAdapter(new DropDownAdapter(this, getResources().getStringArray(R.array.city)));

        // Defaults to the first contact option, matching option1.
        option=getResources().getString(R.string.cont);
        bundle=getIntent().getExtras();
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry skips validation; the overlay is shown only by next after its checks
                // passed, or by an earlier retry.
                if (CommonFunctions.isNetworkConnected(getApplicationContext())) {
                    nonetwork.setVisibility(View.GONE);
                    new MeatSaveTask().execute();
                } else {
                    nonetwork.setVisibility(View.VISIBLE);
                }
            }
        });
        // The two radio buttons and their surrounding rows are kept exclusive by hand: each click
        // checks one, unchecks the other and sets option.
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2.setChecked(false);
                option1.setChecked(true);
                option=getResources().getString(R.string.cont);
            }
        });
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2.setChecked(true);
                option1.setChecked(false);
                option=getResources().getString(R.string.whatsapp);
            }
        });
        // Tapping anywhere on a row behaves like tapping its radio button.
        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2.setChecked(false);
                option1.setChecked(true);
                option=getResources().getString(R.string.cont);
            }
        });
        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2.setChecked(true);
                option1.setChecked(false);
                option=getResources().getString(R.string.whatsapp);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, so only one field gets an
                // error per press; e.g. a bad name hides a bad mobile until the name is corrected.
                if (!Validation.isvalidname(name.getText().toString())) {
                    name.setError(getResources().getString(R.string.error_name));
                }else if (!Validation.isValidMobile(mobile.getText().toString())) {
                    mobile.setError(getResources().getString(R.string.error_mobile));
                }else if(address.getText().toString().equals("")){
                    address.setError(getResources().getString(R.string.error_address));
                }else if(!option1.isChecked()&&!option2.isChecked()){
                    Toast.makeText(Delivery.this,getResources().getString(R.string.type),Toast.LENGTH_LONG).show();
                }else{
                    // Without a network the nonetwork overlay appears, and its retry button sends
                    // the order later.
                    if (CommonFunctions.isNetworkConnected(getApplicationContext())) {
                        new MeatSaveTask().execute();
                    } else {
                        nonetwork.setVisibility(View.VISIBLE);
                    }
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
     * Sends the order off the main thread while a blocking progress dialog is shown.
     */
    private class MeatSaveTask extends AsyncTask<Object, Void, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Delivery.this);
            pDialog.setMessage(getResources().getString(R.string.loading_wait));
            // Not cancelable, so the form cannot be touched until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(Object... params) {
            logger.info("Order Save Api:" + AppConstant.product_save);
            Connection connection = new Connection();
            JSONObject jsonObject = null;
            try {
                // Starts from the order JSON built by the previous screen; a missing or malformed
                // Values extra throws and ends in a null result.
                jsonObject = new JSONObject(bundle.getString("Values"));
                jsonObject.put("customer_name", name.getText().toString().trim());
                jsonObject.put("customer_address", address.getText().toString().trim());
                // Name and address are trimmed, while the phone is sent as typed.
                jsonObject.put("customer_phone", mobile.getText().toString());
                jsonObject.put("order_qty",bundle.getString("q"));
                // Country is a fixed value; city is the spinner's current text.
                jsonObject.put("country","المملكة العربية السعودية");
                jsonObject.put("city", city_list.getSelectedItem().toString());
                jsonObject.put("contact_option",option);
                // The order is logged as OrderPage built it, without the customer's details.
                Log.d("save_input", bundle.getString("Values"));
                Log.d("save_api", AppConstant.product_save);
                logger.info("Order Save input:" + bundle.getString("Values"));
                // The reply string is returned as-is for onPostExecute to parse.
                return connection.sendHttpPostjson(AppConstant.product_save, jsonObject, null, Delivery.this);

            } catch (Exception exception) {
                // Any failure, including JSON or network errors, falls through to the null return
                // below.
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            // The dialog is dismissed first so it closes on every outcome.
            pDialog.dismiss();
            logger.info("Order Save Resp:" + result);
            Log.d("save_res", "" + result);
            if (result != null) {
                // A reply must pass CommonFunctions.checkLogin and then carry success true; every
                // other case, including a missing success or id key, shows fail_order.
                if (CommonFunctions.checkLogin(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("success")) {
                            nonetwork.setVisibility(View.INVISIBLE);
                           Intent i=new Intent(Delivery.this,OrderSucess.class);
                            Bundle bundle1=new Bundle();
                            // Bundle.getString returns null for extras the previous screen did not
                            // put, so those keys reach OrderSucess as null.
                            bundle1.putInt("order_id", jsonObject.getInt("id"));
                            bundle1.putString("amount", bundle.getString("amount"));
                            bundle1.putString("size", bundle.getString("size"));
                            bundle1.putString("chipping", bundle.getString("chipping"));
                            bundle1.putString("packing", bundle.getString("packing"));
                            bundle1.putString("img", bundle.getString("img"));
                            bundle1.putString("name", bundle.getString("name"));
                            bundle1.putString("total", bundle.getString("total"));
                            bundle1.putString("q", bundle.getString("q"));
                            bundle1.putString("contact", option);
                            i.putExtras(bundle1);
                            startActivity(i);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fail_order), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Delivery.this, getResources().getString(R.string.fail_order), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Delivery.this, getResources().getString(R.string.fail_order), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Delivery.this, getResources().getString(R.string.fail_order), Toast.LENGTH_SHORT).show();
            }

        }

    }

}
