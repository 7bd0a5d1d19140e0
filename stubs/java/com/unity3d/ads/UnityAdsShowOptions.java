// Stand-in for Unity Ads (an ad service that no registry serves): options of a show, none used.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
