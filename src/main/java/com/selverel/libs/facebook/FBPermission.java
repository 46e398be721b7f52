package com.selverel.libs.facebook;

/** A Facebook permission by its Graph name. */
public class FBPermission
{
	/**
	 * FBTask requests names starting with "publish" as publish permissions.
	 */
	public final String name;

	public FBPermission(String name) {
		this.name = name;
	}

	/** True when the open session holds this permission. */
	public boolean isGranted() {
		return FacebookHelper.isPermissionAcquired(name);
	}
}
