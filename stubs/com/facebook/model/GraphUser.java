// Stand-in for the Facebook SDK 3 com.facebook.model.GraphUser: a user of the local Graph folder
// (the user's id and name are the user's folder name).
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();
}
