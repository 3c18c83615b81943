package org.ng.exocharts.desktop.ui.account.widgets;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Objects;

import org.ng.exocharts.desktop.ui.selector.model.CheckBoxDataPojo;

/**
 * Gson type token for a HashMap from String keys to CheckBoxDataPojo values; the owner is only
 * null-checked.
 */
class MapTypeToken extends TypeToken<HashMap<String, CheckBoxDataPojo>> {
    MapTypeToken(AccountWidgets owner) {
        super();
        Objects.requireNonNull(owner);
    }
}
