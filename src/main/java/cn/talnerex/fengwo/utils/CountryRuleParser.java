/*
 * A SAX handler that builds CountryRule objects from a CountryRules document. startElement opens a
 * rule for each CountryRule element and captures the root element's token attribute. characters
 * collects the text of the current element. endElement assigns that text to the open rule by tag
 * name and, when a CountryRule closes, stores the rule in the list and in a map keyed by dial
 * code.
 */
package cn.talnerex.fengwo.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CountryRuleParser extends DefaultHandler {

	private List<CountryRule> rules = null;
	private CountryRule currentRule ;
	private HashMap<String, CountryRule> rulesByCode = new HashMap<String, CountryRule>();
	private String currentTag = null ;
	private String token = "" ;
	private StringBuilder textBuffer = new StringBuilder();
	
	public List<CountryRule> getRules ( )
	{
		// Returns a copy, so callers cannot change the parser's list. Before startDocument has
		// run, rules is null and this throws.
		return new ArrayList<CountryRule>(rules);
	}
	
	public String getToken (  )
	{
		return token ;
	}

	public void startDocument() {
		rules = new ArrayList<CountryRule>();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// Text is kept only while an element is open. After any end tag currentTag is null, so
		// whitespace between elements is dropped.
		if ( currentTag != null ) {
			textBuffer.append(ch,start,length);
		}
		
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ( localName.equals("CountryRule") ){
			currentRule = new CountryRule();
			currentRule.setCountryCode(attributes.getValue("id"));
		}
		if ( localName.equals("CountryRules") ){
			token = attributes.getValue("token");
		}
		
		// Clearing the buffer here discards any parent text that comes before a child's start tag,
		// so only leaf text reaches endElement.
		textBuffer.setLength(0);
		currentTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Elements with no text leave the rule's matching field unset.
		if ( currentTag != null && textBuffer.length() > 0 ) {
			String content = textBuffer.toString();
			if ( currentTag.equals("CountryCode")){ 
				currentRule.setDialCode(content);
			}
			else if ( currentTag.equals("CountryName") ){
				currentRule.setName(content);
			}
			else if ( currentTag.equals("CountryExpress")){
				currentRule.setPattern(content);
			}
			else if ( currentTag.equals("PhoneLength") ){
				// Non-numeric text makes Integer.parseInt throw NumberFormatException, which
				// propagates out of the handler.
				currentRule.setNumberLength(Integer.parseInt(content));
			}
		}
		textBuffer.setLength(0);
		if ( localName.equals("CountryRule")) {
			rules.add(currentRule);	
			// The map is keyed by dial code, so a later rule with the same dial code replaces the
			// earlier one in the map while both stay in the list.
			rulesByCode.put(currentRule.getDialCode(), currentRule);
			currentRule = null;
		}
		currentTag = null ;
	}
	
	
}
