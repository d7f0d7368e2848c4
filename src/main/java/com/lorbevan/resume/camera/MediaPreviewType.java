/*
 * Names the two kinds of media a preview can show: video or image.
 */
package com.lorbevan.resume.camera;

public enum MediaPreviewType
{
	MEDIA_PREVIEW_VIDEO, MEDIA_PREVIEW_IMAGE
}
