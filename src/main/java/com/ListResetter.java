/*
 * Empties a returned list so that the list pool hands it out clear.
 */
package com;

import java.util.List;

final class ListResetter implements FactoryPools.Resetter {
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
