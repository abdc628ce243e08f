/*
 * Turns raw phone numbers into "+<dial code><number>" form by checking them against country rules
 * parsed from an XML file. getCountryRules fills a static cache on first use from countryrules.xml
 * in the app files directory. When that file is missing, yields no rules or fails to parse, the
 * bundled raw resource is copied over it and parsed instead. getCanonicalNumber strips a dialing
 * prefix and rejects short input, then hands off to toInternationalNumber. That method tries each
 * rule in list order and returns an empty string when none fits.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;

import cn.talnerex.fengwo.Activity.RawResIds;
import cn.talnerex.fengwo.PNApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CountryCodeHelper {
	/**
	 * Shared by all callers and replaced as a whole by loadCountryRules; callers only ever get
	 * copies from getCountryRules.
	 */
	private static List<CountryRule> countryRules = new ArrayList<CountryRule>();
	/**
	 * Set from the parser's token, or 0 when the token is null or empty.
	 */
	private static int countryRulesVersion = 0;
	
	/**
	 * Example: "1795113812345678" loses its prefix to give "13812345678", which then goes to
	 * toInternationalNumber. "17951123" shrinks to "123", which is under six characters, so the
	 * result is "".
	 */
	public static String getCanonicalNumber(String mobile) {
		mobile = stripCallingPrefix(mobile);
		if (mobile.length() < 6) {
			return "";
		}
		return CountryCodeHelper.toInternationalNumber(mobile);
	}

	// Removes a leading five-digit dialing prefix if one of the known ones is present.
	public static String stripCallingPrefix(String phone) {
		// The checks run in order and the first match wins, so only one prefix is removed;
		// "1795117909..." keeps its "17909".
		if (phone.length() >= 5
				&& phone.subSequence(0, 5).equals("17951")) {
			phone = phone.substring(5);
			return phone;
		}
		if (phone.length() >= 5
				&& phone.subSequence(0, 5).equals("17909")) {
			phone = phone.substring(5);
			return phone;
		}
		if (phone.length() >= 5
				&& phone.subSequence(0, 5).equals("17969")) {
			phone = phone.substring(5);
			return phone;
		}
		if (phone.length() >= 5
				&& phone.subSequence(0, 5).equals("11808")) {
			phone = phone.substring(5);
			return phone;
		}
		if (phone.length() >= 5
				&& phone.subSequence(0, 5).equals("17911")) {
			phone = phone.substring(5);
			return phone;
		}
		return phone;
	}

	/**
	 * A null or empty cache triggers a reload on every call, so a load that produced nothing is
	 * retried the next time.
	 */
	public static List<CountryRule> getCountryRules() {
		if ((countryRules == null) || countryRules.size() == 0) {
			loadCountryRules(PNApplication.getAppContext());
		}
		return new ArrayList<CountryRule>(countryRules);
	}

	public static ArrayList<String> getCountryDisplayNames() {
		ArrayList<String> names = new ArrayList<String>();
		List<CountryRule> rules = getCountryRules();
		for (int i = 0; i < rules.size(); i++) {
			// For example, a rule with name "China" and dial code "86" gives "China(+86)".
			names.add(rules.get(i).getName() + '(' + "+" + rules.get(i).getDialCode() + ')');
		}
		return names;
	}

	public static String toInternationalNumber(String mobile) {
		if (StringUtils.isBlank(mobile)) {
			return "";
		}
		String astSimpleNumber = "";
		List<CountryRule> rules = getCountryRules();
		if (rules == null) {
			return "";
		}

		// With a Taiwan default locale, "0912345678" becomes "912345678". That value no longer
		// starts with 0, so it goes to the local-number branch below.
		if (Locale.getDefault().equals(Locale.TAIWAN) && mobile.startsWith("09")) {
			mobile = mobile.substring(1);
		}

		boolean prefixPlus = mobile.startsWith("+");
		boolean prefix0 = mobile.startsWith("0");
		boolean prefix00 = mobile.startsWith("00");

		if (prefixPlus || prefix0 || prefix00) {
			// Rules with a blank pattern are skipped. Example: "+8613812345678" against dial code
			// "86" strips to "13812345678", and if that matches the rule's pattern the result is
			// "+8613812345678".
			for (CountryRule rule : rules) {
				if (rule == null) {
					continue;
				}
				String tempNumber = stripCountryCode(mobile, rule.getDialCode());
				if (!StringUtils.isBlank(tempNumber)) {
					String numberPattern = rule.getPattern();
					if (!StringUtils.isBlank(numberPattern)) {
						if (tempNumber.matches(numberPattern)) {
							return "+" + rule.getDialCode() + tempNumber;
						}
					}
				}
			}
		} else {
			// Without a prefix, only rules whose country code equals the default locale's country
			// (such as "CN") are tried.
			String mobilType = Locale.getDefault().getCountry();
			for (CountryRule rule : rules) {
				if (rule == null) {
					continue;
				}
				if (mobilType.equals(rule.getCountryCode())) {
					// Keeps the last numberLength characters; "8613812345678" with length 11 gives
					// "13812345678". Input shorter than numberLength returns "" at once, and later
					// rules are not tried.
					astSimpleNumber = lastDigits(mobile, rule.getNumberLength()).trim();
					if (StringUtils.isBlank(astSimpleNumber)) {
						return "";
					}
					String numberPattern = rule.getPattern();
					if (!StringUtils.isBlank(numberPattern)) {
						if (astSimpleNumber.matches(numberPattern)) {
							return "+" + rule.getDialCode() + astSimpleNumber;
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Tries three prefix forms in turn: the bare code, "+" or "0" plus the code, then "00" plus
	 * the code. Each form needs the number to be strictly longer than the prefix, so any non-empty
	 * result has digits left. Example with "86": "008610..." fails the first two forms and then
	 * strips four characters. Returns "" when nothing matches or the code is null.
	 */
	public static String stripCountryCode(String mobile, String countryCode) {
		if (countryCode == null) {
			return "";
		}
		int countryCodeLen = countryCode.length();
		// +86010...
		if (mobile.length() > countryCodeLen) {
			// 86010...
			if (countryCode.equals(mobile.substring(0, countryCodeLen))) {
				return mobile.substring(countryCodeLen);
			}

			if (mobile.length() > countryCodeLen+1) {
				// +8610...
				// 086010...
				String cur_found = mobile.substring(0, countryCodeLen+1);
				String tmp_countryCode = "+" + countryCode;
				if (tmp_countryCode.equals(cur_found) || ("0" + countryCode).equals(cur_found)) {
					return mobile.substring(countryCodeLen+1);
				}

				if (mobile.length() > countryCodeLen+2) {
					// 00 8610...
					if (("00" + countryCode).equals(mobile.substring(0, countryCodeLen+2))) {
						return mobile.substring(countryCodeLen+2);
					}
				}
			}
		}
		return "";
	}

	/**
	 * Example: ("8613812345678", 11) gives "13812345678", and ("123", 5) gives "".
	 */
	public static String lastDigits(String theString, int numDigits) {
		// if empty string, or numDigits > string length, return empty string
		if (theString.equals("")) {
			return "";
		}

		if (theString.length() < numDigits) {
				return "";
		}

		return theString.substring(theString.length() - numDigits);
	}

	/**
	 * Each fallback path first copies the bundled resource over the file, so the next load reads a
	 * fresh copy, and then parses the resource itself with the same parser instance.
	 */
	public static void loadCountryRules(Context context) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// CountryRuleParser matches on localName, which a parser fills in only when it is
			// namespace aware.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();

			File ruleFile = new File(context.getFilesDir() + "/countryrules.xml");
			CountryRuleParser countryRuleParser = new CountryRuleParser();
			if (!ruleFile.exists()) {
				copyCountryRulesFile(context);
				InputStream is = PNApplication.getAppContext().getResources().openRawResource(RawResIds.countryrules);
				sp.parse(is, countryRuleParser);
				is.close();
			} else {
				try {
					sp.parse(ruleFile, countryRuleParser);
					if (countryRuleParser.getRules() == null || countryRuleParser.getRules().size() == 0) {
						copyCountryRulesFile(context);
						InputStream is = PNApplication.getAppContext().getResources().openRawResource(RawResIds.countryrules);
						sp.parse(is, countryRuleParser);
						is.close();
					}
				} catch (Exception e) {
					copyCountryRulesFile(context);
					InputStream is = PNApplication.getAppContext().getResources().openRawResource(RawResIds.countryrules);
					sp.parse(is, countryRuleParser);
					is.close();
					e.printStackTrace();
				}
			}
			// Any exception raised before this point leaves the previous cache untouched.
			countryRules = countryRuleParser.getRules();
			// A token that is not numeric throws here and is caught below, after countryRules has
			// already been replaced.
			countryRulesVersion = (countryRuleParser.getToken() == null || "".equals(countryRuleParser.getToken())) ? 0
					: Integer.parseInt(countryRuleParser.getToken());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites countryrules.xml in the files directory with the bundled resource. Returns true
	 * only when every step finishes without an exception.
	 */
	public static boolean copyCountryRulesFile(Context context) {
		try {
			InputStream is = PNApplication.getAppContext().getResources().openRawResource(RawResIds.countryrules);
			String path = context.getFilesDir() + "/countryrules.xml";
			FileOutputStream fos = new FileOutputStream(path);
			int count = 0;
			byte[] buffer = new byte[10000];
			// read returns -1 at end of stream; only count bytes are written because the last
			// chunk is usually shorter than the buffer.
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			is.close();
			fos.flush();
			fos.close();
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
