/*
 * Wraps Android support Pools so objects are built on demand when a pool is empty and reset when
 * given back. FactoryPool pairs a backing pool with a Factory and a Resetter. For Poolable objects
 * it also flips their ReleaseGuard, marking them live on acquire and released on release. The
 * creators pick the backing pool: a sized SimplePool, a SynchronizedPool of 150, or a SimplePool
 * of 20 ArrayLists that are cleared on return.
 */
package com;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.List;

public final class FactoryPools {
    /**
     * A no-op reset, used for Poolable pools, whose objects go back unchanged.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object o) {
        }
    };

    public interface Poolable {
        ReleaseGuard getReleaseGuard();
    }

    public interface Factory<T> {
        T create();
    }

    private static <T> Pools.Pool<T> createPoolWith(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int i, Factory<T> factory) {
        // SimplePool is not synchronized, so this pool suits single-thread use; createDefaultPool
        // uses a SynchronizedPool instead.
        return createPoolFrom(new Pools.SimplePool(i), factory);
    }

    public static <T extends Poolable> Pools.Pool<T> createDefaultPool(Factory<T> factory) {
        return createPoolFrom(new Pools.SynchronizedPool(150), factory);
    }

    private static <T extends Poolable> Pools.Pool<T> createPoolFrom(Pools.Pool<T> pool, Factory<T> factory) {
        return createPoolWith(pool, factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        return createPoolWith(new Pools.SimplePool(20), new ArrayListFactory(), new ListResetter());
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final T acquire() {
            T instance = this.pool.acquire();
            // An empty pool falls back to the factory, so acquire returns null only if the factory
            // does.
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + String.valueOf(instance.getClass()));
                }
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseGuard().setReleased(false);
            }
            return instance;
        }

        @Override
        public final boolean release(T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getReleaseGuard().setReleased(true);
            }
            // The reset runs before the object goes back, so even an object that a full pool
            // refuses has already been reset.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }
}
