// Stand-in for Google Play services' com.google.android.gms.plus.Plus (Google+ sign-in: its API,
// scope, account and people entry points), answered from the GoogleApiClient stand-in's local
// account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();
	public static final Account AccountApi = new Account();
	public static final People PeopleApi = new People();

	public static class Account {
		/** The stand-in keeps no default account: each connect signs in the device's first one. */
		public void clearDefaultAccount(GoogleApiClient client) {
		}

		public String getAccountName(GoogleApiClient client) {
			return client.getSignedInAccountName();
		}
	}

	public static class People {
		/** The signed-in user; asked for only while connected. */
		public Person getCurrentPerson(GoogleApiClient client) {
			// Never null here, where Play services may return null without a profile.
			return new Person() {
			};
		}
	}
}
