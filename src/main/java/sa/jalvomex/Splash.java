/*
 * Shows a full-screen splash that, when a network is available, fetches the product list and
 * replaces the local product and price tables with it. It then fetches the app settings, stores
 * them, and opens Call_us after a short delay. The two AsyncTasks form a strict chain:
 * ProductListTask starts AppSettingTask only after every product and price row is written, so
 * settings are never loaded after a failed product step. Both tasks share localDb, logger and the
 * error panel fields. Any failure stops the chain and shows the panel with a message and a toast,
 * leaving the retry button to restart from the product step.
 */
package sa.jalvomex;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.logentries.android.AndroidLogger;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sa.jalvomex.common.AppConstant;
import sa.jalvomex.common.CommonFunctions;
import sa.jalvomex.common.Connection;
import sa.jalvomex.common.Height;
import sa.jalvomex.common.LocalDb;
import sa.jalvomex.pojo.DetailsPo;
import sa.jalvomex.pojo.Optionpo;

public class Splash extends AppCompatActivity {

    /**
     * Rebuilt on every product response; holds the parsed products between parsing and writing
     * them to localDb.
     */
    ArrayList<DetailsPo> product_list;
     /**
      * Assigned in onCreate after the first task is started, which still works because
      * onPostExecute runs on the main thread and so cannot run before onCreate returns.
      */
     LocalDb localDb;
    private TextView error_msg;
     private AndroidLogger logger;
    /**
     * Parsed settings from the most recent settings response, rebuilt on each one.
     */
    private ArrayList<DetailsPo> setting_list;
    /**
     * Error panel holding error_msg and the retry button; made visible on every failure path and
     * hidden again on retry or success.
     */
    FrameLayout no_network;
 Button  retry;
FrameLayout bg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the window and layout work so failures there are
        // reported too.
        Fabric.with(this, new Crashlytics());
        // requestFeature must come before setContentView, otherwise Android throws when the
        // feature is requested.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        logger = AndroidLogger.getLogger(getApplicationContext(), AppConstant.LOGID, false);
       Log.d("Height_h",String.valueOf(Height.getHeight(this)));
        Log.d("Height_",String.valueOf(Height.getWidth(this)));

        no_network=(FrameLayout) findViewById(R.id.nonetwork);
        error_msg=(TextView)findViewById(R.id.error_msg);
        bg=(FrameLayout)findViewById(R.id.background);
        retry=(Button)findViewById(R.id.retry);

