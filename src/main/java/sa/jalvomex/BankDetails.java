/*
 * Shows a bank-details screen that either works as the last checkout step or as a plain info page
 * with a bottom menu, chosen by the "from" extra. In checkout mode the confirm button runs
 * MeatSaveTask, which merges the customer and order extras into the JSON held in "json_data",
 * posts it to the product-save endpoint off the main thread and, on success, opens OrderSucess
 * with the launching extras plus the returned order id. Any failure shows the no-network overlay
 * and a toast instead. The bottom menu reopens this screen, opens OurWay or offers to dial a
 * support number.
 */
package sa.jalvomex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import sa.jalvomex.common.AppConstant;
import sa.jalvomex.common.CommonFunctions;
import sa.jalvomex.common.Connection;

public class BankDetails extends AppCompatActivity
{

	Button retry;
	TextView account_number, holder_name, ifsc, branch_name, bank;
	LinearLayout back, confirm, menus;

	Bundle bundle;
	/**
	 * Read once in onCreate; 1 selects checkout mode (confirm shown, menu hidden), any other value
	 * selects menu mode.
	 */
	int from = 0;
	LinearLayout wallet, call, way, about;
	FrameLayout nonetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_details);
		confirm = (LinearLayout) findViewById(R.id.next);
		back = (LinearLayout) findViewById(R.id.back);
		account_number = (TextView) findViewById(R.id.account_number);
		holder_name = (TextView) findViewById(R.id.holder_name);
		ifsc = (TextView) findViewById(R.id.ifsc_code);
		branch_name = (TextView) findViewById(R.id.branch_name);
		bank = (TextView) findViewById(R.id.bank1);
		nonetwork = (FrameLayout) findViewById(R.id.nonetwork);
		retry = (Button) findViewById(R.id.retry);
		menus = (LinearLayout) findViewById(R.id.menus);
		call = (LinearLayout) findViewById(R.id.call_us);
		wallet = (LinearLayout) findViewById(R.id.bank_details);
		way = (LinearLayout) findViewById(R.id.our_way);
		about = (LinearLayout) findViewById(R.id.about_us);
		// The launching Intent must carry extras: getExtras() returns null otherwise and the
		// getInt below throws.
		bundle = this.getIntent().getExtras();
		from = bundle.getInt("from");
		// Only the value 1 counts; 0 from a missing key or any other number gives the menu layout.
		if (from == 1)
		{
			confirm.setVisibility(LinearLayout.VISIBLE);
			menus.setVisibility(LinearLayout.GONE);
		}
		else
		{
			confirm.setVisibility(LinearLayout.GONE);
			menus.setVisibility(LinearLayout.VISIBLE);
		}


		// The new instance gets "Delivery" = 2 but no "from" key, so its getInt("from") yields 0
		// and it opens in menu mode.
		wallet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent	intent = new Intent(BankDetails.this, BankDetails.class);
				Bundle bundle = new Bundle();
				bundle.putInt("Delivery", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		call.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				makecall();
			}
		});
		// OurWay receives from = 2 as its launch mode.
		way.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent  intent = new Intent(BankDetails.this, OurWay.class);
				Bundle 	bundle = new Bundle();
				bundle.putInt("from", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Each tap starts a new task; the progress dialog shown in onPreExecute is not cancelable,
		// which blocks further taps until the request finishes.
		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				new MeatSaveTask().execute();

			}
		});
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				onBackPressed();

			}
		});
	}


	/**
	 * Builds a centred yes/no dialog from the call_popup layout; "yes" opens the dialer with the
	 * number filled in (ACTION_DIAL, so nothing is dialled automatically) and leaves the popup
	 * open, "no" only dismisses it.
	 */
	public void makecall()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		View                view = this.getLayoutInflater().inflate(R.layout.call_popup, null);
		alert.setView(view);
		final AlertDialog 	popup 	= alert.create();
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		// Copying the window's current attributes first keeps everything else as the dialog set it
		// and changes only the gravity.
		wmlp.copyFrom(popup.getWindow().getAttributes());
		wmlp.gravity = Gravity.CENTER ;
		popup.getWindow().setAttributes(wmlp);

		popup.show();
		TextView no = (TextView)view.findViewById(R.id.no);
		TextView yes = (TextView)view.findViewById(R.id.yes);
		no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				popup.dismiss();
			}
		});
		yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent	 callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel","+34600000000", null));
				BankDetails.this.startActivity(callIntent);
			}
		});
	}

	/**
	 * Runs the order save request: onPreExecute and onPostExecute on the UI thread, doInBackground
	 * on a worker thread, with a null result meaning the request never produced a response.
	 */
	private class MeatSaveTask extends AsyncTask<Object, Void, String>
	{
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute()
		{
			// Showing progress dialog
			pDialog = new ProgressDialog(BankDetails.this);
			pDialog.setMessage(BankDetails.this.getResources().getString(R.string.loading_wait));
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(Object... params)
		{
			Connection conn = new Connection();
			try
			{
				// "json_data" must hold a JSON object string; a missing or malformed value throws,
				// which lands in the catch and returns null.
				JSONObject input = new JSONObject(bundle.getString("json_data"));
				input.put("customer_name", bundle.getString("name"));
				input.put("customer_address", bundle.getString("address"));
				input.put("customer_phone", bundle.getString("mobile"));
				// The quantity is sent as the string stored under "qq", not as a number.
				input.put("order_qty", bundle.getString("qq"));
				Log.d("Input_format", bundle.getString("json_data"));
				String response = conn.sendHttpPostjson(AppConstant.product_save, input, null, BankDetails.this);
				return response;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Reached only after an exception; onPostExecute treats null as a network failure.
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Dismissed before any branch so the dialog closes on success and on every failure
			// path.
			pDialog.dismiss();
			Log.d("Resp", "REsp" + result);
			if (result != null)
			{
				// A response that fails this check is handled as a generic error with the overlay
				// shown, without parsing its JSON.
				if (CommonFunctions.checkLogin(result))
				{
					try
					{
						JSONObject json = new JSONObject(result);
						// Throws if "success" is absent or not a boolean, which falls to the catch
						// below and shows the exception message.
						Boolean status = json.getBoolean("success");
						if (status)
						{
							nonetwork.setVisibility(FrameLayout.INVISIBLE);
							Intent intent = new Intent(BankDetails.this, OrderSucess.class);
							// The launching extras carry what OrderSucess shows (total, packing, ...).
							intent.putExtras(BankDetails.this.bundle);
							Bundle bundle = new Bundle();
							// A missing or non-integer "id" throws here before the activity
							// starts, so the user sees the exception toast even though the server
							// reported success.
							bundle.putInt("order_id", json.getInt("id"));
							intent.putExtras(bundle);
							startActivity(intent);
						}
						else
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						nonetwork.setVisibility(FrameLayout.VISIBLE);
						Toast.makeText(BankDetails.this, getResources().getString(R.string.exp), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					// Reached when the response text does not pass the login check.
					nonetwork.setVisibility(FrameLayout.VISIBLE);
					Toast.makeText(BankDetails.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();

				}
			}
			else
			{
				// Reached when doInBackground returned null after any exception, not only a real
				// network fault.
				nonetwork.setVisibility(FrameLayout.VISIBLE);
				Toast.makeText(BankDetails.this, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
			}
		}

	}
}
