/*
 * Keeps a local cart in the SQLite file cart.db with two tables: products, a catalog keyed by
 * productID, and cart, whose rows have an auto-assigned id and describe one product with a chosen
 * size, cutting and packing. Catalog methods open and close their own connection from this helper,
 * while most cart methods go through DatabaseManager. checkItem, updateCart and insertCart
 * together let a caller merge a repeated selection into one row: a nonzero id from checkItem can
 * be passed to updateCart, and 0 means no row matched. Totals are computed from the stored unit
 * prices and quantities.
 */
package sa.jalvomex.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import sa.jalvomex.pojo.CartBo;
import sa.jalvomex.pojo.DetailsPo;

/**
 * Creating product DBController
 */
public class DBController extends SQLiteOpenHelper {

    private static final String DB_NAME = "cart.db";
    /**
     * Raising this version makes onUpgrade drop and recreate both tables, discarding every stored
     * product and cart row.
     */
    private static final int DB_VERSION = 1;

    public DBController(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The cart methods fetch their connections with DatabaseManager.getInstance(), which is
        // given this helper here.
        DatabaseManager.initializeInstance(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String queryCreate2 = "CREATE TABLE IF NOT EXISTS products (productID INTEGER PRIMARY KEY, productname TEXT, productimg TEXT,ara_name TEXT,s_price TEXT,mrp_price TEXT,sku TEXT,des TEXT)";
        db.execSQL(queryCreate2);
        String queryCreate1 = "CREATE TABLE IF NOT EXISTS cart (id INTEGER PRIMARY KEY, productID INTEGER, productname TEXT,quantity INTEGER,unit_price TEXT,total TEXT,sku TEXT,productimg TEXT,des TEXT,size TEXT,cutting TEXT,packing TEXT)";
        db.execSQL(queryCreate1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS products");
        db.execSQL("DROP TABLE IF EXISTS cart");
        onCreate(db);

    }

    public void insert(String productID, String productname, String
            productimg, String arabicname, String s_price, String mrpprice, String sku, String des) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("productID", productID);
        contentValues.put("productname", productname);
        contentValues.put("productimg", productimg);
        contentValues.put("ara_name", arabicname);
        contentValues.put("s_price", s_price);
        contentValues.put("mrp_price", mrpprice);
        contentValues.put("sku", sku);
        contentValues.put("des", des);
        // productID is the primary key, so inserting an id that is already present replaces that
        // row instead of failing.
        db.insertWithOnConflict("products", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public ArrayList<DetailsPo> product_list() {
        ArrayList<DetailsPo> products = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from products", null);
        while (cursor.moveToNext()) {
            try {
                DetailsPo product = new DetailsPo();
                // A row that throws while being read is logged and skipped, so the list can be
                // shorter than the table; sku and des are not copied here.
                product.setId(cursor.getString(cursor.getColumnIndex("productID")));
                product.setName(cursor.getString(cursor.getColumnIndex("productname")));
                product.setIma_url(cursor.getString(cursor.getColumnIndex("productimg")));
                product.setArabic_name(cursor.getString(cursor.getColumnIndex("ara_name")));
                product.setSales_price(cursor.getString(cursor.getColumnIndex("s_price")));
                product.setMrp_price(cursor.getString(cursor.getColumnIndex("mrp_price")));
                products.add(product);
            } catch (Exception e) {
                Log.d("haii", "Error " + e.toString());
            }
        }
        cursor.close();
        db.close();
        return products;
    }

    public ArrayList<DetailsPo> singleproduct(String productID) {
        ArrayList<DetailsPo> products = new ArrayList<>();

        String selectQuery = "SELECT * FROM products where productID = ?";
        Log.d("pp", "pp");
        SQLiteDatabase db = this.getWritableDatabase();


        // Because productID is the key, the list holds at most one product; a null id becomes the
        // text "null" through String.valueOf and matches no row.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productID)});
        while (cursor.moveToNext()) {
            try {
                DetailsPo product = new DetailsPo();
                product.setId(cursor.getString(cursor.getColumnIndex("productID")));
                product.setName(cursor.getString(cursor.getColumnIndex("productname")));
                product.setIma_url(cursor.getString(cursor.getColumnIndex("productimg")));
                product.setArabic_name(cursor.getString(cursor.getColumnIndex("ara_name")));
                product.setSales_price(cursor.getString(cursor.getColumnIndex("s_price")));
                product.setMrp_price(cursor.getString(cursor.getColumnIndex("mrp_price")));
                product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
                products.add(product);
            } catch (Exception e) {
                Log.d("pp", "pp " + e.toString());
            }
        }

        cursor.close();
        db.close();
        Log.d("pp", products.toString());
        return products;
    }

    //Insert Product in Cart Table
    public void insertCart(String productID, String productname, int quantity, String unit_price, String total, String sku, String productimg, String des, String size, String cutting, String packing) {

        SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();

        ContentValues values = new ContentValues();
        values.put("productID", productID);
        values.put("productname", productname);
        values.put("quantity", quantity);
        values.put("unit_price", unit_price);
        values.put("total", total);
        values.put("sku", sku);
        values.put("productimg", productimg);
        values.put("des", des);
        values.put("size", size);
        values.put("cutting", cutting);
        values.put("packing", packing);

        // Plain insert always adds a new row with a fresh id, even when the same product, size,
        // cutting and packing are already in the cart.
        mDatabase.insert("cart", null, values);
        DatabaseManager.getInstance().closeDatabase();
        Log.d("Inserted", "Cart");

    }

    public ArrayList<CartBo> getCartList() {
        ArrayList<CartBo> cartList = new ArrayList<CartBo>();
        CartBo cart;
        //open connection
        SQLiteDatabase db = this.getReadableDatabase();

        //Cursor point to a location in your results
        Cursor c = db.rawQuery("SELECT productID,sku, productname, unit_price, quantity, total, productimg, des,id,size,cutting,packing FROM cart", null);

        //Move through the results
        if (c.moveToFirst()) {
            do {
                //Get the data
                cart = new CartBo();
                // Columns are read by position, so this order must match the SELECT list above: 0
                // is productID, 1 is sku, 2 is productname and so on, up to 11 for packing.
                cart.setProid(c.getInt(0));
                cart.setSku(c.getString(1));
                cart.setProname(c.getString(2));

                // unit_price is stored as text and parsed here; a null or non-numeric price throws
                // and stops the whole listing.
                cart.setPrice(Double.parseDouble(c.getString(3)));
                cart.setQty(c.getInt(4));
                cart.setTotal(c.getDouble(5));
                cart.setImgpath(c.getString(6));
                cart.setDesc(c.getString(7));
                cart.setCartid(c.getInt(8));
                cart.setSize_name(c.getString(9));
                cart.setCut_name(c.getString(10));
                cart.setPack_name(c.getString(11));

                cartList.add(cart);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return cartList;
    }

    //Find a matching Product in Cart Table
    public int checkItem(int proid, String size, String cutting, String packing) {
        int flag = 0;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The int product id is put into the SQL text while size, cutting and packing are bound;
        // String.valueOf turns a null option into the text "null".
        String selectQuery = "select * from cart where productID=" + proid + " AND size=? AND cutting=? AND packing=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(size), String.valueOf(cutting), String.valueOf(packing)});
        if (cursor.moveToFirst()) {
            // Column 0 of select * is the cart id, so the result is the id of the first matching
            // row, or 0 when nothing matches; insertCart never sets id and SQLite assigns positive
            // ids, so 0 does not clash with a real row.
            flag = cursor.getInt(0);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return flag;
    }

    //Update Product in Cart Table
    public int updateCart(int id, int quantity) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select quantity from cart where id=" + id, null);
        cursor.moveToFirst();
        // An id with no row leaves the cursor empty, and reading column 0 then throws.
        int quan = cursor.getInt(0);
        cursor.close();
        ContentValues values = new ContentValues();

        // The given quantity is added to the stored one, not written over it: a row holding 2 that
        // is updated with 3 ends at 5. Only the quantity column is written.
        values.put("quantity", quantity+quan);
        Log.i("update database ", " ended");
        // Returns the number of rows changed, which is 1 for an existing id.
        int n = db.update("cart", values, "id=" + id, null);
        DatabaseManager.getInstance().closeDatabase();
        return n;
    }

    //Delete Product in Cart Table
    public void delCart(int id) {
        Log.i("delete cart", " started");
        SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
        // Deleting an id that does not exist removes nothing and raises no error.
        mDatabase.delete("cart", "id=" + id, null);
        DatabaseManager.getInstance().closeDatabase();
        Log.i("delete cart", " ended");
    }

    //To get Cart Total
    public double getCartTotal() {
        double total = 0;
        SQLiteDatabase mDatabase = DatabaseManager.getInstance().openReadDatabase();

        Cursor cursor = mDatabase.rawQuery("SELECT unit_price, quantity FROM cart", null);
        if (cursor.moveToFirst()) {
            do {
                // Each row adds its parsed unit price times its quantity; for rows ("12.5", 2) and
                // ("3", 1) the total is 28.0, and an empty cart returns 0.
                total += Double.parseDouble(cursor.getString(0)) * cursor.getInt(1);

            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return total;
    }

    //To get Cart Count
    public int getCount() {
        int total = 0;
        SQLiteDatabase mDatabase = DatabaseManager.getInstance().openReadDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT quantity FROM cart", null);
        if (cursor.moveToFirst()) {
            do {
                // Sums quantities rather than counting rows, so rows with quantities 2 and 3 give
                // 5.
                total += cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return total;
    }
}
