/*
 * SAX handler that turns the audio XML into an AudioConfig. startDocument creates a config with
 * defaults; type and token elements overwrite single settings; a module element opens
 * currentModule, function elements are added to it through AudioFunctionFactory, and the closing
 * module tag stores the module and clears currentModule. Function elements must therefore sit
 * inside a module, and getConfig is read once parsing has finished.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AudioConfigHandler extends DefaultHandler {
	/**
	 * Replaced on each startDocument, so parsing twice with the same handler gives a fresh config
	 * each time.
	 */
	AudioConfig config;
	/**
	 * Non-null only between a module's start and end tags.
	 */
	AudioModule currentModule;
	
	public AudioConfig getConfig() {

		return config;
	}
	
    /*
     * <xml>
     *     <type name="recordSourceType" value="1"/>
     *     <type name="streamType" value="0"/>
     *     <type name="ringStreamType" value="0"/>
     *     <type name="samplingRates" value="8000;16000;22050;32000;44100;48000"/>
     *	   <type name="equalizer" value="2:6:7:2:0:0:4:-1:0:-6"/>
     *     <token id="1"/>
     *     <module name="afterVoice">
     *         <function name="requestAudioFocus" value="1"/>
     *         <function name="setForceUse" value="-1"/>
     *     </module>
     *     ... ...
     * </xml>
     */
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		// localName is matched (or the raw name when namespace processing is off), so tags are found by their plain name.
		if (localName.length() == 0) localName = name;
		if (localName.equals(AudioConfigParser.moduleTag)) {
			String moduleName = attributes.getValue(AudioConfigParser.nameAttr);
			currentModule = new AudioModule(moduleName);
		}else if (localName.equals(AudioConfigParser.functionTag)) {
			String functionName = attributes.getValue(AudioConfigParser.nameAttr);
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric value,
			// which aborts the whole parse.
			int functionValue = Integer.parseInt(attributes.getValue(AudioConfigParser.valueAttr));
			// AudioFunctionFactory.create never returns null (unknown names give a NoOpFunction),
			// so this test always passes and the instance from the second call is the one added.
			if (AudioFunctionFactory.create(functionName, functionValue) != null) {
				currentModule.addFunction(AudioFunctionFactory.create(functionName, functionValue));
			}
		}else if (localName.equals(AudioConfigParser.typeTag)) {
			String nameWhat = attributes.getValue(AudioConfigParser.nameAttr);
			String sValue = attributes.getValue(AudioConfigParser.valueAttr);
            // Names not listed here are ignored and keep their defaults; samplingRates and
            // equalizer are stored as raw strings.
            if (nameWhat.equals("recordSourceType")) {
                config.setRecordSourceType(Integer.parseInt(sValue));
            }else if (nameWhat.equals("streamType")) {
                config.setStreamType(Integer.parseInt(sValue));
            }else if (nameWhat.equals("ringStreamType")) {
            	config.setRingStreamType(Integer.parseInt(sValue));
            }else if (nameWhat.equals("samplingRates")) {
            	config.setSamplingRates(sValue);
            }else if (nameWhat.equals("equalizer")) {
            	config.setEqualizer(sValue);
            }else if (nameWhat.equals("alarmType")) {
            	config.setAlarmType(Integer.parseInt(sValue));
            }else if (nameWhat.equals("alarmInterval")) {
            	config.setAlarmInterval(Integer.parseInt(sValue));
            }
			
		}else if (localName.equals(AudioConfigParser.tokenTag)) {
			int id = Integer.parseInt(attributes.getValue(AudioConfigParser.idAttr));
			config.setToken(id);
		}
		super.startElement(uri, localName, name, attributes);
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (localName.length() == 0) localName = name;
		// endsWith matches "module" and any tag name ending in it; the module is stored under its
		// name, replacing an earlier one with that name.
		if (localName.endsWith(AudioConfigParser.moduleTag)) {
			config.addModule(currentModule);
			currentModule = null;
		}
		super.endElement(uri, localName, name);
	}

	@Override
	public void startDocument() throws SAXException {
		config = new AudioConfig();
		super.startDocument();
	}

	
}
