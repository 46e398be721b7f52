// Stand-in for Google Play services' com.google.android.gms.common.api.Scope (an OAuth scope a
// GoogleApiClient asks for). Used only as a type: the local sign-in grants every scope.
package com.google.android.gms.common.api;

public class Scope {
}
