/*
 * Groups three empty marker classes whose only information is their type.
 */
package com.lorlerix.bst.event;

public interface LoanEvent {
    class applyed {
    }

    class paymennted {
    }
    class CashOrderEvent {
    }
}
