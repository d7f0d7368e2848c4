/*
 * Checks whether the microphone can actually record. It opens an AudioRecord at 44100 Hz mono
 * 16-bit PCM, reads one minimum-size buffer, and reports true only when at least one byte comes
 * back. Any failure is logged and gives false, and the recorder is released in every case.
 */
package com.lorbevan.resume.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.lorbevan.resume.util.ToastUtils;

/**
 * check if microphone is available
 */
public class MicrophoneChecker {

    private AudioRecord audioRecord;

    /**
     * check if microphone is available
     *
     * @return true or false
     */
    public boolean isMicrophoneAvailable() {
        boolean available = false;
        // getMinBufferSize reports ERROR_BAD_VALUE when the device does not support this rate,
        // channel and encoding. In that case the method returns false without opening the
        // microphone.
        int byteSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (byteSize != AudioRecord.ERROR_BAD_VALUE) {
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat
                        .CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, byteSize);
                // Throws IllegalStateException if the recorder did not initialize, for example
                // when the microphone is busy or recording is not permitted. The catch below turns
                // that into false.
                audioRecord.startRecording();

                byte[] audioData = new byte[byteSize];

                int length = audioRecord.read(audioData, 0, byteSize);
                // A length that is not positive means the microphone gave no data
                available = length > 0;

                ToastUtils.logDebug("Audio data lenght " + length);
                audioRecord.stop();
            } catch (IllegalArgumentException e) {
                ToastUtils.logDebug("Create audio record object failed --" + e.getMessage());
                available = false;
            } catch (IllegalStateException e) {
                ToastUtils.logDebug("Record audio failed --" + e.getMessage());
                available = false;
            } finally {
                if (audioRecord != null) {
                    // Releasing in finally frees the microphone even after an exception. Without
                    // it, a later recorder could not open the device.
                    audioRecord.release();
                }
            }
        }

        return available;
    }
}
