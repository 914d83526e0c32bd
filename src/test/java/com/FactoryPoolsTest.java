/*
 * Checks the pools built by FactoryPools, using a factory that counts creations and items that
 * each carry a release guard. The shared check shows four steps: the first acquire creates an
 * item; pool.release marks it released, so its guard's release() throws; the next acquire hands
 * the same item back with the mark cleared; and a further acquire on the now empty pool creates a
 * new item. Other tests cover a pool of one that is already full and a list pool that empties
 * lists when they are released.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.util.Pools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric because FactoryPool.acquire asks android.util.Log whether to log.
@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static final class Item implements FactoryPools.Poolable {
        /**
         * Each item owns its guard, so a test can read the released state by whether release()
         * throws.
         */
        private final ReleaseGuard guard = new ReleaseGuard.DefaultReleaseGuard();

        @Override
        public ReleaseGuard getReleaseGuard() {
            return guard;
        }
    }

    static final class CountingFactory implements FactoryPools.Factory<Item> {
        int created;

        @Override
        public Item create() {
            // Counting creations lets the tests tell a reused item from a new one.
            created++;
            return new Item();
        }
    }

    /**
     * A second release must throw IllegalStateException with the message "Already released"; any
     * other outcome fails the test.
     */
    private static void assertGuardThrows(Item item) {
        try {
            item.getReleaseGuard().release();
            fail("guard of a released object must throw");
        } catch (IllegalStateException e) {
            assertEquals("Already released", e.getMessage());
        }
    }

    /**
     * Needs a fresh, empty pool, so that its first acquire creates item number one; it runs for
     * both createPool and createDefaultPool, holding both to the same steps.
     */
    private static void checkCreateReleaseReuse(Pools.Pool<Item> pool, CountingFactory factory) {
        Item first = pool.acquire();
        assertEquals(1, factory.created);
        first.getReleaseGuard().release(); // in use: passes

        assertTrue(pool.release(first));
        assertGuardThrows(first);

        assertSame(first, pool.acquire());
        assertEquals(1, factory.created);
        first.getReleaseGuard().release(); // acquire cleared the flag

        Item second = pool.acquire(); // pool is empty again
        assertNotSame(first, second);
        assertEquals(2, factory.created);
    }

    @Test
    public void createPoolCreatesReleasesAndReuses() {
        CountingFactory factory = new CountingFactory();
        checkCreateReleaseReuse(FactoryPools.createPool(1, factory), factory);
    }

    @Test
    public void createPoolReportsAFullPool() {
        CountingFactory factory = new CountingFactory();
        Pools.Pool<Item> pool = FactoryPools.createPool(1, factory);
        // Both acquires create items because the pool starts empty; with room for only one, only
        // the first release is kept.
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertTrue(pool.release(a));
        assertFalse(pool.release(b));
        // Marked released even though the full pool did not keep it.
        assertGuardThrows(b);
    }

    @Test
    public void createDefaultPoolCreatesReleasesAndReuses() {
        CountingFactory factory = new CountingFactory();
        checkCreateReleaseReuse(FactoryPools.createDefaultPool(factory), factory);
    }

    @Test
    public void createListPoolHandsBackEmptiedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        assertTrue(list.isEmpty());
        list.add("a");
        list.add("b");
        assertTrue(pool.release(list));
        assertTrue(list.isEmpty());

        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
        // While the single kept list is out, the next acquire gets a different list.
        assertNotSame(list, pool.acquire());
    }
}
