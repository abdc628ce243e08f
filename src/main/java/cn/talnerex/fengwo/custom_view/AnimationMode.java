/*
 * Two animation styles; TouchCloseResetTask reacts only to ZOOM.
 */
package cn.talnerex.fengwo.custom_view;

enum AnimationMode {
	TRANSLATION, ZOOM
}
