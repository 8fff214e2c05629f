package com.pelladex.nexi.nexiprovider.orderslist;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The report response body: esito "OK" with the report rows, or errore.
 */
public class Result {

	private String esito;
	private Error errore;
	/**
	 * Null whenever the body has no report key, so check esito first.
	 */
	private List<Report> report;
	/**
	 * Other response fields, such as idOperazione, timeStamp and mac.
	 */
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getEsito() {
		return esito;
	}

	public void setEsito(String esito) {
		this.esito = esito;
	}

	public Error getErrore() {
		return errore;
	}

	public void setErrore(Error errore) {
		this.errore = errore;
	}

	public List<Report> getReport() {
		return report;
	}

	public void setReport(List<Report> report) {
		this.report = report;
	}

	/**
	 * Every unknown key lands in the map instead of failing the parse.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
