/*
 * Empty package-private class with no fields or methods.
 */
package cn.talnerex.fengwo.Activity.media.crop;

class CropMarker {
}
