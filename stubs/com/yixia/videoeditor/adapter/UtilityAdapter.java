// Stand-in for the Yixia SDK's native ffmpeg bridge (com.yixia.videoeditor.adapter.UtilityAdapter):
// FFmpegRun hands its command line to the ffmpeg found on the PATH, so the files are
// made for real. Only the members the app calls.
package com.yixia.videoeditor.adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UtilityAdapter {

    /**
     * Runs "ffmpeg ARGS" (double quotes group an argument) without asking anything and returns
     * ffmpeg's exit code; -1 when it can't be run.
     */
    public static int FFmpegRun(String tag, String command) {
        List<String> args = new ArrayList<String>();
        StringBuilder arg = null;
        boolean quoted = false;
        for (char c : command.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (arg == null) arg = new StringBuilder();
            } else if (c == ' ' && !quoted) {
                if (arg != null) args.add(arg.toString());
                arg = null;
            } else {
                if (arg == null) arg = new StringBuilder();
                arg.append(c);
            }
        }
        if (arg != null) args.add(arg.toString());
        if (args.isEmpty() || !args.get(0).equals("ffmpeg")) {
            return -1;
        }
        // Adds -nostdin, -y and -loglevel error to the caller's command, so an existing output is
        // overwritten without prompting.
        args.add(1, "-nostdin");
        args.add(2, "-y");
        args.add(3, "-loglevel");
        args.add(4, "error");
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
            return process.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }

    /** ffmpeg needs no filter parser set up. */
    public static void initFilterParser() {
    }

    public static void freeFilterParser() {
    }
}
