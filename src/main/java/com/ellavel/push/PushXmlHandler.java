/*
 * Each start tag opens a new text buffer, characters fill it, and an end tag of nid or info stores
 * its trimmed text in info; other tags are ignored.
 */
package com.ellavel.push;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a push message, &lt;push&gt;&lt;nid&gt;…&lt;/nid&gt;&lt;info&gt;…&lt;/info&gt;&lt;/push&gt;, into info.
 */
class PushXmlHandler extends DefaultHandler {
	final PushReceiver receiver;
	pushinfo info = new pushinfo();
	private StringBuilder text;

	PushXmlHandler(PushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text may arrive in several chunks, hence appending; text is null only before the first
		// start tag.
		if (text != null)
			text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("nid".equals(qName))
			info.nid = text.toString().trim();
		else if ("info".equals(qName))
			info.info = text.toString().trim();
	}
}
