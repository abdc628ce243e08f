/*
 * Holds one parsed country rule. countryCode is compared with the locale's country, dialCode goes
 * after "+", pattern is the regex the local number must match, and numberLength is how many
 * trailing characters are kept.
 */
package cn.talnerex.fengwo.utils;

public class CountryRule {
	String countryCode;
	String dialCode;
	String name;
	String pattern;
	int numberLength;

	public CountryRule() {
		reset();
	}

	/**
	 * Puts every field to empty or zero, so a new rule never returns null strings.
	 */
	public void reset() {
		countryCode = "";
		dialCode = "";
		name = "";
		pattern = "";
		numberLength = 0;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getDialCode() {
		return dialCode;
	}

	public void setDialCode(String dialCode) {
		this.dialCode = dialCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public int getNumberLength() {
		return numberLength;
	}

	public void setNumberLength(int numberLength) {
		this.numberLength = numberLength;
	}
}
