package com.selverel.libs.facebook;

/** A Facebook photo: the addresses of its full image and of its thumbnail. */
public class FBPhoto
{
	/**
	 * Same fields as PhotoPickerActivity.Photo, the type GetPhotosTaskRaw fills.
	 */
	public String fullImage;
	public String thumb;
}
