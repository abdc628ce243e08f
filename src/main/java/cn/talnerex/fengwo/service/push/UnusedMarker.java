/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.talnerex.fengwo.service.push;

class UnusedMarker {}
