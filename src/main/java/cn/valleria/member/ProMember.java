package cn.valleria.member;

/**
 * A membership bought: the product and the time it runs out.
 */
public class ProMember {

    private final String productNo;
    private final long expireTime;

    public ProMember(String productNo, long expireTime) {
        this.productNo = productNo;
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }
}
