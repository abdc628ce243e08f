/*
 * Declares no members, so an instance carries no state beyond its identity.
 */
package cn.talnerex.fengwo.adapter;

class EmptyMarker {
}
