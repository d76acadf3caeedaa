/*
 * Holds fixed product settings: a terms page address and the purchasable product ids, which
 * getProductNoList returns as a new list on each call.
 */
package cn.valleria.identity.model.base;

import java.util.ArrayList;

public class ProductConfig {

    public static final String TERM_URL = "https://www.terms-site.example/static/app/color/term.html";

    private static final String PRODUCT_PRO_SERVICE_1_YEAR = "android.identity.iap.member1year";

    public static ArrayList<String> getProductNoList() {

        ArrayList<String> productNoList = new ArrayList<>(2);
        productNoList.add(PRODUCT_PRO_SERVICE_1_YEAR);
        return productNoList;
    }

}
