/*
 * Paging state: index, size, total items, page count, and previous and next flags.
 */
package info.evdedor.newsdk.models;

import java.io.Serializable;

public class Pager implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes.
     */
    private static final long serialVersionUID = 4734835406371774533L;

    public int PageIndex;
    public int PageSize;
    public int Total;
    public int PageTotal;
    public boolean HasPreviousPage;
    public boolean HasNextPage;

    public Pager() {
    }

    /**
     * Copies the six values as given; the page flags are not derived from index and total.
     */
    public Pager(int pageIndex, int pageSize, int total, int pageTotal,
                 boolean hasPreviousPage, boolean hasNextPage) {
        PageIndex = pageIndex;
        PageSize = pageSize;
        Total = total;
        PageTotal = pageTotal;
        HasPreviousPage = hasPreviousPage;
        HasNextPage = hasNextPage;
    }
}
