/*
 * Holds service endpoints as static strings built once in a static block from the shared domain
 * prefix, so changing domain moves all three endpoint URLs together.
 */
package sa.jalvomex.common;

/**
 * Service endpoints and ids used by the app
 */
public class AppConstant {
    public static String product_save = "",product_list = "",img="",LOGID="",domain="",setting="";
      static {
        domain="http://api.example/";
        LOGID="YOUR_LOG_ID";
    img="http://images.example/meatapp/";
        setting=domain+"appconfig/listAll";
        product_list=domain+"product/listingAll?id=&name=&category_id=&is_active=1&sku=&type=&is_sale=&has_inventory=&is_purchase=&localData=";
        product_save=domain+"MeatOrder/save";

    }
}
