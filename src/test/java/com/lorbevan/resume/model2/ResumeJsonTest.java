/*
 * Checks two things about the resume model: a round trip through JsonHelper in the local and
 * remote write modes, and the points ResumeScore gives a partly filled resume. basicResume fills
 * every basic and contact field, so the score tests differ only in whether the email is given and
 * whether there is a photo. After each test, reset is called on a new ResumeScore so that stage
 * state does not carry over to the next test.
 */
package com.lorbevan.resume.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevan.resume.model.base.ResumeScore;
import com.lorbevan.resume.util.JsonHelper;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

/**
 * The remote JSON form of the resume, and the score chain on a partly filled resume.
 */
public class ResumeJsonTest {

    /**
     * The email is a parameter so that a test can leave it empty and make the basic info
     * incomplete.
     */
    private static Resume basicResume(String email) {
        Resume resume = new Resume();
        resume.getBasic().setName("Lin Wei");
        resume.getBasic().setSex("female");
        resume.getBasic().setBirthday("1990-05-01");
        resume.getBasic().setHometown("Hangzhou");
        resume.getContact().setMobile("13800138000");
        resume.getContact().setEmail(email);
        resume.getContact().setQq("12345");
        resume.getContact().setWeibo("linwei");
        resume.getContact().setWechat("lw_1990");
        return resume;
    }

    @After
    public void resetStages() {
        new ResumeScore().reset();
    }

    @Test
    public void remoteFormDropsTheEmptyCertificate() throws Exception {
        Resume resume = basicResume("lin@example.com");
        CertInfo cert = new CertInfo();
        cert.setTitle("CET-6");
        resume.getCertifications().add(cert);
        // A second certificate with nothing set.
        resume.getCertifications().add(new CertInfo());
        // Local mode keeps the empty certificate; the remote form drops it.
        Resume back = JsonHelper.parseResume(JsonHelper.resumeToJson(resume, WriteMode.WRITE_MODE_LOCAL));
        assertEquals(2, back.getCertifications().size());
        Resume remote = JsonHelper.parseResume(JsonHelper.resumeToJson(resume, WriteMode.WRITE_MODE_REMOTE));
        // The comparison relies on CertInfo equality: the remote form must keep only the titled
        // certificate.
        assertEquals(Arrays.asList(cert), remote.getCertifications());
    }

    @Test
    public void scoreFollowsStagesOfPartlyFilledResume() {
        // Complete basic info (4+2+3+3), contacts (5+5+3 for WeChat) and a photo (3); no tags, so the chain stops there.
        Resume resume = basicResume("lin@example.com");
        resume.setPhotoUrl("http://127.0.0.1/p.png");
        ResumeScore score = new ResumeScore();
        score.evaluate(resume);
        assertEquals(28, score.getPoints());
        // Progress is points over 100, so 28 points gives 0.28.
        assertEquals(0.28f, score.getProgress(), 1e-6);
        score.reset();

        // Without an e-mail basic info is incomplete: its points count, the photo does not.
        ResumeScore partial = new ResumeScore();
        partial.evaluate(basicResume(""));
        // 20 is the basic info's 12 plus mobile 5 and WeChat 3; without the email's 5, the stage
        // chain stops before the photo.
        assertEquals(20, partial.getPoints());
        assertTrue(partial.isStageBefore(com.lorbevan.resume.model.ResumeSection.RESUME_AVATAR));
    }
}
