/*
 * Three scroll direction values: VERTICAL, HORIZONTAL and IDEL.
 */
package cn.talnerex.fengwo.common;

public enum EScrollDirection {
    VERTICAL, HORIZONTAL, IDEL
}
