// Stand-in for the immutable list the Play Billing library uses for product parameters.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public class L0_2<E> extends AbstractList<E> {
    private final Object[] items;

    L0_2(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
