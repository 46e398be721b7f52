// Stand-in for the legacy AdMob SDK's com.google.ads.AdSize (the banner size handed to a
// mediation custom event). Used only as a type.
package com.google.ads;

public class AdSize {
}
