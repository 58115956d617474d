/*
 * Copies values from the children of a reply's root element into GlobeConfig and ServerConfig;
 * each lookup falls back to the field's current value, so a reply only overwrites what it
 * contains.
 */
package com.client.android.football;

import com.client.android.football.data.DataServerOperation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 读取服务器的配置应答（启动与升级接口），应答中没有的项保持原值。
 */
public class XMLReadConfig {

	public static void readConfig(Document document) {
		Element root = document.getDocumentElement();
		GlobeConfig.CLIENT_UUID = read(root, "uuid", GlobeConfig.CLIENT_UUID);
		GlobeConfig.INFO_USER_AGENT = read(root, "useragent", GlobeConfig.INFO_USER_AGENT);
		GlobeConfig.INFO_VERSION = read(root, "version", GlobeConfig.INFO_VERSION);
		GlobeConfig.INFO_HELP = read(root, "help", GlobeConfig.INFO_HELP);
		GlobeConfig.INFO_PHONE = read(root, "phone", GlobeConfig.INFO_PHONE);
		GlobeConfig.INFO_WEB_URL = read(root, "weburl", GlobeConfig.INFO_WEB_URL);
		// Numeric tags go through their string form: a missing child keeps the old number, while a
		// present but non-numeric value throws NumberFormatException and the fields after it stay
		// unread.
		GlobeConfig.INTERFACE_WEBSITE_TAG = Integer.valueOf(read(root, "website", String.valueOf(GlobeConfig.INTERFACE_WEBSITE_TAG)));
		GlobeConfig.CLIENT_UPDATE_TAG = Integer.valueOf(read(root, "updatetag", String.valueOf(GlobeConfig.CLIENT_UPDATE_TAG)));
		GlobeConfig.INFO_UPDATE_URL = read(root, "updateurl", GlobeConfig.INFO_UPDATE_URL);
		ServerConfig.TECH_CDR_URL = read(root, "cdrurl", ServerConfig.TECH_CDR_URL);
		ServerConfig.TECH_CDR_TAG = Integer.valueOf(read(root, "cdrtag", String.valueOf(ServerConfig.TECH_CDR_TAG)));
	}

	private static String read(Element root, String name, String old) {
		String value = DataServerOperation.getSubNodeValueByName(root, name);
		// Only values taken from the reply are trimmed; a null lookup returns the old value
		// unchanged.
		return value == null ? old : value.trim();
	}
}
