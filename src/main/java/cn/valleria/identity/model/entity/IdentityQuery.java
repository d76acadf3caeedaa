package cn.valleria.identity.model.entity;

import java.io.Serializable;

/**
 * A number that was looked up, with the area text shown for it. Two queries are the same when
 * their numbers are.
 */
public class IdentityQuery implements Serializable {

    public static final long serialVersionUID = 1L;

    private String content;

    private String detail;

    public IdentityQuery(String content, String detail) {
        this.content = content;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IdentityQuery query = (IdentityQuery) o;

        return content != null ? content.equals(query.content) : query.content == null;
    }

    @Override
    public int hashCode() {
        return content != null ? content.hashCode() : 0;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }
}
