/*
 * Names two media kinds, video and image, as enum constants.
 */
package com.lorbevan.resume.camera;

public enum MediaType
{
	MEDIA_TYPE_VIDEO, MEDIA_TYPE_IMAGE
}
