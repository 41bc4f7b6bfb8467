/*
 * Start screen that fills the country and location spinners from string arrays and opens
 * MainActivity when next is tapped.
 */
package sa.jalvomex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class Home extends AppCompatActivity {
    LinearLayout next;
    Spinner country;
    Spinner location;
    private int backcount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        next=(LinearLayout)findViewById(R.id.next);
        country=(Spinner) findViewById(R.id.country);
        location=(Spinner) findViewById(R.id.location);
        // R.layout.text serves both the closed spinner and its dropdown rows, so the two look
        // alike.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.text,
                getResources().getStringArray(R.array.country));
        adapter.setDropDownViewResource(R.layout.text);
        country.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.text,
                getResources().getStringArray(R.array.location));
        adapter1.setDropDownViewResource(R.layout.text);
        location.setAdapter(adapter1);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner selections are not read or passed on; MainActivity starts without
                // extras.
                Intent i=new Intent(Home.this,MainActivity.class);
                startActivity(i);
            }
        });
    }
}
