/*
 * Holder type with no fields, state or behaviour.
 */
package cn.talnerex.fengwo.adapter;

class EmptyHolder {

    EmptyHolder() {

    }
}
