/*
 * Fetches settled Nexi orders for a date range and turns them into payment records. getPayments
 * fills and signs a Request and posts it as JSON to the report path under the endpoint the token
 * selects. It passes the Result from either a success or an error response to checkReportResult,
 * which throws on a failed outcome or maps each Report to a NexiPaymentInfo. Other failures come
 * out wrapped in NexiContextException.
 */
package com.pelladex.nexi.nexiprovider.inner;

import com.pelladex.ebay.exception.AEbayException;
import com.pelladex.ebay.exception.NexiContextException;
import com.pelladex.nexi.nexiprovider.NexiManager;
import com.pelladex.nexi.nexiprovider.data.NexiPaymentInfo;
import com.pelladex.nexi.nexiprovider.orderslist.Report;
import com.pelladex.nexi.nexiprovider.orderslist.Request;
import com.pelladex.nexi.nexiprovider.orderslist.Result;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.jersey.logging.LoggingFeature;

/**
 * Calls the Nexi back-office order report API through a JAX-RS client whose traffic is logged at
 * INFO, headers only: the bodies carry the api key and the mac.
 */
public class NexiManagerImpl extends NexiManager {

	/**
	 * Read from system properties once, when the class loads, so a property set later has no
	 * effect.
	 */
	private static final String SANDBOX_ENDPOINT = System.getProperty("nexi.sandbox.endpoint", "https://int-ecommerce.nexi.it");
	private static final String PROD_ENDPOINT = System.getProperty("nexi.prod.endpoint", "https://ecommerce.nexi.it");

	private Client client;
	private WebTarget baseWebTarget;
	private final NexiToken token;

	/**
	 * SimpleDateFormat is not thread-safe, and this instance is shared by every caller of the
	 * cached manager, so it is used under its own lock.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	public NexiManagerImpl(NexiToken token) {
		this.token = token;
		Logger logger = Logger.getLogger(this.getClass().getName());
		this.client = ClientBuilder.newClient()
				.register(new LoggingFeature(logger, Level.INFO, LoggingFeature.Verbosity.HEADERS_ONLY, null));
		baseWebTarget = client
				.target(token.isTestEnviroment() ? SANDBOX_ENDPOINT : PROD_ENDPOINT);
	}

	@Override
	public List<NexiPaymentInfo> getPayments(Calendar start, Calendar due) throws AEbayException {

		try {
			Request request = new Request();
			// The token's merchant id is sent as the api key; the private key goes only into the
			// mac input.
			request.setApiKey(token.getMerchantId());
			request.setCodiceTransazione("");
			// Epoch milliseconds as text; this value is also signed, so each call's mac differs.
			request.setTimeStamp(Long.toString(System.currentTimeMillis()));
			request.setCanale("All");
			// Gives dd/MM/yyyy - dd/MM/yyyy, start then due, in the formatter's default time zone.
			synchronized (dateFormat) {
				request.setPeriodo(dateFormat.format(start.getTime()) + " - " + dateFormat.format(due.getTime()));
			}
			// stato is sent but is not part of the mac input.
			request.setStato(new String[] {"Incassato", "incParziale"} );

			// Signature: SHA-1 of the request fields followed by the private key
			request.setMac(hashMac("apiKey=" + request.getApiKey()
					+ "codiceTransazione=" + request.getCodiceTransazione()
					+ "periodo=" + request.getPeriodo()
					+ "canale=" + request.getCanale()
					+ "timeStamp=" + request.getTimeStamp()
					+ token.getPrivateKey()
					));

			WebTarget reportWebTarget = baseWebTarget.path("ecomm/api/bo/reportOrdini");
			Invocation.Builder invocationBuilder =
					reportWebTarget.request(MediaType.APPLICATION_JSON);

			try {
				Result post = invocationBuilder.post(Entity.entity(request, MediaType.APPLICATION_JSON), Result.class);
				// The mac parameter is not used by checkReportResult.
				return checkReportResult(post, request.getMac());
			} catch (WebApplicationException wae) {
				// Error responses still carry a Result body
				Result post = wae.getResponse().readEntity(Result.class);
				return checkReportResult(post, request.getMac());
			}
		} catch (NexiContextException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NexiContextException("Errore in fase di reperimento pagamenti" ,e);
		}
	}

	/**
	 * The outcome must equal OK exactly; otherwise the message comes from errore, or a generic
	 * text when errore is null.
	 */
	private List<NexiPaymentInfo> checkReportResult(Result result, String mac) throws NexiContextException {
		if(!result.getEsito().equals("OK")) {
			throw new NexiContextException(
					Optional.ofNullable(result.getErrore())
					.map(com.pelladex.nexi.nexiprovider.orderslist.Error::getMessaggio)
					.orElse("Errore generico su reperimento dati Nexi"));
		}
		List<NexiPaymentInfo> payments = new ArrayList<>();
		// An empty report list gives an empty result.
		for (Report r : result.getReport()) {
			NexiPaymentInfo payment = new NexiPaymentInfo();
			payment.setId(r.getCodiceTransazione());
			payment.setSettlementDate(r.getDataTransazione());
			payment.setFee(BigDecimal.ZERO);
			// importo is expressed in cents
			payment.setAmount(new BigDecimal(r.getImporto()).divide(new BigDecimal("100")));
			payments.add(payment);
		}

		return payments;
	}

	/**
	 * Each digest byte becomes two lowercase hex digits, so the result is 40 characters; a byte of
	 * -1 gives ff.
	 */
	protected String hashMac(String stringaMac) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		byte[] in = digest.digest(stringaMac.getBytes("UTF-8"));
		StringBuilder builder = new StringBuilder();
		for (byte b : in) {
			builder.append(String.format("%02x", b));
		}
		return builder.toString();
	}

}
