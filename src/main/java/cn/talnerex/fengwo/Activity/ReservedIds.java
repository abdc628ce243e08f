/*
 * An empty final class: it declares no constants, fields or methods.
 */
package cn.talnerex.fengwo.Activity;

public final class ReservedIds
{
}
