/*
 * Holds seven JSONArray values for hardware readings: three sensor channels, three accelerometer
 * axes and a temperature series. Every field starts null until its setter runs. Getters return the
 * same array reference that was set, with no copy, so changes a caller makes to a returned array
 * show up in this model.
 */
package hardware.usb;

import org.json.JSONArray;

public class HardwareDataModel
{
	/**
	 * The sensor and accelerometer arrays are separate fields. The class does not check that they
	 * have matching lengths.
	 */
	private JSONArray jsonSensorVata;
	private JSONArray jsonSensorPitta;
	private JSONArray jsonSensorKapha;
	private JSONArray jsonAcceleratoX;
	private JSONArray jsonAcceleratoY;
	private JSONArray jsonAcceleratoZ;
	private JSONArray jsonAcceleratoTemp;
	public JSONArray getJsonSensorVata() {
		return jsonSensorVata;
	}
	public void setJsonSensorVata(JSONArray jsonSensorVata) {
		this.jsonSensorVata = jsonSensorVata;
	}
	public JSONArray getJsonSensorPitta() {
		return jsonSensorPitta;
	}
	public void setJsonSensorPitta(JSONArray jsonSensorPitta) {
		this.jsonSensorPitta = jsonSensorPitta;
	}
	public JSONArray getJsonSensorKapha() {
		return jsonSensorKapha;
	}
	public void setJsonSensorKapha(JSONArray jsonSensorKapha) {
		this.jsonSensorKapha = jsonSensorKapha;
	}
	public JSONArray getJsonAcceleratoX() {
		return jsonAcceleratoX;
	}
	public void setJsonAcceleratoX(JSONArray jsonAcceleratoX) {
		this.jsonAcceleratoX = jsonAcceleratoX;
	}
	public JSONArray getJsonAcceleratoY() {
		return jsonAcceleratoY;
	}
	public void setJsonAcceleratoY(JSONArray jsonAcceleratoY) {
		this.jsonAcceleratoY = jsonAcceleratoY;
	}
	public JSONArray getJsonAcceleratoZ() {
		return jsonAcceleratoZ;
	}
	public void setJsonAcceleratoZ(JSONArray jsonAcceleratoZ) {
		this.jsonAcceleratoZ = jsonAcceleratoZ;
	}
	public JSONArray getJsonAcceleratoTemp() {
		return jsonAcceleratoTemp;
	}
	public void setJsonAcceleratoTemp(JSONArray jsonAcceleratoTemp) {
		this.jsonAcceleratoTemp = jsonAcceleratoTemp;
	}
}
