package com.lorbevan.resume.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevan.resume.model.base.ResumeScore;
import com.lorbevan.resume.util.JsonHelper;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

/**
 * The resume's JSON round trip through JsonHelper, and the score chain on a partly filled resume.
 */
public class ResumeJsonTest {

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
    public void basicContactAndCertsSurviveRoundTrip() throws Exception {
        Resume resume = basicResume("lin@example.com");
        CertInfo cert = new CertInfo();
        cert.setTitle("CET-6");
        resume.getCertifications().add(cert);
        resume.getCertifications().add(new CertInfo());
        resume.getTag().setHobby(Arrays.asList("chess"));

        Resume back = JsonHelper.parseResume(
                JsonHelper.resumeToJson(resume, WriteMode.WRITE_MODE_LOCAL));

        assertEquals("Lin Wei", back.getBasic().getName());
        assertEquals("female", back.getBasic().getSex());
        assertEquals("1990-05-01", back.getBasic().getBirthday());
        assertEquals("Hangzhou", back.getBasic().getHometown());
        assertEquals("13800138000", back.getContact().getMobile());
        assertEquals("lin@example.com", back.getContact().getEmail());
        assertEquals("12345", back.getContact().getQq());
        assertEquals("linwei", back.getContact().getWeibo());
        assertEquals("lw_1990", back.getContact().getWechat());
        assertEquals(Arrays.asList("chess"), back.getTag().getHobby());
        // Local mode keeps the empty certificate; the remote form drops it.
        assertEquals(2, back.getCertifications().size());
        assertEquals("CET-6", ((CertInfo) back.getCertifications().get(0)).getTitle());
        Resume remote = JsonHelper.parseResume(
                JsonHelper.resumeToJson(resume, WriteMode.WRITE_MODE_REMOTE));
        assertEquals(Arrays.asList(cert), remote.getCertifications());
        assertTrue(back.getBasic().isValid() && back.getContact().isValid());
    }

    @Test
    public void scoreFollowsStagesOfPartlyFilledResume() {
        // Complete basic info (4+2+3+3), contacts (5+5+3 for WeChat) and a photo (3); no tags, so the chain stops there.
        Resume resume = basicResume("lin@example.com");
        resume.setPhotoUrl("http://127.0.0.1/p.png");
        ResumeScore score = new ResumeScore();
        score.evaluate(resume);
        assertEquals(28, score.getPoints());
        assertEquals(0.28f, score.getProgress(), 1e-6);
        score.reset();

        // Without an e-mail basic info is incomplete: its points count, the photo does not.
        ResumeScore partial = new ResumeScore();
        partial.evaluate(basicResume(""));
        assertEquals(20, partial.getPoints());
        assertTrue(partial.isStageBefore(com.lorbevan.resume.model.ResumeSection.RESUME_AVATAR));
    }
}
