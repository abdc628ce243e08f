/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.talnerex.fengwo.service.image_loader;

class ImageLoadHelper {
}
