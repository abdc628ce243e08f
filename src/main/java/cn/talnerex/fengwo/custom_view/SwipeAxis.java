package cn.talnerex.fengwo.custom_view;

/**
 * Direction a drag gesture is locked to: undecided, horizontal or vertical.
 */
enum SwipeAxis {
    NONE, X, Y
}
