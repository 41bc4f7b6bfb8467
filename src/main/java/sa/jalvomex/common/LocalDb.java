/*
 * Stores a cached catalog in the SQLite file meat.db: products keyed by productID, size_tbl with
 * per-product sizes, prices, weights and stock, setting rows of a name and a value, and a cart
 * keyed by productID. Most methods open their own connection from this helper and close it before
 * returning. dropTable clears and recreates the catalog tables while keeping cart, and the insert
 * methods refill them, so reads return whatever has been written since the last reset.
 */
package sa.jalvomex.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import sa.jalvomex.pojo.DetailsPo;
import sa.jalvomex.pojo.Optionpo;

/**
 * Creating product localDb
 */
public class LocalDb extends SQLiteOpenHelper {

	private static final String DB_NAME = "meat.db";
	/**
	 * onUpgrade is empty, so raising this version leaves the existing tables unchanged, and new
	 * columns added to onCreate would not reach installed databases.
	 */
	private static final int DB_VERSION = 1;

	public LocalDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String queryCreate2 = "CREATE TABLE products ( productID INTEGER PRIMARY KEY, productname TEXT, productimg TEXT,ara_name TEXT,s_price TEXT,mrp_price TEXT,sku TEXT,des TEXT,sold INT,img TEXT)";
		db.execSQL(queryCreate2);
		String queryCreate3 = "CREATE TABLE setting ( pid INT, name TEXT, value TEXT)";
		db.execSQL(queryCreate3);
		String queryCreate4 = "CREATE TABLE size_tbl ( pid INT, price TEXT,size TEXT,weight TEXT, stock INT)";
		db.execSQL(queryCreate4);
		// This cart is keyed by productID, so it holds one row per product and has no size or
		// option columns.
		String queryCreate1 = "CREATE TABLE cart ( productID INTEGER PRIMARY KEY, productname TEXT,quantity INTEGER,unit_price TEXT,total TEXT,sku TEXT)";

