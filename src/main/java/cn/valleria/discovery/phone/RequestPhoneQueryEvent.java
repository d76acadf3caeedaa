/*
 * Carries one PhoneQuery to EventBus subscribers; PhoneNumberFragment puts its number back in the
 * input unless the query is null.
 */
package cn.valleria.discovery.phone;

public class RequestPhoneQueryEvent {
    private PhoneQuery query;

    public RequestPhoneQueryEvent(PhoneQuery query) {
        this.query = query;
    }

    public PhoneQuery getQuery() {
        return query;
    }

    public void setQuery(PhoneQuery query) {
        this.query = query;
    }
}