        // The chain starts only when connected; otherwise the panel stays up and nothing runs
        // until retry is tapped.
        if (CommonFunctions.isNetworkConnected(getApplicationContext())) {
            new ProductListTask().execute(AppConstant.product_list);
        }else {
            no_network.setVisibility(View.VISIBLE);
            error_msg.setText(getResources().getString(R.string.no));
            Toast.makeText(Splash.this,getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();


        }

        localDb=new LocalDb(this);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap hides the panel, and with it this button, until the chain fails again,
                // so a second tap cannot start a second chain.
                if (CommonFunctions.isNetworkConnected(getApplicationContext())) {
                    no_network.setVisibility(View.GONE);
                    new ProductListTask().execute(AppConstant.product_list);
                }else {
                    no_network.setVisibility(View.VISIBLE);
                    error_msg.setText(Splash.this.getResources().getString(R.string.no));
                    Toast.makeText(Splash.this,getResources().getString(R.string.nonetwork), Toast.LENGTH_LONG).show();


                }

            }
        });

    }

    /**
     * Downloads the product list, parses it, rewrites the product and price tables, then hands
     * over to AppSettingTask.
     */
    private class ProductListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs off the main thread; any exception from the connection becomes null, which
         * onPostExecute treats like a network failure.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Connection connection = new Connection();
                Log.d("resp_", params[0]);
                logger.info("Product_List Api:" + params[0]);
                String response = connection.connStringResponse(params[0], null, Splash.this);

                return response;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

        }


        @Override
        protected void onPostExecute(String s) {
            // Appending an empty string keeps the log call from failing when the response is null.
            Log.i("responcesetting",s+"");
            logger.info("AppSettingTask Resp:" + s);
            if (s != null) {
                // Responses that fail CommonFunctions.checkLogin are not parsed and go straight to
                // the error panel.
                if (CommonFunctions.checkLogin(s)) {

                    try {
                        JSONObject object = new JSONObject(s);
                        // Reset before the success check, so a response with success false leaves
                        // the list empty.
                        product_list = new ArrayList<>();
                        if (object.getBoolean("success")) {
                            // Android's getString returns the text of any value, so this accepts
                            // "list" either as an inline array or as a string holding array text.
                            JSONArray array = new JSONArray(object.getString("list"));
                            for(int i=0;i<array.length();i++){

                                JSONObject obj = array.getJSONObject(i);


                                DetailsPo detailsPo = new DetailsPo();


                                // isNull is true both for a JSON null and for a missing key, so
                                // either case gets the default shown instead of throwing.
                                detailsPo.setId(obj.isNull("id") ? "0" : obj.getString("id"));
                                detailsPo.setName(obj.isNull("name") ? "" : obj.getString("name"));
                                detailsPo.setArabic_name(obj.isNull("arabic_name") ? "" : obj.getString("arabic_name"));
                                detailsPo.setSales_price(obj.isNull("sales_price") ? "0" : obj.getString("sales_price"));
                                detailsPo.setMrp_price(obj.isNull("mrp_price") ? "0" : obj.getString("mrp_price"));
                                detailsPo.setDes(obj.isNull("description") ? "" : obj.getString("description"));
                                detailsPo.setSku(obj.isNull("sku") ? "" : obj.getString("sku"));
                                detailsPo.setSold_out(obj.isNull("is_sold_out") ? 0 : obj.getInt("is_sold_out"));

                                // These two keys are read without an isNull check, so a product
                                // lacking either throws and the whole response falls into the
                                // catch below.
                                JSONArray img = new JSONArray(obj.getString("attachment"));
                                JSONArray prices=new JSONArray(obj.getString("price"));



                                // Only indexes 0 and 1 are ever read: with 3 attachments the main
                                // url is url[0] and img_urls is url[1]; with 1 attachment img_urls
                                // is ""; with 0 the loop body never runs and neither setter is
                                // called.
                                for(int j=0;j<img.length();j++) {
                                  if(img.length()>0)
                                  {
                                      detailsPo.setIma_url(img.getJSONObject(0).getString("url"));

                                  }
                                    if(img.length()>1)
                                    {

                                        detailsPo.setImg_urls(img.getJSONObject(1).getString("url"));

                                    }else {
                                        detailsPo.setImg_urls("");
                                    }

                                }
                                ArrayList<Optionpo> optionpos=new ArrayList<>();

                                // Each price entry becomes one Optionpo; a null price becomes 0.0
                                // and a null sold-out flag becomes 0.
                                for(int j=0;j<prices.length();j++){

                                    JSONObject object1=prices.getJSONObject(j);
                                    Optionpo optionpo=new Optionpo();
                                    optionpo.setProid(object1.isNull("product_id") ? 0 : object1.getInt("product_id"));
                                    optionpo.setSize(object1.isNull("size") ? "" : object1.getString("size"));
                                    optionpo.setPrice(object1.isNull("price") ? 0.0 : object1.getDouble("price"));
                                    optionpo.setWeight(object1.isNull("weight") ? "" : object1.getString("weight"));
                                    optionpo.setSold_out(object1.isNull("is_sold_out") ? 0 : object1.getInt("is_sold_out"));

                                    optionpos.add(optionpo);
                                }

                                detailsPo.setPricelist(optionpos);

                                product_list.add(detailsPo);
                            }






                                    // The table is dropped only after the whole response has
                                    // parsed, so a parse error leaves the previously stored
                                    // products in place.
                                    localDb.dropTable();
                            //insert data table
                                    for(int i=0;i<product_list.size();i++){
                                        Log.i("pricesize",product_list.get(i).getId()+"-"+product_list.get(i).getPricelist().size()+
                                        product_list.get(i).getIma_url());

                                        // The stored image url is AppConstant.img joined with the
                                        // attachment url; string concatenation turns a null
                                        // img_urls into the text "null".
                                        localDb.insert(product_list.get(i).getId(),
                                                product_list.get(i).getName(),
                                                AppConstant.img+product_list.get(i).getIma_url(),
                                                product_list.get(i).getArabic_name(),
                                                product_list.get(i).getSales_price(),
                                                product_list.get(i).getMrp_price(),
                                                product_list.get(i).getSku(),
                                                product_list.get(i).getDes(),
                                                product_list.get(i).getSold_out(), product_list.get(i).getImg_urls() + "");

                                        for(int j=0;j<product_list.get(i).getPricelist().size();j++) {
                                            Log.i("pricelist-"+i+"--"+j, "" + product_list.get(i).getPricelist().get(j).getSold_out());
                                            // Price rows are keyed by the product_id inside each
                                            // price entry, not by the parent product's id.
                                            localDb.insertprice(product_list.get(i).getPricelist().get(j).getProid(), product_list.get(i).getPricelist().get(j).getPrice(),
                                                    product_list.get(i).getPricelist().get(j).getSize(), product_list.get(i).getPricelist().get(j).getWeight(),product_list.get(i).getPricelist().get(j).getSold_out()
                                                    );
                                        }
                                    }




                // Settings are requested only after every product and price row has been written.
                new AppSettingTask().execute(AppConstant.setting);



                        } else {
                            // The server answered but with success false; the panel is shown so
                            // the user can retry.
                            error_msg.setText(getResources().getString(R.string.something_error));
                          no_network.setVisibility(View.VISIBLE);

                            Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any JSON or database exception in the block above ends the chain here.
                        error_msg.setText(getResources().getString(R.string.something_error));
                        no_network.setVisibility(View.VISIBLE);

                        Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.exp), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The response did not pass CommonFunctions.checkLogin.
                    error_msg.setText(getResources().getString(R.string.something_error));
                    no_network.setVisibility(View.VISIBLE);


                    Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }

            } else {
                // A null response means doInBackground caught an exception.
                error_msg.setText(getResources().getString(R.string.something_error));
                no_network.setVisibility(View.VISIBLE);
                Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
            }



        }
    }

    /**
     * Same fetch as ProductListTask but for the settings URL; on success it stores the settings
     * and moves on to Call_us.
     */
    private class AppSettingTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Connection connection = new Connection();
                Log.d("resp_", params[0]);
                logger.info("Product_List Api:" + params[0]);
                String response = connection.connStringResponse(params[0], null, Splash.this);

                return response;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

        }


        @Override
        protected void onPostExecute(String s) {
            Log.i("responce",s+"");
            logger.info("Product_List Resp:" + s);
            if (s != null) {
                if (CommonFunctions.checkLogin(s)) {

                    try {
                        JSONObject object = new JSONObject(s);
                       // Reset before the success check, as in the product task.
                       setting_list = new ArrayList<>();
                        if (object.getBoolean("success")) {
                            JSONArray array = new JSONArray(object.getString("list"));
                            for(int i=0;i<array.length();i++){

                                JSONObject obj = array.getJSONObject(i);


                                DetailsPo detailsPo = new DetailsPo();
                                // Each setting reuses DetailsPo: the "setting" key goes into name
                                // and "value" into value.
                                detailsPo.setId(obj.isNull("id") ? "0" : obj.getString("id"));
                               detailsPo.setName(obj.isNull("setting") ? "" : obj.getString("setting"));
                                detailsPo.setValue(obj.isNull("value") ? "" : obj.getString("value"));
                               setting_list.add(detailsPo);
                            }




                            for(int i=0;i<setting_list.size();i++){
                                Log.i("pricesize",setting_list.get(i).getId()+"-"+setting_list.get(i).getName()+
                                      setting_list.get(i).getValue());


                                        // Unlike products, no table is dropped before these
                                        // inserts; how repeated ids are handled is left to
                                        // LocalDb.insertsetting.
                                        localDb.insertsetting(setting_list.get(i).getId(),
                                                setting_list.get(i).getName(),
                                                setting_list.get(i).getValue()
                                        );
                                    }





                            // Hides the panel in case an earlier failure left it showing.
                            no_network.setVisibility(View.GONE);
                            // A Handler created here binds to the main looper, because
                            // onPostExecute runs on the UI thread; the navigation follows after
                            // 300 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Intent i=new Intent(Splash.this,Call_us.class);
                                  Bundle bundle=new Bundle();
                                    bundle.putInt("from",4);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                    // Finishing removes the splash from the back stack, so
                                    // pressing back in Call_us does not return here.
                                    finish();
                                }
                            }, 300);

                        } else {
                            error_msg.setText(getResources().getString(R.string.something_error));
                            no_network.setVisibility(View.VISIBLE);
                            Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error_msg.setText(getResources().getString(R.string.something_error));
                        no_network.setVisibility(View.VISIBLE);
                        Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.exp), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    error_msg.setText(getResources().getString(R.string.something_error));
                    no_network.setVisibility(View.VISIBLE);
                    Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }

            } else {
                error_msg.setText(getResources().getString(R.string.something_error));
                no_network.setVisibility(View.VISIBLE);
                Toast.makeText(Splash.this, Splash.this.getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
            }



        }
    }
}
