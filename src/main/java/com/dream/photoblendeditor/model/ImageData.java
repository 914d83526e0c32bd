package com.dream.photoblendeditor.model;

/**
 * One image of the media store: its bucket (album) id and name, its file path and whether it is
 * selected.
 */
public class ImageData {
	public long bucketId;
	public String bucketName;
	public String path;
	public boolean selected;

	public ImageData(long bucketId, String bucketName, String path, boolean selected) {
		this.bucketId = bucketId;
		this.bucketName = bucketName;
		this.path = path;
		this.selected = selected;
	}
}
