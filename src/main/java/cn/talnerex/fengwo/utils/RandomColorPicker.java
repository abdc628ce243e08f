/*
 * Hands out color ints chosen at random from a fixed table, each call independent of the previous
 * one.
 */
package cn.talnerex.fengwo.utils;

import java.util.Random;

public final class RandomColorPicker {
	
	/**
	 * Values that appear twice in this table are picked twice as often as the others.
	 */
	private static int[] colors = new int[] {
		-2437444, -4268273, -8284830, -6590407,
		-7496542, -3354660, -8159371, -9867412,
		-10803941, -10663878, -263174, -7899543,
		-987410, -7632485, -11317683, 16750960,
		-16777216, -7380410, -3363686, -3489094,
		-7516125, -4557752, -10035694, -12561310,
		-1449764, -11790312, -4141620, -4160434,
		-4284018, -8559029, -3752296, -4160434,
		-4284018, -5991560, -8816510, -10585788,
		-9144495, -5991560, -991532, -10858934,
		-12172743, -5931438
    };
	private Random random;
	
	public RandomColorPicker() {
		random = new Random();
	}
	
	public int nextColor(){
		return colors[random.nextInt(colors.length)];
	}
}
