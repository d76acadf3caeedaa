package cn.valleria.member;

/**
 * A product on sale: its price in fen buys months of membership.
 */
public class Product {

    private String productNo;
    private String name;
    private int price;
    private int months;

    public String getProductNo() {
        return productNo;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getMonths() {
        return months;
    }
}
