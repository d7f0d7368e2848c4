/*
 * Callback that receives the certification chosen in the certificate picker.
 */
package com.lorbevan.resume.customviews.dialogs;

import com.lorbevan.resume.model3.CertificationItem;

public interface CertSelectListener {
    public void onCertSelected(CertificationItem selectedCert);
}
