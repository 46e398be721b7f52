// Stand-in for the legacy AdMob SDK's com.google.ads.mediation.MediationAdRequest (the targeting
// of a mediated request). Used only as a type.
package com.google.ads.mediation;

public class MediationAdRequest {
}
