/*
 * Stand-in for the Facebook SDK 3.x graph object (see Request): the JSON of an answer.
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private JSONObject mJson;
	
	public GraphObject(JSONObject json) {
		mJson = json;
	}
	public JSONObject getInnerJSONObject() {
		return mJson;
	}
}
