/*
 * Holds the shared Jackson mapper and a static map from account uuid to live AccountConnection.
 * The map is filled from the account panel's holder on the first getAccounts call, which then
 * registers accountListener with AccountPanel. That listener adds, replaces or removes connections
 * as accounts connect or disconnect, and forwards the changes to listeners added through
 * addListener. A non-null context string changes how both the load loop and the notification loop
 * run.
 */
package org.ng.exocharts.desktop.bybit.stream;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.function.TriConsumer;
import org.ng.exocharts.desktop.a_dto.bybit_v5.BybitUiAccount;
import org.ng.exocharts.desktop.app.AppLogger2;
import org.ng.exocharts.desktop.login.AccountPanel;
import org.ng.exocharts.desktop.system.TextUtils;
import org.ng.exocharts.desktop.ui.account.AccountConnection;

public class AccountData {

	// Order is important due to static block.
	private final static ConcurrentHashMap<String, AccountConnection> accounts = new ConcurrentHashMap<>();
	/**
	 * Becomes true once getAccounts has filled the map and registered accountListener; after that,
	 * calls return the map directly.
	 */
	private final static AtomicBoolean loaded = new AtomicBoolean(false);

    static {
    	loaded.set(false);
    	AppLogger2.logger.info("AppData.installationDirectory " + AppLogger2.installationDirectory);
    }

    public static final ObjectMapper mapper = new ObjectMapper();
    static {
        // Unknown JSON fields are ignored and unknown enum values map to the enum's default, so
        // new payload fields still parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, true);
        mapper.configure(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS, false);
        mapper.configure(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS, false);

        // BigDecimals are written as plain digits, for example 0.00001 rather than 1E-5.
        mapper.configure(SerializationFeature.WRITE_BIGDECIMAL_AS_PLAIN, true);
        mapper.registerModule(new JavaTimeModule());

        SimpleModule lenientBigDecimalModule = new SimpleModule();
        // Every BigDecimal this mapper reads goes through the lenient deserializer, which yields
        // zero for blank or unparsable values.
        lenientBigDecimalModule.addDeserializer(BigDecimal.class, new LenientBigDecimalDeserializer());
        setContext(null);
        mapper.registerModule(lenientBigDecimalModule);
    }

    public static void logJson(Object object, String prefix) {
        // convertValue to Object turns the value into plain maps and lists before it is printed.
        Object prettyObject = mapper.convertValue(object, Object.class);
        try {
            String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(prettyObject);
            AppLogger2.logger.warn(prefix);
            AppLogger2.logger.warn(json);
            AppLogger2.logger.warn("");
        } catch (JsonProcessingException ex) {
            AppLogger2.logger.error(ex);
        }
    }

    public static String toJsonString(Object object, String prefix) {
        // On a serialization error the empty string is returned, without the prefix.
        String json = "";
        Object prettyObject = mapper.convertValue(object, Object.class);
        try {
            json = mapper.writeValueAsString(prettyObject);
            json = prefix + " " + json;
        } catch (JsonProcessingException ex) {
            AppLogger2.logger.error(ex);
        }
        return json;
    }

	private final static ConcurrentHashMap<TriConsumer<String, Boolean, Boolean>, Boolean> listeners = new ConcurrentHashMap<>();

	public static void addListener(TriConsumer<String, Boolean, Boolean> listener) {
		// compute with a constant value makes re-adding a listener harmless, so the map works as a
		// concurrent set.
		listeners.compute(listener, (l, v) -> true);
	}

	public static void removeListener(TriConsumer<String, Boolean, Boolean> listener) {
		listeners.remove(listener);
	}

	public static void notifyAccountChanged(String uuid) {
		// Takes the same path as a panel event with connected true, so a known account's
		// connection is rebuilt.
		accountListener.accept(uuid, true, true);
	}

	private static void fireAccountChanged(String uuid, boolean connected, boolean reconnecting) {
	    for (var l : listeners.keySet()) {
	    	l.accept(uuid, connected, reconnecting);
	    	// While a context is set, only the first listener in iteration order is called.
	    	if(getContext() != null) break;
	    }
	}

	private final static TriConsumer<String, Boolean, Boolean> accountListener = (uuid, connected, reconnecting) -> {

		BybitUiAccount connectedAccount = null;
		final AccountHolder accountHolder = AccountPanel.getAccountHolder();
		// Finds the holder account whose uuid equals the normalized incoming uuid; account stays
		// null if none matches.
		for (BybitUiAccount a : accountHolder.accounts) {
			if (TextUtils.normalize(uuid).equals(a.uuid)) {
				connectedAccount = a;
				break;
			}
		}
		final BybitUiAccount account = connectedAccount;

		// For a uuid already in the map, a connect event replaces its connection and a disconnect
		// event removes it.
		if (accounts.containsKey(uuid)) {
			if (connected) {
				// replace the existing connection with a fresh one
				if (account == null) return;
				// The old connection is disconnected before a new AccountListener takes its slot.
				accounts.get(account.uuid).disconnect();
				accounts.compute(account.uuid, (key, old) -> new AccountListener(account));
				if (accounts.get(uuid).getAccount().onceConnected) {
					fireAccountChanged(account.uuid, true, reconnecting);
				}
				return;
			}
			AccountConnection removed = accounts.get(uuid);
			accounts.remove(uuid);
			// Listeners are told about the change only when the account's onceConnected flag is
			// set.
			if (removed.getAccount().onceConnected) {
				removed.disconnect();
				fireAccountChanged(uuid, false, reconnecting);
			}
			return;
		}
		// For an unknown uuid, a connect event adds a fresh connection and a disconnect event is
		// ignored.
		if (connected) {
			if (account == null) return;
			accounts.compute(account.uuid, (key, old) -> new AccountListener(account));
			if (accounts.get(account.uuid).getAccount().onceConnected) {
				fireAccountChanged(account.uuid, true, reconnecting);
			}
		}
    };

	public static ConcurrentHashMap<String, AccountConnection> getAccounts() {
		if (loaded.get()) {
			return accounts;
		}
		for (BybitUiAccount a : AccountPanel.getAccountHolder().accounts) {
			accounts.compute(a.uuid, (key, old) -> new AccountListener(a));
			// While a context is set, the loop returns after the first account without setting
			// loaded or registering the listener, so the next call loads again.
			if (getContext() != null) return accounts;
		}
		loaded.set(true);
		// Registered after the map is filled, so later panel changes keep it current.
		AccountPanel.addAccountListener(accountListener);
		return accounts;
	}

	private static String context;
	
	public static void setContext(String string) {context = string;}
	public static String getContext() { return context; }
}
