package com.facebook.ads;

/**
 * Stand-in for the ad service's error type. The stand-in never fails, so nothing creates one.
 */
public class AdError {
}
