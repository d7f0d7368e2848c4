/*
 * The five kinds of media an upload can carry: an image, two videos and their two thumbnails.
 */
package com.lorbevan.resume.error;

/**
 * Kind of media file an upload carries; StorageUtil.getMediaPath builds the remote name from it.
 */
public enum MediaType {
    MEDIA_TYPE_IMAGE,
    MEDIA_TYPE_VIDEO_AVATAR,
    MEDIA_TYPE_VIDEO_INTRO,
    MEDIA_TYPE_THUMB_AVATAR,
    MEDIA_TYPE_THUMB_INTRO
}
