package com.pelladex.nexi.nexiprovider.orderslist;

/**
 * The errore object of a failed report response.
 */
public class Error {

	/**
	 * Setter names match the JSON keys codice and messaggio; renaming them breaks the mapping.
	 */
	private String codice;
	private String messaggio;

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getMessaggio() {
		return messaggio;
	}

	public void setMessaggio(String messaggio) {
		this.messaggio = messaggio;
	}

}
