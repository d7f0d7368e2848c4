// Stand-in for the Yixia recorder SDK's recording model (com.yixia.camera.model.MediaObject): the
// recorded parts of one take and the folder they go to. Only the members the app calls.
package com.yixia.camera.model;

import android.os.SystemClock;

import java.io.File;
import java.util.LinkedList;

public class MediaObject {

    private final String key;
    private final String outputDirectory;
    private final LinkedList<MediaPart> parts = new LinkedList<MediaPart>();

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
        new File(outputDirectory).mkdirs();
    }

    public LinkedList<MediaPart> getMedaParts() {
        return parts;
    }

    /** Sum of the kept parts in ms; a part still recording counts up to now. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : parts) {
            if (!part.remove) {
                duration += part.getDuration();
            }
        }
        return duration;
    }

    /** The take's video, written when encoding ends. */
    public String getOutputTempVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    /** Removes the take's folder and forgets its parts. */
    public void delete() {
        parts.clear();
        File[] files = new File(outputDirectory).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        new File(outputDirectory).delete();
    }

    /** Starts a new part now (the recorder calls it). */
    public MediaPart buildPart() {
        MediaPart part = new MediaPart();
        part.startTime = SystemClock.uptimeMillis();
        part.recording = true;
        parts.add(part);
        return part;
    }

    /** One recorded segment, timed on the uptime clock. */
    public static class MediaPart {
        public boolean remove;
        public boolean recording;
        public long startTime;
        public long endTime;

        public int getDuration() {
            return (int) ((recording ? SystemClock.uptimeMillis() : endTime) - startTime);
        }

        public void stop() {
            if (recording) {
                endTime = SystemClock.uptimeMillis();
                recording = false;
            }
        }
    }
}
