/*
 * Kinds of certification content that CertificationItem.parseContent can set: none, a numeric
 * range, or a list of values.
 */
package com.lorbevan.resume.model3;

public enum CertType {
    CERT_TYPE_NONE,
    CERT_TYPE_RANGE,
    CERT_TYPE_LIST,
}
