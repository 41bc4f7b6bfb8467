/*
 * Main product screen: once the background layout has been measured, it loads products from
 * LocalDb into a grid whose cells are sized from that height, and it opens OrderPage with the
 * tapped product's id. Four menu rows all open Call_us and are told apart by a from extra of 1 to
 * 4. makecall shows a centred confirmation dialog that opens the phone dialer.
 */
package sa.jalvomex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sa.jalvomex.card.ProductAdapter;
import sa.jalvomex.common.LocalDb;
import sa.jalvomex.pojo.DetailsPo;

public class MainActivity extends AppCompatActivity {

    LinearLayout wallet,call,way,about,back;
    private LinearLayout bg;
    /**
     * Converts density-independent pixels to pixels by multiplying by the screen density, e.g. 30
     * dp at density 2.0 gives 60.0.
     */
    public static float dpToPixels(int dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().density);
    }
    GridView gridView;
    ProductAdapter adapter;
    LocalDb localDb;
    /**
     * Set only when the posted runnable below runs, together with the adapter, so no item can be
     * tapped before it exists.
     */
    ArrayList<DetailsPo> cardItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        localDb = new LocalDb(MainActivity.this);


        gridView =(GridView)findViewById(R.id.products);
        call=(LinearLayout)findViewById(R.id.call_us);
        wallet=(LinearLayout)findViewById(R.id.bank_details);
        way=(LinearLayout)findViewById(R.id.our_way);
        about=(LinearLayout)findViewById(R.id.about_us);
        back=(LinearLayout)findViewById(R.id.slidemenu);
        bg=(LinearLayout)findViewById(R.id.bg);
        // Posted so it runs after layout, when bg has its real height; read directly in onCreate
        // the height would still be 0.
        bg.post(new Runnable() {
            @Override
            public void run() {
                int viewHeight = bg.getHeight();
                // Only logged; the integer division happens first, e.g. height 1000 at density 2.0
                // gives 333 minus 60, so 273.0.
                float cell=(viewHeight/3)-dpToPixels(30,getApplicationContext());
                // Cell height handed to the adapter: half of what remains after 30 dp, e.g. (1000
                // - 60) / 2 = 470.
                float cell1=(viewHeight-dpToPixels(30,getApplicationContext()))/2;
                Log.i("gridbg3",""+cell);
                Log.i("gridbg4",""+cell1);

                // The list is kept in cardItems so grid positions can be mapped back to product
                // ids.
                cardItems=localDb.product_list();
                adapter = new ProductAdapter(MainActivity.this, R.layout.adapter,cardItems, (int) cell1);
                gridView.setAdapter(adapter);

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,Call_us.class);
                Bundle bundle=new Bundle();
                // The from value tells Call_us which menu row was used: 1 here, then 2, 3 and 4
                // for the rows below.
                bundle.putInt("from",1);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,Call_us.class);
                Bundle bundle=new Bundle();
                bundle.putInt("from",2);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,Call_us.class);
                Bundle bundle=new Bundle();
                bundle.putInt("from",3);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MainActivity.this,Call_us.class);
                Bundle bundle=new Bundle();
                bundle.putInt("from",4);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(MainActivity.this,OrderPage.class);
                Bundle bundle=new Bundle();
                // Position indexes cardItems directly, which holds because the adapter was built
                // from the same list.
                bundle.putString("product_id",cardItems.get(position).getId());
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }
    /**
     * Builds the dialog, centres it by copying and editing its window attributes, then shows it;
     * the buttons are looked up after show, which works because mView is already inflated.
     */
    public void makecall(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View mView = inflater.inflate(R.layout.call_popup, null);
        builder.setView(mView);

        final AlertDialog popup = builder.create();
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(popup.getWindow().getAttributes());
        lWindowParams.gravity= Gravity.CENTER;
        popup.getWindow().setAttributes(lWindowParams);
        popup.show();
        TextView no=(TextView) mView.findViewById(R.id.no);
        TextView yes=(TextView)mView.findViewById(R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                        "tel", "+15555550100", null));
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