		db.execSQL(queryCreate1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	/**
	 * sold_out is an Integer, so null is stored as SQL NULL, which getInt reads back as 0, meaning
	 * not sold out.
	 */
	public void insert(String productID, String productname, String
            productimg, String arabicname, String s_price,String mrpprice,String sku,String des,Integer sold_out,String img)
	 {
		 SQLiteDatabase db = this.getWritableDatabase();
		 ContentValues contentValues = new ContentValues();
		 contentValues.put("productID", productID);
		 contentValues.put("productname", productname);
		 contentValues.put("productimg", productimg);
		 contentValues.put("ara_name", arabicname);
		 contentValues.put("s_price", s_price);
		 contentValues.put("mrp_price", mrpprice);
		 contentValues.put("sku", sku);
		 contentValues.put("des",des);
		 contentValues.put("sold", sold_out);
		 contentValues.put("img",img);
		 // Replacing on the productID key means a repeated insert overwrites the earlier product,
		 // including its sold flag and img.
		 db.insertWithOnConflict("products",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
		 db.close();
	 }
	public void insertsetting(String pid,String name,String value)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("pid", pid);
		contentValues.put("name", name);
		contentValues.put("value", value);
		// setting has no key or unique column, so CONFLICT_REPLACE never fires and each call
		// appends a row; repeated names build up until dropTable runs.
		db.insertWithOnConflict("setting",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}
	public ArrayList<DetailsPo> product_list() {
		ArrayList<DetailsPo> products = new ArrayList<>();
		// A row that fails to read is logged and skipped, so the result can be shorter than the
		// table.
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from products", null);
		while (cursor.moveToNext()) {
			try {
				DetailsPo product = new DetailsPo();
				product.setId(cursor.getString(cursor.getColumnIndex("productID")));
				product.setName(cursor.getString(cursor.getColumnIndex("productname")));
				product.setIma_url(cursor.getString(cursor.getColumnIndex("productimg")));
				product.setArabic_name(cursor.getString(cursor.getColumnIndex("ara_name")));
				product.setSales_price(cursor.getString(cursor.getColumnIndex("s_price")));
				product.setMrp_price(cursor.getString(cursor.getColumnIndex("mrp_price")));
				// sold is read as an int and becomes the product's sold-out flag, which
				// ProductAdapter shows as sold out whenever it is nonzero.
				product.setSold_out(cursor.getInt(cursor.getColumnIndex("sold")));
				product.setImg_urls(cursor.getString(cursor.getColumnIndex("img")));
				products.add(product);
			} catch (Exception e) {
				Log.d("haii", "Error " + e.toString());
			}
		}
		cursor.close();
		db.close();
		return products;
	}
	public ArrayList<DetailsPo> settinglist() {
		ArrayList<DetailsPo> settings = new ArrayList<>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from setting", null);
		while (cursor.moveToNext()) {
			try {
				DetailsPo po = new DetailsPo();
				// Setting rows reuse DetailsPo, mapping pid to id and the setting value to value.
				po.setId(cursor.getString(cursor.getColumnIndex("pid")));
				po.setName(cursor.getString(cursor.getColumnIndex("name")));
				po.setValue(cursor.getString(cursor.getColumnIndex("value")));
				settings.add(po);
			} catch (Exception e) {
				Log.d("haii", "Error " + e.toString());
			}
		}
		cursor.close();
		db.close();
		return settings;
	}
	public String getTax(String name){
		String taxqry="SELECT  value FROM setting o where o.name=?";
		String value = "";
		Log.i("settings",name+"dfhd"+taxqry);
			SQLiteDatabase db1 = this.getWritableDatabase();
			Cursor cursor = db1.rawQuery(taxqry, new String[]{String.valueOf(name)});
			// Only the first row the cursor returns is used when names repeat; no match, or a null
			// name turned into the text "null", returns the empty string.
			if (cursor.moveToFirst()) {
				try {
					 value=cursor.getString(cursor.getColumnIndex("value"));
				} catch (Exception e) {
					Log.d("pp", "pp " + e.toString());
				}
			}
		cursor.close();
		db1.close();

		return value;

	}
	public ArrayList<DetailsPo> singleproduct(String productID)
	{
		ArrayList<DetailsPo> products = new ArrayList<>();

		String selectQuery = "SELECT * FROM products where productID = ?";
		Log.d("pp","pp");
		SQLiteDatabase db = this.getWritableDatabase();


		// Returns at most one product, since productID is the key; unlike the DBController version
		// it also reads sold and img.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productID)});
		while (cursor.moveToNext())
		{
			try
			{
				DetailsPo product = new DetailsPo();
				product.setId(cursor.getString(cursor.getColumnIndex("productID")));
				product.setName(cursor.getString(cursor.getColumnIndex("productname")));
				product.setIma_url(cursor.getString(cursor.getColumnIndex("productimg")));
				product.setArabic_name(cursor.getString(cursor.getColumnIndex("ara_name")));
				product.setSales_price(cursor.getString(cursor.getColumnIndex("s_price")));
				product.setMrp_price(cursor.getString(cursor.getColumnIndex("mrp_price")));
				product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
				product.setSold_out(cursor.getInt(cursor.getColumnIndex("sold")));
				product.setImg_urls(cursor.getString(cursor.getColumnIndex("img")));
				products.add(product);
			}
			catch(Exception e)
			{
				Log.d("pp","pp "+e.toString());
			}
		}

		cursor.close();
		db.close();
		Log.d("pp",products.toString());
		return products;
	}
	public ArrayList<Optionpo> getPricelist(String id) {
		ArrayList<Optionpo> prices = new ArrayList<>();
		String selectQuery = "SELECT * FROM size_tbl where pid = ?";
		Log.d("pp","pp");
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
		while (cursor.moveToNext())
		{
			try
			{
				Optionpo optionpo = new Optionpo();
				optionpo.setProid(cursor.getInt(cursor.getColumnIndex("pid")));
				// price is a TEXT column read with getDouble, so SQLite converts it; each size row
				// for the product becomes one Optionpo, with stock copied into its sold-out field.
				optionpo.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
				optionpo.setSize(cursor.getString(cursor.getColumnIndex("size")));
				optionpo.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
				optionpo.setSold_out(cursor.getInt(cursor.getColumnIndex("stock")));

				prices.add(optionpo);
			}
			catch(Exception e)
			{
				Log.d("pp","pp "+e.toString());
			}
		}

		cursor.close();
		db.close();
		Log.d("pp_Size",prices.toString());
		return  prices;

	}
	public void cartinsert(String productID, String productname, int quantity, String unit_price,String total, String sku)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("productID", productID);
		contentValues.put("productname", productname);
		contentValues.put("quantity", quantity);
		contentValues.put("unit_price", unit_price);
		contentValues.put("total", total);
		contentValues.put("sku",sku);
		// Replacing on productID means adding the same product again overwrites its quantity and
		// total rather than adding to them: a row with quantity 2 that is added again with 3 holds
		// 3.
		db.insertWithOnConflict("cart",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
		Log.d("Inserted", "Cart");
	}

	public void insertprice(int productID, double price, String size, String weight, int sold_out)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("pid", productID);
		// The double price goes into a TEXT column, where SQLite stores it as text; getPricelist
		// converts it back.
		contentValues.put("price", price);
		contentValues.put("size", size);
		contentValues.put("weight", weight);
		contentValues.put("stock",sold_out);
		// size_tbl has no key either, so every call appends a size row, and duplicates are only
		// cleared by dropTable.
		db.insertWithOnConflict("size_tbl",null,contentValues,SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}

	public void dropTable() {
		SQLiteDatabase db1 = this.getWritableDatabase();
		// cart is not dropped, so cart rows survive a catalog reset.
		db1.execSQL("DROP TABLE IF EXISTS size_tbl");
		db1.execSQL("DROP TABLE IF EXISTS products");
		db1.execSQL("DROP TABLE IF EXISTS setting");
		// These schemas repeat the ones in onCreate and must be kept in step with them.
		String queryCreate2 = "CREATE TABLE products ( productID INTEGER PRIMARY KEY, productname TEXT, productimg TEXT,ara_name TEXT,s_price TEXT,mrp_price TEXT,sku TEXT,des TEXT,sold INT,img TEXT)";
		db1.execSQL(queryCreate2);
		String queryCreate3 = "CREATE TABLE setting ( pid INT, name TEXT, value TEXT)";
		db1.execSQL(queryCreate3);
		String queryCreate4 = "CREATE TABLE size_tbl ( pid INT, price TEXT,size TEXT,weight TEXT, stock INT)";
		db1.execSQL(queryCreate4);

	}
}
