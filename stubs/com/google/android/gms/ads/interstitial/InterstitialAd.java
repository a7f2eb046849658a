/*
 * Stand-in for Google Mobile Ads' interstitial ad (com.google.android.gms.ads.interstitial), which
 * no served artifact holds. The app's dialogs only declare a field of this type; no ad service is
 * part of this build, so an ad is never loaded and the class needs no members.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
