/*
 * Supplies a fresh empty ArrayList whenever the list pool has none to reuse.
 */
package com;

import java.util.ArrayList;

final class ArrayListFactory implements FactoryPools.Factory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
