/*
 * Stand-in for the video plug-in's camera callback (com.velmeria.video.CameraSetListener), which no
 * registry serves: the native media library calls CameraSetDone() once the camera views are set.
 */
package com.velmeria.video;

public interface CameraSetListener {

	void CameraSetDone();
}
