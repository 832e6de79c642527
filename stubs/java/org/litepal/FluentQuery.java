// Stand-in for LitePal's org.litepal.FluentQuery: a query built by chained calls, run by find/findFirst.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private int limit = -1;
    private int offset;

    /** The SQL WHERE clause, then the values of its ? placeholders. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** The SQL ORDER BY clause, e.g. "createTime desc". */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy, limit, offset);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, conditions, orderBy, 1, offset);
        return list.isEmpty() ? null : list.get(0);
    }
}
