/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.talnerex.fengwo.Activity.media.album.sources;

class Placeholder {  
}
