/*
 * Hook that LockableItem.complete calls to fill in a row's views.
 */
package cn.talnerex.fengwo.Activity.other;

interface ItemBinder {
    public void bind(LockableItem item, ItemViewHolder2 itemViewHolder2);
}
