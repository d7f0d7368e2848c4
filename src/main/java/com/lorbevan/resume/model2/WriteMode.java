/*
 * Chooses how models serialize; in remote mode, Skill.writeTo omits incomplete skills.
 */
package com.lorbevan.resume.model2;

public enum WriteMode {
	WRITE_MODE_LOCAL,
	WRITE_MODE_REMOTE;
};
