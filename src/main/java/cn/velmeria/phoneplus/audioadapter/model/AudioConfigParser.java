/*
 * Entry point for reading the audio XML: parse builds a SAX parser, feeds the stream to a new
 * AudioConfigHandler and returns the config that handler built. The tag and attribute names here
 * are the strings the handler compares against.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AudioConfigParser {

	public static String xmlTag = "xml";
	public static String moduleTag = "module";
	public static String functionTag = "function";
	public static String typeTag = "type";
	public static String tokenTag = "token";
	public static String nameAttr = "name";
	public static String valueAttr = "value";
	public static String idAttr = "id";
	
	public static AudioConfig parse(InputStream stream) throws IOException, ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities; ignored where the parser does not support these features
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		SAXParser parser = factory.newSAXParser();
		AudioConfigHandler handler = new AudioConfigHandler();
		// Any parse or I/O error propagates to the caller, so no partly built config is returned.
		parser.parse(stream, handler);
		return handler.getConfig();
	}
}
