/*
 * Keeps one membership, its product number and expiry in milliseconds, in private
 * SharedPreferences. It loads the stored one when built, extends it when a purchase is added, and
 * calls one optional listener after each change.
 */
package cn.valleria.member;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Keeps the user's membership across restarts and tells its listener when it changes.
 */
public class ProMemberHandler {

    public interface ProMemberHandlerListener {
        void didMemberUpdated(ProMember member);
    }

    private static final String PREFERENCES_NAME = "kk_pro_member";
    private static final String KEY_PRODUCT_NO = "productNo";
    private static final String KEY_EXPIRE_TIME = "expireTime";

    private final SharedPreferences preferences;
    private ProMember member;
    private ProMemberHandlerListener listener;

    /**
     * Private so that createHandler is the way in, which passes the application context.
     */
    private ProMemberHandler(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String productNo = preferences.getString(KEY_PRODUCT_NO, null);
        // No stored product number means no membership; a missing expiry reads as 0, which isValid
        // treats as expired.
        if (productNo != null) {
            member = new ProMember(productNo, preferences.getLong(KEY_EXPIRE_TIME, 0));
        }
    }

    public static ProMemberHandler createHandler(Context context) {
        return new ProMemberHandler(context.getApplicationContext());
    }

    public void setListener(ProMemberHandlerListener listener) {
        this.listener = listener;
    }

    public boolean hasProService() {
        return member != null && member.isValid();
    }

    /**
     * A paid product adds its months, from today or from the end of a membership still running.
     */
    public void addMembership(String productNo, int months) {
        Calendar expire = Calendar.getInstance();
        // A running membership grows from its expiry, e.g. one ending 10 March plus 3 months ends
        // 10 June; an expired one starts from now.
        if (hasProService()) {
            expire.setTimeInMillis(member.getExpireTime());
        }
        // Calendar clamps the day, so 31 January plus 1 month ends on the last day of February.
        expire.add(Calendar.MONTH, months);
        // The new product number replaces the old one even when time is carried over.
        member = new ProMember(productNo, expire.getTimeInMillis());
        // apply writes in the background; the in-memory member is already updated for readers.
        preferences.edit()
                .putString(KEY_PRODUCT_NO, productNo)
                .putLong(KEY_EXPIRE_TIME, member.getExpireTime())
                .apply();
        // The listener is optional and is called on the caller's thread.
        if (listener != null) {
            listener.didMemberUpdated(member);
        }
    }
}
