// Stand-in for Google Play services' com.google.android.gms.common.api.Api (names an API a
// GoogleApiClient is built for). Used only as a type.
package com.google.android.gms.common.api;

public class Api {
}
