/*
 * Holds one order row of the Nexi report, filled by Jackson from the JSON response. Named fields
 * bind by property name, and dataTransazione is parsed with its own pattern. Any property without
 * a field is kept in additionalProperties and written back at top level when serialized.
 * NexiManagerImpl reads codiceTransazione, dataTransazione and importo from it.
 */
package com.pelladex.nexi.nexiprovider.orderslist;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * When serialized, null fields are left out; importo is a primitive and is always written.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Report {
		
		private String codiceAutorizzazione;
		private String codiceTransazione;
		
		/**
		 * Input must match year-month-day hours:minutes:seconds.milliseconds, otherwise
		 * deserialization fails and getPayments wraps the error.
		 */
		@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss.SSS")
		private Calendar dataTransazione;

		private String divisa;
		private String scadenza;
		/**
		 * Amount in cents as an int; a missing property leaves 0, and NexiManagerImpl divides it
		 * by 100.
		 */
		private int importo;
		private String numeroMerchant;
		private String tipoTransazione;
		private String parametri;
		private String stato;
		private String tipoProdotto;
		private String nazione;
		private String tipoPagamento;
		private String pan;
		private String brand;
		/**
		 * Ignored as a property so the map is not written as a nested object; the any-getter
		 * writes its entries instead.
		 */
		@JsonIgnore
		private Map<String, Object> additionalProperties = new HashMap<String, Object>();
		public String getCodiceAutorizzazione() {
			return codiceAutorizzazione;
		}
		public void setCodiceAutorizzazione(String codiceAutorizzazione) {
			this.codiceAutorizzazione = codiceAutorizzazione;
		}
		public String getCodiceTransazione() {
			return codiceTransazione;
		}
		public void setCodiceTransazione(String codiceTransazione) {
			this.codiceTransazione = codiceTransazione;
		}
		public Calendar getDataTransazione() {
			return dataTransazione;
		}
		public void setDataTransazione(Calendar dataTransazione) {
			this.dataTransazione = dataTransazione;
		}
		public String getDivisa() {
			return divisa;
		}
		public void setDivisa(String divisa) {
			this.divisa = divisa;
		}
		public String getScadenza() {
			return scadenza;
		}
		public void setScadenza(String scadenza) {
			this.scadenza = scadenza;
		}
		public int getImporto() {
			return importo;
		}
		public void setImporto(int importo) {
			this.importo = importo;
		}
		public String getNumeroMerchant() {
			return numeroMerchant;
		}
		public void setNumeroMerchant(String numeroMerchant) {
			this.numeroMerchant = numeroMerchant;
		}
		public String getTipoTransazione() {
			return tipoTransazione;
		}
		public void setTipoTransazione(String tipoTransazione) {
			this.tipoTransazione = tipoTransazione;
		}
		public String getParametri() {
			return parametri;
		}
		public void setParametri(String parametri) {
			this.parametri = parametri;
		}
		public String getStato() {
			return stato;
		}
		public void setStato(String stato) {
			this.stato = stato;
		}
		public String getTipoProdotto() {
			return tipoProdotto;
		}
		public void setTipoProdotto(String tipoProdotto) {
			this.tipoProdotto = tipoProdotto;
		}
		public String getNazione() {
			return nazione;
		}
		public void setNazione(String nazione) {
			this.nazione = nazione;
		}
		public String getTipoPagamento() {
			return tipoPagamento;
		}
		public void setTipoPagamento(String tipoPagamento) {
			this.tipoPagamento = tipoPagamento;
		}
		public String getPan() {
			return pan;
		}
		public void setPan(String pan) {
			this.pan = pan;
		}
		public String getBrand() {
			return brand;
		}
		public void setBrand(String brand) {
			this.brand = brand;
		}
		/**
		 * Returns the live map, so changes made by callers show up in later serialization.
		 */
		@JsonAnyGetter
		public Map<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}
		
		/**
		 * Called by Jackson for each unknown JSON property; a repeated name overwrites the earlier
		 * value.
		 */
		@JsonAnySetter
		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}
		
		
}
