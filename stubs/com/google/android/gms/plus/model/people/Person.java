// Stand-in for Google Play services' com.google.android.gms.plus.model.people.Person (the signed-in
// user's profile). Used only as a type.
package com.google.android.gms.plus.model.people;

public interface Person {
}
