/*
 * Stand-in for Google Mobile Ads, which is not rebuilt here: an error in loading an ad.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
