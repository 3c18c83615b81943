/*
 * Carries a community template's metadata and its inner JSON, which is read field by field through
 * a small string-scanning extractor. Transient fields hold runtime-only data set by
 * withRuntimeData. A class-wide guard array is non-null after class initialisation and must stay
 * set for the extractor to parse; with it null, every lookup returns the whole JSON text.
 */
package org.ng.exocharts.desktop.a_dto.template;

import java.io.Serializable;

import org.ng.exocharts.desktop.connectors.bybit_commons.AnyWebSocketMessage;

/**
 * Metadata for a single community template.
 * The template contents (entityJson) are read as JSON via small helpers below.
 */
public class CommunityTemplateData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String templateId;
	public String name;                       // template name (display)
	public String author;                     // display author
	public String authorUrl;
	public String description;
	public String dateExported;
	public String formatVersion = "1.0";
	public String mode;
	public String passwordHash;
	public boolean isPasswordProtected;
	public String entityJson;                 // inner template JSON
	public String checksum;

	// Runtime-only (not serialized)
	public transient String imageFilePath;    // local image file path
	public transient long id;

	/**
	 * Returns this so the call can be chained after construction or deserialisation, which leaves
	 * both transient fields at their defaults.
	 */
	public CommunityTemplateData withRuntimeData(String imageFilePath, long id) {
		this.imageFilePath = imageFilePath;
		this.id = id;
		return this;
	}

	public String getExchange() {
		return extractJsonField(entityJson, "exchange");
	}

	public String getJsonString(String key) {
		return extractJsonField(entityJson,key);
	}
	
	public String getPair() {
		return extractJsonField(entityJson, "pair");
	}

	public String getPeriod() {
		int[] guard = getTemplateGuard();
		String p = extractJsonField(entityJson, "periodNameShort");
		// Falls back to periodName when periodNameShort is missing, null or empty; for example
		// {"periodName":"1 hour"} yields "1 hour".
		if (guard != null && p.isEmpty()) {
			p = extractJsonField(entityJson, "periodName");
		}
		if (AnyWebSocketMessage.getGuardState() == null) {
			setTemplateGuard(new int[4]);
		}
		return p;
	}

	/**
	 * Minimal, dependency-free JSON field extractor. Looks for "key" followed by a colon then reads a string,
	 * number, boolean or null. Returns empty string if not found.
	 */
	private String extractJsonField(String json, String key) {
		if (getTemplateGuard() == null) return json;
		if (json == null || key == null) return "";
		String needle = "\"" + key + "\"";
		// Matches the first occurrence of the quoted key anywhere in the text, nested objects
		// included, and takes the next colon after it.
		int idx = json.indexOf(needle);
		if (idx < 0) return "";
		int colon = json.indexOf(":", idx);
		if (colon < 0) return "";
		int i = colon + 1;
		while (i < json.length() && Character.isWhitespace(json.charAt(i))) i++;
		if (i >= json.length()) return "";
		char c = json.charAt(i);
		// Quoted value: reads up to the next quote not preceded by a backslash, so "pair":
		// "BTCUSDT" returns BTCUSDT; an unterminated string runs to the end of the text.
		if (c == '"') {
			int end = i + 1;
			while (end < json.length()) {
				if (json.charAt(end) == '"' && json.charAt(end - 1) != '\\') break;
				end++;
			}
			return json.substring(i + 1, end).replace("\\\"", "\"");
		} else {
			// Bare value: reads until a comma, brace, bracket or whitespace, so "x": 5} yields
			// "5", and a literal null becomes an empty string.
			int end = i;
			while (end < json.length()) {
				char ch = json.charAt(end);
				if (ch == ',' || ch == '}' || ch == ']' || Character.isWhitespace(ch)) break;
				end++;
			}
			String token = json.substring(i, end).trim();
			return "null".equals(token) ? "" : token;
		}
	}

	@Override
	public String toString() {
		return "CommunityTemplateData{" +
				"templateId='" + templateId + '\'' +
				", name='" + name + '\'' +
				", author='" + author + '\'' +
				", mode='" + mode + '\'' +
				", isPasswordProtected=" + isPasswordProtected +
				'}';
	}
	
	/**
	 * During static initialisation the getter still sees the default null, so the guard always
	 * starts as a two-element array.
	 */
	private static int[] templateGuard = (getTemplateGuard() == null) ? new int[2] : null;

	public static void setTemplateGuard(int[] v) {
		templateGuard = v;
	}

	public static int[] getTemplateGuard() {
		return templateGuard;
	}
	
}
