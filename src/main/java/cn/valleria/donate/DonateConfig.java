package cn.valleria.donate;

import java.io.Serializable;
import java.util.List;

/**
 * What the donate screen offers: the amounts in fen, its image and the product number the
 * orders are made for.
 */
public class DonateConfig implements Serializable {

    public static final long serialVersionUID = 1L;

    private final List<Integer> moneys;
    private final int imageViewResId;
    private final String productNo;

    public DonateConfig(List<Integer> moneys, int imageViewResId, String productNo) {
        this.moneys = moneys;
        this.imageViewResId = imageViewResId;
        this.productNo = productNo;
    }

    public List<Integer> getMoneys() {
        return moneys;
    }

    public int getImageViewResId() {
        return imageViewResId;
    }

    public String getProductNo() {
        return productNo;
    }
}
