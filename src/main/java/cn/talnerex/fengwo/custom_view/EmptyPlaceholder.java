/*
 * An empty package-private class with no fields or methods.
 */
package cn.talnerex.fengwo.custom_view;

class EmptyPlaceholder{
}
