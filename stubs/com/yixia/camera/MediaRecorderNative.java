// Stand-in for the Yixia SDK's native recorder (com.yixia.camera.MediaRecorderNative): the
// behaviour is all in the MediaRecorderBase stand-in.
package com.yixia.camera;

public class MediaRecorderNative extends MediaRecorderBase {
}
