/*
 * Body of the order report call, filled by NexiManagerImpl and serialized to JSON by Jackson
 * through its getters.
 */
package com.pelladex.nexi.nexiprovider.orderslist;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Arrays;

/**
 * Unset fields are left out of the JSON, while an empty string, as sent for codiceTransazione, is
 * still included.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Request {

	private String apiKey;
	private String codiceTransazione;
	private String timeStamp;
	private String mac;
	private String canale;
	private String periodo;
	/**
	 * Serialized as a JSON array of state names.
	 */
	private String[] stato;

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getCodiceTransazione() {
		return codiceTransazione;
	}

	public void setCodiceTransazione(String codiceTransazione) {
		this.codiceTransazione = codiceTransazione;
	}

	/**
	 * The mac is computed from the other getters, so it must be set after apiKey,
	 * codiceTransazione, periodo, canale and timeStamp.
	 */
	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getCanale() {
		return canale;
	}

	public void setCanale(String canale) {
		this.canale = canale;
	}

	public String[] getStato() {
		return stato;
	}

	public void setStato(String[] stato) {
		this.stato = stato;
	}

	
	/**
	 * Includes every field, mac and apiKey among them.
	 */
	@Override
	public String toString() {
		return "Request [apiKey=" + apiKey + ", codiceTransazione=" + codiceTransazione + ", timeStamp=" + timeStamp
				+ ", mac=" + mac + ", canale=" + canale + ", periodo=" + periodo + ", stato=" + Arrays.toString(stato)
				+ "]";
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

}
