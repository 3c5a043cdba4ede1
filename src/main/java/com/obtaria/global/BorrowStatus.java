/*
 * String codes for both the list-tab filter and each IOU's status; the two sets overlap in value,
 * so "1" means the EFFECTIVE tab in a query but TAKE_EFFECT on an item.
 */
package com.obtaria.global;

/**
 * IOU statuses as the server sends them, and the list tabs sent as the "status" filter of the borrow and lend lists.
 */
public class BorrowStatus {
    /** Tab: not yet effective (PENDING). */
    public static final String INEFFECTIVE = "0";
    /** Tab: effective (TAKE_EFFECT, OVERDUE). */
    public static final String EFFECTIVE = "1";
    /** Tab: no longer effective (REJECTED, SETTLED, ENDED, DESTROYED). */
    public static final String EXPIRED = "2";

    /** Waiting for the lender to agree. */
    public static final String PENDING = "0";
    /**
     * INVALID, REJECT and OBLITERATE are aliases holding the same values as PENDING, REJECTED and
     * DESTROYED.
     */
    public static final String INVALID = PENDING;
    /** Agreed by the lender. */
    public static final String TAKE_EFFECT = "1";
    public static final String REJECTED = "2";
    public static final String REJECT = REJECTED;
    /** Effective and past its repayment date. */
    public static final String OVERDUE = "3";
    /**
     * Settled and ended IOUs are the ones destroyBorrow accepts; both fall under the EXPIRED tab.
     */
    public static final String SETTLED = "4";
    public static final String ENDED = "5";
    public static final String DESTROYED = "6";
    public static final String OBLITERATE = DESTROYED;
}
