/*
 * Shows an information screen with shortcut rows for bank details, calling and reopening itself.
 * The int extra "Delivery" picks the mode: 1 shows the next button and hides the menu, and any
 * other value hides next and shows the menu. Next forwards all incoming extras to BankDetails with
 * from=1 added, and the wallet row opens BankDetails with Delivery=2. The call row opens a confirm
 * dialog that leads to the dialer.
 */
package sa.jalvomex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OurWay extends AppCompatActivity {
    private LinearLayout back;
    LinearLayout next;
    LinearLayout menu, call, wallet, way, about;
    int from = 0;

    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.our_way);

        bundle = getIntent().getExtras();

        next = (LinearLayout) findViewById(R.id.next);
        back = (LinearLayout) findViewById(R.id.back);

        menu = (LinearLayout) findViewById(R.id.menus);
        call = (LinearLayout) findViewById(R.id.call_us);
        wallet = (LinearLayout) findViewById(R.id.bank_details);
        way = (LinearLayout) findViewById(R.id.our_way);
        about = (LinearLayout) findViewById(R.id.about_us);

        // Needs extras to be present; a missing "Delivery" key reads as 0 and selects menu mode.
        from = bundle.getInt("Delivery");

        if (from == 1) {
            next.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OurWay.this, BankDetails.class);
                Bundle b = new Bundle();
                b.putInt("Delivery", 2);
                i.putExtras(b);
                startActivity(i);
            }
        });


        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makecall();
            }
        });

        way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relaunched screen gets only a "from" key, so its "Delivery" reads 0 and it
                // opens in menu mode.
                Intent i = new Intent(OurWay.this, OurWay.class);
                Bundle bu = new Bundle();
                bu.putInt("from", 2);
                i.putExtras(bu);
                startActivity(i);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OurWay.this, BankDetails.class);
                // Copying the incoming bundle keeps its keys, so BankDetails receives Delivery=1
                // alongside from=1, since next is only visible in that mode.
                Bundle b = new Bundle(bundle);
                b.putInt("from", 1);
                i.putExtras(b);
                startActivity(i);
            }
        });
    }

    /**
     * Builds the confirmation popup from call_popup and centers its window before showing it. "No"
     * dismisses the popup. "Yes" starts ACTION_DIAL, which opens the dialer with the number filled
     * in but does not place the call, and the popup is left open behind it.
     */
    public void makecall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OurWay.this);
        View view = getLayoutInflater().inflate(R.layout.call_popup, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();

        TextView no = (TextView) view.findViewById(R.id.no);
        TextView yes = (TextView) view.findViewById(R.id.yes);


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+34000000000", null));
                startActivity(callIntent);

            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
