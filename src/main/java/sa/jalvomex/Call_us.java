/*
 * Shows one of four info panels (contact numbers, bank details, "our way", about) inside a single
 * drawer-based screen, starting on the one picked by the "from" extra and switching between them
 * when the tabs are tapped. Each switch highlights one tab orange and the rest green, makes
 * exactly one block visible, sets the heading, and unlocks the side drawer only on the about
 * panel. The two number rows open a confirm dialog that hands a phone number to the dialer. Back
 * is handled as press-twice-to-leave: the first press shows a toast, the second sends the user to
 * the home screen, and onResume re-arms the counter.
 */
package sa.jalvomex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.logentries.android.AndroidLogger;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import sa.jalvomex.common.AppConstant;
import sa.jalvomex.common.DBController;
import sa.jalvomex.pojo.DetailsPo;

/**
 * Drawer is the base activity that supplies drawerview(), used in onCreate to populate the side
 * drawer.
 */
public class Call_us extends Drawer
{
	private DrawerLayout drawerLayout;
	private LinearLayout drawerview;
	private ActionBarDrawerToggle toggle;
	/**
	 * Tab views (home, wallet, call, way, about), their matching content blocks and the side-menu
	 * trigger; the click handlers below keep them in step.
	 */
	LinearLayout home, wallet, call, way, about, num1, num2, call_block, bank_block, about_block, sidemenu, way_block;
	private DBController dbCon;
	private ProgressDialog pDialog;
	private ArrayList<DetailsPo> product_list;
	private FrameLayout fullayout;
	Bundle bundle;
	int from;
	private AndroidLogger logger;
	TextView heading;
	/**
	 * 0 until the first back press since the last resume, then 1; a second press while it is 1
	 * leaves to the home screen.
	 */
	private int backcount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registers Crashlytics crash reporting before the layout is built.
		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.call_us);
		call = (LinearLayout) findViewById(R.id.call_us);
		dbCon = new DBController(getApplicationContext());

		// May be null when started without extras; the branch at the null check falls back to the
		// about panel.
		bundle = this.getIntent().getExtras();
		logger = AndroidLogger.getLogger(getApplicationContext(), AppConstant.LOGID, false);
		fullayout = (FrameLayout) findViewById(R.id.full_layout);
		num1 = (LinearLayout) findViewById(R.id.num1);
		num2 = (LinearLayout) findViewById(R.id.num2);
		wallet = (LinearLayout) findViewById(R.id.bank_details);
		way = (LinearLayout) findViewById(R.id.our_way);
		about = (LinearLayout) findViewById(R.id.about_us);
		call_block = (LinearLayout) findViewById(R.id.call_block);
		bank_block = (LinearLayout) findViewById(R.id.bank_block);
		way_block = (LinearLayout) findViewById(R.id.our_way_block);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		sidemenu = (LinearLayout) findViewById(R.id.slidemenu);
		drawerview = (LinearLayout) findViewById(R.id.drawerview);
		about_block = (LinearLayout) findViewById(R.id.about_block);

		heading = (TextView) findViewById(R.id.heading);
		home = (LinearLayout) findViewById(R.id.home);
		// Defaults applied before reading "from", so a non-null bundle with a value outside 1 to 4
		// keeps the about tab highlighted, the about block visible and the about heading, with the
		// other views as the layout declares them.
		about.setBackgroundColor(getResources().getColor(R.color.orange));
		about_block.setVisibility(LinearLayout.VISIBLE);
		heading.setText(getResources().getString(R.string.aboutus));

		if (bundle != null)
		{
			from = bundle.getInt("from");
			// from = 1: contact panel, with the side menu hidden and the drawer locked shut.
			if (from == 1)
			{
				call_block.setVisibility(LinearLayout.VISIBLE);
				bank_block.setVisibility(LinearLayout.GONE);
				way_block.setVisibility(LinearLayout.GONE);
				about_block.setVisibility(LinearLayout.GONE);
				sidemenu.setVisibility(LinearLayout.GONE);
				// Locking the drawer closed stops a swipe from opening it while the side-menu
				// button is hidden.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				call.setBackgroundColor(getResources().getColor(R.color.orange));
				wallet.setBackgroundColor(getResources().getColor(R.color.green));
				way.setBackgroundColor(getResources().getColor(R.color.green));
				about.setBackgroundColor(getResources().getColor(R.color.green));
				home.setBackgroundColor(getResources().getColor(R.color.green));
				heading.setText(getResources().getString(R.string.contactt));
			}
			else
			{
				// from = 2: bank panel; the same state the wallet tab's click handler sets further
				// down.
				if (from == 2)
				{
					call.setBackgroundColor(getResources().getColor(R.color.green));
					wallet.setBackgroundColor(getResources().getColor(R.color.orange));
					way.setBackgroundColor(getResources().getColor(R.color.green));
					about.setBackgroundColor(getResources().getColor(R.color.green));
					home.setBackgroundColor(getResources().getColor(R.color.green));
					call_block.setVisibility(LinearLayout.GONE);
					way_block.setVisibility(LinearLayout.GONE);
					about_block.setVisibility(LinearLayout.GONE);
					bank_block.setVisibility(LinearLayout.VISIBLE);
					sidemenu.setVisibility(LinearLayout.GONE);
					drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					heading.setText(getResources().getString(R.string.bank));
				}
				else
				{
					// from = 3: "our way" panel; mirrors the way tab's click handler.
					if (from == 3)
					{
						call.setBackgroundColor(getResources().getColor(R.color.green));
						wallet.setBackgroundColor(getResources().getColor(R.color.green));
						way.setBackgroundColor(getResources().getColor(R.color.orange));
						about.setBackgroundColor(getResources().getColor(R.color.green));
						home.setBackgroundColor(getResources().getColor(R.color.green));
						call_block.setVisibility(LinearLayout.GONE);
						bank_block.setVisibility(LinearLayout.GONE);
						about_block.setVisibility(LinearLayout.GONE);
						sidemenu.setVisibility(LinearLayout.GONE);
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
						way_block.setVisibility(LinearLayout.VISIBLE);
						heading.setText(getResources().getString(R.string.our_way));
					}
					else
					{
						// from = 4: about panel with side menu shown and drawer unlocked,
						// identical to the no-extras branch below.
						if (from == 4)
						{
							about.setBackgroundColor(getResources().getColor(R.color.orange));
							way.setBackgroundColor(getResources().getColor(R.color.green));
							call.setBackgroundColor(getResources().getColor(R.color.green));
							wallet.setBackgroundColor(getResources().getColor(R.color.green));
							home.setBackgroundColor(getResources().getColor(R.color.green));
							call_block.setVisibility(LinearLayout.GONE);
							bank_block.setVisibility(LinearLayout.GONE);
							way_block.setVisibility(LinearLayout.GONE);
							about_block.setVisibility(LinearLayout.VISIBLE);
							sidemenu.setVisibility(LinearLayout.VISIBLE);
							drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
							heading.setText(getResources().getString(R.string.aboutus));
						}
					}
				}
			}
		}
		else
		{
			about.setBackgroundColor(getResources().getColor(R.color.orange));
			way.setBackgroundColor(getResources().getColor(R.color.green));
			call.setBackgroundColor(getResources().getColor(R.color.green));
			wallet.setBackgroundColor(getResources().getColor(R.color.green));
			home.setBackgroundColor(getResources().getColor(R.color.green));
			call_block.setVisibility(LinearLayout.GONE);
			bank_block.setVisibility(LinearLayout.GONE);
			way_block.setVisibility(LinearLayout.GONE);
			about_block.setVisibility(LinearLayout.VISIBLE);
			sidemenu.setVisibility(LinearLayout.VISIBLE);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			heading.setText(getResources().getString(R.string.aboutus));
		}
		// The toggle must be added as a listener before syncState so it tracks later open and
		// close events.
		toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		// Opens the drawer from the END edge; this button is visible only while the about panel is
		// showing.
		sidemenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				drawerLayout.openDrawer(Gravity.END);
			}
		});

		drawerview(drawerview, drawerLayout, this);
		// Starts MainActivity with no flags, so it is placed on top of this activity rather than
		// replacing it.
		home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
		});

		// Each tab handler repeats the full state (five colours, four blocks, side menu, lock
		// mode, heading) for its panel; a change to one panel's look has to be made both here and
		// in the matching onCreate branch.
		wallet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				call.setBackgroundColor(getResources().getColor(R.color.green));
				wallet.setBackgroundColor(getResources().getColor(R.color.orange));
				way.setBackgroundColor(getResources().getColor(R.color.green));
				about.setBackgroundColor(getResources().getColor(R.color.green));
				home.setBackgroundColor(getResources().getColor(R.color.green));
				call_block.setVisibility(LinearLayout.GONE);
				way_block.setVisibility(LinearLayout.GONE);
				about_block.setVisibility(LinearLayout.GONE);
				bank_block.setVisibility(LinearLayout.VISIBLE);
				sidemenu.setVisibility(LinearLayout.GONE);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				heading.setText(getResources().getString(R.string.bank));
			}

		});
		// Contact panel; shows the number rows that open the dial dialogs.
		call.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				call_block.setVisibility(LinearLayout.VISIBLE);
				bank_block.setVisibility(LinearLayout.GONE);
				way_block.setVisibility(LinearLayout.GONE);
				about_block.setVisibility(LinearLayout.GONE);
				call.setBackgroundColor(getResources().getColor(R.color.orange));
				wallet.setBackgroundColor(getResources().getColor(R.color.green));
				way.setBackgroundColor(getResources().getColor(R.color.green));
				about.setBackgroundColor(getResources().getColor(R.color.green));
				home.setBackgroundColor(getResources().getColor(R.color.green));
				sidemenu.setVisibility(LinearLayout.GONE);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				heading.setText(getResources().getString(R.string.contactt));
			}

		});

		way.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				call.setBackgroundColor(getResources().getColor(R.color.green));
				wallet.setBackgroundColor(getResources().getColor(R.color.green));
				way.setBackgroundColor(getResources().getColor(R.color.orange));
				about.setBackgroundColor(getResources().getColor(R.color.green));
				home.setBackgroundColor(getResources().getColor(R.color.green));
				call_block.setVisibility(LinearLayout.GONE);
				bank_block.setVisibility(LinearLayout.GONE);
				about_block.setVisibility(LinearLayout.GONE);
				sidemenu.setVisibility(LinearLayout.GONE);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				way_block.setVisibility(LinearLayout.VISIBLE);
				heading.setText(getResources().getString(R.string.our_way));
			}
		});

		// The only tab that unlocks the drawer and shows the side-menu button.
		about.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				about.setBackgroundColor(getResources().getColor(R.color.orange));
				way.setBackgroundColor(getResources().getColor(R.color.green));
				call.setBackgroundColor(getResources().getColor(R.color.green));
				wallet.setBackgroundColor(getResources().getColor(R.color.green));
				home.setBackgroundColor(getResources().getColor(R.color.green));
				sidemenu.setVisibility(LinearLayout.VISIBLE);
				call_block.setVisibility(LinearLayout.GONE);
				bank_block.setVisibility(LinearLayout.GONE);
				way_block.setVisibility(LinearLayout.GONE);
				about_block.setVisibility(LinearLayout.VISIBLE);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				heading.setText(getResources().getString(R.string.aboutus));
			}
		});

		// Each number row uses its own dialog builder, which differs only in the number passed to
		// the dialer.
		num1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				makecall1();
			}
		});
		num2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				makecall2();

			}
		});

	}

	/**
	 * Builds and shows a centred yes/no popup; "yes" opens the dialer with the first number filled
	 * in without placing the call and leaves the popup open, "no" dismisses it.
	 */
	public void makecall1()
	{

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		View                view = this.getLayoutInflater().inflate(R.layout.call_popup, null);
		alert.setView(view);
		final AlertDialog popup = alert.create();
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		// Copying the current window attributes keeps the dialog's own settings and overrides only
		// gravity.
		wmlp.copyFrom(popup.getWindow().getAttributes());
		wmlp.gravity = Gravity.CENTER;
		popup.getWindow().setAttributes(wmlp);
		popup.show();
		// Lookups use the inflated view, so they work whether or not the dialog has been shown.
		TextView no  = (TextView) view.findViewById(R.id.no);
		TextView yes = (TextView) view.findViewById(R.id.yes);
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
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "0500000001", null));
				Call_us.this.startActivity(callIntent);
			}
		});
	}

	/**
	 * Same flow as makecall1, pointing the dialer at the second number.
	 */
	public void makecall2()
	{

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		View                view = this.getLayoutInflater().inflate(R.layout.call_popup, null);
		alert.setView(view);
		final AlertDialog popup = alert.create();
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(popup.getWindow().getAttributes());
		wmlp.gravity = Gravity.CENTER;
		popup.getWindow().setAttributes(wmlp);
		popup.show();
		TextView no  = (TextView) view.findViewById(R.id.no);
		TextView yes = (TextView) view.findViewById(R.id.yes);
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
				Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "0500000002", null));
				Call_us.this.startActivity(callIntent);
			}
		});
	}

	/**
	 * Re-arms the double-press exit whenever the screen returns to the foreground, so one press
	 * from a previous visit does not carry over.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		backcount = 0;
	}

	/**
	 * Example: resume sets backcount to 0, first press sets it to 1 and shows the exit toast,
	 * second press launches the home screen; the counter only goes back to 0 on the next resume,
	 * so later presses keep going straight home.
	 */
	@Override
	public void onBackPressed()
	{
		if (backcount == 1)
		{
			// A MAIN/HOME intent with NEW_TASK brings up the launcher and moves this task to the
			// background without finishing the activity.
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
		}
		else
		{
			backcount = 1;
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();

		}
	}
}
