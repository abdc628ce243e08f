/*
 * Declares an empty package-private class with no members.
 */
package cn.talnerex.fengwo.service.image_loader;

class ImageLoaderMarker {}
