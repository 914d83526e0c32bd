package com.facebook.ads;

/**
 * Stand-in for the ad service's Ad type (the real ad SDK can't be had here): what listeners get
 * back in their callbacks.
 */
public interface Ad {
}
