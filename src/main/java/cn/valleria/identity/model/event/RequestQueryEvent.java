/*
 * Carries one query from a tapped history row to whatever subscribes on the event bus.
 */
package cn.valleria.identity.model.event;

import cn.valleria.identity.model.entity.IdentityQuery;

public class RequestQueryEvent {

    private IdentityQuery query;

    public RequestQueryEvent(IdentityQuery query) {
        this.query = query;
    }

    public IdentityQuery getQuery() {
        return query;
    }

    public void setQuery(IdentityQuery query) {
        this.query = query;
    }
}
