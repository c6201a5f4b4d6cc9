/*
 * Carries the fields of one custom tabs request and its response between the page and the server
 * code. Tag and URL are fixed: each getter assigns its constant to the field and returns it, so
 * both fields stay null until their getters are called.
 */
package ui.customizetab;

import java.util.ArrayList;

import org.json.JSONObject;

import util.constants.URLConstants;

/***
 * Request and response of the custom tabs page: mode "1" fetches the tabs, mode "2" saves the ticked ones
 */
public class CustomTabDbModel {
	private ArrayList<String> data;
	private String mode;
	private String parentId;
	private JSONObject jsonObject;
	private String url;
	private String tag;

	public String getTag() {
		this.tag = "fetch_customize_tab_info";
		return this.tag;
	}

	public String getUrl() {
		this.url = URLConstants.URL_EDIT_PROFILE_FUNCTIONS;
		return this.url;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
}
