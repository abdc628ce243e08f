package cn.talnerex.fengwo.custom_view;

/**
 * Checks an int value against a supplied minimum and maximum.
 */
public interface ValueValidator {

	boolean validate(int value, int rangeMin, int rangeMax);
	
}
