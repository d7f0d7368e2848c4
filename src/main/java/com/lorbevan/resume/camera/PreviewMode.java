package com.lorbevan.resume.camera;

/**
 * Which preview to show: local, remote or sample.
 */
public enum PreviewMode
{
	PREVIEW_MODE_LOCAL, PREVIEW_MODE_REMOTE, PREVIEW_MODE_SAMPLE
}
