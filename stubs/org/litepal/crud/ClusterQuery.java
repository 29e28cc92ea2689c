// Stand-in for LitePal (org.litepal.crud.ClusterQuery): the query that DataSupport.where starts.
package org.litepal.crud;

import java.util.List;

/**
 * Only find and findFirst exist here; LitePal's query also offers order, limit and offset.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T extends DataSupport> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, null);
    }

    public <T extends DataSupport> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
