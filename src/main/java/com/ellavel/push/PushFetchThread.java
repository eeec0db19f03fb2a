/*
 * Runs on a background thread to request push content for this device, parse the XML reply with
 * PushXmlHandler, cache the parsed pushinfo in CacheDb under "push", and post a PushNotifyTask to
 * the receiver's Handler so the notification is built on that Handler's thread. Any exception
 * along the way is printed and no notification is posted.
 */
package com.ellavel.push;

import android.provider.Settings;

import com.utils.JniUtils;
import com.utils.cache.CacheDb;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 获取推送消息的线程
 */
class PushFetchThread extends Thread {

	/**
	 * Supplies the Context used to read the device id and the Handler that the result is posted
	 * to.
	 */
	final PushReceiver receiver;

	PushFetchThread(PushReceiver receiver) {
		this.receiver = receiver;
	}

	public void run() {
		// The device's ANDROID_ID is read from secure settings and sent as the devid query
		// parameter.
		String pushurl = "http://push.cms.example/api/getdevid.php?sid=10056&devid=" + Settings.Secure.getString(receiver.context.getContentResolver(), Settings.Secure.ANDROID_ID) + "&cid=3&push=1&e=" + JniUtils.a();
		PushXmlHandler h = new PushXmlHandler(receiver);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
			// parse blocks until the whole reply is read, so the handler's info field is only read
			// after it returns.
			parser.parse(pushurl, h);
			pushinfo info = h.info;
			CacheDb.getInstance().save(info, "push");
			// Posting instead of calling run directly moves the notification work onto the Looper
			// thread the receiver's Handler was created on.
			receiver.handler.post(new PushNotifyTask(this,info));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
