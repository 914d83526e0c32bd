/*
 * Tracks whether a pooled object has been given back. FactoryPool sets the flag, and release()
 * throws once it is set.
 */
package com;

public abstract class ReleaseGuard {

    public static final class DefaultReleaseGuard extends ReleaseGuard {
        /**
         * Volatile, so a flag set on one thread is seen by a check on another.
         */
        private volatile boolean released;

        public DefaultReleaseGuard() {
        }

        @Override
        public final void release() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public final void setReleased(boolean released) {
            this.released = released;
        }
    }

    private ReleaseGuard() {
    }

    // Throws if the guarded object has already been released.
    public abstract void release();

    abstract void setReleased(boolean released);
}
