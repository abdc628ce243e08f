/*
 * Declares an empty class with no members, carrying no state or behaviour.
 */
package cn.talnerex.fengwo.custom_view.bubble;

		class EmptyBubbleMarker{
		}
